/*
 * Gathers device and platform details once, at construction, from android.os.Build, the os.version
 * system property, RootDetector and the fcmKey the caller passes in. toFlat then reads, by
 * reflection, every field of this class that has @SerializedName and puts its value under that
 * annotation's name, so a new annotated field is reported without other changes.
 */
package com.user.sdk.events.predefined;

import android.os.Build;

import com.user.sdk.events.EventName;
import com.user.sdk.events.TrackableEvent;

import fl.RootDetector;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@EventName(name = DeviceInformationEvent.EVENT_NAME)
public class DeviceInformationEvent implements TrackableEvent {

	static final String EVENT_NAME = "DeviceInformation";
	private static final String LIB_VERSION = "1.2.8";

	@SerializedName("lib_version")
	private final String libVersion;

	@SerializedName("os_type")
	private final String osType;

	@SerializedName("version")
	private final String version;

	@SerializedName("sdk")
	private final int sdk;

	@SerializedName("device")
	private final String device;

	@SerializedName("model")
	private final String model;

	@SerializedName("manufacturer")
	private final String manufacturer;

	@SerializedName("is_root")
	private final boolean isRoot;

	@SerializedName("fcm_key")
	private final String fcmKey;

	public DeviceInformationEvent(String fcmKey) {
		this.libVersion = LIB_VERSION;
		this.osType = "Android";
		// String concatenation turns a missing os.version into the text "null"; e.g. "4.19.0" with
		// incremental "12345" gives "4.19.0 (12345)".
		this.version = System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")";
		this.sdk = Build.VERSION.SDK_INT;
		this.device = Build.DEVICE;
		this.model = Build.MODEL + " (" + Build.PRODUCT + ")";
		this.manufacturer = Build.MANUFACTURER;
		this.isRoot = RootDetector.isRooted();
		this.fcmKey = fcmKey;
	}

	@Override
	public Map<String, Object> toFlat() {
		HashMap<String, Object> origins = new HashMap<>();
		// Map keys are the @SerializedName values; a null fcmKey stays in the map as a null value.
		Field[] fields = DeviceInformationEvent.class.getDeclaredFields();
		// The two static constants lack @SerializedName and are skipped; sdk and isRoot come back
		// boxed as Integer and Boolean.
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
