/*
 * Declares the Retrofit calls that post events; each sends the user key in a header, and Retrofit
 * serializes the body.
 */
package com.user.sdk.events;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EventApi {

    @POST("api/sdk/v1/product_event/")
    Call<Object> postProductEvent(@Body ProductEvent event, @Header("X-User-Key") String token);

    @POST
    Call<Object> postInAppMessage(@Url String endpoint, @Body HashMap<String, Object> message, @Header("X-User-Key") String token);

    @POST()
    Call<Object> postEvent(@Url String endpoint, @Body TargetEvent targetEvent, @Header("X-User-Key") String token);
}
