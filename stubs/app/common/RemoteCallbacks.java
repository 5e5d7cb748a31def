// Stand-in for Play services' binder callback interface, with only the methods CallbackStub
// overrides.
package app.common;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.at;
import com.google.android.gms.internal.eb;
import com.google.android.gms.internal.k;

import java.util.ArrayList;

/**
 * Unlike a binder interface generated from AIDL, this one does not extend IInterface and its Stub
 * is not a Binder, so it handles no transactions.
 */
public interface RemoteCallbacks {
    void onStatusResult(int i, Bundle bundle);

    void onExtraResult(int i, Bundle bundle, Bundle bundle2);

    void onDataHolderResult(k holder, String str);

    void onSimpleResult(int i, Bundle bundle);

    void onBundleResult(int i, Bundle bundle, Bundle bundle2);

    void onFileResult(int i, Bundle bundle, ParcelFileDescriptor parcelFileDescriptor);

    void onAccountResult(int i, Bundle bundle, at result);

    void onTokenResult(int i, Bundle bundle, String str, eb result);

    void onListResult(int i, Bundle bundle, String str, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3);

    void onDataResult(k holder, String str);

    void onDataPairResult(k holder, String str, String str2);

    void onMessage(String str);

    /** Base class of the callback implementations. */
    abstract class Stub implements RemoteCallbacks {
    }
}
