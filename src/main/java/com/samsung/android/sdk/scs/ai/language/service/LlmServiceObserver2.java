package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The callback the language service answers a request through (the form whose answers are lists
 * of bundles): each answer arrives in onNext, the end in onComplete, a failure in onError. It is
 * the binder handed to the service; transactions 1, 2 and 3 carry these three calls.
 */
public abstract class LlmServiceObserver2 extends Binder implements IInterface {

    public static final String DESCRIPTOR = "com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2";

    static final int TRANSACTION_ON_NEXT = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_ON_COMPLETE = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_ON_ERROR = IBinder.FIRST_CALL_TRANSACTION + 2;

    public LlmServiceObserver2() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onNext(List<Bundle> results);

    public abstract void onComplete();

    public abstract void onError(Bundle error);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_ON_NEXT:
                data.enforceInterface(DESCRIPTOR);
                onNext(data.createTypedArrayList(Bundle.CREATOR));
                break;
            case TRANSACTION_ON_COMPLETE:
                data.enforceInterface(DESCRIPTOR);
                onComplete();
                break;
            case TRANSACTION_ON_ERROR:
                data.enforceInterface(DESCRIPTOR);
                onError(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
