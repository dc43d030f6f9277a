/*
 * Holds a list of notifications with a total count and a count of new ones. It is filled from JSON
 * through Gson names and copied through an Android Parcel.
 */
package com.norsavel.central.ws.notifications.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetNotificationsResponse implements Parcelable{


    /**
     * Gson fills these public fields from the JSON keys given in the annotations, not from the
     * field names.
     */
    @SerializedName("Notificaciones")
    public ArrayOfNotification Notifications;
    @SerializedName("Total")
    public Integer Total;
    @SerializedName("TotalNuevos")
    public Integer TotalNew;

    public static final Creator<GetNotificationsResponse> CREATOR = new Creator<GetNotificationsResponse>() {
        @Override
        public GetNotificationsResponse createFromParcel(Parcel source) {
            return new GetNotificationsResponse(source);
        }

        @Override
        public GetNotificationsResponse[] newArray(int size) {
            return new GetNotificationsResponse[size];
        }
    };

    public GetNotificationsResponse() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The list needs this class's loader
     * so its Parcelable type and elements can be rebuilt, while the Integer counts need none and
     * may come back null.
     */
    private GetNotificationsResponse(Parcel in) {
        this.Notifications = (ArrayOfNotification) in.readValue(getClass().getClassLoader());
        this.Total = (Integer) in.readValue(null);
        this.TotalNew = (Integer) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.Notifications);
        dest.writeValue(this.Total);
        dest.writeValue(this.TotalNew);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
