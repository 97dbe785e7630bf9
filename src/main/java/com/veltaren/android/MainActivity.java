package com.veltaren.android;

import android.app.Activity;

/** The main screen of the larger program; bare here. */
public class MainActivity extends Activity {
}
