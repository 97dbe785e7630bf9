/*
 * Holds the process-wide application object. onCreate stores it for getInstance and loads the
 * visit tokens saved in the user preferences into the request interceptor's static fields. The
 * object also keeps the current user and hands out the user preferences file. It builds a single
 * REST client on first use, taking the base address from those preferences, so the address must be
 * stored before the first getApi call. registerDevice posts a JSON device description through that
 * client as a UTF-8 body.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.SharedPreferences;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import retrofit.RestAdapter;
import retrofit.mime.TypedByteArray;

public class UdemyApplication extends Application {

	private static UdemyApplication instance;

	public String mLoggedUserEmail;
	private User user;
	private UdemyAPI api;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this assignment has run.
		instance = this;
		// the visit and visitor tokens of an earlier run go on every request
		SharedPreferences share = getUserSharedPreferences();
		UdemyAPIRequestInterceptor.visitToken = share.getString(Constants.VISIT_TOKEN_KEY, null);
		UdemyAPIRequestInterceptor.visitorToken = share.getString(Constants.VISITOR_TOKEN_KEY, null);
	}

	public static UdemyApplication getInstance() {
		return instance;
	}

	public static User getUser(UdemyApplication application) {
		return application.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isUfbApp() {
		return getResources().getBoolean(R.bool.is_ufb_app);
	}

	public SharedPreferences getUserSharedPreferences() {
		return getSharedPreferences(Constants.USER_INFO_PREF_STR, MODE_PRIVATE);
	}

	public void addToSharedPref(String key, String value) {
		getUserSharedPreferences().edit().putString(key, value).apply();
	}

	// The API address is a setting in the user prefs, the production site by default
	public synchronized UdemyAPI getApi() {
		// The client is built once and cached, so changing the stored address afterwards has no
		// effect on it. synchronized keeps two threads from each building a client.
		if (api == null) {
			api = new RestAdapter.Builder()
					.setEndpoint(getUserSharedPreferences().getString(UdemyAPIConstants.API_URL_KEY, Constants.UDEMY_PROD_URL))
					.setRequestInterceptor(new UdemyAPIRequestInterceptor())
					.build()
					.create(UdemyAPI.class);
		}
		return api;
	}

	public static void registerDevice(UdemyApplication application, String registrationType, JSONObject device) {
		application.getApi().registerDevice(registrationType,
				new TypedByteArray("application/json", device.toString().getBytes(StandardCharsets.UTF_8)));
	}
}
