/*
 * Describes one coverage entry (id, coverage name, plan, optional flag and alias) that Gson fills
 * from the JSON keys named by @SerializedName and that travels between components as a Parcel. The
 * boxed fields are written with writeValue and read back in the same order with readValue and a
 * cast. The optional flag uses a one-byte three-state code, so null is kept.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoverageInformationModel implements Parcelable
{

    /**
     * The JSON keys are lowercase and differ in case from the Java fields, so renaming a field is
     * harmless, but changing an annotation changes which key is read.
     */
    @SerializedName("id")
    private Integer iD;
    @SerializedName("cobertura")
    private String Cobertura;
    @SerializedName("plan")
    private String Plan;
    @SerializedName("opcional")
    private Boolean Opcional;
    @SerializedName("alias")
    private String Alias;

    public CoverageInformationModel() {
    }

    public CoverageInformationModel(Integer iD, String cobertura, String plan, Boolean opcional, String alias) {
        this.iD = iD;
        Cobertura = cobertura;
        Plan = plan;
        Opcional = opcional;
        Alias = alias;
    }

    protected CoverageInformationModel(Parcel in) {
        // readValue returns whatever type writeValue tagged, so a null iD comes back as null; if
        // the read order drifted from the write order, a cast could throw ClassCastException.
        iD = (Integer) in.readValue(null);
        Cobertura = (String) in.readValue(null);
        Plan = (String) in.readValue(null);
        // 0 = null, 1 = true, 2 = false
        byte OpcionalVal = in.readByte();
        Opcional = OpcionalVal == 0x00 ? null : OpcionalVal == 0x01;
        Alias = (String) in.readValue(null);
    }

    public static final Parcelable.Creator<CoverageInformationModel> CREATOR = new Parcelable.Creator<CoverageInformationModel>() {
        @Override
        public CoverageInformationModel createFromParcel(Parcel in) {
            return new CoverageInformationModel(in);
        }

        @Override
        public CoverageInformationModel[] newArray(int size) {
            return new CoverageInformationModel[size];
        }
    };

    public static Parcelable.Creator<CoverageInformationModel> getCREATOR() {
        return CREATOR;
    }

    public Integer getiD() {
        return iD;
    }

    public void setiD(Integer iD) {
        this.iD = iD;
    }

    public String getCobertura() {
        return Cobertura;
    }

    public void setCobertura(String cobertura) {
        Cobertura = cobertura;
    }

    public String getPlan() {
        return Plan;
    }

    public void setPlan(String plan) {
        Plan = plan;
    }

    public Boolean getOpcional() {
        return Opcional;
    }

    public void setOpcional(Boolean opcional) {
        Opcional = opcional;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(iD);
        dest.writeValue(Cobertura);
        dest.writeValue(Plan);
        // Writes 0 for null, 1 for true and 2 for false; when reading, any byte other than 0 or 1
        // becomes false.
        dest.writeByte((byte) (Opcional == null ? 0x00 : Opcional ? 0x01 : 0x02));
        dest.writeValue(Alias);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns only Alias, or null when it is unset.
     */
    @Override
    public String toString() {
        return Alias;
    }
}
