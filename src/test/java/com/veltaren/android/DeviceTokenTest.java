/*
 * Checks the path from the push registration broadcast to the device registration recorded by the
 * ApiStub server. The token and device fields arrive as JSON, and the user id arrives only when a
 * user is set. The token stays in the user preferences even when the server cannot be reached.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest extends StubbedApp {

    // What the push service does when it hands the app a new token
    private void pushServiceRegisters(String token) {
        // setPackage makes the broadcast explicit, so only this app's receivers get it. Idling the
        // main looper then delivers it.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .setPackage(app.getPackageName()).putExtra("registration_id", token));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject registeredDevice() throws Exception {
        // Registration happens on its own thread, so the test polls until the stub has recorded
        // one.
        assertTrue(StubbedApp.await(() -> !stub.registrations.isEmpty()));
        String registration = stub.registrations.get(0);
        // Each record is expected as "type=<registration type> " followed by the JSON body, which
        // begins after the first space.
        assertTrue(registration.startsWith("type=" + DeviceTokenReceiver.REGISTRATION_TYPE + " "));
        return new JSONObject(registration.substring(registration.indexOf(' ') + 1));
    }

    @Test
    public void registrationBroadcastStoresTokenAndRegistersDeviceWithUser() throws Exception {
        // Gson fills the private id field. Id 1001 is expected back in the registration's userId
        // as "1001".
        app.setUser(new Gson().fromJson("{\"id\":1001}", User.class));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        pushServiceRegisters("push-token-1");

        JSONObject device = registeredDevice();
        assertEquals("push-token-1", device.getString("deviceToken"));
        assertEquals("1001", device.getString("userId"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.VERSION.RELEASE, device.getString("osVersion"));
        assertEquals("1.0", device.getString("appVersion"));
        assertEquals("a1b2c3", device.getString("androidId"));
        // Exactly one record shows that one broadcast leads to one POST.
        assertEquals(1, stub.registrations.size());
        assertEquals("push-token-1", app.getUserSharedPreferences().getString(Constants.DEVICE_TOKEN_KEY, null));
    }

    @Test
    public void withoutUserTheRegistrationCarriesNoUserId() throws Exception {
        pushServiceRegisters("push-token-2");

        JSONObject device = registeredDevice();
        assertEquals("push-token-2", device.getString("deviceToken"));
        assertFalse(device.has("userId"));
    }

    @Test
    public void unreachableApiIsLoggedAndTokenStillStored() throws Exception {
        // With the stub stopped the POST fails. The failure is expected in the log under L.TAG
        // while the token is still stored.
        stub.stop();
        pushServiceRegisters("push-token-3");

        assertTrue(StubbedApp.await(() -> !ShadowLog.getLogsForTag(L.TAG).isEmpty()));
        assertEquals("push-token-3", app.getUserSharedPreferences().getString(Constants.DEVICE_TOKEN_KEY, null));
    }
}
