/*
 * Holds one contract record that Gson fills from JSON through the @SerializedName keys, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fields into a
 * Parcel in a fixed order. The protected Parcel constructor, reached through CREATOR, reads them
 * back in exactly that order. The nested Titular, Beneficiario and Cobertura objects are handled
 * by their own parcel code. Nullable numbers are preceded by a presence byte and Booleans are
 * stored as a three-state byte, so null survives the round trip. The three DateTime fields take
 * part in JSON mapping only and are left out of the parcel layout.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class Contrato implements Parcelable {

    @SerializedName("Region")
    public String Region;
    @SerializedName("Producto")
    public String Producto;
    @SerializedName("Numero")
    public Integer Numero;
    @SerializedName("CodigoPlan")
    public String CodigoPlan;
    @SerializedName("Codigo")
    public Integer Codigo;
    @SerializedName("Estado")
    public String Estado;
    @SerializedName("NombrePlan")
    public String NombrePlan;
    @SerializedName("CoberturaMaxima")
    public Integer CoberturaMaxima;
    @SerializedName("Nivel")
    public Integer Nivel;
    @SerializedName("Version")
    public Integer Version;
    @SerializedName("Titular")
    public Titular Titular;
    @SerializedName("DeducibleTotal")
    public Integer DeducibleTotal;
    @SerializedName("CuotaMensual")
    public Double CuotaMensual;
    @SerializedName("PeriodoPago")
    public String PeriodoPago;
    @SerializedName("BancoPagoInteligente")
    public String BancoPagoInteligente;
    @SerializedName("TipoCuentaPagoInteligente")
    public String TipoCuentaPagoInteligente;
    @SerializedName("NumeroCuentaPagoInteligente")
    public String NumeroCuentaPagoInteligente;
    @SerializedName("Beneficiarios")
    public ArrayList<Beneficiario> Beneficiarios;
    @SerializedName("TieneImpedimento")
    public Boolean TieneImpedimento;
    @SerializedName("MotivoImpedimento")
    public String MotivoImpedimento;
    @SerializedName("EsMoroso")
    public Boolean EsMoroso;
    @SerializedName("NombreComercialPlan")
    public String NombreComercialPlan;
    /**
     * Like FechaVigencia and FechaProximoPago, this DateTime is never written to or read from the
     * Parcel, so a copy rebuilt through CREATOR has it null.
     */
    @SerializedName("FechaInicio")
    public DateTime FechaInicio;
    @SerializedName("FechaVigencia")
    public DateTime FechaVigencia;
    @SerializedName("FormaPago")
    public String FormaPago;
    @SerializedName("NumeroCuentaPago")
    public String NumeroCuentaPago;
    @SerializedName("CuotasMora")
    public Integer CuotasMora;
    @SerializedName("MontoMora")
    public Double MontoMora;
    @SerializedName("CodigoPmf")
    public String CodigoPmf;
    @SerializedName("Coberturas")
    public ArrayList<Cobertura> Coberturas;
    @SerializedName("FechaProximoPago")
    public DateTime FechaProximoPago;
    public Boolean EnrolamientoCorp;
    public String CodBase64;
    public String IdRegister;
    @SerializedName("Empresa")
    public String Empresa;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel stores no field names,
     * so adding, removing or reordering a field on one side only shifts every later read onto the
     * wrong bytes.
     */
    protected Contrato(Parcel in) {
        Region = in.readString();
        Producto = in.readString();
        // Presence byte: 0 means the Integer was null and no int follows; any other value means an
        // int follows. For example, Numero=null is written as just 0, and Numero=7 is written as 1
        // then 7.
        if (in.readByte() == 0) {
            Numero = null;
        } else {
            Numero = in.readInt();
        }
        CodigoPlan = in.readString();
        if (in.readByte() == 0) {
            Codigo = null;
        } else {
            Codigo = in.readInt();
        }
        Estado = in.readString();
        NombrePlan = in.readString();
        if (in.readByte() == 0) {
            CoberturaMaxima = null;
        } else {
            CoberturaMaxima = in.readInt();
        }
        if (in.readByte() == 0) {
            Nivel = null;
        } else {
            Nivel = in.readInt();
        }
        if (in.readByte() == 0) {
            Version = null;
        } else {
            Version = in.readInt();
        }
        // The nested Titular is read with its own class loader so that its CREATOR can be found; a
        // null written by writeParcelable comes back as null.
        Titular = in.readParcelable(Titular.class.getClassLoader());
        if (in.readByte() == 0) {
            DeducibleTotal = null;
        } else {
            DeducibleTotal = in.readInt();
        }
        if (in.readByte() == 0) {
            CuotaMensual = null;
        } else {
            CuotaMensual = in.readDouble();
        }
        PeriodoPago = in.readString();
        BancoPagoInteligente = in.readString();
        TipoCuentaPagoInteligente = in.readString();
        NumeroCuentaPagoInteligente = in.readString();
        // createTypedArrayList rebuilds each element with Beneficiario.CREATOR and returns null
        // when writeTypedList was given a null list.
        Beneficiarios = in.createTypedArrayList(Beneficiario.CREATOR);
        byte tmpTieneImpedimento = in.readByte();
        // Three-state decode: 0 gives null, 1 gives true, and any other byte gives false
        // (writeToParcel uses 2 for false).
        TieneImpedimento = tmpTieneImpedimento == 0 ? null : tmpTieneImpedimento == 1;
        MotivoImpedimento = in.readString();
        byte tmpEsMoroso = in.readByte();
        EsMoroso = tmpEsMoroso == 0 ? null : tmpEsMoroso == 1;
        NombreComercialPlan = in.readString();
        // FormaPago follows NombreComercialPlan directly because the DateTime fields declared
        // between them are skipped by both methods.
        FormaPago = in.readString();
        NumeroCuentaPago = in.readString();
        if (in.readByte() == 0) {
            CuotasMora = null;
        } else {
            CuotasMora = in.readInt();
        }
        if (in.readByte() == 0) {
            MontoMora = null;
        } else {
            MontoMora = in.readDouble();
        }
        CodigoPmf = in.readString();
        // Same as Beneficiarios: each element is rebuilt by Cobertura.CREATOR, and a written null
        // list reads back as null.
        Coberturas = in.createTypedArrayList(Cobertura.CREATOR);
        byte tmpEnrolamientoCorp = in.readByte();
        EnrolamientoCorp = tmpEnrolamientoCorp == 0 ? null : tmpEnrolamientoCorp == 1;
        CodBase64 = in.readString();
        IdRegister = in.readString();
        Empresa = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Region);
        dest.writeString(Producto);
        if (Numero == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Numero);
        }
        dest.writeString(CodigoPlan);
        if (Codigo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Codigo);
        }
        dest.writeString(Estado);
        dest.writeString(NombrePlan);
        if (CoberturaMaxima == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CoberturaMaxima);
        }
        if (Nivel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Nivel);
        }
        if (Version == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Version);
        }
        // writeParcelable records the Titular's class name ahead of its own data, or a null marker
        // when Titular is null, which is what readParcelable expects.
        dest.writeParcelable(Titular, flags);
        if (DeducibleTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(DeducibleTotal);
        }
        if (CuotaMensual == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(CuotaMensual);
        }
        dest.writeString(PeriodoPago);
        dest.writeString(BancoPagoInteligente);
        dest.writeString(TipoCuentaPagoInteligente);
        dest.writeString(NumeroCuentaPagoInteligente);
        dest.writeTypedList(Beneficiarios);
        // One byte covers all three Boolean states, 0 for null, 1 for true and 2 for false, so no
        // separate presence flag is needed.
        dest.writeByte((byte) (TieneImpedimento == null ? 0 : TieneImpedimento ? 1 : 2));
        dest.writeString(MotivoImpedimento);
        dest.writeByte((byte) (EsMoroso == null ? 0 : EsMoroso ? 1 : 2));
        dest.writeString(NombreComercialPlan);
        dest.writeString(FormaPago);
        dest.writeString(NumeroCuentaPago);
        if (CuotasMora == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CuotasMora);
        }
        if (MontoMora == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(MontoMora);
        }
        dest.writeString(CodigoPmf);
        dest.writeTypedList(Coberturas);
        dest.writeByte((byte) (EnrolamientoCorp == null ? 0 : EnrolamientoCorp ? 1 : 2));
        dest.writeString(CodBase64);
        dest.writeString(IdRegister);
        dest.writeString(Empresa);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling a Contrato, for example through
     * readParcelable or createTypedArrayList. newArray supplies correctly typed arrays.
     */
    public static final Creator<Contrato> CREATOR = new Creator<Contrato>() {
        @Override
        public Contrato createFromParcel(Parcel in) {
            return new Contrato(in);
        }

        @Override
        public Contrato[] newArray(int size) {
            return new Contrato[size];
        }
    };
}
