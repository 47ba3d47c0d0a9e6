/*
 * Wraps a remote binder as an ITextObserver; its only member returns mRemote from asBinder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;

public final class LlmClientCallbackProxy implements ITextObserver {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }
}
