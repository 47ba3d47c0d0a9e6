/*
 * Coordinates Bluetooth microphones for the camera through an SCO service and, when the 360
 * Bluetooth mic feature is enabled, an LE audio service, and reacts to system broadcasts about
 * their audio state. When a service reports that its profile is connected, the controller
 * registers one shared receiver for that profile's actions on its own handler thread and then
 * tells the listener. openBluetoothMic and closeBluetoothMic block on count-down latches that the
 * broadcast handlers count down, giving up after 3 seconds. start must run before the services
 * connect, because the connection callback drops everything while no handler exists; stop
 * unregisters the receiver, stops both services and ends the thread.
 */
package com.sec.android.app.camera.audio.bluetooth;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import logging.DebugLogger;

import com.sec.android.app.camera.util.AudioUtil;
import com.sec.android.app.camera.util.factory.CountDownLatchFactory;
import com.sec.android.app.camera.util.factory.HandlerThreadFactory;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The two services report profile connections back through onBluetoothServiceConnected.
 */
public class BluetoothServiceController implements BluetoothService.BluetoothServiceEventListener {
    private static final String TAG = "BluetoothServiceController";
    /**
     * Timeout in milliseconds for each latch wait in waitUntilBluetoothMicOpened and
     * waitUntilBluetoothMicClosed.
     */
    private static final int WAIT_BLUETOOTH_MIC_OPEN_CLOSE_DURATION = 3000;
    /**
     * Default for absent int extras; it matches none of the state values the handlers test, so an
     * intent without a state changes nothing.
     */
    private static final int INVALID_EXTRA = -1;

    private final Context mContext;

    /**
     * Broadcast handlers call this directly without a null check; only notifyServiceConnected
     * checks it for null.
     */
    private BluetoothEventListener mEventListener;
    private BluetoothScoService mBluetoothScoService;
    private BluetoothLeService mBluetoothLeService;

    /**
     * Broadcasts are delivered on this handler and service-connected notifications are posted to
     * it; it is null before start and after stop.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * Counted down by the handlers when a mic reports open; null means no caller is waiting, so
     * the handlers skip it. Cleared after each open wait.
     */
    private CountDownLatch mMicOpenLatch;
    /**
     * Counted down by the handlers when a mic reports closed; it is created fresh by each close
     * wait.
     */
    private CountDownLatch mMicCloseLatch;

    /**
     * One receiver instance serves both profiles' registrations and is unregistered once in stop.
     */
    private final BroadcastReceiver mReceiver = getBroadcastReceiver();

    private boolean mIsStarted;

    public interface BluetoothEventListener {
        void onBluetoothServiceConnected(int profile);
        void onBluetoothMicConnected(int deviceType);
        void onBluetoothMicDisconnected(int deviceType);
        void onBluetoothLeMicOutOfEar(BluetoothDevice device);
    }

    public BluetoothServiceController(Context context, BluetoothEventListener eventListener) {
        mContext = context;
        mEventListener = eventListener;
        mBluetoothScoService = new BluetoothScoService(context, this);
        mBluetoothLeService = new BluetoothLeService(context, this);
    }

    private BroadcastReceiver getBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // An intent with no action makes requireNonNull throw; unknown actions fall
                // through to the default branch and are ignored.
                switch (Objects.requireNonNull(action)) {
                    case "android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED":
                    case "com.samsung.bluetooth.action.LE_AUDIO_GROUP_STATE_CHANGED":
                        handleLeAudioStateChanged(intent);
                        break;
                    case "com.samsung.bluetooth.action.LE_AUDIO_CIS_STATE_CHANGED":
                        handleLeAudioCisStateChanged(intent);
                        break;
                    case BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED:
                        handleScoAudioStateChanged(intent);
                        break;
                    case "com.samsung.bluetooth.action.LE_AUDIO_GROUP_STREAM_STATUS_CHANGED":
                        handleStreamingStatusChanged(intent);
                        break;
                    case "com.samsung.bluetooth.device.action.META_DATA_CHANGED":
                        handleMetaDataChanged(intent);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    /**
     * Used only when the streaming-state feature is on: state 0 counts down the close latch, 1 the
     * open latch, and any other value, including -1, does nothing. With the feature on, an LE open
     * wait needs only one count, which this single event supplies.
     */
    private void handleStreamingStatusChanged(Intent intent) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT)) {
            int streamingState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, INVALID_EXTRA);
            DebugLogger.logWithValue(streamingState, "handleStreamingStatusChanged streaming state : ", TAG);
            if (streamingState == 0) {
                if (mMicCloseLatch != null) {
                    mMicCloseLatch.countDown();
                }
            } else if (streamingState == 1) {
                if (mMicOpenLatch != null) {
                    mMicOpenLatch.countDown();
                }
            }
        }
    }

    /**
     * Intents with no device, or with a context type other than 64, are dropped before the state
     * is read.
     */
    private void handleLeAudioCisStateChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
        if (device == null) {
            Log.w(TAG, "handleLeAudioCisStateChanged : device is null");
            return;
        }

        int contextType = intent.getIntExtra("com.samsung.bluetooth.extra.LE_AUDIO_CONTEXT_TYPE", INVALID_EXTRA);
        if (contextType != 64) {
            return;
        }

        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, INVALID_EXTRA);
        Log.i(TAG, "handleLeAudioCisStateChanged : " + intent.getAction() + ", state : " + state);
        // With the streaming-state feature on, the streaming handler drives the latches instead,
        // so this path only logs. With it off, state 0 counts down the close latch and 2 the open
        // latch; an LE open wait then needs two counts, so two such events must arrive within the
        // timeout.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT)) {
            if (state == 0) {
                if (mMicCloseLatch != null) {
                    mMicCloseLatch.countDown();
                }
            } else if (state == 2) {
                if (mMicOpenLatch != null) {
                    mMicOpenLatch.countDown();
                }
            }
        }
    }

    /**
     * Only devices whose address the SCO service accepts are handled.
     */
    private void handleScoAudioStateChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
        if (device == null) {
            Log.w(TAG, "handleScoAudioStateChanged : device is null");
            return;
        }

        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, INVALID_EXTRA);
        Log.i(TAG, "onReceive : " + intent.getAction() + ", device : " + device + ", state : " + state);

        if (!mBluetoothScoService.isAvailable(device.getAddress())) {
            Log.w(TAG, "handleScoAudioStateChanged return : not a target device");
            return;
        }

        // A disconnect both counts down the close latch and reports a HEADSET disconnect, so the
        // listener hears of requested closes as well as unexpected drops.
        if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
            if (mMicOpenLatch != null) {
                mMicOpenLatch.countDown();
            }
        } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
            if (mMicCloseLatch != null) {
                mMicCloseLatch.countDown();
            }

            mEventListener.onBluetoothMicDisconnected(BluetoothProfile.HEADSET);
        }
    }

    /**
     * Connection and group changes both re-check availability through isBluetoothLeMicAvailable.
     * If the LE service is not connected, that check is false and the listener is told LE_AUDIO
     * disconnected.
     */
    private void handleLeAudioStateChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
        if (device == null) {
            Log.w(TAG, "handleLeAudioStateChanged : device is null");
            return;
        }

        Log.i(TAG, "handleLeAudioStateChanged device : " + device);

        if (isBluetoothLeMicAvailable(device.getAddress())) {
            mEventListener.onBluetoothMicConnected(BluetoothProfile.LE_AUDIO);
        } else {
            mEventListener.onBluetoothMicDisconnected(BluetoothProfile.LE_AUDIO);
        }
    }

    /**
     * Reports out-of-ear only for LE or dual-mode devices whose intent carries metadata that
     * AudioUtil.isWearing rejects; a wearing result reports nothing.
     */
    private void handleMetaDataChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
        if (device == null) {
            Log.w(TAG, "handleMetaDataChanged : device is null");
            return;
        }

        byte[] metaData = intent.getParcelableExtra("com.samsung.bluetooth.device.extra.META_DATA", byte[].class);
        if (metaData == null) {
            return;
        }

        if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE &&
                device.getType() != BluetoothDevice.DEVICE_TYPE_DUAL) {
            Log.w(TAG, "handleMetaDataChanged return : not a LE device");
            return;
        }

        if (!AudioUtil.isWearing(metaData)) {
            mEventListener.onBluetoothLeMicOutOfEar(device);
        }
    }

    /**
     * Queries the adapter directly for the given address instead of waiting for a broadcast. The
     * metadata is requested with a fixed key; a null result counts as not wearing.
     */
    public boolean isBluetoothLeDeviceWearing(String deviceAddress) {
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
        byte[] metaData = bluetoothDevice.semGetMetadata(new byte[]{6, 2, 7, 2});
        return metaData != null && AudioUtil.isWearing(metaData);
    }

    /**
     * Runs on the handler thread, because onBluetoothServiceConnected posts it there.
     */
    private void notifyServiceConnected(int profile) {
        if (mEventListener != null) {
            mEventListener.onBluetoothServiceConnected(profile);
        }
    }

    /**
     * HEADSET registers one action with the four-argument overload; LE_AUDIO registers five
     * actions and passes RECEIVER_EXPORTED. Any other profile registers nothing. Broadcasts are
     * delivered on mHandler, so this must run after start.
     */
    private void registerIntentFilters(int profile) {
        IntentFilter filter = new IntentFilter();
        switch (profile) {
            case BluetoothProfile.HEADSET:
                filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
                mContext.registerReceiver(mReceiver, filter, null, mHandler);
                break;
            case BluetoothProfile.LE_AUDIO:
                filter.addAction("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED");
                filter.addAction("com.samsung.bluetooth.action.LE_AUDIO_GROUP_STATE_CHANGED");
                filter.addAction("com.samsung.bluetooth.action.LE_AUDIO_CIS_STATE_CHANGED");
                filter.addAction("com.samsung.bluetooth.device.action.META_DATA_CHANGED");
                filter.addAction("com.samsung.bluetooth.action.LE_AUDIO_GROUP_STREAM_STATUS_CHANGED");
                mContext.registerReceiver(mReceiver, filter, null, mHandler, Context.RECEIVER_EXPORTED);
                break;
            default:
                break;
        }
    }

    /**
     * The SCO service always starts; the LE service starts only with the 360 Bluetooth mic
     * feature.
     */
    private void startBluetoothService() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            mBluetoothLeService.start();
        }
        mBluetoothScoService.start();
    }

    private void stopBluetoothService() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            mBluetoothLeService.stop();
        }
        mBluetoothScoService.stop();
    }

    /**
     * The count is 2 only for a BLE headset with the streaming-state feature off, matching the two
     * CIS events that handler needs; otherwise it is 1. A latch that openBluetoothMic already
     * created is reused, so a broadcast arriving between openMic and this call is still counted.
     */
    private boolean waitUntilBluetoothMicOpened(int deviceType) {
        Log.i(TAG, "waitUntilBluetoothMicOpened : start");
        int count = 1;
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT)) {
            if(deviceType == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                count = 2;
            }
        }
        try {
            if (mMicOpenLatch == null) {
                mMicOpenLatch = CountDownLatchFactory.create(count);
            }
            // True only if the count reached zero within 3000 ms. The latch is cleared on every
            // path, so later broadcasts find null and are ignored; an interrupt returns false.
            boolean result = mMicOpenLatch.await(WAIT_BLUETOOTH_MIC_OPEN_CLOSE_DURATION, TimeUnit.MILLISECONDS);
            Log.i(TAG, "waitUntilBluetoothMicOpened : end");
            mMicOpenLatch = null;
            return result;
        } catch (InterruptedException ignored) {
            mMicOpenLatch = null;
        }
        return false;
    }

    /**
     * Always creates a new latch: 2 counts for a BLE headset regardless of the feature, otherwise
     * 1. It returns true only if the close events arrive within 3000 ms.
     */
    private boolean waitUntilBluetoothMicClosed(int deviceType) {
        Log.i(TAG, "waitUntilBluetoothMicClosed : start");
        int count = 1;
        if(deviceType == AudioDeviceInfo.TYPE_BLE_HEADSET) {
            count = 2;
        }
        try {
            mMicCloseLatch = CountDownLatchFactory.create(count);
            boolean result = mMicCloseLatch.await(WAIT_BLUETOOTH_MIC_OPEN_CLOSE_DURATION, TimeUnit.MILLISECONDS);
            Log.i(TAG, "waitUntilBluetoothMicClosed : end");
            mMicCloseLatch = null;
            return result;
        } catch (InterruptedException ignored) {
        }
        return false;
    }

    /**
     * Blocks the caller for up to 3 seconds. A mic already reported open returns true at once;
     * types other than SCO and BLE headset return false.
     */
    public boolean openBluetoothMic(AudioDeviceInfo audioDeviceInfo) {
        switch (audioDeviceInfo.getType()) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                if (mBluetoothScoService.isOpened(audioDeviceInfo.getAddress())) {
                    Log.w(TAG, "openBluetoothMic : bluetooth sco mic is already opened");
                    return true;
                }
                // The latch is created before openMic so that a fast AUDIO_CONNECTED broadcast is
                // counted. If openMic fails, the latch is cleared so that handlers do not count
                // down a latch nobody awaits.
                mMicOpenLatch = CountDownLatchFactory.create(1);
                if (!mBluetoothScoService.openMic(audioDeviceInfo)) {
                    mMicOpenLatch = null;
                    Log.w(TAG, "openBluetoothMic fail : failed to open bluetooth sco mic");
                    return false;
                }
                if (!waitUntilBluetoothMicOpened(audioDeviceInfo.getType())) {
                    Log.w(TAG, "openBluetoothMic fail : timeout to open bluetooth sco mic");
                    return false;
                }
                break;
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                if (mBluetoothLeService.isOpened(audioDeviceInfo.getAddress())) {
                    Log.w(TAG, "openBluetoothMic : bluetooth le mic is already opened");
                    return true;
                }
                // The LE path makes no request of its own; it only waits for the LE broadcasts to
                // count the latch down.
                if (!waitUntilBluetoothMicOpened(audioDeviceInfo.getType())) {
                    Log.w(TAG, "openBluetoothMic fail : timeout to open bluetooth le mic");
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Only SCO mics are closed. The wait runs only when closeMic returns true, and its result is
     * ignored, so this returns after the close event or after 3 seconds.
     */
    public void closeBluetoothMic(AudioDeviceInfo audioDeviceInfo) {
        if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
            if (mBluetoothScoService.closeMic()) {
                waitUntilBluetoothMicClosed(audioDeviceInfo.getType());
            }
        }
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * The thread and handler are created before the services start, because
     * onBluetoothServiceConnected ignores callbacks while mHandler is null.
     */
    public void start() {
        mHandlerThread = HandlerThreadFactory.create("BluetoothServiceControllerHandler");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        startBluetoothService();
        mIsStarted = true;
    }

    /**
     * Unregistering throws IllegalArgumentException if no profile ever connected; it is logged and
     * stop continues.
     */
    public void stop() {
        mIsStarted = false;
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mReceiver isn't registered : " + e.getMessage());
        }
        stopBluetoothService();
        // Pending notifications are removed first, so quitSafely has nothing left to run. Joining
        // means no handler work remains once stop returns.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "stop : " + e.getMessage());
            }
            // With the handler null, late service-connected callbacks register no receiver and
            // notify no one.
            mHandlerThread = null;
            mHandler = null;
        }
    }

    /**
     * Starts only services that are not yet connected and creates no handler. If no handler
     * exists, their connection callbacks register nothing and notify no one.
     */
    public void startServiceOnly() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC) && !mBluetoothLeService.isServiceConnected()) {
            mBluetoothLeService.start();
        }

        if (!mBluetoothScoService.isServiceConnected()) {
            mBluetoothScoService.start();
        }
    }

    /**
     * False whenever the LE service is not connected; otherwise the LE service decides by address.
     */
    public boolean isBluetoothLeMicAvailable(String deviceAddress) {
        if (!mBluetoothLeService.isServiceConnected()) {
            Log.w(TAG, "isBluetoothLeMicAvailable false : service is not connected");
            return false;
        }
        return mBluetoothLeService.isAvailable(deviceAddress);
    }

    /**
     * Only SCO devices are checked, needing both a connected service and an accepted address;
     * every other type counts as valid.
     */
    public boolean isValidDevice(AudioDeviceInfo audioDeviceInfo) {
        if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
            return mBluetoothScoService.isServiceConnected() && mBluetoothScoService.isAvailable(audioDeviceInfo.getAddress());
        }
        return true;
    }

    /**
     * The receiver is registered before the notification is posted, so by the time the listener
     * reacts, this profile's broadcasts are already being delivered.
     */
    @Override
    public void onBluetoothServiceConnected(int profile) {
        DebugLogger.logWithValue(profile, "onBluetoothServiceConnected profile : ", TAG);
        if (mHandler != null) {
            registerIntentFilters(profile);
            mHandler.post(() -> notifyServiceConnected(profile));
        }
    }

    /**
     * True only when both services are connected; this class starts the LE service only when the
     * 360 Bluetooth mic feature is enabled.
     */
    public boolean isBluetoothServiceConnected() {
        return mBluetoothScoService.isServiceConnected() && mBluetoothLeService.isServiceConnected();
    }

    /**
     * Replaces both services and the thread and handler; setting a handler here lets
     * onBluetoothServiceConnected register receivers without start.
     */
    public void injectMock(BluetoothLeService bluetoothLeService,
                           BluetoothScoService bluetoothScoService,
                           Handler handler,
                           HandlerThread handlerThread) {
        mBluetoothLeService = bluetoothLeService;
        mBluetoothScoService = bluetoothScoService;
        mHandler = handler;
        mHandlerThread = handlerThread;
    }
}
