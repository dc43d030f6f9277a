/*
 * Pairs each status with an integer code and a Spanish description for display; the codes are not
 * contiguous (0, 2, 3, 10), so ordinal() does not match getCodeStatus().
 */
package com.norsavel.central.util.enums;

public enum StatusOdaDoctor {

    ALL(0, "Todas"),
    CANCELED(2, "Anulado"),
    PENDING(3, "Pendiente"),
    PAID(10, "Pagado");


    private final Integer codeStatus;
    private final String description;


    StatusOdaDoctor(Integer codeStatus, String description) {
        this.codeStatus = codeStatus;
        this.description = description;
    }

    public Integer getCodeStatus() {
        return codeStatus;
    }

    public String getDescription() {
        return description;
    }
}
