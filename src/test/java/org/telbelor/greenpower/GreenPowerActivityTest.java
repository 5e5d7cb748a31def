/*
 * Drives GreenPowerActivity as the launcher starts it and feeds every service start it asks for
 * into one GreenPowerService controller, so the text on the screen follows the service's state.
 * The tests cover the service starting and the settings button, the pause dialog with each data
 * choice followed by resume, the exit dialog cancelled and then confirmed, and the other menu
 * items. Each menu click idles the main looper and returns the newest dialog, so dialog checks
 * work on what that click opened.
 */
package org.telbelor.greenpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppResources;

/** The start screen, launched as the launcher does, with the service running its intents. */
@RunWith(RobolectricTestRunner.class)
public class GreenPowerActivityTest {
    private Application app;
    private ActivityController<GreenPowerActivity> controller;
    private GreenPowerActivity activity;
    private ServiceController<org.gpo.greenpower.GreenPowerService> service;

    @Before
    public void launch() throws Exception {
        // Clears the process-wide singletons a previous test may have left behind.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        // Traffic checking is turned off before launch; with it on, the service runs a traffic
        // watch thread alongside the test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEY_CHECK_TRAFFIC", false).commit();
        controller = Robolectric.buildActivity(GreenPowerActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        runServiceStarts();
    }

    /** Runs every service start the screens asked for, as Android would. */
    private void runServiceStarts() {
        // getNextStartedService takes each queued start off the queue, so the loop ends once every
        // request has run; the service is created only once, from the first intent.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(org.gpo.greenpower.GreenPowerService.class, started).create();
            }
            service.withIntent(started).startCommand(0, 1);
        }
        // Runs the work the service posted, so the screen shows its new state before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String shown() {
        return ((TextView) activity.findViewById(AppResources.IdRes.text_mode)).getText().toString();
    }

    @Test
    public void startsTheServiceAndOpensTheSettings() {
        // More than three dynamically registered receivers shows that the service started and set
        // up its listeners.
        assertTrue("service running", shadowOf(app).getRegisteredReceivers().size() > 3);
        assertEquals("Running: day mode", shown());
        activity.findViewById(AppResources.IdRes.image_settings).performClick();
        assertEquals(GreenPowerPreferenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseWithEachDataChoiceThenResume() {
        int[] choices = {AppResources.IdRes.dialog_pause_data_on, AppResources.IdRes.dialog_pause_data_off,
                AppResources.IdRes.dialog_pause_no_data_change};
        String[] extras = {"DATA_ON", "DATA_OFF", null};
        for (int i = 0; i < choices.length; i++) {
            Dialog dialog = menu(AppResources.IdRes.menu_pause_service);
            ((RadioButton) dialog.findViewById(choices[i])).setChecked(true);
            dialog.findViewById(AppResources.IdRes.dialog_pause_button_ok).performClick();
            // peek leaves the pause intent in the queue, so runServiceStarts below still delivers
            // it to the service.
            Intent pause = shadowOf(app).peekNextStartedService();
            assertEquals("org.telbelor.greenpower.api.action.ACTION_API_PAUSE", pause.getAction());
            // The no-change choice sends no extra at all, hence null.
            assertEquals(extras[i], pause.getStringExtra("org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE"));
            runServiceStarts();
            assertEquals("Paused", shown());
            menu(AppResources.IdRes.menu_resume_service);
            assertEquals("org.telbelor.greenpower.api.action.ACTION_API_RESUME", shadowOf(app).peekNextStartedService().getAction());
            runServiceStarts();
            assertEquals("Running: day mode", shown());
        }
        // The pause dialog writes the chosen option to the settings; after the last pass, the
        // no-change choice, it reads NONE.
        assertEquals("NONE", PreferenceManager.getDefaultSharedPreferences(app).getString("KEY_PAUSE_ACTION", null));
    }

    @Test
    public void exitCancelledThenConfirmedStopsTheServiceAndClosesTheScreens() {
        // A settings screen is open too, to check that exiting finishes every screen, not only
        // this one.
        ActivityController<GreenPowerPreferenceActivity> settings = Robolectric.buildActivity(GreenPowerPreferenceActivity.class).setup();
        Dialog dialog = menu(AppResources.IdRes.menu_stop);
        // Cancel only closes the dialog, and the service is not stopped.
        dialog.findViewById(AppResources.IdRes.dialog_exit_button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStoppedService());

        dialog = menu(AppResources.IdRes.menu_stop);
        ((RadioButton) dialog.findViewById(AppResources.IdRes.dialog_exit_data_off)).setChecked(true);
        dialog.findViewById(AppResources.IdRes.dialog_exit_button_ok).performClick();
        // Runs the work the confirm click posted before the service stop and the finishing screens
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OFF", PreferenceManager.getDefaultSharedPreferences(app).getString("KEY_EXIT_ACTION", null));
        assertEquals("org.gpo.greenpower.GreenPowerService", shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        menu(AppResources.IdRes.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share action is wrapped in a chooser, and the real ACTION_SEND sits in its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://market.example/details?id=org.telbelor.greenpower"));

        // The system's battery-usage screen, as the device has it.
        ComponentName usage = new ComponentName("com.android.settings", "com.android.settings.PowerUsageSummary");
        // Registers the activity and its filter, so the battery-usage intent resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(usage);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(usage, new IntentFilter(Intent.ACTION_POWER_USAGE_SUMMARY));
        menu(AppResources.IdRes.menu_gauge);
        assertEquals(usage, shadowOf(activity).getNextStartedActivity().getComponent());

        menu(AppResources.IdRes.menu_help);
        assertEquals("http://greenpower.example/help", shadowOf(activity).getNextStartedActivity().getDataString());
        menu(AppResources.IdRes.menu_forum);
        assertEquals("http://greenpower.example/forum", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(menu(AppResources.IdRes.menu_about).isShowing());
        // The premium dialog is recognised by its text view.
        assertTrue(menu(AppResources.IdRes.menu_get_premium).findViewById(AppResources.IdRes.get_premium_text) != null);
    }
}
