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
            String message = "Exception uncaught:" + ex.toString();
            if (Logger.enabled)
            {
                Logger.writeLog(Log.ERROR, tag, message, null);
                Log.e(tag, message);
            }

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            String stackTrace = writer.toString();

            if (Logger.enabled)
            {
                Logger.writeLog(Log.ERROR, tag, stackTrace, null);
                Log.e(tag, stackTrace);
            }
        }
        catch (Exception e)
        {
            String message = "Exception: " + e.getMessage();
            if (Logger.enabled)
            {
                Logger.writeLog(Log.ERROR, tag, message, e);
                Log.e(tag, message, e);
            }
        }

        defaultHandler.uncaughtException(thread, ex);
    }
}
