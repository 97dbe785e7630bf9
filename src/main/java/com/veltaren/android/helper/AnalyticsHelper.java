/*
 * Builds the JSON description of this device from the static application instance, so that
 * instance must already exist.
 */
package com.veltaren.android.helper;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.veltaren.android.UdemyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

	// The device's parameters, with the user id when one is given
	public static JSONObject getDeviceParameters(String userId) throws JSONException, PackageManager.NameNotFoundException {
		UdemyApplication application = UdemyApplication.getInstance();
		JSONObject device = new JSONObject();
		device.put("androidId", Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
		device.put("model", Build.MODEL);
		device.put("osVersion", Build.VERSION.RELEASE);
		// appVersion is the versionName of the app's own installed package, read through the
		// package manager.
		device.put("appVersion", application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName);
		if (userId != null) {
			device.put("userId", userId);
		}
		return device;
	}
}
