/*
 * Thin static wrappers that pass a meta key state straight to the matching KeyEvent helper and add
 * no logic of their own.
 */
package app.common;

import android.view.KeyEvent;

/** Helpers for meta key state tests. */

/* package */ class MetaStateUtil {

    public static int normalizeMetaState(int state) {
        return KeyEvent.normalizeMetaState(state);
    }

    /**
     * True only when the given modifiers are pressed and no others.
     */
    public static boolean hasModifiers(int state, int modifiers) {
        return KeyEvent.metaStateHasModifiers(state, modifiers);
    }

    public static boolean hasNoModifiers(int state) {
        return KeyEvent.metaStateHasNoModifiers(state);
    }

}
