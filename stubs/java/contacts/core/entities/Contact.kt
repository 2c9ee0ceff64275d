/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * A contact as read (Contact) and a copy of it being changed (MutableContact).
 */
package contacts.core.entities

class Contact internal constructor(
    val id: Long,
    val displayNamePrimary: String?,
    internal val rawContactIds: List<Long>,
    internal val phones: List<Phone>
) {
    fun mutableCopy(newValues: MutableContact.() -> Unit): MutableContact =
        MutableContact(id, displayNamePrimary, rawContactIds, phones).apply(newValues)
}

class MutableContact internal constructor(
    val id: Long,
    val displayNamePrimary: String?,
    internal val rawContactIds: List<Long>,
    originalPhones: List<Phone>
) {
    /** The phone rows the contact had when it was read. */
    internal val originalPhoneIds: List<Long> = originalPhones.map { it.id }

    internal val phones: MutableList<MutablePhoneEntity> =
        originalPhones.mapTo(ArrayList()) { it.mutableCopy() }
}
