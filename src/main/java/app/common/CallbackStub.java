/*
 * Gives empty bodies to the twelve callbacks of RemoteCallbacks.Stub, so a subclass reacts only to
 * what it needs. All but onBundleResult and onFileResult are final, so those two are the only
 * callbacks a subclass can override. Every other incoming call is dropped here.
 */
package app.common;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.at;
import com.google.android.gms.internal.eb;
import com.google.android.gms.internal.k;

import java.util.ArrayList;

public abstract class CallbackStub extends RemoteCallbacks.Stub {
    @Override
    public final void onStatusResult(int i, Bundle bundle) {
    }

    @Override
    public final void onExtraResult(int i, Bundle bundle, Bundle bundle2) {
    }

    @Override
    public final void onDataHolderResult(k holder, String str) {
    }

    @Override
    public final void onSimpleResult(int i, Bundle bundle) {
    }

    /**
     * One of the two open callbacks. A subclass overrides it to act on the result code and both
     * Bundles. Left as is, the call does nothing.
     */
    @Override
    public void onBundleResult(int i, Bundle bundle, Bundle bundle2) {
    }

    @Override
    public void onFileResult(int i, Bundle bundle, ParcelFileDescriptor parcelFileDescriptor) {
    }

    @Override
    public final void onAccountResult(int i, Bundle bundle, at result) {
    }

    @Override
    public final void onTokenResult(int i, Bundle bundle, String str, eb result) {
    }

    @Override
    public final void onListResult(int i, Bundle bundle, String str, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
    }

    @Override
    public final void onDataResult(k holder, String str) {
    }

    @Override
    public final void onDataPairResult(k holder, String str, String str2) {
    }

    @Override
    public final void onMessage(String str) {
    }
}
