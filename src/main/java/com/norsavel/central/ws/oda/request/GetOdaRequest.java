/*
 * Mutable holder for the five boxed values tipoCliente, codigoContrato, codigoEstado, numeroPagina
 * and registrosPagina, which it stores and returns unchanged without checking anything.
 */
package com.norsavel.central.ws.oda.request;

public class GetOdaRequest {

	private Integer tipoCliente;
	private Long codigoContrato;
	private Integer codigoEstado;
	private Integer numeroPagina;
	private Integer registrosPagina;

	/**
	 * The only constructor, so every instance starts with all five values supplied; because they
	 * are boxed, null is accepted for any of them, and no range check is made on numeroPagina or
	 * registrosPagina, so zero or negative values pass straight through.
	 */
	public GetOdaRequest(Integer tipoCliente, Long codigoContrato, Integer codigoEstado, Integer numeroPagina,
			Integer registrosPagina) {
		super();
		this.tipoCliente = tipoCliente;
		this.codigoContrato = codigoContrato;
		this.codigoEstado = codigoEstado;
		this.numeroPagina = numeroPagina;
		this.registrosPagina = registrosPagina;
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

	public Integer getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(Integer codigoEstado) {
		this.codigoEstado = codigoEstado;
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

}
