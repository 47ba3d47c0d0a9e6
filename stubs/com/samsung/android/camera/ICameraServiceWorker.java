/*
 * Stand-in for the phone platform's com.samsung.android.camera.ICameraServiceWorker (the binder
 * interface of the firmware's camera service worker, which hands out the camera request injector
 * and stores camera logs). Not served by any registry: the interface with its local Stub; the
 * host runs no such service, so only an in-process implementation can stand behind it.
 */
package com.samsung.android.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICameraServiceWorker extends IInterface {

    IBinder acquireRequestInjector() throws RemoteException;

    void storeLoggingData(int type, String data) throws RemoteException;

    abstract class Stub extends Binder implements ICameraServiceWorker {
        private static final String DESCRIPTOR = "com.samsung.android.camera.ICameraServiceWorker";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local worker behind the binder, or null for no binder or a remote one. */
        public static ICameraServiceWorker asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICameraServiceWorker ? (ICameraServiceWorker) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
