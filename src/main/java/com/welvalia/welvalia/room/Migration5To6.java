/*
 * Adds five columns to RecentEntity for the step from version 5 to 6 through ALTER TABLE. This
 * keeps existing rows and fills the new columns with their defaults.
 */
package com.welvalia.welvalia.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration5To6 extends Migration {
  public Migration5To6() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `RecentEntity` ADD COLUMN `calltype` TEXT DEFAULT NULL");
    // SQLite accepts an added NOT NULL column only with a non-null default, so existing rows get 0
    // in missed and duration.
    db.execSQL("ALTER TABLE `RecentEntity` ADD COLUMN `missed` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `RecentEntity` ADD COLUMN `duration` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `RecentEntity` ADD COLUMN `price` REAL DEFAULT NULL");
    db.execSQL("ALTER TABLE `RecentEntity` ADD COLUMN `currency` TEXT DEFAULT NULL");
  }
}
