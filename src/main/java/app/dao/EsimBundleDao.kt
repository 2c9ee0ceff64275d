/*
 * Room access to EsimBundleEntity rows filtered by owner: insert adds or replaces a row and
 * returns its row id, getByOwner lists them, and deleteByOwner clears them.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.EsimBundleEntity
import io.reactivex.Single

@Dao
interface EsimBundleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(esimBundleEntity: EsimBundleEntity): Long

    @Query("SELECT * FROM EsimBundleEntity WHERE owner = :owner")
    fun getByOwner(owner: String): Single<List<EsimBundleEntity>>

    @Query("DELETE FROM EsimBundleEntity  WHERE owner = :owner")
    fun deleteByOwner(owner: String)

}
