/*
 * Defines the binder contract for the IQuickShareSdk service. Callers in one process reach an
 * implementation in another through two cooperating classes: Proxy turns each interface call into
 * a parcel tagged with a transaction code, and Stub.onTransact reads that parcel back, calls the
 * real method and writes the result into the reply. Both sides must lay out each parcel in the
 * same order: the interface token, then the argument, then the callback binder. The reply holds an
 * exception header followed by the result. _Parcel writes every Parcelable with a leading 1 or 0
 * marker so that null arguments and null results survive the trip, and Default answers every call
 * with null.
 */
package com.samsung.android.sdk.simplesharing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Every Bundle method here takes a parameter Bundle and a callback and returns a Bundle.
 * exchangeData is the only one without a callback. Across processes each of them can throw
 * RemoteException, and any of them can return null when the other side wrote no result.
 */
public interface IQuickShareSdk extends IInterface {
    /**
     * Proxy writes this string as the interface token and Stub checks it, and it is also the key
     * that attachInterface and queryLocalInterface use. A different string on either side makes
     * both the token check and the local lookup fail.
     */
    String DESCRIPTOR = "com.samsung.android.sdk.simplesharing.IQuickShareSdk";

    Bundle cancelFileTransfer(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle cancelSession(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle checkPrecondition(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle closeSession(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    ExchangeData exchangeData(ExchangeData data) throws RemoteException;
    Bundle getIntentForAppUpdate(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle getIntentForFileTransfer(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle getIntentForPrecondition(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle openSession(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle registerMyDeviceListener(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle requestTransfer(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle startDiscovery(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle stopDiscovery(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle unregisterMyDeviceListener(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle registerTapToShare(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle sendTapToShareContent(Bundle params, ISimpleSharingCallback callback) throws RemoteException;
    Bundle unregisterTapToShare(Bundle params, ISimpleSharingCallback callback) throws RemoteException;

    /**
     * Server-side base class. A concrete service extends Stub, implements the interface methods
     * and hands the Stub to clients as its IBinder. onTransact then turns incoming parcels into
     * calls on those methods.
     */
    abstract class Stub extends Binder implements IQuickShareSdk {
        /**
         * Transaction codes form the wire contract between Proxy and onTransact. Each code must be
         * unique and must stay within the user range that onTransact checks, which starts at 1.
         * Both classes read these constants, except for exchangeData in Proxy, which sends the
         * literal 1. Their order here does not follow the order of the method declarations, so
         * renumbering one code silently sends a call to a different method on any peer that still
         * uses the old number.
         */
        static final int TRANSACTION_cancelFileTransfer = 10;
        static final int TRANSACTION_cancelSession = 6;
        static final int TRANSACTION_checkPrecondition = 8;
        static final int TRANSACTION_closeSession = 5;
        static final int TRANSACTION_exchangeData = 1;
        static final int TRANSACTION_getIntentForAppUpdate = 14;
        static final int TRANSACTION_getIntentForFileTransfer = 11;
        static final int TRANSACTION_getIntentForPrecondition = 9;
        static final int TRANSACTION_openSession = 4;
        static final int TRANSACTION_registerMyDeviceListener = 12;
        static final int TRANSACTION_requestTransfer = 7;
        static final int TRANSACTION_startDiscovery = 2;
        static final int TRANSACTION_stopDiscovery = 3;
        static final int TRANSACTION_unregisterMyDeviceListener = 13;
        static final int TRANSACTION_registerTapToShare = 15;
        static final int TRANSACTION_sendTapToShareContent = 16;
        static final int TRANSACTION_unregisterTapToShare = 17;

        /**
         * Registers this object under DESCRIPTOR so that a later queryLocalInterface from
         * asInterface in the same process finds it and skips the parcel path.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives a caller a usable IQuickShareSdk for any binder it received. A null binder gives
         * null. A binder owned by this process gives back the Stub itself, so calls go in directly
         * with no marshalling. Any other binder is wrapped in a new Proxy.
         */
        public static IQuickShareSdk asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The instanceof check guards against a local object that was registered under the
            // same descriptor but does not implement this interface. In that case the code falls
            // through to a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local != null) {
                if (local instanceof IQuickShareSdk) {
                    return (IQuickShareSdk) local;
                }
            }
            // A new Proxy is created on every call, so callers should keep the returned object
            // rather than calling asInterface again for each request.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread in the server process. It verifies the token, decodes the
         * arguments in exactly the order Proxy wrote them, calls the implementation synchronously
         * and writes the result. It returns true once a code has been handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes from 1 to 16777215 carry an interface token, so only they are checked.
            // enforceInterface also moves the read position past the token, so the typed reads
            // below start at the argument.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // This fixed code is answered with the descriptor string alone and returns before the
            // switch, so the call never reaches the implementation.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Holders for the result of whichever case runs. Each case uses only one of them.
            Bundle bundle;
            ExchangeData exchangeData;
            switch (code) {
                case TRANSACTION_exchangeData /*1*/:
                    // Reads the presence marker and then the ExchangeData. A marker of 0 passes
                    // null into the implementation instead of an object.
                    exchangeData = exchangeData((ExchangeData) _Parcel.readTypedParcel(data, ExchangeData.CREATOR));
                    // The exception header has to be written before the result, because Proxy
                    // calls readException before it reads the typed object.
                    reply.writeNoException();
                    // The flag 1 is passed unchanged to writeToParcel of the result. A null result
                    // is written as the marker 0 alone.
                    _Parcel.writeTypedParcel(reply, exchangeData, 1);
                    return true;
                case TRANSACTION_startDiscovery /*2*/:
                    // Argument order matches Proxy: the typed Bundle comes first, then the strong
                    // binder. The binder is turned back into a callback through
                    // ISimpleSharingCallback.Stub.asInterface, so a callback that Proxy wrote as
                    // null arrives here as a null binder.
                    bundle = startDiscovery((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_stopDiscovery /*3*/:
                    bundle = stopDiscovery((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_openSession /*4*/:
                    bundle = openSession((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_closeSession /*5*/:
                    bundle = closeSession((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_cancelSession /*6*/:
                    bundle = cancelSession((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_requestTransfer /*7*/:
                    bundle = requestTransfer((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_checkPrecondition /*8*/:
                    bundle = checkPrecondition((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_getIntentForPrecondition /*9*/:
                    bundle = getIntentForPrecondition((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_cancelFileTransfer /*10*/:
                    bundle = cancelFileTransfer((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_getIntentForFileTransfer /*11*/:
                    bundle = getIntentForFileTransfer((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_registerMyDeviceListener /*12*/:
                    bundle = registerMyDeviceListener((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_unregisterMyDeviceListener /*13*/:
                    bundle = unregisterMyDeviceListener((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_getIntentForAppUpdate /*14*/:
                    bundle = getIntentForAppUpdate((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_registerTapToShare /*15*/:
                    bundle = registerTapToShare((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_sendTapToShareContent /*16*/:
                    bundle = sendTapToShareContent((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                case TRANSACTION_unregisterTapToShare /*17*/:
                    bundle = unregisterTapToShare((Bundle) _Parcel.readTypedParcel(data, Bundle.CREATOR), ISimpleSharingCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    _Parcel.writeTypedParcel(reply, bundle, 1);
                    return true;
                // Codes outside 1 to 17 (apart from the descriptor query above) go to Binder's own
                // handling, whose return value is passed straight back.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IQuickShareSdk {
            /**
             * Set once in the constructor and never reassigned. It is the binder that every
             * transaction goes through and the value asBinder returns.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the constant and does not ask the remote side, so it says nothing about what
             * the peer actually implements.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Sends code 10 and returns the reply Bundle, or null if the server wrote the marker 0
             * for its result.
             */
            @Override
            public Bundle cancelFileTransfer(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                // Parcels come from a shared pool, so both must go back through recycle, and
                // neither may be used once the method returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because onTransact calls enforceInterface before
                    // it reads anything else.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The flag 0 marks an argument rather than a return value. A null params is
                    // written as the marker 0 and arrives at the server as null.
                    _Parcel.writeTypedParcel(data, params, 0);
                    // Writes the callback's binder. The server receives it as a strong reference
                    // it can call back on.
                    data.writeStrongInterface(callback);
                    // The last argument 0 makes this a blocking call: the thread waits until the
                    // server has filled in the reply.
                    this.mRemote.transact(Stub.TRANSACTION_cancelFileTransfer, data, reply, 0);
                    // If the server wrote an exception instead of the no-exception header, this
                    // rethrows it here, and the typed read below is skipped.
                    reply.readException();
                    // Reads the 1 or 0 marker that the stub wrote for its result and builds the
                    // Bundle only when the marker is nonzero.
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    // Runs on success, on a RemoteException from transact and on an exception
                    // rethrown by readException, so the pool never loses a parcel.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence as the other Bundle calls, with code 6.
             */
            @Override
            public Bundle cancelSession(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_cancelSession, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 8. The result is whatever Bundle the server returned, or
             * null.
             */
            @Override
            public Bundle checkPrecondition(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_checkPrecondition, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 5.
             */
            @Override
            public Bundle closeSession(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_closeSession, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Differs from the other calls only in sending no callback binder, which matches case
             * 1 in onTransact, where only the typed ExchangeData is read.
             */
            @Override
            public ExchangeData exchangeData(ExchangeData request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, request, 0);
                    // The literal 1 is the same value as TRANSACTION_exchangeData, and the server
                    // dispatches on it as that code.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    ExchangeData exchangeData = (ExchangeData) _Parcel.readTypedParcel(reply, ExchangeData.CREATOR);
                    return exchangeData;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 14.
             */
            @Override
            public Bundle getIntentForAppUpdate(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_getIntentForAppUpdate, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 15. The result is returned directly instead of through a
             * local.
             */
            @Override
            public Bundle registerTapToShare(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_registerTapToShare, data, reply, 0);
                    reply.readException();
                    return (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 16.
             */
            @Override
            public Bundle sendTapToShareContent(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_sendTapToShareContent, data, reply, 0);
                    reply.readException();
                    return (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 17, the highest code the switch in onTransact handles.
             */
            @Override
            public Bundle unregisterTapToShare(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_unregisterTapToShare, data, reply, 0);
                    reply.readException();
                    return (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 11.
             */
            @Override
            public Bundle getIntentForFileTransfer(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_getIntentForFileTransfer, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 9.
             */
            @Override
            public Bundle getIntentForPrecondition(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_getIntentForPrecondition, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 4.
             */
            @Override
            public Bundle openSession(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_openSession, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 12.
             */
            @Override
            public Bundle registerMyDeviceListener(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_registerMyDeviceListener, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 7.
             */
            @Override
            public Bundle requestTransfer(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_requestTransfer, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 2.
             */
            @Override
            public Bundle startDiscovery(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_startDiscovery, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 3.
             */
            @Override
            public Bundle stopDiscovery(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_stopDiscovery, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence with code 13.
             */
            @Override
            public Bundle unregisterMyDeviceListener(Bundle params, ISimpleSharingCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _Parcel.writeTypedParcel(data, params, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(Stub.TRANSACTION_unregisterMyDeviceListener, data, reply, 0);
                    reply.readException();
                    Bundle bundle = (Bundle) _Parcel.readTypedParcel(reply, Bundle.CREATOR);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Helper used by both Stub and Proxy so that every Parcelable crosses the binder in one
     * framing: an int marker followed, when the marker is nonzero, by the object's own fields.
     * Writer and reader must both go through these methods, or the marker and the fields fall out
     * of step.
     */
    class _Parcel {
        /**
         * Raw-typed entry point, so callers cast the result themselves. The Stub and Proxy code
         * casts it to Bundle or ExchangeData to match the creator it passed in.
         */
        public static Object readTypedParcel(Parcel parcel, Parcelable.Creator creator) {
            return readTypedObject(parcel, creator);
        }

        /**
         * The flags are passed straight through to writeToParcel. In this file the stub uses 1 for
         * results and the proxy uses 0 for arguments.
         */
        public static void writeTypedParcel(Parcel parcel, Parcelable parcelable, int flags) {
            writeTypedObject(parcel, parcelable, flags);
        }

        /**
         * Any nonzero marker counts as present, not only 1. For example, a marker of 1 followed by
         * Bundle fields gives a Bundle, and a marker of 0 gives null without reading further.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // The marker is consumed in both branches, so the read position is correct for
            // whatever follows. This matters in onTransact, where the callback binder comes next.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes exactly one int before the object, which keeps the framing in step with
         * readTypedObject.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            // Null and non-null values take different branches. Only a non-null value adds its own
            // fields after the marker.
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
                return;
            }
            // A null value is written as the marker alone, so the reader consumes a single int and
            // returns null.
            parcel.writeInt(0);
        }
    }

    /**
     * Do-nothing implementation. Every method, including asBinder, returns null and never throws.
     * Callers therefore have to treat null as a possible answer from any method.
     */
    class Default implements IQuickShareSdk {
        @Override
        public ExchangeData exchangeData(ExchangeData request) {
            return null;
        }

        @Override
        public Bundle startDiscovery(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle stopDiscovery(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle openSession(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle closeSession(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle cancelSession(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle requestTransfer(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle checkPrecondition(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle getIntentForPrecondition(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle cancelFileTransfer(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle getIntentForFileTransfer(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle registerMyDeviceListener(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle unregisterMyDeviceListener(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle getIntentForAppUpdate(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle registerTapToShare(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle sendTapToShareContent(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        @Override
        public Bundle unregisterTapToShare(Bundle params, ISimpleSharingCallback callback) {
            return null;
        }

        /**
         * Returns null rather than a binder, so this object cannot be passed across processes the
         * way a Stub or a Proxy can.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
