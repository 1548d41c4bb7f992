package events

/**
 * One event posted on [EventBus]: its [type] and a value (an id, or "" when the event is about everything).
 */
data class AppEvent(val type: AppEventType, val value: String) {

    val eventType: AppEventType
        get() = type

    fun getAppEventType(): AppEventType = type
}
