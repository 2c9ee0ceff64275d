/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * The phone numbers of a contact, and changing them on a MutableContact.
 */
package contacts.core.util

import contacts.core.entities.Contact
import contacts.core.entities.MutableContact
import contacts.core.entities.MutablePhoneEntity
import contacts.core.entities.NewPhone
import contacts.core.entities.Phone

fun Contact.phoneList(): List<Phone> = phones

fun MutableContact.phoneList(): List<MutablePhoneEntity> = phones

fun MutableContact.addPhone(configurePhone: NewPhone.() -> Unit) {
    phones.add(NewPhone().apply(configurePhone))
}

fun MutableContact.removeAllPhones() {
    phones.clear()
}
