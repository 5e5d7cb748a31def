/*
 * Lets the user pick one of four pause/resume actions for a Locale setting, and returns the choice
 * to Locale. On first creation, onCreate checks the radio button that matches the message in the
 * bundle Locale forwarded. finish writes the chosen message string into a new bundle with a
 * readable blurb. FireReceiver later compares that string against the same four literals. The
 * menu's don't-save item sets discardChanges before calling finish, which then returns
 * RESULT_CANCELED. Save and Home leave the flag false, so they keep the selection.
 */
package org.telbelor.greenpower.localeplugin.ui;

import android.R;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;

import app.common.AppResources;
import app.common.BundleHelper;
import app.common.Logger;
import app.common.PluginBundleValidator;

/**
 * This is the "edit" activity for a Locale Plug-in.
 */
public final class EditActivity extends Activity
{

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		// Must run before setContentView and the findViewById calls below.
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		if (intent != null)
		{
			BundleHelper.logBundle(intent.getExtras());
		} // if

		BundleHelper.logBundle(getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE"));

		setContentView(AppResources.LayoutRes.locale_plugin_main);

		/*
		 * If savedInstanceState is null, the previous selection is restored from the forwarded
		 * bundle.
		 */
		if (null == savedInstanceState)
		{
			// Runs only on first creation; a recreated activity skips this branch.
			final Bundle forwardedBundle = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
			// A missing or invalid bundle, as when a new setting is being made, leaves the
			// layout's own default checked.
			if (PluginBundleValidator.isValidBundle(forwardedBundle))
			{
				final String oldValue = forwardedBundle.getString("org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE");

				final String logMessage = "oldValue=" + oldValue; //$NON-NLS-1$
				if (Logger.enabled)
				{
					Logger.log(Log.VERBOSE, tag, logMessage, null);
					Log.v(tag, logMessage);
				} // if

				// Any unrecognised stored value falls back to the pause-with-no-data-change
				// button.
				if ("ACTION_LOCALE_PAUSE_NO_DATA_CHANGE".equals(oldValue))
				{
					((RadioButton) findViewById(AppResources.IdRes.radio_pause_no_data_change)).setChecked(true);
				} // if
				else if ("ACTION_LOCALE_PAUSE_DATA_OFF".equals(oldValue))
				{
					((RadioButton) findViewById(AppResources.IdRes.radio_pause_data_off)).setChecked(true);
				} // if
				else if ("ACTION_LOCALE_PAUSE_DATA_ON".equals(oldValue))
				{
					((RadioButton) findViewById(AppResources.IdRes.radio_pause_data_on)).setChecked(true);
				} // if
				else if ("ACTION_LOCALE_RESUME".equals(oldValue))
				{
					((RadioButton) findViewById(AppResources.IdRes.radio_resume)).setChecked(true);
				} // if
				else
				{
					((RadioButton) findViewById(AppResources.IdRes.radio_pause_no_data_change)).setChecked(true);
				} // else
			} // if
		} // if
	} // onCreate()

	@Override
	public final void finish()
	{
		// Pressing Back also lands here with the flag false, so leaving by Back saves the
		// selection.
		if (discardChanges)
		{
			setResult(RESULT_CANCELED);
		} // if
		else
		{
			// Buttons are tested in order, and the first one checked wins.
			final RadioButton pauseNoChange = (RadioButton) findViewById(AppResources.IdRes.radio_pause_no_data_change);
			final RadioButton pauseDataOff = (RadioButton) findViewById(AppResources.IdRes.radio_pause_data_off);
			final RadioButton pauseDataOn = (RadioButton) findViewById(AppResources.IdRes.radio_pause_data_on);
			final RadioButton resume = (RadioButton) findViewById(AppResources.IdRes.radio_resume);

			String value;
			String blurb;
			
			if (pauseNoChange.isChecked()) {
				value = "ACTION_LOCALE_PAUSE_NO_DATA_CHANGE";
				blurb = getString(AppResources.StringRes.locale_plugin_pause_no_data_change);
			}
			else if (pauseDataOff.isChecked()) {
				value = "ACTION_LOCALE_PAUSE_DATA_OFF";
				blurb = getString(AppResources.StringRes.menu_pause_service_off);
			}
			else if (pauseDataOn.isChecked()) {
				value = "ACTION_LOCALE_PAUSE_DATA_ON";
				blurb = getString(AppResources.StringRes.menu_pause_service_on);
			}
			else {
				resume.isChecked();
				// Reached whenever none of the first three is checked, including when no button is
				// checked at all, so resume is the fallback.
				value = "ACTION_LOCALE_RESUME";
				blurb = getString(AppResources.StringRes.locale_plugin_resume);
			}
			
			final Intent resultIntent = new Intent();
			
			/*
			 * This extra is the data to ourselves: either for the Activity or the BroadcastReceiver.
			 */
			{
				final Bundle resultBundle = new Bundle();
				// These four literals must stay in step with the comparisons in onCreate and in
				// FireReceiver, or a saved setting stops matching.
				resultBundle.putString("org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE", value);
				resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
			}
			/*
			 * This is the blurb concisely describing the chosen setting.
			 */
			{
				// Locale shows this localized text as the summary of the setting.
				resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);
			}

			// setResult must come before super.finish for Locale to receive the result.
			setResult(RESULT_OK, resultIntent);
		} // else

		super.finish();
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Returning true makes the inflated help, save and don't-save items visible.
		this.getMenuInflater().inflate(AppResources.OptionRes.twofortyfouram_locale_help_save_dontsave, menu);
		return true;
	}
	
	/**
	 * Read only by finish, so it must be set before finish is called.
	 */
	private boolean discardChanges = false;

	@Override
	public final boolean onMenuItemSelected(int featureId, android.view.MenuItem item)
	{
		try
		{
			// The reflective lookup of android.R.id.home runs only on Honeycomb and later, where
			// that field exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				try
				{
					// The app icon returns to the calling app; its id is looked up at runtime.
					if (item.getItemId() == R.id.class.getField("home").getInt(null))
					{
						final PackageManager packageManager = getPackageManager();
						// Null when the activity was not started for a result. In that case the
						// lookup below is skipped and the screen just closes.
						final String callingApp = this.getCallingPackage();

						final Intent launchIntent;
						try
						{
							// The same index goes into all three arguments. The resulting class
							// name is loaded, and getLaunchIntentForPackage is invoked on
							// packageManager by reflection.
							final byte index = encodedBytes[28];
							launchIntent = callingApp == null ? null : (Intent) Class.forName(decodeString(index, index, index)).getMethod("getLaunchIntentForPackage", String.class).invoke(packageManager, callingApp);
						} // try
						catch (final Throwable e)
						{
							// Unwraps the reflective wrapper so the outer handler rethrows the
							// underlying exception.
							throw e.getCause();
						} // catch

						// Without a caller, or a caller without a launch activity, the screen only
						// closes.
						if (launchIntent != null)
						{
							final Intent upIntent = new Intent(launchIntent);

							// If the caller's launch activity is already in the task, the
							// activities above it are cleared instead of a second copy being
							// stacked.
							upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(upIntent);
						} // if
						// discardChanges is false here, so going Home also saves the current
						// selection.
						finish();
						return true;
					} // if
				} // try
				catch (final NoSuchFieldException e)
				{
					// Reflection failures become unchecked exceptions, which the outer catch then
					// rethrows unchanged.
					throw new RuntimeException(e);
				} // catch
				catch (final IllegalAccessException e)
				{
					throw new RuntimeException(e);
				} // catch
			} // if

			if (item.getItemId() == AppResources.IdRes.twofortyfouram_locale_menu_help)
			{
				try
				{
					// Any failure to open the help page is swallowed, so the editor stays open.
					startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://plugin-docs.example/index.php/user-guide")));
				} // try
				catch (final Exception e)
				{
					// ignored
				} // catch()

				return true;
			} // if
			else if (item.getItemId() == AppResources.IdRes.twofortyfouram_locale_menu_dontsave)
			{
				// Set before finish, because finish reads the flag to decide between cancel and
				// save.
				discardChanges = true;
				finish();
				return true;
			} // if
			else if (item.getItemId() == AppResources.IdRes.twofortyfouram_locale_menu_save)
			{
				finish();
				return true;
			} // if

			// Items not handled above go to the default handler.
			return super.onOptionsItemSelected(item);
		} // try
		catch (final Throwable throwable)
		{
			throw rethrow(throwable);
		} // catch
	}
	
    private String tag = getClass().getSimpleName();
    
    private static final byte[] encodedBytes = new byte[] { 63, 89, -116, -86, -15, 8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11, -8, 68, -68, 1, 61, -36, -19, -4, -10, 8, -8, 0, 22, -22, -15, 11, -8, 0, -15 };
    private static int decodeSeed = 115;

    // Decodes a string from encodedBytes.
    private static String decodeString(final int first, final int length, final int offset) {
        final byte[] source = encodedBytes;
        int position = 3 - offset * 2;
        int count = 0;
        // The output is 3*length+33 bytes, and the first byte is 97-3*first. position starts at
        // 3-2*offset and is incremented before each read, so the first source byte used is at
        // 4-2*offset.
        final int size = length * 3 + 33;
        int current = 97 - first * 3;
        final byte[] result = new byte[size];
        final int last = size - 1;
        if (source == null) {
            current = position - last - 2;
        }
        while (true) {
            position++;
            result[count] = (byte) current;
            if (count == last) {
                // Each byte b becomes the char (b & 0xff).
                return new String(result, 0);
            }
            count++;
            // Each next byte is the previous one minus source[position] minus 2.
            current = current - source[position] - 2;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Same unchecked rethrow as in the receiver: the original Throwable propagates unchanged.
        throw (T) thrown;
    }
};
