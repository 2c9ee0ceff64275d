/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * The fields a query can match on, and the where clause made from them.
 */
package contacts.core

import android.provider.ContactsContract

abstract class Field internal constructor(internal val columnName: String)

/** A column of the data table; mimeType is set for a column that one kind of data row holds. */
open class AbstractDataField internal constructor(columnName: String, internal val mimeType: String?) :
    Field(columnName)

class DataContactsFields internal constructor() {
    @JvmField
    val Id = AbstractDataField(ContactsContract.Data.CONTACT_ID, null)

    @JvmField
    val DisplayNamePrimary = AbstractDataField(ContactsContract.Data.DISPLAY_NAME_PRIMARY, null)
}

class PhoneFields internal constructor() {
    @JvmField
    val Number = AbstractDataField(
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
    )
}

object Fields {
    @JvmField
    val Contact = DataContactsFields()

    @JvmField
    val Phone = PhoneFields()
}

/** field = value, as an SQL selection with its arguments. */
class Where<out T : Field> internal constructor(private val matched: T, private val value: Any) {

    private val mimeType: String? = (matched as? AbstractDataField)?.mimeType

    internal val selection: String
        get() = if (mimeType != null) {
            "${matched.columnName} = ? AND ${ContactsContract.Data.MIMETYPE} = ?"
        } else {
            "${matched.columnName} = ?"
        }

    internal val selectionArgs: Array<String>
        get() = if (mimeType != null) arrayOf(value.toString(), mimeType) else arrayOf(value.toString())
}

infix fun <T : Field> T.equalTo(value: Any): Where<T> = Where(this, value)
