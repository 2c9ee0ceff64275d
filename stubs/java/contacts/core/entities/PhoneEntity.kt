/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * A phone number of a contact: as read (Phone), being changed (MutablePhone) or new (NewPhone).
 */
package contacts.core.entities

import android.provider.ContactsContract.CommonDataKinds.Phone as PhoneKind

interface PhoneEntity {
    val number: String?
    val type: Type?

    enum class Type(internal val value: Int) {
        HOME(PhoneKind.TYPE_HOME),
        MOBILE(PhoneKind.TYPE_MOBILE),
        WORK(PhoneKind.TYPE_WORK),
        OTHER(PhoneKind.TYPE_OTHER);

        internal companion object {
            fun fromValue(value: Int): Type? = values().firstOrNull { it.value == value }
        }
    }
}

interface MutablePhoneEntity : PhoneEntity {
    override var number: String?
    override var type: PhoneEntity.Type?
}

class Phone internal constructor(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    override val number: String?,
    override val type: PhoneEntity.Type?
) : PhoneEntity {
    internal fun mutableCopy() = MutablePhone(id, rawContactId, contactId, number, type)
}

class MutablePhone internal constructor(
    val id: Long,
    val rawContactId: Long,
    val contactId: Long,
    override var number: String?,
    override var type: PhoneEntity.Type?
) : MutablePhoneEntity {
    private val originalNumber = number
    private val originalType = type

    internal val isChanged: Boolean
        get() = number != originalNumber || type != originalType
}

class NewPhone(
    override var number: String? = null,
    override var type: PhoneEntity.Type? = null
) : MutablePhoneEntity
