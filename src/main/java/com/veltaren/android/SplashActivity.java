/*
 * Shows the splash layout, starts the visit request at once, then posts SplashStartupRunnable on
 * the main looper after one of two time-outs. isVisible reports whether the splash is between
 * onResume and onPause. Each of the two static openers starts either the main screen or the login
 * screen, passes on the link and finishes the splash.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.SetupVisitJob;

import unnamed.SplashStartupRunnable;

public class SplashActivity extends Activity {

	public UdemyApplication application;
	public boolean isDeepLink;
	private boolean visible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		application = (UdemyApplication) getApplication();
		// Any data URI on the launching intent counts as a deep link. It selects which time-out
		// applies below, and open later passes it on to the next screen.
		isDeepLink = getIntent().getData() != null;
		new SetupVisitJob(application).start();
		new Handler(Looper.getMainLooper()).postDelayed(new SplashStartupRunnable(this),
				isDeepLink ? Constants.SPLASH_SCREEN_TIME_OUT_DEEPLINK : Constants.SPLASH_SCREEN_TIME_OUT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
	}

	@Override
	protected void onPause() {
		visible = false;
		super.onPause();
	}

	public boolean isVisible() {
		return visible;
	}

	public static void openDeepLinkDirectly(SplashActivity activity) {
		activity.open(MainActivity.class);
	}

	public static void openLoginFlow(SplashActivity activity) {
		activity.open(LoginActivity.class);
	}

	// Opens the screen with the link that opened the splash, if any, and leaves the splash
	private void open(Class<? extends Activity> screen) {
		// setData with a null URI leaves the new intent without data, so a plain launch opens the
		// next screen with no link.
		startActivity(new Intent(this, screen).setData(getIntent().getData()));
		finish();
	}
}
