package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import email.model.e2_2
import email.model.r1_2
import com.welvalia.welvalia.model.Contact
import java.util.concurrent.Executors
import z7.s2_2

// class that handles operations on contacts and contact manager
class ContactRepository() {
    /**
     * Messages passed to a() are dropped, and b() always reports true because nothing ever clears
     * enabled.
     */
    companion object {
        private class SilentLogger : i8.b_2 {
            private var enabled = true
            override fun a(message: String) {
            }
            override fun b(): Boolean = enabled
        }

        /**
         * Returns at once. The callback gets the list later on the main thread, and it may be
         * empty if no contacts are read.
         */
        fun loadContacts(context: Context, callback: VsimFragmentFactory.Callback) {
            // Run on background thread
            val executor = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())

            // Each call creates its own single-thread executor, so calls made close together can
            // finish in any order.
            executor.execute {
                loadAllContacts(context, handler, callback)
            }
        }

        private fun loadAllContacts(context: Context, handler: Handler, callback: VsimFragmentFactory.Callback) {
            val contacts = ArrayList<Contact>()
            z7.n_2.b(context).a().j().forEach { dbContact ->
                Contact(dbContact.id.toString(), dbContact.e()).also { contact: Contact ->
                    contacts.add(contact.apply {
                        phones = ArrayList<String>().apply { j8.b_2.b(dbContact).forEach { phone -> this.add(phone.h()) } }
                    })
                }
            }

            // Notify main thread
            handler.post {
                notifyContacts(callback, contacts)
            }
        }

        private fun notifyContacts(callback: VsimFragmentFactory.Callback, result: ArrayList<Contact>) {
            callback.onLoaded(result)
        }

        /**
         * Returns null without querying when phoneNumber is null, and gives only the first match
         * for the formatting-stripped number.
         */
        fun findContact(context: Context, phoneNumber: String?): Contact? {
            val normalizedNumber = PhoneUtils.stripFormatting(phoneNumber)

                val contact = phoneNumber?.let { phone ->
                    z7.n_2.b(context).a().C { s2_2.d(q.d, normalizedNumber) }.j().firstOrNull()
                }

                return if (contact != null) Contact(contact.id.toString(), contact.e()).apply {
                    this.phones = ArrayList<String>().apply { j8.b_2.b(contact).forEach { phone -> this.add(phone.h()) } }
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
            z7.n_2.b(context, logger = silentLogger).let { ds ->
                    val existing = z7.n_2.b(context).a().C { s2_2.d(c.c, contactName) }.j().firstOrNull()
                    if (existing != null) {
                        val currentPhones = ArrayList<String>()
                        j8.b_2.b(existing).forEach { currentPhones.add(it.h()) }
                        // If every valid number is already present, nothing is written and -1 is
                        // returned. For example, if currentPhones is [a, b] and validNumbers is
                        // [b], the result is -1. An empty validNumbers always gives -1 for an
                        // existing contact.
                        if (!(currentPhones).containsAll(validNumbers)) {
                            val updated = existing.h0 {
                                j8.b_2.e(this)
                                validNumbers.forEach { phone -> j8.b_2.a(this) {
                                    e0(phone)
                                    y0(e2_2.b_2.MOBILE)
                                } }
                            }
                            ds.k().F0(updated).commit()

                            // Returns the id of the existing contact, read before the update was
                            // committed.
                            return existing.id
                        }

                        return -1
                    } else {
                        val draft = r1_2().apply {
                            j8.h_2.d(this) { f(contactName) }
                            validNumbers.forEach { phone ->
                                j8.h_2.b(this) {
                                    e0(phone)
                                    y0(e2_2.b_2.MOBILE)
                                }
                            }
                        }

                        // A new contact's id comes from the committed draft, and is -1 when none
                        // is given back.
                        return ds.g().t0(draft).commit().E0(draft) ?: -1
                    }
            }
        }

        /**
         * Replace a phone number on an existing contact
         */
        fun replacePhoneNumber(context: Context, contact: Contact, oldNumber: String, newNumber: String): Boolean {
            // The result is true whenever the contact id is found, even if oldNumber matched no
            // phone. Only the first exact, unnormalized match is changed.
            return z7.n_2.b(context).a().C { s2_2.d(c.a, contact.id) }.j().firstOrNull()?.let { dbContact ->
                z7.n_2.b(context).k().F0(dbContact.h0 {
                    j8.b_2.d(this)
                        .firstOrNull { it.h() == oldNumber }
                        ?.apply {
                            e0(newNumber)
                            y0(e2_2.b_2.MOBILE)
                        }
                }).commit()

                true
            } ?: false
        }
    }
}
