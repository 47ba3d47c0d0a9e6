package app.parcel;

import android.os.IBinder;

import binder.BaseBinderProxy;

/**
 * Proxy over a remote service binder.
 */
public final class RemoteProxy extends BaseBinderProxy {
    /**
     * Hands the binder and its interface token straight to BaseBinderProxy.
     */
    public RemoteProxy(IBinder iBinder, String interfaceToken) {
        super(iBinder, interfaceToken);
    }
}
