/*
 * Holds one catalog item as read from the service and makes it Parcelable. Each nullable Integer
 * is written as a presence byte, 0 for null or 1 followed by the int, and the four strings follow
 * in a fixed order. The Parcel constructor must read the values in exactly the order writeToParcel
 * writes them.
 */
package com.norsavel.central.ws.catalogs.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogResponse implements Parcelable {

    public Integer IdItem;
    public Object Padre;
    public Integer IdCatalogo;
    public String Nombre;
    public String Codigo;
    public String Descripcion;
    public String Estado;

    protected CatalogResponse(Parcel in) {
        // For example, IdItem 5 is read as byte 1 then int 5, while a leading byte 0 means no int
        // follows and the field stays null.
        if (in.readByte() == 0) {
            IdItem = null;
        } else {
            IdItem = in.readInt();
        }
        if (in.readByte() == 0) {
            IdCatalogo = null;
        } else {
            IdCatalogo = in.readInt();
        }
        Nombre = in.readString();
        Codigo = in.readString();
        Descripcion = in.readString();
        Estado = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: IdItem, IdCatalogo, then Nombre,
        // Codigo, Descripcion and Estado.
        if (IdItem == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(IdItem);
        }
        if (IdCatalogo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(IdCatalogo);
        }
        dest.writeString(Nombre);
        dest.writeString(Codigo);
        dest.writeString(Descripcion);
        dest.writeString(Estado);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogResponse> CREATOR = new Creator<CatalogResponse>() {
        @Override
        public CatalogResponse createFromParcel(Parcel in) {
            return new CatalogResponse(in);
        }

        @Override
        public CatalogResponse[] newArray(int size) {
            return new CatalogResponse[size];
        }
    };

    @Override
    public String toString() {
        // Returns only Nombre, which is null when the service sent no name.
        return this.Nombre;
    }
}
