package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Automatic migration of AppDatabase from version 4 to 5, listed by AppDatabase_Impl.getAutoMigrations
 * (the steps A..G lead up to version 8, the version AppDatabase_Impl opens the file with). The
 * project keeps no record of the schema change this step made, so it changes nothing; a file
 * created at version 4 is validated against the current schema after the last step.
 */
class PodcastMigrationStepD : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
