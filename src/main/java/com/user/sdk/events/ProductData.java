/*
 * Holds a product id, its event type and optional attributes, from which ProductEvent builds a
 * request. The attributes may be null, and ProductEvent treats null as an empty map.
 */
package com.user.sdk.events;

import java.util.Map;

public class ProductData {
    private final String productId;
    private final EventType eventType;
    private final Map<String,Object> attributes;


    public ProductData(String productId, EventType eventType, Map<String, Object> attributes) {
        this.productId = productId;
        this.eventType = eventType;
        this.attributes = attributes;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public String getProductId() {
        return productId;
    }
}
