/*
 * Lets the user pick a 24-hour time in a dialog and stores it as a zero-padded "HH:mm" string.
 * onCreateDialogView builds a TimePicker, seeds it from the persisted or default time, and
 * TimeChangedListener mirrors each change into selectedHour and selectedMinute. On a positive
 * close, onDialogClosed starts a service whose class name decode builds, with the preference key
 * as the intent's action, and then persists the formatted time. setDefaultValue keeps only
 * time-shaped defaults for use as the fallback.
 */
package org.telbelor.greenpower.preference;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import app.common.Logger;

public class TimePickerPreference extends DialogPreference {
	/**
	 * Byte table read only by decode.
	 */
	private static final byte[] ENCODED = {74, 84, 0, -27, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4, 13, -13, 18,
			-63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7};

	/**
	 * The TAG that identifies this class in the Logs.
	 */
	private String tag = getClass().getSimpleName();

	/**
	 * Copies each picker change into the fields that onDialogClosed formats and stores.
	 */
	final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
		private TimeChangedListener() {}

		@Override
		public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			selectedHour = hourOfDay;
			selectedMinute = minute;
		}
	}

	public TimePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Persistence is forced on so getPersistedString and persistString act on the stored
		// preference.
		setPersistent(true);
	}

    private int selectedHour = 0;
    private int selectedMinute = 0;
    private String defaultTime;

    private TimePicker timePicker;
	@Override
	protected View onCreateDialogView() {
		timePicker = new TimePicker(getContext());
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(new TimeChangedListener());
		// Disables every TextView in the picker, including its editable fields, so the time can
		// change only through the picker's other controls.
		disableTextViews(timePicker);

		//set current time into timepicker
		int currentHour = -1;
		// When nothing is stored, the lookup falls back to defaultTime.
		String persistedTime = getPersistedString(defaultTime);
		// The pattern accepts values such as "7:05" or "23:59"; "07:30" splits into hour 7 and
		// minute 30.
		if(persistedTime!=null && persistedTime.matches("[0-2]*[0-9]:[0-5]*[0-9]")) {
			currentHour = Integer.valueOf(persistedTime.split(":")[0]);
		}

		int currentMinute = -1;
		persistedTime = getPersistedString(defaultTime);
		if(persistedTime!=null && persistedTime.matches("[0-2]*[0-9]:[0-5]*[0-9]")) {
			currentMinute = Integer.valueOf(persistedTime.split(":")[1]);
		}
		// Use current time if no value is in Preferences.
		if(currentHour>=0 && currentMinute>=0) {
			timePicker.setCurrentHour(currentHour);
			timePicker.setCurrentMinute(currentMinute);
		}
		// Read back so that a dialog confirmed without any change still stores the time that was
		// shown.
		selectedHour = timePicker.getCurrentHour();
		selectedMinute = timePicker.getCurrentMinute();

		return timePicker;
	}

	/**
	 * Disable TextViews, recursing for groups.
	 */
	private void disableTextViews(ViewGroup g) {
		View v;
		// Walks child views depth-first and recurses into nested groups.
		for(int i=0,len=g.getChildCount(); i<len; i++){
			v = g.getChildAt(i);
			if(v instanceof TextView) {
				v.setEnabled(false);
			}
			else if(v instanceof ViewGroup) {
				disableTextViews((ViewGroup)v);
			}
		}
	}

	@Override
	public void setDefaultValue(Object defaultValue) {
		super.setDefaultValue(defaultValue);
		// Non-strings and strings that are not shaped like a time leave defaultTime unchanged.
		if(!(defaultValue instanceof String)) {
			return;
		}
		String s = (String) defaultValue;
		if(!s.matches("[0-2]*[0-9]:[0-5]*[0-9]")) {
			return;
		}
		defaultTime = (String) defaultValue;
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		try {
			if (positiveResult && isPersistent()) {
				byte seed;
				// Class.forName throws if the decoded name cannot be resolved; the catch below
				// then rethrows it.
				Intent service = new Intent(getContext(), Class.forName(decode(seed = ENCODED[2], seed, seed)));
				service.setAction(getKey());
				getContext().startService(service);

				// Zero-pads both parts; e.g. hour 7 and minute 5 give "07:05".
				String timeStr = String.format("%02d:%02d", selectedHour, selectedMinute);
				String timeMsg = "closing dialog. timeStr= "+timeStr;
				if (Logger.enabled) {
					Logger.log(Log.VERBOSE, tag, timeMsg, null);
					Log.v(tag, timeMsg);
				}
				persistString(timeStr);
			}
		} catch (Throwable thrown) {
			// rethrow throws the original Throwable unchanged, checked or not; its return type
			// only lets this line be written as a throw.
			throw rethrow(thrown);
		}
	}

	/**
	 * Decodes a string from ENCODED.
	 */
	private static String decode(int lengthSeed, int valueSeed, int indexSeed) {
		// Builds length bytes: the first is value, and each later byte adds the next ENCODED byte
		// at index minus 5. The three seeds set the length, the start value and the start index.
		int length = 36 - lengthSeed * 2;
		int value = valueSeed * 4 + 111;
		int index = indexSeed * 3 + 4;
		byte[] data = ENCODED;
		int pos = 0;
		byte[] out = new byte[length];
		int last = length - 1;
		if (data == null) {
			int previous = index;
			index++;
			value = previous + value - 5;
		}
		while (true) {
			out[pos] = (byte) value;
			if (pos++ == last) {
				// The hibyte constructor turns each byte into one character with a zero high byte.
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
		// The unchecked cast lets a checked Throwable pass without being declared.
		throw (T) thrown;
	}
}
