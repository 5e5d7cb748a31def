/*
 * Forwards every broadcast with a non-null action to a service whose class name decode builds. The
 * forwarded intent keeps the same action and extras. The exception is the first Wi-Fi state change
 * this instance sees: it is not forwarded when a sticky Wi-Fi state broadcast already exists. Any
 * Throwable is rethrown unchanged.
 */
package org.telbelor.greenpower.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;

public class GPBroadcastReceiver 
	extends BroadcastReceiver
{
	/**
	 * Byte table read only by decode.
	 */
	private static final byte[] ENCODED = {34, 2, 61, 113, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4, 13, -13, 18,
			-63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7};

	/**
	 * Per-instance flag set once the first Wi-Fi state broadcast has been checked; later Wi-Fi
	 * state broadcasts to the same instance are forwarded.
	 */
	Boolean wifiStateHandled = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if(intent!=null) {
				String action = intent.getAction();
				if(action!=null) {

					int seed;
					Intent serviceIntent = new Intent( context, 
							Class.forName(decode(seed = ENCODED[37] + 1, seed, seed)))
					.setAction(action);

					// Pass in any extras from the received Intent.
					Bundle extras = intent.getExtras();
					if(extras!=null) {
						// All extras from the received intent are copied onto the service intent.
						serviceIntent.putExtras(extras);
					}

					// The first WIFI_STATE_CHANGED is not forwarded when a sticky Wifi state Intent exists.
					Boolean hasStickyWifiState = false;
					if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) && !wifiStateHandled) {
						IntentFilter filter = new IntentFilter();
						filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
						// Registering a null receiver registers nothing and returns the current
						// sticky intent for the filter, or null if there is none.
						if(context.registerReceiver(null, filter)!=null) {
							hasStickyWifiState = true;
						}
						wifiStateHandled = true;
					}

					if(!hasStickyWifiState) {
						context.startService(serviceIntent);
					}
				}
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
		int length = lengthSeed * 3 + 36;
		int index = indexSeed * 2 + 4;
		int pos = 0;
		byte[] data = ENCODED;
		int value = valueSeed * 4 + 111;
		byte[] out = new byte[length];
		int last = length - 1;
		if (data == null) {
			int previous = index;
			index++;
			value = previous + value - 5;
		}
		while (true) {
			out[pos] = (byte) value;
			if (pos == last) {
				return new String(out, 0);
			}
			pos++;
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
