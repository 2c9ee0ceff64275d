/*
 * Room access to SmsBundleEntity rows per owner: insert adds or replaces a row and returns its id,
 * getByOwner reads them, and deleteByOwner removes them.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.SmsBundleEntity
import io.reactivex.Single

@Dao
interface SmsBundleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(smsBundleEntity: SmsBundleEntity): Long

    @Query("SELECT * FROM SmsBundleEntity WHERE owner = :owner")
    fun getByOwner(owner: String): Single<List<SmsBundleEntity>>

    @Query("DELETE FROM SmsBundleEntity  WHERE owner = :owner")
    fun deleteByOwner(owner: String)

}
