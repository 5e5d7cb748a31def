// Stand-in for Play services' internal class k, with only the members app.common's
// DataHolderCreator and CallbackStub use.
package com.google.android.gms.internal;

import android.database.CursorWindow;
import android.os.Bundle;

public class k {
    public String[] ˮ͈;
    public int 櫯;
    public CursorWindow[] Ą;
    public int ą;
    public Bundle Ć;

    /** Called after the fields are read; the stand-in has nothing to check. */
    public void 鷭() {
    }
}
