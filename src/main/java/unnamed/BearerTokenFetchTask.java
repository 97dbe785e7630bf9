package unnamed;

import android.os.AsyncTask;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import retrofit.RetrofitError;

/**
 * Fetches the user of the stored bearer token and opens the main screen; a token that the server
 * refuses is removed and the login flow opens.
 */
public class BearerTokenFetchTask extends AsyncTask<Void, Void, RetrofitError> {

	final SplashStartupRunnable runnable;
	final SplashActivity activity;

	public BearerTokenFetchTask(SplashStartupRunnable runnable, SplashActivity activity) {
		this.runnable = runnable;
		this.activity = activity;
	}

	@Override
	protected RetrofitError doInBackground(Void... params) {
		try {
			activity.application.setUser(activity.application.getApi().getMe());
			return null;
		} catch (RetrofitError error) {
			return error;
		}
	}

	@Override
	protected void onPostExecute(RetrofitError error) {
		// Only a 401 response drops the login. A network failure has no response and falls through
		// to the main screen.
		if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 401) {
			activity.application.getUserSharedPreferences().edit().remove(Constants.BEARER_TOKEN).apply();
			// The token is cleared in memory too, or later requests would still send the refused
			// token.
			UdemyAPIConstants.bearerToken = null;
			SplashActivity.openLoginFlow(activity);
			return;
		}
		// any other failure keeps the stored login, as when the network is down
		if (error != null) {
			L.e(error);
		}
		SplashActivity.openDeepLinkDirectly(activity);
	}
}
