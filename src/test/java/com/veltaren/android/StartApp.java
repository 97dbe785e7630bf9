package com.veltaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veltaren.android.helper.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiStub;

/**
 * Starts the app under Robolectric against the API stand-in: launches the splash as the launcher
 * does and prints the screen it opened. -DbearerToken=... stores a login first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStub stub = StubbedApp.startStub();
        UdemyApplication app = StubbedApp.pointAt(stub);
        String bearerToken = System.getProperty("bearerToken");
        if (bearerToken != null) {
            app.addToSharedPref(Constants.BEARER_TOKEN, bearerToken);
        }
        SplashActivity splash = StubbedApp.launchSplash(null).get();
        Intent[] opened = new Intent[1];
        StubbedApp.await(() -> (opened[0] = shadowOf(splash).getNextStartedActivity()) != null);
        String screen = opened[0] == null ? "none" : opened[0].getComponent().getShortClassName();
        System.out.println("Splash opened: " + screen
                + (UdemyApplication.getUser(app) == null ? "" : " as user " + UdemyApplication.getUser(app).getId()));
        stub.stop();
    }
}
