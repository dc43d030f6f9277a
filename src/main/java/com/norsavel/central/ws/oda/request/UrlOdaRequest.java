/*
 * Mutable holder for four values, tipoCliente, codigoContrato, numeroOrdenAtencion and
 * tokenConfirmacion, set together by its only constructor and changed one at a time by setters,
 * with no checks.
 */
package com.norsavel.central.ws.oda.request;

public class UrlOdaRequest {

  private Integer tipoCliente;
  private Long codigoContrato;
  private Integer numeroOrdenAtencion;
  /**
   * Kept as the exact String supplied; nothing here trims or checks it, and toString is not
   * overridden, so its value is only reachable through the getter.
   */
  private String tokenConfirmacion;

  public UrlOdaRequest(Integer tipoCliente, Long codigoContrato, Integer numeroOrdenAtencion,
      String tokenConfirmacion) {
    super();
    this.tipoCliente = tipoCliente;
    this.codigoContrato = codigoContrato;
    this.numeroOrdenAtencion = numeroOrdenAtencion;
    this.tokenConfirmacion = tokenConfirmacion;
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

  public Integer getNumeroOrdenAtencion() {
    return numeroOrdenAtencion;
  }

  public void setNumeroOrdenAtencion(Integer numeroOrdenAtencion) {
    this.numeroOrdenAtencion = numeroOrdenAtencion;
  }

  public String getTokenConfirmacion() {
    return tokenConfirmacion;
  }

  public void setTokenConfirmacion(String tokenConfirmacion) {
    this.tokenConfirmacion = tokenConfirmacion;
  }

}
