package com.veltaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.veltaren.android.client.helper.UdemyAPIConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ApiStub;

/** Test helper: the app pointed at the API stand-in, and the splash launched as the launcher does. */
public class StubbedApp {

    public static final String COUNTRY = "FR";

    public static ApiStub startStub() throws IOException {
        return new ApiStub(0, Path.of("stubs/users.tsv"), COUNTRY);
    }

    public static UdemyApplication pointAt(ApiStub stub) {
        UdemyApplication app = UdemyApplication.getInstance();
        app.addToSharedPref(UdemyAPIConstants.API_URL_KEY, "http://127.0.0.1:" + stub.port());
        return app;
    }

    public static ActivityController<SplashActivity> launchSplash(Uri link) {
        Intent intent = link == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, link);
        intent.setClassName("com.veltaren.android", SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Runs the main looper, time-outs included, until the condition holds or ten seconds pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }
}
