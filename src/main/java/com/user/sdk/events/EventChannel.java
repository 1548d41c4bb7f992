/*
 * Maps each kind of tracked event to the relative endpoint it is posted to.
 */
package com.user.sdk.events;

public enum EventChannel {
    CUSTOM("api/sdk/v1/event/"),
    SCREEN("api/sdk/v1/screen_event/"),
    /**
     * The two positional placeholders must be filled before this endpoint is used.
     */
    NOTIFICATION("api/sdk/v1/push-notification/%1$s/%2$s/");

    private final String endpoint;

    EventChannel(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
