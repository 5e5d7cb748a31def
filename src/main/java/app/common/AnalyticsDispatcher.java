/*
 * Declares how analytics trackers are closed and how hits, given as string key-value maps, are
 * sent.
 */
package app.common;

import com.google.analytics.tracking.android.Tracker;

import java.util.Map;

public interface AnalyticsDispatcher {
	
    /**
     * Closes the given {@link com.google.analytics.tracking.android.Tracker}.
     */
	public abstract void closeTracker(Tracker tracker);
	
	public abstract void sendHit(Map<String, String> data);
	
}
