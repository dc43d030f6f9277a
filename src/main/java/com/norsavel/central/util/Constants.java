package com.norsavel.central.util;

/**
 * Valores fijos de la aplicacion: codigos enviados en las cabeceras de los servicios y
 * longitudes de los campos de ingreso.
 */
public class Constants {

    /**
     * Cabeceras de cada llamado (ServiceBaseRest)
     */
    public static final int CODE_APP = 3;
    public static final int CODE_PLATFORM = 6;

    /**
     * Cedula ecuatoriana: 10 digitos
     */
    public static final int LENGTH_MAX_CI = 10;
    public static final int LENGTH_MIN_PASSPORT = 5;
    public static final int LENGTH_MAX_PASSPORT = 15;
    public static final int LENGTH_MIN_PASSWORD = 6;
    public static final int LENGTH_MAX_PASSWORD = 20;
    /**
     * Telefono fijo: 7 digitos, 9 con el codigo de provincia; celular: 10 digitos
     */
    public static final int LENGTH_MIN_PHONE_NUMBER = 7;
    public static final int LENGTH_MAX_PHONE_NUMBER = 9;
    public static final int LENGTH_MAX_PHONE_NUMBER_MOBILE = 10;

}
