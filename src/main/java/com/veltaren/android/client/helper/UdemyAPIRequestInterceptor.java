/*
 * The tokens live in static fields that other code assigns, so every request reads whatever values
 * are current at that moment. A null token is simply left out.
 */
package com.veltaren.android.client.helper;

import com.veltaren.android.helper.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit.RequestInterceptor;

/** Sends the visit and visitor tokens as cookies and the bearer token on every request. */
public class UdemyAPIRequestInterceptor implements RequestInterceptor {

	public static String visitToken;
	public static String visitorToken;

	@Override
	public void intercept(RequestFacade request) {
		List<String> cookies = new ArrayList<>();
		if (visitToken != null) {
			cookies.add(Constants.UDEMY_VISIT_COOKIE_VALUE + "=" + visitToken);
		}
		if (visitorToken != null) {
			cookies.add(Constants.UDEMY_VISITOR_COOKIE_VALUE + "=" + visitorToken);
		}
		if (!cookies.isEmpty()) {
			// Both cookies share one header. With visit token a and visitor token b the header is
			// "<visit name>=a; <visitor name>=b".
			request.addHeader("Cookie", String.join("; ", cookies));
		}
		if (UdemyAPIConstants.bearerToken != null) {
			request.addHeader("Authorization", "Bearer " + UdemyAPIConstants.bearerToken);
		}
	}
}
