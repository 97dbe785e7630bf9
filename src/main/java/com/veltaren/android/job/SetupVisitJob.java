/*
 * start fires the asynchronous visit request with a VisitCallback built on this job, whose public
 * context field exposes the application. updateVisitRefreshTimer writes the current epoch
 * milliseconds into the user preferences.
 */
package com.veltaren.android.job;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.Constants;

import unnamed.VisitCallback;

/** Asks the API for a visit; VisitCallback keeps its tokens. */
public class SetupVisitJob {

	public final UdemyApplication context;

	public SetupVisitJob(UdemyApplication context) {
		this.context = context;
	}

	public void start() {
		context.getApi().createVisit(new VisitCallback(this));
	}

	public static void updateVisitRefreshTimer(UdemyApplication context) {
		context.getUserSharedPreferences().edit().putLong(Constants.VISIT_REFRESH_TOKEN_KEY, System.currentTimeMillis()).apply();
	}
}
