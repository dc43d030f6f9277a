/*
 * Mutable holder for four boxed values, tipoCliente, numeroOrdenAtencion, codigoEstado and
 * codigoContrato, with no logic beyond storing and returning them.
 */
package com.norsavel.central.ws.oda.request;

public class ChangeStateRequest {

  private Integer tipoCliente;
  private Integer numeroOrdenAtencion;
  private Integer codigoEstado;
  private Long codigoContrato;

  /**
   * Leaves every field null, so callers using this form must fill each value through the setters
   * before reading it back.
   */
  public ChangeStateRequest() {
  }

  /**
   * Fills all four fields at once; nulls are accepted and stored as given, since no argument is
   * checked.
   */
  public ChangeStateRequest(Integer tipoCliente, Integer numeroOrdenAtencion, Integer codigoEstado,
      Long codigoContrato) {
    super();
    this.tipoCliente = tipoCliente;
    this.numeroOrdenAtencion = numeroOrdenAtencion;
    this.codigoEstado = codigoEstado;
    this.codigoContrato = codigoContrato;
  }

  public Integer getTipoCliente() {
    return tipoCliente;
  }

  public void setTipoCliente(Integer tipoCliente) {
    this.tipoCliente = tipoCliente;
  }

  public Integer getNumeroOrdenAtencion() {
    return numeroOrdenAtencion;
  }

  public void setNumeroOrdenAtencion(Integer numeroOrdenAtencion) {
    this.numeroOrdenAtencion = numeroOrdenAtencion;
  }

  public Integer getCodigoEstado() {
    return codigoEstado;
  }

  public void setCodigoEstado(Integer codigoEstado) {
    this.codigoEstado = codigoEstado;
  }

  public Long getCodigoContrato() {
    return codigoContrato;
  }

  public void setCodigoContrato(Long codigoContrato) {
    this.codigoContrato = codigoContrato;
  }

}
