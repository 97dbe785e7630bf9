package com.veltaren.android;

import android.content.Intent;

import com.veltaren.android.helper.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the API stand-in: launches the splash as the launcher
 * does and prints the screen it opened. -DbearerToken=... stores a login first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends StubbedApp {

    @Test
    public void start() throws Exception {
        // Run with -DbearerToken=... to start logged in. Without it, the splash takes the path for
        // no stored login.
        String bearerToken = System.getProperty("bearerToken");
        if (bearerToken != null) {
            app.addToSharedPref(Constants.BEARER_TOKEN, bearerToken);
        }
        Intent opened = openedScreen(launchSplash(null).get());
        // "none" means the splash opened nothing within ten seconds.
        String screen = opened == null ? "none" : opened.getComponent().getShortClassName();
        System.out.println("Splash opened: " + screen
                + (UdemyApplication.getUser(app) == null ? "" : " as user " + UdemyApplication.getUser(app).getId()));
    }
}
