/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * Reads contacts with their phone numbers, all of them or those a where clause matches.
 */
package contacts.core

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import contacts.core.entities.Contact
import contacts.core.entities.Phone
import contacts.core.entities.PhoneEntity

class Query internal constructor(private val contacts: Contacts) {

    private var where: Where<AbstractDataField>? = null

    fun where(where: Fields.() -> Where<AbstractDataField>?): Query {
        this.where = where(Fields)
        return this
    }

    /** Contacts in id order; empty when the contacts provider gives nothing. */
    fun find(): List<Contact> {
        // Without the READ_CONTACTS permission, these provider queries throw a SecurityException
        // out of find(). Contacts-android's Query checks permissions first and returns an empty
        // list instead.
        val resolver = contacts.applicationContext.contentResolver
        val ids: List<Long>? = where?.let { matchingContactIds(resolver, it) }
        if (ids != null && ids.isEmpty()) {
            return emptyList()
        }
        val idSelection = ids?.let { inSelection(it) }
        val idArgs = ids?.map { it.toString() }?.toTypedArray()

        val rawContactIds = HashMap<Long, MutableList<Long>>()
        resolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID),
            listOfNotNull(idSelection?.let { "${ContactsContract.RawContacts.CONTACT_ID} $it" },
                "${ContactsContract.RawContacts.DELETED} = 0").joinToString(" AND "),
            idArgs, null
        ).forEachRow { rawContactIds.getOrPut(it.getLong(1)) { ArrayList() }.add(it.getLong(0)) }

        val phones = HashMap<Long, MutableList<Phone>>()
        resolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
            ),
            idSelection?.let { "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} $it" },
            idArgs, null
        ).forEachRow {
            val phone = Phone(
                it.getLong(0), it.getLong(1), it.getLong(2), it.getString(3),
                if (it.isNull(4)) null else PhoneEntity.Type.fromValue(it.getInt(4))
            )
            phones.getOrPut(phone.contactId) { ArrayList() }.add(phone)
        }

        val result = ArrayList<Contact>()
        resolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY),
            idSelection?.let { "${ContactsContract.Contacts._ID} $it" },
            idArgs, ContactsContract.Contacts._ID
        ).forEachRow {
            val id = it.getLong(0)
            result.add(Contact(id, it.getString(1), rawContactIds[id].orEmpty(), phones[id].orEmpty()))
        }
        contacts.logger.log("Query: ${result.size} contacts")
        return result
    }

    private fun matchingContactIds(resolver: ContentResolver, where: Where<AbstractDataField>): List<Long> {
        val ids = LinkedHashSet<Long>()
        resolver.query(
            ContactsContract.Data.CONTENT_URI, arrayOf(ContactsContract.Data.CONTACT_ID),
            where.selection, where.selectionArgs, null
        ).forEachRow { ids.add(it.getLong(0)) }
        return ids.toList()
    }

    private fun inSelection(ids: List<Long>) = ids.joinToString(",", "IN (", ")") { "?" }
}

/** A provider that is missing gives a null cursor: no rows. */
internal inline fun Cursor?.forEachRow(action: (Cursor) -> Unit) {
    this?.use { while (it.moveToNext()) action(it) }
}
