/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * Inserts new contacts (one raw contact each, on no account) with their name and numbers.
 */
package contacts.core

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.provider.ContactsContract
import contacts.core.entities.NewRawContact
import java.util.IdentityHashMap

class Insert internal constructor(private val contacts: Contacts) {

    private val rawContacts = ArrayList<NewRawContact>()

    fun rawContacts(vararg rawContacts: NewRawContact): Insert {
        this.rawContacts.addAll(rawContacts)
        return this
    }

    /**
     * An empty insert reports success here, since 0 of 0 raw contacts counts as all of them.
     * Contacts-android returns a failed result for an empty insert.
     */
    fun commit(): Result {
        val ids = IdentityHashMap<NewRawContact, Long>()
        for (rawContact in rawContacts) {
            val ops = ArrayList<ContentProviderOperation>()
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build()
            )
            rawContact.name?.displayName?.let { displayName ->
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                        .build()
                )
            }
            for (phone in rawContact.phones) {
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.number)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phone.type?.value)
                        .build()
                )
            }
            try {
                val results = contacts.applicationContext.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
                results.firstOrNull()?.uri?.let { ids[rawContact] = ContentUris.parseId(it) }
            } catch (e: Exception) {
                contacts.logger.log("Insert failed: $e")
            }
        }
        contacts.logger.log("Insert: ${ids.size} of ${rawContacts.size} raw contacts")
        return Result(ids, ids.size == rawContacts.size)
    }

    class Result internal constructor(
        private val rawContactIds: Map<NewRawContact, Long>,
        val isSuccessful: Boolean
    ) {
        /** Null when that raw contact was not inserted. */
        fun rawContactId(rawContact: NewRawContact): Long? = rawContactIds[rawContact]
    }
}
