/*
 * Static factories for the three in-app dialog actions, each returning an ActionEvent tied to a
 * campaign id; only the clicked action carries properties.
 */
package com.user.sdk.events.predefined;

import androidx.annotation.NonNull;

import com.user.sdk.events.ActionEvent;
import com.user.sdk.events.EventName;

import java.util.HashMap;

@EventName(name = InAppDialogEvents.EVENT_NAME)
public class InAppDialogEvents {
	public static final String URL_KEY = "url";
	static final String EVENT_NAME = "InAppDialogEvent";
	private static final String DISPLAYED_ACTION = "displayed";
	private static final String CLICKED_ACTION = "clicked";
	private static final String DISMISSED_ACTION = "dismissed";

	public static ActionEvent createDismissedEvent(String campaignId) {
		// Displayed and dismissed events pass null properties rather than an empty map.
		return new ActionEvent(campaignId, DISMISSED_ACTION, null);
	}

	/**
	 * The link is stored under URL_KEY, so a click with link L is reported with properties
	 * {url=L}.
	 */
	public static ActionEvent createClickedEvent(String campaignId, @NonNull String link) {
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(URL_KEY, link);
		return new ActionEvent(campaignId, CLICKED_ACTION, properties);
	}

	public static ActionEvent createDisplayedEvent(String campaignId) {
		return new ActionEvent(campaignId, DISPLAYED_ACTION, null);
	}
}
