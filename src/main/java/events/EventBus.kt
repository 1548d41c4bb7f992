package events

import android.os.Looper
import androidx.lifecycle.LiveData

/**
 * App-wide event bus: a LiveData holding the last [AppEvent] posted.
 *
 * Callers reach the same LiveData through several accessors (`events`, `events()`, `instance`,
 * `instance()`, `get()`, `getInstance()`, `getBus()`, `liveEvents()`); all of them return this object.
 * A post from the main thread is delivered at once, from any other thread through postValue.
 */
object EventBus : LiveData<AppEvent>() {

    val events: EventBus
        get() = this

    val instance: EventBus
        @JvmName("instanceBus") get() = this

    fun events(): EventBus = this

    fun instance(): EventBus = this

    fun get(): EventBus = this

    @JvmStatic
    fun getInstance(): EventBus = this

    fun getBus(): EventBus = this

    fun liveEvents(): EventBus = this

    @JvmStatic
    fun post(type: AppEventType, value: String) {
        val event = AppEvent(type, value)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(event)
        } else {
            postValue(event)
        }
    }

    @JvmStatic
    fun notifyObservers(type: AppEventType, value: String) = post(type, value)
}

/** The same bus under the name some callers use. */
typealias AppEventBus = EventBus
