/*
 * Asks the user to confirm exit. When the mobile-data toggle method is INTERNAL, a radio group
 * shows the saved exit action and OK saves the chosen one under KEY_EXIT_ACTION; otherwise the
 * group is hidden and a plain confirm text is shown. OK then stops a service whose class name is
 * rebuilt from ENCODED_NAME and broadcasts a close-screens action, while cancel only dismisses.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.common.AppSettings.DataToggleMethod;
import app.common.AppSettings.ScreenAction;
import app.common.AppResources.IdRes;
import app.common.AppResources.LayoutRes;
import app.common.AppResources.StringRes;

public final class ExitDialog extends Dialog {
	private static final byte[] ENCODED_NAME = {34, 2, 61, 113, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4, 13,
			-13, 18, -63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7};

	private String tag;
    private Context context;
    private AppSettings settings;

	public ExitDialog(Activity activity) {
		super(activity);
        this.tag = getClass().getSimpleName();
		context = activity;
		if (AppSettings.instance == null) AppSettings.instance = new AppSettings(activity.getApplicationContext());
		settings = AppSettings.instance;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutRes.dialog_exit);
		setTitle(StringRes.dialog_exit_title);

		Button button = (Button) findViewById(IdRes.dialog_exit_button_ok);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					if (Logger.enabled) { Logger.writeLog(Log.DEBUG, tag, "onClick() OK", null);        Log.d(tag, "onClick() OK"); }
					if (DataToggleMethod.INTERNAL.equals(settings.getMobileDataToggleMethod())) {
						// The radio buttons are checked in the order ON, then OFF, else NONE, so
						// both the no-change button and no selection save NONE. commit() writes
						// synchronously, before the service is stopped.
						if (((RadioButton) findViewById(IdRes.dialog_exit_data_on)).isChecked())
							settings.prefs.edit().putString("KEY_EXIT_ACTION", ScreenAction.ON.toString()).commit();
						else if (((RadioButton) findViewById(IdRes.dialog_exit_data_off)).isChecked())
							settings.prefs.edit().putString("KEY_EXIT_ACTION", ScreenAction.OFF.toString()).commit();
						else
							settings.prefs.edit().putString("KEY_EXIT_ACTION", ScreenAction.NONE.toString()).commit();
					}
					// Any failure here, such as a class name that does not resolve, is rethrown
					// unchanged by sneakyThrow and leaves the click handler.
					int seed = ENCODED_NAME[37] + 1;
					context.stopService(new Intent(context, Class.forName(decodeName(seed, seed, seed))));
					context.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_SCREENS"));
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}
			}
		});

		// The initial selection mirrors the saved value; any exit action other than ON or OFF
		// checks the no-change button.
		if (DataToggleMethod.INTERNAL.equals(settings.getMobileDataToggleMethod())) {
			if (ScreenAction.ON == settings.getExitAction())
				((RadioButton) findViewById(IdRes.dialog_exit_data_on)).setChecked(true);
			else if (ScreenAction.OFF == settings.getExitAction())
				((RadioButton) findViewById(IdRes.dialog_exit_data_off)).setChecked(true);
			else
				((RadioButton) findViewById(IdRes.dialog_exit_no_data_change)).setChecked(true);
		} else {
			((RadioGroup) findViewById(IdRes.dialog_exit_radiogroup)).setVisibility(View.GONE);
			((TextView) findViewById(IdRes.dialog_exit_text)).setText(context.getString(StringRes.dialog_exit_confirm_text));
		}
		
		button = (Button) findViewById(IdRes.dialog_exit_button_cancel);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	// Decodes an obfuscated string from ENCODED_NAME
	private static String decodeName(int lengthSeed, int offsetSeed, int charSeed) {
		byte[] data = ENCODED_NAME;
		// Unlike the factory's decoders, this one advances the index after each read, so bytes
		// from data[start] onward are used, where start is 3 times offsetSeed plus 4. The length
		// is 36 plus twice lengthSeed.
		int length = lengthSeed * 2 + 36;
		int value = 111 - charSeed * 2;
		int pos = 0;
		int index = offsetSeed * 3 + 4;
		byte[] out = new byte[length];
		if (data == null) {
			value = index + length - 5;
			index++;
		}
		while (true) {
			// Each char after the first is the previous value plus the current byte minus 5, and
			// each char keeps only a byte's low eight bits.
			out[pos++] = (byte) value;
			if (pos == length) {
				return new String(out, 0);
			}
			value = value + data[index] - 5;
			index++;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
