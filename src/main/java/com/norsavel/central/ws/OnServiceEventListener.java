/*
 * Callbacks marking a service call's start and its validated end.
 */
package com.norsavel.central.ws;

public interface OnServiceEventListener {

    void starting();

    void completed(OperationResult operation, boolean valid);

}
