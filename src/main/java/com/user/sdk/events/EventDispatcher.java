/*
 * Sends tracked events, product events and in-app message actions through an EventRequester and
 * keeps the ones that fail in EventStorage. The response callbacks decide what is stored: a fresh
 * send that fails is saved, and flush resends everything saved. Flush removes an entry only on
 * success, so a failed resend stays stored for a later flush. Event and product removal is keyed
 * by the timestamp string, while in-app messages are removed by the message object.
 */
package com.user.sdk.events;

import com.user.sdk.events.predefined.NotificationEvent;

import storage.EventStorage;
import storage.StoredEvent;
import storage.StoredInAppMessage;
import storage.StoredProductEvent;

public class EventDispatcher implements EventSink {

    public static final String SCOPE = "c";
    public static final String IN_APP_MESSAGE_ENDPOINT = "api/sdk/v1/in-app-message/%1$s/%2$s/";

    final EventRequester requester;
    final EventStorage storage;

    public EventDispatcher(EventRequester requester, EventStorage storage) {
        this.requester = requester;
        this.storage = storage;
        // Seeds the requester with the stored key so that requests carry it before setUserKey is
        // ever called.
        requester.setUserKey(storage.getUserKey());
    }

    @Override
    public void setUserKey(String userKey) {
        requester.setUserKey(userKey);
    }

    @Override
    public void track(TrackableEvent event) {

        // Picks the channel by runtime type: ScreenEvent goes to SCREEN, NotificationEvent to
        // NOTIFICATION, and anything else to CUSTOM.
        EventChannel channel = EventChannel.CUSTOM;

        if(event instanceof ScreenEvent) {
            channel = EventChannel.SCREEN;
        }
        else if(event instanceof NotificationEvent) {
            channel = EventChannel.NOTIFICATION;
        }
        TargetEvent targetEvent = new TargetEvent(event);
        // The lambda needs an effectively final copy because channel is reassigned above.
        final EventChannel fChannel = channel;

        sendEventRequest(targetEvent, channel,
                status -> handleEventError(targetEvent, fChannel, status)
        );
    }

    /**
     * Only 200 and 201 count as success. Anything else, including the 500 the requester reports
     * for transport failures, saves the event with its channel for flush.
     */
    private void handleEventError(TargetEvent targetEvent, EventChannel channel, int statusCode) {
        if (statusCode == 200 || statusCode == 201) {
            // ok
        } else {
            storage.saveEvent(targetEvent, channel);
        }
    }

    private void sendEventRequest(TargetEvent targetEvent, EventChannel eventChannel, EventRequester.ResultCallback callback) {
        requester.sendEvent(targetEvent, eventChannel, callback);
    }

    @Override
    public void trackProduct(ProductData productData) {
        ProductEvent productEvent = new ProductEvent(productData);

        sendProductRequest(productEvent,
                status -> handleProductError(productEvent, status)
        );
    }

    private void handleProductError(ProductEvent productEvent, int statusCode) {
        if (statusCode != 200 && statusCode != 201) {
            storage.saveProductEvent(productEvent);
        }
    }

    private void sendProductRequest(ProductEvent productEvent, EventRequester.ResultCallback callback) {
        requester.sendProductEvent(productEvent, callback);
    }

    @Override
    public void trackInAppMessage(ActionEvent actionEvent) {
        // Fills in the message id and the action, e.g. id 42 and action "click" give
        // "api/sdk/v1/in-app-message/42/click/".
        String endpoint = String.format(IN_APP_MESSAGE_ENDPOINT, actionEvent.getMessageId(), actionEvent.getAction());
        InAppMessage inAppMessage = new InAppMessage(endpoint, actionEvent);

        sendMessageRequest(inAppMessage,
                status -> handleMessageError(inAppMessage, status)
        );

    }

    private void handleMessageError(InAppMessage inAppMessage, int statusCode) {

        if (statusCode != 200 && statusCode != 201) {
            storage.saveInAppMessage(inAppMessage);
        }
    }

    private void sendMessageRequest(InAppMessage inappMessage, EventRequester.ResultCallback callback) {
        requester.sendInAppMessage(inappMessage, callback);
    }

    @Override
    public void flush() {

        // The stored channel is reused, so notification events are sent to their formatted
        // endpoint again.
        for (StoredEvent event : storage.getEvents()) {
            TargetEvent targetEvent = event.getTargetEvent();

            sendEventRequest(targetEvent, event.getChannel(),
                    status -> handleEventResult(targetEvent, status));
        }

        for (StoredProductEvent event : storage.getProductEvents()) {
            ProductEvent productEvent = event.getProductEvent();

            sendProductRequest(productEvent,
                    status -> handleProductResult(productEvent, status));
        }

        for (StoredInAppMessage event : storage.getInAppMessages()) {
            InAppMessage inAppMessage = event.getInAppMessage();

            sendMessageRequest(inAppMessage,
                    status -> handleMessageResult(inAppMessage, status));
        }
    }

    /**
     * Products and messages are removed on any status from 200 to 210, but a stored event is
     * removed only on 200 or 201, so a 204 leaves it stored.
     */
    private void handleEventResult(TargetEvent targetEvent, int statusCode) {
        if (statusCode == 200 || statusCode == 201) {
            storage.removeEvent(targetEvent.getTimestamp());
        }
    }

    private void handleProductResult(ProductEvent instance, int statusCode) {
        if (statusCode >= 200 && statusCode <= 210) {
            storage.removeProductEvent(instance.getTimestamp());
        }
    }

    private void handleMessageResult(InAppMessage inAppMessage, int statusCode) {

        if (statusCode >= 200 && statusCode <= 210) {
            storage.removeInAppMessage(inAppMessage);
        }
    }

}
