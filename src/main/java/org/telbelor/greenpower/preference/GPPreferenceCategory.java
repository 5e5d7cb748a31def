/*
 * Restyles a preference category header: onCreateView takes the view the platform builds, gives it
 * a light green background resource and turns its title white. Both constructors only pass their
 * arguments through to PreferenceCategory.
 */
package org.telbelor.greenpower.preference;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.AppResources;

/**
 * Displays a Category with a light green background and a white title.
 * 
 */
public class GPPreferenceCategory
extends PreferenceCategory {

	public GPPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GPPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView (ViewGroup parent) {
		View v = super.onCreateView(parent);
		v.setBackgroundResource(AppResources.ColorRes.light_green);
		// Relies on the inflated category layout containing android.R.id.title; without it,
		// findViewById returns null and the next line throws.
		TextView title = (TextView)v.findViewById(android.R.id.title);
		title.setTextColor(Color.WHITE);
		return v;
	}
}
