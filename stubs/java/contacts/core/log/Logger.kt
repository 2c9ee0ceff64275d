/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * Where the library's operations write their log lines.
 */
package contacts.core.log

interface Logger {
    /** When true, the lines leave out the values (names, numbers). */
    val redactMessages: Boolean

    fun log(message: String)
}

class EmptyLogger : Logger {
    override val redactMessages: Boolean = true

    override fun log(message: String) {
    }
}
