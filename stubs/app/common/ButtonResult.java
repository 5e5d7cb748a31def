// Stand-in for Play services' binder object wrapper, with only the members SignInButtonCreator
// uses.
package app.common;

import android.os.IBinder;
import android.os.IInterface;

public interface ButtonResult extends IInterface {

    abstract class Stub {
        /** Wraps the binder so that asBinder returns it; a null binder gives null. */
        public static ButtonResult asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return () -> binder;
        }
    }
}
