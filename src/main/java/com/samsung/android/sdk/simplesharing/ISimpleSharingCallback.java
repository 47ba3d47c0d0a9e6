package com.samsung.android.sdk.simplesharing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the sharing service answers a request: the client hands a Stub
 * with each call of IQuickShareSdk or ISimpleSharingSdk, and the service calls onResponse with the
 * result Bundle (one way: the service does not wait for the client).
 */
public interface ISimpleSharingCallback extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sdk.simplesharing.ISimpleSharingCallback";

    void onResponse(Bundle response) throws RemoteException;

    /** Client side: subclass this and implement onResponse. */
    abstract class Stub extends Binder implements ISimpleSharingCallback {
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISimpleSharingCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISimpleSharingCallback) {
                return (ISimpleSharingCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onResponse) {
                data.enforceInterface(DESCRIPTOR);
                onResponse((Bundle) IQuickShareSdk._Parcel.readTypedParcel(data, Bundle.CREATOR));
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** Service side: sends the response to the client's Stub. */
        static class Proxy implements ISimpleSharingCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResponse(Bundle response) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IQuickShareSdk._Parcel.writeTypedParcel(data, response, 0);
                    remote.transact(TRANSACTION_onResponse, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
