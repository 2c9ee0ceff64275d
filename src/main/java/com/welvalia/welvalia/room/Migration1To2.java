package com.welvalia.welvalia.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration1To2 extends Migration {
  public Migration1To2() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Version 2 adds the eSIM activation code table; no later step creates it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `EsimEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activation_code` TEXT NOT NULL, `activation_date` INTEGER NOT NULL)");
  }
}
