/*
 * Logs each received broadcast's action, data and own package name. It restarts a service only
 * when this app's own package was replaced and ServicePauseStore holds an intent time less than an
 * hour old. The service class name comes from decode, and the intent carries
 * ACTION_STARTED_AT_UPGRADE. Any Exception, such as the one raised by an intent with no data, is
 * logged as a warning instead of thrown.
 */
package org.telbelor.greenpower.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

import app.common.Logger;
import app.common.ServicePauseStore;

/**
 * A Receiver to restart the Service after the app is upgraded.
 * 
 */
public class UpdateAutoStarter extends BroadcastReceiver {
	private static final byte[] ENCODED = {112, -91, 114, 28, -8, 6, 52, -62, -14, -4, 60, -62, -16, 8, -5, -14, -7, -4,
			-13, 13, -18, 63, -30, -48, 8, -5, -14, 25, -36, -13, 13, -18, 26, -23, -18, -9, 8, 1, -7};

	/**
	 * The TAG that identifies this class in the Logs.
	 */
	private String tag = getClass().getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			String action = intent.getAction();
			String actionMsg = String.format("action=%s", action);
			if (Logger.enabled) {
				Logger.log(Log.VERBOSE, tag, actionMsg, null);
				Log.v(tag, actionMsg);
			}

			// getData returns null for intents without data, and the resulting exception is
			// handled by the catch below.
			String data = intent.getData().toString();
			String dataMsg = String.format("data=%s", data);
			if (Logger.enabled) {
				Logger.log(Log.VERBOSE, tag, dataMsg, null);
				Log.v(tag, dataMsg);
			}

			String applicationName = context.getPackageName();
			String applicationMsg = String.format("applicationName=%s", applicationName);
			if (Logger.enabled) {
				Logger.log(Log.VERBOSE, tag, applicationMsg, null);
				Log.v(tag, applicationMsg);
			}

			// Only start the service if this app was replaced AND the last stored intent time is within the last hour.
			if ("android.intent.action.PACKAGE_REPLACED".equals(action) && data.equals("package:" + applicationName)) {
				long lastIntentTime = new ServicePauseStore(context)
				.prefs
				.getLong("KEY_STORE_LAST_INTENT_TIME", 0);
				long curTime = System.currentTimeMillis();
				long elapsed = curTime - lastIntentTime;
				// Milliseconds are shown as seconds; e.g. 90500 ms prints "elapsed=90.5s".
				String elapsedMsg = String.format("elapsed=%ss", (double)elapsed/1000);
				if (Logger.enabled) {
					Logger.log(Log.VERBOSE, tag, elapsedMsg, null);
					Log.v(tag, elapsedMsg);
				}
				// HOUR_IN_MILLIS is 3,600,000: e.g. 1,200,000 ms (20 minutes) starts the service
				// and 4,000,000 does not. A stored time later than now gives a negative elapsed,
				// which also passes.
				if (elapsed < DateUtils.HOUR_IN_MILLIS) {
					String serviceMsg = "Starting service";
					if (Logger.enabled) {
						Logger.log(Log.VERBOSE, tag, serviceMsg, null);
						Log.v(tag, serviceMsg);
					}

					int seed;
					Intent serviceIntent = new Intent(context, 
							Class.forName(decode(seed = ENCODED[37] - 1, seed, seed)));
					serviceIntent.setAction("ACTION_STARTED_AT_UPGRADE");
					context.startService(serviceIntent);
				}
			}
		} catch (Exception e) {
			String excMsg = String.format("Exception: %s", e.getMessage());
			if (Logger.enabled) {
				Logger.log(Log.WARN, tag, excMsg, null);
				Log.w(tag, excMsg);
			}
		}
	}

	/**
	 * Decodes a string from ENCODED.
	 */
	private static String decode(int lengthSeed, int valueSeed, int indexSeed) {
		// Produces length bytes starting from value; each later byte subtracts ENCODED[index] and
		// then 5, with the seeds setting the length, start value and start index.
		int length = lengthSeed * 4 + 36;
		int value = 111 - valueSeed * 3;
		byte[] data = ENCODED;
		int index = 4 - indexSeed * 3;
		int pos = 0;
		byte[] out = new byte[length];
		if (data == null) {
			int previous = index;
			index++;
			value = previous + -length - 5;
		}
		while (true) {
			int current = pos;
			pos++;
			out[current] = (byte) value;
			if (pos == length) {
				return new String(out, 0);
			}
			byte delta = data[index];
			index++;
			value = value + -delta - 5;
		}
	}
}
