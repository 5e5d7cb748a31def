/*
 * Reads the battery level, the charging state and the screen state on demand, without a long-lived
 * receiver. Each battery query fetches the sticky battery broadcast afresh, and the screen state
 * comes from the PowerManager.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

public final class BatteryMonitor {
  public static BatteryMonitor instance;

  private Context context;

  public PowerManager powerManager;

  private String tag;

  public BatteryMonitor(Context context) {
    tag = getClass().getSimpleName();
    // "power" is the Context.POWER_SERVICE name.
    powerManager = (PowerManager) context.getSystemService("power");
    this.context = context;
  }

  public final int getBatteryLevel() {
    int result = -1;
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.BATTERY_CHANGED");
      // A null receiver registers nothing and only returns the last sticky battery broadcast. If
      // that is null, the next call throws and -1 is returned.
      Intent batteryIntent = this.context.registerReceiver(null, filter);
      result = batteryIntent.getIntExtra("level", 0);
    } catch (Exception e) {
      String message = "PowerAdapter() exception:" + e;
      if (Logger.enabled) {
        Logger.writeLog(Log.WARN, tag, message, null);
        Log.w(tag, message);
      }
    }
    return result;
  }

  public final boolean isScreenOn() {
    return powerManager.isScreenOn();
  }

  public final boolean isPlugged() {
    boolean result = false;
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.BATTERY_CHANGED");
      Intent batteryIntent = context.registerReceiver(null, filter);
      // Any nonzero plugged code counts as charging, whatever the source; 0 means on battery, and
      // a failure also yields false.
      int plugged = batteryIntent.getExtras().getInt("plugged");
      if (plugged != 0) {
        result = true;
      } else {
        result = false;
      }
    } catch (Exception e) {
      String message = "PowerAdapter() exception:" + e;
      if (Logger.enabled) {
        Logger.writeLog(Log.WARN, tag, message, null);
        Log.w(tag, message);
      }
    }
    return result;
  }
}
