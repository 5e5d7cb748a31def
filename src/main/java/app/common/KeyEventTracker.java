/*
 * Forwards to KeyEvent.startTracking, a call that exists from API 5 on.
 */
package app.common;

import android.view.KeyEvent;

/** Key tracking for API 5 and up. */
final class KeyEventTracker {

    static void startTracking(KeyEvent event) {
        event.startTracking();
    }
}
