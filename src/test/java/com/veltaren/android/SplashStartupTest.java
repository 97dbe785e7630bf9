/*
 * Drives the splash from launch to the screen it opens, against the ApiStub server. A stored token
 * the server accepts leads to the main screen with that user loaded; a refused token is removed
 * and leads to login. With no token the splash opens login, except that a deep link goes straight
 * to the main screen unless a preference says the link needs a logged-in user. A paused splash
 * opens nothing.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashStartupTest extends StubbedApp {

    private static final Uri LINK = Uri.parse("https://www.veltaren.com/deeplink?courseId=42");

    private void storeLogin(String bearerToken) {
        // Both a token and an email are stored, to check that startup restores them into memory.
        app.addToSharedPref(Constants.BEARER_TOKEN, bearerToken);
        app.addToSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL, "ada@example.com");
    }

    @Test
    public void storedLoginOfKnownUserOpensMainScreenAsThatUser() throws Exception {
        storeLogin("bt-ada-1");
        SplashActivity splash = StubbedApp.launchSplash(null).get();

        Intent opened = openedScreen(splash);

        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The stored token is expected in the interceptor's static field and among the tokens the
        // stub received, and the server answers with user 1001.
        assertEquals("bt-ada-1", UdemyAPIConstants.bearerToken);
        assertEquals("ada@example.com", app.mLoggedUserEmail);
        assertTrue(stub.bearerTokens.contains("bt-ada-1"));
        assertEquals(Long.valueOf(1001), UdemyApplication.getUser(app).getId());
    }

    @Test
    public void storedLoginWithDeepLinkHandsTheLinkToMainScreen() throws Exception {
        storeLogin("bt-ada-1");
        Intent opened = openedScreen(StubbedApp.launchSplash(LINK).get());

        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LINK, opened.getData());
    }

    @Test
    public void refusedTokenIsRemovedAndLoginOpens() throws Exception {
        // The stub is expected to refuse this token with a 401, the only status that makes the
        // fetch task drop the stored login.
        storeLogin("bt-unknown");
        Intent opened = openedScreen(StubbedApp.launchSplash(null).get());

        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(app.getUserSharedPreferences().contains(Constants.BEARER_TOKEN));
        assertNull(UdemyAPIConstants.bearerToken);
        assertNull(UdemyApplication.getUser(app));
    }

    @Test
    public void noStoredTokenOpensLoginAndClearsEarlierLogin() throws Exception {
        // Values left in memory by an earlier login must be cleared when the preferences hold no
        // token.
        UdemyAPIConstants.bearerToken = "left-over";
        app.mLoggedUserEmail = "old@example.com";
        SplashActivity splash = StubbedApp.launchSplash(null).get();

        Intent opened = openedScreen(splash);

        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(UdemyAPIConstants.bearerToken);
        assertNull(app.mLoggedUserEmail);
    }

    @Test
    public void deepLinkWithoutTokenOpensMainScreenUnlessLoginIsNeeded() throws Exception {
        SplashActivity splash = StubbedApp.launchSplash(LINK).get();
        // Idling for the deep-link time-out is expected to be enough for the main screen to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_TIME_OUT_DEEPLINK));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LINK, opened.getData());

        // Once this preference flags that the link needs a logged-in user, the same launch without
        // a token must open login instead.
        app.getUserSharedPreferences().edit().putBoolean(Constants.DL_NEEDS_LOGGED_IN_USER, true).apply();
        opened = openedScreen(StubbedApp.launchSplash(LINK).get());
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void splashPausedBeforeTimeOutOpensNothing() {
        ActivityController<SplashActivity> controller = StubbedApp.launchSplash(null);
        controller.pause();
        // Twice the normal time-out leaves the delayed startup ample time to run. Because the
        // splash is paused, it must start no screen and must not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_TIME_OUT * 2));

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }
}
