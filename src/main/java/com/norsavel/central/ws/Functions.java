package com.norsavel.central.ws;

/**
 * Clase para encapsular codigo
 */
public class Functions {

    /**
     * Interface para implementar logica de negocio
     * @param <Res> tipo del resultado
     */
    public interface IFunc<Res> {
        /**
         * Runs on a background thread from executeAsync. Anything it throws is stored in
         * OperationResult.exception.
         */
        Res Func() throws Exception;
    }
}
