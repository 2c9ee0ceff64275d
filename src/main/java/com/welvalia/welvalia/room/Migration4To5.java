package com.welvalia.welvalia.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration4To5 extends Migration {
  public Migration4To5() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // DEFAULT 0 lets the NOT NULL column be added; existing rows read as outgoing calls.
    db.execSQL("ALTER TABLE `RecentEntity` ADD COLUMN `incoming` INTEGER NOT NULL DEFAULT 0");
  }
}
