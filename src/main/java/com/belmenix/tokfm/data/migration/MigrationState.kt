package com.belmenix.tokfm.data.migration

/**
 * Where the move of the old app version's data stands (MigrationManager.state).
 */
enum class MigrationState {
    IDLE,
    IN_PROGRESS,
    SUCCESS,
    ERROR
}
