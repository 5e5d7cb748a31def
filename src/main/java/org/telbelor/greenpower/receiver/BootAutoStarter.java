/*
 * On any broadcast it receives, this receiver makes sure the shared AppSettings instance exists.
 * If the KEY_BOOT_STARTUP preference is true or unset, it then starts a service whose class name
 * decode builds from ENCODED, tagging the intent with ACTION_STARTED_AT_BOOT. Any Throwable is
 * rethrown unchanged.
 */
package org.telbelor.greenpower.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.AppSettings;

public class BootAutoStarter 
	extends BroadcastReceiver {
	private static final byte[] ENCODED = {112, -91, 114, 28, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4, 13, -13,
			18, -63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7};

	/**
	 * The TAG that identifies this class in the Logs.
	 */
	private String tag = getClass().getSimpleName();

	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
	    	Log.d(tag, "onReceive()");
	    	
	        // The shared settings are created with the application context when nothing has
	        // created them yet.
	        if (AppSettings.instance == null) AppSettings.instance = new AppSettings(context.getApplicationContext());
			
			// If allowed, start the Service at boot.
			if(AppSettings.instance.prefs.getBoolean("KEY_BOOT_STARTUP", true)) {
				Log.v(tag, "start service");
				int seed;
	        	Intent serviceIntent = new Intent(context, 
	        			Class.forName(decode(seed = ENCODED[37] + 1, seed, seed)));
	        	serviceIntent.setAction("ACTION_STARTED_AT_BOOT");
	            context.startService(serviceIntent);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Decodes a string from ENCODED.
	 */
	private static String decode(int indexSeed, int valueSeed, int lengthSeed) {
		// Produces length bytes starting from value; each later byte adds ENCODED[index] minus 5,
		// with the seeds setting the length, start value and start index.
		int index = 4 - indexSeed * 3;
		int pos = 0;
		byte[] data = ENCODED;
		int length = 36 - lengthSeed * 3;
		int value = 111 - valueSeed * 3;
		byte[] out = new byte[length];
		if (data == null) {
			index++;
			value = value + length - 5;
		}
		while (true) {
			out[pos] = (byte) value;
			if (++pos == length) {
				return new String(out, 0);
			}
			byte delta = data[index];
			index++;
			value = value + delta - 5;
		}
	}

	/**
	 * Rethrows any Throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked generic cast lets a checked Throwable escape onReceive without being
		// declared.
		throw (T) thrown;
	}
}
