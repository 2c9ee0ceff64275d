/*
 * Room access to NumberBundleEntity rows kept per owner string: insert replaces any conflicting
 * row and returns its row id, getByOwner lists the owner's rows, and deleteByOwner removes them.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.NumberBundleEntity
import io.reactivex.Single

@Dao
interface NumberBundleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(numberBundleEntity: NumberBundleEntity): Long

    @Query("SELECT * FROM NumberBundleEntity WHERE owner = :owner")
    fun getByOwner(owner: String): Single<List<NumberBundleEntity>>

    @Query("DELETE FROM NumberBundleEntity  WHERE owner = :owner")
    fun deleteByOwner(owner: String)

}
