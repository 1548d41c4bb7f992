package com.user.sdk.events;

import java.util.HashMap;
import java.util.Map;

/**
 * An action on an in-app message (displayed, clicked, dismissed) of one campaign. Its data, the
 * optional properties, becomes the body of the in-app message request.
 */
public class ActionEvent {

    private final String messageId;
    private final String action;
    private final Map<String, Object> data;

    public ActionEvent(String messageId, String action, HashMap<String, Object> properties) {
        this.messageId = messageId;
        this.action = action;
        this.data = properties != null ? properties : new HashMap<>();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ActionEvent{messageId='" + messageId + "', action='" + action + "', data=" + data + "}";
    }
}
