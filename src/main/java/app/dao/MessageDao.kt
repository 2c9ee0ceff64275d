/*
 * Room queries over MessageEntity rows, each filtered by owner. When listing, reading and marking
 * messages, a phone stored with or without a leading '+' counts as the same number.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ChatFromDb
import app.db.entity.MessageEntity
import io.reactivex.Single

@Dao
interface MessageDao {

    /**
     * Groups the owner's messages by phone with '+' removed, so '+4412' and '4412' form one
     * conversation; unreadCount counts the group's rows whose read flag is false, and
     * conversations come newest first.
     */
    @Query(
        """SELECT *, COUNT(CASE WHEN NOT read THEN 1 END) AS unreadCount, REPLACE(phone, '+', '') AS finalPhone
        FROM (SELECT * FROM MessageEntity WHERE owner = :owner ORDER BY date DESC, id DESC)
        GROUP BY finalPhone
        ORDER BY date DESC, id DESC"""
    )
    fun getConversations(owner: String): Single<List<ChatFromDb>>

    @Query("SELECT * FROM MessageEntity WHERE owner = :owner AND (phone = :phoneNumber OR phone = '+' || :phoneNumber) ORDER BY `date` DESC, `id` DESC")
    fun getByPhoneNumber(owner: String, phoneNumber: String): Single<List<MessageEntity>>

    @Query("SELECT * FROM MessageEntity WHERE owner = :owner AND sms_id = :id")
    fun getById(owner: String, id: String): MessageEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: MessageEntity): Long

    /**
     * Matches phoneNumber as given and with '+' prepended, so '4412' marks both '4412' and '+4412'
     * rows as read.
     */
    @Query("UPDATE MessageEntity SET read=1 WHERE owner = :owner AND (phone = :phoneNumber OR phone = '+' || :phoneNumber)")
    fun markAsRead(owner: String, phoneNumber: String)

    @Query("SELECT COUNT(CASE WHEN NOT read THEN 1 END) AS unreadCount FROM MessageEntity WHERE owner = :owner")
    fun getUnreadCount(owner: String): Int

    @Query("DELETE FROM MessageEntity WHERE owner = :owner AND id IN (:ids)")
    fun deleteByIds(owner: String, ids: Array<Long>): Single<Int>

    @Query("DELETE FROM MessageEntity WHERE owner = :owner AND phone IN (:phoneNumbers)")
    fun deleteByPhoneNumbers(owner: String, phoneNumbers: Array<String>): Single<Int>
}
