/*
 * Holds provider, specialty, ODA and user fields and moves them through an Android Parcel. CREATOR
 * rebuilds instances from what writeToParcel wrote.
 */
package com.norsavel.central.ws.dao

import android.os.Parcel
import android.os.Parcelable

class QualificationProvider() : Parcelable {
    var IdProvider: Int = 0
    var NameProvider: String? = null
    var Specialty: String? = null
    var IdOda: Int = 0
    var IdUser: String? = null
    var CodeSpecialty: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with ints and strings
     * interleaved. Reordering either side alone misaligns every later field.
     */
    private constructor(parcel: Parcel) : this() {
        IdProvider = parcel.readInt()
        NameProvider = parcel.readString()
        Specialty = parcel.readString()
        IdOda = parcel.readInt()
        IdUser = parcel.readString()
        CodeSpecialty = parcel.readString()
    }

    /**
     * Nullable strings are written as null, so a null name or id comes back null after
     * unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(IdProvider)
        dest.writeString(NameProvider)
        dest.writeString(Specialty)
        dest.writeInt(IdOda)
        dest.writeString(IdUser)
        dest.writeString(CodeSpecialty)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QualificationProvider> {
        override fun createFromParcel(parcel: Parcel): QualificationProvider {
            return QualificationProvider(parcel)
        }

        override fun newArray(size: Int): Array<QualificationProvider?> {
            return arrayOfNulls(size)
        }
    }
}
