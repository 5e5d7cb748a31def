/*
 * Turns integer dialog ids into Dialog objects: createDialog switches on the id, builds the
 * matching dialog and records the request with the shared analytics tracker. The trial-expired,
 * free-check and support builders call show() themselves, while the rest return an unshown dialog
 * for the caller to show. Links, icons and click-listener class names come from the shared
 * ApnStore. Two flows stop a background service whose class name is rebuilt at run time from a
 * byte array, then broadcast a close-screens action.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import app.common.AppResources.IdRes;
import app.common.AppResources.LayoutRes;
import app.common.AppResources.StringRes;

import org.telbelor.greenpower.dialog.listener.MarketOnClickListener;

public final class DialogFactory {
	/**
	 * Byte table walked by decodeName; entry 37 plus one gives the seed that stopPowerService
	 * passes for all three decoder arguments.
	 */
	private static final byte[] ENCODED_NAME = {2, -116, 47, 87, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4, 13, -13, 18,
			-63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7};
	/**
	 * Same role for decodeCheckProName, with its seed taken from entry 37 plus one in
	 * createFreeCheckProDialog.
	 */
	private static final byte[] CHECK_PRO_ENCODED_NAME = {93, 23, -89, -114, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4,
			13, -13, 18, -63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7};

	String tag;
    Activity activity;
    ApnStore apnStore;
    private AnalyticsTracker analytics;
    
	public DialogFactory(Activity activity) {
        this.tag = getClass().getSimpleName();
        this.activity = activity;
        apnStore = ApnStore.getInstance(activity);
        if (AnalyticsTracker.instance == null) AnalyticsTracker.instance = new AnalyticsTracker(activity);
        analytics = AnalyticsTracker.instance;
	}

	/**
	 * Returns null for any id without a case, such as 4 or 8. Ids from 1100 up map to the
	 * notification id minus 1000, so 1105 gives notification 105.
	 */
	public final Dialog createDialog(int id) {
        if (Logger.enabled) { Logger.writeLog(Log.DEBUG, tag, "createDialog()", null);        Log.d(tag, "createDialog()"); }
        Dialog dialog = null;
        switch (id) {
            case 1:
				dialog = new AboutDialog(activity, 0);
				break;
            case 2:
            	dialog = new ExitDialog(activity);
            	break;
            case 3:
            	dialog = createApnSupportDialog();
            	break;
            case 5:
            	dialog = createFreeCheckProDialog();
            	break;
            case 6:
            	dialog = createGetPremiumDialog();
            	break;
            case 7:
            	dialog = new AboutDialog(activity, 1);
            	break;
            case 10:
            	dialog = createTrialExpiredDialog();
            	break;
            case 13:
            	dialog = new ResetSettingsDialog(activity);
            	break;
            case 14:
            	dialog = new BackupSettingsDialog(activity);
            	break;
            case 15:
            	dialog = new RestoreSettingsDialog(activity);
            	// No action on dismiss
            	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            		@Override
            		public void onDismiss(DialogInterface dialogInterface) {
            		}
            	});
            	break;
            case 19:
            	dialog = new BusyBoxDialog(activity);
            	break;
            case 20:
            	dialog = new PauseServiceDialog(activity);
            	break;
            case 21:
            	dialog = createTrialReminderDialog();
            	break;
            case 1100:
            	dialog = createNotificationDialog(100);
            	break;
            case 1101:
            	dialog = createNotificationDialog(101);
            	break;
            case 1102:
            	dialog = createNotificationDialog(102);
            	break;
            case 1105:
            	dialog = createNotificationDialog(105);
            	break;
            case 1107:
            	dialog = createNotificationDialog(107);
            	break;
            case 1109:
            	dialog = createNotificationDialog(109);
            	break;
            case 1110:
            	dialog = createNotificationDialog(110);
            	break;
            case 1111:
            	dialog = createNotificationDialog(111);
            	break;
            case 1112:
            	dialog = createNotificationDialog(112);
            	break;
            case 1113:
            	dialog = createNotificationDialog(113);
            	break;
        }
        // Tracking runs after the switch for every id, including unknown ones, so analytics counts
        // requests rather than dialogs actually built.
        analytics.trackDialogOpen(id);
        return dialog;
    }
    
	/**
	 * Every way out of this dialog ends in stopPowerService: the cancel button calls it directly,
	 * and the dismiss listener calls it on back, outside touch or either button.
	 */
	private AlertDialog createTrialExpiredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(StringRes.dialog_trial_expired_text);

		builder.setNegativeButton(StringRes.dialog_button_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				stopPowerService();
				if (AnalyticsTracker.instance == null) AnalyticsTracker.instance = new AnalyticsTracker(activity);
				AnalyticsTracker.instance.trackButtonPress("R.id.trial_expired_get_premium_cancel");
			}
		});

		// With a null or empty URL this button does nothing itself, but the dismiss that follows
		// still stops the service. Failures opening the URL are caught and logged only when
		// Logger is on.
		builder.setPositiveButton(StringRes.dialog_button_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					String url = apnStore.apnInfo.getUrl();
					if (url != null && url.length() > 0) {
						stopPowerService();
						Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
						activity.startActivity(i);
						if (AnalyticsTracker.instance == null) AnalyticsTracker.instance = new AnalyticsTracker(activity);
						AnalyticsTracker.instance.trackButtonPress("R.id.trial_expired_get_premium_ok");
					}
				} catch (Exception e) {
					// 6 is Log.ERROR; the exception is swallowed, so an unresolvable intent or a
					// bad store value does not crash the click.
					if (Logger.enabled) Logger.writeLog(6, tag, "createDialogGetPremium exception:" + e.getMessage(), null);
					if (Logger.enabled) Log.e(tag, "createDialogGetPremium exception:" + e.getMessage());
				}
			}
		});

		AlertDialog dialog = builder.create();

		// AlertDialog buttons dismiss the dialog after their click handler, so this listener also
		// runs after each button. On a button press stopPowerService therefore runs twice, and
		// stopService on a service that is no longer running just returns false.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (Logger.enabled) Logger.writeLog(6, tag, "onDismiss()", null);
				if (Logger.enabled) Log.e(tag, "onDismiss()");
				stopPowerService();
			}
		});

		dialog.show();
		return dialog;
	}
	
	/**
	 * Builds the service class name with decodeName, stops that service and broadcasts the
	 * close-screens action. If the name does not resolve, Class.forName throws a checked
	 * ClassNotFoundException; sneakyThrow passes it on unchanged, so it escapes the calling click
	 * handler.
	 */
	private void stopPowerService() {
		try {
			int seed = ENCODED_NAME[37] + 1;
			Intent service = new Intent(activity, Class.forName(decodeName(seed, seed, seed)));
			activity.stopService(service);
			activity.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_SCREENS"));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
    
	/**
	 * Only a positive button is set, and the dialog is shown before being returned. Its handler
	 * stops a service named through decodeCheckProName rather than decodeName, and broadcasts a
	 * different close action.
	 */
	private AlertDialog createFreeCheckProDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(StringRes.dialog_free_check_pro_text);

		builder.setPositiveButton(StringRes.dialog_free_check_pro_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					int seed = CHECK_PRO_ENCODED_NAME[37] + 1;
					activity.stopService(new Intent(activity, Class.forName(decodeCheckProName(seed, seed, seed))));
					activity.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_FREE_SCREENS"));
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
	
	/**
	 * The support button gathers a text dump of system settings and offers it as a plain-text
	 * email through a chooser. The cancel button has a null listener, so it only closes the
	 * dialog.
	 */
	private AlertDialog createApnSupportDialog() {
        if (Logger.enabled) { Logger.writeLog(Log.DEBUG, tag, "createDialogAPNSupport()", null);        Log.d(tag, "createDialogAPNSupport()"); }
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(StringRes.dialog_apn_support_title));
        builder.setMessage(activity.getString(StringRes.dialog_apn_support_text));
	
		builder.setPositiveButton(StringRes.dialog_apn_support_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String text = new SystemSettingsDumper(activity).dumpAllSettings(true, true);
				ContextHolder holder = new ContextHolder(activity);
				String address = activity.getString(StringRes.support_email_address);
				String subject = activity.getString(StringRes.dialog_apn_support_email_subject);
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.EMAIL", new String[]{address});
				intent.putExtra("android.intent.extra.TEXT", text);
				intent.putExtra("android.intent.extra.SUBJECT", subject);
				holder.context.startActivity(Intent.createChooser(intent,
						holder.context.getString(StringRes.dialog_apn_support_email_choser)));
			}
		});

		builder.setNegativeButton(StringRes.dialog_button_cancel, null);
	
		AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
	
	/**
	 * Returned unshown. The message is the feature lines joined with newlines; most are built with
	 * String.format, where the second resource fills the first one's placeholder.
	 */
	private Dialog createGetPremiumDialog() {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(LayoutRes.dialog_get_premium);
		dialog.setTitle(StringRes.dialog_get_premium_title);
		TextView text = (TextView) dialog.findViewById(IdRes.get_premium_text);
		
		String message = activity.getString(StringRes.dialog_get_premium_save_more) + "\n\n";
		message += String.format(activity.getString(StringRes.dialog_get_premium_night_1), "" + activity.getString(StringRes.dialog_get_premium_night_2)) + "\n";
		message += activity.getString(StringRes.dialog_get_premium_whitelist) + "\n";
		message += String.format(activity.getString(StringRes.dialog_get_premium_widget_1), "" + activity.getString(StringRes.dialog_get_premium_widget_2)) + "\n";
		message += activity.getString(StringRes.dialog_get_premium_location_wifi) + "\n";
		message += String.format(activity.getString(StringRes.dialog_get_premium_plugin_1), "" + activity.getString(StringRes.dialog_get_premium_plugin_2)) + "\n";
		message += String.format(activity.getString(StringRes.dialog_get_premium_cerberus_1), "" + activity.getString(StringRes.dialog_get_premium_cerberus_2)) + "\n";
		message += activity.getString(StringRes.dialog_get_premium_no_ads);
		
		text.setText(message);
	
	    // Each image has its own try block, so a failure setting up the first does not stop the
	    // second. If the listener class cannot be loaded, instantiated or cast, the icon may
	    // already be set while the image gets no click listener.
	    try {
		    ImageView image = (ImageView) dialog.findViewById(IdRes.get_premium_image1);
		    if (apnStore.apnInfo.getUrl() != null && apnStore.apnInfo.getUrl().length() > 0) {
		    	image.setImageResource(apnStore.iconRes1);
		    	
		    	// The store names the listener class. newInstance needs an accessible no-argument
		    	// constructor, and the class must be a MarketOnClickListener or the cast throws
		    	// ClassCastException.
		    	MarketOnClickListener listener = (MarketOnClickListener) Class.forName(apnStore.apnInfo.getListenerClass()).newInstance();
		    	listener.setActivity(activity);
		    	listener.setURL(apnStore.apnInfo.getUrl());
		    	image.setOnClickListener(listener);
		    } else {
		    	image.setVisibility(View.GONE);
		    }
		} catch (Exception e) {
			if (Logger.enabled) Logger.writeLog(Log.ERROR, tag, "createDialogGetPremium exception:" + e.getMessage(), null);
			if (Logger.enabled) Log.e(tag, "createDialogGetPremium exception:" + e.getMessage());
		}

	    try {
		    ImageView image = (ImageView) dialog.findViewById(IdRes.get_premium_image2);
		    // The second image uses getUrl2, iconRes2 and getListenerClass2, and is hidden on its
		    // own when that second URL is null or empty.
		    if (apnStore.apnInfo.getUrl2() != null && apnStore.apnInfo.getUrl2().length() > 0) {
		    	image.setImageResource(apnStore.iconRes2);
	
		    	MarketOnClickListener listener = (MarketOnClickListener) Class.forName(apnStore.apnInfo.getListenerClass2()).newInstance();
		    	listener.setActivity(activity);
		    	listener.setURL(apnStore.apnInfo.getUrl2());
		    	image.setOnClickListener(listener);
		    } else {
		    	image.setVisibility(View.GONE);
		    }
		} catch (Exception e) {
			if (Logger.enabled) Logger.writeLog(Log.ERROR, tag, "createDialogGetPremium exception:" + e.getMessage(), null);
			if (Logger.enabled) Log.e(tag, "createDialogGetPremium exception:" + e.getMessage());
		}

	    return dialog;
	}

	/**
	 * Returned unshown, with one store image handled like the first image of the premium dialog.
	 */
	private Dialog createTrialReminderDialog() {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(LayoutRes.dialog_trial_reminder);
		dialog.setTitle(StringRes.trial_dialog_title);
		TextView text = (TextView) dialog.findViewById(IdRes.trial_reminder_text);
		
		ApnStore store = apnStore;
		// 90-day trial period in milliseconds, divided into whole days
		int daysLeft = (int) ((7776000000L - (Calendar.getInstance().getTimeInMillis() - store.trialStartTime)) / 86400000L);
		
		if (Logger.enabled) { Logger.writeLog(4, store.tag, "Trial days left: " + daysLeft, null);        Log.i(store.tag, "Trial days left: " + daysLeft); }
		String message = String.format(activity.getString(StringRes.trial_dialog_text), "" + String.valueOf((daysLeft))) + "\n";
		text.setText(message);
	
	    try {
		    ImageView image = (ImageView) dialog.findViewById(IdRes.trial_reminder_image1);
		    if (apnStore.apnInfo.getUrl() != null && apnStore.apnInfo.getUrl().length() > 0) {
		    	image.setImageResource(apnStore.iconRes1);
		    	
		    	MarketOnClickListener listener = (MarketOnClickListener) Class.forName(apnStore.apnInfo.getListenerClass()).newInstance();
		    	listener.setActivity(activity);
		    	listener.setURL(apnStore.apnInfo.getUrl());
		    	image.setOnClickListener(listener);
		    } else {
		    	image.setVisibility(View.GONE);
		    }
		} catch (Exception e) {
			if (Logger.enabled) Logger.writeLog(6, tag, "createDialogTrialReminder exception:" + e.getMessage(), null);
			if (Logger.enabled) Log.e(tag, "createDialogTrialReminder exception:" + e.getMessage());
		}

	    return dialog;
	}
	
	/**
	 * NotificationFactory builds the text, shown as title, a blank line, then the message; a null
	 * title or message appears as the text null.
	 */
	private Dialog createNotificationDialog(int notificationId) {
		AlertItem alertItem = NotificationFactory.buildNotification(activity, notificationId);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(LayoutRes.dialog_notif);
		dialog.setTitle(StringRes.pref_title_notification);
		TextView text = (TextView) dialog.findViewById(IdRes.dialog_notif_text);
		text.setText(alertItem.title + "\n\n" + alertItem.message);
		return dialog;
	}

	// Decodes an obfuscated string from ENCODED_NAME
	private static String decodeName(int charSeed, int offsetSeed, int lengthSeed) {
		// The output length, start index and first character all derive from the seeds: a seed of
		// 1 gives 33 characters, start index 0 and first value 107.
		int length = 36 - lengthSeed * 3;
		int index = 3 - offsetSeed * 3;
		int value = 111 - charSeed * 4;
		byte[] data = ENCODED_NAME;
		int pos = 0;
		byte[] out = new byte[length];
		if (data == null) {
			value = length + index - 5;
		}
		// Each later character is the previous value plus data[index] minus 5, and index is
		// advanced first, so the bytes read run from data[start+1] to data[start+length-1]. Those
		// must lie inside the array or the loop throws ArrayIndexOutOfBoundsException. A length of
		// zero fails at the first write, and a negative length fails at the allocation.
		while (true) {
			index++;
			int current = pos;
			pos++;
			out[current] = (byte) value;
			if (pos == length) {
				// This String constructor makes each char from the byte's low eight bits with a
				// zero high byte, so byte values -128..-1 become chars 128..255.
				return new String(out, 0);
			}
			value = value + data[index] - 5;
		}
	}

	// Decodes an obfuscated string from CHECK_PRO_ENCODED_NAME
	private static String decodeCheckProName(int charSeed, int lengthSeed, int offsetSeed) {
		// Same scheme with different seed formulas: the length grows by 3 per seed step and the
		// first value drops by 2. The index is advanced after each write, so again data[start+1]
		// onward is read.
		int length = lengthSeed * 3 + 36;
		int value = 111 - charSeed * 2;
		int index = 3 - offsetSeed * 3;
		int pos = 0;
		byte[] data = CHECK_PRO_ENCODED_NAME;
		byte[] out = new byte[length];
		if (data == null) {
			value = length + index - 5;
		}
		while (true) {
			out[pos] = (byte) value;
			pos++;
			index++;
			if (pos == length) {
				return new String(out, 0);
			}
			value = value + data[index] - 5;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
