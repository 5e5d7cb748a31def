package app.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.telbelor.greenpower.GreenPowerService;

/**
 * Checks the phone call state.
 */
public final class CallStateMonitor {
	/** Used to query the call state. */
	public TelephonyManager telephonyManager;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *          The caller with context
	 */
	public CallStateMonitor(GreenPowerService context) {
		super();
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Is there no call active or pending?
	 * 
	 * @return true if the call state is idle
	 */
	public final boolean isCallIdle() {
		boolean status = false;

		// Ringing and off-hook both count as not idle, so a pending incoming call also returns
		// false.
		if (TelephonyManager.CALL_STATE_IDLE == telephonyManager.getCallState()) {
			status = true;
		}

		return status;
	}

}
