/*
 * Wraps WifiManager and ConnectivityManager for GreenPowerService to switch Wi-Fi on and off and
 * to report connection, hotspot and tethering state. A pending action and "manually
 * enabled/disabled" flags are kept in the SharedPreferences held by WifiPreferences, so they
 * outlast a single call. enableWifi and disableWifi clear the manual flags and record a pending
 * action before they request a change. resetManualState later clears the pending action once a
 * settled Wi-Fi state is reported. The hidden hotspot and tethering APIs are reached by
 * reflection, and each lookup falls back to a default value when it fails.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

import org.telbelor.greenpower.GreenPowerService;

public final class WifiController {

	public String TAG = this.getClass().getSimpleName();

	/**
	 * The hotspot state values below are fallbacks that the constructor overwrites through
	 * reflection. They are static, so every instance shares the values read last. apStateUnknown
	 * is never overwritten and marks a failed getWifiApState call.
	 */
	private static int apStateUnknown = -1;
	private static int apStateEnabling = 2;
	private static int apStateEnabled = 3;

	/**
	 * Indexed by hotspot state value and used only to build log text.
	 */
	private final String[] stateNames = new String[] { "DISABLING", "DISABLED", "ENABLING", "ENABLED", "FAILED" };

	public WifiManager wifiManager;
	
	public WifiPreferences prefs;

	private ContentResolver contentResolver;
	private ConnectivityManager connectivityManager;

	/**
	 * Public and also writable directly; the setter only adds an INFO log.
	 */
	public boolean enableDelayed;

	public WifiController(GreenPowerService service) {

		wifiManager = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);

		contentResolver = service.getApplicationContext().getContentResolver();

		prefs = new WifiPreferences(service);

		// If this lookup throws, connectivityManager stays null, and isUsbTetheringEnabled then
		// fails inside its own try and returns false.
		try {
			connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
			String message = "Exception retrieving ConnectivityManager: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.ERROR, TAG, message, null);
				Log.e(TAG, message);
			}
		}

		try {
			// Static fields are read with getInt(null). If the first read succeeds and the second
			// throws, apStateEnabled is updated while apStateEnabling keeps its default of 2.
			apStateEnabled = Class.forName("android.net.wifi.WifiManager").getField("WIFI_AP_STATE_ENABLED").getInt(null);

			apStateEnabling = Class.forName("android.net.wifi.WifiManager").getField("WIFI_AP_STATE_ENABLING").getInt(null);
		} catch (Exception e) {
			String message = "Exception: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.ERROR, TAG, message, null);
				Log.e(TAG, message);
			}
		}

		String message = "WIFI_AP_STATE_ENABLED: " + apStateEnabled + ", WIFI_AP_STATE_ENABLING: " + apStateEnabling;
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, message, null);
			Log.v(TAG, message);
		}
	}

	/**
	 * Check if WiFi is connected
	 * 
	 * @return true if WiFi is connected
	 */
	public final boolean isWifiConnected() {

		boolean enabled = false;

		if (wifiManager != null) {
			enabled = wifiManager.isWifiEnabled();
		}

		String enabledMessage = "isWifiConnected enabled: " + enabled;
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, enabledMessage, null);
			Log.v(TAG, enabledMessage);
		}

		boolean isWifiConnected = false;
		// Counts as connected only when Wi-Fi is enabled and the supplicant has reached COMPLETED;
		// a state such as ASSOCIATING returns false.
		if ( enabled) {

			if (wifiManager != null) {
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info != null) {
					SupplicantState supplicantState = info.getSupplicantState();
					isWifiConnected = supplicantState == SupplicantState.COMPLETED;
					String stateMessage = "isWifiConnected supplicantState: " + supplicantState;
					if (Logger.enabled) {
						Logger.log(Log.VERBOSE, TAG, stateMessage, null);
						Log.v(TAG, stateMessage);
					}
				}
			}
		}

		String resultMessage = "isWifiConnected returns " + isWifiConnected;
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, resultMessage, null);
			Log.v(TAG, resultMessage);
		}
		return isWifiConnected;
	}

	public enum WifiPendingAction {
		ENABLED_PENDING, DISABLED_PENDING, NONE
	}

	/**
	 * Enable WiFi
	 */
	public final boolean enableWifi() {

		// A programmatic enable clears both manual flags before anything else happens.
		prefs.setWifiManuallyEnabled(false);
		prefs.setWifiManuallyDisabled(false);

		String beginMessage = "enableWifi begins. isWifiEnabling=" + (WifiManager.WIFI_STATE_ENABLING == wifiManager.getWifiState()) + ", isWifiDisabling=" + (WifiManager.WIFI_STATE_DISABLING == wifiManager.getWifiState());
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, beginMessage, null);
			Log.v(TAG, beginMessage);
		}

		boolean isEnabling = true;
		if (wifiManager != null) {
			// A request is made only when Wi-Fi is neither enabled nor enabling. A false result
			// therefore means either that nothing was requested or that the request was refused or
			// threw.
			if ((wifiManager != null ? !wifiManager.isWifiEnabled() : true)
					&& !(WifiManager.WIFI_STATE_ENABLING == wifiManager.getWifiState())) {
				// Stored before the request, so it stays ENABLED_PENDING even when setWifiEnabled
				// returns false or throws, until resetManualState clears it.
				setPendingAction(WifiPendingAction.ENABLED_PENDING);

				try {
					// setWifiEnabled reports whether the request was accepted, not that Wi-Fi is
					// already on.
					isEnabling = wifiManager.setWifiEnabled(true);
					String message = "Wifi enabling success=" + isEnabling;
					if (Logger.enabled) {
						Logger.log(Log.VERBOSE, TAG, message, null);
						Log.v(TAG, message);
					}
				} catch (Exception e) {
					isEnabling = false;
					String message = "Exception turning on WiFi: " + e;
					if (Logger.enabled) {
						Logger.log(Log.WARN, TAG, message, null);
						Log.w(TAG, message);
					}
				}
			} else {
				if (Logger.enabled) {
					Logger.log(Log.VERBOSE, TAG, "Wifi enabling skipped", null);
					Log.v(TAG, "Wifi enabling skipped");
				}
				isEnabling = false;
			}
		}

		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, "enableWifi ends", null);
			Log.v(TAG, "enableWifi ends");
		}

		return isEnabling;
	}

	/**
	 * Disable WiFi
	 */
	public final boolean disableWifi() {

		String beginMessage = "disableWifi begins. isWifiStateEnabling=" + (WifiManager.WIFI_STATE_ENABLING == wifiManager.getWifiState()) + ", isWifiStateDisabling=" + (WifiManager.WIFI_STATE_DISABLING == wifiManager.getWifiState());
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, beginMessage, null);
			Log.v(TAG, beginMessage);
		}

		prefs.setWifiManuallyEnabled(false);
		prefs.setWifiManuallyDisabled(false);

		boolean isDisabling = true;
		if (wifiManager != null) {

			// Only ENABLED or ENABLING leads to a request; for example, a state of DISABLING skips
			// the request and returns false.
			int state = wifiManager.getWifiState();
			if (WifiManager.WIFI_STATE_ENABLED == state || WifiManager.WIFI_STATE_ENABLING == state) {
				setPendingAction(WifiPendingAction.DISABLED_PENDING);

				try {
					isDisabling = wifiManager.setWifiEnabled(false);
				} catch (Exception e) {
					isDisabling = false;
					String message = "Exception turning off WiFi: " + e;
					if (Logger.enabled) {
						Logger.log(Log.WARN, TAG, message, null);
						Log.w(TAG, message);
					}
				}

				String message = "Wifi disabling success=" + isDisabling;
				if (Logger.enabled) {
					Logger.log(Log.VERBOSE, TAG, message, null);
					Log.v(TAG, message);
				}
			} else {
				if (Logger.enabled) {
					Logger.log(Log.VERBOSE, TAG, "Wifi disabling skipped", null);
					Log.v(TAG, "Wifi disabling skipped");
				}
				isDisabling = false;
			}
		}

		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, "disableWifi ends", null);
			Log.v(TAG, "disableWifi ends");
		}

		return isDisabling;
	}

	/**
	 * Check if WiFi is enabled
	 * 
	 * @return true if WiFi is enabled
	 */
	public final boolean isWifiEnabled() {

		boolean isEnabled = false;

		if (wifiManager != null) {
			isEnabled = wifiManager.isWifiEnabled();
		}

		return isEnabled;
	}

	/**
	 * Get pending Wifi operation from the prefs cache
	 * 
	 * @return the pending action, NONE if none is stored
	 */
	private WifiPendingAction getPendingAction() {

		// The action is stored as its enum name. A missing or empty value gives NONE, and an
		// unrecognized name makes valueOf throw, which is caught below and also gives NONE.
		String wifiPendingAction = prefs.preferences.getString("KEY_STORE_WIFI_PENDING_ACTION", null);

		WifiPendingAction action = WifiPendingAction.NONE;

		try {
			if (null != wifiPendingAction && !"".equals(wifiPendingAction)) {
				action = WifiPendingAction.valueOf(wifiPendingAction);
			}
		} catch (Exception ignore) {
			// unknown stored value: WifiPendingAction.NONE is returned
		}

		String message = "getPendingAction: " + action;
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, message, null);
			Log.v(TAG, message);
		}

		return action;
	}

	public final boolean isEnabledPending() {

		return WifiPendingAction.ENABLED_PENDING == getPendingAction();
	}

	public final boolean isDisabledPending() {

		return WifiPendingAction.DISABLED_PENDING == getPendingAction();
	}

	/**
	 * Store the state of Wifi pending operation in the prefs cache
	 * 
	 * @param wifiPendingAction
	 */
	private void setPendingAction(WifiPendingAction wifiPendingAction) {

		String message = "setWifiPendingAction(" + wifiPendingAction + ")";
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, message, null);
			Log.v(TAG, message);
		}

		// toString yields the enum name that valueOf reads back in getPendingAction, and NONE is
		// stored as "NONE" rather than removed. commit writes synchronously.
		prefs.preferences.edit().putString("KEY_STORE_WIFI_PENDING_ACTION", wifiPendingAction.toString()).commit();
	}

	/**
	 * Reset the cached Wifi pending action and the manual flags for the given WiFi state.
	 */
	public final void resetManualState(int wifiState) {

		// Each settled state clears the pending action. On DISABLED, the manual flags are cleared
		// only if "manually enabled" was set, and on ENABLED only if "manually disabled" was set,
		// so a flag that still matches the new state survives. UNKNOWN clears both flags
		// unconditionally. ENABLING and DISABLING change nothing.
		switch (wifiState) {

		case WifiManager.WIFI_STATE_DISABLED:
			setPendingAction(WifiPendingAction.NONE);

			if (prefs.preferences.getBoolean("KEY_STORE_WIFI_MANUALLY_ENABLED", false)) {
				prefs.setWifiManuallyDisabled(false);
				prefs.setWifiManuallyEnabled(false);
			}

			break;

		case WifiManager.WIFI_STATE_ENABLED:
			setPendingAction(WifiPendingAction.NONE);

			if (prefs.preferences.getBoolean("KEY_STORE_WIFI_MANUALLY_DISABLED", false)) {
				prefs.setWifiManuallyDisabled(false);
				prefs.setWifiManuallyEnabled(false);
			}

			break;

		case WifiManager.WIFI_STATE_UNKNOWN:

			setPendingAction(WifiPendingAction.NONE);

			prefs.setWifiManuallyEnabled(false);
			prefs.setWifiManuallyDisabled(false);

			break;
		default:

			break;
		}

	}

	/**
	 * Check if Wifi hotspot is active
	 * 
	 * @return boolean
	 */
	public final boolean isHotSpotActive() {

		boolean isHotSpotActive = false;

		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, "isHotSpotActive begins", null);
			Log.v(TAG, "isHotSpotActive begins");
		}

		try {
			int state = getWifiApState();
			// The hotspot counts as active while it is still enabling. The sentinel -1 matches
			// neither value, so a failed lookup gives false.
			isHotSpotActive = state == apStateEnabled || state == apStateEnabling;
		} catch (Exception e) {
			String message = "isHotSpotActive: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.ERROR, TAG, message, null);
				Log.e(TAG, message);
			}
		}

		String message = "isHotSpotActive ends: " + isHotSpotActive;
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, message, null);
			Log.v(TAG, message);
		}

		return isHotSpotActive;
	}

	/**
	 * Check if any interface is tethered
	 * 
	 * @return boolean
	 */
	public final boolean isUsbTetheringEnabled() {

		boolean isUsbTetheringEnabled = false;

		try {

			// getTetheredIfaces is called by reflection. Any tethered interface, whatever its
			// type, makes the result true as long as the first entry is not null.
			Method method = connectivityManager.getClass().getMethod("getTetheredIfaces");
			String[] theIfaces = (String[]) method.invoke(connectivityManager);
			isUsbTetheringEnabled = theIfaces != null && theIfaces.length > 0 && theIfaces[0] != null;
		} catch (Exception e) {

			String message = "Exception: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.WARN, TAG, message, e);
				Log.w(TAG, message, e);
			}
		}

		String message = "isUSBTetheringEnabled: " + isUsbTetheringEnabled;
		if (Logger.enabled) {
			Logger.log(Log.VERBOSE, TAG, message, null);
			Log.v(TAG, message);
		}

		return isUsbTetheringEnabled;
	}

	private int getWifiApState() {

		int state = apStateUnknown;

		try {

			Method method = wifiManager.getClass().getMethod("getWifiApState");
			// The returned Integer is unboxed; any failure leaves state at apStateUnknown.
			state = (Integer) method.invoke(wifiManager);
		} catch (Exception e) {

			String message = "Exception: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.ERROR, TAG, message, e);
				Log.e(TAG, message, e);
			}
		}

		try {
			// A state outside the five names throws on the array lookup; the catch then logs the
			// raw number instead, for example "7".
			String message = "getWifiAPState ends state= " + (state == apStateUnknown ? "UNKNOWN" : stateNames[state]);
			if (Logger.enabled) {
				Logger.log(Log.VERBOSE, TAG, message, null);
				Log.v(TAG, message);
			}
		} catch (Exception e) {
			String message = "getWifiAPState ends state= " + state;
			if (Logger.enabled) {
				Logger.log(Log.VERBOSE, TAG, message, null);
				Log.v(TAG, message);
			}
		}

		return state;
	}

	/**
	 * Get WifiInfo
	 * 
	 * @return WifiInfo
	 */
	public final WifiInfo getWifiInfo() {

		WifiInfo wifiInfo = null;

		try {
			// Returns null when the call throws.
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (Exception ignore) {
			// ignore
		}

		return wifiInfo;
	}

	public final void setEnableDelayed(boolean enableDelayed) {

		String message = "setEnableDelayed(" + enableDelayed + ")";
		if (Logger.enabled) {
			Logger.log(Log.INFO, TAG, message, null);
			Log.i(TAG, message);
		}

		this.enableDelayed = enableDelayed;
	}

	public final boolean isWifiManuallyDisabled() {
		// Read straight from the preferences by key, and false when the key was never stored.
		return prefs.preferences.getBoolean("KEY_STORE_WIFI_MANUALLY_DISABLED", false);
	}

	public final boolean isWifiManuallyEnabled() {
		return prefs.preferences.getBoolean("KEY_STORE_WIFI_MANUALLY_ENABLED", false);
	}

	public final void setWifiManuallyDisabled(boolean isDisabled) {

		String message = "setWifiManuallyDisabled(" + isDisabled + ")";
		if (Logger.enabled) {
			Logger.log(Log.INFO, TAG, message, null);
			Log.i(TAG, message);
		}

		prefs.setWifiManuallyDisabled(isDisabled);
	}

	public final void setWifiManuallyEnabled(boolean isEnabled) {

		String message = "setWifiManuallyEnabled(" + isEnabled + ")";
		if (Logger.enabled) {
			Logger.log(Log.INFO, TAG, message, null);
			Log.i(TAG, message);
		}

		prefs.setWifiManuallyEnabled(isEnabled);
	}
	
	public static String wifiStateName(int wifiState) {
		
		// Values without a case fall back to their decimal form; for example, 9 gives "9".
		String wifiStateName = String.valueOf(wifiState);
		
		switch(wifiState) {

		case WifiManager.WIFI_STATE_DISABLING: {
			wifiStateName = "WIFI_STATE_DISABLING";
			break;
		}
		case WifiManager.WIFI_STATE_DISABLED: {
			wifiStateName = "WIFI_STATE_DISABLED";
			break;
		}
		case WifiManager.WIFI_STATE_ENABLING: {
			wifiStateName = "WIFI_STATE_ENABLING";
			break;
		}
		case WifiManager.WIFI_STATE_ENABLED: {
			wifiStateName = "WIFI_STATE_ENABLED";
			break;
		}
		case WifiManager.WIFI_STATE_UNKNOWN: {
			wifiStateName = "WIFI_STATE_UNKNOWN";
			break;
		}
		}

		return wifiStateName;
	}
}
