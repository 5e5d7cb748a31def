/*
 * Checks PluginBundleValidator.isValidBundle against a bundle built up step by step: null, empty,
 * an empty message, a message of the wrong type, a good message, then a good message with an extra
 * key.
 */
package app.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Locale plug-in's bundle rules: one key, the message, not empty. */
@RunWith(RobolectricTestRunner.class)
public class PluginBundleValidatorTest {
    private static final String MESSAGE = "org.telbelor.greenpower.localeplugin.extra.STRING_MESSAGE";

    @Test
    public void acceptsOnlyOneNonEmptyMessage() {
        Bundle bundle = new Bundle();
        assertFalse(PluginBundleValidator.isValidBundle(null));
        assertFalse(PluginBundleValidator.isValidBundle(bundle));
        bundle.putString(MESSAGE, "");
        assertFalse(PluginBundleValidator.isValidBundle(bundle));
        // putInt replaces the string under the same key, so the validator must check the value's
        // type, not only that the key is there.
        bundle.putInt(MESSAGE, 1);
        assertFalse(PluginBundleValidator.isValidBundle(bundle));
        bundle.putString(MESSAGE, "ACTION_LOCALE_RESUME");
        assertTrue(PluginBundleValidator.isValidBundle(bundle));
        bundle.putString("other", "x");
        assertFalse(PluginBundleValidator.isValidBundle(bundle));
    }
}
