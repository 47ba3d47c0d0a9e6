/*
 * Runs the camera's watch remote control over Bluetooth mirroring, where the watch shows the
 * camera preview on a presentation display. start() first settles any running capture or
 * recording, then sends the source handler a connect message carrying the chosen bonded device.
 * When that connection reports a new display, initBluetoothPresentation finds the matching
 * presentation display on the UI thread, and connectWatchDisplay attaches the extra preview to it.
 * mIsMirroringCompleted is shared by these paths and holds back current-state notifications until
 * the display link is ready. Camera events are routed to handlers keyed by event id, and stop()
 * undoes start() and clears the flags.
 */
package com.sec.android.app.camera.watch;

import mirror.source.SourceHandler;

import connection.CustomCommand;
import connection.SppConnectionParams;
import connection.ClientCallback;

import logging.DebugLogger;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;
import android.view.Display;

import com.google.gson.JsonObject;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

class RemoteControllerWithBluetoothMirroring extends AbstractRemoteController implements PreviewManager.PreviewLayoutChangedListener, Engine.RequestQueueEmptyListener {
    private static final String TAG = "RemoteControllerWithBluetoothMirroring";
    /**
     * A bonded device that reports this service UUID counts as a watch candidate in
     * getConnectedWatchDevice.
     */
    private static final ParcelUuid UUID_GMS = ParcelUuid.fromString("5e8945b0-9525-11e3-a5e2-0800200c9a66");
    /**
     * Passed with the chosen device in the SppConnectionParams that the connect message carries.
     */
    private static final UUID SPP_MEDIA_UUID = UUID.fromString("bbe255c0-200a-11e0-ac64-0800200c9a66");

    private final int mCameraControllerAppVersion;
    private final PreviewDisplayManager mPreviewDisplayManager;
    /**
     * Null until startBluetoothMirroringService or injectMock sets it, then reused across
     * restarts, so code that starts or stops recording checks for null through Optional.
     */
    private SourceHandler mSourceHandler;
    /**
     * Cleared when the record message is sent; resetFlags sets it to true again, so the next
     * startPreviewCompleted after a restart sends that message again.
     */
    private boolean mIsNeedToStartBluetoothMirroringRecord = true;
    /**
     * Gates isNotifyCurrentStateAvailable. stop() sets it back to false, so after a restart state
     * notifications wait for the new display connection.
     */
    private boolean mIsMirroringCompleted = false;

    public RemoteControllerWithBluetoothMirroring(CameraContext cameraContext, Engine engine, ShootingActionProvider buttonPresenter, WatchServiceManager.WatchEventListener watchEventListener, PreviewDisplayManager previewDisplayManager, int mirroringAppVer) {
        super(cameraContext, engine, buttonPresenter, watchEventListener);
        mCameraControllerAppVersion = mirroringAppVer;
        // The mirroring type comes from the launching intent's extra; if the extra is absent, the
        // inherited value stays unchanged.
        Optional.ofNullable(mCameraContext.getActivity().getIntent().getStringExtra("mirroring_type")).ifPresent(this::setMirroringType);
        mPreviewDisplayManager = previewDisplayManager;
        mPreviewDisplayManager.setDisplayListener(new OrientationReadyListener(this, 0));
        // Camera events are routed by event id; CAMERA_ENTER_COMPLETED starts the mirroring record
        // only when a source handler already exists.
        mEventHandlerMap.put(CameraGenericEvent.EventId.CHANGE_EXTRA_SURFACE_LAYOUT, this::showExtraSurfaceLayout);
        mEventHandlerMap.put(CameraGenericEvent.EventId.CAMERA_ENTER_COMPLETED, this::startBluetoothMirroringRecord);
        mEventHandlerMap.put(CameraGenericEvent.EventId.CHANGE_PREVIEW_RATIO, previewDisplayManager::updateSeamlessRatioPreviewLayout);
        mEventHandlerMap.put(CameraGenericEvent.EventId.TAKE_PREVIEW_SNAPSHOT_REQUESTED, this::showPreviewSnapShot);
    }

    /**
     * Attaches the extra preview to the watch display, with the dismiss callback reporting that
     * the presentation is initialized. While capturing or recording, the flag is left for
     * handleCurrentModeStateBeforeConnecting or onEmpty to set. With a live preview the engine
     * reconnects at once; with no preview yet, mirroring is simply marked complete.
     */
    private void connectWatchDisplay(Display watchDisplay) {
        mPreviewDisplayManager.connectExtraPreviewToWatchDisplay(watchDisplay, this::onPresentationDialogDismissed);
        if (!mCameraContext.isCapturing() && !mCameraContext.isRecording()) {
            if (mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                setExtraSurfaceViewToFrameworkForMirroring();
            } else {
                mIsMirroringCompleted = true; // there was no preview yet, mirroring should be completed.
            }
        }
    }

    /**
     * Picks between the UUID match and the gear-connected device. A null connected device keeps
     * the candidate, which may be null. A null candidate takes the connected device. Otherwise the
     * connected device wins only when it is gear-connected and the candidate is not: candidate A
     * not connected and connected B connected gives B, while if both are connected, A is kept.
     */
    private BluetoothDevice getCandidateWatchDevice(BluetoothDevice candidateDevice, BluetoothDevice connectedDevice) {
        if ( connectedDevice != null ) {
            if (candidateDevice == null) {
                candidateDevice = connectedDevice;
                Log.i(TAG,"getCandidateWatchDevice : first candidate device is null" + connectedDevice.getName());
            } else {
                if ( !candidateDevice.semIsGearConnected() && connectedDevice.semIsGearConnected() ) {
                    Log.i(TAG,"getCandidateWatchDevice : first candidate device is not connected, found : " + candidateDevice.getName() + ", connected :" + connectedDevice.getName() );
                    candidateDevice = connectedDevice;
                }
            }
        }
        return candidateDevice;
    }

    /**
     * Scans the bonded devices once. An address match with the intent extra returns immediately.
     * Otherwise the last gear-connected device and the last device with UUID_GMS seen in iteration
     * order are passed to getCandidateWatchDevice.
     */
    private BluetoothDevice getConnectedWatchDevice() {
        String targetDeviceAddress = RequestHelper.getIntentStringExtra(mCameraContext, "connected_device");
        BluetoothDevice foundDevice = null;
        BluetoothDevice connectedDevice = null;
        for (BluetoothDevice device : getPairedDevices()) {
            // If the connected_device extra is missing, nothing matches, because
            // String.equals(null) returns false.
            if (device.getAddress().equals(targetDeviceAddress)) {
                Log.i(TAG,"getConnectedWatchDevice : device found " + device.getName() + ", address : "  + device.getAddress() + ", target address : " + targetDeviceAddress );
                return device;
            }
            if (device.semIsGearConnected()) {
                connectedDevice = device;
                Log.i(TAG,"getConnectedWatchDevice : gearConnected device found " + device.getName());
            }
            ParcelUuid[] uuids = device.getUuids();
            // A device with no cached UUIDs can still be chosen through the gear-connected path
            // above, but never as a UUID match.
            if (uuids == null) {
                Log.i(TAG, "getConnectedWatchDevice : device " + device.getName() + ", Uuid is null");
                continue;
            }
            for (ParcelUuid uuid : uuids) {
                if (uuid.equals(UUID_GMS)) {
                    foundDevice = device;
                    Log.i(TAG,"getConnectedWatchDevice : watch device found : " + device.getName() );
                }
            }
        }

        return getCandidateWatchDevice(foundDevice, connectedDevice);
    }

    private Set<BluetoothDevice> getPairedDevices() {
        return ((BluetoothManager) mCameraContext.getActivity().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBondedDevices();
    }

    /**
     * Runs only if the preview manager allows the connection, and only for presentation displays
     * whose name is LiteSmartMirroring and whose id equals the id reported by the connection
     * callback.
     */
    private void initBluetoothPresentation(int displayId) {
        if (mPreviewDisplayManager.isAvailableConnectCameraPreviewToWatchDisplay()) {
            for (Display display : ((DisplayManager) mCameraContext.getActivity().getSystemService(Context.DISPLAY_SERVICE))
                    .getDisplays("android.hardware.display.category.PRESENTATION")) {
                Log.i(TAG, "initBluetoothPresentation : display name : " + display.getName() + ", id : " + display.getDisplayId());
                if ("LiteSmartMirroring".equals(display.getName()) && displayId == display.getDisplayId()) {
                    connectWatchDisplay(display);
                }
            }
        }
    }

    /**
     * Set as the presentation's dismiss listener, so closing the watch dialog reports the
     * presentation as initialized.
     */
    private void onPresentationDialogDismissed(DialogInterface dialogInterface) {
        notifyPresentationInitialized();
    }

    private void setMirroringType(String mirroringType) {
        mMirroringType = mirroringType;
    }

    private void showExtraSurfaceLayout() {
        mPreviewDisplayManager.changeExtraSurfaceLayout(true);
    }

    private void showPreviewSnapShot() {
        mPreviewDisplayManager.changePreviewSnapShotVisibility(true);
    }

    /**
     * Clears the flag before sending message 2, so startPreviewCompleted does not send it again
     * until resetFlags runs.
     */
    private void startRecordWithSourceHandler(SourceHandler sourceHandler) {
        Log.i(TAG, "startBluetoothMirroringRecord");
        mIsNeedToStartBluetoothMirroringRecord = false;
        sourceHandler.handler.sendEmptyMessage(2);
    }
    /**
     * Package-private factory, called only when no source handler exists yet.
     */
    SourceHandler createSourceHandler() {
        return new SourceHandler(mCameraContext.getContext());
    }

    /**
     * Only an active recording is stopped, through the same button path a watch command uses; a
     * capture in progress triggers nothing here.
     */
    private void makeIdleStateForPreviewConnect() {
        if (mCameraContext.isRecording()) {
            mShootingActionProvider.performRecordStopButtonClick(CameraContext.InputType.WATCH_COMMAND);
        }
    }

    /**
     * Marks mirroring complete before the engine reconnects, so current-state notifications are
     * allowed from here on.
     */
    private void setExtraSurfaceViewToFrameworkForMirroring() {
        Log.i(TAG,"setExtraSurfaceViewToFrameworkForMirroring");
        mIsMirroringCompleted = true;
        mEngine.reconnectMaker();
    }

    private void startBluetoothMirroringRecord() {
        Optional.ofNullable(mSourceHandler).ifPresent(this::startRecordWithSourceHandler);
    }

    /**
     * Ensures a source handler exists, builds connection parameters for the device from
     * getConnectedWatchDevice, attaches the callback, and posts the connect message.
     */
    private void startBluetoothMirroringService() {
        Log.i(TAG, "startBluetoothMirroringService");
        mSourceHandler = Optional.ofNullable(mSourceHandler).orElseGet(this::createSourceHandler);
        SppConnectionParams sppConnectionParams = new SppConnectionParams(getConnectedWatchDevice(), SPP_MEDIA_UUID);
        ClientCallback clientCallback = new ClientCallback() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");
            }

            @Override
            public void onCustomCommandReceived(CustomCommand customCommand) {
                Log.i(TAG, "onCustomCommandReceived");
            }

            @Override
            public void onDisconnected() {
                Log.i(TAG, "onDisconnected");
            }

            @Override
            public void onDisplayAdded(int displayId) {
                DebugLogger.logWithInt(displayId, "displayAdded : ", TAG);
                // Display lookup and presentation setup run on the activity's UI thread through
                // runOnUiThread.
                mCameraContext.getActivity().runOnUiThread(() -> handleDisplayAdded(displayId));
            }

            private void handleDisplayAdded(int displayId) {
                initBluetoothPresentation(displayId);
            }

            public void onError(int error) {
                androidx.compose.ui.text.input.a_2.logErrorWithInt(error, "onError ", TAG);
            }
        };
        // A fixed build timestamp that is formatted only for the start log line.
        Date buildTime = new Date(1762935509547L);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.KOREAN);
        DebugLogger.log("Start, LiteMirroringAgent BuildTime = ", dateFormat.format(buildTime), mSourceHandler.tag);
        // The callback is attached before the connect message is posted, so it is in place when
        // the handler processes that message.
        mSourceHandler.clientCallback = clientCallback;
        // message 0 asks the source handler to connect with the given parameters
        Handler handler = mSourceHandler.handler;
        Message message = new Message();
        message.what = 0;
        message.obj = sppConnectionParams;
        handler.sendMessage(message);
    }

    @Override
    public void handleCurrentModeStateBeforeConnecting() {
        if (!mCameraContext.isRecording() && !mCameraContext.isCapturing()) {
            return;
        }
        Log.i(TAG,"handleCurrentModeStateBeforeConnecting : " + (mCameraContext.isRecording() ? "recording" : "capturing") );

        if(mCameraContext.getShootingModeFeature().isWatchSupported()) {
            makeIdleStateForPreviewConnect();
            mIsNeedToWaitIdleStateForConnectWithoutRestart = true;
            mEngine.registerRequestQueueEmptyListener(this);
        }
        else {
            mIsMirroringCompleted = true;
            notifyCurrentState();
        }
    }

    /**
     * Test hook that swaps in a source handler and marks mirroring complete, so state
     * notifications are not held back.
     */
    public void injectMock(SourceHandler sourceHandler, CameraControlService cameraControlService) {
        super.injectMock(cameraControlService);
        this.mSourceHandler = sourceHandler;
        mIsMirroringCompleted = true;
    }

    @Override
    public boolean isNotifyCurrentStateAvailable() {
        return isNotifyAvailable(false)
                && mIsMirroringCompleted;
    }

    @Override
    public void notifyCameraConnected() {
        // If the watch presentation is already showing when the camera connects, the
        // presentation-initialized notice is sent now.
        super.notifyCameraConnected();
        if (mPreviewDisplayManager.isPresentationDialogShowing()) {
            notifyPresentationInitialized();
        }
    }

    @Override
    public void notifyRecordingStopped() {
        super.notifyRecordingStopped();
        // Hides the extra surface layout that the CHANGE_EXTRA_SURFACE_LAYOUT event showed.
        mPreviewDisplayManager.changeExtraSurfaceLayout(false);
    }

    @Override
    public void onEmpty() {
        if(mIsNeedToWaitIdleStateForConnectWithoutRestart) {
            if (mCameraContext != null && !mCameraContext.isShootingModeActivated()) {
                Log.v(TAG, "onEmpty, shooting mode is not activated");
                return;
            }

            if (!mEngine.isRequestQueueEmpty()) {
                Log.v(TAG, "onEmpty, request queue is not empty");
                return;
            }
            Log.v(TAG, "onEmpty, success");
            mIsNeedToWaitIdleStateForConnectWithoutRestart = false;
            setExtraSurfaceViewToFrameworkForMirroring();
            notifyCameraConnected();
            mEngine.unregisterRequestQueueEmptyListener(this);
        }
    }

    @Override
    public void onPostPictureProcessingCompleted() {
    }

    @Override
    public void onPreviewLayoutChanged() {
        Log.v(TAG, "onPreviewLayoutChanged");
        // Each preview layout change is pushed to the watch as preview state.
        notifyPreviewState();
    }

    @Override
    public void registerListener() {
        super.registerListener();
        // The preview display manager follows orientation events; the matching unregister is in
        // unregisterListener.
        CameraOrientationEventManager.getInstance().registerListener(mPreviewDisplayManager);
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
    }

    @Override
    public void resetFlags() {
        super.resetFlags();
        mIsNeedToStartBluetoothMirroringRecord = true;
    }

    @Override
    public void start() {
        Log.i(TAG,"start");
        // Drops a pending delayed start, so a queued start does not run after this one.
        if(mHandler.hasCallbacks(mStartConnectRunnable)) {
            mHandler.removeCallbacks(mStartConnectRunnable);
        }
        // With a non-secure camera and a locked keyguard, this call only requests keyguard
        // dismissal and connects nothing.
        if(!mCameraSettings.isSecureCamera() && Util.isKeyguardLocked(mCameraContext.getApplicationContext())) {
            Util.requestDismissKeyguard(mCameraContext.getActivity(), new AbstractRemoteController.KeyguardDismissCustomCallback(mCameraContext));
            return;
        }

        handleCurrentModeStateBeforeConnecting();
        startBluetoothMirroringService();
        bindService();
        registerReceiver();
        mCameraSettings.set(CameraSettings.Key.WATCH_MODE, 1);
    }

    @Override
    public void startPreviewCompleted() {
        Log.i(TAG, "startPreviewCompleted");
        if (mIsNeedToStartBluetoothMirroringRecord) {
            startBluetoothMirroringRecord();
        }
        notifyCurrentState();
        notifyZoomInfo();
        mPreviewDisplayManager.changeExtraSurfaceViewCoverVisibility(!mCameraContext.getShootingModeFeature().isWatchSupported());
        mPreviewDisplayManager.changePreviewSnapShotVisibility(false);
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop - E");
        Optional.ofNullable(mSourceHandler).ifPresent(SourceHandler::stop);
        unregisterReceiver();
        unbindService();
        mHandler.removeCallbacksAndMessages(null);
        resetFlags();
        mIsMirroringCompleted = false;
        mPreviewDisplayManager.disconnectExtraPreviewFromWatchDisplay();
        mCameraSettings.set(CameraSettings.Key.WATCH_MODE, 0);
        Log.d(TAG, "stop - X");
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        CameraOrientationEventManager.getInstance().unregisterListener(mPreviewDisplayManager);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();
        if (mIsNeedToWaitIdleStateForConnectWithoutRestart) {
            mEngine.unregisterRequestQueueEmptyListener(this);
        }
    }

    @Override
    public void updateCurrentState(JsonObject currentState) {
        // Only the orientation is added here, taken from the preview display manager.
        currentState.addProperty("orientation", mPreviewDisplayManager.getOrientation());
    }
}
