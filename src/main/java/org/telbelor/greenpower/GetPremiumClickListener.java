/*
 * On click, opens the activity's managed dialog with id 6, which DialogFactory builds, and records
 * the button press with the activity's analytics tracker.
 */
package org.telbelor.greenpower;

import android.view.View;

final class GetPremiumClickListener implements View.OnClickListener {
    final GreenPowerPreferenceActivity activity;

    GetPremiumClickListener(GreenPowerPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showDialog(6);
        this.activity.analyticsTracker.trackButtonPress("pref_get_premium_id");
    }
}
