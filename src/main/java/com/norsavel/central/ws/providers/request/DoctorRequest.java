/*
 * Mutable parameter object for a paged, filtered search: the caller supplies fifteen values in one
 * constructor call and can replace any of them later through the matching setter. No field is
 * checked or defaulted, so every field holds whatever was passed, including null. Getters return
 * the stored references unchanged.
 */
package com.norsavel.central.ws.providers.request;

import java.math.BigDecimal;

public class DoctorRequest {

    /**
     * Every numeric field here is boxed, so each may be null.
     */
    private Integer tipoCliente;
    private Integer codigoCiudad;
    /**
     * nivelDesde and nivelHasta form a range stored as given; nothing here checks that nivelDesde
     * is not above nivelHasta.
     */
    private Integer nivelDesde;
    private Integer nivelHasta;
    /**
     * BigDecimal keeps the amount exact, with the scale it was passed. Compare values with
     * compareTo, since equals treats 10.0 and 10.00 as different.
     */
    private BigDecimal valorConsulta;
    private Long codigoContrato;
    private Integer numeroPersonaBeneficiario;
    /**
     * numeroPagina and registrosPagina are stored without bounds, so zero, negative or null page
     * values pass through unchanged.
     */
    private Integer numeroPagina;
    private Integer registrosPagina;
    /**
     * Text filters are kept as given, with no trimming, so an empty string and null remain
     * distinct values.
     */
    private String nombrePrestador;
    private String sector;
    private String codigoEspecialidad;
    private String codigoSubespecialidad;
    /**
     * soloRecomendados and permiteSolicitarCita are Boolean objects with three states. Code that
     * unboxes them to boolean must handle null first, or it throws NullPointerException.
     */
    private Boolean soloRecomendados;
    private Boolean permiteSolicitarCita;

    /**
     * Parameters are positional and several share a type: the first four are all Integer and the
     * four Strings near the end sit side by side. A swapped argument therefore still compiles, so
     * keep call sites in the declared order.
     */
    public DoctorRequest(Integer tipoCliente, Integer codigoCiudad, Integer nivelDesde, Integer nivelHasta, BigDecimal valorConsulta, Long codigoContrato, Integer numeroPersonaBeneficiario, Integer numeroPagina, Integer registrosPagina, String nombrePrestador, String sector, String codigoEspecialidad, String codigoSubespecialidad, Boolean soloRecomendados, Boolean permiteSolicitarCita) {
        this.tipoCliente = tipoCliente;
        this.codigoCiudad = codigoCiudad;
        this.nivelDesde = nivelDesde;
        this.nivelHasta = nivelHasta;
        this.valorConsulta = valorConsulta;
        this.codigoContrato = codigoContrato;
        this.numeroPersonaBeneficiario = numeroPersonaBeneficiario;
        this.numeroPagina = numeroPagina;
        this.registrosPagina = registrosPagina;
        this.nombrePrestador = nombrePrestador;
        this.sector = sector;
        this.codigoEspecialidad = codigoEspecialidad;
        this.codigoSubespecialidad = codigoSubespecialidad;
        this.soloRecomendados = soloRecomendados;
        this.permiteSolicitarCita = permiteSolicitarCita;
    }

    public Integer getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(Integer tipoCliente) {
        this.tipoCliente = tipoCliente;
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

    public BigDecimal getValorConsulta() {
        return valorConsulta;
    }

    public void setValorConsulta(BigDecimal valorConsulta) {
        this.valorConsulta = valorConsulta;
    }

    public Long getCodigoContrato() {
        return codigoContrato;
    }

    public void setCodigoContrato(Long codigoContrato) {
        this.codigoContrato = codigoContrato;
    }

    public Integer getNumeroPersonaBeneficiario() {
        return numeroPersonaBeneficiario;
    }

    public void setNumeroPersonaBeneficiario(Integer numeroPersonaBeneficiario) {
        this.numeroPersonaBeneficiario = numeroPersonaBeneficiario;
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

    public String getNombrePrestador() {
        return nombrePrestador;
    }

    public void setNombrePrestador(String nombrePrestador) {
        this.nombrePrestador = nombrePrestador;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getCodigoEspecialidad() {
        return codigoEspecialidad;
    }

    public void setCodigoEspecialidad(String codigoEspecialidad) {
        this.codigoEspecialidad = codigoEspecialidad;
    }

    public String getCodigoSubespecialidad() {
        return codigoSubespecialidad;
    }

    public void setCodigoSubespecialidad(String codigoSubespecialidad) {
        this.codigoSubespecialidad = codigoSubespecialidad;
    }

    public Boolean getSoloRecomendados() {
        return soloRecomendados;
    }

    public void setSoloRecomendados(Boolean soloRecomendados) {
        this.soloRecomendados = soloRecomendados;
    }

    public Boolean getPermiteSolicitarCita() {
        return permiteSolicitarCita;
    }

    public void setPermiteSolicitarCita(Boolean permiteSolicitarCita) {
        this.permiteSolicitarCita = permiteSolicitarCita;
    }
}
