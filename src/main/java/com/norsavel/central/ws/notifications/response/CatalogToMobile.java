/*
 * Holds one catalog entry as code, name and value strings and copies them to and from an Android
 * Parcel. Its text form is the name alone.
 */
package com.norsavel.central.ws.notifications.response;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class CatalogToMobile implements Parcelable{


    public String Code;
    public String Name;
    public String Value;

    public static final Creator<CatalogToMobile> CREATOR = new Creator<CatalogToMobile>() {
        @Override
        public CatalogToMobile createFromParcel(Parcel source) {
            return new CatalogToMobile(source);
        }

        @Override
        public CatalogToMobile[] newArray(int size) {
            return new CatalogToMobile[size];
        }
    };

    public CatalogToMobile() {
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them. A null loader is enough for
     * String values, and the lint check that flags this is suppressed.
     */
    @SuppressLint("ParcelClassLoader")
    private CatalogToMobile(Parcel in) {
        this.Code = (String) in.readValue(null);
        this.Name = (String) in.readValue(null);
        this.Value = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.Code);
        dest.writeValue(this.Name);
        dest.writeValue(this.Value);
    }

    /**
     * Returns Name as-is, so it returns null when Name is unset.
     */
    @Override
    public String toString() {
        return Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
