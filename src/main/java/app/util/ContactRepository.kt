/*
 * Reads and writes device contacts through the contacts library, converting results into the app's
 * Contact model with the id as a string, the primary display name and the non-null phone numbers.
 * Bulk loading runs on a single-use background executor and returns the list to the callback on
 * the main thread. Writes find an existing contact by exact display name or by id, then replace
 * its phones, insert a new raw contact or edit one number.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.welvalia.welvalia.model.Contact
import contacts.core.Contacts
import contacts.core.Fields
import contacts.core.entities.NewRawContact
import contacts.core.entities.PhoneEntity
import contacts.core.equalTo
import contacts.core.log.Logger
import contacts.core.util.addPhone
import contacts.core.util.phoneList
import contacts.core.util.removeAllPhones
import contacts.core.util.setName
import java.util.concurrent.Executors

// class that handles operations on contacts and contact manager
class ContactRepository() {
    /**
     * Messages passed to log() are dropped, and redactMessages always reports true because nothing
     * ever clears enabled.
     */
    companion object {
        private class SilentLogger : Logger {
            private var enabled = true
            override fun log(message: String) {
            }
            override val redactMessages: Boolean get() = enabled
        }

        /**
         * Returns at once, and the callback runs later on the main thread. shutdown() still runs
         * the queued task, then lets the worker thread exit.
         */
        fun loadContacts(context: Context, callback: ContactsLoader.Callback) {
            // Run on background thread
            val executor = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())

            executor.execute {
                loadAllContacts(context, handler, callback)
            }
            executor.shutdown()
        }

        private fun loadAllContacts(context: Context, handler: Handler, callback: ContactsLoader.Callback) {
            val contacts = ArrayList<Contact>()
            Contacts(context).query().find().forEach { dbContact ->
                Contact(dbContact.id.toString(), dbContact.displayNamePrimary).also { contact: Contact ->
                    contacts.add(contact.apply {
                        // Phones whose number is null are skipped, so a contact with no usable
                        // number ends up with an empty list rather than being dropped.
                        phones = ArrayList<String>().apply { dbContact.phoneList().forEach { phone -> phone.number?.let { this.add(it) } } }
                    })
                }
            }

            // Notify main thread
            handler.post {
                notifyContacts(callback, contacts)
            }
        }

        private fun notifyContacts(callback: ContactsLoader.Callback, result: ArrayList<Contact>) {
            callback.onContactsLoaded(result)
        }

        /**
         * Returns null when phoneNumber is null, because the query is then skipped, or when
         * nothing matches. With several matches only the first result is used.
         */
        fun findContact(context: Context, phoneNumber: String?): Contact? {
            val normalizedNumber = PhoneUtils.stripFormatting(phoneNumber)

                val contact = phoneNumber?.let { phone ->
                    Contacts(context).query().where { Fields.Phone.Number equalTo normalizedNumber!! }.find().firstOrNull()
                }

                return if (contact != null) Contact(contact.id.toString(), contact.displayNamePrimary).apply {
                    this.phones = ArrayList<String>().apply { contact.phoneList().forEach { phone -> phone.number?.let { this.add(it) } } }
                } else
                    null
        }

        fun findDisplayName(context: Context, phoneNumber: String?): String? {
            val contact = findContact(context, phoneNumber)

            return contact?.displayName
        }

        // the following methods are for writing to contact list.

        /**
         * Add or update a contact with name and phone numbers
         */
        @SuppressLint("SuspiciousIndentation")
        fun addOrUpdateContact(context: Context, contactName: String, phoneNumbers: List<String>): Long {
            // Filter out empty and "0" numbers
            val validNumbers = phoneNumbers.filter { it.isNotEmpty() && it != "0" }

            val silentLogger = SilentLogger() // Silent logger to suppress the contacts library's log output
            Contacts(context, logger = silentLogger).let { ds ->
                    val existing = Contacts(context).query().where { Fields.Contact.DisplayNamePrimary equalTo contactName }.find().firstOrNull()
                    if (existing != null) {
                        val currentPhones = ArrayList<String>()
                        existing.phoneList().forEach { it.number?.let { number -> currentPhones.add(number) } }
                        // Writes only when some valid number is missing. With stored [A, B], given
                        // [A] changes nothing and returns -1, while given [A, C] replaces the
                        // phones with exactly A and C, dropping B. An empty filtered list always
                        // returns -1.
                        if (!(currentPhones).containsAll(validNumbers)) {
                            val updated = existing.mutableCopy {
                                // Clearing first discards the previous numbers and their types,
                                // and every kept number is re-added as MOBILE.
                                removeAllPhones()
                                validNumbers.forEach { phone -> addPhone {
                                    number = phone
                                    type = PhoneEntity.Type.MOBILE
                                } }
                            }
                            ds.update().contacts(updated).commit()

                            // This is the aggregate contact id, while the insert branch returns a
                            // raw contact id.
                            return existing.id
                        }

                        return -1
                    } else {
                        val draft = NewRawContact().apply {
                            setName { displayName = contactName }
                            validNumbers.forEach { phone ->
                                addPhone {
                                    number = phone
                                    type = PhoneEntity.Type.MOBILE
                                }
                            }
                        }

                        // rawContactId(draft) yields null when the insert produced no row for the
                        // draft, and that case is mapped to -1.
                        return ds.insert().rawContacts(draft).commit().rawContactId(draft) ?: -1
                    }
            }
        }

        /**
         * Replace a phone number on an existing contact
         */
        fun replacePhoneNumber(context: Context, contact: Contact, oldNumber: String, newNumber: String): Boolean {
            // Returns false only when no contact has the given id. Only the first phone whose
            // stored number equals oldNumber exactly is changed and retyped MOBILE. If none
            // matches, an unchanged copy is still committed and true is returned.
            return Contacts(context).query().where { Fields.Contact.Id equalTo contact.id }.find().firstOrNull()?.let { dbContact ->
                Contacts(context).update().contacts(dbContact.mutableCopy {
                    phoneList()
                        .firstOrNull { it.number == oldNumber }
                        ?.apply {
                            number = newNumber
                            type = PhoneEntity.Type.MOBILE
                        }
                }).commit()

                true
            } ?: false
        }
    }
}
