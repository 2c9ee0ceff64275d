/*
 * Holds an email entry that can be redacted, and writes it to an Android Parcel field by field for
 * the CREATOR to rebuild by reading in the same order. Any change to the write order must be
 * mirrored in createFromParcel.
 */
package email.model

import android.os.Parcel
import android.os.Parcelable

data class NewEmail(
    override val type: EmailRecord.EmailType? = null,
    override val label: String? = null,
    override val address: String? = null,
    override val isReadOnly: Boolean = false,
    val isRedacted: Boolean = false,
) : EmailRecord, Parcelable, Redactable, Timestamped {
    // Masks the address and marks the copy as redacted
    override fun redact(): NewEmail {
        // A null address stays null, and type, label and the read-only flag carry over unchanged.
        return copy(
            address = address?.let { maskAddress(it) },
            isRedacted = true
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 or 1 flag tells the reader whether a type name follows, so a null type
        // writes no string.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        parcel.writeString(label)
        parcel.writeString(address)
        // Booleans travel as ints, and any nonzero value reads back as true.
        parcel.writeInt(if (isReadOnly) 1 else 0)
        parcel.writeInt(if (isRedacted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewEmail> {
        override fun createFromParcel(parcel: Parcel): NewEmail {
            // valueOf throws if the stored name matches no EmailType constant.
            return NewEmail(
                parcel.readInt().takeIf { it != 0 }?.let { EmailRecord.EmailType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NewEmail?> {
            return arrayOfNulls(size)
        }
    }

}
