package com.belnono.libcore.logs;

import java.io.IOException;

/**
 * Interface de base des différents type de logs.
 */
public interface Appender
{
    /**
     * Default tag for console output when none is given. FileAppender also logs under it when
     * building a file name fails. Every appender stamps its entries with LOGGER_DATE_FORMAT.
     */
    String TAG = "MobileCore";
    
    /** met à jour la liste des niveaux de logs actifs.*/
    void setLogLevel(int level);
    
    /** retourne la liste des niveaux de logs actifs.*/
    int getLogLevel();
    
    /**
     * met à jour le level, le throwable et le message du log.
     * 
     * @param level le niveau du log (ELogLevel)
     * @param throwable l'objet de type Throwable contenant la trace.
     * @param message le message du log.
     * 
     * @note le throwable peut-être null.
     */
    void writeLogMessage(int level, Throwable throwable, String message, Object... args) throws Throwable;
    
    /**
     * ferme le flux de log.
     */
    void close() throws IOException;
    
    /**
     * supprime le flux de log.
     */
    void delete();
    
    /**
     * ouvre le flux de log.
     */
    void open();
    
    /**
     * retourne l'état du flux de log.
     */
    boolean isLogOpen();
    
    /** Data-Time format.*/
    public static final String LOGGER_DATE_FORMAT = "MM/dd/yy hh:mm:ss.SSS";
}
