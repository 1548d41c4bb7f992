/*
 * Captures the default display's width and height in pixels once, when the event is built, and
 * flattens them by reflection into a map keyed by each field's @SerializedName value. The Context
 * is needed only for that measurement.
 */
package com.user.sdk.events.predefined;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.user.sdk.events.EventName;
import com.user.sdk.events.TrackableEvent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import vk.PredefinedEventMarker;

@PredefinedEventMarker
@EventName(name = ScreenPropertiesEvent.EVENT_NAME)
public class ScreenPropertiesEvent implements TrackableEvent {

	static final String EVENT_NAME = "screen_properties";

	protected final Context context;

	@SerializedName("screen_width")
	private int screenWidth;

	@SerializedName("screen_height")
	private int screenHeight;

	public ScreenPropertiesEvent(Context context) {
		this.context = context;
		// Measured in the constructor, so the values reflect the display at creation time and a
		// later rotation does not change them.
		measureScreen();
	}

	private void measureScreen() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);

		// Example: a 1080 by 2340 portrait screen gives screen_width=1080 and screen_height=2340
		// in toFlat.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	@Override
	public Map<String, Object> toFlat() {
		HashMap<String, Object> origins = new HashMap<>();
		// Only fields declared on this exact class are read, so context, which has no
		// @SerializedName, is left out.
		Field[] fields = ScreenPropertiesEvent.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				if (field.getAnnotation(SerializedName.class) != null) {
					origins.put(field.getAnnotation(SerializedName.class).value(), field.get(this));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return origins;
	}
}
