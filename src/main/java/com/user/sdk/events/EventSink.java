/*
 * Entry point that screen tracking and callers use to hand events over for sending.
 */
package com.user.sdk.events;

public interface EventSink {
    void track(TrackableEvent event);

    void trackProduct(ProductData productData);

    void trackInAppMessage(ActionEvent actionEvent);

    void flush();

    void setUserKey(String userKey);
}
