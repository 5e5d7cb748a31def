/*
 * Confirmation dialog for resetting settings. On OK it dismisses itself and broadcasts
 * ACTION_RESET_SETTINGS. It then starts a service with action ACTION_REFRESH_SETTINGS, aimed at a
 * class whose name decode rebuilds from a byte table. Cancel only dismisses. Any exception in the
 * OK handler is rethrown unchecked.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shows the "Reset Settings" dialog from which GreenPower settings can be reset.
 */

public final class ResetSettingsDialog extends Dialog {
    
    /**
     * The owning activity, used both to send the broadcast and to start the service.
     */
    private Context context;
    
    /**
     * Creates the dialog.
     *
     * @param context  activity owning the dialog.
     */
    
    public ResetSettingsDialog(Activity context) {
        super(context);
        this.context = context;
    }
    
    
    // --- callbacks ---
    
    /** On dialog created. */
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.dialog_reset_settings);
        setTitle(AppResources.StringRes.dialog_reset_settings_title);
        
        // configure OK button
        ((Button)findViewById(AppResources.IdRes.dialog_reset_settings_button_ok)).setOnClickListener(new View.OnClickListener() {
            private static final byte[] encoded = {112, -57, 63, 124, 8, -6, -52, 62, 14, 4, -60, 62, 16, -8, 5, 14, 7, 4,
                    13, -13, 18, -63, 30, 48, -8, 5, 14, -25, 36, 13, -13, 18, -26, 23, 18, 9, -8, -1, 7};
            private static int seed = 1;

            @Override public void onClick(View view) {
                try {
                    // Dismissing first closes the dialog even if a later step throws.
                    dismiss();
                    // sendBroadcast does not wait for receivers, so they may still be running when
                    // the service start below is requested.
                    context.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_RESET_SETTINGS"));
                    int i;
                    // i is seed - 1 and serves as both the length and value seeds, while table
                    // entry 37 supplies the index seed. Class.forName then loads the resulting
                    // name as the explicit target.
                    Intent intent = new Intent(context, Class.forName(decode(i = seed - 1, i, encoded[37])))
                            .setAction("ACTION_REFRESH_SETTINGS");
                    context.startService(intent);
                } catch (Throwable throwable) {
                    // Failures such as ClassNotFoundException propagate out of onClick unchecked;
                    // the dialog has already been dismissed by then.
                    throw rethrow(throwable);
                }
            }

            /** Decodes a string from the encoded bytes. */

            private static String decode(int lengthSeed, int valueSeed, int indexSeed) {
                int pos = 0;
                byte[] data = encoded;
                // Output is lengthSeed * 3 + 36 bytes long, and the first byte is valueSeed * 3 +
                // 111. Each later byte adds the next table byte minus 5 to the previous value,
                // with reading starting at indexSeed + 5.
                int value = valueSeed * 3 + 111;
                int index = indexSeed + 4;
                int length = lengthSeed * 3 + 36;
                byte[] out = new byte[length];
                int last = length - 1;
                if (data == null) {
                    value = index + last - 5;
                }
                while (true) {
                    index++;
                    out[pos] = (byte) value;
                    // The end is tested before pos advances, so the loop stops after exactly
                    // length bytes, the same count the pause dialog's decode yields for equal
                    // seeds.
                    if (pos == last) {
                        // Each byte becomes the low 8 bits of a char whose high byte is 0.
                        return new String(out, 0);
                    }
                    pos++;
                    value = value + data[index] - 5;
                }
            }

            /** Rethrows the given throwable without declaring it. */

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Same unchecked rethrow as in the pause dialog: the cast lets any Throwable
                // escape without a throws clause.
                throw (T) thrown;
            }
        });
        // configure Cancel button
        ((Button)findViewById(AppResources.IdRes.dialog_reset_settings_button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Cancel only closes the dialog; no broadcast or service start happens.
                dismiss();
            }
        }); 
    }
    
}
