package app.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs uncaught exceptions and passes them on to the previous default handler.
 */
public final class GreenPowerExceptionHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * Logcat-tag
     */
    private String tag = "GreenPowerUncaught";

    /**
     * Holds the handler that was the default when this one was constructed. Every exception is
     * passed on to it after logging.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public GreenPowerExceptionHandler()
    {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Logs only when Logger is enabled. A failure while logging is itself logged, and the
     * exception is still forwarded below.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        try
        {
            String s = tag;
            String m = "Exception uncaught:" + ex.toString();
            if (Logger.enabled)
            {
                Logger.writeLog(Log.ERROR, s, m, null);
                Log.e(s, m);
            }

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            String stackTrace = writer.toString();

            s = tag;
            if (Logger.enabled)
            {
                Logger.writeLog(Log.ERROR, s, stackTrace, null);
                Log.e(s, stackTrace);
            }
        }
        catch (Exception e)
        {
            String s = tag;
            String m = "Exception: " + e.getMessage();
            if (Logger.enabled)
            {
                Logger.writeLog(Log.ERROR, s, m, e);
                Log.e(s, m, e);
            }
        }

        defaultHandler.uncaughtException(thread, ex);
    }
}
