package annotations

/** Marks a fragment whose results come back through Bundle callbacks. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BundleCallbacks
