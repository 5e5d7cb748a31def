/*
 * Handles an activity's options-menu selections. Home returns to GreenPowerActivity and clears the
 * activities above it in the task. Several items reopen numbered managed dialogs, help and forum
 * open URLs from the ApnStore links, share builds a chooser, resume starts a reflectively named
 * service with a resume action, and gauge opens the power usage summary screen. Reflective class
 * and member names are rebuilt at runtime by decode from decodeData. The constructor sets the
 * activity result and fetches the ApnStore instance that the link and share items read.
 */
package app.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.actionbarsherlock.view.MenuItem;

import org.telbelor.greenpower.GreenPowerActivity;

/**
 * Class MenuActionHandler
 */
public final class MenuActionHandler
{
    /**
     * Difference table for decode; some entries are also passed as decode arguments, so editing an
     * entry can change both a decoded string and the position that another call reads from.
     */
    private static final byte[] decodeData =
        {
            65,56,-121,115,-13,4,10,-8,8,0,-21,21,14,-6,15,-8,16,-1,-4,-3,-52,55,14,1,8,-13,11,8,-68,68,-1,-61,21,
            49,2,-2,-1,-4,0,21,-9,8,1,-35,39,-6,11,5,-9,-55,59,11,1,-63,59,13,-11,2,11,4,1,10,-16,15,-66,27,45,-11,
            2,11,-28,33,10,-16,15,-29,20,15,6,-11,-4,4,15,-8,16,-1,-4,-3,-52,55,14,1,8,-13,11,8,-68,68,-1,-61,36,19,
            4,10,-8,8,0,-22,22,15,-11,8,0,15
        };

    private String tag = getClass().getSimpleName();

    private ApnStore apnStore;

    /**
     * The constructor accepts null, but onOptionsItemSelected dereferences it for every item.
     */
    public Activity activity;

    /**
     * Instantiates a new Menu action handler.
     */
    public MenuActionHandler(Activity activity)
    {
        this.activity = activity;
        if (this.activity != null)
        {
            // RESULT_FIRST_USER stays the activity's result unless something else sets another
            // result later.
            this.activity.setResult(Activity.RESULT_FIRST_USER);
        }
        this.apnStore = ApnStore.getInstance(activity);
    }

    /**
     * Handles a selected menu item.
     * 
     * @param item The clicked item.
     */
    public void onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        if (android.R.id.home == id)
        {
            final Intent intent = new Intent(activity, GreenPowerActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing GreenPowerActivity
            // instance instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        else if (AppResources.IdRes.menu_stop == id)
        {
            // dismissDialog throws when the dialog was never shown, so it is caught, which lets
            // showDialog always run; dialogs 1, 20, 6, 13, 14 and 15 follow the same pattern.
            try
            {
                activity.dismissDialog(2);
            }
            catch (Exception ignore)
            {
                // already dismissed
            }
            activity.showDialog(2);
        }
        else if (AppResources.IdRes.menu_help == id)
        {
            // Exceptions from parsing the link or starting the activity are not caught here.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apnStore.links.getHelpUrl())));
        }
        else if (AppResources.IdRes.menu_forum == id)
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apnStore.links.getForumUrl())));
        }
        else if (AppResources.IdRes.menu_about == id)
        {
            try
            {
                activity.dismissDialog(1);
            }
            catch (Exception ignore)
            {
                // already dismissed
            }
            activity.showDialog(1);
        }
        else if (AppResources.IdRes.menu_pause_service == id)
        {
            try
            {
                activity.dismissDialog(20);
            }
            catch (Exception ignore)
            {
                // already dismissed
            }
            activity.showDialog(20);
        }
        else if (AppResources.IdRes.menu_resume_service == id)
        {
            try
            {
                // The service class name is decoded with decodeData[12] as the start, 42 as the
                // offset and decodeData[9] as the trim.
                Intent serviceIntent =
                    new Intent(activity, Class.forName(decode(decodeData[12], 42, decodeData[9])));
                serviceIntent.setAction("org.telbelor.greenpower.api.action.ACTION_API_RESUME");
                activity.startService(serviceIntent);
            }
            catch (ClassNotFoundException e)
            {
                // Rethrows ClassNotFoundException unchecked, out of onOptionsItemSelected.
                throw sneakyThrow(e);
            }
        }
        else if (AppResources.IdRes.menu_get_premium == id)
        {
            try
            {
                activity.dismissDialog(6);
            }
            catch (Exception ignore)
            {
                // already dismissed
            }
            activity.showDialog(6);
        }
        else if (AppResources.IdRes.menu_reset_settings == id)
        {
            try
            {
                activity.dismissDialog(13);
            }
            catch (Exception ignore)
            {
                // already dismissed
            }
            activity.showDialog(13);
        }
        else if (AppResources.IdRes.menu_backup_settings == id)
        {
            try
            {
                activity.dismissDialog(14);
            }
            catch (Exception ignore)
            {
                /* already dismissed */
            }
            activity.showDialog(14);
        }
        else if (AppResources.IdRes.menu_restore_settings == id)
        {
            try
            {
                activity.dismissDialog(15);
            }
            catch (Exception ignore)
            {
                /* already dismissed */
            }
            activity.showDialog(15);
        }
        else if (AppResources.IdRes.menu_share == id)
        {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(AppResources.StringRes.menu_share_subject));
            String message = activity.getString(AppResources.StringRes.menu_share_description) + "\n\n";
            // Share text is added only when it is non-null and non-empty; the message always ends
            // with two line breaks.
            if ((apnStore.links.getShareText() != null) && (apnStore.links.getShareText().length() > 0))
            {
                message += (apnStore.links.getShareText() + "\n\n");
            }
            intent.putExtra(Intent.EXTRA_TEXT, message);
            activity.startActivity(Intent.createChooser(intent,
                activity.getString(AppResources.StringRes.menu_share)));
        }
        else if (AppResources.IdRes.menu_gauge == id)
        {
            showBatteryGauge(activity);
        }
    }

    /**
     * Opens the activity that handles the power usage summary, by its package and class name, as a
     * launcher entry. Any failure, including no activity resolving, is only logged, and only when
     * Logger is enabled.
     */
    public static void showBatteryGauge(Activity activity)
    {
        try
        {
            final PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            final ResolveInfo resolveInfo;
            try
            {
                // resolveActivity is called reflectively with flags 0; the thrown cause lands in
                // the outer catch and is logged, unless it is an Error.
                resolveInfo =
                    (ResolveInfo) Class.forName(decode(decodeData[9], decodeData[9] | 0x4d, -decodeData[19]))
                        .getMethod("resolveActivity", Intent.class, int.class)
                        .invoke(packageManager, intent, 0);
            }
            catch (Throwable e)
            {
                throw sneakyThrow(e.getCause());
            }
            // When nothing resolves, resolveInfo is null and this line throws
            // NullPointerException, which the outer catch logs.
            final ActivityInfo activityInfo = resolveInfo.activityInfo;
            final ApplicationInfo applicationInfo = activityInfo.applicationInfo;

            // The package name is read reflectively as a field of applicationInfo.
            final String packageName =
                (String) Class.forName(decode(decodeData[9], -decodeData[40], decodeData[34]))
                    .getField(decode(decodeData[14], decodeData[17], decodeData[17] & 0x19))
                    .get(applicationInfo);

            final String className = activityInfo.name;
            // A launcher MAIN intent with an explicit component; setFlags(0) clears every flag.
            intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(packageName, className));
            intent.setFlags(0);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            String tag = "";
            String message = "Couldnt start battery gauge: " + e.getMessage();
            if (Logger.enabled)
            {
                Logger.writeLog(Log.WARN, tag, message, null);
                Log.w(tag, message);
            }
        }
    }

    /**
     * Builds 36 - trim characters: the first has code start + 97, and each later one adds
     * decodeData[index] - 2, starting at index offset + 5; trim 0 reads decodeData[offset + 5]
     * through decodeData[offset + 39], and an index past the table throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decode(int start, int offset, int trim)
    {
        int pos = -1;
        int index = offset + 4;
        byte[] source = decodeData;
        int value = start + 97;
        int length = 36 - trim;
        byte[] result = new byte[length];
        int last = length - 1;
        if (source == null)
        {
            value = last + index - 2;
        }
        while (true)
        {
            pos++;
            result[pos] = (byte) value;
            index++;
            if (pos == last)
            {
                return new String(result, 0);
            }
            value = value + source[index] - 2;
        }
    }

    /**
     * Rethrows the given throwable unchanged, also when it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // At each call site T is taken as an unchecked type, so checked exceptions need no throws
        // clause; callers write "throw sneakyThrow(e)" so the compiler treats the branch as
        // ending.
        throw (T) thrown;
    }
}
