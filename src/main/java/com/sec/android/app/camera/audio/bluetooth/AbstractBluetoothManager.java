/*
 * Base for managers that route recording through a Bluetooth profile microphone. The constructor
 * starts a dedicated handler thread. connectService asks the adapter for a profile proxy, and the
 * service listener then stores the service and device, registers the subclass's receiver on that
 * handler, and posts connected or disconnected events to the listener. Subclasses supply the
 * profile type, device lookup, receiver, filter and the open, close and reopen logic. The wait
 * methods block on latches stored in fields, which nothing in this class counts down. stop tears
 * everything down in a fixed order.
 */
package com.sec.android.app.camera.audio.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.sec.android.app.camera.util.factory.CountDownLatchFactory;
import com.sec.android.app.camera.util.factory.HandlerThreadFactory;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class AbstractBluetoothManager {
    private static final String TAG = "AbstractBluetoothManager";

    protected static final int INVALID_EXTRA = -1;
    /**
     * Timeouts in milliseconds for the open and close waits.
     */
    protected static final int WAIT_MIC_OPEN_DURATION = 3000;
    protected static final int WAIT_MIC_CLOSE_DURATION = 3000;

    protected final Context mContext;

    /**
     * Not set here; connectService, disconnectService, the wait methods and the service listener
     * all filter or act on it.
     */
    protected int mProfileType;

    protected BluetoothProfile mService;
    protected BluetoothDevice mDevice;

    protected AudioRecord mAudioRecord;
    protected ArrayList<MediaRecorder> mMediaRecorderList;

    /**
     * Non-null only while the matching wait method is blocked on it.
     */
    protected CountDownLatch mMicOpenLatch;
    protected CountDownLatch mMicCloseLatch;

    protected BluetoothEventListener mEventListener;
    protected boolean mIsReopening = false;

    /**
     * Guards the handler fields, so that stop cannot null them between a null check and a post.
     */
    protected final Object mHandlerLock = new Object();
    private HandlerThread mHandlerThread;
    protected Handler mBluetoothEventHandler;
    /**
     * Created during field initialization, before any subclass constructor body runs, so
     * getBroadcastReceiver cannot rely on subclass fields.
     */
    private final BroadcastReceiver mReceiver = getBroadcastReceiver();

    public AbstractBluetoothManager(Context context, BluetoothEventListener eventListener) {
        mContext = context;
        mEventListener = eventListener;

        // The thread is started before its looper is taken, because getLooper needs a started
        // thread.
        mHandlerThread = HandlerThreadFactory.create("BluetoothManagerHandler");
        mHandlerThread.start();
        mBluetoothEventHandler = new Handler(mHandlerThread.getLooper());
    }

    private void disconnectService() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) {
            Log.w(TAG, "disconnectBluetoothService : adapter is null");
            return;
        }
        Log.i(TAG, "disconnectService");
        adapter.closeProfileProxy(mProfileType, mService);
        mService = null;
    }

    /**
     * true only means the proxy request was accepted; the actual connection arrives later in
     * onServiceConnected.
     */
    public boolean connectService() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) {
            Log.w(TAG, "connectBluetoothService return : adapter is null");
            return false;
        } else if (!adapter.isEnabled()) {
            Log.w(TAG, "connectBluetoothService return : bluetooth is not enabled");
            return false;
        }

        boolean result = adapter.getProfileProxy(mContext, getServiceListener(), mProfileType);
        Log.i(TAG, "connectService success : " + result);
        return result;
    }

    public abstract boolean isAvailable();

    protected BluetoothAdapter getAdapter() {
        return ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public boolean isServiceConnected() {
        return mService != null;
    }

    public void setAudioRecord(AudioRecord audioRecord) {
        mAudioRecord = audioRecord;
    }

    /**
     * When both the old and new lists exist, the first old recorder's preferred device is copied
     * to every new recorder. This requires the old list to be non-empty.
     */
    public void setMediaRecorder(ArrayList<MediaRecorder> mediaRecorderList) {
        if (mMediaRecorderList != null && mediaRecorderList != null) {
            // Carry the current preferred device over to the new recorders
            AudioDeviceInfo preferredDevice = mMediaRecorderList.get(0).getPreferredDevice();
            mediaRecorderList.forEach(mediaRecorder -> mediaRecorder.setPreferredDevice(preferredDevice));
        }
        mMediaRecorderList = mediaRecorderList;
    }

    /**
     * Order: close the mic, drop the proxy, unregister the receiver, clear the listener so queued
     * events become no-ops, and finally shut down the handler thread under the lock.
     */
    public void stop() {
        Log.i(TAG, "stop : " + mService);

        closeMic();
        disconnectService();

        try {
            // Throws IllegalArgumentException if onServiceConnected never registered the receiver;
            // that case is logged and skipped.
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mReceiver isn't registered : " + e.getMessage());
        }
        mEventListener = null;

        synchronized (mHandlerLock) {
            mHandlerThread.quitSafely();
            mBluetoothEventHandler.removeCallbacksAndMessages(null);
            mHandlerThread = null;
            mBluetoothEventHandler = null;
        }
    }

    /**
     * Returns false on timeout or interrupt. Example: LE audio needs two countdowns within 3000
     * ms, and other profiles need one.
     */
    protected boolean waitUntilBluetoothMicClosed() {
        Log.i(TAG, "waitUntilBluetoothMicClosed : start");
        try {
            int count = 1;
            if (mProfileType == BluetoothProfile.LE_AUDIO) {
                count = 2;
            }
            mMicCloseLatch = CountDownLatchFactory.create(count);
            boolean result = mMicCloseLatch.await(WAIT_MIC_CLOSE_DURATION, TimeUnit.MILLISECONDS);
            Log.i(TAG, "waitUntilBluetoothMicClosed : end");
            mMicCloseLatch = null;
            return result;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * Same scheme as the close wait, with the open latch and its timeout.
     */
    protected boolean waitUntilBluetoothMicOpened() {
        Log.i(TAG, "waitUntilBluetoothMicOpened : start");
        try {
            int count = 1;
            if (mProfileType == BluetoothProfile.LE_AUDIO) {
                count = 2;
            }
            mMicOpenLatch = CountDownLatchFactory.create(count);
            boolean result = mMicOpenLatch.await(WAIT_MIC_OPEN_DURATION, TimeUnit.MILLISECONDS);
            Log.i(TAG, "waitUntilBluetoothMicOpened : end");
            mMicOpenLatch = null;
            return result;
        } catch (InterruptedException e) {
            return false;
        }
    }

    public abstract boolean openMic();

    public abstract boolean closeMic();

    public abstract boolean reopenMic();

    protected abstract BluetoothDevice getDevice(BluetoothProfile service);

    private BluetoothProfile.ServiceListener getServiceListener() {
        return new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile service) {
                // A proxy that arrives after stop has cleared the listener is closed at once and
                // not stored.
                if (mEventListener == null) {
                    BluetoothAdapter adapter = getAdapter();
                    if (adapter != null) {
                        adapter.closeProfileProxy(profile, service);
                    }
                    return;
                }
                if (mProfileType != profile) {
                    return;
                }
                mService = service;
                mDevice = getDevice(service);
                // Passing the handler makes broadcasts arrive on the handler thread, not the main
                // thread.
                mContext.registerReceiver(mReceiver, getIntentFilter(), null, mBluetoothEventHandler);
                Log.i(TAG, "onServiceConnected mDevice : " + mDevice + ", mService : " + mService);
                synchronized (mHandlerLock) {
                    // The connected event is posted only when the subclass found a device on the
                    // service.
                    if (mDevice != null) {
                        Handler handler = mBluetoothEventHandler;
                        if (handler != null) {
                            handler.post(() -> {
                                // The listener is read again when the runnable runs, because stop
                                // may have cleared it in the meantime.
                                BluetoothEventListener listener = mEventListener;
                                if (listener != null) {
                                    listener.onBluetoothMicConnected();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (mProfileType != profile) {
                    return;
                }
                Log.i(TAG, "onServiceDisconnected mDevice : " + mDevice + ", mService : " + mService);
                mService = null;
                mDevice = null;
                synchronized (mHandlerLock) {
                    Handler handler = mBluetoothEventHandler;
                    if (handler != null) {
                        handler.post(() -> {
                            BluetoothEventListener listener = mEventListener;
                            if (listener != null) {
                                listener.onBluetoothMicDisconnected();
                            }
                        });
                    }
                }
            }
        };
    }

    protected abstract BroadcastReceiver getBroadcastReceiver();

    protected abstract IntentFilter getIntentFilter();

    /**
     * Swaps in another handler; the handler thread created in the constructor keeps running.
     */
    protected void injectMock(Handler handler) {
        mBluetoothEventHandler = handler;
    }

    /**
     * Only the connected and disconnected events are posted here, on the handler thread.
     */
    public interface BluetoothEventListener {
        void onBluetoothMicConnected();
        void onBluetoothMicDisconnected();
        void onBluetoothMicOpened();
        void onBluetoothMicClosed();
    }
}
