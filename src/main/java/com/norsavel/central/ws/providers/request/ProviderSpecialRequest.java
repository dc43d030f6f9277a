/*
 * Mutable parameter object for a paged provider search, built through one of two constructors and
 * adjustable afterwards through setters. Both constructors take the same twelve leading arguments
 * and differ only in emiteOda: the shorter one leaves it null, and the longer one stores the value
 * passed. Neither constructor calls the other, so each assigns every field itself. Nothing is
 * validated.
 */
package com.norsavel.central.ws.providers.request;

public class ProviderSpecialRequest {

    private Integer tipoCliente;
    /**
     * tipoPrestador is a String while the neighbouring codes are Integer, so it is the one code
     * here that may also be empty.
     */
    private String tipoPrestador;
    private Integer codigoCadena;
    private Integer codigoCiudad;
    /**
     * nivelDesde and nivelHasta are stored as given, with no check that the lower bound is not
     * above the upper.
     */
    private Integer nivelDesde;
    private Integer nivelHasta;
    private Integer codigoBeneficio;
    private Integer codigoTipoServicio;
    /**
     * numeroPagina and registrosPagina pass through unbounded, so zero, negative or null values
     * are kept.
     */
    private Integer numeroPagina;
    private Integer registrosPagina;
    /**
     * nombreComercial and sector are kept untrimmed, so empty and null strings stay distinct.
     */
    private String nombreComercial;
    private String sector;
    /**
     * Only the thirteen-argument constructor or setEmiteOda sets this field. Otherwise it stays
     * null, a third state beside true and false that any caller unboxing it must handle.
     */
    private Boolean emiteOda;

    /**
     * Leaves emiteOda null. Its assignments repeat those of the longer constructor line for line,
     * so a field that is added or renamed must be changed in both.
     */
    public ProviderSpecialRequest (Integer tipoCliente, String tipoPrestador, Integer codigoCadena, Integer codigoCiudad, Integer nivelDesde, Integer nivelHasta,
            Integer codigoBeneficio, Integer codigoTipoServicio, Integer numeroPagina, Integer registrosPagina, String nombreComercial, String sector){
        this.tipoCliente = tipoCliente;
        this.tipoPrestador = tipoPrestador;
        this.codigoCadena = codigoCadena;
        this.codigoCiudad = codigoCiudad;
        this.nivelDesde = nivelDesde;
        this.nivelHasta = nivelHasta;
        this.codigoBeneficio = codigoBeneficio;
        this.codigoTipoServicio = codigoTipoServicio;
        this.numeroPagina = numeroPagina;
        this.registrosPagina = registrosPagina;
        this.nombreComercial = nombreComercial;
        this.sector = sector;
    }

    /**
     * Takes the same twelve arguments in the same order as the shorter constructor, followed by
     * emiteOda. Passing null for emiteOda gives the same object as the shorter form.
     */
    public ProviderSpecialRequest (Integer tipoCliente, String tipoPrestador, Integer codigoCadena, Integer codigoCiudad, Integer nivelDesde, Integer nivelHasta,
                                   Integer codigoBeneficio, Integer codigoTipoServicio, Integer numeroPagina, Integer registrosPagina, String nombreComercial, String sector, Boolean emiteOda){
        this.tipoCliente = tipoCliente;
        this.tipoPrestador = tipoPrestador;
        this.codigoCadena = codigoCadena;
        this.codigoCiudad = codigoCiudad;
        this.nivelDesde = nivelDesde;
        this.nivelHasta = nivelHasta;
        this.codigoBeneficio = codigoBeneficio;
        this.codigoTipoServicio = codigoTipoServicio;
        this.numeroPagina = numeroPagina;
        this.registrosPagina = registrosPagina;
        this.nombreComercial = nombreComercial;
        this.sector = sector;
        this.emiteOda = emiteOda;
    }

    public Integer getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(Integer tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public String getTipoPrestador() {
        return tipoPrestador;
    }

    public void setTipoPrestador(String tipoPrestador) {
        this.tipoPrestador = tipoPrestador;
    }

    public Integer getCodigoCadena() {
        return codigoCadena;
    }

    public void setCodigoCadena(Integer codigoCadena) {
        this.codigoCadena = codigoCadena;
    }

    public Integer getCodigoCiudad() {
        return codigoCiudad;
    }

    public void setCodigoCiudad(Integer codigoCiudad) {
        this.codigoCiudad = codigoCiudad;
    }

    public Integer getNivelDesde() {
        return nivelDesde;
    }

    public void setNivelDesde(Integer nivelDesde) {
        this.nivelDesde = nivelDesde;
    }

    public Integer getNivelHasta() {
        return nivelHasta;
    }

    public void setNivelHasta(Integer nivelHasta) {
        this.nivelHasta = nivelHasta;
    }

    public Integer getCodigoBeneficio() {
        return codigoBeneficio;
    }

    public void setCodigoBeneficio(Integer codigoBeneficio) {
        this.codigoBeneficio = codigoBeneficio;
    }

    public Integer getCodigoTipoServicio() {
        return codigoTipoServicio;
    }

    public void setCodigoTipoServicio(Integer codigoTipoServicio) {
        this.codigoTipoServicio = codigoTipoServicio;
    }

    public Integer getNumeroPagina() {
        return numeroPagina;
    }

    public void setNumeroPagina(Integer numeroPagina) {
        this.numeroPagina = numeroPagina;
    }

    public Integer getRegistrosPagina() {
        return registrosPagina;
    }

    public void setRegistrosPagina(Integer registrosPagina) {
        this.registrosPagina = registrosPagina;
    }

    public String getNombreComercial() {
        return nombreComercial;
    }

    public void setNombreComercial(String nombreComercial) {
        this.nombreComercial = nombreComercial;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public Boolean getEmiteOda() {
        return emiteOda;
    }

    public void setEmiteOda(Boolean emiteOda) {
        this.emiteOda = emiteOda;
    }
}
