/*
 * A dialog that offers the files in FeatureFlags.storageDir as backups to restore. onStart fills
 * the spinner afresh each time the dialog shows. OK sends the chosen file name by broadcast and
 * closes the dialog. With an empty list it shows a hint and stays open. Both buttons record the
 * press with the shared AnalyticsTracker after dismissing.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the "Restore Settings" dialog from which GreenPower settings can be read back from a
 * backup file in FeatureFlags.storageDir. The preference screen's receiver does the import.
 */

public final class RestoreSettingsDialog extends Dialog {
    
    /**
     * The owning activity, used for the adapter, the toast and the broadcast.
     */
    private Context context;
    
    private AnalyticsTracker analytics;
    
    /**
     * Creates the dialog.
     *
     * @param context  activity owning the dialog.
     */
    
    public RestoreSettingsDialog(Activity context) {
        super(context);
        this.context = context;
        // The shared AppSettings is created here too, as in the other dialogs; the import itself
        // runs in the preference screen's receiver.
        if (AppSettings.instance == null) { AppSettings.instance = new AppSettings(context.getApplicationContext()); }
        // The tracker is a lazily created static instance that other screens share.
        if (AnalyticsTracker.instance == null) { AnalyticsTracker.instance = new AnalyticsTracker(context); }
        this.analytics = AnalyticsTracker.instance;
    }
    
    
    // --- callbacks ---
    
    /** On dialog created. */
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(AppResources.LayoutRes.dialog_restore_settings);
        setTitle(AppResources.StringRes.menu_restore_settings);
        
        // The same spinner is looked up again in onStart to get its adapter. This is the only view
        // the OK listener reads.
        final Spinner spinner = (Spinner)findViewById(AppResources.IdRes.spinner_backup_files);
        
        // configure OK button
        ((Button)findViewById(AppResources.IdRes.dialog_restore_settings_button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // This is null when the spinner has no items, that is, when onStart found no plain
                // files.
                Object fileName = spinner.getSelectedItem();
                // Without a backup file the dialog stays open.
                if (fileName == null) {
                    Toast.makeText(context, AppResources.StringRes.dialog_restore_settings_description, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the file name is sent, not its path. The receiver's side must find it in
                // the same directory.
                context.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_RESTORE_SETTINGS")
                        .putExtra("EXTRA_RESTORE_FILE_NAME", fileName.toString()));
                // The dialog is dismissed before the press is tracked, so tracking happens after
                // the user's choice has been sent.
                dismiss();
                analytics.trackButtonPress("R.id.dialog_restore_settings_button_ok");
            }
        });
        // configure Cancel button
        ((Button)findViewById(AppResources.IdRes.dialog_restore_settings_button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
                analytics.trackButtonPress("R.id.dialog_restore_settings_button_cancel");
            }
        }); 
    }
    
    /** Lists the backup files, plain files only, each time the dialog shows. */
    
    @Override protected void onStart() {
        super.onStart();
        List<String> fileNames = new ArrayList<String>();
        // listFiles returns null when the directory is missing or cannot be read. The list then
        // stays empty, and OK only shows the hint.
        File[] files = new File(FeatureFlags.storageDir).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped.
                if (file.isFile()) {
                    fileNames.add(file.getName());
                }
            }
        }
        // The names sort in String order, which is case-sensitive, so uppercase names come before
        // lowercase ones.
        Collections.sort(fileNames);
        // A new adapter replaces the old one, so files added or deleted since the last showing are
        // reflected.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, fileNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner)findViewById(AppResources.IdRes.spinner_backup_files)).setAdapter(adapter);
    }
    
}
