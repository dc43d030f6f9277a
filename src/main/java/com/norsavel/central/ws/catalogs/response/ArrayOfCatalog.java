/*
 * Keeps a list of CatalogResponse items that can be written to and rebuilt from an Android Parcel,
 * so a parsed catalog result can be passed between components.
 */
package com.norsavel.central.ws.catalogs.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfCatalog extends ArrayList<CatalogResponse> implements Parcelable {

    public ArrayOfCatalog() {
    }

    protected ArrayOfCatalog(Parcel in) {
        // readArray rebuilds each element through its own CREATOR using this class's loader, in
        // the order writeToParcel wrote them; any element that is not a CatalogResponse makes the
        // cast throw ClassCastException.
        Object[] list= in.readArray(getClass().getClassLoader());
        for (Object obj : list) {
            this.add((CatalogResponse)obj);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArrayOfCatalog> CREATOR = new Creator<ArrayOfCatalog>() {
        @Override
        public ArrayOfCatalog createFromParcel(Parcel in) {
            return new ArrayOfCatalog(in);
        }

        @Override
        public ArrayOfCatalog[] newArray(int size) {
            return new ArrayOfCatalog[size];
        }
    };
}
