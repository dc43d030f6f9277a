/*
 * Parameter object for two unrelated queries: contracts looked up by holder document, and
 * coverages looked up by product, plan, version and region with paging. Each constructor fills
 * only its own group of fields. With no setters, the other group stays unset for the whole life of
 * the object.
 */
package com.norsavel.central.ws.contracts.request;

/**
 * Parametros de las consultas de contratos (por documento) y de coberturas (por plan). Lo que no
 * fija el constructor queda en null y no se envia.
 */
public class ContractRequest {
    private String tipoDocumento;
    private String numeroDocumento;
    /**
     * This field is boxed, so it is null for a coverage query. It is never null for a contract
     * query, where the boolean argument is autoboxed.
     */
    private Boolean incluirBeneficiarios;
    /**
     * This field is primitive and never assigned in this class, so it holds false for both queries
     * rather than null.
     */
    private boolean filterCorporateOld;
    private Integer numeroPagina;
    private Integer registrosPagina;
    private String codigoProducto;
    private String codigoPlan;
    private Integer versionPlan;
    private String region;

    public ContractRequest(String tipoDocumento, String numeroDocumento, boolean incluirBeneficiarios) {
        this.tipoDocumento = tipoDocumento;
        this.numeroDocumento = numeroDocumento;
        this.incluirBeneficiarios = incluirBeneficiarios;
    }

    /**
     * The int page arguments are autoboxed and so can never be null, while versionPlan can.
     */
    public ContractRequest(int numeroPagina, int registrosPagina, String codigoProducto, String codigoPlan,
                           Integer versionPlan, String region) {
        this.numeroPagina = numeroPagina;
        this.registrosPagina = registrosPagina;
        this.codigoProducto = codigoProducto;
        this.codigoPlan = codigoPlan;
        this.versionPlan = versionPlan;
        this.region = region;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public Boolean getIncluirBeneficiarios() {
        return incluirBeneficiarios;
    }

    public boolean isFilterCorporateOld() {
        return filterCorporateOld;
    }

    public Integer getNumeroPagina() {
        return numeroPagina;
    }

    public Integer getRegistrosPagina() {
        return registrosPagina;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public String getCodigoPlan() {
        return codigoPlan;
    }

    public Integer getVersionPlan() {
        return versionPlan;
    }

    public String getRegion() {
        return region;
    }
}
