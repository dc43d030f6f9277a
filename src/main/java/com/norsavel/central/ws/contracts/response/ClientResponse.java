package com.norsavel.central.ws.contracts.response;

/**
 * Datos de ObtenerClienteNoCliente. La app no lee su contenido, solo que la respuesta llego.
 */
public class ClientResponse {
}
