/*
 * Confirmation dialog preference that stores nothing itself; on OK it calls the public
 * changeListener with this preference and a null new value.
 */
package org.telbelor.greenpower.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;

public class ConfirmPreference extends DialogPreference implements DialogInterface.OnClickListener {

	

	public ConfirmPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
    @Override
    public void onClick(
                    final DialogInterface dialog,
                    final int which)
    {
            // super records the pressed button, which DialogPreference later passes to
            // onDialogClosed.
            super.onClick(dialog, which);

            if (DialogInterface.BUTTON_POSITIVE == which)
            {
            	// changeListener must be assigned before the user can press OK, or this call
            	// throws NullPointerException.
            	changeListener.onPreferenceChange(this, null);
            }
    }


	public Preference.OnPreferenceChangeListener changeListener;



}
