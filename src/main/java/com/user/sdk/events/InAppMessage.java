/*
 * Pairs an in-app message action's data with its already formatted endpoint, so the message can be
 * saved and later resent unchanged during flush.
 */
package com.user.sdk.events;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class InAppMessage {

    public final static String MESSAGE_KIND = "k";

    /**
     * The full relative endpoint, including the message id and the action.
     */
    @SerializedName("url")
    private final String url;
    @SerializedName("data")
    private final Map<String, Object> data;


    public InAppMessage(String url, ActionEvent actionEvent) {
        this.url = url;
        this.data = actionEvent.getData();
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "{" + data + "}";
    }

}
