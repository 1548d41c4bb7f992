/*
 * Sends each kind of payload asynchronously and reports the outcome as an HTTP-style status code
 * through ResultCallback. EventDispatcher uses that code to store the payload or drop it.
 */
package com.user.sdk.events;

public interface EventRequester {

    void setUserKey(String userKey);

    void sendEvent(TargetEvent targetEvent, EventChannel eventChannel, ResultCallback callback);

    void sendProductEvent(ProductEvent productEvent, ResultCallback callback);

    void sendInAppMessage(InAppMessage inAppMessage, ResultCallback callback);

    interface ResultCallback {
        void onStatus(int statusCode);
    }
}
