package com.veltaren.android;

import android.app.Activity;

/** The login screen of the larger program; bare here. */
public class LoginActivity extends Activity {
}
