package app.metrics

/**
 * The kind of a numeric value.
 */
enum class ValueKind {
    /** A generic number. */
    NUMERIC,

    /** A unit of time. */
    TIME,
}
