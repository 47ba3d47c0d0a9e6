package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.audio.AudioInputController;

import app.feature2.CameraFeature;

import feature.FeatureChecker;

import app.camera.ui.CameraBroadcastReceiver;

import app.camera2.AudioUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BluetoothServiceController {
    public final ScoService scoService;
    public final LeAudioService leAudioService;
    public AudioInputController listener;
    public final Context context;
    public boolean started;
    public Handler handler;
    public HandlerThread handlerThread;
    public final CameraBroadcastReceiver receiver = new CameraBroadcastReceiver(this, 13);
    public CountDownLatch micCloseLatch;
    public CountDownLatch micOpenLatch;

    public BluetoothServiceController(Context context, AudioInputController listener) {
        this.context = context;
        this.listener = listener;

        /* SCO */
        ScoService scoService = new ScoService(context, this);
        scoService.profileType = 1;
        this.scoService = scoService;

        /* LE */
        LeAudioService leAudioService = new LeAudioService(context, this);
        leAudioService.profileType = 22;
        this.leAudioService = leAudioService;
    }

    public final void waitForMicClosed(AudioDeviceInfo audioDeviceInfo) {
        if (audioDeviceInfo.getType() == 7 && scoService.closeMic()) {
            int type = audioDeviceInfo.getType();
            Log.i("BluetoothServiceController", "waitUntilBluetoothMicClosed : start");
            try {
                (micCloseLatch = new CountDownLatch(type == 26 ? 2 : 1)).await(3000L, TimeUnit.MILLISECONDS);
                Log.i("BluetoothServiceController", "waitUntilBluetoothMicClosed : end");
                micCloseLatch = null;
            } catch (InterruptedException e) {
                // interrupted: stop waiting
            }
        }
    }

    public final boolean hasMicMetadata(String address) {
        BluetoothDevice bluetoothDevice = ((BluetoothManager) this.context.getSystemService("bluetooth")).getAdapter().getRemoteDevice(address);
        byte[] metadata = bluetoothDevice.semGetMetadata(new byte[]{6, 2, 7, 2});
        return metadata != null && AudioUtil.isWearing(metadata);
    }

    public final boolean isBluetoothLeMicAvailable(String address) {
        if (leAudioService.isConnected()) {
            return leAudioService.isDeviceAvailable(address);
        } else {
            Log.w("BluetoothServiceController", "isBluetoothLeMicAvailable false : service is not connected");
            return false;
        }
    }

    public final void start() {
        handlerThread = new HandlerThread("BluetoothServiceControllerHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            leAudioService.connect();
        }
        scoService.connect();
        started = true;
    }

    public final void stop() {
        started = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.w("BluetoothServiceController", "mReceiver isn't registered : " + e.getMessage());
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            Log.i("BluetoothService", "stop");
            leAudioService.disconnect();
            leAudioService.controller = null;
        }
        scoService.closeMic();
        scoService.device = null;
        Log.i("BluetoothService", "stop");
        scoService.disconnect();
        scoService.controller = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                Log.e("BluetoothServiceController", "stop : " + e.getMessage());
            }
            handlerThread = null;
            handler = null;
        }

        listener = null;
    }

    public final boolean waitForMicOpened(int profile) {
        Log.i("BluetoothServiceController", "waitUntilBluetoothMicOpened : start");
        try {
            int numberOfMicOpenSignal = !FeatureChecker.getBoolean(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT) && profile == 26 ? 2 : 1;
            micOpenLatch = new CountDownLatch(numberOfMicOpenSignal);
            boolean await = micOpenLatch.await(3000L, TimeUnit.MILLISECONDS);
            Log.i("BluetoothServiceController", "waitUntilBluetoothMicOpened : end");
            micOpenLatch = null;
            return await;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
