/*
 * Wraps a paged JSON result whose "Entidades" key fills an ArrayOfPrestadorFavorito and whose
 * "TotalRegistros" key fills an Integer count. Both are parcelled: the list object through
 * writeParcelable, then the count behind a presence byte. CREATOR rebuilds the object through the
 * protected constructor, which reads in the same order.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderFavoriteResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayOfPrestadorFavorito arrayOfPrestadorFavorito;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected ProviderFavoriteResponse(Parcel in) {
        // The class loader of ArrayOfPrestadorFavorito lets readParcelable resolve the class name
        // written by writeParcelable; a null list comes back null.
        arrayOfPrestadorFavorito = in.readParcelable(ArrayOfPrestadorFavorito.class.getClassLoader());
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(arrayOfPrestadorFavorito, flags);
        // 0 marks a null count; otherwise 1 and the int follow. For example, 12 records is written
        // as 1 then 12.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProviderFavoriteResponse> CREATOR = new Creator<ProviderFavoriteResponse>() {
        @Override
        public ProviderFavoriteResponse createFromParcel(Parcel in) {
            return new ProviderFavoriteResponse(in);
        }

        @Override
        public ProviderFavoriteResponse[] newArray(int size) {
            return new ProviderFavoriteResponse[size];
        }
    };
}
