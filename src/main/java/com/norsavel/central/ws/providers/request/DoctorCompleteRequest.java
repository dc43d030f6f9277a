/*
 * Mutable holder for four boxed identifiers, filled by the constructor or the setters. Nothing is
 * validated, so any field may hold null or any number, and each getter returns exactly what was
 * last stored.
 */
package com.norsavel.central.ws.providers.request;

public class DoctorCompleteRequest {

    private Integer codigoPrestador;
    private Integer tipoCliente;
    private Long codigoContrato;
    private Integer numeroPersonaBeneficiario;

    /**
     * Arguments are positional and three of them are Integer, so swapping codigoPrestador,
     * tipoCliente or numeroPersonaBeneficiario still compiles but stores the wrong values.
     */
    public DoctorCompleteRequest(Integer codigoPrestador, Integer tipoCliente, Long codigoContrato, Integer numeroPersonaBeneficiario) {
        this.codigoPrestador = codigoPrestador;
        this.tipoCliente = tipoCliente;
        this.codigoContrato = codigoContrato;
        this.numeroPersonaBeneficiario = numeroPersonaBeneficiario;
    }

    public Integer getCodigoPrestador() {
        return codigoPrestador;
    }

    public void setCodigoPrestador(Integer codigoPrestador) {
        this.codigoPrestador = codigoPrestador;
    }

    public Integer getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(Integer tipoCliente) {
        this.tipoCliente = tipoCliente;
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

}
