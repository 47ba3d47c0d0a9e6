package com.sec.android.app.camera.audio.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import logging.DebugLogger;

/**
 * Base class holding one Bluetooth profile proxy. start() only requests the proxy. mService is set
 * later in onServiceConnected and cleared in onServiceDisconnected, both under mServiceLock.
 */
public abstract class BluetoothService {
    private static final String TAG = "BluetoothService";
    /**
     * Guards mService. Subclasses read the proxy under this lock because the service callbacks
     * replace it.
     */
    protected final Object mServiceLock = new Object();
    protected final Context mContext;
    /**
     * Set by each subclass constructor and used both to request and to close the proxy.
     */
    protected int mProfileType;
    protected BluetoothProfile mService;
    protected BluetoothServiceEventListener mEventListener;
    private BluetoothProfile.ServiceListener mServiceListener;

    /**
     * Called on initialize
     *
     * @param context Application context
     * @param listener Bluetooth service event listener
     */
    public BluetoothService(Context context, BluetoothServiceEventListener listener) {
        mContext = context;
        mEventListener = listener;
    }

    public static void disconnectFrom(BluetoothService bluetoothService) {
        bluetoothService.disconnectService();
    }

    /**
     * Connect to bluetooth service.
     */
    private void connectService() {
        BluetoothAdapter adapter = getAdapter();

        if (adapter == null) {
            Log.w(TAG, "connectService return : adapter is null");
            return;
        }

        // With Bluetooth off no proxy is requested. mService then stays null and every query
        // returns false until start() is called again.
        if (!adapter.isEnabled()) {
            Log.w(TAG, "connectService return : bluetooth is not enabled");
            return;
        }

        mServiceListener = getServiceListener();

        // getProfileProxy only reports whether the request was sent. The proxy itself arrives
        // later in onServiceConnected.
        DebugLogger.log("connectService success : ", TAG,
                adapter.getProfileProxy(mContext, mServiceListener, mProfileType));
    }

    /**
     * Disconnect to bluetooth service.
     */
    private void disconnectService() {
        BluetoothAdapter adapter = getAdapter();

        if (adapter == null) {
            Log.w(TAG, "disconnectBluetoothService : adapter is null");
            return;
        }

        Log.i(TAG, "disconnectService");

        synchronized (mServiceLock) {
            Log.i(TAG, "disconnectService: " + mService);
            // Read under the lock so the proxy closed is the one currently held. Closing does not
            // call onServiceDisconnected, so mService is cleared here as well.
            adapter.closeProfileProxy(mProfileType, mService);
            mService = null;
        }
        mServiceListener = null;
    }

    /**
     * Returns a profile service listener.
     *
     * @return a profile service listener
     */
    private BluetoothProfile.ServiceListener getServiceListener() {
        return new BluetoothProfile.ServiceListener() {
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                synchronized (mServiceLock) {
                    mService = proxy;
                    Log.i(TAG, "onServiceConnected mService : " + mService);
                }

                // With no listener to notify, the new proxy is released right away.
                if (mEventListener != null) {
                    mEventListener.onBluetoothServiceConnected(profile);
                } else {
                    disconnectFrom(BluetoothService.this);
                }
            }

            public void onServiceDisconnected(int profile) {
                synchronized (mServiceLock) {
                    Log.i(TAG, "onServiceDisconnected mService : " + mService);
                    mService = null;
                }
            }
        };
    }

    /**
     * Gets BluetoothAdapter.
     *
     * @return the local Bluetooth adapter
     */
    public BluetoothAdapter getAdapter() {
        // Looked up on every call rather than cached. It is null on hardware without Bluetooth,
        // which connectService and disconnectService check.
        return ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * Return if bluetooth service is connected.
     *
     * @return if bluetooth service is connected.
     */
    public boolean isServiceConnected() {
        synchronized (mServiceLock) {
            if (mService == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Start bluetooth.
     */
    public void start() {
        connectService();
    }

    /**
     * Stop bluetooth.
     */
    public void stop() {
        Log.i(TAG, "stop");
        disconnectService();
    }

    /**
     * Return if bluetooth is available to used.
     *
     * @param deviceAddress device address
     * @return if bluetooth is available to used.
     */
    public abstract boolean isAvailable(String deviceAddress);

    /**
     * Return if bluetooth is opened.
     *
     * @param deviceAddress device address
     * @return if bluetooth is opened.
     */
    public abstract boolean isOpened(String deviceAddress);

    /**
     * Interface to communicate bluetooth service events.
     */
    public interface BluetoothServiceEventListener {
        /**
         * Called when Bluetooth service is connected.
         *
         * @param profile connected profile
         */
        void onBluetoothServiceConnected(int profile);
    }
}
