package com.veltaren.android.client.helper;

public class UdemyAPIConstants {

	// key of the API address setting in the user prefs
	public static final String API_URL_KEY = "api_url";

	/**
	 * While this is null, requests carry no Authorization header.
	 */
	public static String bearerToken;
}
