/*
 * Robolectric tests of the Log facade and its appenders. Each message is filtered by the global
 * level mask set through Log.init and again by each appender's own mask. File output lands under
 * LibCoreIO.getLogDirectory(), and console output is captured through ShadowLog. Log state is
 * static, so the After method removes every appender and disables logging before the next test
 * runs.
 */
package com.belnono.libcore.logs;

import com.belnono.libcore.io.LibCoreIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @After
    public void reset() {
        Log.removeAllAppenders();
        Log.init(ELogLevel.DISABLED);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static List<String> console(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each captured message carries a prefix ending in "]  ". Skipping past it, plus those
            // three characters, leaves the text, which is paired with the logged priority from
            // item.type.
            lines.add(item.type + " " + item.msg.substring(item.msg.indexOf("]  ") + 3));
        }
        return lines;
    }

    @Test
    public void fileReceivesItsLevelsUnderLogDirectory() throws Exception {
        // Called with no mask, init lets the info, warning and error messages below through, since
        // the console receives all three.
        Log.init();
        FileAppender appender = new FileAppender("central.txt", ELogLevel.WARNING | ELogLevel.ERROR);
        Log.addAppender(appender);
        Log.addAppender(new ConsoleAppender("Central"));
        Log.i("inicio");
        Log.w("sin red");
        Log.e(new IOException("x"), "fallo %d", 7);
        File file = new File(LibCoreIO.getLogDirectory(), appender.getFileName());
        // The stored name is the given base, an underscore, eight digits and ".log", so the ".txt"
        // passed in does not survive.
        assertTrue(appender.getFileName().matches("central_\\d{8}\\.log"));
        String text = read(file);
        // Only the warning and the error reach the file. Each line is the level name, a tab, a
        // bracketed stamp, a tab, the formatted message and CRLF.
        assertTrue(text, text.matches("Warning\t\\[[^]]+\\]\tsin red\r\nError\t\\[[^]]+\\]\tfallo 7\r\n"));
        assertEquals(3, console("Central").size());

        // While the appender is closed, messages are dropped rather than buffered: after
        // reopening, "cerrado" never appears in the file.
        appender.close();
        Log.e("cerrado");
        assertFalse(appender.isLogOpen());
        appender.open();
        Log.e("reabierto");
        assertTrue(read(file).startsWith(text) && read(file).endsWith("\treabierto\r\n"));
        assertFalse(read(file).contains("cerrado"));
        appender.delete();
        assertFalse(file.exists());
    }

    /** A message passes when all bits of its level are in the global mask and then in the appender's. */
    @Test
    public void levelMustFitGlobalAndAppenderMasks() throws Exception {
        Log.init(ELogLevel.INFO | ELogLevel.WARNING | ELogLevel.ERROR);
        ConsoleAppender console = new ConsoleAppender("Central");
        Log.addAppender(console);
        FileAppender appender = new FileAppender("niveles", ELogLevel.INFO);
        Log.addAppender(appender);
        Log.d("depuración");
        Log.i("dato");
        Log.w("aviso");
        Log.e("error");
        // The debug message lies outside the global mask, so the console never receives it.
        assertEquals("[4 dato, 2 aviso, 6 error]", console("Central").toString());
        // With the console removed, later messages reach only the file.
        Log.removeAppender(console);
        // setLogLevel replaces the appender's mask. The INFO line already written stays in the
        // file.
        appender.setLogLevel(ELogLevel.VERBOSE);
        Log.v("detalle");
        // Narrowing the global mask stops the next verbose message before any appender, even
        // though the file's own mask would accept it.
        Log.init(ELogLevel.WARNING | ELogLevel.ERROR);
        Log.v("oculto");
        String text = read(new File(LibCoreIO.getLogDirectory(), appender.getFileName()));
        assertTrue(text, text.matches("Info\\t[^\\n]+\\tdato\\r\\nVerbose\\t[^\\n]+\\tdetalle\\r\\n"));
        appender.delete();
    }
}
