/*
 * A broadcast carrying a registration_id extra starts a fresh thread that runs
 * DeviceTokenRegistrar with the application object, the token and REGISTRATION_TYPE. A broadcast
 * without that extra does nothing.
 */
package com.veltaren.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DeviceTokenRegistrar;

/** Takes the push service's registration broadcast and registers its device token. */
public class DeviceTokenReceiver extends BroadcastReceiver {

	public static final String REGISTRATION_TYPE = "gcm";

	@Override
	public void onReceive(Context context, Intent intent) {
		String deviceToken = intent.getStringExtra("registration_id");
		if (deviceToken != null) {
			new Thread(new DeviceTokenRegistrar((UdemyApplication) context.getApplicationContext(),
					deviceToken, REGISTRATION_TYPE)).start();
		}
	}
}
