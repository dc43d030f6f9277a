/*
 * Holds one promotion's category, city, dates, id, image URL, short and long descriptions and
 * title. All ten fields are copied to and from an Android Parcel in one fixed order.
 */
package com.norsavel.central.ws.notifications.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Promotions implements Parcelable{


        public Integer CategoryId;
        public String CategoryName;
        public Integer CityId;
        /**
         * Start and end dates are kept as Strings, so no date parsing or checking takes place
         * here.
         */
        public String EndDate;
        public Integer Id;
        public String ImageUrl;
        public String LongDescription;
        public String ShortDescription;
        public String StartDate;
        public String Title;

    public static final Creator<Promotions> CREATOR = new Creator<Promotions>() {
        @Override
        public Promotions createFromParcel(Parcel source) {
            return new Promotions(source);
        }

        @Override
        public Promotions[] newArray(int size) {
            return new Promotions[size];
        }
    };

    public Promotions() {
    }

    /**
     * Reads the ten values in exactly the sequence writeToParcel writes them: CategoryId,
     * CategoryName, CityId, EndDate, Id, ImageUrl, LongDescription, ShortDescription, StartDate,
     * Title. A mismatch would put values into the wrong fields or fail on a cast, for example an
     * Integer read into a String field.
     */
    protected Promotions(Parcel in) {
        this.CategoryId = (Integer) in.readValue(null);
        this.CategoryName = (String) in.readValue(null);
        this.CityId = (Integer) in.readValue(null);
        this.EndDate = (String) in.readValue(null);
        this.Id = (Integer) in.readValue(null);
        this.ImageUrl = (String) in.readValue(null);
        this.LongDescription = (String) in.readValue(null);
        this.ShortDescription = (String) in.readValue(null);
        this.StartDate = (String) in.readValue(null);
        this.Title = (String) in.readValue(null);
    }

    /**
     * Each value goes through writeValue, which also records nulls, so unset fields round-trip as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.CategoryId);
        dest.writeValue(this.CategoryName);
        dest.writeValue(this.CityId);
        dest.writeValue(this.EndDate);
        dest.writeValue(this.Id);
        dest.writeValue(this.ImageUrl);
        dest.writeValue(this.LongDescription);
        dest.writeValue(this.ShortDescription);
        dest.writeValue(this.StartDate);
        dest.writeValue(this.Title);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
