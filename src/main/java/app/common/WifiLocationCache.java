package app.common;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Maintains a cache of Wifi locations that we've recorded
 */
public final class WifiLocationCache {
    
    /**
     * The app settings
     */
    public AppSettings store;
    
    /**
     * Map of wifi BSSIDs to locations
     */
    public static Map<String, ScanLocation> wifiLocations;
    
    /**
     * Helper for tagging output, etc.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Constructor
     */
    public WifiLocationCache ( Context context ) {
    
        // Creates the shared settings on first use with the application context, so no
        // shorter-lived context is kept.
        if ( AppSettings.instance == null ) AppSettings.instance = new AppSettings ( context.getApplicationContext() );
        store = AppSettings.instance;
        
        // wifiLocations is static, so each new cache replaces the map seen by every instance with
        // the stored one.
        wifiLocations = store.getKnownWifiLocations();
        
    }
    
    /**
     * Gets the known wifi network locations with their distance to the given location.
     * @param uniqueNetwork Whether or not to keep only the closest location per network name.
     * @return The network locations with their distances.
     */
    public final Collection<LocationDistance> getNearbyLocations ( boolean uniqueNetwork, Location location ) {
        
        HashMap<String, LocationDistance> nearestByName = new HashMap<String, LocationDistance> ();
        Collection<LocationDistance> distances = new Vector<LocationDistance> ();
        Iterator<ScanLocation> it            = wifiLocations.values().iterator();
        
        while ( it.hasNext() ) {

            ScanLocation sl = it.next();
            // Without a current location every distance is Integer.MAX_VALUE, so all entries tie.
            long distance = Integer.MAX_VALUE;

            if ( location != null ) {
            
                Location wifiPoint = new Location ( location );
                wifiPoint.setLatitude ( sl.latitude );
                wifiPoint.setLongitude ( sl.longitude );
                // distanceTo gives meters as a float. Rounding gives whole meters, for example
                // 12.6 becomes 13.
                distance = Math.round ( location.distanceTo ( wifiPoint ) );
            }
            
            // Keeps only the nearest entry per network name. On equal distance, the first one seen
            // in map order stays.
            if ( uniqueNetwork ) {
                
                LocationDistance nearest = nearestByName.get ( sl.networkName );
                
                if ( nearest == null ) {
                    nearestByName.put ( sl.networkName, new LocationDistance ( distance, sl ) );
                }
                else if ( distance < nearest.distance ) {
                    nearestByName.remove ( sl.networkName );
                    nearestByName.put ( sl.networkName, new LocationDistance ( distance, sl ) );
                }
            }
            else {
            
                distances.add ( new LocationDistance ( distance, sl )  );
            }
        }
        
        // In the unique case this returns the map's values view, not a copy.
        return uniqueNetwork ? nearestByName.values() : distances;
    }

    /**
     * Registers this location with the cache
     * @param fromLocation the device's current location
     */
    public final void registerLocation ( Location fromLocation, WifiInfo wifiInfo ) {
        
        // Ignored unless a location, wifi info and a BSSID are all present, because the BSSID is
        // the map key.
        if ( fromLocation != null && wifiInfo != null && wifiInfo.getBSSID () != null ) {

            // don't store if there is already a more accurate location
            
            long delay = System.currentTimeMillis() - fromLocation.getTime();
                   
            // delay is the age of the fix in milliseconds at registration time. A new BSSID is
            // always stored, whatever its accuracy.
            if ( wifiLocations.containsKey ( wifiInfo.getBSSID() ) == false ) {
          
                if ( Logger.enabled ) {
                    String msg = "Registering new wifi location for: " + wifiInfo.getSSID();
                    Logger.log ( Log.INFO, TAG, msg, null );
                    Log.i ( TAG, msg );
                }
                
                ScanLocation sl = new ScanLocation ( 

                    wifiInfo.getSSID(),
                    wifiInfo.getBSSID(),
                    fromLocation.getLatitude(), 
                    fromLocation.getLongitude(), 
                    fromLocation.getAccuracy(), delay );

                wifiLocations.put ( wifiInfo.getBSSID(), sl );
                // Every change is written back to the settings at once.
                store.setKnownWifiLocations ( wifiLocations ); // store updated list
            }
            else {
                
                if ( Logger.enabled ) {
                    String msg = "Allready registered location for: " + wifiInfo.getSSID();
                    Logger.log ( Log.DEBUG, TAG, msg, null );
                    Log.d ( TAG, msg );
                }

                // Cannot be null here, because containsKey was true.
                ScanLocation sl = wifiLocations.get(wifiInfo.getBSSID());
                float existingAccuracy = sl.accuracy;
                float newAccuracy = fromLocation.getAccuracy();
                
                // Replaces the entry when the new accuracy radius is smaller, or when the new fix
                // is more than 10 s fresher. For example, an old delay of 25000 ms and a new one
                // of 12000 ms differ by 13000 ms, so the entry is replaced.
                if ( newAccuracy < existingAccuracy || sl.delayMillis - delay > 10000 ) {
                    
                    if ( Logger.enabled ) {
                        String msg = "Replacing wifi location with better accuracy or delay: " + wifiInfo.getBSSID();
                        Logger.log ( Log.INFO, TAG, msg, null );
                        Log.i ( TAG, msg );
                        String details = "Old Acc: " + existingAccuracy + ", New Acc: " + newAccuracy + ", Old delay: " + sl.delayMillis + ", New delay: " + delay + "ms";
                        Logger.log ( Log.INFO, TAG, details, null );
                        Log.i ( TAG, details );
                    }
                    
                    wifiLocations.remove ( wifiInfo.getBSSID() );
                        
                    // store it again with the new, better accuracy
                    
                    sl = new ScanLocation ( 
                        
                        wifiInfo.getSSID(),
                        wifiInfo.getBSSID(),
                        fromLocation.getLatitude(),
                        fromLocation.getLongitude(),
                        fromLocation.getAccuracy(), delay );

                    wifiLocations.put ( wifiInfo.getBSSID(), sl );
                    store.setKnownWifiLocations ( wifiLocations ); // store updated list
                }
            }
        }
        
    }
    
    /**
     * Checks all the known wifi locations, and tries to find a match for where we are
     * @return true if there is a known location that we appear to be near, false
     * otherwise. Takes into account the accuracy for our current fix.
     */
    public final boolean isWifiInRange ( Location fromLocation ) {
    
        if ( Logger.enabled ) {
            Logger.log ( Log.DEBUG, TAG, "isWifiInRange()", null );
            Log.d ( TAG, "isWifiInRange()" );
        }
        
        boolean inRange = false;

        if ( fromLocation != null ) {

            // Both accuracy radii are scaled by this configured factor before they are subtracted.
            float hitConfidence = store.getWifiAccuracyFactor();
            float fromAccuracy  = fromLocation.getAccuracy() * hitConfidence;

            // One copy is reused for every entry; only its coordinates change.
            Location toLocation = new Location ( fromLocation );
            Iterator <String> it = wifiLocations.keySet().iterator();
            
            while ( it.hasNext() ) {

                String bssid = it.next();
                ScanLocation toWifi = wifiLocations.get ( bssid );
                
                float toAccuracy = toWifi.accuracy * hitConfidence;
                toLocation.setLatitude ( toWifi.latitude );
                toLocation.setLongitude ( toWifi.longitude );
                // This is the gap between the two accuracy circles, clamped at 0. For example,
                // points 100 m apart with radii 30 and 40 and a factor of 1 give 30 m, which is
                // out of range. Overlapping circles give 0.
                long gap = (long) Math.max ( 0, fromLocation.distanceTo (toLocation) - fromAccuracy - toAccuracy );
                
                String message = "";

                if ( Logger.enabled ) {
                
                    String last = "LocLast: " + fromLocation;
                    Logger.log ( Log.VERBOSE, TAG, last, null );
                    Log.v ( TAG, last );
                    String wifi = "LocWifi: " + toLocation;
                    Logger.log ( Log.VERBOSE, TAG, wifi, null );
                    Log.v ( TAG, wifi );
                    message = "Wifi=" + toWifi.networkName + ", DlwMin=" + gap + "m";
                }
                
                // in range when the distance less both accuracy radii is at most 20 m
                    
                if ( gap > 20 ) {
                
                    inRange = false;

                    if ( Logger.enabled ) message += "Last loc out of range.";
                }
                else {

                    inRange = true;

                    if ( Logger.enabled ) message += "Last loc in range.";
                }

                if ( Logger.enabled ) {
                
                    String s = message + ", inRange:" + inRange + "\n";
                    Logger.log ( Log.VERBOSE, TAG, s, null );
                    Log.v ( TAG, s );
                }

                // Stops at the first known location in range. An empty cache or a null location
                // leaves the result false.
                if ( inRange ) break;
            }
        }
        
        String result = "isWifiInRange: " + inRange;
        if ( Logger.enabled ) {
            Logger.log ( Log.INFO, TAG, result, null );
            Log.i ( TAG, result );
        }

        return inRange;
    }
    
    /**
     * Helper structure that stores the distance between some current location and a scan location we've recorded.
     * Used for filtering recorded scan locations.
     */
    public final class LocationDistance {
        
        /**
         * The computed distance in meters
         */
        public Long distance;
        
        /**
         * The recorded wifi location
         */
        public ScanLocation location;
        
        /**
         * Constructor
         * @param distance The distance from now to where-the-wifi-is
         * @param location The location where the wifi is
         */
        public LocationDistance ( long distance, ScanLocation location ) {
            
            this.distance = distance;
            this.location = location;
        }
        
        @Override
        public final String toString() {
            
            return location.toString() + ", distance=" + distance;
        }
        
    }
}
