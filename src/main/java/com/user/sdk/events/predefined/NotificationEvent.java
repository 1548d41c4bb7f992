/*
 * Represents a push notification click as a two-entry property map of action and delivery id,
 * which toFlat hands out as a fresh copy.
 */
package com.user.sdk.events.predefined;

import com.user.sdk.events.EventName;
import com.user.sdk.events.TrackableEvent;

import java.util.HashMap;
import java.util.Map;

@EventName(name = NotificationEvent.EVENTS_NAME)
public class NotificationEvent implements TrackableEvent {
	final static String EVENTS_NAME = "NotificationEvent";

	private final static String CLICKED_ACTION = "clicked";
	public final static String DELIVERY_ID_KEY = "push_notification_delivery_id";
	public final static String NOTIFICATION_ACTION_KEY = "notification_action";

	private final Map<String, String> properties;

	/**
	 * Private, so instances come only from createClickedEvent and the action is always "clicked";
	 * a null deliveryId is kept as a null value.
	 */
	private NotificationEvent(String deliveryId, String notificationAction) {
		properties = new HashMap<>();
		properties.put(NOTIFICATION_ACTION_KEY, notificationAction);
		properties.put(DELIVERY_ID_KEY, deliveryId);
	}

	public static TrackableEvent createClickedEvent(String deliveryId) {
		return new NotificationEvent(deliveryId, CLICKED_ACTION);
	}

	@Override
	public Map<String, Object> toFlat() {
		// Copying keeps callers from altering the stored map.
		return new HashMap<>(properties);
	}
}
