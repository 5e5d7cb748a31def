package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Base for mobile data control. The pending flags are kept in the store. The delayed flags are
 * kept only in fields, so they start false on every new instance.
 */
public abstract class MobileDataManager {

	protected String logTag = getClass().getSimpleName() ;

	protected ConnectivityManager connectivityManager;
	protected MobileDataStore store;

	private boolean disableDelayed = false ;
	private boolean enableDelayed = false ;

	private NotificationHelper notificationHelper ;
	
	protected MobileDataManager(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		store = new MobileDataStore(context);
		// Every new manager wipes the store, so pending and manual flags from an earlier instance
		// never carry over.
		store.clearStore();

		// All managers share one NotificationHelper. It is handed the application context rather
		// than the context given here.
		if ( NotificationHelper.instance == null ) {
			NotificationHelper.instance = new NotificationHelper(context.getApplicationContext()) ;
		}
		this.notificationHelper = NotificationHelper.instance ;
	}

	/**
	 * Is it connected correctly?
	 */
	@SuppressWarnings("unused")

	public final boolean isMobileDataConnected() {
		// getNetworkState is read twice, so the logged state can differ from the one the result is
		// based on.
		String message = "isMobileDataConnected() state:" + getNetworkState() ;
		if ( Logger.enabled ) {
			Logger.log(Log.INFO, logTag, message, null) ;
			Log.i(logTag, message) ;
		}
		return getNetworkState() == NetworkInfo.State.CONNECTED;
	}
	
	/**
	 * Is it DISCONNECTING correctly?
	 */
	@SuppressWarnings("unused")

	public final boolean isDisconnecting() {
		return getNetworkState() == NetworkInfo.State.DISCONNECTING;
	}

	/**
	 * Is it disconnected correctly?
	 */
	@SuppressWarnings("unused")

	public final boolean isDisconnected() {
		return getNetworkState() == NetworkInfo.State.DISCONNECTED;
	}
	
	/**
	 * Gets only mobile data current connection status.
	 * 
	 * The state must be one of : CONNECTING/CONNECTED/DISCONNECTING/DISCONNECTED/SUSPENDED/UNKNOWN.
	 * 
	 * MOBILE type only.
	 */
	@SuppressWarnings("unused")

	protected final NetworkInfo.State getNetworkState() {
		// Stays UNKNOWN when there is no ConnectivityManager, no mobile network info, or the
		// lookup throws.
		NetworkInfo.State state = NetworkInfo.State.UNKNOWN ;
		
		try {
			if ( connectivityManager != null ) {
				NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if ( networkInfo != null ) {
					state = networkInfo.getState() ;
				}
			}
		} catch (Exception e) {
			String message = "Exception: "+e.getMessage() ;
			if ( Logger.enabled ) {
				Logger.log(Log.VERBOSE, logTag, message, null) ;
				Log.v(logTag, message) ;
			}
		}
		
		return state ;
	}

	/**
	 * Mark that the disable operation is pending.
	 *
	 */
	protected final void markDisableDelayed() {
		this.store.setDataDisabledPending(true) ;
	}
	
	/**
	 * Mark that the enable operation is pending.
	 */
	protected final void markEnableDelayed() {
		this.store.setDataEnabledPending(true) ;
	}
	
	/**
	 * Is disable operation pending?
	 */
	@SuppressWarnings("unused")

	public final boolean isDisablePending() {
		return this.store.preferences.getBoolean("KEY_STORE_DATA_DISABLED_PENDING", false) ;
	}
	
	/**
	 * Is enable operation pending?
	 */
	@SuppressWarnings("unused")

	public final boolean isEnablePending() {
		return this.store.preferences.getBoolean("KEY_STORE_DATA_ENABLED_PENDING", false) ;
	}
	
	/**
	 * Set if a disable operation has been delayed.
	 *
	 */
	@SuppressWarnings("unused")
	public final void setDisableDelayed(boolean delayed) {
		String message = "setDisableDelayed(" + delayed + ")" ;
		if ( Logger.enabled ) {
			Logger.log(Log.INFO, logTag, message, null) ;
			Log.i(logTag, message) ;
		}
		this.disableDelayed = delayed ;
	}
	
	/**
	 * Has a disable operation been delayed?
	 */
	@SuppressWarnings("unused")

	public final boolean isDisableDelayed() {
		return this.disableDelayed ;
	}
	
	/**
	 * Set if a enable operation has been delayed.
	 */
	@SuppressWarnings("unused")
	public final void setEnableDelayed(boolean delayed) {
		String message = "setEnableDelayed(" + delayed + ")" ;
		if ( Logger.enabled ) {
			Logger.log(Log.INFO, logTag, message, null) ;
			Log.i(logTag, message) ;
		}
		this.enableDelayed = delayed ;
	}
	
	/**
	 * Has a enable operation been delayed?
	 */
	@SuppressWarnings("unused")

	public final boolean isEnableDelayed() {
		return this.enableDelayed ;
	}
	
	public String toString() {
		return "state = " + getNetworkState() ;
	}
	
	
	/* ============================= CHANGES PERFORMED BY USER ================================ */

	
	/**
	 * Set when a disabling is performed by the user.
	 */
	@SuppressWarnings("unused")
	public final void setMobileDataManuallyDisabled(boolean value) {
		String message = "setMobileDataManuallyDisabled(" + value + ")" ;
		if ( Logger.enabled ) {
			Logger.log(Log.VERBOSE, logTag, message, null) ;
			Log.v(logTag, message) ;
		}
		
		// commit writes synchronously, so a read right after sees the new value. Clearing the flag
		// also removes notification 110.
		this.store.preferences.edit().putBoolean("KEY_STORE_DATA_MANUALLY_DISABLED", value).commit() ;
		
		if ( !value ) {
			this.notificationHelper.removeNotif(110) ;
		}
	}
	
	@SuppressWarnings("unused")

	/**
	 * Set when a mobile data enable is performed by the user.
	 */
	public final void setMobileDataManuallyEnabled(boolean value) {
		String message = "setMobileDataManuallyEnabled(" + value + ")" ;
		if ( Logger.enabled ) {
			Logger.log(Log.VERBOSE, logTag, message, null) ;
			Log.v(logTag, message) ;
		}
		
		// Works like the disable setter, but clearing the flag removes notification 112.
		this.store.preferences.edit().putBoolean("KEY_STORE_DATA_MANUALLY_ENABLED", value).commit() ;
		
		if ( !value ) {
			this.notificationHelper.removeNotif(112) ;
		}
	}
	
	/**
	 * Is a mobile data was disabled by the user?
	 */
	@SuppressWarnings("unused")

	public final boolean isMobileDataManuallyDisabled() {
		return this.store.preferences.getBoolean("KEY_STORE_DATA_MANUALLY_DISABLED", false) ;
	}
	
	/**
	 * Is a mobile data was enabled by the user?
	 */
	@SuppressWarnings("unused")

	public final boolean isMobileDataManuallyEnabled() {
		return this.store.preferences.getBoolean("KEY_STORE_DATA_MANUALLY_ENABLED", false) ;
	}
	
	/**
	 * Has the user manually toggled mobile data?
	 *
	 */
	@SuppressWarnings("unused")
	public final boolean isMobileDataManuallyToggled() {
		// True if either manual flag is set, or both.
		if ( this.store.preferences.getBoolean("KEY_STORE_DATA_MANUALLY_DISABLED", false)
		|| this.store.preferences.getBoolean("KEY_STORE_DATA_MANUALLY_ENABLED", false) ) {
			return true ;
		}
		
		return false ;
	}
	
	
	
	
	
	/* ========================== TOOLS ===================================== */

	
	/**
	 * Clear internal storage.
	 */
	@SuppressWarnings("unused")

	public final void clearStore() {
		this.store.clearStore() ;
	}

	
	
	/* ======================== EVENTS =========================== */
	
	/**
	 * Called when status has changed :
	 * - connected or disconnected => free pending flags and manual flags
	 * - unknown => reset everything
	 */
	public final void onStateChanged(NetworkInfo.State state) {
		// A null state throws NullPointerException from the switch. CONNECTED clears only
		// enableDelayed and DISCONNECTED clears only disableDelayed. Manual flags are cleared only
		// when the new state undoes the manual action.
		switch ( state ) {
		case CONNECTED: {
			// Do high level reinit
			this.store.setDataDisabledPending(false) ;
			this.store.setDataEnabledPending(false) ;
			setEnableDelayed(false) ;
			
			// If data was manually disabled, it is now turned back on, so reset the manual flags
			if ( this.isMobileDataManuallyDisabled() ) {
				this.setMobileDataManuallyDisabled(false) ;
				this.setMobileDataManuallyEnabled(false) ;
			}
		} break ;
		
		case DISCONNECTED: {
			// Do high level reinit
			this.store.setDataDisabledPending(false) ;
			this.store.setDataEnabledPending(false) ;
			setDisableDelayed(false) ;
			
			// If data was manually enabled, it is now turned off, so reset the manual flags
			if ( this.isMobileDataManuallyEnabled() ) {
				this.setMobileDataManuallyDisabled(false) ;
				this.setMobileDataManuallyEnabled(false) ;
			}
		} break ;
		
		// Resets every flag. The manual setters called with false also remove notifications 110
		// and 112.
		case UNKNOWN: {
			// Do high level reinit
			this.setMobileDataManuallyEnabled(false) ;
			this.setMobileDataManuallyDisabled(false) ;
			this.store.setDataDisabledPending(false) ;
			this.store.setDataEnabledPending(false) ;
			setEnableDelayed(false) ;
			setDisableDelayed(false) ;
		} break ;
		
		// Transitional states leave every flag as it is.
		case CONNECTING :
		case DISCONNECTING :
		case SUSPENDED :
		default : break ;
		}
	}
}
