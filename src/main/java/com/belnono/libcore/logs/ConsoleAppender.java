package com.belnono.libcore.logs;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * classe gérant les logs conformement à la sortie console (appel android.util.Log)
 */
public class ConsoleAppender implements Appender
{
    /**
     * Uses the default TAG, then replaces the ALL mask that the field initializer set.
     */
    public ConsoleAppender(int logLevel)
    {
        this();
        setLogLevel(logLevel);
    }
    
    public ConsoleAppender(String tag)
    {
        // A null or empty tag falls back to Appender.TAG, so tag is never null after construction.
        this.tag = (tag != null && tag.length() > 0)? tag : Appender.TAG;
    }
    
    public ConsoleAppender()
    {
        this(Appender.TAG);
    }
    
    /**
     * met à jour la liste des niveaux de logs actifs pour cette sortie.
     * 
     * @param logLevel ( {@link ELogLevel} )
     */
    public void setLogLevel(int logLevel)
    {
        level = logLevel;
    }
    
    /**
     * retourne la liste des niveaux de logs actifs pour cette sortie.
     * 
     * @return int
     */
    public int getLogLevel()
    {
        return level;
    }
    
    @Override
    public boolean isLogOpen(){ return true; }
    
    @Override
    public void open(){}
    
    @Override
    public void close(){}
    
    @Override
    public void delete(){}
    
    /**
     * met à jour le level, le throwable et le message du log.
     * 
     * @param level le niveau du log (ELogLevel)
     * @param throwable l'objet de type Throwable contenant la trace.
     * @param message le message du log.
     * @note le throwable peut-être null.
     */
    public synchronized void writeLogMessage(int level, Throwable throwable, String message, Object... args)
    {
        final SimpleDateFormat sdf = new SimpleDateFormat(LOGGER_DATE_FORMAT);
        // ELogLevel.toString throws RuntimeException for any level it has no name for, such as ALL
        // or DISABLED. Nothing is logged in that case.
        StringBuffer auxLog = new StringBuffer(ELogLevel.toString(level));
        auxLog.append(" [");
        auxLog.append(sdf.format(new Date(System.currentTimeMillis())));
        auxLog.append("]  ");
        
        // With args, message is a format string and the throwable's trace is not appended. Without
        // args, message is written verbatim, followed by the trace if there is one.
        if(args != null && args.length > 0)
        {
            auxLog.append(String.format(message, args));
        }
        else
        {
            String autre = "";
            if (throwable != null)
            {
                final StringWriter sw = new StringWriter();
                final PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                pw.flush();
                autre = sw.toString();
            }
            
            auxLog.append(message);
            auxLog.append(autre);
        }
        
        String stringLog = auxLog.toString();
        switch (level)
        {
            case ELogLevel.INFO:
                android.util.Log.i(tag, stringLog);
                break;
            case ELogLevel.WARNING:
                // les warnings sont écrits en priorité verbose
                android.util.Log.v(tag, stringLog);
                break;
            case ELogLevel.DEBUG:
                android.util.Log.d(tag, stringLog);
                break;
            case ELogLevel.ERROR:
                android.util.Log.e(tag, stringLog);
                break;
            default:
                break;
        }
    }
    
    private String tag;
    /**
     * ALL (15) has every level bit set, so Log sends every level here until setLogLevel narrows
     * the mask.
     */
    private int level = ELogLevel.ALL;
}
