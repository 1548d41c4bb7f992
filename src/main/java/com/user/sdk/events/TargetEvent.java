/*
 * Serializable body for a tracked event: the event's flattened data, its name from EventName or
 * the simple class name, and a UTC timestamp taken at construction. The timestamp is also the key
 * EventDispatcher uses to remove stored events.
 */
package com.user.sdk.events;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class TargetEvent {

    public final static String DEFAULT_KIND = "i";

    @SerializedName("data")
    private final Map<String, Object> data;
    @SerializedName("event")
    private final String eventName;
    @SerializedName("timestamp")
    private final String timestamp;

    public TargetEvent(TrackableEvent event) {

        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.'0Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);

        this.data = event.toFlat();
        this.eventName = EventAnnotations.getEventName(event);
        this.timestamp = df.format(new Date());
    }

    /**
     * Read by formatEndpoint to fill in notification endpoints.
     */
    public Map<String, Object> getData() {
        return data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "TargetEvent{" +
                "data=" + data +
                ", eventName='" + eventName + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
