/*
 * Runs short bursts of network location updates from two sources at once: a location-services
 * client reached through LocationRequester (the "new API") and the platform LocationManager (the
 * "old API"). Both sources deliver to one service through PendingIntents that differ only by
 * action. startRefreshLocation connects the client, registers the LocationManager intent, marks a
 * refresh pending and sets a 20-second expiry alarm; onConnected then sends the client's own
 * request. handleIntent counts deliveries and stops the burst after two from either source.
 * stopRefreshLocation unregisters both sources, disconnects, cancels the alarm and broadcasts an
 * update, and getLocation picks between the two sources' latest fixes.
 */
package app.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import org.telbelor.greenpower.GreenPowerPreferenceActivity;

public final class LocationTracker implements ServiceClient.ConnectionCallbacks, ServiceClient.ConnectionFailedListener, DeviceController {

	/**
	 * Stays null if the constructor throws, so the next getInstance call tries again; onDestroy
	 * sets it back to null.
	 */
	private static DeviceController instance ;

	private String logTag = getClass().getSimpleName() ;

	private LocationManager locationManager ;

	private Context context ;

	private LocationRequester client ;
	/**
	 * Latest fix from the client, updated in onConnected, getLocation and stopRefreshLocation; it
	 * keeps an older burst's fix while the client is disconnected.
	 */
	private Location lastLocation ;

	/**
	 * Kept so stopRefreshLocation can unregister the same intents that were registered.
	 */
	private PendingIntent newApiIntent ;
	private PendingIntent oldApiIntent ;

	/**
	 * Deliveries in the current burst, per source; reset when a burst starts and when it stops.
	 */
	private int newApiCount ;
	private int oldApiCount ;

	private AlarmScheduler alarmScheduler ;

	// Tells that a refresh is running.
	private boolean refreshPending ;
	// Time of the last refresh start
	private long lastRefreshTime ;

	/**
	 * lastRefreshTime starts at 0, so this first refresh always passes the one-minute gate.
	 */
	private LocationTracker(Context context) {
		this.context = context ;

		// The new api adapter
		this.client = new LocationRequester(this.context, this, this) ;
		// The old api adapter
		this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE) ;

		this.alarmScheduler = AlarmScheduler.getInstance(context) ;

		// Start refreshing location right away
		startRefreshLocation() ;
	}

	/**
	 * Starts location updates with new api and old api.
	 */
	@Override
	public void startRefreshLocation() {
		if ( Logger.enabled ) {
			Logger.log(Log.INFO, logTag, "startRefreshLocation()", null) ;
			Log.i(logTag, "startRefreshLocation()") ;
		}

		// Refresh at most once a minute
		final long elapsedTime = System.currentTimeMillis() - this.lastRefreshTime ;
		// A call is discarded while a burst is pending, whatever the elapsed time, and within
		// 60000 ms of the last start. For example, a start at t and a call at t + 45000 is
		// dropped. Only stopRefreshLocation clears the pending flag.
		if ( !this.refreshPending && elapsedTime > 60000 ) {
			// **********************
			// Start scanning
			// **********************
			// Connect to new api
			try {
				// A non-null connection counts as already connected; after a connect, the updates
				// are registered later in onConnected, not here.
				if ( this.client != null && this.client.locationClient.connection == null ) {
					if ( Logger.enabled ) {
						Logger.log(Log.VERBOSE, logTag, "calling connect", null) ;
						Log.v(logTag, "calling connect") ;
					}
					this.client.locationClient.connect() ;
					if ( Logger.enabled ) {
						Logger.log(Log.VERBOSE, logTag, "connect called", null) ;
						Log.v(logTag, "connect called") ;
					}
				}
				else {
					if ( Logger.enabled ) {
						Logger.log(Log.DEBUG, logTag, "allready connected, discarded", null) ;
						Log.d(logTag, "allready connected, discarded") ;
					}
				}
			} catch (Exception e) {
				String message = "startRefreshLocation exception with new API:" + e.getMessage() ;
				if ( Logger.enabled ) {
					Logger.log(Log.WARN, logTag, message, e) ;
					Log.w(logTag, message, e) ;
				}
			}
			// **********************

			// **********************
			// Start old api
			// **********************
			try {
				int offset ;
				// The target service class is looked up by name through decodeLookup, with
				// arguments taken from lookupTable[37]; onConnected makes the same call, so both
				// sources reach one service and are told apart by action.
				this.oldApiIntent = PendingIntent.getService(this.context, 0,
						new Intent(this.context, Class.forName(decodeLookup(offset = lookupTable[37] - 1, offset, -lookupTable[37])))
						.setAction("ACTION_LOCATION_UPDATED_OLD_API"), 0);
				// Updates come at most every 5000 ms, with no minimum distance.
				this.locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER,
						5000,
						0,
						this.oldApiIntent);
			} catch (Exception e) {
				String message = "startRefreshLocation exception with old API:" + e.getMessage() ;
				if ( Logger.enabled ) {
					Logger.log(Log.WARN, logTag, message, e) ;
					Log.w(logTag, message, e) ;
				}
			}
			// **********************

			this.refreshPending = true ;
			// These resets run even if both registrations above failed, so the burst is still
			// marked pending.
			this.newApiCount = 0 ;
			this.oldApiCount = 0 ;
			this.lastRefreshTime = System.currentTimeMillis() ;
			// The alarm is set whether or not either registration succeeded.
			this.scheduleExpiryAlarm() ;
		}
		else {
			String message = "discarded pending=" + this.refreshPending + ", elapsedTime="+elapsedTime ;
			if ( Logger.enabled ) {
				Logger.log(Log.DEBUG, logTag, message, null) ;
				Log.d(logTag, message) ;
			}
		}
	}

	/**
	 * Handles a location update intent from the old or the new api.
	 */
	@Override
	public void handleIntent(Intent intent) {
		// Check who is responsible for intent
		if ("ACTION_LOCATION_UPDATED_OLD_API".equals(intent.getAction())) {
			// Old api
			this.oldApiCount++ ;
		}
		else {
			// New api
			this.newApiCount++ ;
		}
		// Any action other than the old-API one, including a null action, was counted above as a
		// new-API delivery.
		String message = "onLocationUpdated() API=" + intent.getAction() + ", old="+this.oldApiCount+", new="+this.newApiCount ;
		if ( Logger.enabled ) {
			Logger.log(Log.INFO, logTag, message, null) ;
			Log.i(logTag, message) ;
		}

		// Check for both old and new count
		if ( this.newApiCount >= 2 || this.oldApiCount >= 2) {
			if ( Logger.enabled ) {
				Logger.log(Log.DEBUG, logTag, "max refresh count, stopping refresh", null) ;
				Log.d(logTag, "max refresh count, stopping refresh") ;
			}
			// Stop refreshing
			stopRefreshLocation() ;
		}
	}


	/* ---------------------- SINGLETON ------------------------- */

	protected static DeviceController getInstance(Context context) {
		if ( instance == null ) {
			try {
				// Holding the application context keeps this long-lived singleton from retaining
				// the caller's context.
				instance = new LocationTracker(context.getApplicationContext()) ;
			} catch (Exception e) {
				String message = "LocationAdapter getInstance exception:"+e.getMessage() ;
				if ( Logger.enabled ) {
					Logger.log(Log.WARN, "location", message, e) ;
					Log.w("location", message, e) ;
				}
			}
		}

		// May be null if construction threw.
		return instance ;
	}


	/* ---------------------- From Adapter ----------------------- */

	@Override
	public Location getLocation() {
		Location location = null ;

		try {
			// The client is asked only while it is connected; otherwise the fix stored from an
			// earlier burst is compared.
			if ( this.client != null && this.client.locationClient.connection != null ) {
				this.lastLocation = this.client.locationClient.serviceClient.getLastLocation() ;
			}

			// The new-source fix is kept unless the old one is more than 5 minutes newer, so any
			// newer new-source fix wins, and so does an older one by less than 5 minutes.
			Location oldlocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			// If there is no old location, or it is less than 5min newer, keep the new location.
			if ( this.lastLocation != null
					&& (oldlocation == null || oldlocation.getTime() - this.lastLocation.getTime() < 300000) ) {
				if ( Logger.enabled ) {
					Logger.log(Log.VERBOSE, logTag, "use location provided by NEW API", null) ;
					Log.v(logTag, "use location provided by NEW API") ;
				}
				// Example: a new-source fix at 1,000,000 ms and an old one at 1,250,000 differ by
				// 250,000, under 300,000, so the new one is kept; an old fix at 1,400,000 would be
				// chosen instead.
				location = this.lastLocation ;
			}
			else {
				if ( Logger.enabled ) {
					Logger.log(Log.VERBOSE, logTag, "use location provided by OLD API", null) ;
					Log.v(logTag, "use location provided by OLD API") ;
				}
				// Also reached when there is no new-source fix, so this can return null; any
				// exception above also leaves null.
				location = oldlocation ;
			}
		} catch (Exception ignored) {}

		String message = "getLastLocation returns " + location ;
		if ( Logger.enabled ) {
			Logger.log(Log.DEBUG, logTag, message, null) ;
			Log.d(logTag, message) ;
		}
		return location;
	}

	@Override
	public void onDestroy() {
		if ( Logger.enabled ) {
			Logger.log(Log.INFO, logTag, "onDestroy()", null) ;
			Log.i(logTag, "onDestroy()") ;
		}

		// Stop refreshing while the context is still available
		this.stopRefreshLocation() ;

		// Unregister
		this.context = null ;
		// Clearing the static field lets the next getInstance build a fresh tracker.
		instance = null ;
	}


	/* ---------------------- Location Listener ---------------------- */

	@Override
	public void onConnectionFailed() {
		if ( Logger.enabled ) {
			Logger.log(Log.VERBOSE, logTag, "onConnectionFailed()", null) ;
			Log.v(logTag, "onConnectionFailed()") ;
		}
	}

	@Override
	public void onConnected() {
		if ( Logger.enabled ) {
			Logger.log(Log.VERBOSE, logTag, "onConnected()", null) ;
			Log.v(logTag, "onConnected()") ;
		}

		try {
			// Runs once the connect started in startRefreshLocation succeeds; the service gets the
			// same request values on every connect.
			this.lastLocation = this.client.locationClient.serviceClient.getLastLocation() ;
			if ( Logger.enabled ) {
				Logger.log(Log.VERBOSE, logTag, "calling requestLocationUpdates", null) ;
				Log.v(logTag, "calling requestLocationUpdates") ;
			}
			// Priority 102, interval 5s, fastest interval 1s
			LocationRequest request = LocationRequest.create() ;
			// Order matters here. Unset, fastestInterval is derived from interval, for example 5000 / 6.0
			// gives 833, and the later assignment then overwrites it with 1000.
			request.priority = 102 ;
			LocationRequest.checkInterval(5000L) ;
			request.interval = 5000L ;
			if ( !request.explicitFastestInterval ) {
				request.fastestInterval = (long) (request.interval / 6.0) ;
			}
			LocationRequest.checkInterval(1000L) ;
			request.explicitFastestInterval = true ;
			request.fastestInterval = 1000L ;
			int offset ;
			this.newApiIntent = PendingIntent.getService(this.context, 0,
					new Intent(this.context, Class.forName(decodeLookup(offset = lookupTable[37] - 1, offset, -lookupTable[37])))
					.setAction("ACTION_LOCATION_UPDATED_NEW_API"), 0);
			// A RemoteException is rethrown as IllegalStateException and then logged by the outer
			// catch. The client then delivers nothing, but the burst stays pending.
			this.client.locationClient.serviceClient.connector.checkConnected() ;
			try {
				this.client.locationClient.serviceClient.connector.getService().requestLocationUpdates(request, this.newApiIntent) ;
			} catch (RemoteException e) {
				throw new IllegalStateException(e) ;
			}
		}
		catch (Exception e) {
			String message = "refreshing location exception:"+e.getMessage() ;
			if ( Logger.enabled ) {
				Logger.log(Log.WARN, logTag, message, null) ;
				Log.w(logTag, message) ;
			}
		}
	}


	@Override
	public void onDisconnected() {
		if ( Logger.enabled ) {
			Logger.log(Log.VERBOSE, logTag, "onDisconnected()", null) ;
			Log.v(logTag, "onDisconnected()") ;
		}
	}

	@Override
	public boolean isRefreshPending() {
		return this.refreshPending ;
	}

	@Override
	public void stopRefreshLocation() {
		if ( Logger.enabled ) {
			Logger.log(Log.INFO, logTag, "stopRefreshLocation()", null) ;
			Log.i(logTag, "stopRefreshLocation()") ;
		}

		// Is anything pending ?
		if ( this.refreshPending ) {
			// Each step has its own try, so a failure in one does not skip the others.
			try {
				this.client.removeLocationUpdates(this.newApiIntent) ;
				this.newApiIntent = null ;
			} catch (Exception e) {
				String message = "stopRefreshLocation exception: "+e.getMessage() ;
				if ( Logger.enabled ) {
					Logger.log(Log.WARN, logTag, message, null) ;
					Log.w(logTag, message) ;
				}
			}

			try {
				this.locationManager.removeUpdates(oldApiIntent);
				this.oldApiIntent = null ;
			} catch (Exception e) {
				String message = "stopRefreshLocation exception: "+e.getMessage() ;
				if ( Logger.enabled ) {
					Logger.log(Log.WARN, logTag, message, null) ;
					Log.w(logTag, message) ;
				}
			}

			// The flags are reset even if removals failed; the broadcast at the end of this block
			// is also sent in every pending case.
			this.refreshPending = false ;
			this.newApiCount = 0 ;
			this.oldApiCount = 0 ;

			// Tries to get the last known location
			try {
				// The fix is read before disconnecting; a failure keeps the previous fix.
				this.lastLocation = this.client.locationClient.serviceClient.getLastLocation() ;
			} catch (Exception ignored) {}

			// Disconnect new api (old api does not require connection)
			try {
				this.client.locationClient.disconnect() ;
			} catch (Exception e) {
				String message = "stopRefreshLocation disconnect exception: "+e.getMessage() ;
				if ( Logger.enabled ) {
					Logger.log(Log.WARN, logTag, message, null) ;
					Log.w(logTag, message) ;
				}
			}

			// Cancel scheduled expiry
			// Can be called if it is not set
			try {
				this.alarmScheduler.cancelAlarm(AlarmScheduler.AlarmType.ALARM_LOCATION_UPDATE_EXPIRED);
			} catch (Exception ignored) {}

			// Send update!
			this.context.sendBroadcast(new Intent("org.telbelor.greenpower.intent.ACTION_UPDATE_LOCATION_WIFI_SCREEN"));
		}
	}


	@Override
	public boolean checkGooglePlay(GreenPowerPreferenceActivity activity) {
		// Starts true, so an exception reports services as available and shows no dialog.
		boolean result = true ;
		try {
			final int code = PlayServicesUtil.getErrorCode(this.context) ;
			// Only code 0 counts as available; any other code opens the error dialog for the given
			// activity.
			result = code == 0 ;
			String message = "checkGooglePlay: "+result+" code = "+code ;
			if ( Logger.enabled ) {
				Logger.log(Log.DEBUG, logTag, message, null) ;
				Log.d(logTag, message) ;
			}
			// If result false, show popup
			if ( !result ) {
				PlayServicesUtil.getErrorDialog(code, activity).show();
			}
		} catch (Exception e) {
			String message = "checkGooglePlay exception: "+e.getMessage() ;
			if ( Logger.enabled ) {
				Logger.log(Log.WARN, logTag, message, null) ;
				Log.w(logTag, message) ;
			}
		}

		return result ;
	}


	@Override
	public boolean checkGooglePlay() {
		// Same check as above, without any dialog.
		boolean result = true ;

		try {
			final int code = PlayServicesUtil.getErrorCode(this.context) ;
			result = code == 0 ;
			String message = "checkGooglePlay: "+result+" code = "+code ;
			if ( Logger.enabled ) {
				Logger.log(Log.DEBUG, logTag, message, null) ;
				Log.d(logTag, message) ;
			}
		} catch (Exception e) {
			String message = "checkGooglePlay exception: "+e.getMessage() ;
			if ( Logger.enabled ) {
				Logger.log(Log.WARN, logTag, message, null) ;
				Log.w(logTag, message) ;
			}
		}

		return result ;
	}


	/**
	 * Read only by decodeLookup; entry 37 also feeds the arguments that both PendingIntent sites
	 * pass to it.
	 */
	private static final byte[] lookupTable = new byte[] {
		(byte) 64, (byte) 114, (byte) -89, (byte) 101, (byte) -8, (byte) 6, (byte) 52, (byte) -62, (byte) -14,
		(byte) -4, (byte) 60, (byte) -62, (byte) -16, (byte) 8, (byte) -5, (byte) -14, (byte) -7,
		(byte) -4, (byte) -13, (byte) 13, (byte) -18, (byte) 63, (byte) -30, (byte) -48, (byte) 8,
		(byte) -5, (byte) -14, (byte) 25, (byte) -36, (byte) -13, (byte) 13, (byte) -18, (byte) 26,
		(byte) -23, (byte) -18, (byte) -9, (byte) 8, (byte) 1, (byte) -7 };


	private static int seed = 191 ;


		// Builds a string from the lookup table
		private static String decodeLookup(int vi, int vf, int vn) {
			// Builds vf*2+36 bytes. The first is vi*2+111, and each next byte is the previous one
			// minus lut[shift] minus 5, with shift starting at vn+5 and rising by one per byte.
			// The int is cut to its low 8 bits when stored.
			int shift = vn+4 ;
			final int size = vf*2 + 36 ;
			final byte[] lut = lookupTable ;
			int index = -1 ;
			int i = vi*2 + 111 ;
			final byte[] buf = new byte[size];
			final int last = size-1 ;
			if (lut == null)
				i = shift+-last -5 ;
			for (;;) {
				index++ ;
				shift++ ;
				buf[index] = (byte) i ;
				if (index == last)
					break;
				i = i+-lut[shift] -5;
			}
			// With a high byte of 0, each char takes the unsigned value of its byte.
			return new String(buf, 0);
		}



	@SuppressWarnings("unused")

	// 20 seconds for expiry
	private void scheduleExpiryAlarm() {
		// The absolute wall-clock time at which the burst is due to expire, 20000 ms from now.
		final long expiry = System.currentTimeMillis() + 1000*20 ;
		// stopRefreshLocation cancels this alarm by the same type.
		this.alarmScheduler.setAlarm(expiry, AlarmScheduler.AlarmType.ALARM_LOCATION_UPDATE_EXPIRED, "ACTION_ALARM_LOCATION_UPDATE_EXPIRED");
		if ( Logger.enabled ) {
			String message = "setAlarmLocationUpdateExpired(): " + SystemSettingsDumper.formatTimestamp(expiry) ;
			if ( Logger.enabled ) {
				Logger.log(Log.INFO, logTag, message, null) ;
				Log.i(logTag, message) ;
			}
		}
	}
		
}
