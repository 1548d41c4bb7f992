/*
 * Lists the product event types, each paired with the string sent as event_type.
 */
package com.user.sdk.events;

import androidx.annotation.Keep;

@Keep
public enum EventType {

    ADD_TO_CART("add to cart"), 
    PURCHASE("purchase"), 
    LIKING("liking"), 
    ADD_TO_OBSERVATION("add to observation"),
    ORDER("order"),
    RESERVATION("reservation"),
    RETURN("return"),
    VIEW("view"),
    CLICK("click"),
    DETAIL("detail"),
    ADD("add"),
    REMOVE("remove"),
    CHECKOUT("checkout"),
    CHECKOUT_OPTION("checkout option"),
    REFUND("refund"),
    PROMO_CLICK("promo click");

    /**
     * ProductEvent reads this field, not Enum.name(), so ADD_TO_CART is sent as "add to cart".
     */
    String name;

    EventType(String name) {
        this.name = name;
    }
}
