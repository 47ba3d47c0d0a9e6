/*
 * Defines a Binder interface for a remote sharing service, with a client-side Proxy that turns
 * each call into a Parcel and a server-side Stub that reads that Parcel and calls the
 * implementation. A call goes from a Proxy method through IBinder.transact with a numeric code to
 * Stub.onTransact and then to the matching abstract method, and the result comes back the same way
 * in the reply Parcel. Twelve of the thirteen methods share one shape: an optional Bundle request
 * plus an ISimpleSharingCallback in, an optional Bundle out. exchangeData instead carries an
 * ExchangeData both ways. Both sides must write and read fields in the same order and agree on
 * DESCRIPTOR and on the transaction codes.
 */
package com.samsung.android.sdk.simplesharing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISimpleSharingSdk extends IInterface {
    /**
     * Interface token. Each Proxy call writes it first and Stub.onTransact checks it, and Stub
     * registers itself under it, so every process using this interface needs the identical string.
     */
    String DESCRIPTOR = "com.samsung.android.sdk.simplesharing.ISimpleSharingSdk";

    /**
     * Like the other Bundle methods, the request Bundle and the callback may each be null. Each
     * crosses the process as a presence marker plus contents or as a binder reference, and the
     * returned Bundle may also be null.
     */
    Bundle cancelShareLink(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle checkServiceRegistered(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    /**
     * This is the only call without a callback. An ExchangeData goes out in the request and the
     * result is read back from the reply Parcel through ExchangeData.CREATOR.
     */
    ExchangeData exchangeData(ExchangeData exchangeData) throws RemoteException;

    Bundle getPolicy(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle getQuota(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle registerDownloadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle registerUploadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle requestCancelDownload(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle requestDownloadAll(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle requestLinkStatus(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle requestShareLink(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle unregisterDownloadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    Bundle unregisterUploadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException;

    /**
     * Helpers that write and read a nullable Parcelable behind a leading int marker, so a null
     * value survives the trip.
     */
    public static class _Parcel {
        /**
         * Writes 1 and then the object's own fields, or just 0 for null. For a null Bundle the
         * Parcel gets a single int 0, which readTypedObject turns back into null.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }

        /**
         * Public entry used by both Proxy (flags 0) and onTransact (flags 1 for return values).
         */
        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            writeTypedObject(parcel, parcelable, i);
        }

        /**
         * Reads the marker first, and any non-zero value means fields follow for the creator to
         * consume. It must therefore be called at the same position where writeTypedObject wrote.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }

        /**
         * Returns Object, so callers cast to the type the creator builds.
         */
        public static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
            return readTypedObject(parcel, creator);
        }
    }

    /**
     * Server side: an implementation subclasses Stub and supplies the thirteen methods, and Binder
     * delivers incoming calls to onTransact, which reads the arguments and invokes them.
     */
    public static abstract class Stub extends Binder implements ISimpleSharingSdk {
        /**
         * Transaction codes. Proxy passes the same numbers as literals to transact and onTransact
         * switches on them, so renumbering one means changing both places and every process that
         * talks through this interface.
         */
        static final int TRANSACTION_cancelShareLink = 4;
        static final int TRANSACTION_checkServiceRegistered = 2;
        static final int TRANSACTION_exchangeData = 1;
        static final int TRANSACTION_getPolicy = 6;
        static final int TRANSACTION_getQuota = 5;
        static final int TRANSACTION_registerDownloadListener = 11;
        static final int TRANSACTION_registerUploadListener = 7;
        static final int TRANSACTION_requestCancelDownload = 10;
        static final int TRANSACTION_requestDownloadAll = 9;
        static final int TRANSACTION_requestLinkStatus = 13;
        static final int TRANSACTION_requestShareLink = 3;
        static final int TRANSACTION_unregisterDownloadListener = 12;
        static final int TRANSACTION_unregisterUploadListener = 8;

        /**
         * Client side: wraps an IBinder for a Stub in another process and turns each method into a
         * blocking transact call.
         */
        public static class Proxy implements ISimpleSharingSdk {
            /**
             * The binder all calls go through; asBinder hands it back unchanged.
             */
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return ISimpleSharingSdk.DESCRIPTOR;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The request holds the token and then the marked ExchangeData. The finally block
             * recycles both Parcels on every path, including when transact or readException
             * throws.
             */
            public ExchangeData exchangeData(ExchangeData exchangeData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, exchangeData, 0);
                    // Flags 0 make this a two-way call that blocks until the remote onTransact has
                    // filled obtain2.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception the remote side wrote into the reply, before any
                    // result is read.
                    obtain2.readException();
                    return (ExchangeData) _Parcel.readParcelable(obtain2, ExchangeData.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * The request holds the token, the marked Bundle, then the callback as a strong
             * binder, and onTransact reads them in exactly that order under code 2.
             */
            public Bundle checkServiceRegistered(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    // A null callback goes out as a null binder. Otherwise its binder is sent, so
                    // the receiving side gets a reference it can call back through.
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // A marker 0 in the reply yields null rather than an empty Bundle.
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout as checkServiceRegistered, sent under code 3
             * (TRANSACTION_requestShareLink).
             */
            public Bundle requestShareLink(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 4 (TRANSACTION_cancelShareLink).
             */
            public Bundle cancelShareLink(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 5 (TRANSACTION_getQuota).
             */
            public Bundle getQuota(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 6 (TRANSACTION_getPolicy).
             */
            public Bundle getPolicy(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 7 (TRANSACTION_registerUploadListener).
             */
            public Bundle registerUploadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 8 (TRANSACTION_unregisterUploadListener).
             */
            public Bundle unregisterUploadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 9 (TRANSACTION_requestDownloadAll).
             */
            public Bundle requestDownloadAll(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 10 (TRANSACTION_requestCancelDownload).
             */
            public Bundle requestCancelDownload(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(10, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 11 (TRANSACTION_registerDownloadListener).
             */
            public Bundle registerDownloadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(11, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 12 (TRANSACTION_unregisterDownloadListener).
             */
            public Bundle unregisterDownloadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(12, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout, sent under code 13 (TRANSACTION_requestLinkStatus), which onTransact
             * handles outside its switch.
             */
            public Bundle requestLinkStatus(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ISimpleSharingSdk.DESCRIPTOR);
                    _Parcel.writeParcelable(obtain, bundle, 0);
                    obtain.writeStrongInterface(iSimpleSharingCallback);
                    this.mRemote.transact(13, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bundle) _Parcel.readParcelable(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * A Stub is itself the Binder object, so it returns this.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * attachInterface records this object under DESCRIPTOR, which is what lets
         * queryLocalInterface hand it back to callers in the same process.
         */
        public Stub() {
            attachInterface(this, ISimpleSharingSdk.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder is a local object registered under
         * DESCRIPTOR, it returns that object so calls run directly without Parcels. Otherwise it
         * wraps the binder in a Proxy.
         */
        public static ISimpleSharingSdk asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ISimpleSharingSdk.DESCRIPTOR);
            // The instanceof test sends a local object that is registered under this descriptor
            // but is not an ISimpleSharingSdk down the Proxy path instead of casting it.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ISimpleSharingSdk)) {
                return new Proxy(iBinder);
            }
            return (ISimpleSharingSdk) queryLocalInterface;
        }

        /**
         * Here i is the transaction code, parcel the request, parcel2 the reply and i2 the flags,
         * and i2 is only passed on to Binder for unhandled codes. Each handled code reads the
         * arguments in the order Proxy wrote them, calls the implementation, then writes the
         * no-exception header and the marked result.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // 1 to 16777215 is Binder's range for user calls (FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION). For those codes enforceInterface consumes the token and
            // throws SecurityException if it differs from DESCRIPTOR, while system codes skip the
            // check.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(ISimpleSharingSdk.DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, and the reply is just the descriptor
            // string.
            if (i == 1598968902) {
                parcel2.writeString(ISimpleSharingSdk.DESCRIPTOR);
                return true;
            } else if (i != TRANSACTION_requestLinkStatus) {
                // exchangeData holds the result of case 1, and cancelShareLink holds the Bundle
                // result of whichever case from 2 to 12 runs, not only cancelShareLink's.
                ExchangeData exchangeData = null;
                Bundle cancelShareLink;
                switch (i) {
                    case 1:
                        // A marker 0 in the request arrives as a null argument. The result is
                        // written with flag 1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                        exchangeData = exchangeData((ExchangeData) _Parcel.readParcelable(parcel, ExchangeData.CREATOR));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, exchangeData, 1);
                        return true;
                    case 2:
                        // The callback arrives as a raw binder and is turned into an
                        // ISimpleSharingCallback by that interface's Stub.asInterface before the
                        // call.
                        cancelShareLink = checkServiceRegistered((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        // The no-exception header must precede the result because Proxy reads it
                        // first. If the implementation throws, control leaves onTransact before
                        // anything is written here.
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case 3:
                        cancelShareLink = requestShareLink((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case 4:
                        cancelShareLink = cancelShareLink((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case 5:
                        cancelShareLink = getQuota((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case 6:
                        cancelShareLink = getPolicy((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case 7:
                        cancelShareLink = registerUploadListener((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case 8:
                        cancelShareLink = unregisterUploadListener((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case 9:
                        cancelShareLink = requestDownloadAll((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case TRANSACTION_requestCancelDownload /*10*/:
                        cancelShareLink = requestCancelDownload((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case TRANSACTION_registerDownloadListener /*11*/:
                        cancelShareLink = registerDownloadListener((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    case 12:
                        cancelShareLink = unregisterDownloadListener((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        _Parcel.writeParcelable(parcel2, cancelShareLink, 1);
                        return true;
                    // Unknown codes go to Binder.onTransact, which handles the system codes it
                    // knows and otherwise returns false.
                    default:
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                // Same read, call and write sequence as the switch cases, for
                // TRANSACTION_requestLinkStatus.
                Bundle requestLinkStatus = requestLinkStatus((Bundle) _Parcel.readParcelable(parcel, Bundle.CREATOR), com.samsung.android.sdk.simplesharing.ISimpleSharingCallback.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                _Parcel.writeParcelable(parcel2, requestLinkStatus, 1);
                return true;
            }
        }
    }

    /**
     * No-op implementation in which every method returns null without side effects, for places
     * that need an ISimpleSharingSdk object where nothing should happen.
     */
    public static class Default implements ISimpleSharingSdk {
        /**
         * Returns null because no Binder object stands behind this implementation.
         */
        public IBinder asBinder() {
            return null;
        }

        public Bundle cancelShareLink(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle checkServiceRegistered(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public ExchangeData exchangeData(ExchangeData exchangeData) {
            return null;
        }

        public Bundle getPolicy(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle getQuota(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle registerDownloadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle registerUploadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle requestCancelDownload(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle requestDownloadAll(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle requestLinkStatus(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle requestShareLink(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle unregisterDownloadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }

        public Bundle unregisterUploadListener(Bundle bundle, ISimpleSharingCallback iSimpleSharingCallback) {
            return null;
        }
    }
}
