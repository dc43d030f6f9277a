/*
 * Pairs a coverage id with a plan id, both nullable Integers, and passes them through a Parcel
 * with a presence byte before each int so that null values survive.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanCoverage implements Parcelable {

    public Integer idCoverage;
    public Integer idPlan;

    public PlanCoverage(Integer idCoverage, Integer idPlan) {
        this.idCoverage = idCoverage;
        this.idPlan = idPlan;
    }

    /**
     * Reads idCoverage, then idPlan; a 0 byte means null with no int after it. For example,
     * idCoverage null and idPlan 7 are stored as byte 0, then byte 1, then int 7.
     */
    protected PlanCoverage(Parcel in) {
        if (in.readByte() == 0) {
            idCoverage = null;
        } else {
            idCoverage = in.readInt();
        }
        if (in.readByte() == 0) {
            idPlan = null;
        } else {
            idPlan = in.readInt();
        }
    }

    public static final Creator<PlanCoverage> CREATOR = new Creator<PlanCoverage>() {
        @Override
        public PlanCoverage createFromParcel(Parcel in) {
            return new PlanCoverage(in);
        }

        @Override
        public PlanCoverage[] newArray(int size) {
            return new PlanCoverage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the constructor's read order, idCoverage first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (idCoverage == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(idCoverage);
        }
        if (idPlan == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(idPlan);
        }
    }
}
