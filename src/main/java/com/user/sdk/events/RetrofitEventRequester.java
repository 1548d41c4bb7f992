/*
 * Implements EventRequester with Retrofit, enqueuing each request asynchronously and turning both
 * HTTP responses and failures into a status code for the callback. The current user key is read
 * when each request is built, so setUserKey affects only requests sent afterwards. Notification
 * events need their endpoint filled in from the event data before sending.
 */
package com.user.sdk.events;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitEventRequester implements EventRequester {

    private final static String TAG = "f";
    private final EventApi api;
    /**
     * Sent as the key header on every request and replaced through setUserKey.
     */
    private String userKey = "";

    public RetrofitEventRequester(EventApi api) {
        this.api = api;
    }

    @Override
    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public void sendEvent(TargetEvent targetEvent, EventChannel eventChannel, ResultCallback callback) {
        String endpoint = eventChannel.getEndpoint();
        // Only NOTIFICATION has placeholders; the other channels use their endpoint unchanged.
        switch (eventChannel){
            case CUSTOM:
                break;
            case SCREEN:
                break;
            case NOTIFICATION:
                endpoint = formatEndpoint(endpoint, targetEvent.getData());
                break;
        }



        api.postEvent(endpoint, targetEvent, userKey).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.d(TAG, "onResponse: " + response.body());
                // Retrofit also reports non-2xx HTTP replies here, so the raw code is passed on
                // and the dispatcher decides whether the request succeeded.
                callback.onStatus(response.code());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d(TAG, "onFailure: ", t);

                // Any non-HTTP failure, such as a network error, is reported as 500, so the
                // dispatcher treats it as failed and stores the event.
                if (t instanceof retrofit2.HttpException) {
                    callback.onStatus(((retrofit2.HttpException)t ).code());
                } else {
                    callback.onStatus(500);
                }
            }
        });
    }

    /**
     * Fills in the delivery id and the action from the event data, e.g. 7 and "opened" give
     * "api/sdk/v1/push-notification/7/opened/". A missing key is formatted as the text "null".
     */
    public static String formatEndpoint(String endpoint, Map<String, Object> data) {
        return String.format(endpoint,
                data.get("push_notification_delivery_id"),
                data.get("notification_action")
        );
    }

    @Override
    public void sendProductEvent(ProductEvent productEvent, ResultCallback callback) {
        api.postProductEvent(productEvent, userKey).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.d(TAG, "onResponse: " + response.body());
                callback.onStatus(response.code());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d(TAG, "onFailure: ", t);
                if (t instanceof retrofit2.HttpException) {
                    callback.onStatus(((retrofit2.HttpException)t ).code());
                } else {
                    callback.onStatus(500);
                }
            }
        });
    }

    @Override
    public void sendInAppMessage(InAppMessage inAppMessage, ResultCallback callback) {
        // Copies the data into a HashMap because the API method takes that type; null data is sent
        // as an empty map.
        HashMap data = inAppMessage.getData() != null ? new HashMap<>(inAppMessage.getData()) : new HashMap();
        api.postInAppMessage(inAppMessage.getUrl(), data, userKey).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.d(TAG, "onResponse: " + response.body());
                callback.onStatus(response.code());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d(TAG, "onFailure: ", t);
                if (t instanceof retrofit2.HttpException) {
                    callback.onStatus(((retrofit2.HttpException)t ).code());
                } else {
                    callback.onStatus(500);
                }
            }
        });
    }

    public String getUserKey() {
        return userKey;
    }
}
