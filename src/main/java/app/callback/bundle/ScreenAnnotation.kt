package app.callback.bundle

/** Marks an activity or fragment class as an app screen. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenAnnotation
