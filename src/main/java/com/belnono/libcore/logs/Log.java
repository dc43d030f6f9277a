package com.belnono.libcore.logs;

import java.util.ArrayList;
import java.util.List;

/**
 * gestionnaire de logs. (à la log4j)
 */
public class Log
{
    /**
     * Initialise le niveau de log du gestionnaire.
     *
     * @param logLevel le niveau de log
     * @see ELogLevel
     */
    public static void init(int logLevel)
    {
        // sLevel starts at 0 (DISABLED), so nothing is logged until init or setDefaultLogLevel
        // sets a mask.
        sLevel = logLevel;
    }

    /**
     * Initialise le gestionnaire avec tous les niveaux de log.
     *
     * @see ELogLevel
     */
    public static void init()
    {
        init(ELogLevel.ALL);
    }

    /**
     * enregistre un message de niveau verbose.
     */
    public static void v(String message)
    {
        // VERBOSE is INFO|WARNING, so a verbose message needs both bits set in the global mask.
        if( (sLevel & ELogLevel.VERBOSE) == ELogLevel.VERBOSE)
            writeLogMessage(ELogLevel.VERBOSE, null, message);
    }

    /**
     * enregistre un message + throwable de niveau verbose.
     */
    public static void v(String message, Throwable throwable)
    {
        if( (sLevel & ELogLevel.VERBOSE) == ELogLevel.VERBOSE)
            writeLogMessage(ELogLevel.VERBOSE, throwable, message);
    }

    /**
     * enregistre un message + throwable de niveau verbose.
     */
    public static void v(Throwable throwable, String format, Object... args)
    {
        // With non-empty args, appenders format the text and leave out the throwable's trace. With
        // no args, the format string is written verbatim.
        if( (sLevel & ELogLevel.VERBOSE) == ELogLevel.VERBOSE)
            writeLogMessage(ELogLevel.VERBOSE, throwable, format, args);
    }

    /**
     * enregistre un message de niveau Infos.
     */
    public static void i(String message)
    {
        if( (sLevel & ELogLevel.INFO) == ELogLevel.INFO)
            writeLogMessage(ELogLevel.INFO, null, message);
    }

    /**
     * enregistre un message + throwable de niveau Infos.
     */
    public static void i(String message, Throwable throwable)
    {
        if( (sLevel & ELogLevel.INFO) == ELogLevel.INFO)
            writeLogMessage(ELogLevel.INFO, throwable, message);
    }

    /**
     * enregistre un message + throwable de niveau Infos.
     */
    public static void i(Throwable throwable, String format, Object... args)
    {
        if( (sLevel & ELogLevel.INFO) == ELogLevel.INFO)
            writeLogMessage(ELogLevel.INFO, throwable, format, args);
    }

    /**
     * enregistre un message de niveau Warning.
     */
    public static void w(String message)
    {
        if( (sLevel & ELogLevel.WARNING) == ELogLevel.WARNING)
            writeLogMessage(ELogLevel.WARNING, null, message);
    }

    /**
     * enregistre un message + throwable de niveau Warning.
     */
    public static void w(String message, Throwable throwable)
    {
        if( (sLevel & ELogLevel.WARNING) == ELogLevel.WARNING)
            writeLogMessage(ELogLevel.WARNING, throwable, message);
    }

    /**
     * enregistre un message + throwable de niveau Warning.
     */
    public static void w(Throwable throwable, String format, Object... args)
    {
        if( (sLevel & ELogLevel.WARNING) == ELogLevel.WARNING)
            writeLogMessage(ELogLevel.WARNING, throwable, format, args);
    }

    /**
     * enregistre un message de niveau Debug.
     */
    public static void d(String message)
    {
        if( (sLevel & ELogLevel.DEBUG) == ELogLevel.DEBUG)
            writeLogMessage(ELogLevel.DEBUG, null, message);
    }

    /**
     * enregistre un message + throwable de niveau Debug.
     */
    public static void d(String message, Throwable throwable)
    {
        if( (sLevel & ELogLevel.DEBUG) == ELogLevel.DEBUG)
            writeLogMessage(ELogLevel.DEBUG, throwable, message);
    }

    /**
     * enregistre un message + throwable de niveau Debug.
     */
    public static void d(Throwable throwable, String format, Object... args)
    {
        if( (sLevel & ELogLevel.DEBUG) == ELogLevel.DEBUG)
            writeLogMessage(ELogLevel.DEBUG, throwable, format, args);
    }

    /**
     * enregistre un message de niveau Error.
     */
    public static void e(String message)
    {
        if( (sLevel & ELogLevel.ERROR) == ELogLevel.ERROR)
            writeLogMessage(ELogLevel.ERROR, null, message);
    }

    /**
     * enregistre un message + throwable de niveau error.
     */
    public static void e(String message, Throwable throwable)
    {
        if( (sLevel & ELogLevel.ERROR) == ELogLevel.ERROR)
            writeLogMessage(ELogLevel.ERROR, throwable, message);
    }

    /**
     * enregistre un message + throwable de niveau Error.
     */
    public static void e(Throwable throwable, String format, Object... args)
    {
        if( (sLevel & ELogLevel.ERROR) == ELogLevel.ERROR)
            writeLogMessage(ELogLevel.ERROR, throwable, format, args);
    }

    /**
     * Two filters apply. The public methods check the global mask, then each appender's own mask
     * is checked here and must contain every bit of logLevel.
     */
    private static void writeLogMessage(int logLevel, Throwable throwable, String message, Object... args)
    {
        try
        {
            for (int i = 0; i < appenders.size(); i++) {
                Appender appender = appenders.get(i);
                // écriture du message selon le niveau de log.
                if ((appender.getLogLevel() & logLevel) == logLevel) {
                    appender.writeLogMessage(logLevel, throwable, message, args);
                }
            }
        }
        catch (Throwable e)
        {
            // A throwable from one appender is caught here, so it never reaches the caller. The
            // appenders after it in the list are skipped for that entry.
            e.printStackTrace();
        }
    }

    /**
     * Ajoute une sortie de log.
     *
     * @param appender la sortie de log
     * @see Appender
     */
    public static void addAppender(Appender appender)
    {
        // un seul appender de chaque type à la fois.
        for (int i = 0; i < appenders.size(); i++) {
            Appender a = appenders.get(i);
            // isInstance also matches a new appender that is a subclass of an existing appender's
            // class. The replaced appender is removed without being closed.
            if (a.getClass().isInstance(appender)) {
                appenders.remove(i);
            }
        }
        appenders.add(appender);
    }


    /**
     * Supprime une sortie de log.
     *
     * @param appender la sortie de log
     * @see Appender
     */
    public static boolean removeAppender(Appender appender)
    {
        try{
            // Matches by equals and returns false when the appender is not registered. The removed
            // appender is not closed.
            return appenders.remove(appender);
        }catch (Throwable e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Supprime toutes les sorties de log.
     *
     * @see Appender
     */
    public static void removeAllAppenders(){
        try{
            // Appenders are not closed, so a FileAppender's writer stays open.
            appenders.clear();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Modifie le niveau de log du gestionnaire de logs.
     *
     * @param level le niveau de log
     * @see ELogLevel
     */
    public static void setDefaultLogLevel(int level)
    {
        // Same effect as init(level).
        sLevel = level;
    }

    /**
     * Retourn le niveau de log du gestionnaire de logs.
     *
     * @return le niveau de log
     * @see ELogLevel
     */
    public static int getDefaultLogLevel()
    {
        return sLevel;
    }

    private static List<Appender> appenders = new ArrayList<Appender>();
    private static int sLevel;

    /**
     * Protected, so the class is used through its static methods but can still be subclassed.
     */
    protected Log() {}
}
