/*
 * Runnable that builds the device parameters, adds the device token, saves that token in the user
 * info preferences and then registers the device with the given registration type. Any error along
 * the way is only logged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class DeviceTokenRegistrar implements Runnable {
	
	final UdemyApplication application;
	final String deviceToken;
	final String registrationType;

	public DeviceTokenRegistrar(final UdemyApplication application, final String deviceToken, final String registrationType) {
		this.application = application;
		this.deviceToken = deviceToken;
		this.registrationType = registrationType;
	}

	@Override
	public void run() {
		try {
			// A missing user or a user with a null id passes null instead of the id string.
			JSONObject device = AnalyticsHelper.getDeviceParameters(UdemyApplication.getUser(application) == null
					|| UdemyApplication.getUser(application).getId() == null ? null : UdemyApplication.getUser(application).getId().toString());
			device.put("deviceToken", deviceToken);
			SharedPreferences sharePref = application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
			// The token is stored before registration is attempted, so it stays saved even if
			// registerDevice throws.
			sharePref.edit().putString(Constants.DEVICE_TOKEN_KEY, deviceToken).commit();
			UdemyApplication.registerDevice(application, registrationType, device);
		} catch (Throwable ex) {
			L.e(ex);
		}
	}
}
