package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;

/**
 * Startup task of the splash screen: restores the stored bearer token and logged-in user email,
 * or decides where to go when no user is logged in.
 */
public class SplashStartupRunnable implements Runnable {

	final SplashActivity activity;

	public SplashStartupRunnable(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void run() {
		// Only run this task while the splash activity is visible
		if (!activity.isVisible()) {
			// Returning here skips every change to the token, the email and the navigation.
			return;
		}

		SharedPreferences share = UdemyApplication.getInstance().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);

		// if a bearer token is stored locally, use it
		if (share.contains(Constants.BEARER_TOKEN)) {

			// get the bearer token from SharedPreferences
			UdemyAPIConstants.bearerToken = share.getString(Constants.BEARER_TOKEN, null);

			// get the logged user email
			activity.application.mLoggedUserEmail = share.getString(Constants.UDEMY_LOGGED_USER_EMAIL, null);

			// A stored token goes through BearerTokenFetchTask; the login flow and deep link are
			// only chosen when no token is stored.
			new BearerTokenFetchTask(this, activity).execute();
		} else {
			// Clear both globals so a token or email left from an earlier session is not reused
			// when the stored token is gone.
			UdemyAPIConstants.bearerToken = null;
			activity.application.mLoggedUserEmail = null;

			// A deep link opens directly only when the preference does not demand a logged-in user
			// and the app is not the Ufb build; otherwise the login flow opens.
			if (activity.isDeepLink && !share.getBoolean(Constants.DL_NEEDS_LOGGED_IN_USER, false)
					&& !activity.application.isUfbApp()) {
				SplashActivity.openDeepLinkDirectly(activity);
			} else {
				SplashActivity.openLoginFlow(activity);
			}
		}
	}
}
