/*
 * Defines the app's Room database at schema version 9 over seven entity tables, with one DAO
 * getter per data access object and DateConverter for date columns. Room derives upgrades 1 to 7
 * itself from the annotation. The upgrades from 7 to 8 and 8 to 9 are hand-written SQL, exposed
 * through companion getters. Room applies those only when they are passed to the database builder,
 * and a device at version 7 or 8 needs them to reach 9.
 */
package com.welvalia.welvalia.room

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.CallBundleDao
import app.dao.EsimBundleDao
import app.dao.MessageDao
import app.dao.NumberBundleDao
import app.dao.RecentDao
import app.dao.RecordDao
import app.dao.SmsBundleDao
import app.db.entity.CallBundleEntity
import app.db.entity.EsimBundleEntity
import app.db.entity.EsimEntity
import app.db.entity.MessageEntity
import app.db.entity.NumberBundleEntity
import app.db.entity.RecentEntity
import app.db.entity.SmsBundleEntity
import app.db.converter.DateConverter

/**
 * Auto-migrations rely on the exported schema files for each version, so exportSchema must stay
 * true while they are listed.
 */
@Database(
    entities = [
        MessageEntity::class,
        EsimEntity::class,
        CallBundleEntity::class,
        EsimBundleEntity::class,
        NumberBundleEntity::class,
        SmsBundleEntity::class,
        RecentEntity::class,
    ],
    version = 9,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7)
    ],
    exportSchema = true
)
@TypeConverters(DateConverter::class)
abstract class DatabaseService : RoomDatabase() {

    abstract fun getCallBundleDao() : CallBundleDao
    abstract fun getEsimBundleDao() : EsimBundleDao
    abstract fun getRecordDao() : RecordDao
    abstract fun getMessageDao() : MessageDao
    abstract fun getNumberBundleDao() : NumberBundleDao
    abstract fun getRecentDao() : RecentDao
    abstract fun getSmsBundleDao() : SmsBundleDao

    companion object {
        // Strips the leading '+' from stored message phone numbers.
        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SUBSTR from position 2 drops only the first character, so "+123" becomes "123";
                // numbers not starting with '+' are not touched.
                database.execSQL("UPDATE MessageEntity SET phone = SUBSTR(phone, 2, LENGTH(phone)) WHERE phone LIKE '+%'")
            }
        }

        fun getMigration7To8(): Migration = migration7To8

        // Keys each of a user's SMS by its id. Sent SMS, stored as "0" before, get an id of their
        // own first, and a received one stored twice keeps its first row.
        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // randomblob is evaluated per row, so each sent message gets its own 32-character
                // lowercase hex id rather than one shared value.
                database.execSQL("UPDATE MessageEntity SET sms_id = lower(hex(randomblob(16))) WHERE sms_id = ?", arrayOf<Any?>("0"))
                // This runs after the ids are replaced so that sent messages, which all shared
                // "0", are not collapsed into one. For example, rows 4 and 9 with the same owner
                // and sms_id keep row 4.
                database.execSQL("DELETE FROM MessageEntity WHERE id NOT IN (SELECT MIN(id) FROM MessageEntity GROUP BY owner, sms_id)")
                // The index can only be created once duplicates are gone, because a unique index
                // fails on existing duplicate pairs.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageEntity_owner_sms_id` ON `MessageEntity` (`owner`, `sms_id`)")
            }
        }

        fun getMigration8To9(): Migration = migration8To9
    }
}
