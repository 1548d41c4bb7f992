package app.callback.bundle

/** The activity and fragment lifecycle callbacks that LifecycleTracker records. */
enum class LifecycleEvent {
    ON_PRE_ATTACHED,
    ON_ATTACH,
    ON_PRE_CREATED,
    ON_CREATE,
    ON_ACTIVITY_CREATED,
    ON_CREATE_VIEW,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_SAVE_INSTANCE_STATE,
    ON_DESTROY_VIEW,
    ON_DESTROY,
    ON_DETACH
}
