package com.user.sdk.events;

import java.util.Map;

@vk.h_2
public interface TrackableEvent {
    /**
     * The returned map becomes the event's data payload when a TargetEvent is built.
     */
    Map<String, Object> toFlat();
}
