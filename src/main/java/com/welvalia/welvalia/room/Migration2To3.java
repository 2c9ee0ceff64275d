/*
 * Moves MessageEntity from version 2 to 3. It builds a table with the new layout, copies the rows
 * across, drops the old table and renames the copy into place.
 */
package com.welvalia.welvalia.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration2To3 extends Migration {
  public Migration2To3() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_MessageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner` TEXT NOT NULL, `sms_id` TEXT NOT NULL, `phone` TEXT NOT NULL, `received_to` TEXT, `sent_from` TEXT, `text` TEXT, `date` INTEGER, `read` INTEGER)");
    // sent_from is left out of both column lists, so it is NULL in every copied row. id values are
    // copied, so existing keys are kept.
    db.execSQL("INSERT INTO `_new_MessageEntity` (`id`,`owner`,`sms_id`,`phone`,`received_to`,`text`,`date`,`read`) SELECT `id`,`owner`,`sms_id`,`phone`,`received_to`,`text`,`date`,`read` FROM `MessageEntity`");
    db.execSQL("DROP TABLE `MessageEntity`");
    db.execSQL("ALTER TABLE `_new_MessageEntity` RENAME TO `MessageEntity`");
  }
}
