/*
 * Counts clicks on a preference in the counter kept on GreenPowerPreferenceActivity. On every
 * tenth click it writes a heap dump to the path set in FeatureFlags, showing a toast before and
 * after the dump.
 */
package org.telbelor.greenpower;

import android.os.Debug;
import android.preference.Preference;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.common.FeatureFlags;

final class DebugTapListener implements Preference.OnPreferenceClickListener {
    final GreenPowerPreferenceActivity activity;

    DebugTapListener(GreenPowerPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            this.activity.debugTapCount++;
            // The counter is reset before dumping, so the next dump needs ten more clicks. A
            // failed dump only prints its stack trace, any other exception is swallowed, and the
            // click is always reported as handled.
            if (this.activity.debugTapCount >= 10) {
                this.activity.debugTapCount = 0;
                Toast.makeText(this.activity, "Dumping memory. Please wait.", Toast.LENGTH_SHORT).show();

                try {
                    (new File(FeatureFlags.dumpDir)).mkdirs();
                    Debug.dumpHprofData(FeatureFlags.dumpFile);
                    Toast.makeText(this.activity, "Memory dumped in sdcard/greenpower/dump", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
