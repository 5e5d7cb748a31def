/*
 * Sends messages both to Logcat and to an append-only text file under the log directory. verbose,
 * debug, info and error do nothing while enabled is false, but writeLog and log write to the file
 * whatever the flag says. Every write reopens the file through getLogFile, which recreates the
 * directory and the file if they were removed. rot13 is a separate string helper and uses no
 * logging state.
 */
package app.common;

import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Wrap logging
 */
public final class Logger
{
    /**
     * Logcat-tag
     */
    private static String tag = "Log";

    /**
     * Logging enabled
     */
    public static boolean enabled = false;

    /**
     * @return the log file
     */
    private static File getLogFile()
    {
        // Creates the directory and file on demand. A failed creation only logs a warning and the
        // File is still returned, so the later write fails and is caught there.
        final File logdir = new File(ApnStore.LOG_DIRECTORY);
        if (!logdir.exists())
        {
            logdir.mkdirs();
        }
        // The file name is fixed, so messages from every tag are appended to the same file.
        final File logfile = new File(ApnStore.LOG_DIRECTORY + File.separator + "greenpowerlog.txt");
        if (!logfile.exists())
        {
            try
            {
                logfile.createNewFile();
                Log.v(tag, "new log file");
            }
            catch (final IOException e)
            {
                Log.w(tag, "Exception: " + e.getMessage());
            }
        }
        return logfile;
    }

    /**
     * Enable or disable logging
     * 
     * @param enabled whether to enable or disable logging
     */
    public static void setEnabled(boolean enabled)
    {
        // A plain static write: the next verbose, debug, info or error call sees it, while
        // writeLog and log never check it.
        Logger.enabled = enabled;
    }

    public static void verbose(String s, String m)
    {
        if (enabled)
        {
            // The file is written before Logcat, and both get the same tag and message.
            writeLog(Log.VERBOSE, s, m, null);
            Log.v(s, m);
        }
    }

    public static void debug(String s, String m)
    {
        if (enabled)
        {
            writeLog(Log.DEBUG, s, m, null);
            Log.d(s, m);
        }
    }

    public static void info(String s, String m)
    {
        if (enabled)
        {
            writeLog(Log.INFO, s, m, null);
            Log.i(s, m);
        }
    }

    public static void error(String s, String m, Exception e)
    {
        if (enabled)
        {
            // The exception goes to both outputs: writeLog appends its stack trace after the
            // message, and Log.e prints it to Logcat.
            writeLog(Log.ERROR, s, m, e);
            Log.e(s, m, e);
        }
    }

    /**
     * @param priority log level
     * @param s log-tag
     * @param m log message
     * @param e exception
     */
    public synchronized static void writeLog(int priority, String s, String m, Throwable e)
    {
        // Synchronized so entries from several threads do not interleave in the file. Each line,
        // including every line of a multi-line message, gets the prefix
        // "time;priority;threadId;tag;", so "a\nb" becomes two prefixed lines. Any error,
        // including a null message, is caught and sent to Logcat as a warning, and the file is
        // closed.
        FileWriter flog = null;
        try
        {
            // Stays -1 when the thread id cannot be read.
            long id = -1;
            try
            {
                id = Thread.currentThread().getId();
            }
            catch (Exception ignore)
            {
            }
            final File logfile = getLogFile();
            // true opens the file in append mode, so earlier entries are kept.
            flog = new FileWriter(logfile, true);

            Time now = new Time();
            now.setToNow();
            // priority is the numeric Log constant, so an error from tag Main on thread 1 gets the
            // prefix "time;6;1;Main;", since Log.ERROR is 6.
            final String prefix = now.format3339(false) + ";" + priority + ";" + id + ";" + s + ";";

            // The trailing newline ends the entry's last line, so the next entry starts on a new
            // line.
            flog.write(prefix + m.replaceAll("\n", "\n" + prefix) + "\n");
            flog.flush();

            // The stack trace goes through the same writer after the message was flushed, so it
            // follows the message.
            if (e != null)
            {
                final PrintWriter p = new PrintWriter(flog);
                e.printStackTrace(p);
            }
            // Flushes the stack trace written through the PrintWriter, which wraps flog and is
            // never closed itself; closing flog releases the file.
            flog.flush();
            flog.close();
        }
        catch (final Exception ee)
        {
            // The failure is reported to Logcat under the caller's tag, because writing to the
            // file has just failed.
            Log.w(s, "Exception: " + ee.getMessage());
            try
            {
                // flog is still null when the failure came before the writer was opened.
                if (flog != null) flog.close();
            }
            catch (IOException ignore)
            {
            }
        }
    }

    /**
     * The same as {@link #writeLog(int, String, String, Throwable)}
     */
    public static void log(int priority, String s, String m, Throwable e)
    {
        // Like writeLog, this ignores the enabled flag and always writes to the file.
        writeLog(priority, s, m, e);
    }

    /**
     * @param str
     * @return rot13 of <code>str</code>
     */
    public static String rot13(String str)
    {
        // Shifts a to m and A to M up by 13 and the rest of the alphabet down by 13. Other
        // characters pass through, e.g. "Hello, 1" gives "Uryyb, 1". Applying it twice restores
        // the input.
        char a;
        String na = "";
        for (int i = 0; i < str.length(); i++)
        {
            a = str.charAt(i);
            if (a >= 'a' && a <= 'm')
            {
                a += 13;
            }
            else if (a >= 'n' && a <= 'z')
            {
                a -= 13;
            }
            else if (a >= 'A' && a <= 'M')
            {
                a += 13;
            }
            else if (a >= 'A' && a <= 'Z')
            {
                // Only N to Z reach here, since A to M matched above.
                a -= 13;
            }
            // Digits, punctuation and letters outside A to Z and a to z reach this point
            // unchanged.
            na += a;
        }
        return na;
    }
}
