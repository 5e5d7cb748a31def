/*
 * Dialog that lets the user pause the service and choose what happens to mobile data during the
 * pause. onCreate loads the layout, wires the OK and Cancel buttons, and checks the radio button
 * that matches the stored pause action. On OK the chosen option is written under KEY_PAUSE_ACTION
 * in the shared AppSettings preferences. A pause intent is then sent with startService, carrying a
 * DATA_ON or DATA_OFF extra when one applies, to a class whose name decode rebuilds from a byte
 * table at click time. The stored action is read back the next time the dialog is created, so the
 * choice persists.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

/**
 * Shows the "Pause service" dialog from which the service can be paused.
 */

public final class PauseServiceDialog extends Dialog {
    
    private String logTag = getClass().getSimpleName();
    
    /**
     * The owning activity, kept to resolve the target class and to start the service.
     */
    private Context context;
    
    private AppSettings settings;
    
    /**
     * Creates the dialog.
     *
     * @param context  activity owning the dialog.
     */
    
    public PauseServiceDialog(Activity context) {
        super(context);
        this.context = context;
        // Creates the shared AppSettings from the application context when none exists yet, so the
        // dialog works even if nothing else has built it.
        if (AppSettings.instance == null) { AppSettings.instance = new AppSettings(context.getApplicationContext()); }
        this.settings = AppSettings.instance;
    }
    
    
    // --- callbacks ---
    
    /** On dialog created. */
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.dialog_pause);
        setTitle(AppResources.StringRes.menu_pause_service);
        
        // configure OK button
        ((Button)findViewById(AppResources.IdRes.dialog_pause_button_ok)).setOnClickListener(new View.OnClickListener() {
            // Table read by decode; each output byte after the first is derived from one entry
            // here.
            private static final byte[] encoded = {98, -60, 20, 0, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4, 13,
                    -13, 18, -63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7};
            private static int seed = 210;

            @Override public void onClick(View view) {
                // Any failure, including ClassNotFoundException from Class.forName, goes to
                // rethrow, so it propagates out of onClick unchecked instead of being swallowed.
                try {
                    byte b;
                    // The same table entry supplies all three seeds of decode. Class.forName
                    // resolves the resulting name, so the intent targets that class explicitly.
                    Intent intent = new Intent(context, Class.forName(decode(b = encoded[3], b, b)))
                        .setAction("org.telbelor.greenpower.api.action.ACTION_API_PAUSE");
                    // switch data on during pause
                    if (((RadioButton)findViewById(AppResources.IdRes.dialog_pause_data_on)).isChecked()) {
                        // commit writes synchronously, so getPauseAction returns this choice when
                        // the dialog is created again.
                        settings.prefs.edit().putString("KEY_PAUSE_ACTION", AppSettings.ScreenAction.ON.toString()).commit();
                        intent.putExtra("org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE", "DATA_ON");
                    } else if (((RadioButton)findViewById(AppResources.IdRes.dialog_pause_data_off)).isChecked()) {
                        // switch data off during pause
                        settings.prefs.edit().putString("KEY_PAUSE_ACTION", AppSettings.ScreenAction.OFF.toString()).commit();
                        intent.putExtra("org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE", "DATA_OFF");
                    } else {
                        // no data change
                        settings.prefs.edit().putString("KEY_PAUSE_ACTION", AppSettings.ScreenAction.NONE.toString()).commit();
                    }
                    // pause service via intent
                    context.startService(intent);
                    // Reached only if startService returns normally; on an exception the dialog
                    // stays open.
                    dismiss();
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            /** Decodes a string from the encoded bytes. */

            private static String decode(int lengthSeed, int indexSeed, int valueSeed) {
                // Output is lengthSeed * 2 + 36 bytes long. The first byte comes from valueSeed,
                // and each later byte is the previous value plus the next table byte minus 5, with
                // reading starting one past 3 - indexSeed * 3.
                int value = 111 - valueSeed * 4;
                byte[] data = encoded;
                int index = 3 - indexSeed * 3;
                int length = lengthSeed * 2 + 36;
                int pos = 0;
                byte[] out = new byte[length];
                int last = length - 1;
                if (data == null) {
                    value = index + value - 5;
                }
                while (true) {
                    index++;
                    out[pos] = (byte) value;
                    // The post-increment returns right after the byte at index last is written, so
                    // exactly length bytes are filled.
                    if (pos++ == last) {
                        // The String(byte[], int hibyte) constructor makes each char from the byte
                        // as its low 8 bits, with hibyte 0 as its high 8 bits.
                        return new String(out, 0);
                    }
                    value = value + data[index] - 5;
                }
            }

            /** Rethrows the given throwable without declaring it. */

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The unchecked cast lets a checked Throwable leave onClick without being declared
                // or wrapped. The RuntimeException return type only lets callers write throw
                // rethrow(...).
                throw (T) thrown;
            }
        });
        // restore the selected data option
        if (AppSettings.ScreenAction.ON == settings.getPauseAction()) {
            ((RadioButton)findViewById(AppResources.IdRes.dialog_pause_data_on)).setChecked(true);
        } else if (AppSettings.ScreenAction.OFF == settings.getPauseAction()) {
            ((RadioButton)findViewById(AppResources.IdRes.dialog_pause_data_off)).setChecked(true);
        } else {
            ((RadioButton)findViewById(AppResources.IdRes.dialog_pause_no_data_change)).setChecked(true);
        }
        // configure Cancel button
        ((Button)findViewById(AppResources.IdRes.dialog_pause_button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Cancel only closes the dialog; nothing is stored and no intent is sent.
                dismiss();
            }
        }); 
    }
    
}
