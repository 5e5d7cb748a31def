/*
 * Drives the in-app purchase path end to end under Robolectric. The billing manager binds to an
 * in-process billing service registered for the store's bind action and loads the owned-item
 * inventory on its own thread. It signals that the load has finished by starting a service with
 * ACTION_FEATURE_ADDED. A purchase runs in four steps: click get-feature, idle the main looper so
 * the intent-sender request is made, build the purchase activity from the started intent, and feed
 * its result back through onActivityResult. Singletons are reset and the binder is re-registered
 * before and after every test. Unlocks are checked both through FeatureFlags and through the
 * started-service queue.
 */
package org.telbelor.greenpower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.google.analytics.tracking.android.EasyTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.AppResources;
import app.common.BillingManager;
import app.common.BillingService;
import app.common.FeatureFlags;
import app.common.FeatureFlags.FeatureFlag;
import app.common.FeaturesAdapter;

/** In-app purchases: the inventory, the get-feature flow through the store stand-in, analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.ImplicitServiceIntents.class)
public class PurchaseTest {
    /** The platform's rule, which Robolectric tightens: implicit service intents fail from targetSdk 21. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class ImplicitServiceIntents extends ShadowContextImpl {
        /**
         * Enforces the superclass's service-intent check only when the app targets SDK 21 or
         * later; below that the check is skipped, so the implicit bind action registered in
         * bindStore can connect.
         */
        @Implementation
        @Override
        protected void validateServiceIntent(Intent service) {
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
                super.validateServiceIntent(service);
            }
        }
    }

    /**
     * The product id that FeaturesAdapter turns into the BLUETOOTH flag, as
     * unknownSkuSkipsOnlyItself shows.
     */
    private static final String BT_SKU = "org.telbelor.greenpower.feature.bluetooth";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This one service object is handed to bindStore, so answers changed on it later
     * (answerWithPurchase, addOwnedItem) are what the bound manager sees.
     */
    private final InAppBillingService store = new InAppBillingService(app);

    /**
     * Runs both before and after each test, so a rebound binder or a bought feature does not reach
     * the next test; storeErrorsAndUnsignedItemsUnlockNothing also calls it mid-test to start over
     * with the default store.
     */
    @Before
    @After
    public void reset() throws Exception {
        Singletons.reset();
        bindStore(store);
    }

    /** The host's part: the store's bind action reaches this binder. */
    private void bindStore(IBinder binder) {
        // Maps the bind action to this binder, so any bindService call with that intent connects
        // to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND"),
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), binder);
    }

    /** Takes the started services up to ACTION_FEATURE_ADDED, waiting up to 5 s for it if asked. */
    private Intent featureAdded(boolean wait) throws InterruptedException {
        // 500 tries with 10 ms sleeps give the roughly 5 s limit; started services other than
        // ACTION_FEATURE_ADDED are taken off the queue and dropped, so a later call sees only
        // newer starts.
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(app).getNextStartedService();
            // Without waiting, an empty queue means no feature was added.
            if (next == null && !wait) {
                return null;
            } else if (next == null) {
                Thread.sleep(10);
            } else if ("ACTION_FEATURE_ADDED".equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Waits for the inventory thread, whose last step starts the service with ACTION_FEATURE_ADDED. */
    private BillingManager loadInventory() throws InterruptedException {
        // getInstance starts the inventory load; idling the main looper runs any work it posted
        // before the wait for the background thread's final service start.
        BillingManager billing = BillingManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(featureAdded(true));
        return billing;
    }

    private GreenPowerPreferenceActivity open(String screenKey) {
        // The screen key travels as a boolean extra; a null key opens the main list.
        Intent intent = screenKey == null ? new Intent() : new Intent().putExtra(screenKey, true);
        return Robolectric.buildActivity(GreenPowerPreferenceActivity.class, intent).setup().get();
    }

    private GreenPowerPreferenceActivity openLoadedBluetoothScreen() throws InterruptedException {
        loadInventory();
        return open("KEY_BT_SETTINGS");
    }

    /** Clicks get-feature and runs the store's purchase screen; returns its result to the activity. */
    private void buyBluetooth(GreenPowerPreferenceActivity screen) {
        screen.findViewById(AppResources.IdRes.pref_get_feature_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click leads the manager to launch the store's buy intent with request code 1000001,
        // the same code used below to hand the result back.
        assertEquals(1000001, shadowOf(screen).getLastIntentSenderRequest().requestCode);
        // The purchase screen is built from the started intent and only created; its result code
        // and intent are read straight after.
        Activity purchase = Robolectric.buildActivity(PurchaseActivity.class,
                shadowOf(app).getNextStartedActivity()).create().get();
        shadowOf(screen).callOnActivityResult(1000001, shadowOf(purchase).getResultCode(),
                shadowOf(purchase).getResultIntent());
    }

    @Test
    public void settingsStartLoadsEmptyInventoryAndOffersLockedFeature() throws Exception {
        open(null);
        BillingManager billing = loadInventory();
        assertTrue(billing.inventoryLoaded);
        assertTrue(billing.ownedSkus.isEmpty());
        View getFeature = open("KEY_BT_SETTINGS").findViewById(AppResources.IdRes.pref_get_feature_id);
        assertEquals(View.VISIBLE, getFeature.getVisibility());
    }

    @Test
    public void getFeatureBuysThroughStoreAndUnlocksOnlyWhenPaid() throws Exception {
        GreenPowerPreferenceActivity screen = openLoadedBluetoothScreen();
        buyBluetooth(screen);
        // With the store's default answer the flow completes but nothing is bought: the flag stays
        // off and no ACTION_FEATURE_ADDED start is queued.
        assertFalse(FeatureFlags.isEnabled(FeatureFlag.BLUETOOTH));
        assertNull(featureAdded(false));

        // From here the store answers buy requests with a purchase, so the second run unlocks
        // BLUETOOTH.
        store.answerWithPurchase();
        buyBluetooth(screen);
        assertTrue(FeatureFlags.isEnabled(FeatureFlag.BLUETOOTH));
        Intent featureAdded = featureAdded(false);
        assertArrayEquals(new String[] {"BLUETOOTH"}, featureAdded.getStringArrayExtra("EXTRA_FEATURES_ADDED"));
        // Delivers the feature-added intent to GreenPowerService so its handling has run before
        // the screen is reopened.
        Robolectric.buildService(org.gpo.greenpower.GreenPowerService.class, featureAdded).create().startCommand(0, 1);

        // A fresh screen reads the unlocked state: the manage control is enabled and get-feature
        // is hidden.
        GreenPowerPreferenceActivity reopened = open("KEY_BT_SETTINGS");
        assertTrue(reopened.findPreference("KEY_MANAGE_BLUETOOTH").isEnabled());
        assertEquals(View.GONE, reopened.findViewById(AppResources.IdRes.pref_get_feature_id).getVisibility());
    }

    @Test
    public void wrongPayloadOrErrorCodeUnlocksNothing() throws Exception {
        GreenPowerPreferenceActivity screen = openLoadedBluetoothScreen();
        screen.findViewById(AppResources.IdRes.pref_get_feature_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // requestNonce is the payload the manager expects back. The first result has a wrong
        // payload with RESULT_OK, the second the right payload with a non-OK code, and neither may
        // unlock.
        String payload = BillingManager.getInstance(app).requestNonce;
        shadowOf(screen).callOnActivityResult(1000001, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", InAppBillingService.purchaseData(BT_SKU, "forged")));
        shadowOf(screen).callOnActivityResult(1000001, Activity.RESULT_FIRST_USER, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", InAppBillingService.purchaseData(BT_SKU, payload)));
        assertFalse(FeatureFlags.isEnabled(FeatureFlag.BLUETOOTH));
        assertNull(featureAdded(false));
    }

    @Test
    public void getFeatureAndGetPremiumReachAnalytics() throws Exception {
        GreenPowerPreferenceActivity screen = openLoadedBluetoothScreen();
        List<Map<String, String>> hits = EasyTracker.getTracker().hits;
        // Cleared after loading, so only the two clicks' events are counted.
        hits.clear();
        screen.findViewById(AppResources.IdRes.pref_get_feature_id).performClick();
        screen.findViewById(AppResources.IdRes.pref_get_premium_id).performClick();
        List<String> labels = new ArrayList<String>();
        for (Map<String, String> hit : hits) {
            labels.add(hit.get("label"));
        }
        // Get-premium yields two hits, the dialog it opens and then the button itself, after the
        // get-feature hit labelled with its flag.
        assertEquals(List.of("pref_get_feature_id-BLUETOOTH", "ID_DIALOG_GET_PREMIUM", "pref_get_premium_id"), labels);
    }

    @Test
    public void storeErrorsAndUnsignedItemsUnlockNothing() throws Exception {
        // Both store calls answer with response code 6, so the inventory is never marked loaded
        // and the purchase connection never launches a buy intent.
        bindStore(new BillingService.BillingServiceStub() {
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                return refused();
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                return refused();
            }
        });
        // ACTION_FEATURE_ADDED is still started after a refused load, so loadInventory's wait
        // succeeds.
        BillingManager billing = loadInventory();
        assertFalse(billing.inventoryLoaded);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // PurchaseConnection is an inner class of the manager; binding it here asks the refusing
        // store for a buy intent directly.
        billing.bind(billing.new PurchaseConnection(screen, FeatureFlag.BLUETOOTH));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getLastIntentSenderRequest());

        reset();
        // The store now reports BT_SKU as owned, yet the manager keeps it out of ownedSkus and the
        // flag stays off.
        store.addOwnedItem(BT_SKU);
        billing = loadInventory();
        assertTrue(billing.inventoryLoaded);
        assertTrue(billing.ownedSkus.isEmpty());
        assertFalse(FeatureFlags.isEnabled(FeatureFlag.BLUETOOTH));
    }

    private static Bundle refused() {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 6);
        return result;
    }

    @Test
    public void unknownSkuSkipsOnlyItself() {
        // Requires PURCHASE_FEATURES to be on before unlocking.
        assertTrue(FeatureFlags.isEnabled(FeatureFlag.PURCHASE_FEATURES));
        ArrayList<String> skus = new ArrayList<String>(List.of("org.telbelor.greenpower.feature.unknown", BT_SKU));
        // The unknown sku is skipped without ending the loop, so BLUETOOTH from the next sku is
        // still returned and enabled.
        assertArrayEquals(new String[] {"BLUETOOTH"}, FeaturesAdapter.unlockFeatures(skus));
        assertTrue(FeatureFlags.isEnabled(FeatureFlag.BLUETOOTH));
        // A second call returns an empty array because BLUETOOTH is already on: only newly enabled
        // flags are reported.
        assertArrayEquals(new String[0], FeaturesAdapter.unlockFeatures(skus));
    }
}
