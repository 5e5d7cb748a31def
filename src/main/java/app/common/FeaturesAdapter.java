/*
 * Keeps a process-wide list of enabled feature flags in static state, fed from two sources.
 * addFeatures adds flags directly. unlockFeatures maps product ids to flags, but only while
 * PURCHASE_FEATURES is itself enabled. hasFeature is the lookup used for that gate and by callers.
 * Both adders check contains before adding, so each flag appears at most once.
 */
package app.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.common.FeatureFlags.FeatureFlag;

public final class FeaturesAdapter {
  /**
   * An ArrayList used as a set through the contains check before each add; shared by all callers
   * for the life of the process.
   */
  private static Collection<FeatureFlags.FeatureFlag> enabledFeatures;

  private static String tag;

  static {
    enabledFeatures = new ArrayList();
    tag = "FeaturesAdapter";
  }

  public static void addFeatures(List enabledFeatures) {
    if (enabledFeatures != null && !enabledFeatures.isEmpty()) {
      Iterator iterator = enabledFeatures.iterator();
      while (iterator.hasNext()) {
        // Each element must be a FeatureFlag, or the cast throws out of this method. A null or
        // empty list does nothing.
        FeatureFlag featureFlag = (FeatureFlag) iterator.next();
        if (!FeaturesAdapter.enabledFeatures.contains(featureFlag))
          FeaturesAdapter.enabledFeatures.add(featureFlag);
      }
    }
  }

  public static boolean hasFeature(FeatureFlag featureFlag) {
    boolean result = false;
    try {
      result = FeaturesAdapter.enabledFeatures.contains(featureFlag);
    } catch (Exception e) {
    }
    return result;
  }

  public static String[] unlockFeatures(ArrayList enabledFeatures) {
    Collection audioListSt = new ArrayList();
    try {
      if (FeaturesAdapter.hasFeature(FeatureFlag.PURCHASE_FEATURES)) {
        if (enabledFeatures != null) {
          Iterator iterator = enabledFeatures.iterator();
          while (iterator.hasNext()) {
            // Each element must be a String product id. productTypeOf maps it to a flag; a null
            // result means no matching flag, and the id is skipped.
            FeatureFlag featureFlag = BillingManager.productTypeOf((String) iterator.next());
            if (featureFlag != null && !FeaturesAdapter.enabledFeatures.contains(featureFlag)) {
              FeaturesAdapter.enabledFeatures.add(featureFlag);
              audioListSt.add(featureFlag.toString());
            }
          }
        }
      }
    } catch (Exception e) {
      String tag = FeaturesAdapter.tag;
      String exceptionMsg = "Exception: " + e.getMessage();
      if (Logger.enabled) {
        Logger.writeLog(5, tag, exceptionMsg, null);
        Log.w(tag, exceptionMsg);
      }
    }
    // Returns the names of only the flags this call newly added. For example, ids for A and an
    // already enabled B yield just A's name. The array is empty when purchases are off or an
    // exception occurs.
    return (String[]) audioListSt.toArray(new String[audioListSt.size()]);
  }
}
