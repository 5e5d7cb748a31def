/*
 * Forwards to View.isOpaque and reports whether the view declares itself opaque.
 */
package app.common;

import android.view.View;

class ViewOpacity {

	  public static boolean isOpaque(final View view) {
	    return view.isOpaque();
	  }
}
