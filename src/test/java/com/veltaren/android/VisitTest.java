/*
 * Checks that launching the splash creates a visit whose tokens end up both in the user
 * preferences and in the interceptor's static fields, with the country and the refresh time stored
 * as well. A second launch must send both earlier tokens as cookies, receive a new visit token and
 * keep the same visitor token. A blank visit hash or a failed request leaves everything unset.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.VisitCallback;

@RunWith(RobolectricTestRunner.class)
public class VisitTest extends StubbedApp {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = app.getUserSharedPreferences();
    }

    /**
     * Waits until the stub has seen the given number of visit requests and the stored visit token
     * equals the interceptor's non-null one. The visit callback runs asynchronously, so polling is
     * needed.
     */
    private void launchAndAwaitVisit(int visits) throws InterruptedException {
        StubbedApp.launchSplash(null);
        assertTrue(StubbedApp.await(() -> stub.visitCookies.size() == visits
                && app.getUserSharedPreferences().getString(Constants.VISIT_TOKEN_KEY, "").equals(UdemyAPIRequestInterceptor.visitToken)
                && UdemyAPIRequestInterceptor.visitToken != null));
    }

    @Test
    public void splashLaunchKeepsTheVisitTokens() throws Exception {
        launchAndAwaitVisit(1);

        String visit = prefs.getString(Constants.VISIT_TOKEN_KEY, null);
        String visitor = prefs.getString(Constants.VISITOR_TOKEN_KEY, null);
        assertEquals(visit, UdemyAPIRequestInterceptor.visitToken);
        assertEquals(visitor, UdemyAPIRequestInterceptor.visitorToken);
        assertEquals(StubbedApp.COUNTRY, prefs.getString(Constants.USER_COUNTRY_KEY, null));
        assertTrue(prefs.getLong(Constants.VISIT_REFRESH_TOKEN_KEY, 0) > 0);
        // The first request has no cookies yet, and the stub is expected to record it as "null".
        assertEquals("null", stub.visitCookies.get(0));
    }

    @Test
    public void laterRequestCarriesBothCookiesAndKeepsTheVisitor() throws Exception {
        launchAndAwaitVisit(1);
        String visit = UdemyAPIRequestInterceptor.visitToken;
        String visitor = UdemyAPIRequestInterceptor.visitorToken;

        launchAndAwaitVisit(2);

        // The second request's Cookie header joins both tokens from the first visit, visit token
        // first, with "; " between them.
        assertEquals(Constants.UDEMY_VISIT_COOKIE_VALUE + "=" + visit + "; "
                + Constants.UDEMY_VISITOR_COOKIE_VALUE + "=" + visitor, stub.visitCookies.get(1));
        assertNotEquals(visit, UdemyAPIRequestInterceptor.visitToken);
        assertEquals(visitor, prefs.getString(Constants.VISITOR_TOKEN_KEY, null));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void blankHashChangesNothing() {
        // A hash of a single space counts as blank. Visitor and country are valid, yet nothing may
        // be stored.
        Visit visit = new Gson().fromJson("{\"hash\":\" \",\"visitor\":{\"hash\":\"v1\"},\"country\":{\"id\":\"DE\"}}", Visit.class);

        // The callback is called directly with a null response, with no network involved.
        new VisitCallback(new SetupVisitJob(app)).success(visit, null);

        assertNull(UdemyAPIRequestInterceptor.visitToken);
        assertNull(UdemyAPIRequestInterceptor.visitorToken);
        assertFalse(prefs.contains(Constants.VISIT_TOKEN_KEY));
        assertFalse(prefs.contains(Constants.VISITOR_TOKEN_KEY));
        assertFalse(prefs.contains(Constants.USER_COUNTRY_KEY));
        assertFalse(prefs.contains(Constants.VISIT_REFRESH_TOKEN_KEY));
    }

    @Test
    public void failedRequestIsLoggedAndChangesNothing() throws Exception {
        // Stopping the stub makes the visit request fail, and that failure must be logged under
        // L.TAG.
        stub.stop();
        StubbedApp.launchSplash(null);

        assertTrue(StubbedApp.await(() -> !ShadowLog.getLogsForTag(L.TAG).isEmpty()));
        assertNull(UdemyAPIRequestInterceptor.visitToken);
        assertFalse(prefs.contains(Constants.VISIT_TOKEN_KEY));
        assertFalse(prefs.contains(Constants.VISIT_REFRESH_TOKEN_KEY));
    }
}
