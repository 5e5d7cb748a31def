/*
 * Checks whether a key event's meta state holds exactly a given set of modifiers, or none of them,
 * and starts tracking an event, through one helper chosen by platform level when the class loads.
 * Each static method passes the event's meta state to that helper. From Honeycomb on, the helper
 * hands all three checks to MetaStateUtil and gets its tracking from EclairKeyHelper. Below
 * Honeycomb, BaseKeyHelper works out the modifiers itself and tracking does nothing.
 */
package app.common;

import android.os.Build;
import android.view.KeyEvent;

/**
 * Key event tools.
 * 
 */
public class KeyEventHelper {

	/**
	 * Set once in the static block below and shared by every call, so the choice holds for the
	 * life of the process.
	 */
	static KeyHelper helper ;

	static {
		// Only two helpers are ever built here: EclairKeyHelper is reached only as the parent of
		// HoneycombKeyHelper.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			helper = new HoneycombKeyHelper();
		}
		else {
			helper = new BaseKeyHelper() ;
		}
	}
	
	/**
	 * Interface utilisée pour caster le traitement.
	 * 
	 */
	static interface KeyHelper {
		public boolean metaStateHasModifiers(int metastate, int modifiers) ;
		public boolean metaStateHasNoModifiers(int metastate) ;
		public void startTracking(KeyEvent event) ;
	}

	public static boolean hasModifiers(KeyEvent event, int modifiers) {
		return helper.metaStateHasModifiers(event.getMetaState(), modifiers);
	}

	public static boolean hasNoModifiers(KeyEvent event) {
		return helper.metaStateHasNoModifiers(event.getMetaState());
	}
	
	public static void startTracking(KeyEvent event) {
		helper.startTracking(event);
	}

/* ================= implementations ==================== */
	
	static class BaseKeyHelper implements KeyHelper {

		// Drops the directional masks when the generic one is asked, or the generic one
		// when a directional one is asked; asking for both is an error.
		private static int updateMetaState(int metaState, int modifiers,
				int shiftMask, int leftMask, int rightMask) {
			boolean shiftDown = (modifiers & shiftMask) != 0;
			int directionalMask = leftMask | rightMask;
			boolean directionalDown = (modifiers & directionalMask) != 0;
			if (shiftDown) {
				if (directionalDown) {
					throw new IllegalArgumentException("bad arguments");
				}
				return metaState & ~directionalMask;
			} else if (directionalDown) {
				return metaState & ~shiftMask;
			}
			return metaState;
		}

		/**
		 * Folds a left or right shift or alt into the generic flag, then drops every bit except
		 * shift, alt and sym, so other modifiers are ignored. For example, ALT_RIGHT_ON alone
		 * becomes ALT_ON | ALT_RIGHT_ON.
		 */
		public int normalizeMetaState(int metaState) {
			if ((metaState & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0) {
				metaState |= KeyEvent.META_SHIFT_ON;
			}
			if ((metaState & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0) {
				metaState |= KeyEvent.META_ALT_ON;
			}
			metaState &= KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON
					| KeyEvent.META_SHIFT_RIGHT_ON | KeyEvent.META_ALT_ON
					| KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON
					| KeyEvent.META_SYM_ON;

			return metaState;
		}

		public boolean metaStateHasModifiers(int metaState, int modifiers) {
			// Only shift, alt and sym bits take part in the comparison that follows.
			metaState = normalizeMetaState(metaState)
					& (KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON
							| KeyEvent.META_SHIFT_RIGHT_ON | KeyEvent.META_ALT_ON
							| KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON
							| KeyEvent.META_SYM_ON);
			// Example: a held SHIFT_LEFT_ON normalizes to SHIFT_ON | SHIFT_LEFT_ON; asking for
			// SHIFT_ON drops the directional bits and leaves SHIFT_ON, which matches. Asking for
			// SHIFT_ON together with SHIFT_LEFT_ON throws.
			metaState = updateMetaState(metaState, modifiers, KeyEvent.META_SHIFT_ON,
					KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON);
			metaState = updateMetaState(metaState, modifiers, KeyEvent.META_ALT_ON,
					KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON);
			// The match must be exact, so an extra held modifier fails: shift and alt held, with
			// SHIFT_ON asked for, gives false.
			return metaState == modifiers;
		}

		public boolean metaStateHasNoModifiers(int metaState) {
			metaState = normalizeMetaState(metaState)
					& (KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON
							| KeyEvent.META_ALT_RIGHT_ON | KeyEvent.META_SHIFT_ON
							| KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON
							| KeyEvent.META_SYM_ON);
			// Zero after normalizing means no shift, alt or sym bit is set; other modifiers are
			// ignored.
			return metaState == 0;
		}
		
		// No action
		@Override
		public void startTracking(KeyEvent event) {}
		
	}

	/**
	 * Adds real tracking through KeyEventTracker on top of the base meta-state checks.
	 */
	static class EclairKeyHelper extends BaseKeyHelper {
		@Override
		public void startTracking(KeyEvent event) {
			KeyEventTracker.startTracking(event);
		}
	}

	static class HoneycombKeyHelper extends EclairKeyHelper {
		
		/**
		 * This override also replaces the manual normalizing in BaseKeyHelper, so none of the base
		 * bit logic runs on these platforms.
		 */
		@Override
		public int normalizeMetaState(int metaState) {
			return MetaStateUtil.normalizeMetaState(metaState);
		}

		@Override
		public boolean metaStateHasModifiers(int metaState, int modifiers) {
			return MetaStateUtil.hasModifiers(metaState, modifiers);
		}

		@Override
		public boolean metaStateHasNoModifiers(int metaState) {
			return MetaStateUtil.hasNoModifiers(metaState);
		}
		
	}

}
