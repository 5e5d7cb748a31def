/*
 * Sends usage events to Google Analytics through the shared EasyTracker instance. The constructor
 * hands the application context to EasyTracker, and the other methods then act on that same
 * singleton: one reports an activity stop, and the others send "ui_action" events for button
 * presses and dialog openings. Every call sits in its own try/catch, so an analytics failure is
 * logged only when Logger.enabled is set and never reaches the caller.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public final class AnalyticsTracker {
	
	public static AnalyticsTracker instance;

	public String tag = this.getClass().getSimpleName();
	
	private Context context;

	public AnalyticsTracker(Context context) {

		try {
			this.context = context;
	
			// EasyTracker is a process-wide singleton, so the context set here is the one the
			// later getTracker calls run against.
			EasyTracker.getInstance().setContext(this.context);
		} catch (Exception e) {
			// Only the message is logged here, not the stack trace; onActivityStop passes the
			// exception as well.
			String message = "Exception: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.WARN, tag, message, null);
				Log.w(tag, message);
			}
		}
	}
	
	public final void onActivityStop(Activity activity) {
		
		try {
			EasyTracker.getInstance().activityStop(activity);
		} catch (Exception e) {
			String message = "Exception: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.WARN, tag, message, e);
				Log.w(tag, message, e);
			}
		}
	}
	
	public final void trackButtonPress(String label) {

		try {
			Tracker tracker = EasyTracker.getTracker();

			// Every button event uses category "ui_action", action "button_press", the caller's
			// label and a fixed value of 0.
			tracker.sendEvent("ui_action", "button_press", label, 0l);
		} catch (Exception e) {
			String message = "Exception: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.WARN, tag, message, null);
				Log.w(tag, message);
			}
		}
	}

	public final void trackDialogOpen(int dialogId) {

		try {
			Tracker tracker = EasyTracker.getTracker();

			// Any id without a case keeps this label; for example, id 4 is sent as "undefined".
			String label = "undefined";

			switch (dialogId) {

			case 1: {
				label = "ID_DIALOG_ABOUT";
				break;
			}
			case 2: {
				label = "ID_DIALOG_STOP";
				break;
			}
			case 3: {
				label = "ID_DIALOG_APN_SUPPORT";
				break;
			}
			case 6: {
				label = "ID_DIALOG_GET_PREMIUM";
				break;
			}
			case 10: {
				label = "ID_DIALOG_CHECK_TRIAL_EXPIRED";
				break;
			}
			case 5: {
				label = "ID_DIALOG_FREE_CHECK_PRO";
				break;
			}

			case 12: {
				label = "ID_DIALOG_EULA";
				break;
			}
			case 7: {
				label = "ID_DIALOG_RELEASE_NOTES";
				break;
			}

			case 20: {
				label = "ID_DIALOG_PAUSE";
				break;
			}
			case 13: {
				label = "ID_DIALOG_RESET_SETTINGS";
				break;
			}
			case 14: {
				label = "ID_DIALOG_BACKUP_SETTINGS";
				break;
			}
			case 15: {
				label = "ID_DIALOG_RESTORE_SETTINGS";
				break;
			}
			}

			tracker.sendEvent("ui_action", "dialog_open", label, 0l);
		} catch (Exception e) {
			String message = "Exception: " + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.WARN, tag, message, null);
				Log.w(tag, message);
			}
		}
	}
}
