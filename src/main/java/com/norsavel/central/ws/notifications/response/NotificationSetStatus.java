/*
 * Holds a device id, an id, a Boolean result, a state and a user id, and copies these five fields
 * through an Android Parcel. The transient xmlSource field is left out of the parcel.
 */
package com.norsavel.central.ws.notifications.response;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationSetStatus implements Parcelable{


    public Long DeviceId;
    public Integer Id;
    public Boolean Result;
    public String State;
    public String UserId;

    /**
     * Being transient and not written by writeToParcel, this value never crosses a parcel. An
     * instance built by the Parcel constructor therefore returns null from getOriginalXmlSource.
     */
    private transient Object xmlSource;

    public static final Creator<NotificationSetStatus> CREATOR = new Creator<NotificationSetStatus>() {
        @Override
        public NotificationSetStatus createFromParcel(Parcel source) {
            return new NotificationSetStatus(source);
        }

        @Override
        public NotificationSetStatus[] newArray(int size) {
            return new NotificationSetStatus[size];
        }
    };

    public NotificationSetStatus() {
    }

    /**
     * Reads the five values in the same order writeToParcel writes them. DeviceId comes back as a
     * Long and Result as a Boolean, each possibly null, and a null loader suffices for these boxed
     * types.
     */
    private NotificationSetStatus(Parcel in) {
        this.DeviceId = (Long) in.readValue(null);
        this.Id = (Integer) in.readValue(null);
        this.Result = (Boolean) in.readValue(null);
        this.State = (String) in.readValue(null);
        this.UserId = (String) in.readValue(null);
    }

    /**
     * The original XML source as returned by the source.
     * <p><b><i>Could return null.</i></b></p>
     */
    public Object getOriginalXmlSource() { return xmlSource; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.DeviceId);
        dest.writeValue(this.Id);
        dest.writeValue(this.Result);
        dest.writeValue(this.State);
        dest.writeValue(this.UserId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
