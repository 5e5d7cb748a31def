/*
 * Handles Locale's fire-setting broadcast by turning the message saved by EditActivity into a
 * pause or resume request for a service. The action is checked first, then the nested plug-in
 * bundle is validated. Its message is matched against four fixed strings, and the chosen intent is
 * sent at once through a service PendingIntent, tagged with "Locale" as the client app. The target
 * class is resolved with Class.forName from a name that decodeString builds at runtime. Any
 * Throwable thrown along the way is rethrown unchanged.
 */
package org.telbelor.greenpower.localeplugin.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.common.BundleHelper;
import app.common.Logger;
import app.common.PluginBundleValidator;

/**
 * This is the "fire" BroadcastReceiver for a Locale Plug-in.
 */
public final class FireReceiver extends BroadcastReceiver {

    /**
     * @param context {@inheritDoc}.
     * @param intent the incoming fire-setting Intent, carrying the bundle saved by
     *            {@link org.telbelor.greenpower.localeplugin.ui.EditActivity EditActivity}.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        try
        {
            // Any other action is logged, and only when Logger.enabled, then returns before any
            // extras are read.
            if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction()))
            {
                final String logMessage = String.format("Received unexpected Intent action %s", intent.getAction()); //$NON-NLS-1$
                if (Logger.enabled)
                {
                    Logger.log(Log.ERROR, tag, logMessage, null);
                    Log.e(tag, logMessage);
                } // if
                return;
            } // if

            if (intent != null)
            {
                // Dumps all top-level extras for diagnostics; this has no effect on what is sent.
                BundleHelper.logBundle(intent.getExtras());
            } // if

            // This is the inner bundle that EditActivity.finish stored under the same key, and it
            // holds STRING_MESSAGE.
            final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            BundleHelper.logBundle(bundle);
            // A bundle that fails validation is dropped silently, so no service request is sent.
            if (PluginBundleValidator.isValidBundle(bundle))
            {
                final String logMessage = "onReceive:" + bundle.getString("org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE"); //$NON-NLS-1$
                if (Logger.enabled)
                {
                    Logger.log(Log.VERBOSE, tag, logMessage, null);
                    Log.v(tag, logMessage);
                } // if

                // The message was saved by EditActivity to be used here
                final String message = bundle.getString("org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE");

                // Stays null when the message matches none of the four literals, which skips the
                // send below.
                Intent apiIntent = null;
                int index;

                if (message.equals("ACTION_LOCALE_PAUSE_NO_DATA_CHANGE"))
                {
                    // All four branches compute the same index and so resolve the same class. The
                    // three pause variants differ only in the data-change extra: NO_CHANGE,
                    // DATA_OFF or DATA_ON.
                    apiIntent = new Intent(context, Class.forName(decodeString(index = encodedBytes[37] - 1, index, index)))
                        .setAction("org.telbelor.greenpower.api.action.ACTION_API_PAUSE")
                        .putExtra("org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE", "NO_CHANGE");
                } // if
                else if (message.equals("ACTION_LOCALE_PAUSE_DATA_OFF"))
                {
                    apiIntent = new Intent(context, Class.forName(decodeString(index = encodedBytes[37] - 1, index, index)))
                        .setAction("org.telbelor.greenpower.api.action.ACTION_API_PAUSE")
                        .putExtra("org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE", "DATA_OFF");
                } // if
                else if (message.equals("ACTION_LOCALE_PAUSE_DATA_ON"))
                {
                    apiIntent = new Intent(context, Class.forName(decodeString(index = encodedBytes[37] - 1, index, index)))
                        .setAction("org.telbelor.greenpower.api.action.ACTION_API_PAUSE")
                        .putExtra("org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE", "DATA_ON");
                } // if
                else if (message.equals("ACTION_LOCALE_RESUME"))
                {
                    // Resume carries no data-change extra.
                    apiIntent = new Intent(context, Class.forName(decodeString(index = encodedBytes[37] - 1, index, index)))
                        .setAction("org.telbelor.greenpower.api.action.ACTION_API_RESUME");
                } // if
                if (apiIntent!= null) {
                    try {
                        // With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent
                        // that already exists is reused and its extras are replaced, so the
                        // data-change value from an earlier fire is not resent. send() starts the
                        // service right away.
                        PendingIntent.getService(context, 0, apiIntent.putExtra("org.telbelor.greenpower.api.extra.EXTRA_CLIENT_APP", "Locale"),PendingIntent.FLAG_UPDATE_CURRENT).send();
                    } catch (PendingIntent.CanceledException e) {
                        // A cancelled PendingIntent is only logged; the receiver still returns
                        // normally.
                        final String errorMessage = "Exception: " + e.getMessage(); //$NON-NLS-1$
                        if (Logger.enabled)
                        {
                            Logger.log(Log.ERROR, tag, errorMessage, e);
                            Log.e(tag, errorMessage, e);
                        } // if
                    }
                }

            } // if
        } // try
        catch (final Throwable throwable)
        {
            // Passes the original exception type up, checked ones included, rather than wrapping
            // it.
            throw rethrow(throwable);
        } // catch
    }
    
    private String tag = getClass().getSimpleName();
    
    private static final byte[] encodedBytes = new byte[] { 41, -123, -81, -92, -8, 6, 52, -62, -14, -4, 60, -62, -16, 8, -5, -14, -7, -4, -13, 13, -18, 63, -30, -48, 8, -5, -14, 25, -36, -13, 13, -18, 26, -23, -18, -9, 8, 1, -7 };
    private static int decodeSeed = 235;

    // Decodes a string from encodedBytes.
    private static String decodeString(final int first, final int offset, final int length) {
        final byte[] source = encodedBytes;
        int position = 3 - offset * 4;
        // The first output byte is 2*first+111. Each later byte is the previous one minus
        // source[position] minus 5, and position starts at 4-4*offset. The arguments must keep
        // every position inside encodedBytes.
        int current = first * 2 + 111;
        final int size = 36 - length * 4;
        int count = 0;
        final byte[] result = new byte[size];
        if (source == null) {
            current = position - size - 5;
        }
        while (true) {
            result[count++] = (byte) current;
            position++;
            if (count == size) {
                // The hibyte constructor maps each byte b to the char (b & 0xff), so the values 0
                // to 255 become chars directly with no charset decoding.
                return new String(result, 0);
            }
            current = current - source[position] - 5;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown. The
        // RuntimeException return type lets callers write "throw rethrow(...)" as a statement that
        // ends the block.
        throw (T) thrown;
    }
}
