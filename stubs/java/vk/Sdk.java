// Stand-in for the User.com Android SDK entry class (shipped minified as vk.Sdk; the SDK is not on the
// class path). Gives what the app calls: the callbacks type UserComInteractor.initUserCom names, the
// instance/listener getters InAppDialogActivity calls, and init/customer/attributes/event calls for
// UserComInteractorImpl. A plain stand-in for the SDK's network side: there is no User.com server here,
// so events are turned into their wire form (TargetEvent) and logged, never sent.
package vk;

import android.app.Application;
import android.util.Log;

import com.user.sdk.events.ActionEvent;
import com.user.sdk.events.EventSink;
import com.user.sdk.events.ProductData;
import com.user.sdk.events.TargetEvent;
import com.user.sdk.events.TrackableEvent;

import java.util.HashMap;
import java.util.Map;

public final class Sdk {

    private static final String TAG = "UserComSdk";
    private static final Sdk INSTANCE = new Sdk();

    private final EventSink sink = new LoggingEventSink();
    private final Map<String, Object> attributes = new HashMap<>();
    private Application application;
    private Callbacks callbacks;
    private String customerId;

    private Sdk() {
    }

    /** The single SDK object (InAppDialogActivity asks it for the dialog listener). */
    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** No listener is registered with the stand-in. */
    public xk.InAppDialogListener getInAppDialogListener() {
        return null;
    }

    /** Remembers the application and callbacks; calling it again replaces them. */
    public synchronized void init(Application application, Callbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    /** Identifies the customer and sets their attributes. */
    public synchronized void register(String customerId, Map<String, Object> attributes) {
        this.customerId = customerId;
        setAttributes(attributes);
    }

    /** Adds or replaces customer attributes (a null value clears that attribute). */
    public synchronized void setAttributes(Map<String, Object> attributes) {
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            if (entry.getValue() == null) {
                this.attributes.remove(entry.getKey());
            } else {
                this.attributes.put(entry.getKey(), entry.getValue());
            }
        }
        Log.d(TAG, "attributes of " + customerId + ": " + this.attributes);
    }

    /** Forgets the customer and their attributes; later events are anonymous. */
    public synchronized void logout() {
        customerId = null;
        attributes.clear();
    }

    public void trackEvent(TrackableEvent event) {
        sink.track(event);
    }

    /** Callbacks the SDK reports to after initialisation; none are needed here. */
    public interface Callbacks {
    }

    /** Builds each item's wire form and logs it; nothing is sent or stored. */
    private static final class LoggingEventSink implements EventSink {
        @Override
        public void track(TrackableEvent event) {
            Log.d(TAG, "event: " + new TargetEvent(event));
        }

        @Override
        public void trackProduct(ProductData productData) {
            Log.d(TAG, "product event: " + productData);
        }

        @Override
        public void trackInAppMessage(ActionEvent actionEvent) {
            Log.d(TAG, "in-app message event: " + actionEvent.getAction());
        }

        @Override
        public void flush() {
        }

        @Override
        public void setUserKey(String userKey) {
        }
    }
}
