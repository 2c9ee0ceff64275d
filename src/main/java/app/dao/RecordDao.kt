/*
 * Inserts an EsimEntity through Room, replacing any conflicting row, and emits the new row id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.db.entity.EsimEntity
import io.reactivex.Single

@Dao
interface RecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: EsimEntity): Single<Long>

}
