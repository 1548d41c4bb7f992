package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Automatic migration of AppDatabase from version 2 to 3, listed by AppDatabase_Impl.getAutoMigrations
 * (the steps A..G lead up to version 8, the version AppDatabase_Impl opens the file with). The
 * project keeps no record of the schema change this step made, so it changes nothing; a file
 * created at version 2 is validated against the current schema after the last step.
 */
class PodcastMigrationStepB : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
