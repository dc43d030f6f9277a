/*
 * Holds a gender as display text, a code and an abbreviation, and passes it through a Parcel with
 * the three strings written and read in the same order.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gender implements Parcelable {

    public String gender;
    public String codeGender;
    public String abbreviationGender;

    public Gender(String gender, String codeGender, String abbreviationGender) {
        this.gender = gender;
        this.codeGender = codeGender;
        this.abbreviationGender = abbreviationGender;
    }

    public Gender(){

    }

    /**
     * Reads gender, codeGender and abbreviationGender in the order writeToParcel writes them, so
     * both sides must change together.
     */
    protected Gender(Parcel in) {
        gender = in.readString();
        codeGender = in.readString();
        abbreviationGender = in.readString();
    }

    public static final Creator<Gender> CREATOR = new Creator<Gender>() {
        @Override
        public Gender createFromParcel(Parcel in) {
            return new Gender(in);
        }

        @Override
        public Gender[] newArray(int size) {
            return new Gender[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gender);
        dest.writeString(codeGender);
        dest.writeString(abbreviationGender);
    }

    /**
     * Returns only the display text, or null when it is unset.
     */
    @Override
    public String toString() {
        return gender;
    }
}
