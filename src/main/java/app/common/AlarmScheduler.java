/*
 * Schedules one wake-up broadcast alarm per AlarmType through the system AlarmManager and keeps a
 * map from each type to the ScheduledAction it set, so later calls can cancel it or ask whether it
 * is pending. getInstance builds the shared instance from the first context it is given. setAlarm
 * cancels any alarm of the same type before it sets a new one, so the map holds at most one entry
 * per type. Each change to the map is followed by dumpAlarms, which logs the map only when
 * Logger.enabled is set.
 */
package app.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.telbelor.greenpower.receiver.GPBroadcastReceiver;

public final class AlarmScheduler {

    /**
     * Null until the first getInstance call, then kept for the life of the process.
     */
    public static AlarmScheduler instance;

    /**
     * Created empty in the static block below; no action is added to it within this class.
     */
    public static final IntentFilter intentFilter;
    
    /**
     * The alarms that have been set and not cancelled, by type
     */
    private HashMap<AlarmType, ScheduledAction> pendingAlarms;
    
    static {
    
        intentFilter = new IntentFilter ();
    }
    /**
     * The parent context
     */
    public Context context;
    
    /**
     * Helper for tagging output, etc.
     */
    public String TAG = getClass().getSimpleName();

    public GPBroadcastReceiver receiver;

    private AlarmManager alarmManager;

    /**
     * Private so that instances come only from getInstance.
     */
    private AlarmScheduler ( Context context ) {
        
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService ( Context.ALARM_SERVICE );
        pendingAlarms = new HashMap<AlarmType, ScheduledAction> ();

    }

    /**
     * The context of the first call is kept; contexts passed on later calls are ignored.
     */
    public static AlarmScheduler getInstance ( Context context ) {
        
        if ( instance == null ) {
            instance = new AlarmScheduler ( context );
        }
        
        return instance;
        
    }

    /**
     * Takes millis as wall-clock epoch time, because RTC_WAKEUP fires at that clock time and wakes
     * the device if it is asleep.
     */
    public final void setAlarm ( long millis, AlarmType alarm, String action ) {
        
        String msg = "setAlarm() type: " + alarm + ", expireTime: " + SystemSettingsDumper.formatTimestamp ( millis );
        if ( Logger.enabled ) {
            Logger.log ( Log.INFO, TAG, msg, null );
            Log.i ( TAG, msg );
        }
     
        // A new action gives a different intent and so a different PendingIntent, so without this
        // cancel the old alarm of this type would still fire.
        cancelAlarm ( alarm ); 
        
        Intent intent = new Intent ( action );
                
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
            // On API 16 and up, the broadcast is delivered at foreground priority.
            intent.addFlags ( Intent.FLAG_RECEIVER_FOREGROUND );
        }
        
        // Lets the receiver tell which type fired when several types share an action.
        intent.putExtra("EXTRA_ALARM_TYPE", alarm.toString() );
        
        // Each type has its own request code, so types that share an action get PendingIntents of
        // their own. Flags are 0: for an equal intent and request code (extras are not compared),
        // the system returns the existing PendingIntent, whose extras name the same type.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.ordinal(), intent, 0 );

        alarmManager.set( AlarmManager.RTC_WAKEUP, millis, pendingIntent );
        // Stores the issue time and the expiry time so that dumpAlarms can log both.
        pendingAlarms.put(alarm, new ScheduledAction ( pendingIntent, action, alarm, System.currentTimeMillis(), millis ) );
        
        dumpAlarms ();

    }
    
    /**
     * Logs the current alarms
     */
    private void dumpAlarms () {

        // Any exception while logging is swallowed so that callers of setAlarm and the cancel
        // methods are never affected.
        try {

            if ( ! Logger.enabled ) return;
            
            if ( Logger.enabled ) {
                Logger.log ( Log.INFO, TAG, "dumpAlarms()", null );
                Log.i ( TAG, "dumpAlarms()" );
            }
            
            Iterator<Map.Entry<AlarmType, ScheduledAction>> i = pendingAlarms.entrySet().iterator();

            while ( i.hasNext() ) {
                
                Map.Entry<AlarmType, ScheduledAction> entry = i.next();
                ScheduledAction alarm = entry.getValue();
                String msg = "Alarm: " + alarm.toString();
                if ( Logger.enabled ) {
                    Logger.log ( Log.INFO, TAG, msg, null );
                    Log.i ( TAG, msg );
                }
                
            }
        }
        catch ( Exception e ) {
            // failures while logging are ignored
        }
    }
    
    /**
     * Does nothing for a null type or an unrecorded type. If cancel throws, the exception is
     * logged and the entry stays in the map.
     */
    public final void cancelAlarm ( AlarmType alarm ) {
        
        String msg = "cancelAlarm(): " + alarm;
        if ( Logger.enabled ) {
            Logger.log ( Log.INFO, TAG, msg, null );
            Log.i ( TAG, msg );
        }
        
        try {
            if ( alarm != null && alarmManager != null && pendingAlarms.containsKey ( alarm ) && pendingAlarms.get(alarm) != null ) {
                alarmManager.cancel ( pendingAlarms.get ( alarm ).pendingIntent );
                pendingAlarms.remove ( alarm );
                dumpAlarms ();
            }
        } catch ( Exception e ) {
            String error = "cancelAlarm() exception: " + e.getMessage();
            if ( Logger.enabled ) {
                Logger.log ( Log.WARN, TAG, error, e );
                Log.w ( TAG, error, e );
            }
        }  
    }
    
    /**
     * A failed cancel is logged and the loop goes on; the map is cleared anyway, so entries whose
     * cancel failed are no longer tracked.
     */
    public final void cancelAllAlarms () {
        
        if ( Logger.enabled ) {
            Logger.log ( Log.INFO, TAG, "cancelAllAlarms()", null );
            Log.i ( TAG, "cancelAllAlarms()" );
        }
        
        Iterator<Map.Entry<AlarmType, ScheduledAction>> i = pendingAlarms.entrySet().iterator();
        while ( i.hasNext() ) {
            Map.Entry<AlarmType, ScheduledAction> entry = i.next();

            try {
                alarmManager.cancel(entry.getValue().pendingIntent);
            } catch ( Exception e ) {
                String error = "cancelAllAlarms() exception: " + e.getMessage();
                if ( Logger.enabled ) {
                    Logger.log ( Log.WARN, TAG, error, e );
                    Log.w ( TAG, error, e );
                }
            }
        }
        
        pendingAlarms.clear();
        dumpAlarms ();
    }
    
    /**
     * Returns true only when this type has an entry and its action equals the given one. A null
     * action throws inside the try and gives false. Nothing in this class removes an entry when
     * its alarm fires.
     */
    public final boolean isPending ( String action, AlarmType alarm ) {
        
        boolean isPending = false;
        
        dumpAlarms (); 
        
        try {
            ScheduledAction scheduled = pendingAlarms.get(alarm);
            if ( scheduled != null ) {
                if ( action.equals(scheduled.action) ) {
                    isPending = true;    
                }
            }
        }
        catch ( Exception e ) {
            String error = "isPending() exception: " + e.getMessage();
            if ( Logger.enabled ) {
                Logger.log ( Log.WARN, TAG, error, null );
                Log.w ( TAG, error );
            }
        }
        
        String msg = "isPending() returns: " + isPending;
        if ( Logger.enabled ) {
            Logger.log ( Log.VERBOSE, TAG, msg, null );
            Log.v ( TAG, msg );
        }
        
        return isPending;
    }
    
    /**
     * Each constant's ordinal is its PendingIntent request code, so every type gets a distinct
     * code.
     */
    public enum AlarmType {

        ALARM_REGULAR,

        ALARM_SCREEN_UNLOCK,

        ALARM_WIFI_CONNECTION_TIMEOUT, 

        ALARM_WIFI_ENABLE_DELAYED, 

        ALARM_DAY_NIGHT_CHANGE, 

        ALARM_BLUETOOTH_CHECK, 

        ALARM_CHECK_MOBILE_DATA_CONNECTED, 

        ALARM_SYNC_START, 

        ACTION_ALARM_END_MOTION_SENSOR, 

        ALARM_LOCATION_UPDATE_EXPIRED,

        ALARM_HEARTBEAT
    }

}
