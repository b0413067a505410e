/*
 * Wraps a list of contacts under the JSON key contacts and carries it through a Parcel.
 */
package contact

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ContactUpload : Parcelable {

    @SerializedName("contacts")
    var contacts: List<Contact>? = null

    /**
     * The empty constructor leaves contacts null until it is set.
     */
    constructor()

    override fun toString(): String {
        return "ContactUploadObj{contactList=$contacts}"
    }

    protected constructor(`in`: Parcel) {
        contacts = `in`.createTypedArrayList(Contact.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as a typed list and read back with Contact.CREATOR, so a null list round-trips
        // as null.
        dest.writeTypedList(contacts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactUpload> {
        override fun createFromParcel(parcel: Parcel): ContactUpload {
            return ContactUpload(parcel)
        }

        override fun newArray(size: Int): Array<ContactUpload?> {
            return arrayOfNulls(size)
        }
    }
}
