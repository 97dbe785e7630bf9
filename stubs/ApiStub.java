/*
 * Stand-in for the site's API, which can't be had here: a small HTTP server serving the calls the
 * app makes (visit creation, the user of a bearer token, device registration).
 * Run alone: java stubs/ApiStub.java PORT USERS_FILE [COUNTRY]
 * USERS_FILE has one user a line: bearer token, id, email and title, separated by tabs.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiStub {

    static final String VISIT_COOKIE = "__udmyvst";
    static final String VISITOR_COOKIE = "__udmyvstr";

    private final HttpServer server;
    private final Map<String, String> usersByToken = new ConcurrentHashMap<>();
    private final String country;
    /** The bearer tokens asked about, the Cookie headers of visit requests and the registrations, in order. */
    public final List<String> bearerTokens = new CopyOnWriteArrayList<>();
    public final List<String> visitCookies = new CopyOnWriteArrayList<>();
    public final List<String> registrations = new CopyOnWriteArrayList<>();

    public ApiStub(int port, Path usersFile, String country) throws IOException {
        for (String line : Files.readAllLines(usersFile)) {
            String[] user = line.split("\t");
            if (user.length == 4 && !line.startsWith("#")) {
                usersByToken.put(user[0], "{\"id\":" + user[1] + ",\"email\":\"" + user[2] + "\",\"title\":\"" + user[3] + "\"}");
            }
        }
        this.country = country;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api-2.0/visits", this::visit);
        server.createContext("/api-2.0/users/me/devices", this::registerDevice);
        server.createContext("/api-2.0/users/me", this::me);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void visit(HttpExchange exchange) throws IOException {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        visitCookies.add(String.valueOf(cookies));
        String visitor = cookie(cookies, VISITOR_COOKIE);
        if (visitor == null) {
            visitor = UUID.randomUUID().toString();
        }
        respond(exchange, 200, "{\"hash\":\"" + UUID.randomUUID() + "\",\"visitor\":{\"hash\":\"" + visitor
                + "\"},\"country\":{\"id\":\"" + country + "\"}}");
    }

    private void me(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        bearerTokens.add(String.valueOf(token));
        String user = token == null ? null : usersByToken.get(token);
        respond(exchange, user == null ? 401 : 200, user == null ? "{\"detail\":\"Invalid token.\"}" : user);
    }

    private void registerDevice(HttpExchange exchange) throws IOException {
        String registration = exchange.getRequestURI().getQuery() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        registrations.add(registration);
        System.out.println("ApiStub: device registered: " + registration);
        respond(exchange, 201, "{}");
    }

    private static String cookie(String cookies, String name) {
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiStub stub = new ApiStub(Integer.parseInt(args[0]), Path.of(args[1]), args.length > 2 ? args[2] : "US");
        System.out.println("ApiStub: serving on http://127.0.0.1:" + stub.port() + "/");
    }
}
