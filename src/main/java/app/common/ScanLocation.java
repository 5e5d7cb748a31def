package app.common;

import android.util.Log;

import java.util.HashMap;

/**
 * Basic data holder of Wi-Fi scan and its associated location data.
 */

public final class ScanLocation {
    
    private String logTag = getClass().getSimpleName();

    
    /** BSSID address. */
    
    public final String bssid;
   
    /** SSID name. */
    
    public final String networkName;
    
    /** Latitude of this location. */
    
    public final double latitude;
    
    /** Longitude of this location. */
    
    public final double longitude;          
    
    /** Accuracy of this location in meters. */
    
    public final float accuracy;        
    
    /** Delay since last Wi-Fi scan when this location was obtained. */
    
    public final long delayMillis;      
    
    
    /** 
     * Creates an instance with the given definitions.
     *
     * @param networkName  Wi-Fi SSID
     * @param bssid        Wi-Fi BSSID
     * @param latitude     latitude in degrees
     * @param longitude    longitude in degrees
     * @param accuracy     location accuracy
     * @param delayMillis  delay since the most recent Wi-Fi scan
     */
    
    public ScanLocation(String networkName, String bssid,  
            double latitude, double longitude, float accuracy, long delayMillis) {
        this.networkName      = networkName;
        this.bssid            = bssid;
        this.latitude         = latitude;
        this.longitude        = longitude;
        this.accuracy         = accuracy;
        this.delayMillis      = delayMillis;
    }
    
    
    /** 
     * Creates an instance by deserializing a string.
     *
     * @param s  string of serialized scan and location
     */
    
    private ScanLocation(String s) {
        // Expects six ';'-separated fields: SSID;BSSID;latitude;longitude;accuracy;delay. Too few
        // fields or a non-numeric value throws, and deserialize then skips the item. An SSID
        // containing ';' shifts every later field.
        s = s.replace("(", "").replace(")", "");        // remove braces
        String[] parts            = s.split(";");
        this.networkName          = parts[0]; 
        this.bssid                = parts[1];
        this.latitude             = Double.valueOf(parts[2]);
        this.longitude            = Double.valueOf(parts[3]);
        this.accuracy             = Float.valueOf(parts[4]);
        this.delayMillis          = Long.valueOf(parts[5]);
    }
    

    /**
     * Converts a list of (SSID;BSSID;location) strings into a map of ScanLocation
     * instances keyed by BSSID.
     * 
     * @return map of ScanLocation instances
     */
    
    public static HashMap deserialize(String s) {
        // Input is a run of items such as "(home;aa:bb;1.5;2.5;10.0;300)". Null or empty input
        // gives an empty map.
        HashMap map = new HashMap<String,ScanLocation>();
        try {
            if (s != null && s.length() > 0) {
                s = s.replace(")", "");     // important to remove this braces
                // The '(' must be escaped for the regex. The leading '(' yields an empty first
                // item, which is skipped below.
                for (String item : s.split("\\(")) {    // previous braces as separators
                    try {
                        if (item != null && item.length() > 0) { 
                            ScanLocation assoc = new ScanLocation(item);
                            // A repeated BSSID replaces the earlier entry, so the last one in the
                            // string wins.
                            map.put(assoc.bssid, assoc); 
                        }
                    } catch (Exception e) {
                        // A bad item is logged and skipped, and the remaining items are still
                        // parsed.
                        final String message = "deserialize Exception:" + e.getMessage();
                        if (Logger.enabled) { Logger.writeLog(Log.ERROR, "", message, null); Log.e("", message); }
                        e.printStackTrace();
                    }
                }
            }
            
        } catch (Exception e) {
            final String message = "deserialize Exception:" + e.getMessage();
            if (Logger.enabled) { Logger.writeLog(Log.ERROR, "", message, null); Log.e("", message); }
            e.printStackTrace();
        }
        return map;
    }
    

    /**
     * Returns a string representation of this instance.
     * 
     * @return string description
     */
    
    @Override public String toString() {
        // Display form only. The labels and spaces do not match the format deserialize reads.
        String s = "";
        s += "(";
        s += networkName;
        s += " BSSID=" + bssid;
        s += " lat=" + latitude;
        s += " lon=" + longitude;
        s += " acc=" + accuracy;
        s += " delay=" + delayMillis;
        s += ")";
        return s;
    }
        
}
