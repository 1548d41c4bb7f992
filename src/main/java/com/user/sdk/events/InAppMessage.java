package com.user.sdk.events;

import java.util.Map;

/**
 * Body of an in-app message request; url is the already formatted endpoint path, data the action
 * event's map.
 */
public class InAppMessage {

    public final static String MESSAGE_KIND = "k";

    @sf.c_2("url")
    private final String url;
    @sf.c_2("data")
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
