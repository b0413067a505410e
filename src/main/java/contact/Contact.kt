/*
 * Holds a contact with its name, emails and numbers, for Gson and for transfer through a Parcel.
 * Identity is the contact id alone, since equals and hashCode use only it. compareTo orders by
 * displayName, so two contacts with the same name compare as 0 yet stay unequal.
 */
package contact

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Contact : Parcelable, Comparable<Contact> {
    private val contactId: Long

    /**
     * lateinit means a contact made with the id constructor must have displayName set before
     * compareTo, toString or writeToParcel, each of which throws otherwise.
     */
    @SerializedName("name")
    lateinit var displayName: String

    @SerializedName("emails")
    var emails: ArrayList<String> = ArrayList()
        private set

    @SerializedName("numbers")
    var numbers: ArrayList<String> = ArrayList()
        private set

    constructor(contactId: Long) {
        this.contactId = contactId
    }

    protected constructor(`in`: Parcel) {
        contactId = `in`.readLong()
        displayName = `in`.readString() ?: ""
        emails = `in`.createStringArrayList() ?: ArrayList()
        numbers = `in`.createStringArrayList() ?: ArrayList()
    }

    override fun compareTo(contact: Contact): Int {
        return displayName.compareTo(contact.displayName)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false
        val contact = obj as Contact
        return contactId == contact.contactId
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits into the low ones, so an id of 1 gives 1.
        return (contactId xor contactId.ushr(32)).toInt()
    }

    override fun toString(): String {
        return "{name = " + displayName + ", numbers = " + numbers + ", emails= " + emails + "}"
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The write order (id, name, emails, numbers) must match the order the Parcel constructor
        // reads them.
        parcel.writeLong(contactId)
        parcel.writeString(displayName)
        parcel.writeStringList(emails)
        parcel.writeStringList(numbers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
