/*
 * Checks the plug-in's edit screen the way the Locale host uses it. edit opens the screen,
 * optionally with an earlier choice, and checked reads one radio. The tests cover the restored
 * choice, the bundle and blurb each radio saves, and cancelling.
 */
package org.telbelor.greenpower.localeplugin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.AppResources;

/** The Locale app's part done by the test: it opens the edit screen and reads what it returns. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    private static final String MESSAGE = "org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE";
    /**
     * RADIOS, VALUES and BLURBS are parallel by index. Index 1 pairs radio_pause_data_off with
     * ACTION_LOCALE_PAUSE_DATA_OFF and menu_pause_service_off, so reordering one array breaks the
     * save test.
     */
    private static final int[] RADIOS = {AppResources.IdRes.radio_pause_no_data_change,
            AppResources.IdRes.radio_pause_data_off, AppResources.IdRes.radio_pause_data_on, AppResources.IdRes.radio_resume};
    private static final String[] VALUES = {"ACTION_LOCALE_PAUSE_NO_DATA_CHANGE", "ACTION_LOCALE_PAUSE_DATA_OFF",
            "ACTION_LOCALE_PAUSE_DATA_ON", "ACTION_LOCALE_RESUME"};
    private static final int[] BLURBS = {AppResources.StringRes.locale_plugin_pause_no_data_change,
            AppResources.StringRes.menu_pause_service_off, AppResources.StringRes.menu_pause_service_on,
            AppResources.StringRes.locale_plugin_resume};

    /**
     * A null previous sends no BUNDLE extra, as for a new setting; setup runs the screen through
     * resume.
     */
    private static Activity edit(String previous) {
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
        if (previous != null) {
            Bundle bundle = new Bundle();
            bundle.putString(MESSAGE, previous);
            intent.putExtra(BUNDLE, bundle);
        }
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    private static boolean checked(Activity activity, int radio) {
        // Throws if the id is missing from the layout or is not a RadioButton.
        return ((RadioButton) activity.findViewById(radio)).isChecked();
    }

    @Test
    public void opensEmptyOrWithThePreviousChoice() {
        Activity fresh = edit(null);
        assertEquals(3, shadowOf(fresh).getOptionsMenu().size());
        for (int radio : RADIOS) {
            assertFalse(checked(fresh, radio));
        }
        assertTrue(checked(edit("ACTION_LOCALE_PAUSE_DATA_ON"), AppResources.IdRes.radio_pause_data_on));
        // A valid bundle with a value the plug-in does not know falls back to pause, data unchanged.
        assertTrue(checked(edit("OTHER"), AppResources.IdRes.radio_pause_no_data_change));
    }

    @Test
    public void saveReturnsBundleAndBlurbOfEachChoice() {
        for (int i = 0; i < RADIOS.length; i++) {
            // A fresh screen for each choice, since saving finishes the activity.
            Activity activity = edit(null);
            ((RadioButton) activity.findViewById(RADIOS[i])).setChecked(true);
            // Clicking save runs the activity's menu handler, which must set the result and
            // finish.
            shadowOf(activity).clickMenuItem(AppResources.IdRes.twofortyfouram_locale_menu_save);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            Bundle bundle = result.getBundleExtra(BUNDLE);
            // One entry only; the fire receiver starts nothing for a bundle carrying any other
            // key.
            assertEquals(1, bundle.size());
            assertEquals(VALUES[i], bundle.getString(MESSAGE));
            // The blurb is the resource text of the chosen radio: index 3 gives
            // locale_plugin_resume.
            assertEquals(activity.getString(BLURBS[i]), result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        }
    }

    @Test
    public void dontSaveCancels() {
        Activity activity = edit("ACTION_LOCALE_RESUME");
        // Don't save cancels even though a previous choice was loaded.
        shadowOf(activity).clickMenuItem(AppResources.IdRes.twofortyfouram_locale_menu_dontsave);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
