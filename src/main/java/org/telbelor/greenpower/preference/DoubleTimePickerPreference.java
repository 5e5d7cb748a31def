/*
 * Edits a start/end time pair that is persisted as one string under the preference key.
 * onCreateDialogView inflates two 24-hour TimePickers, each with a "default" checkbox, and reads
 * fallback times from AppSettings. It then fills each picker from the persisted string, or from
 * defaultTimes when nothing is stored yet. A ticked checkbox disables its picker and shows the
 * fallback time, and saves that side as TimeOfDay.DEFAULT. On OK, onDialogClosed builds a
 * RangePair, persists its string form and starts a service whose action is the preference key.
 * setDefaultValue accepts only strings shaped like two H:MM times separated by a comma.
 */
package org.telbelor.greenpower.preference;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import app.common.AppResources;
import app.common.AppSettings;
import app.common.Logger;
import app.common.ProviderException;
import app.common.RangePair;
import app.common.TimeOfDay;
import app.common.TimeOfDayException;

public class DoubleTimePickerPreference extends DialogPreference {

	private TimePicker startPicker;
	private TimePicker endPicker;
	private CheckBox startDefaultBox;
	private CheckBox endDefaultBox;
	private boolean showDefaultBox;
	private AppSettings settings;

	public DoubleTimePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes persistString and getPersistedString use the SharedPreferences entry for this
		// preference's key.
		setPersistent(true);
		showDefaultBox = true;
		if (attrs != null) {
			// A missing attribute leaves showDefaultBox true.
			showDefaultBox = attrs.getAttributeBooleanValue(
					"http://batterysaverapp.com/schemas", "showDefaultBox",
					true);
		}
		// Creates the shared AppSettings once, from the application context; later instances reuse
		// it.
		if (AppSettings.instance == null) {
			AppSettings.instance = new AppSettings(context.getApplicationContext());
		}
		this.settings = AppSettings.instance;
	}

	@Override
	protected View onCreateDialogView() {
		if (Logger.enabled) {
			Logger.log(Log.DEBUG, tag, "onCreateDialogView", null); //$NON-NLS-1$
			Log.d(tag, "onCreateDialogView"); //$NON-NLS-1$
		}
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(AppResources.LayoutRes.dialog_doubletimepicker, null);
		try {
			// defaults.first and defaults.second are the times a picker shows while its default
			// box is ticked.
			RangePair defaults = settings.getDaySchedule(-1);

			startPicker = (TimePicker) v
					.findViewById(AppResources.IdRes.dialog_doubletimepicker_tp1);
			startPicker.setIs24HourView(true);
			endPicker = (TimePicker) v
					.findViewById(AppResources.IdRes.dialog_doubletimepicker_tp2);
			endPicker.setIs24HourView(true);

			startDefaultBox = (CheckBox) v
					.findViewById(AppResources.IdRes.dialog_doubletimepicker_cb1);
			endDefaultBox = (CheckBox) v
					.findViewById(AppResources.IdRes.dialog_doubletimepicker_cb2);

			// When the boxes are hidden no listener is attached, but their checked state below
			// still decides what onDialogClosed saves. A side stored as default therefore stays
			// default on save.
			if (showDefaultBox) {
				startDefaultBox
						.setOnCheckedChangeListener(new TimeToggleListener(
								startPicker, defaults.first));
				endDefaultBox
						.setOnCheckedChangeListener(new TimeToggleListener(
								endPicker, defaults.second));
			} else {
				startDefaultBox.setVisibility(View.GONE);
				endDefaultBox.setVisibility(View.GONE);
			}

			// Uses defaultTimes when nothing is persisted. Any exception in this block is logged,
			// and the view is returned as far as it was built.
			RangePair range = new RangePair(getPersistedString(defaultTimes));

			applyTime(startPicker, range.first, defaults.first);
			// Called after applyTime. Ticking the box fires the listener, which shows the default
			// time again.
			startDefaultBox.setChecked(range.first.isDefault);
			applyTime(endPicker, range.second, defaults.second);
			endDefaultBox.setChecked(range.second.isDefault);
		} catch (Exception e) {
			String errorMessage = "Exception: " + e.getMessage(); //$NON-NLS-1$
			if (Logger.enabled) {
				Logger.log(Log.ERROR, tag, errorMessage, e);
				Log.e(tag, errorMessage, e);
			}
		}

		return v;
	}

	/**
	 * Stays null unless setDefaultValue was given a string matching the time pattern.
	 */
	private String defaultTimes;
	private String tag = getClass().getSimpleName();
	
	private static final byte[] encodedBytes = new byte[] { 27, 93, 98, 108, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4, 13, -13, 18, -63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7 };
    private static int decodeSeed = 243;

    // Decodes a string from encodedBytes.
    private static String decodeString(final int first, final int length, final int offset) {
        final byte[] source = encodedBytes;
        // The output is 3*length+36 bytes and the first byte is 111-2*first. Each later byte is
        // the previous one plus source[position] minus 5, starting at position 3*offset+4.
        final int size = length * 3 + 36;
        int position = offset * 3 + 4;
        int current = 111 - first * 2;
        int count = -1;
        final byte[] result = new byte[size];
        final int last = size - 1;
        if (source == null) {
            current = last + position - 5;
            position++;
        }
        while (true) {
            count++;
            result[count] = (byte) current;
            if (count == last) {
                // Each byte b becomes the char (b & 0xff).
                return new String(result, 0);
            }
            current = current + source[position] - 5;
            position++;
        }
    }

    @Override
	public void setDefaultValue(Object defaultValue) {
		super.setDefaultValue(defaultValue);
		// A non-String default is still passed to super, but it is not kept as defaultTimes.
		if (!(defaultValue instanceof String))
			return;

		String value = (String) defaultValue;
		// The pattern checks shape only. "8:00,22:00" and "25:59,0:00" both pass, while
		// "8:60,9:00" fails, because "60" cannot match [0-5]*[0-9].
		if (!value.matches("[0-2]*[0-9]:[0-5]*[0-9],[0-2]*[0-9]:[0-5]*[0-9]"))
			return;

		defaultTimes = value;
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		try {
			// When the user selects "OK", persist the new value
			if (positiveResult && isPersistent()) {
				// Fallback that is persisted as it stands if building either TimeOfDay throws
				// TimeOfDayException.
				String timeStr = "08:00,22:00";
				try {
					RangePair range = new RangePair(
							startDefaultBox.isChecked() ? TimeOfDay.DEFAULT
									: new TimeOfDay(
											startPicker.getCurrentHour(),
											startPicker.getCurrentMinute()),
							endDefaultBox.isChecked() ? TimeOfDay.DEFAULT
									: new TimeOfDay(
											endPicker.getCurrentHour(),
											endPicker.getCurrentMinute()));
					timeStr = range.toString();
					String logMessage = "closing dialog. timeStr= " + timeStr; //$NON-NLS-1$
					if (Logger.enabled) {
						Logger.log(Log.VERBOSE, tag, logMessage, null);
						Log.v(tag, logMessage);
					}
				} catch (TimeOfDayException e) {
					String logMessage = "Exception closing dialog: " + e.getMessage(); //$NON-NLS-1$
					if (Logger.enabled) {
						Logger.log(Log.WARN, tag, logMessage, null);
						Log.w(tag, logMessage);
					}
				}
				// Runs even after a TimeOfDayException, so the fallback string replaces the stored
				// value.
				persistString(timeStr);
				int index;
				// The service class is resolved by name at runtime, and the intent's action
				// carries this preference's key.
				Intent serviceIntent = new Intent(getContext(), Class.forName(decodeString(index = encodedBytes[37] + 1, index, index)));
				serviceIntent.setAction(getKey());
				getContext().startService(serviceIntent);
			}
		} catch (Throwable throwable) {
			// Rethrows the original Throwable unchanged, including ClassNotFoundException.
			throw rethrow(throwable);
		}
	}

	private void applyTime(TimePicker picker, TimeOfDay time,
			TimeOfDay defaultTime) {
		try {
			// A default time disables the picker and shows defaultTime. If that fallback is also a
			// default, ProviderException leaves the picker disabled with its earlier values, and
			// the error is only logged.
			if (time.isDefault) {
				picker.setEnabled(false);
				if (defaultTime.isDefault) { throw new ProviderException();}
				picker.setCurrentHour(defaultTime.hour);
				if (defaultTime.isDefault) { throw new ProviderException();}
				picker.setCurrentMinute(defaultTime.minute);
			} else {
				picker.setEnabled(true);
				if (time.isDefault) { throw new ProviderException();}
				picker.setCurrentHour(time.hour);
				if (time.isDefault) { throw new ProviderException();}
				picker.setCurrentMinute(time.minute);
			}
		} catch (final ProviderException e) {
			String errorMessage = "Exception: " + e.getMessage(); //$NON-NLS-1$
			if (Logger.enabled) {
				Logger.log(Log.ERROR, tag, errorMessage, null);
				Log.e(tag, errorMessage);
			}
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Non-static inner class, so it can read the outer tag for logging.
	 */
	final class TimeToggleListener implements
			CompoundButton.OnCheckedChangeListener {
		private TimePicker picker;
		private TimeOfDay time;

		public TimeToggleListener(TimePicker picker, TimeOfDay time) {
			this.picker = picker;
			this.time = time;
		}

		@Override
		public final void onCheckedChanged(CompoundButton button,
				boolean isChecked) {
			try {
				// Unticking re-enables the picker but leaves the default time displayed as the
				// starting value.
				if (isChecked) {
					picker.setEnabled(false);
	
					// A fallback that is itself a default cannot be shown. The picker stays
					// disabled and a warning is logged.
					if (time.isDefault) { throw new ProviderException(); }
					picker.setCurrentHour(time.hour);
					if (time.isDefault) { throw new ProviderException(); }
					picker.setCurrentMinute(time.minute);
				} else {
					picker.setEnabled(true);
				}
			} catch (final ProviderException e) {
				String tag = DoubleTimePickerPreference.this.tag;
				String logMessage = "Exception onCheckedChanged: " + e.getMessage(); //$NON-NLS-1$
				if (Logger.enabled) {
					Logger.log(Log.WARN, tag, logMessage, null);
					Log.w(tag, logMessage);
				}
			}
		}
	}
}
