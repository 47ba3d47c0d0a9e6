/*
 * Binds to an external device-id service and reads an OAID string from it, storing it in a static
 * field that getOaId exposes. bind starts the binding, and the connection callback turns the
 * binder into an IDeviceIdService, runs transaction 1 on it and then calls notifyCompletion.
 * isNeedToBind asks for this only while the China config flag is set and no OAID has been read
 * yet. unbind releases the connection and drops the service reference.
 */
package com.sec.android.app.camera.service;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import deviceid.DeviceIdServiceProxy;
import deviceid.IDeviceIdService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class DeviceIdCallbackService extends AbstractCallbackService {
    private static final String TAG = "DeviceIdCallbackService";
    /**
     * Static, so a value read by any instance is seen by every instance and outlives unbind; it
     * stays null until a transaction succeeds.
     */
    private static String mOaId;

    private static final String DEVICE_ID_SERVICE_PACKAGE_NAME = "com.samsung.android.deviceidservice";
    private static final String DEVICE_ID_SERVICE_CLASS_NAME = "com.samsung.android.deviceidservice.DeviceIdService";
    private IDeviceIdService mDeviceIdService;
    /**
     * Holds the result of bindService, so unbind calls unbindService only for a binding that was
     * actually made.
     */
    private boolean mIsBound;

    public DeviceIdCallbackService(Context context, IDeviceIdService idService) {
        super(context);
        mDeviceIdService = idService;
    }

    public DeviceIdCallbackService(Context context) {
        super(context);
    }

    private final ServiceConnection mDeviceIdServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            IDeviceIdService deviceIdService;
            if (service == null) {
                deviceIdService = null;
            } else {
                // queryLocalInterface returns the service object itself when it lives in this
                // process; otherwise the binder is wrapped in a proxy for cross-process calls.
                IInterface localInterface =
                        service.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                if (localInterface != null && localInterface instanceof IDeviceIdService) {
                    deviceIdService = (IDeviceIdService) localInterface;
                } else {
                    DeviceIdServiceProxy proxy = new DeviceIdServiceProxy();
                    proxy.mRemote = service;
                    deviceIdService = proxy;
                }
            }
            mDeviceIdService = deviceIdService;
            if (mDeviceIdService != null) {
                try {
                    DeviceIdServiceProxy proxy = (DeviceIdServiceProxy) mDeviceIdService;
                    // Both parcels come from the pool and are recycled in the finally block, so
                    // they are returned even when transact or readException throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    String oaId;
                    try {
                        data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                        // Transaction 1 returns the OAID string.
                        proxy.mRemote.transact(1, data, reply, 0);
                        // Rethrows any exception the remote side wrote into the reply before the
                        // string is read.
                        reply.readException();
                        oaId = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    // Set only when the whole transaction succeeded; after a RemoteException the
                    // previous value, possibly null, is kept.
                    mOaId = oaId;
                } catch (RemoteException e) {
                    Log.e(TAG, "onServiceConnected : RemoteException " + e.getMessage());
                }
                // Completion is reported whether or not the read worked, but not when the service
                // is null.
                notifyCompletion();
            } else {
                Log.e(TAG, "service is null");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.i(TAG, "onServiceDisconnected");
            // Only the reference is dropped; mIsBound stays true, so unbind still releases the
            // binding.
            mDeviceIdService = null;
        }
    };

    public static String getOaId() {
        return mOaId;
    }

    @Override
    public void bind(CompleteListener listener) {
        Log.i(TAG, "bind");
        super.bind(listener);
        Intent intent = new Intent();
        intent.setClassName(DEVICE_ID_SERVICE_PACKAGE_NAME, DEVICE_ID_SERVICE_CLASS_NAME);
        // BIND_AUTO_CREATE starts the service if needed; a false result means the connection
        // callbacks will never run.
        mIsBound = mContext.bindService(intent, mDeviceIdServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean isNeedToBind(Context context) {
        // For example, flag true and no OAID yet gives true; once any instance has stored an OAID
        // it gives false everywhere.
        return ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_CHINA) && mOaId == null;
    }

    @Override
    public void unbind() {
        Log.i(TAG, "unbind");
        super.unbind();
        // Unbinds whenever bindService succeeded, even if the service is not connected yet or has
        // disconnected.
        if (mIsBound) {
            mContext.unbindService(mDeviceIdServiceConnection);
            mIsBound = false;
        }
        mDeviceIdService = null;
    }
}
