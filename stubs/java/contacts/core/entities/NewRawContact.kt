/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * A contact to insert (NewRawContact) and its name (NewName).
 */
package contacts.core.entities

class NewName(var displayName: String? = null)

class NewRawContact {
    var name: NewName? = null
    internal val phones: MutableList<NewPhone> = ArrayList()
}
