/*
 * Writes timestamped, tab-separated log lines to a dated file in the directory given by
 * LibCoreIO.getLogDirectory(), through a BufferedWriter opened in append mode. The constructors
 * build the file name and then call open(). writeLogMessage formats each entry and flushes it, and
 * on any failure closes and reopens the stream. open() and close() are synchronized and swap the
 * shared writer, while writeLogMessage works on a local copy of it. isOpen reflects the last open
 * or close that succeeded.
 */
package com.belnono.libcore.logs;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import com.belnono.libcore.io.LibCoreIO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * classe gérant les logs dans un fichier du répertoire de logs.
 */
@SuppressLint("SimpleDateFormat")
public class FileAppender
        implements Appender
{
    static final String EXTENSION = "log";
    static final String FILENAME = "";

    static final String SEPARATOR = "\t";
    static final String NEW_LINE = "\r\n";

    private String fileName = FILENAME;
    private File file;

    /**
     * Shared writer: null until open() succeeds and again after close(). While it is null,
     * writeLogMessage drops the entry without error.
     */
    private BufferedWriter bw = null;
    private boolean isOpen = false;

    @Override
    public void writeLogMessage(int logLevel, Throwable throwable, String message, Object... args)
    {
        // Reads the field once, so an open() or close() running at the same time cannot swap the
        // writer in the middle of this call; this method itself is not synchronized.
        BufferedWriter logger = bw;
        String logLine = null;
        try
        {
            if (logger != null)
            {
                final SimpleDateFormat sdf = new SimpleDateFormat(LOGGER_DATE_FORMAT);

                // A level that ELogLevel.toString does not handle, such as the combined mask ALL,
                // throws here and takes the failure path below.
                StringBuffer auxLog = new StringBuffer(ELogLevel.toString(logLevel));
                auxLog.append(SEPARATOR); //time separator
                auxLog.append("[");
                auxLog.append(sdf.format(new Date(System.currentTimeMillis())));
                auxLog.append("]");
                auxLog.append(SEPARATOR); //message separator

                // With format arguments the throwable is not used; without them its stack trace
                // text is appended after the message.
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

                auxLog.append(NEW_LINE);
                logLine = auxLog.toString();

                logger.write(logLine);
                // Flushing each line keeps the file current even if the process stops before
                // close().
                logger.flush();
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                // Closing and then reopening in finally replaces a writer left unusable by the
                // failed write; open() runs even if close() throws, so later calls get a fresh
                // writer.
                close();
            }
            catch (Exception f)
            {
                // we cannot take actions here in such a case
            }
            finally
            {
                open();
            }
        }
    }

    /** ouvre le flux de log.*/
    public synchronized void open()
    {
        try
        {
            // The path is rebuilt from the current fileName on each call, so a name set through
            // setFileName takes effect at the next open().
            String fileName = LibCoreIO.getLogDirectory()+"/"+this.fileName;
            file = new File(fileName);
            if (!file.exists())
                file.createNewFile();

            // The new writer is installed before the old one is closed, so bw is not null during a
            // reopen; appending (true) keeps the lines already in the file.
            BufferedWriter previous = bw;
            bw = new BufferedWriter(new FileWriter(file, true));
            isOpen = true;
            if (previous != null)
                previous.close();
        }
        catch (Exception e)
        {
            // On failure, bw and isOpen keep their previous values.
            e.printStackTrace();
            android.util.Log.e("FileAppender", "open", e);
        }
    }

    /** ferme le flux de log.*/
    public synchronized void close()
    {
        try
        {
            if (bw != null)
            {
                bw.close();
                // If bw.close() throws, bw and isOpen keep their values and the error is only
                // printed.
                bw = null;
            }
            file = null;
            isOpen = false;
        }
        catch (Exception f)
        {
            f.printStackTrace();
        }
    }

    /**
     * supprime le flux de log.
     * @note cette opération ferme et supprime le fichier de log.
     */
    public void delete(){
        try{
            if(file != null && file.exists()){
                // The reference is kept because close() clears the file field.
                File logFile = file;
                close();
                logFile.delete();
            }
        }
        catch (Exception e){
            // we cannot take action in this case
            System.out.println( "Cannot open or create file: " + fileName );
            e.printStackTrace();
        }
    }

    public FileAppender(){
        this(null, ELogLevel.ALL);
    }

    public FileAppender(int level){
        this(null, level);
    }

    public FileAppender(String filename){
        this(filename, ELogLevel.ALL);
    }

    public FileAppender(String filename, int loglevel){
        // The level and the completed name are set before open(), which needs the name to build
        // the path.
        level = loglevel;
        this.fileName = completeFileName(filename);

        open();
    }

    /**
     * Strips the last extension and appends the current day and the log extension, so "trace.txt"
     * becomes "trace_" followed by yyyyMMdd and ".log". When no name is given, FILENAME is used,
     * and an empty base yields only the date and the extension. On error, the name is returned as
     * far as it got.
     */
    private String completeFileName(String filename)
    {
        try
        {
            if (filename == null || filename.length() == 0)
            {
                filename = FILENAME;
            }
            else
            {
                // remove file extension (log, ...)
                if (filename.lastIndexOf('.') != -1)
                {
                    // Only the last dot is cut: "a.b.txt" keeps "a.b".
                    filename = filename.substring(0, filename.lastIndexOf('.'));
                }
            }

            String dateString = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
            filename = (filename.length() > 0) ? String.format("%s_%s.%s", filename, dateString, EXTENSION) : String.format("%s.%s", dateString, EXTENSION);
        }
        catch (Exception e)
        {
            android.util.Log.e(TAG, "generateFileName", e);
        }
        return filename;
    }

    /** met à jour la liste des niveaux de logs actifs pour cette sortie.*/
    public void setLogLevel(int aLevel){
        level = aLevel;
    }

    /** retourne la liste des niveaux de logs actifs pour cette sortie.*/
    public int getLogLevel(){
        return level;
    }
    private int level;

    /** Permet de mettre à jour le nom du fichier de log.*/
    public void setFileName(String filename){
        // Stored as given, without the date or extension that the constructors add.
        fileName = filename;
    }

    /** retourne le nom du fichier de log.*/
    public String getFileName(){
        return fileName;
    }

    @Override
    public boolean isLogOpen() {
        return isOpen;
    }
}
