/*
 * Pairs each appointment status with the integer code used by the service and a Spanish label for
 * display; parseFromService turns a received code back into its constant.
 */
package com.norsavel.central.util.enums;

import java.security.InvalidParameterException;

public enum StatusAppointment {
    ALL(0, "Todos"),
    REQUESTED(1, "Solicitada"),
    APPROVED(2, "Atendida"),
    CANCELED(3, "Cancelada");

    StatusAppointment(Integer codeStatus, String status) {
        this.codeStatus = codeStatus;
        this.status = status;
    }

    private final Integer codeStatus;
    private final String status;

    public Integer getCodeStatus() {
        return codeStatus;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Codes 0 to 3 map one to one onto the constants; any other code throws
     * InvalidParameterException, and a null code throws NullPointerException when the switch
     * unboxes it.
     */
    public static StatusAppointment parseFromService(Integer codeStatus){
        switch (codeStatus){
            case 0: {
              return ALL;
            }
            case 1: {
                return REQUESTED;
            }
            case 2: {
                return APPROVED;
            }
            case 3: {
                return CANCELED;
            }
            default: throw new InvalidParameterException("Code status not exist :-( " + codeStatus);
        }
    }
}
