/*
 * Holds a relationship as display text and a code, and passes it through a Parcel with both
 * strings written and read in the same order.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Relationship implements Parcelable {

    public String relationship;
    public String codeRelationship;

    public Relationship(String relationship, String codeRelationship) {
        this.relationship = relationship;
        this.codeRelationship = codeRelationship;
    }

    /**
     * Reads relationship, then codeRelationship, matching writeToParcel; changing the order on one
     * side only would exchange the two values.
     */
    protected Relationship(Parcel in) {
        relationship = in.readString();
        codeRelationship = in.readString();
    }

    public static final Creator<Relationship> CREATOR = new Creator<Relationship>() {
        @Override
        public Relationship createFromParcel(Parcel in) {
            return new Relationship(in);
        }

        @Override
        public Relationship[] newArray(int size) {
            return new Relationship[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(relationship);
        dest.writeString(codeRelationship);
    }

    /**
     * Returns only the display text, or null when it is unset.
     */
    @Override
    public String toString() {
        return relationship;
    }
}
