package com.belnono.libcore.logs;

/**
 * Levels are bit flags combined with OR into a mask. VERBOSE is INFO|WARNING (1|2 = 3) and ALL is
 * 1|2|4|8 = 15. A level passes a mask only when all of its bits are set in that mask.
 */
public class ELogLevel
{
    /** Active tous les niveaux de log.*/
    public static final int ALL = 15;

    /** Désactive tous les logs.*/
    public static final int DISABLED = 0;

    /** Niveau information.*/
    public static final int INFO = 1;

    /** Niveau Warning.*/
    public static final int WARNING = 2;

    /** Niveau Verbose (info + warning).*/
    public static final int VERBOSE = 3;

    /** Niveau Debug.*/
    public static final int DEBUG = 4;

    /** Niveau Erreur.*/
    public static final int ERROR = 8;

    public static final String LogLevelInformationString = "Info";
    public static final String LogLevelDebugString = "Debug";
    public static final String LogLevelVerboseString = "Verbose";
    public static final String LogLevelWarningString = "Warning";
    public static final String LogLevelErrorString = "Error";

    /**
     * retourne une description du type de log.
     *
     * @param logErrorLevel le niveau du log (ELogLevel)
     * @return la description du type du log
     */
    public static String toString(int logErrorLevel)
    {
        String auxString;
        // Only the single levels and VERBOSE have a name. ALL, DISABLED or any other combination
        // throws RuntimeException, which the appenders hit before writing anything.
        switch (logErrorLevel)
        {
            case INFO:
                auxString = LogLevelInformationString;
                break;
            case DEBUG:
                auxString = LogLevelDebugString;
                break;
            case VERBOSE:
                auxString = LogLevelVerboseString;
                break;
            case WARNING:
                auxString = LogLevelWarningString;
                break;
            case ERROR:
                auxString = LogLevelErrorString;
                break;
            default:
                throw new RuntimeException("ELogLevel::toString error conversion");
        }
        return auxString;
    }
}
