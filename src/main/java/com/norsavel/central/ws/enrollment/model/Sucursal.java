/*
 * Holds one record that is read from and written to JSON through Gson. Each private field is bound
 * to a fixed JSON key by @SerializedName, and Gson reads and writes those fields by reflection,
 * not through the accessors. When deserializing, Gson builds the object with the implicit
 * no-argument constructor and fills only the keys found in the input, so any key that is absent or
 * JSON null leaves its field null. The declared Java type of each field decides how a value is
 * parsed: Integer and Boolean fields reject some JSON shapes, String fields keep text, and Object
 * fields take any JSON value. The getter and setter pairs only read and replace the field
 * references, with no checks, conversion or state shared between them.
 */
package com.norsavel.central.ws.enrollment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The annotation only stops tools from warning about members that no code in this file reads. It
 * does not change which fields Gson maps or how it maps them.
 */
@SuppressWarnings("unused")
public class Sucursal {

    @Expose
    @SerializedName("NumeroEmpresa")
    private Integer numeroEmpresa;
    /**
     * Declared as Object, so Gson's ObjectTypeAdapter picks the runtime type from the JSON value
     * itself: an object becomes a LinkedTreeMap, an array an ArrayList, a number a Double, a
     * string a String and a boolean a Boolean. For example, "Empresa": 5 arrives as the Double
     * 5.0. When serialized again it is written as 5.0, not 5.
     */
    @Expose
    @SerializedName("Empresa")
    private Object empresa;
    /**
     * Integer fields are read through JsonReader.nextInt. The value 7 and the quoted string "7"
     * both give 7, and 7.0 also gives 7 because the parsed double equals its int cast. A value of
     * 7.5 makes the whole parse fail with a JsonSyntaxException.
     */
    @Expose
    @SerializedName("Numero")
    private Integer numero;
    /**
     * This numeric key and the Object-typed AgenteVenta key below are bound independently. Nothing
     * in this class keeps the two consistent, so setting one leaves the other unchanged.
     */
    @Expose
    @SerializedName("CodigoAgenteVenta")
    private Integer codigoAgenteVenta;
    @Expose
    @SerializedName("AgenteVenta")
    private Object agenteVenta;
    /**
     * String fields go through Gson's string adapter, which also accepts JSON numbers and booleans
     * and keeps their text. For example, "Nombre": 123 becomes "123" and true becomes "true". A
     * JSON object or array in this position aborts the whole parse with a JsonSyntaxException.
     */
    @Expose
    @SerializedName("Nombre")
    private String nombre;
    @Expose
    @SerializedName("CodigoCiudad")
    private Integer codigoCiudad;
    /**
     * Unlike CodigoCiudad above, this key is typed Object, so it can hold a nested JSON object as
     * a map. Reading anything from it needs a cast to Map or to another runtime type.
     */
    @Expose
    @SerializedName("Ciudad")
    private Object ciudad;
    @Expose
    @SerializedName("Barrio")
    private String barrio;
    @Expose
    @SerializedName("Calle")
    private String calle;
    @Expose
    @SerializedName("Zona")
    private String zona;
    @Expose
    @SerializedName("Casilla")
    private Object casilla;
    /**
     * Telefono is a String, while TelefonoLista further down is an Object. A JSON array sent under
     * Telefono therefore fails the parse, whereas the same array under TelefonoLista becomes an
     * ArrayList.
     */
    @Expose
    @SerializedName("Telefono")
    private String telefono;
    @Expose
    @SerializedName("Fax")
    private Object fax;
    @Expose
    @SerializedName("Email")
    private Object email;
    @Expose
    @SerializedName("NombresRepresentante")
    private String nombresRepresentante;
    @Expose
    @SerializedName("ApellidosRepresentante")
    private String apellidosRepresentante;
    @Expose
    @SerializedName("CargoRepresentante")
    private String cargoRepresentante;
    @Expose
    @SerializedName("CedulaRepresentante")
    private String cedulaRepresentante;
    /**
     * Integer range is checked on read. A value such as 3000000000 does not survive the int cast
     * unchanged, so nextInt rejects it and the whole deserialization fails instead of wrapping
     * around.
     */
    @Expose
    @SerializedName("CodigoSucursal")
    private Integer codigoSucursal;
    /**
     * The JSON key Sucursal is typed Object even though the class has the same name. A nested
     * object here is therefore read as a LinkedTreeMap of string keys, not as another instance of
     * this class.
     */
    @Expose
    @SerializedName("Sucursal")
    private Object sucursal;
    /**
     * Boolean fields accept a JSON true or false, or a string passed to Boolean.parseBoolean. So
     * "TRUE" gives true, and "yes" or "1" give false without any error. A bare number such as 1 is
     * not accepted and fails the parse.
     */
    @Expose
    @SerializedName("PresentaGarantia")
    private Boolean presentaGarantia;
    /**
     * Like every Integer field, this one stays null when the key is missing. Callers that unbox it
     * into an int get a NullPointerException in that case.
     */
    @Expose
    @SerializedName("FormaPago")
    private Integer formaPago;
    @Expose
    @SerializedName("TipoCuenta")
    private Object tipoCuenta;
    /**
     * Any text is stored here as is, including an empty string. The class does not check it
     * against any list of values.
     */
    @Expose
    @SerializedName("Moneda")
    private String moneda;
    @Expose
    @SerializedName("CodigoBanco")
    private Integer codigoBanco;
    @Expose
    @SerializedName("Banco")
    private Object banco;
    @Expose
    @SerializedName("PeriodoPago")
    private Integer periodoPago;
    /**
     * Typed Object, so a numeric account value becomes a Double. Digits beyond double precision
     * are lost: for example, 9007199254740993 reads back as 9007199254740992. A value sent as a
     * JSON string keeps every digit.
     */
    @Expose
    @SerializedName("NumeroCuenta")
    private Object numeroCuenta;
    @Expose
    @SerializedName("NumeroContratoDebito")
    private Object numeroContratoDebito;
    @Expose
    @SerializedName("NombreDuenioCuenta")
    private String nombreDuenioCuenta;
    /**
     * FacturarACedula and FacturarARuc below are two separate String keys. The class does not
     * require either one, or forbid both, so both may be null or both set at once.
     */
    @Expose
    @SerializedName("FacturarACedula")
    private String facturarACedula;
    @Expose
    @SerializedName("FacturarARuc")
    private String facturarARuc;
    @Expose
    @SerializedName("NumeroContratos")
    private Integer numeroContratos;
    /**
     * Dates in String fields are kept as raw text. This class does no parsing or checking, so a
     * malformed or empty date passes through deserialization without error.
     */
    @Expose
    @SerializedName("FechaInicio")
    private String fechaInicio;
    @Expose
    @SerializedName("FechaFin")
    private String fechaFin;
    /**
     * The types of this pair are the reverse of the usual layout in this class. The Codigo key is
     * an Object and UnidadResponsable is a String, so a number here becomes a Double, not an
     * Integer.
     */
    @Expose
    @SerializedName("CodigoUnidadResponsable")
    private Object codigoUnidadResponsable;
    @Expose
    @SerializedName("UnidadResponsable")
    private String unidadResponsable;
    /**
     * Typed Object, unlike FechaFin above, which is a String. A JSON number here stays a Double,
     * while the same number under FechaFin becomes its text.
     */
    @Expose
    @SerializedName("FechaFinTarjeta")
    private Object fechaFinTarjeta;
    @Expose
    @SerializedName("CodigoProducto")
    private String codigoProducto;
    /**
     * Integer fields keep no link to each other. ValorTarjetas, TarjetasAdicionales and
     * ValorTarjetasAdicionales are each stored as they arrive, and no total or product is derived
     * here.
     */
    @Expose
    @SerializedName("ValorTarjetas")
    private Integer valorTarjetas;
    @Expose
    @SerializedName("TarjetasAdicionales")
    private Integer tarjetasAdicionales;
    @Expose
    @SerializedName("ValorTarjetasAdicionales")
    private Integer valorTarjetasAdicionales;
    @Expose
    @SerializedName("Region")
    private String region;
    @Expose
    @SerializedName("FechaUltimoPeriodo")
    private String fechaUltimoPeriodo;
    @Expose
    @SerializedName("MesesFormaPago")
    private Integer mesesFormaPago;
    /**
     * Boolean wrappers are null when the key is missing or null. Using this value directly in a
     * condition unboxes it and throws a NullPointerException in that case, whereas
     * Boolean.TRUE.equals on it yields false.
     */
    @Expose
    @SerializedName("EsBloqueada")
    private Boolean esBloqueada;
    @Expose
    @SerializedName("FechaBloqueo")
    private Object fechaBloqueo;
    @Expose
    @SerializedName("CodigoEstado")
    private Integer codigoEstado;
    @Expose
    @SerializedName("Estado")
    private Object estado;
    @Expose
    @SerializedName("ProductoAfectaCosto")
    private Object productoAfectaCosto;
    @Expose
    @SerializedName("PagaComision")
    private Boolean pagaComision;
    @Expose
    @SerializedName("EsSuscripcion")
    private Boolean esSuscripcion;
    /**
     * Whole numbers only. The value 12.0 is read as 12, while 12.5 aborts the entire fromJson
     * call. No partial object is returned, so every other field of the record is lost with it.
     */
    @Expose
    @SerializedName("PorcentajeComisionBroker")
    private Integer porcentajeComisionBroker;
    @Expose
    @SerializedName("AtiendeReembolsosLocales")
    private Boolean atiendeReembolsosLocales;
    @Expose
    @SerializedName("NumeroOdas")
    private Integer numeroOdas;
    @Expose
    @SerializedName("CodigoEjecutivo")
    private Integer codigoEjecutivo;
    @Expose
    @SerializedName("Ejecutivo")
    private Object ejecutivo;
    @Expose
    @SerializedName("TelefonoLista")
    private Object telefonoLista;
    @Expose
    @SerializedName("FaxLista")
    private Object faxLista;
    @Expose
    @SerializedName("DigitadorCreacion")
    private Object digitadorCreacion;
    /**
     * FechaCreacion is a String, but the HoraCreacion, DigitadorCreacion and matching Modificacion
     * and Anulacion keys below are Objects. A number sent to one of those Object keys arrives as a
     * Double, not as text.
     */
    @Expose
    @SerializedName("FechaCreacion")
    private String fechaCreacion;
    @Expose
    @SerializedName("HoraCreacion")
    private Object horaCreacion;
    @Expose
    @SerializedName("FechaModificacion")
    private String fechaModificacion;
    @Expose
    @SerializedName("DigitadorModificacion")
    private Object digitadorModificacion;
    @Expose
    @SerializedName("HoraModificacion")
    private Object horaModificacion;
    @Expose
    @SerializedName("FechaAnulacion")
    private Object fechaAnulacion;
    @Expose
    @SerializedName("DigitadorAnulacion")
    private Object digitadorAnulacion;
    @Expose
    @SerializedName("HoraAnulacion")
    private Object horaAnulacion;
    @Expose
    @SerializedName("CodigoUnidadAgente")
    private Integer codigoUnidadAgente;
    @Expose
    @SerializedName("CodigoAgente")
    private Object codigoAgente;
    /**
     * Read as a whole int. A fractional JSON amount such as 10.5 fails the parse rather than being
     * rounded or truncated.
     */
    @Expose
    @SerializedName("MontoMora")
    private Integer montoMora;
    @Expose
    @SerializedName("FechaFinOriginal")
    private Object fechaFinOriginal;
    @Expose
    @SerializedName("FechaInicioOriginal")
    private Object fechaInicioOriginal;
    @Expose
    @SerializedName("EsFacturadoNorsavel")
    private Boolean esFacturadoNorsavel;
    @Expose
    @SerializedName("CodigoMotivoBloqueo")
    private Integer codigoMotivoBloqueo;
    @Expose
    @SerializedName("MotivoBloqueo")
    private Object motivoBloqueo;
    @Expose
    @SerializedName("CodigoAgenteContacto")
    private Integer codigoAgenteContacto;
    @Expose
    @SerializedName("AgenteContacto")
    private Object agenteContacto;
    @Expose
    @SerializedName("EsPagoInteligente")
    private Boolean esPagoInteligente;
    @Expose
    @SerializedName("EmailRrhh")
    private Object emailRrhh;
    @Expose
    @SerializedName("EmailBroker")
    private Object emailBroker;
    /**
     * The four Bloqueo flags and EsBloqueada above are independent keys. Nothing here derives one
     * from another or checks that they agree.
     */
    @Expose
    @SerializedName("BloqueoOdas")
    private Boolean bloqueoOdas;
    @Expose
    @SerializedName("BloqueoReclamos")
    private Boolean bloqueoReclamos;
    @Expose
    @SerializedName("BloqueoCheques")
    private Boolean bloqueoCheques;
    @Expose
    @SerializedName("BloqueoCreditos")
    private Boolean bloqueoCreditos;
    @Expose
    @SerializedName("AdmiteOdas")
    private Boolean admiteOdas;
    @Expose
    @SerializedName("TipoTarjeta")
    private String tipoTarjeta;
    @Expose
    @SerializedName("EsMedicoDomicilio")
    private Boolean esMedicoDomicilio;
    @Expose
    @SerializedName("NombreTarjeta")
    private Object nombreTarjeta;
    @Expose
    @SerializedName("AtencionBiored")
    private String atencionBiored;
    @Expose
    @SerializedName("ReferenciaEnvio")
    private Object referenciaEnvio;
    @Expose
    @SerializedName("EsServiciosAdicionales")
    private Boolean esServiciosAdicionales;
    @Expose
    @SerializedName("TieneTarjeta")
    private Boolean tieneTarjeta;
    @Expose
    @SerializedName("ContactoDocumentosElectronicos")
    private String contactoDocumentosElectronicos;
    @Expose
    @SerializedName("EmailContactoDocumentosElectronicos")
    private String emailContactoDocumentosElectronicos;
    @Expose
    @SerializedName("EmailBrokerDocumentosElectronicos")
    private String emailBrokerDocumentosElectronicos;
    @Expose
    @SerializedName("EmailDocumentosElectronicos")
    private Object emailDocumentosElectronicos;
    @Expose
    @SerializedName("CedulaPagoReclamos")
    private String cedulaPagoReclamos;
    @Expose
    @SerializedName("NombrePagoReclamos")
    private String nombrePagoReclamos;
    @Expose
    @SerializedName("TipoLista")
    private Object tipoLista;
    @Expose
    @SerializedName("RucPagoReclamos")
    private String rucPagoReclamos;
    @Expose
    @SerializedName("CodigoBancoPagoReclamo")
    private Integer codigoBancoPagoReclamo;
    @Expose
    @SerializedName("BancoPagoReclamo")
    private Object bancoPagoReclamo;
    @Expose
    @SerializedName("TipoCuentaReclamo")
    private Object tipoCuentaReclamo;
    @Expose
    @SerializedName("CuentaPagoReclamo")
    private Object cuentaPagoReclamo;
    /**
     * Linea1 to Linea3 are separate Object keys. Each one may independently be null, a string, a
     * number read as a Double, or a nested structure.
     */
    @Expose
    @SerializedName("Linea1")
    private Object linea1;
    @Expose
    @SerializedName("Linea2")
    private Object linea2;
    @Expose
    @SerializedName("Linea3")
    private Object linea3;
    @Expose
    @SerializedName("TieneRetencion")
    private Boolean tieneRetencion;
    @Expose
    @SerializedName("TipoGrupal")
    private Object tipoGrupal;
    /**
     * The same rule applies as for other Integer fields. The value 10.0 is read as 10, while 10.25
     * makes the whole deserialization throw.
     */
    @Expose
    @SerializedName("PorcentajeDescuento")
    private Integer porcentajeDescuento;
    @Expose
    @SerializedName("CodigoMotivoAnulacion")
    private Integer codigoMotivoAnulacion;
    @Expose
    @SerializedName("MotivoAnulacion")
    private Object motivoAnulacion;
    @Expose
    @SerializedName("EmailSucursalDocumentosElectronicos")
    private String emailSucursalDocumentosElectronicos;
    @Expose
    @SerializedName("EsTransicion")
    private Boolean esTransicion;
    @Expose
    @SerializedName("FechaInicioVigencia")
    private Object fechaInicioVigencia;
    @Expose
    @SerializedName("FechaFinVigencia")
    private Object fechaFinVigencia;
    @Expose
    @SerializedName("EsAplicadoTransicion")
    private Boolean esAplicadoTransicion;
    @Expose
    @SerializedName("TipoCobertura")
    private String tipoCobertura;
    @Expose
    @SerializedName("EsOpcional")
    private Boolean esOpcional;
    @Expose
    @SerializedName("Configuracion")
    private String configuracion;
    /**
     * Last mapped key. Gson pairs JSON keys to fields by name, not by position, so the order of
     * fields here has no effect on parsing, though it usually sets the order of keys in output.
     */
    @Expose
    @SerializedName("Alias")
    private String alias;


    /**
     * Returns the stored reference, or null when the key was missing. Gson bypasses accessors, so
     * logic added here or in any setter would not run during deserialization or serialization.
     */
    public Integer getNumeroEmpresa() {
        return numeroEmpresa;
    }

    /**
     * Stores the argument with no range or null check. A default Gson leaves null fields out when
     * writing, so passing null removes the key from the output unless serializeNulls is enabled.
     */
    public void setNumeroEmpresa(Integer numeroEmpresa) {
        this.numeroEmpresa = numeroEmpresa;
    }

    /**
     * For a JSON object this returns the same map instance that Gson built, not a copy. Changing
     * entries through it changes what this instance later serializes.
     */
    public Object getEmpresa() {
        return empresa;
    }

    /**
     * Gson writes an Object field using the runtime type of its value. A Map set here is written
     * as a JSON object, and a number as a JSON number.
     */
    public void setEmpresa(Object empresa) {
        this.empresa = empresa;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public Integer getCodigoAgenteVenta() {
        return codigoAgenteVenta;
    }

    public void setCodigoAgenteVenta(Integer codigoAgenteVenta) {
        this.codigoAgenteVenta = codigoAgenteVenta;
    }

    public Object getAgenteVenta() {
        return agenteVenta;
    }

    public void setAgenteVenta(Object agenteVenta) {
        this.agenteVenta = agenteVenta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Integer getCodigoCiudad() {
        return codigoCiudad;
    }

    public void setCodigoCiudad(Integer codigoCiudad) {
        this.codigoCiudad = codigoCiudad;
    }

    public Object getCiudad() {
        return ciudad;
    }

    public void setCiudad(Object ciudad) {
        this.ciudad = ciudad;
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public String getCalle() {
        return calle;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getZona() {
        return zona;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    public Object getCasilla() {
        return casilla;
    }

    public void setCasilla(Object casilla) {
        this.casilla = casilla;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public Object getFax() {
        return fax;
    }

    public void setFax(Object fax) {
        this.fax = fax;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getNombresRepresentante() {
        return nombresRepresentante;
    }

    public void setNombresRepresentante(String nombresRepresentante) {
        this.nombresRepresentante = nombresRepresentante;
    }

    public String getApellidosRepresentante() {
        return apellidosRepresentante;
    }

    public void setApellidosRepresentante(String apellidosRepresentante) {
        this.apellidosRepresentante = apellidosRepresentante;
    }

    public String getCargoRepresentante() {
        return cargoRepresentante;
    }

    public void setCargoRepresentante(String cargoRepresentante) {
        this.cargoRepresentante = cargoRepresentante;
    }

    public String getCedulaRepresentante() {
        return cedulaRepresentante;
    }

    public void setCedulaRepresentante(String cedulaRepresentante) {
        this.cedulaRepresentante = cedulaRepresentante;
    }

    public Integer getCodigoSucursal() {
        return codigoSucursal;
    }

    public void setCodigoSucursal(Integer codigoSucursal) {
        this.codigoSucursal = codigoSucursal;
    }

    public Object getSucursal() {
        return sucursal;
    }

    public void setSucursal(Object sucursal) {
        this.sucursal = sucursal;
    }

    /**
     * Returns the wrapper as stored, so there are three outcomes: true, false, or null when the
     * key was absent or JSON null.
     */
    public Boolean getPresentaGarantia() {
        return presentaGarantia;
    }

    public void setPresentaGarantia(Boolean presentaGarantia) {
        this.presentaGarantia = presentaGarantia;
    }

    public Integer getFormaPago() {
        return formaPago;
    }

    public void setFormaPago(Integer formaPago) {
        this.formaPago = formaPago;
    }

    public Object getTipoCuenta() {
        return tipoCuenta;
    }

    public void setTipoCuenta(Object tipoCuenta) {
        this.tipoCuenta = tipoCuenta;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public Integer getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(Integer codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public Object getBanco() {
        return banco;
    }

    public void setBanco(Object banco) {
        this.banco = banco;
    }

    public Integer getPeriodoPago() {
        return periodoPago;
    }

    public void setPeriodoPago(Integer periodoPago) {
        this.periodoPago = periodoPago;
    }

    /**
     * After deserialization a numeric JSON value comes back here as a Double, and a quoted value
     * as a String. Callers must check the runtime type before casting.
     */
    public Object getNumeroCuenta() {
        return numeroCuenta;
    }

    public void setNumeroCuenta(Object numeroCuenta) {
        this.numeroCuenta = numeroCuenta;
    }

    public Object getNumeroContratoDebito() {
        return numeroContratoDebito;
    }

    public void setNumeroContratoDebito(Object numeroContratoDebito) {
        this.numeroContratoDebito = numeroContratoDebito;
    }

    public String getNombreDuenioCuenta() {
        return nombreDuenioCuenta;
    }

    public void setNombreDuenioCuenta(String nombreDuenioCuenta) {
        this.nombreDuenioCuenta = nombreDuenioCuenta;
    }

    public String getFacturarACedula() {
        return facturarACedula;
    }

    public void setFacturarACedula(String facturarACedula) {
        this.facturarACedula = facturarACedula;
    }

    public String getFacturarARuc() {
        return facturarARuc;
    }

    public void setFacturarARuc(String facturarARuc) {
        this.facturarARuc = facturarARuc;
    }

    public Integer getNumeroContratos() {
        return numeroContratos;
    }

    public void setNumeroContratos(Integer numeroContratos) {
        this.numeroContratos = numeroContratos;
    }

    /**
     * Returns the date text exactly as received. Any parsing into a date type has to happen in the
     * caller.
     */
    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public Object getCodigoUnidadResponsable() {
        return codigoUnidadResponsable;
    }

    public void setCodigoUnidadResponsable(Object codigoUnidadResponsable) {
        this.codigoUnidadResponsable = codigoUnidadResponsable;
    }

    public String getUnidadResponsable() {
        return unidadResponsable;
    }

    public void setUnidadResponsable(String unidadResponsable) {
        this.unidadResponsable = unidadResponsable;
    }

    public Object getFechaFinTarjeta() {
        return fechaFinTarjeta;
    }

    public void setFechaFinTarjeta(Object fechaFinTarjeta) {
        this.fechaFinTarjeta = fechaFinTarjeta;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.codigoProducto = codigoProducto;
    }

    public Integer getValorTarjetas() {
        return valorTarjetas;
    }

    public void setValorTarjetas(Integer valorTarjetas) {
        this.valorTarjetas = valorTarjetas;
    }

    public Integer getTarjetasAdicionales() {
        return tarjetasAdicionales;
    }

    public void setTarjetasAdicionales(Integer tarjetasAdicionales) {
        this.tarjetasAdicionales = tarjetasAdicionales;
    }

    public Integer getValorTarjetasAdicionales() {
        return valorTarjetasAdicionales;
    }

    public void setValorTarjetasAdicionales(Integer valorTarjetasAdicionales) {
        this.valorTarjetasAdicionales = valorTarjetasAdicionales;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFechaUltimoPeriodo() {
        return fechaUltimoPeriodo;
    }

    public void setFechaUltimoPeriodo(String fechaUltimoPeriodo) {
        this.fechaUltimoPeriodo = fechaUltimoPeriodo;
    }

    public Integer getMesesFormaPago() {
        return mesesFormaPago;
    }

    public void setMesesFormaPago(Integer mesesFormaPago) {
        this.mesesFormaPago = mesesFormaPago;
    }

    /**
     * May return null as well as true or false. Unboxing a null here in an if statement throws a
     * NullPointerException.
     */
    public Boolean getEsBloqueada() {
        return esBloqueada;
    }

    public void setEsBloqueada(Boolean esBloqueada) {
        this.esBloqueada = esBloqueada;
    }

    public Object getFechaBloqueo() {
        return fechaBloqueo;
    }

    public void setFechaBloqueo(Object fechaBloqueo) {
        this.fechaBloqueo = fechaBloqueo;
    }

    public Integer getCodigoEstado() {
        return codigoEstado;
    }

    public void setCodigoEstado(Integer codigoEstado) {
        this.codigoEstado = codigoEstado;
    }

    public Object getEstado() {
        return estado;
    }

    public void setEstado(Object estado) {
        this.estado = estado;
    }

    public Object getProductoAfectaCosto() {
        return productoAfectaCosto;
    }

    public void setProductoAfectaCosto(Object productoAfectaCosto) {
        this.productoAfectaCosto = productoAfectaCosto;
    }

    public Boolean getPagaComision() {
        return pagaComision;
    }

    public void setPagaComision(Boolean pagaComision) {
        this.pagaComision = pagaComision;
    }

    public Boolean getEsSuscripcion() {
        return esSuscripcion;
    }

    public void setEsSuscripcion(Boolean esSuscripcion) {
        this.esSuscripcion = esSuscripcion;
    }

    public Integer getPorcentajeComisionBroker() {
        return porcentajeComisionBroker;
    }

    public void setPorcentajeComisionBroker(Integer porcentajeComisionBroker) {
        this.porcentajeComisionBroker = porcentajeComisionBroker;
    }

    public Boolean getAtiendeReembolsosLocales() {
        return atiendeReembolsosLocales;
    }

    public void setAtiendeReembolsosLocales(Boolean atiendeReembolsosLocales) {
        this.atiendeReembolsosLocales = atiendeReembolsosLocales;
    }

    public Integer getNumeroOdas() {
        return numeroOdas;
    }

    public void setNumeroOdas(Integer numeroOdas) {
        this.numeroOdas = numeroOdas;
    }

    public Integer getCodigoEjecutivo() {
        return codigoEjecutivo;
    }

    public void setCodigoEjecutivo(Integer codigoEjecutivo) {
        this.codigoEjecutivo = codigoEjecutivo;
    }

    public Object getEjecutivo() {
        return ejecutivo;
    }

    public void setEjecutivo(Object ejecutivo) {
        this.ejecutivo = ejecutivo;
    }

    /**
     * Typed Object, so a JSON array arrives as an ArrayList, and its numeric elements as Doubles.
     */
    public Object getTelefonoLista() {
        return telefonoLista;
    }

    public void setTelefonoLista(Object telefonoLista) {
        this.telefonoLista = telefonoLista;
    }

    public Object getFaxLista() {
        return faxLista;
    }

    public void setFaxLista(Object faxLista) {
        this.faxLista = faxLista;
    }

    public Object getDigitadorCreacion() {
        return digitadorCreacion;
    }

    public void setDigitadorCreacion(Object digitadorCreacion) {
        this.digitadorCreacion = digitadorCreacion;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public Object getHoraCreacion() {
        return horaCreacion;
    }

    public void setHoraCreacion(Object horaCreacion) {
        this.horaCreacion = horaCreacion;
    }

    public String getFechaModificacion() {
        return fechaModificacion;
    }

    public void setFechaModificacion(String fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public Object getDigitadorModificacion() {
        return digitadorModificacion;
    }

    public void setDigitadorModificacion(Object digitadorModificacion) {
        this.digitadorModificacion = digitadorModificacion;
    }

    public Object getHoraModificacion() {
        return horaModificacion;
    }

    public void setHoraModificacion(Object horaModificacion) {
        this.horaModificacion = horaModificacion;
    }

    /**
     * The Anulacion timestamps are Objects, so what this returns depends on the JSON sent. It may
     * be a String, a Double or null.
     */
    public Object getFechaAnulacion() {
        return fechaAnulacion;
    }

    public void setFechaAnulacion(Object fechaAnulacion) {
        this.fechaAnulacion = fechaAnulacion;
    }

    public Object getDigitadorAnulacion() {
        return digitadorAnulacion;
    }

    public void setDigitadorAnulacion(Object digitadorAnulacion) {
        this.digitadorAnulacion = digitadorAnulacion;
    }

    public Object getHoraAnulacion() {
        return horaAnulacion;
    }

    public void setHoraAnulacion(Object horaAnulacion) {
        this.horaAnulacion = horaAnulacion;
    }

    public Integer getCodigoUnidadAgente() {
        return codigoUnidadAgente;
    }

    public void setCodigoUnidadAgente(Integer codigoUnidadAgente) {
        this.codigoUnidadAgente = codigoUnidadAgente;
    }

    public Object getCodigoAgente() {
        return codigoAgente;
    }

    public void setCodigoAgente(Object codigoAgente) {
        this.codigoAgente = codigoAgente;
    }

    public Integer getMontoMora() {
        return montoMora;
    }

    public void setMontoMora(Integer montoMora) {
        this.montoMora = montoMora;
    }

    public Object getFechaFinOriginal() {
        return fechaFinOriginal;
    }

    public void setFechaFinOriginal(Object fechaFinOriginal) {
        this.fechaFinOriginal = fechaFinOriginal;
    }

    public Object getFechaInicioOriginal() {
        return fechaInicioOriginal;
    }

    public void setFechaInicioOriginal(Object fechaInicioOriginal) {
        this.fechaInicioOriginal = fechaInicioOriginal;
    }

    /**
     * Like the other Boolean getters, this returns the field unchanged. A JSON string such as
     * "false" has already been turned into Boolean.FALSE during parsing.
     */
    public Boolean getEsFacturadoNorsavel() {
        return esFacturadoNorsavel;
    }

    public void setEsFacturadoNorsavel(Boolean esFacturadoNorsavel) {
        this.esFacturadoNorsavel = esFacturadoNorsavel;
    }

    public Integer getCodigoMotivoBloqueo() {
        return codigoMotivoBloqueo;
    }

    public void setCodigoMotivoBloqueo(Integer codigoMotivoBloqueo) {
        this.codigoMotivoBloqueo = codigoMotivoBloqueo;
    }

    public Object getMotivoBloqueo() {
        return motivoBloqueo;
    }

    public void setMotivoBloqueo(Object motivoBloqueo) {
        this.motivoBloqueo = motivoBloqueo;
    }

    public Integer getCodigoAgenteContacto() {
        return codigoAgenteContacto;
    }

    public void setCodigoAgenteContacto(Integer codigoAgenteContacto) {
        this.codigoAgenteContacto = codigoAgenteContacto;
    }

    public Object getAgenteContacto() {
        return agenteContacto;
    }

    public void setAgenteContacto(Object agenteContacto) {
        this.agenteContacto = agenteContacto;
    }

    public Boolean getEsPagoInteligente() {
        return esPagoInteligente;
    }

    public void setEsPagoInteligente(Boolean esPagoInteligente) {
        this.esPagoInteligente = esPagoInteligente;
    }

    public Object getEmailRrhh() {
        return emailRrhh;
    }

    public void setEmailRrhh(Object emailRrhh) {
        this.emailRrhh = emailRrhh;
    }

    public Object getEmailBroker() {
        return emailBroker;
    }

    public void setEmailBroker(Object emailBroker) {
        this.emailBroker = emailBroker;
    }

    /**
     * One of four independent Bloqueo flags. Setting or reading it does not change the other
     * three.
     */
    public Boolean getBloqueoOdas() {
        return bloqueoOdas;
    }

    public void setBloqueoOdas(Boolean bloqueoOdas) {
        this.bloqueoOdas = bloqueoOdas;
    }

    public Boolean getBloqueoReclamos() {
        return bloqueoReclamos;
    }

    public void setBloqueoReclamos(Boolean bloqueoReclamos) {
        this.bloqueoReclamos = bloqueoReclamos;
    }

    public Boolean getBloqueoCheques() {
        return bloqueoCheques;
    }

    public void setBloqueoCheques(Boolean bloqueoCheques) {
        this.bloqueoCheques = bloqueoCheques;
    }

    public Boolean getBloqueoCreditos() {
        return bloqueoCreditos;
    }

    public void setBloqueoCreditos(Boolean bloqueoCreditos) {
        this.bloqueoCreditos = bloqueoCreditos;
    }

    public Boolean getAdmiteOdas() {
        return admiteOdas;
    }

    public void setAdmiteOdas(Boolean admiteOdas) {
        this.admiteOdas = admiteOdas;
    }

    public String getTipoTarjeta() {
        return tipoTarjeta;
    }

    public void setTipoTarjeta(String tipoTarjeta) {
        this.tipoTarjeta = tipoTarjeta;
    }

    public Boolean getEsMedicoDomicilio() {
        return esMedicoDomicilio;
    }

    public void setEsMedicoDomicilio(Boolean esMedicoDomicilio) {
        this.esMedicoDomicilio = esMedicoDomicilio;
    }

    public Object getNombreTarjeta() {
        return nombreTarjeta;
    }

    public void setNombreTarjeta(Object nombreTarjeta) {
        this.nombreTarjeta = nombreTarjeta;
    }

    public String getAtencionBiored() {
        return atencionBiored;
    }

    public void setAtencionBiored(String atencionBiored) {
        this.atencionBiored = atencionBiored;
    }

    public Object getReferenciaEnvio() {
        return referenciaEnvio;
    }

    public void setReferenciaEnvio(Object referenciaEnvio) {
        this.referenciaEnvio = referenciaEnvio;
    }

    public Boolean getEsServiciosAdicionales() {
        return esServiciosAdicionales;
    }

    public void setEsServiciosAdicionales(Boolean esServiciosAdicionales) {
        this.esServiciosAdicionales = esServiciosAdicionales;
    }

    public Boolean getTieneTarjeta() {
        return tieneTarjeta;
    }

    public void setTieneTarjeta(Boolean tieneTarjeta) {
        this.tieneTarjeta = tieneTarjeta;
    }

    public String getContactoDocumentosElectronicos() {
        return contactoDocumentosElectronicos;
    }

    public void setContactoDocumentosElectronicos(String contactoDocumentosElectronicos) {
        this.contactoDocumentosElectronicos = contactoDocumentosElectronicos;
    }

    public String getEmailContactoDocumentosElectronicos() {
        return emailContactoDocumentosElectronicos;
    }

    public void setEmailContactoDocumentosElectronicos(String emailContactoDocumentosElectronicos) {
        this.emailContactoDocumentosElectronicos = emailContactoDocumentosElectronicos;
    }

    public String getEmailBrokerDocumentosElectronicos() {
        return emailBrokerDocumentosElectronicos;
    }

    public void setEmailBrokerDocumentosElectronicos(String emailBrokerDocumentosElectronicos) {
        this.emailBrokerDocumentosElectronicos = emailBrokerDocumentosElectronicos;
    }

    public Object getEmailDocumentosElectronicos() {
        return emailDocumentosElectronicos;
    }

    public void setEmailDocumentosElectronicos(Object emailDocumentosElectronicos) {
        this.emailDocumentosElectronicos = emailDocumentosElectronicos;
    }

    public String getCedulaPagoReclamos() {
        return cedulaPagoReclamos;
    }

    public void setCedulaPagoReclamos(String cedulaPagoReclamos) {
        this.cedulaPagoReclamos = cedulaPagoReclamos;
    }

    public String getNombrePagoReclamos() {
        return nombrePagoReclamos;
    }

    public void setNombrePagoReclamos(String nombrePagoReclamos) {
        this.nombrePagoReclamos = nombrePagoReclamos;
    }

    public Object getTipoLista() {
        return tipoLista;
    }

    public void setTipoLista(Object tipoLista) {
        this.tipoLista = tipoLista;
    }

    public String getRucPagoReclamos() {
        return rucPagoReclamos;
    }

    public void setRucPagoReclamos(String rucPagoReclamos) {
        this.rucPagoReclamos = rucPagoReclamos;
    }

    public Integer getCodigoBancoPagoReclamo() {
        return codigoBancoPagoReclamo;
    }

    public void setCodigoBancoPagoReclamo(Integer codigoBancoPagoReclamo) {
        this.codigoBancoPagoReclamo = codigoBancoPagoReclamo;
    }

    public Object getBancoPagoReclamo() {
        return bancoPagoReclamo;
    }

    public void setBancoPagoReclamo(Object bancoPagoReclamo) {
        this.bancoPagoReclamo = bancoPagoReclamo;
    }

    public Object getTipoCuentaReclamo() {
        return tipoCuentaReclamo;
    }

    public void setTipoCuentaReclamo(Object tipoCuentaReclamo) {
        this.tipoCuentaReclamo = tipoCuentaReclamo;
    }

    public Object getCuentaPagoReclamo() {
        return cuentaPagoReclamo;
    }

    public void setCuentaPagoReclamo(Object cuentaPagoReclamo) {
        this.cuentaPagoReclamo = cuentaPagoReclamo;
    }

    /**
     * Returns whatever Gson placed in the field. No element typing or trimming is applied.
     */
    public Object getLinea1() {
        return linea1;
    }

    public void setLinea1(Object linea1) {
        this.linea1 = linea1;
    }

    public Object getLinea2() {
        return linea2;
    }

    public void setLinea2(Object linea2) {
        this.linea2 = linea2;
    }

    public Object getLinea3() {
        return linea3;
    }

    public void setLinea3(Object linea3) {
        this.linea3 = linea3;
    }

    public Boolean getTieneRetencion() {
        return tieneRetencion;
    }

    public void setTieneRetencion(Boolean tieneRetencion) {
        this.tieneRetencion = tieneRetencion;
    }

    public Object getTipoGrupal() {
        return tipoGrupal;
    }

    public void setTipoGrupal(Object tipoGrupal) {
        this.tipoGrupal = tipoGrupal;
    }

    /**
     * Returns the parsed whole number, or null. A fractional input never reaches this point
     * because the parse would already have failed.
     */
    public Integer getPorcentajeDescuento() {
        return porcentajeDescuento;
    }

    public void setPorcentajeDescuento(Integer porcentajeDescuento) {
        this.porcentajeDescuento = porcentajeDescuento;
    }

    public Integer getCodigoMotivoAnulacion() {
        return codigoMotivoAnulacion;
    }

    public void setCodigoMotivoAnulacion(Integer codigoMotivoAnulacion) {
        this.codigoMotivoAnulacion = codigoMotivoAnulacion;
    }

    public Object getMotivoAnulacion() {
        return motivoAnulacion;
    }

    public void setMotivoAnulacion(Object motivoAnulacion) {
        this.motivoAnulacion = motivoAnulacion;
    }

    public String getEmailSucursalDocumentosElectronicos() {
        return emailSucursalDocumentosElectronicos;
    }

    public void setEmailSucursalDocumentosElectronicos(String emailSucursalDocumentosElectronicos) {
        this.emailSucursalDocumentosElectronicos = emailSucursalDocumentosElectronicos;
    }

    public Boolean getEsTransicion() {
        return esTransicion;
    }

    public void setEsTransicion(Boolean esTransicion) {
        this.esTransicion = esTransicion;
    }

    public Object getFechaInicioVigencia() {
        return fechaInicioVigencia;
    }

    public void setFechaInicioVigencia(Object fechaInicioVigencia) {
        this.fechaInicioVigencia = fechaInicioVigencia;
    }

    public Object getFechaFinVigencia() {
        return fechaFinVigencia;
    }

    public void setFechaFinVigencia(Object fechaFinVigencia) {
        this.fechaFinVigencia = fechaFinVigencia;
    }

    public Boolean getEsAplicadoTransicion() {
        return esAplicadoTransicion;
    }

    public void setEsAplicadoTransicion(Boolean esAplicadoTransicion) {
        this.esAplicadoTransicion = esAplicadoTransicion;
    }

    public String getTipoCobertura() {
        return tipoCobertura;
    }

    public void setTipoCobertura(String tipoCobertura) {
        this.tipoCobertura = tipoCobertura;
    }

    public Boolean getEsOpcional() {
        return esOpcional;
    }

    public void setEsOpcional(Boolean esOpcional) {
        this.esOpcional = esOpcional;
    }

    public String getConfiguracion() {
        return configuracion;
    }

    public void setConfiguracion(String configuracion) {
        this.configuracion = configuracion;
    }

    /**
     * Returns the alias text as stored, possibly null or empty.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Stores the value unchanged. Under default Gson settings a null alias is omitted from the
     * serialized JSON, and a non-null one is written under the Alias key.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

}
