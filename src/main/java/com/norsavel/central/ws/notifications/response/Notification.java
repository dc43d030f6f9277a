/*
 * Holds one notification's category, data, id, message, state and title, and copies these six
 * fields to and from an Android Parcel.
 */
package com.norsavel.central.ws.notifications.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Notification implements Parcelable{


    public String Category;
    public String Data;
    public Integer Id;
    public String Message;
    public String State;
    public String Tittle;

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public Notification() {
    }

    /**
     * Reads each field with readValue in exactly the order writeToParcel writes them, so any
     * added, removed or reordered field must change in both places. Null fields stay null, and a
     * null loader suffices for String and Integer.
     */
    protected Notification(Parcel in) {
        this.Category = (String) in.readValue(null);
        this.Data = (String) in.readValue(null);
        this.Id = (Integer) in.readValue(null);
        this.Message = (String) in.readValue(null);
        this.State = (String) in.readValue(null);
        this.Tittle = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.Category);
        dest.writeValue(this.Data);
        dest.writeValue(this.Id);
        dest.writeValue(this.Message);
        dest.writeValue(this.State);
        dest.writeValue(this.Tittle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
