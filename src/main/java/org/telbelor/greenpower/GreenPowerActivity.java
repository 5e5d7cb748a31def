/*
 * The start screen. It makes sure the shared settings exist and starts the background service. It
 * shows whether that service is paused or in day or night mode. It listens for the close-all
 * broadcast and the widget's pause and resume broadcasts, which the service sends on every pause
 * and resume. A pause or resume refreshes the mode text and rebuilds the menu, so exactly one of
 * the pause and resume items shows. Taps on the settings icon open the preference screen, and menu
 * choices are passed on to MenuActionHandler.
 */
package org.telbelor.greenpower;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import app.common.AppResources;
import app.common.AppSettings;
import app.common.DialogFactory;
import app.common.FeatureFlags;
import app.common.MenuActionHandler;
import app.common.ServicePauseStore;

/**
 * The start screen: starts the service, shows whether it runs or is paused, and leads to the
 * settings. Its menu items go to MenuActionHandler.
 */
public class GreenPowerActivity extends SherlockActivity {
    /**
     * Handles every selected menu item on this activity's behalf.
     */
    private MenuActionHandler optionsMenuHandler;
    /**
     * Read by showState and onPrepareOptionsMenu; the service writes the paused flag.
     */
    private ServicePauseStore pauseStore;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The close-all broadcast ends this screen. Any other action it was registered for is
            // a pause or resume that changes what the screen shows.
            if ("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_SCREENS".equals(intent.getAction())) {
                finish();
            } else {
                showState();
                // This makes onPrepareOptionsMenu run again, so the pause and resume items swap.
                supportInvalidateOptionsMenu();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showState below reads AppSettings.instance, so it must exist first.
        if (AppSettings.instance == null) {
            AppSettings.instance = new AppSettings(getApplicationContext());
        }
        pauseStore = new ServicePauseStore(this);
        optionsMenuHandler = new MenuActionHandler(this);
        setContentView(AppResources.LayoutRes.layout_main);
        findViewById(AppResources.IdRes.image_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GreenPowerActivity.this, GreenPowerPreferenceActivity.class));
            }
        });
        IntentFilter filter = new IntentFilter("org.telbelor.greenpower.intent.ACTION_CLOSE_ALL_SCREENS");
        filter.addAction("org.telbelor.greenpower.widget.action.pause");
        filter.addAction("org.telbelor.greenpower.widget.action.resume");
        // Registered here and unregistered in onDestroy, so broadcasts reach the screen for its
        // whole lifetime, even while it is in the background.
        registerReceiver(receiver, filter);
        // Starts the subclass declared in the manifest. A service that is already running only
        // gets onStartCommand with no action.
        startService(new Intent(this, org.gpo.greenpower.GreenPowerService.class));
        showState();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Paused, or running in day or night mode. */
    private void showState() {
        // Paused wins over day or night. Otherwise isDay picks the day or night text.
        int mode = pauseStore.isPaused() ? AppResources.StringRes.metro_mode_pause
                : AppSettings.instance.isDay() ? AppResources.StringRes.metro_mode_day : AppResources.StringRes.metro_mode_night;
        ((TextView) findViewById(AppResources.IdRes.text_mode)).setText(mode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        // Items appear in the order they are inflated.
        inflater.inflate(AppResources.OptionRes.options_pause, menu);
        inflater.inflate(AppResources.OptionRes.options_share, menu);
        inflater.inflate(AppResources.OptionRes.options_gauge, menu);
        // The premium item shows only with that flag, and help and forum show only without
        // NO_ONLINE_LINKS.
        if (FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.GET_PREMIUM)) {
            inflater.inflate(AppResources.OptionRes.options_get_premium, menu);
        }
        inflater.inflate(AppResources.OptionRes.options_about, menu);
        if (!FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.NO_ONLINE_LINKS)) {
            inflater.inflate(AppResources.OptionRes.options_help_and_forum, menu);
        }
        inflater.inflate(AppResources.OptionRes.options_exit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean paused = pauseStore.isPaused();
        // Exactly one of the two items is visible, depending on the stored paused flag.
        menu.findItem(AppResources.IdRes.menu_pause_service).setVisible(!paused);
        menu.findItem(AppResources.IdRes.menu_resume_service).setVisible(paused);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item counts as handled, whatever the handler does with it.
        optionsMenuHandler.onOptionsItemSelected(item);
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // A new factory is made for each dialog id that is shown for the first time.
        return new DialogFactory(this).createDialog(id);
    }
}
