/*
 * Stand-in for com.msc.sa.aidl.ISAService, the binder interface of the phone's account sign-in
 * service (a sign-in service, not rebuilt; no registry serves it): a client registers its
 * callback for a registration code, asks for an access token under that code, and unregisters.
 * The interface with its local Stub; the host runs no such service, so a binder from elsewhere
 * gives no interface (asInterface answers null, as for no binder).
 */
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISAService extends IInterface {

    /** The registration code of the callback, or null when the service refuses the client. */
    String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback)
            throws RemoteException;

    boolean requestAccessToken(int requestId, String registrationCode, Bundle data) throws RemoteException;

    boolean unregisterCallback(String registrationCode) throws RemoteException;

    abstract class Stub extends Binder implements ISAService {
        private static final String DESCRIPTOR = "com.msc.sa.aidl.ISAService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service behind the binder, or null for no binder or a remote one. */
        public static ISAService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISAService ? (ISAService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
