/*
 * Room access to CallBundleEntity rows, each filtered by an owner string: insert adds or replaces
 * a row, getByOwner loads that owner's rows, and deleteByOwner removes them.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.CallBundleEntity
import io.reactivex.Single

@Dao
interface CallBundleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(callBundleEntity: CallBundleEntity): Long

    @Query("SELECT * FROM CallBundleEntity WHERE owner = :owner")
    fun getByOwner(owner: String): Single<List<CallBundleEntity>>

    @Query("DELETE FROM CallBundleEntity  WHERE owner = :owner")
    fun deleteByOwner(owner: String)

}
