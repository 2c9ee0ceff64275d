/*
 * Room queries for RecentEntity call records: they insert or replace a record and list an owner's
 * history newest first, either all of it or narrowed to one phone number.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.RecentEntity
import io.reactivex.Single

@Dao
interface RecentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentEntity: RecentEntity): Single<Long>

    @Query("SELECT * FROM RecentEntity WHERE owner = :owner ORDER BY date DESC")
    fun getByOwner(owner: String): Single<List<RecentEntity>>

    /**
     * Picks calls whose other party is phone: outgoing calls not marked missed match on number_to,
     * while incoming or missed calls match on number_from.
     */
    @Query(
        """SELECT * FROM RecentEntity
        WHERE owner = :owner AND ((number_to = :phone AND incoming = 0 AND missed = 0) OR (number_from = :phone AND (incoming = 1 OR missed = 1)) ) 
        ORDER BY date DESC"""
    )
    fun getByOwnerAndPhone(owner: String, phone: String): Single<List<RecentEntity>>

    @Query("SELECT * FROM RecentEntity WHERE recent_id = :recentId")
    fun getByRecentId(recentId: String): RecentEntity?

    @Query("DELETE FROM RecentEntity WHERE id IN (:ids)")
    fun deleteByIds(ids: Array<Long>): Single<Int>

}
