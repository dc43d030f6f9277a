/*
 * One page of corporate benefits from the service: the list under "Entidades" and the count under
 * "TotalRegistros", filled by Gson and made Parcelable. The list is written first with
 * writeTypedList and read back with BenefitCorporate.CREATOR. The nullable count follows as a
 * presence byte plus an int, so both methods depend on that order.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BenefitsCorporateResponse implements Parcelable {

    @SerializedName("Entidades")
    public List<BenefitCorporate> benefitCorporateList;

    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected BenefitsCorporateResponse(Parcel in) {
        // A null list written by writeTypedList comes back as null rather than empty, so callers
        // must check it before iterating.
        this.benefitCorporateList = in.createTypedArrayList(BenefitCorporate.CREATOR);
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    public static final Creator<BenefitsCorporateResponse> CREATOR = new Creator<BenefitsCorporateResponse>() {
        @Override
        public BenefitsCorporateResponse createFromParcel(Parcel in) {
            return new BenefitsCorporateResponse(in);
        }

        @Override
        public BenefitsCorporateResponse[] newArray(int size) {
            return new BenefitsCorporateResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(benefitCorporateList);
        // For example, a count of 25 is written as byte 1 then int 25, and a null count as byte 0
        // alone.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }
}
