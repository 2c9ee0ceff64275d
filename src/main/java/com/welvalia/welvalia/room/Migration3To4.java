/*
 * Adds the four bundle tables and a first RecentEntity table for the step from version 3 to 4. IF
 * NOT EXISTS makes each statement a no-op where the table already exists.
 */
package com.welvalia.welvalia.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration3To4 extends Migration {
  public Migration3To4() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `CallBundleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `json` TEXT NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `EsimBundleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `json` TEXT NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `NumberBundleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `json` TEXT NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `SmsBundleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `json` TEXT NOT NULL)");
    // RecentEntity starts with six columns here, and Migration5To6 and Migration6To7 add further
    // ones with ALTER TABLE. Adding one of their columns here would make their ADD COLUMN fail as
    // a duplicate.
    db.execSQL("CREATE TABLE IF NOT EXISTS `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recent_id` TEXT NOT NULL, `owner` TEXT NOT NULL, `number_from` TEXT NOT NULL, `number_to` TEXT NOT NULL, `date` INTEGER NOT NULL)");
  }
}
