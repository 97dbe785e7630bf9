/*
 * createVisit answers through a callback. getMe and registerDevice are synchronous: they block the
 * caller until the response arrives and throw RetrofitError on failure.
 */
package com.veltaren.android.client;

import com.veltaren.android.dao.model.User;
import com.veltaren.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

public interface UdemyAPI {

	@POST("/api-2.0/visits")
	void createVisit(Callback<Visit> callback);

	@GET("/api-2.0/users/me")
	User getMe();

	@POST("/api-2.0/users/me/devices")
	Response registerDevice(@Query("type") String registrationType, @Body TypedOutput device);
}
