package app.cache2

/**
 * Cache form of PlanState.
 */
enum class PlanTypeModel {
    PLAN,
    PODCAST,
    CURRENTLY_PLAYING
}
