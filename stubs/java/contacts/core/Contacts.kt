/*
 * Stand-in for the contacts-android library (not served here): a small replacement over Android's
 * ContactsContract that does the real queries, inserts and updates, for the parts the app calls.
 * The entry point: queries, inserts and updates on the device's contacts.
 */
package contacts.core

import android.content.Context
import contacts.core.log.EmptyLogger
import contacts.core.log.Logger

interface Contacts {
    val applicationContext: Context
    val logger: Logger

    fun query(): Query

    fun insert(): Insert

    fun update(): Update
}

@Suppress("FunctionName")
fun Contacts(context: Context, logger: Logger = EmptyLogger()): Contacts =
    ContactsImpl(context.applicationContext, logger)

private class ContactsImpl(
    override val applicationContext: Context,
    override val logger: Logger
) : Contacts {
    override fun query(): Query = Query(this)

    override fun insert(): Insert = Insert(this)

    override fun update(): Update = Update(this)
}
