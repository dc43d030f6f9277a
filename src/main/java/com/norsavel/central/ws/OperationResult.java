/*
 * Holder for one call's result, method name, exception and tag.
 */
package com.norsavel.central.ws;

public class OperationResult<T> {

    public T result;

    public String methodName;

    public Exception exception;

    public Object tag;

}
