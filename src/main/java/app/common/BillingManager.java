/*
 * Keeps one process-wide instance that binds to the Play in-app billing service, reads the
 * purchases it reports and starts buy flows for feature SKUs. Construction binds with an
 * InventoryConnection. Once that connects, an InventoryTask on a new thread fetches purchases,
 * keeps the SKUs whose signature verifies in ownedSkus, unbinds, and hands the list to
 * FeaturesAdapter, starting a service with any unlocked features. A PurchaseConnection instead
 * requests a buy intent for one feature and launches it from its activity. Both connections write
 * the shared service field, and unbind releases whichever connection bind stored last.
 */
package app.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import app.common.FeatureFlags.FeatureFlag;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingManager {
	public String tag = getClass().getSimpleName();
	
	/**
	 * Read by the outer decode, one entry per output character after the first, starting at the
	 * index given by its offset argument.
	 */
	public static final byte[] encodedBytes = new byte[] { 61, -121, 76, 70,
			-8, 6, 52, -62, -14, -4, 60, -62, -16, 8, -5, -14, -7, -4, -13, 13,
			-18, 63, -30, -48, 8, -5, -14, 25, -36, -13, 13, -18, 26, -23, -18,
			-9, 8, 1, -7 };
	private static int seed = 239;
	
	public Context context;
	public AnalyticsTracker store;

	ServiceConnection connection;
	BillingService service;
	private FeatureFlags featureManager;

	/**
	 * Created by the first getInstance call and reused after that.
	 */
	static private BillingManager instance = null;

	/**
	 * Appended to from the inventory thread, and only with SKUs whose purchase signature verified.
	 */
	public ArrayList<String> ownedSkus = new ArrayList<String>();
	/**
	 * Set to true whenever getPurchases answers with response code 0, even when the purchase lists
	 * are absent.
	 */
	public boolean inventoryLoaded = false;
	/**
	 * Replaced on every buy request with the text of SecureRandom.nextDouble, and sent as the
	 * payload argument of getBuyIntent.
	 */
	public String requestNonce;

	/**
	 * Maps each feature flag to the SKU string used in billing calls; productTypeOf searches it in
	 * reverse.
	 */
	private static final Map<FeatureFlag, String> featurePackages = new HashMap<FeatureFlag, String>() {{
		put(FeatureFlag.BLUETOOTH, "org.telbelor.greenpower.feature.bluetooth");
		put(FeatureFlag.APPS, "org.telbelor.greenpower.feature.apps");
		put(FeatureFlag.LOCATION_BASED_WIFI,"org.telbelor.greenpower.feature.locationwifi");					
		put(FeatureFlag.NIGHT_MODE,"org.telbelor.greenpower.feature.nightmode");
	}};

	/**
	 * Keeps the application context so the singleton holds no activity, creates the shared
	 * AnalyticsTracker if none exists, and binds at once so the inventory starts loading as soon
	 * as the manager exists.
	 */
	private BillingManager(Context context) {
		this.context = context.getApplicationContext();
		featureManager = FeatureFlags.getInstance(this.context);
		if (AnalyticsTracker.instance == null) {
			AnalyticsTracker.instance = new AnalyticsTracker(this.context);
		}
		store = AnalyticsTracker.instance;
		bind(new InventoryConnection());
	}

	/**
	 * Only the first call builds the manager and so triggers the inventory bind; later calls
	 * ignore their context.
	 */
	static public BillingManager getInstance(Context context) {
		if (instance == null) {
			instance = new BillingManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The connection is stored before binding so that unbind later releases the same one. The
	 * result is false when bindService throws or finds no service, and the exception is logged
	 * only when Logger.enabled.
	 */
	public final boolean bind(ServiceConnection connection) {
		this.connection = connection;
		boolean result = false;
		try {
			result = context.bindService(new Intent(
					"com.android.vending.billing.InAppBillingService.BIND"),
					this.connection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			String msg = "Bind exception:" + e.getMessage();
			if (Logger.enabled) {
				Logger.log(Log.WARN, tag, msg, null);
				Log.w(tag, msg);
			}
		}

		String msg = "Bind result: " + result;
		if (Logger.enabled) {
			Logger.log(Log.DEBUG, tag, msg, null);
			Log.d(tag, msg);
		}
		return result;
	}

	/**
	 * Releases the last connection passed to bind: the inventory thread calls it after reading
	 * purchases, and PurchaseConnection calls it after requesting a buy intent.
	 */
	private void unbind() {
		String msg = "unbind start";
		if (Logger.enabled) {
			Logger.log(Log.DEBUG, tag, msg, null);
			Log.d(tag, msg);
		}
		context.unbindService(connection);
		msg = "unbind end";
		if (Logger.enabled) {
			Logger.log(Log.DEBUG, tag, msg, null);
			Log.d(tag, msg);
		}
	}
	
	/**
	 * Linear search over the four entries, so "org.telbelor.greenpower.feature.nightmode" returns
	 * NIGHT_MODE and an unknown SKU returns null.
	 */
	public static FeatureFlag productTypeOf(String sku) {
		for (Map.Entry<FeatureFlag,String> feature : featurePackages.entrySet()) {			
			if(feature.getValue().equals(sku)) {
			   return feature.getKey();
			}
		}
		
		return null;
	}

	// Builds a string from the encoded byte table.
	public static String decode(int length, int start, int offset) {
		int index = 0;
		int position = 4 - offset * 4;
		int value = start * 2 + 111;
		byte[] bytes = BillingManager.encodedBytes;
		int size = length * 2 + 36;
		byte[] out = new byte[size];
		int last = size - 1;
		if (bytes == null) {
			value = value + -position - 5;
			position++;
		}
		while (true) {
			out[index] = (byte) value;
			if (index == last) {
				return new String(out, 0);
			}
			index++;
			value = value + -bytes[position] - 5;
			position++;
		}
	}

	/**
	 * Android delivers onServiceConnected on the main thread, so the blocking getPurchases call is
	 * moved to a new thread running InventoryTask.
	 */
	public final class InventoryConnection implements ServiceConnection {
		private String tag = getClass().getSimpleName();

		public InventoryConnection() {
			super();
		}

		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			try {
				String msg = Logger.rot13("ECFP baFreivprPbaarpgrq");
				if (Logger.enabled) {
					Logger.log(Log.DEBUG, tag, msg, null);
					Log.d(tag, msg);
				}
				
				BillingManager.this.service = BillingService.BillingServiceStub
						.fromBinder(service);
				Thread t = new Thread(new InventoryTask());
				t.start();
			} catch (Exception e) {
				String msg = Logger
						.rot13("RPSC onServiceConnected exception: ")
						+ e.getMessage();
				if (Logger.enabled) {
					Logger.log(Log.WARN, tag, msg, e);
					Log.w(tag, msg, e);
				}
			}
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	}

	final class InventoryTask implements Runnable {
		
		private static final byte[] encodedBytes = new byte[] { 1, 118, 46,
				-36, -8, 6, 52, -62, -14, -4, 60, -62, -16, 8, -5, -14, -7, -4,
				-13, 13, -18, 63, -30, -48, 8, -5, -14, 25, -36, -13, 13, -18,
				26, -23, -18, -9, 8, 1, -7 };
		private static int key = 189;
		
		private InventoryTask() {
			super();
		}

		@Override
		public final void run() {
			try {
				String msg = Logger.rot13("nflapErgevrirVgrzf fgneg");
				if (Logger.enabled) {
					Logger.log(Log.DEBUG, tag, msg, null);
					Log.d(tag, msg);
				}
			
				// API version 3, item type "inapp", and a null continuation token, which asks for
				// the first page of purchases only.
				Bundle ownedItems = service.getPurchases(3, context.getPackageName(), "inapp", null);
				int response = ownedItems.getInt("RESPONSE_CODE");
				if (response == 0) {
					// All three lists must be present, and entries at the same index describe the
					// same purchase.
					if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
							&& ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
							&& ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
						
						ArrayList<String> ownedSkus = ownedItems
								.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
						ArrayList<String> purchaseDataList = ownedItems
								.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatureList = ownedItems
								.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");						
						List<String> validSkuList = new ArrayList<String>();
						
						// The loop runs over purchaseDataList's size, so a shorter signature or
						// SKU list throws and lands in the catch block below.
						for (int i = 0; i < purchaseDataList.size(); ++i) {							
							String purchaseData = purchaseDataList.get(i);
							String signature = signatureList.get(i);
							String sku = ownedSkus.get(i);							
							
							validSkuList.add(sku);							
							// A purchase counts as verified if either key accepts its signature.
							boolean verified = 
									SignatureVerifier.verify("BASE64_PUBLIC_KEY_PLACEHOLDER_1", purchaseData, signature) ||
									SignatureVerifier.verify("BASE64_PUBLIC_KEY_PLACEHOLDER_2", purchaseData, signature);
							
							if (!verified) {
								msg = Logger.rot13("Fvtangher irevsvpngvba snvyrq.");
								if (Logger.enabled) {
									Logger.log(Log.WARN, tag, msg, null);
									Log.w(tag, msg);
								}
							}							
							else {
								BillingManager.this.ownedSkus.add(sku);
							}															
						}						
					}
					inventoryLoaded = true;

				} else {
					msg = Logger.rot13("erfcbafr: ") + response;
					if (Logger.enabled) {
						Logger.log(Log.WARN, tag, msg, null);
						Log.w(tag, msg);
					}
				}

				// The local ownedSkus is out of scope here, so this logs the outer list of
				// verified SKUs.
				msg = Logger.rot13("Srgpurq: ") + ownedSkus;
				if (Logger.enabled) {
					Logger.log(Log.DEBUG, tag, msg, null);
					Log.d(tag, msg);
				}

				unbind();
				
				String[] unlockedFeatures = FeaturesAdapter.unlockFeatures(BillingManager.this.ownedSkus);
				
				// A null result from unlockFeatures means no service is started.
				if(unlockedFeatures != null) {					
					// The target class name comes from this task's own decode, which shadows the
					// outer one, with the same argument passed three times.
					Intent featureServiceIntent = new Intent(context, Class.forName(decode(encodedBytes[0] - 1, encodedBytes[0] - 1, encodedBytes[0] - 1)))
					.setAction("ACTION_FEATURE_ADDED");
			
					featureServiceIntent.putExtra("EXTRA_FEATURES_ADDED", unlockedFeatures);			
					context.startService(featureServiceIntent);
				}
			
			} catch (Exception e) {				
				String msg = "exception: " + e.getMessage();
				if (Logger.enabled) {
					Logger.log(Log.WARN, tag, msg, e);
					Log.w(tag, msg, e);
				}
			}
		}
		
		// Builds a string from this task's encoded byte table.
		private static String decode(int shift, int shift21, int shift12) {
			int position = 4 - shift21 * 3;
			byte[] bytes = InventoryTask.encodedBytes;
			int index = -1;
			int size = 36 - shift * 2;
			int value = 111 - shift12 * 3;
			byte[] out = new byte[size];
			int last = size - 1;
			if (bytes == null) {
				position++;
				value = value + -last - 5;
			}
			while (true) {
				out[++index] = (byte) value;
				if (index == last) {
					return new String(out, 0);
				}
				value = value + -bytes[position++] - 5;
			}
		}

	}

	/**
	 * Binding with this connection replaces the stored connection, so the unbind below releases
	 * this one.
	 */
	public final class PurchaseConnection implements ServiceConnection {
		private String tag = getClass().getSimpleName();
		private Activity activity;
		private FeatureFlags.FeatureFlag productType;

		public PurchaseConnection(Activity activity, FeatureFlag productType) {
			super();
			this.activity = activity;
			this.productType = productType;
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			service = null;
		}

		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {			
			try {
				String msg = Logger.rot13("CCFP baFreivprPbaarpgrq");
				if (Logger.enabled) {
					Logger.log(Log.DEBUG, tag, msg, null);
					Log.d(tag, msg);
				}

				BillingManager.this.service = BillingService.BillingServiceStub
						.fromBinder(service);

				try {
					// A flag that is missing from featurePackages gives a null SKU here.
					String productSku = featurePackages.get(productType);
					
					msg = Logger.rot13("chepunfrVgrz: ") + productType + ", "+ productSku;
					if (Logger.enabled) {
						Logger.log(Log.DEBUG, BillingManager.this.tag, msg, null);
						Log.d(BillingManager.this.tag, msg);
					}

					Bundle buyIntentBundle;
					requestNonce = String.valueOf(new SecureRandom().nextDouble());
					buyIntentBundle = BillingManager.this.service.getBuyIntent(3, BillingManager.this.context
							.getPackageName(), productSku, "inapp", requestNonce);

					int response = buyIntentBundle.getInt("RESPONSE_CODE");
					if (response == 0) {
						PendingIntent pendingIntent = buyIntentBundle
								.getParcelable("BUY_INTENT");
						// The result comes back to the activity's onActivityResult with request
						// code 1000001; the fill-in intent is empty and all flags are zero.
						activity.startIntentSenderForResult(
								pendingIntent.getIntentSender(), 1000001, new Intent(),
								Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
					}
					// Reached both after launching the flow and when the response code is not 0;
					// an exception above skips it.
					unbind();
				} catch (Exception e) {					
					msg = "exception: " + e.getMessage();
					if (Logger.enabled) {
						Logger.log(Log.WARN, BillingManager.this.tag, msg, e);
						Log.w(BillingManager.this.tag, msg, e);
					}
					
				}

			} catch (Exception e) {
				String msg = Logger.rot13("CCFP baFreivprPbaarpgrq rkprcgvba: ")
						+ e.getMessage();
				if (Logger.enabled) {
					Logger.log(Log.WARN, tag, msg, e);
					Log.w(tag, msg, e);
				}
				
			}
		}
	}
}
