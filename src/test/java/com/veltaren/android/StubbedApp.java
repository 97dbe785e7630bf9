package com.veltaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.veltaren.android.client.helper.UdemyAPIConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ApiStub;

/** Test base: the app pointed at the API stand-in, and the splash launched as the launcher does. */
public abstract class StubbedApp {

    public static final String COUNTRY = "FR";

    protected ApiStub stub;
    protected UdemyApplication app;

    @Before
    public void startStub() throws IOException {
        // The stub's port is read back through port() rather than fixed.
        stub = new ApiStub(0, Path.of("stubs/users.tsv"), COUNTRY);
        app = UdemyApplication.getInstance();
        // This must be stored before anything calls getApi, because the app reads the address only
        // once.
        app.addToSharedPref(UdemyAPIConstants.API_URL_KEY, "http://127.0.0.1:" + stub.port());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    public static ActivityController<SplashActivity> launchSplash(Uri link) {
        // With no link the intent is a launcher start; with a link it is a VIEW intent, which
        // makes it a deep link.
        Intent intent = link == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, link);
        intent.setClassName("com.veltaren.android", SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** The screen that the splash opened, or null when it opened none in ten seconds. */
    public static Intent openedScreen(SplashActivity splash) throws InterruptedException {
        Intent[] opened = new Intent[1];
        // The array lets the lambda hand back the intent it took. getNextStartedActivity removes
        // the intent from the queue, so it is read only once.
        await(() -> (opened[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return opened[0];
    }

    /** Runs the main looper, time-outs included, until the condition holds or ten seconds pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round advances looper time by 100 ms so that posted time-outs fire. It then
            // sleeps 20 ms so that background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }
}
