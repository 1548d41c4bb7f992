/*
 * Contract for events the sink tracks; toFlat supplies the data that is sent.
 */
package com.user.sdk.events;

import java.util.Map;

@androidx.annotation.Keep
public interface TrackableEvent {
    Map<String, Object> toFlat();
}
