/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * Writes the changes made on MutableContacts: phones removed, changed and added.
 */
package contacts.core

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import contacts.core.entities.MutableContact
import contacts.core.entities.MutablePhone
import contacts.core.entities.NewPhone

class Update internal constructor(private val contacts: Contacts) {

    private val contactsToUpdate = ArrayList<MutableContact>()

    fun contacts(vararg contacts: MutableContact): Update {
        contactsToUpdate.addAll(contacts)
        return this
    }

    /**
     * An empty list of contacts commits as successful here, because no contact counts as failed.
     * Contacts-android's Update returns a failed result when it is given no contacts.
     */
    fun commit(): Result {
        var failed = 0
        for (contact in contactsToUpdate) {
            // a new number goes to the contact's first raw contact
            val rawContactId = contact.rawContactIds.firstOrNull()
            if (rawContactId == null && contact.phones.any { it is NewPhone }) {
                contacts.logger.log("Update: contact ${contact.id} has no raw contact")
                failed++
                continue
            }
            val ops = ArrayList<ContentProviderOperation>()
            val keptIds = contact.phones.filterIsInstance<MutablePhone>().map { it.id }.toSet()
            for (id in contact.originalPhoneIds.filter { it !in keptIds }) {
                ops.add(
                    ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection("${ContactsContract.Data._ID} = ?", arrayOf(id.toString()))
                        .build()
                )
            }
            for (phone in contact.phones) {
                when {
                    phone is MutablePhone && phone.isChanged -> ops.add(
                        ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                            .withSelection("${ContactsContract.Data._ID} = ?", arrayOf(phone.id.toString()))
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.number)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phone.type?.value)
                            .build()
                    )
                    phone is NewPhone -> {
                        ops.add(
                            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.number)
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phone.type?.value)
                                .build()
                        )
                    }
                }
            }
            if (ops.isEmpty()) {
                continue
            }
            try {
                contacts.applicationContext.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
            } catch (e: Exception) {
                contacts.logger.log("Update failed: $e")
                failed++
            }
        }
        contacts.logger.log("Update: ${contactsToUpdate.size} contacts, $failed failed")
        return Result(failed == 0)
    }

    class Result internal constructor(val isSuccessful: Boolean)
}
