/*
 * Plays the Locale host against the plug-in's fire receiver. Each fire broadcasts a bundle and
 * reads the service start the receiver asked for. The tests check how choices map to API actions
 * and that bad bundles start nothing.
 */
package org.telbelor.greenpower.localeplugin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.gpo.greenpower.GreenPowerService;
import org.junit.After;
import org.telbelor.greenpower.Singletons;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.common.ServicePauseStore;

/** The Locale app's part done by the test: it fires the saved setting as a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class FireReceiverTest {
    private static final String MESSAGE = "org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE";
    /**
     * Extra of the started API intent; it carries DATA_OFF or DATA_ON.
     */
    private static final String DATA_CHANGE = "org.telbelor.greenpower.api.extra.EXTRA_DATA_CHANGE";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSingletons() throws Exception {
        // Clears static app state so one test's objects don't reach the next.
        Singletons.reset();
    }

    /** Fires a bundle holding the given entries (key, value, ...), or none; returns the service intent sent. */
    private Intent fire(String... entries) {
        Intent fire = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING");
        // With no entries the BUNDLE extra is left out entirely rather than sent empty.
        if (entries.length > 0) {
            Bundle bundle = new Bundle();
            // Entries come in pairs; an odd count reads past the array and throws.
            for (int i = 0; i < entries.length; i += 2) {
                bundle.putString(entries[i], entries[i + 1]);
            }
            fire.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
        }
        app.sendBroadcast(fire);
        // The broadcast is delivered on the main looper; without idling, the receiver has not run
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Pops one recorded start, so each fire sees only its own; null when the receiver started
        // nothing.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void firePausesWithTheChosenDataActionOrResumes() {
        Intent off = fire(MESSAGE, "ACTION_LOCALE_PAUSE_DATA_OFF");
        assertEquals("org.telbelor.greenpower.api.action.ACTION_API_PAUSE", off.getAction());
        assertEquals("DATA_OFF", off.getStringExtra(DATA_CHANGE));
        assertEquals("Locale", off.getStringExtra("org.telbelor.greenpower.api.extra.EXTRA_CLIENT_APP"));
        ServiceController<GreenPowerService> service = Robolectric.buildService(GreenPowerService.class, off).create();
        service.startCommand(0, 1);
        // A fresh store reads the saved pause, so this checks what the service stored.
        assertTrue(new ServicePauseStore(app).isPaused());
        // A second fire with another choice carries its own extras, not the first one's.
        assertEquals("DATA_ON", fire(MESSAGE, "ACTION_LOCALE_PAUSE_DATA_ON").getStringExtra(DATA_CHANGE));
        Intent resume = fire(MESSAGE, "ACTION_LOCALE_RESUME");
        assertEquals("org.telbelor.greenpower.api.action.ACTION_API_RESUME", resume.getAction());
        // The same service instance gets the resume, with start id 2 after the first command's 1.
        service.withIntent(resume).startCommand(0, 2);
        assertFalse(new ServicePauseStore(app).isPaused());
    }

    @Test
    public void fireWithInvalidOrUnknownBundleDoesNothing() {
        assertNull(fire());
        assertNull(fire(MESSAGE, "ACTION_LOCALE_RESUME", "other", "x"));
        assertNull(fire(MESSAGE, "OTHER"));
    }
}
