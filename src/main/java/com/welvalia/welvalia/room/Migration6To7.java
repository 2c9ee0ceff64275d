/*
 * Adds terminate_cause to RecentEntity for the step from version 6 to 7, giving every existing row
 * 0.
 */
package com.welvalia.welvalia.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration6To7 extends Migration {
  public Migration6To7() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `RecentEntity` ADD COLUMN `terminate_cause` INTEGER NOT NULL DEFAULT 0");
  }
}
