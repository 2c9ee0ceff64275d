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
 * exportSchema must stay true, because Room builds each AutoMigration from the exported schema
 * files of both versions.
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
    version = 8,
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

    abstract fun getContactDao() : CallBundleDao
    abstract fun getCountryDao() : EsimBundleDao
    abstract fun getMessageDao() : RecordDao
    abstract fun getPhoneDao() : MessageDao
    abstract fun getUserDao() : NumberBundleDao
    abstract fun getCallDao() : RecentDao
    abstract fun getSettingsDao() : SmsBundleDao

    companion object {
        // Strips the leading '+' from stored message phone numbers.
        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SUBSTR from position 2 drops only the first character, so '+4478' becomes
                // '4478'. Rows without a leading '+' are not touched.
                database.execSQL("UPDATE MessageEntity SET phone = SUBSTR(phone, 2, LENGTH(phone)) WHERE phone LIKE '+%'")
            }
        }

        fun getMigration7To8(): Migration = migration7To8
    }
}
