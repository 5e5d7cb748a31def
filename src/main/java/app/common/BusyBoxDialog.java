/*
 * A dialog with an accept and a decline button, laid out from dialog_busy_box. The constructor
 * fetches or creates the shared settings, store and analytics instances, so the click handlers
 * wired in onCreate can call them directly.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.common.AppResources.IdRes;
import app.common.AppResources.LayoutRes;
import app.common.AppResources.StringRes;

/**
 * Offers to get BusyBox. Declining calls disableRootFeatures instead. Both buttons dismiss and then
 * track the press.
 */
public final class BusyBoxDialog extends Dialog {
	private Activity activity;
	private AppSettings settings;
	private ApnStore apnStore;
	private AnalyticsTracker analytics;
	
	public BusyBoxDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		// The shared AppSettings is given only the application context, while the tracker gets
		// the activity.
		if (AppSettings.instance == null) AppSettings.instance = new AppSettings(activity.getApplicationContext());
		settings = AppSettings.instance;
		apnStore = ApnStore.getInstance(activity);
        // The tracker singleton is created only when none exists yet, so every dialog after the
        // first reuses the same tracker.
        if (AnalyticsTracker.instance == null) AnalyticsTracker.instance = new AnalyticsTracker(this.activity);
        analytics = AnalyticsTracker.instance;
	}
	
	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutRes.dialog_busy_box);
		setTitle(StringRes.dialog_busy_box_title);

		// These lookups work only after setContentView; moved above it, findViewById would return
		// null and setOnClickListener would throw.
		Button button = (Button) findViewById(IdRes.dialog_busy_box_button_ok);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ShellUtils.openBusyBoxSearch(activity);
				dismiss();
				analytics.trackButtonPress("R.id.dialog_busy_box_button_ok");
			}
		});
		
		// The same variable is reused for the cancel button; the first listener is already
		// attached, so reassigning the variable does not affect it.
		button = (Button) findViewById(IdRes.dialog_busy_box_button_cancel);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				settings.disableRootFeatures();
				dismiss();
				analytics.trackButtonPress("R.id.dialog_busy_box_button_cancel");
			}
		});
	}
}
