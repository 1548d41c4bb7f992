/*
 * Builds the JSON body for a product event from ProductData and stamps it with the UTC creation
 * time. The timestamp is also the key EventDispatcher uses to remove a stored copy after a
 * successful resend.
 */
package com.user.sdk.events;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ProductEvent {
    private static final String PRODUCT_TYPE = "product";
    private static final String CUSTOM_ID_KEY = "custom_id";
    public final static String PRODUCT_KIND = "j";

    @SerializedName("data")
    private final Map<String, Object> data;
    @SerializedName("event")
    private final String eventName;
    @SerializedName("timestamp")
    private final String timestamp;
    @SerializedName("event_type")
    private final String eventType;

    public ProductEvent(ProductData product) {

        TimeZone tz = TimeZone.getTimeZone("UTC");
        // Precision stops at seconds: the fraction is the literal text ".0" followed by "Z".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.'0Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);

        // Copies the attributes so the caller's map is not changed; null becomes an empty map.
        Map<String, Object> attributesDataMap = new HashMap(product.getAttributes() != null ? product.getAttributes(): new HashMap<>());
        // Added last, so it overrides any custom_id attribute the caller supplied.
        attributesDataMap.put(CUSTOM_ID_KEY, product.getProductId());

        this.data = attributesDataMap;

        this.eventName = PRODUCT_TYPE;
        this.timestamp = df.format(new Date());
        this.eventType = product.getEventType().name;

    }

    public String getEventType() {
        return eventType;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
