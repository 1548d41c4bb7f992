package app.metrics

/** Which direction of a metric is better. */
enum class Optimization(private val rawValue: String) {
    /** The metric goal is to go as low as possible. */
    LowerIsBetter("LOWER_IS_BETTER"),

    /** The metric goal is to go as high as possible. */
    HigherIsBetter("HIGHER_IS_BETTER");

    /**
     * Prints the raw value, such as LOWER_IS_BETTER, rather than the constant name.
     */
    override fun toString(): String = rawValue
}
