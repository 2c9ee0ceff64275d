/*
 * Keeps a note's text with read-only and redacted flags, makes redacted copies, and moves itself
 * through an Android Parcel in a fixed field order.
 */
package email.model

import android.os.Parcel
import android.os.Parcelable

data class NewNote @JvmOverloads constructor(
        override var note: String? = null,
        override var isReadOnly: Boolean = false,
        val isRedacted: Boolean = false) : Note, Redactable, Draftable {

    /**
     * A null note stays null, and the copy keeps isReadOnly.
     */
    override fun toRedacted() = copy(
            note = note?.redact(),
            isRedacted = true)

    companion object CREATOR : Parcelable.Creator<NewNote> {
        // Reads in writeToParcel's order: note, read-only flag, then redacted flag.
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            NewNote(
                    readString(),
                    readInt() != 0,
                    readInt() != 0)
        }
        override fun newArray(size: Int) = arrayOfNulls<NewNote?>(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(note)
        // Booleans are written as 1 or 0.
        writeInt(if (isReadOnly) 1 else 0)
        writeInt(if (isRedacted) 1 else 0)
    }
}
