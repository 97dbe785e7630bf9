/*
 * Error logging under one tag; a null message logs as "null".
 */
package com.veltaren.android.helper;

import android.util.Log;

public class L {

	public static final String TAG = "Udemy";

	public static void e(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
	}
}
