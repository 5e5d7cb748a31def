/*
 * Uses the standard CheckBoxPreference row and only adjusts its title and summary text views after
 * super creates them.
 */
package org.telbelor.greenpower.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Increases the number of lines in the title to 2 and summary to 10.
 */
public class GPCheckBoxPreference extends CheckBoxPreference {

	public GPCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GPCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
            View v = super.onCreateView(parent);
            // Requires the row layout to contain android.R.id.title and android.R.id.summary, or
            // the setter calls fail with a null TextView.
            TextView tv = (TextView)v.findViewById(android.R.id.title);
            // The default title is single-line, so without this the max-lines limit of 2 would
            // still show one line.
            tv.setSingleLine(false);
            tv.setMaxLines(2);
            tv = (TextView)v.findViewById(android.R.id.summary);
            tv.setMaxLines(10);
            return v;
	}


}
