package app.common;

import android.media.AudioManager;
import android.util.Log;

import org.telbelor.greenpower.GreenPowerService;

/** 
 * Key-value store for audio mode.
 */

public final class AudioModeStore extends PreferenceStore {

    
    /** Log tag for this class. */
    
    private String logTag = getClass().getSimpleName();
    

    /** 
     * Creates a new instance for the given context. 
     * 
     * @param context  system context.
     */
    
    public AudioModeStore(GreenPowerService context) {
        // Only the service type is accepted. Values live in the private file audio_store.
        super(context, "audio_store");
    }


    /**
     * Gets the stored day audio mode.
     * 
     * @return mode of <code>AudioManager.RINGER_MODE_SILENT</code>,
     *         <code>AudioManager.RINGER_MODE_VIBRATE</code>,
     *         <code>AudioManager.RINGER_MODE_NORMAL</code>,..
     */
    
    public int getDayAudioMode() {
        // A mode that was never stored reads as RINGER_MODE_NORMAL.
        int dayMode = preferences.getInt("KEY_STORE_DAY_AUDIO_MODE", AudioManager.RINGER_MODE_NORMAL);
        final String message = "getDayAudioMode: " + dayMode;
        if (Logger.enabled) { Logger.writeLog(Log.VERBOSE, logTag, message, null); Log.v(logTag, message); }
        return dayMode;
    }
    
}
