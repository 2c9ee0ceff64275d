/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * Filling in a NewRawContact.
 */
package contacts.core.util

import contacts.core.entities.NewName
import contacts.core.entities.NewPhone
import contacts.core.entities.NewRawContact

fun NewRawContact.setName(configureName: NewName.() -> Unit) {
    name = (name ?: NewName()).apply(configureName)
}

fun NewRawContact.addPhone(configurePhone: NewPhone.() -> Unit) {
    phones.add(NewPhone().apply(configurePhone))
}
