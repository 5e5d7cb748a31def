/*
 * A dialog with a file-name field and OK and Cancel buttons that saves all settings through
 * AppSettings.exportToXml into the backup directory. The constructor uses the shared static
 * AppSettings and AnalyticsTracker instances, creating them on first use, and onCreate sets the
 * layout and wires the buttons. Each button closes the dialog and then records its press with the
 * tracker.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * Shows the "Backup Settings" dialog from which GreenPower settings can be saved to a file in
 * FeatureFlags.storageDir.
 */

public final class BackupSettingsDialog extends Dialog {
    
    private String logTag = getClass().getSimpleName();
    
    private Context context;
    
    private AppSettings settings;
    
    private AnalyticsTracker analytics;
    
    /**
     * Creates the dialog.
     *
     * @param context  activity owning the dialog.
     */
    
    public BackupSettingsDialog(Activity context) {
        super(context);
        this.context = context;
        // Settings are built on the application context so the shared instance does not hold this
        // activity; the tracker, by contrast, is given the activity.
        if (AppSettings.instance == null) { AppSettings.instance = new AppSettings(context.getApplicationContext()); }
        this.settings = AppSettings.instance;
        if (AnalyticsTracker.instance == null) { AnalyticsTracker.instance = new AnalyticsTracker(context); }
        this.analytics = AnalyticsTracker.instance;
    }
    
    
    // --- callbacks ---
    
    /** On dialog created. */
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(AppResources.LayoutRes.dialog_backup_settings);
        setTitle(AppResources.StringRes.menu_backup_settings);
        
        // configure OK button
        ((Button)findViewById(AppResources.IdRes.dialog_backup_settings_button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String fileName = ((EditText)findViewById(AppResources.IdRes.dialog_backup_settings_edit_text)).getText().toString();
                // Without a file name the dialog stays open.
                if (fileName.length() == 0) {
                    Toast.makeText(context, AppResources.StringRes.dialog_backup_settings_please_enter_filename, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    File dir = new File(FeatureFlags.storageDir);
                    if (!dir.exists()) {
                        // The backup directory is created when it is missing, together with any
                        // missing parent directories.
                        dir.mkdirs();
                    }
                    // FileWriter opens the file without appending, so an existing backup with the
                    // same name is replaced.
                    settings.exportToXml(new File(FeatureFlags.storageDir, fileName));
                } catch (Exception e) {
                    // A failed export is only logged, and only while logging is on; the dialog
                    // closes just as it does on success.
                    Logger.error(logTag, "backupSettingsToFile exception: " + e.getMessage(), e);
                }
                dismiss();
                analytics.trackButtonPress("R.id.dialog_backup_settings_button_ok");
            }
        });
        // configure Cancel button
        ((Button)findViewById(AppResources.IdRes.dialog_backup_settings_button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
                analytics.trackButtonPress("R.id.dialog_backup_settings_button_cancel");
            }
        }); 
    }
    
}
