/*
 * Drives a home-screen widget whose image button sends a toggle-pause intent to a service.
 * onUpdate attaches that click intent to each widget instance and then broadcasts the init action.
 * onReceive swaps the button image for the pause and resume actions and re-attaches the click
 * intent, because a fresh RemoteViews carries no earlier listener. The service class is loaded by
 * a name that decodeString builds at run time from the static byte table, and a failed lookup is
 * rethrown unchecked through sneakyThrow.
 */
package org.telbelor.greenpower.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import app.common.AppResources;
import app.common.Logger;

public class GPAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Action strings for the widget. togglePauseAction is the one placed on click intents, while
	 * pauseAction and resumeAction choose the button image in onReceive.
	 */
	public static String togglePauseAction = "org.telbelor.greenpower.widget.action.toggle.pause";		
	public static String pauseAction = "org.telbelor.greenpower.widget.action.pause";		
	public static String resumeAction = "org.telbelor.greenpower.widget.action.resume";		
	public static String initAction = "org.telbelor.greenpower.widget.action.init";			
	
	private String tag = getClass().getSimpleName();
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		final int N = appWidgetIds.length;
		String method = "onUpdate()";
		if (Logger.enabled) {
			Logger.writeLog(Log.VERBOSE, tag, method, null);
			Log.v(tag, method);
		}

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];

			// Create an Intent that toggles the pause state when the widget is tapped
			Intent intent;
			try {
				// The same seed is passed as all three decodeString arguments, so the start
				// offset, starting value and length all come from this one table entry.
				int seedIndex = encodedTarget[37] - 1;
				intent = new Intent(context, 
						Class.forName(decodeString(seedIndex, seedIndex, seedIndex))).setAction(togglePauseAction);
			} catch (ClassNotFoundException e) {
				// ClassNotFoundException is checked, so it is rethrown through sneakyThrow. The
				// throw keyword tells the compiler that this path cannot go on with intent unset.
				throw sneakyThrow(e);
			}
			
			// Get the layout for the App Widget and attach an on-click listener
			// to the button
			RemoteViews views = new RemoteViews(context.getPackageName(),
					AppResources.LayoutRes.greenpower_appwidget);
			if (Logger.enabled) {
				final String message = "setOnClickPendingIntent: pack: " + context.getPackageName() 
						+ ", layout: " + AppResources.LayoutRes.greenpower_appwidget;
				Logger.writeLog(Log.VERBOSE, tag, message, null);
				Log.v(tag, message);
			}
			// Request code 0 and flags 0 give every widget instance a matching PendingIntent, so
			// each button sends the same toggle intent.
			views.setOnClickPendingIntent(AppResources.IdRes.ImageButton01, 
					PendingIntent.getService(context, 
							0, 
							intent, 
							0));

			// Tell the AppWidgetManager to perform an update on the current app
			// widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
		
    	// Sent once after all instances are updated, not once per widget.
    	context.sendBroadcast(new Intent(initAction));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		final String message = "onReceive: " + intent.getAction();
		if (Logger.enabled) {
			Logger.writeLog(Log.VERBOSE, tag, message, null);
			Log.v(tag, message);
		}
		
		// The superclass call routes standard widget broadcasts, such as update or delete, to
		// onUpdate and the other callbacks before the handling below runs.
		super.onReceive(context, intent);
		
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	    // Any action other than pause or resume leaves the image as it is, but the click listener
	    // is still reapplied below.
	    RemoteViews views = new RemoteViews(context.getPackageName(), 
	    		AppResources.LayoutRes.greenpower_appwidget);
	    //intent recieved by clicking on widget
	    if (pauseAction.equals(intent.getAction())) {
	    	views.setImageViewResource(AppResources.IdRes.ImageButton01, 
	    			AppResources.DrawableRes.widget_off);
	    } else if (resumeAction.equals(intent.getAction())) {
	    	views.setImageViewResource(AppResources.IdRes.ImageButton01, 
	    			AppResources.DrawableRes.widget_on);
	    }

	    //to reattach the click listener
	    Intent clickIntent;
		try {
			int seedIndex = encodedTarget[37] - 1;
			clickIntent = new Intent(context, Class.forName(decodeString(seedIndex, seedIndex, seedIndex))).setAction(togglePauseAction);
		} catch (ClassNotFoundException e) {
			throw sneakyThrow(e);
		}
	    views.setOnClickPendingIntent(AppResources.IdRes.ImageButton01, 
	    		PendingIntent.getService(context, 0, clickIntent, 0));
	    // Updates every instance of this provider at once through its ComponentName, unlike
	    // onUpdate, which updates by id.
	    appWidgetManager.updateAppWidget(
	    		new ComponentName(context.getPackageName(), getClass().getName()), views);
	}
	
	private static int seed = 186;
	
	private static final byte  encodedTarget[] = new byte[] 
			{27, 93, 98, 108, -8, 6, 52, -62, -14, -4, 60, -62, -16, 8, -5, -14, -7, -4, -13, 13, -18, 63, -30, -48, 8, -5, -14, 25, -36, -13, 13, -18, 26, -23, -18, -9, 8, 1, -7};
	
    // Rebuilds a string from encodedTarget: each character is derived from
    // the previous one minus the next encoded byte and 5.
    private static String decodeString(int offsetSeed, int valueSeed, int lengthSeed) {
        // Value, length and start index are linear in their seeds. With seed s, the string has 36
        // - 2s characters and reading starts at index 4 - 4s.
        int value = 111 - valueSeed * 4;
        int length = 36 - lengthSeed * 2;
        int index = 4 - offsetSeed * 4;
        int position = 0;
        byte[] byteArray = encodedTarget;
        byte[] result = new byte[length];
        int lastIndex = length - 1;
        if (byteArray == null) {
            value = index + -lastIndex - 5;
            index++;
        }
        while (true) {
            // Each pass stores the current value as one byte, then derives the next value by
            // subtracting the next table byte and 5. For example, a value of 100 followed by a
            // byte of 10 gives 85.
            result[position] = (byte) value;
            if (position == lastIndex) {
                // The String(byte[], int hibyte) constructor with hibyte 0 makes each char equal
                // to its byte's low eight bits.
                return new String(result, 0);
            }
            position++;
            value = value + -byteArray[index] - 5;
            index++;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates unchanged.
        // The declared RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
