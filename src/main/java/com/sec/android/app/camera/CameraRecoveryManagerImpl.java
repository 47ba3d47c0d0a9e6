/*
 * Tracks recovery after a camera device error through the states NORMAL, DEVICE_ERROR, RECOVERING
 * and RECOVERED, and picks a fallback lens. A first error in NORMAL moves to DEVICE_ERROR, saves a
 * preference flag and shows the restricted-mode dialog. startRecoveryMode then registers
 * listeners, chooses a fallback camera id and restarts the camera. When CAMERA_ENTER_COMPLETED
 * arrives while RECOVERING, the state becomes RECOVERED and the camera id is reported.
 * mIsRecoverable gates zoom and shooting-mode requests: every error clears it, and a 2-second
 * timer or a completed enter sets it again.
 */
package com.sec.android.app.camera;

import logging.DebugLogger;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.EnumSet;
import java.util.concurrent.CopyOnWriteArrayList;

class CameraRecoveryManagerImpl implements CameraRecoveryManager, CameraGenericEvent.EventListener,
        CameraContext.CameraDeviceErrorEventListener, CameraSettings.ShootingModeChangedListener {
    private static final String TAG = "CameraRecoveryManager";
    private static final String PREF_KEY_NEED_TO_RESET_LENS_TYPE = "need_to_reset_lens_type";
    /**
     * Delay in milliseconds between retries while mIsRecoverable is false, used by
     * notifyCameraDeviceError and changeShootingMode.
     */
    private static final int DELAY_WAIT_CAMERA_AVAILABLE_DURATION = 200;
    /**
     * Delay in milliseconds after the current camera reports available before recoverable is set
     * back to true and the translate list is re-enabled.
     */
    private static final int DELAY_ENABLE_TRANSLATION_SHOOTING_MODE_LIST_DURATION = 2000;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private final CameraRecoveryManager.CameraRecoveryEventListener mCameraRecoveryEventListener;
    /**
     * Only CAMERA_ENTER_COMPLETED is subscribed; it signals that a recovery restart has finished.
     */
    private final EnumSet<CameraGenericEvent.EventId> mGenericEventEnumSet = EnumSet.of(CameraGenericEvent.EventId.CAMERA_ENTER_COMPLETED);

    private State mCurrentState = State.NORMAL;
    private CameraId mRecoveryCameraId = null;
    /**
     * Starts true. It stays false from a device error until the availability timer or a completed
     * enter in RECOVERING sets it again.
     */
    private boolean mIsRecoverable = true;
    /**
     * A copy-on-write list lets listeners be added or removed while changeState iterates over
     * them.
     */
    private final CopyOnWriteArrayList<RecoveryStateChangeListener> mListenerMap = new CopyOnWriteArrayList<>();
    private final Runnable mNotifyCameraDeviceErrorRunnable = this::notifyCameraDeviceError;
    private final Runnable mSetRecoverableRunnable = this::enableRecoverable;
    /**
     * Tags every delayed changeShootingMode retry so that clear can remove all of them with one
     * call.
     */
    private final Object mChangeShootingModeToken = new Object();
    private final CamDeviceManager.AvailabilityCallback mAvailabilityCallback = new CamDeviceManager.AvailabilityCallback() {
        @Override
        public void cameraAvailable(String cameraId) {
            Log.d(TAG, "onCameraAvailable: " + cameraId + ", currentCameraId:" + mCameraSettings.getCameraId() + "(" + CameraId.getDeviceId(mCameraSettings.getCameraId()) + ")");
            // Only the device matching the current camera's device id counts; availability of
            // other devices is just logged.
            if (Integer.parseInt(cameraId) == CameraId.getDeviceId(mCameraSettings.getCameraId())) {
                Log.d(TAG, "onCameraAvailable: RecoveryMode is Available");
                setRecoverableByTimer();
                // The pending recovery id is reported only in DEVICE_ERROR with an activated
                // shooting mode; otherwise the timer alone is restarted.
                if (isCurrentState(State.DEVICE_ERROR) && mCameraContext.isShootingModeActivated()) {
                    mCameraRecoveryEventListener.onCameraInfoAvailable(mRecoveryCameraId);
                }
            }
        }

        @Override
        public void cameraUnavailable(String cameraId) {
            Log.d(TAG, "onCameraUnavailable: " + cameraId);
        }
    };

    public CameraRecoveryManagerImpl(final CameraContext context,
                                     final Engine engine,
                                     final CameraRecoveryManager.CameraRecoveryEventListener cameraRecoveryEventListener) {
        mCameraContext = context;
        mEngine = engine;
        mCameraSettings = context.getCameraSettings();
        mCameraRecoveryEventListener = cameraRecoveryEventListener;
    }

    private void changeState(final State state) {
        Log.i(TAG, "changeState: " + mCurrentState.name() + " -> " + state.name());
        final State prevState = mCurrentState;
        // A change to the same state is dropped, so listeners see only real transitions, each with
        // its previous state.
        if (prevState != state) {
            mCurrentState = state;
            mListenerMap.forEach(listener -> notifyRecoveryStateChanged(prevState, state, listener));
        }
    }

    // Next lens to try when the current one fails
    private CameraId findRecoveryCameraId(CameraId cameraId) {
        // The back lenses form one cycle: BACK, BACK_TELE, BACK_SECOND_TELE, BACK_WIDE, then BACK
        // again. The back portrait ids form a second cycle. FRONT_DUAL_PORTRAIT falls to FRONT,
        // while FRONT, CUSTOM_MULTI and any unlisted id map to themselves.
        switch (cameraId) {
            case BACK_TELE_DUAL_PORTRAIT:
                cameraId = CameraId.BACK_SECOND_TELE_DUAL_PORTRAIT;
                break;
            case BACK_SECOND_TELE:
                cameraId = CameraId.BACK_WIDE;
                break;
            case BACK_SECOND_TELE_DUAL_PORTRAIT:
                cameraId = CameraId.BACK_NORMAL_DUAL_PORTRAIT;
                break;
            case BACK_TELE:
                cameraId = CameraId.BACK_SECOND_TELE;
                break;
            case BACK_WIDE:
                cameraId = CameraId.BACK;
                break;
            case BACK_NORMAL_DUAL_PORTRAIT:
                cameraId = CameraId.BACK_TELE_DUAL_PORTRAIT;
                break;
            case BACK:
                cameraId = CameraId.BACK_TELE;
                break;
            case FRONT_DUAL_PORTRAIT:
                cameraId = CameraId.FRONT;
                break;
            case FRONT:
            case CUSTOM_MULTI:
            default:
                break;
        }
        return cameraId;
    }

    private void handleDeviceErrorInRecoveryMode() {
        // Cancels a pending recoverable timer, so the flag stays false while this new error is
        // handled.
        mCameraContext.getMainHandler().removeCallbacks(mSetRecoverableRunnable);
        Toast.makeText(mCameraContext.getContext(), AppResources.string.can_not_use_this_lens, Toast.LENGTH_LONG).show();
        // Only a failure during or after a recovery attempt returns to DEVICE_ERROR and is
        // reported. An error while already in DEVICE_ERROR only shows the toast.
        if (isCurrentState(State.RECOVERING) || isCurrentState(State.RECOVERED)) {
            changeState(State.DEVICE_ERROR);
            notifyCameraDeviceError();
        }
    }

    private void handleFirstDeviceError() {
        changeState(State.DEVICE_ERROR);
        // This saved flag makes init reset the normal-mode back lens type on the next start.
        SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), PREF_KEY_NEED_TO_RESET_LENS_TYPE, true);
        mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.USE_RESTRICTED_MODE_DLG);
    }

    private static void notifyRecoveryStateChanged(final State prevState,
                                                   final State state,
                                                   final RecoveryStateChangeListener listener) {
        listener.onRecoveryStateChanged(prevState, state);
    }

    private void enableRecoverable() {
        setRecoverable(true);
    }

    private void notifyCameraDeviceError() {
        Log.d(TAG, "notifyCameraDeviceError : " + mIsRecoverable);
        if (!mIsRecoverable) {
            // While not recoverable, the notification is re-posted every 200 ms, replacing any
            // earlier pending post, until the flag turns true.
            if (mCameraContext.getMainHandler().hasCallbacks(mNotifyCameraDeviceErrorRunnable)) {
                mCameraContext.getMainHandler().removeCallbacks(mNotifyCameraDeviceErrorRunnable);
            }
            mCameraContext.getMainHandler().postDelayed(mNotifyCameraDeviceErrorRunnable, DELAY_WAIT_CAMERA_AVAILABLE_DURATION);
            return;
        }
        mCameraRecoveryEventListener.onCameraDeviceError();
        // Passing null reports that no recovery camera id is offered with this error.
        mCameraRecoveryEventListener.onCameraInfoAvailable(null);
    }

    private void resetLensTypeForNormalModeInRecoveryMode() {
        // Checks the stored back lens type for shooting mode 28 against what that mode supports,
        // and falls back to 0 when the stored type is unsupported.
        int shootingMode = 28;
        CameraSettings.Key key = CameraShootingMode.getBackCameraLensKey(shootingMode);
        int lensType = mCameraSettings.get(key);
        if (!CameraShootingMode.isBackLensTypeSupported(shootingMode, lensType, false)) {
            Log.i(TAG, "resetLensTypeForNormalModeInRecoveryMode : " + key + ", lensType : " + lensType);
            mCameraSettings.set(key, 0);
        }
    }

    private void setRecoverable(final boolean recoverable) {
        mIsRecoverable = recoverable;
        // The flag and the shortcut's translate list are always switched together, so the list is
        // usable only while recovery requests are accepted.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().enableTranslateList(recoverable);
    }

    private void setRecoverableByTimer() {
        // Each availability report restarts the 2-second window instead of queuing another
        // runnable.
        if (mCameraContext.getMainHandler().hasCallbacks(mSetRecoverableRunnable)) {
            mCameraContext.getMainHandler().removeCallbacks(mSetRecoverableRunnable);
        }
        mCameraContext.getMainHandler().postDelayed(mSetRecoverableRunnable,
                DELAY_ENABLE_TRANSLATION_SHOOTING_MODE_LIST_DURATION);
    }

    @Override
    public void changeShootingMode(int mode, boolean subMode) {
        // While not recoverable, the request is retried every 200 ms with the same arguments under
        // the shared token. Once recoverable, recovery state is prepared before the mode changes.
        if (!mIsRecoverable) {
            mCameraContext.getMainHandler().postDelayed(() -> changeShootingMode(mode, subMode),
                    mChangeShootingModeToken, DELAY_WAIT_CAMERA_AVAILABLE_DURATION);
            return;
        }
        prepareRecovery();
        mCameraContext.changeShootingModeInRecoveryMode(mode, subMode);
    }

    @Override
    public void clear() {
        changeState(State.NORMAL);
        // Undoes the registrations made by startRecoveryMode.
        mCameraContext.unregisterGenericEventListener(mGenericEventEnumSet, this);
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        // Drops all pending runnables so none fires after clear.
        mCameraContext.getMainHandler().removeCallbacks(mNotifyCameraDeviceErrorRunnable);
        mCameraContext.getMainHandler().removeCallbacks(mSetRecoverableRunnable);
        mCameraContext.getMainHandler().removeCallbacksAndMessages(mChangeShootingModeToken);
    }

    @Override
    public CamDeviceManager.AvailabilityCallback getAvailabilityCallback() {
        return mAvailabilityCallback;
    }

    @Override
    public CameraId getRecoveryCameraId() {
        return mRecoveryCameraId;
    }

    @Override
    public void handleZoomSelect(CommandId commandId) {
        Log.i(TAG, "handleZoomSelect : commandId=" + commandId.name());
        ZoomManager zoomManager;
        // Zoom requests are dropped, not queued, while not recoverable.
        if (mIsRecoverable) {
            zoomManager = mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager();
        } else {
            Log.i(TAG, "handleZoomSelect : return recovery mode is not available");
            return;
        }

        // Lens commands go through switchCamera. Normal-lens commands only animate the zoom when
        // already on BACK, and X100 always animates. Any other command throws.
        switch (commandId) {
            case BACK_CAMERA_ZOOM_TELE:
                switchCamera(CameraId.BACK_TELE);
                break;
            case BACK_CAMERA_ZOOM_WIDE:
                switchCamera(CameraId.BACK_WIDE);
                break;
            case BACK_CAMERA_ZOOM_NORMAL:
            case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL:
                if (mCameraSettings.getCameraId() == CameraId.BACK) {
                    zoomManager.startZoomTransition(commandId);
                } else {
                    mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
                    switchCamera(CameraId.BACK);
                }
                break;
            case BACK_CAMERA_ZOOM_NORMAL_X2:
            case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2:
                if (mCameraSettings.getCameraId() == CameraId.BACK) {
                    zoomManager.startZoomTransition(commandId);
                } else {
                    switchCamera(CameraId.BACK);
                }
                break;
            case BACK_CAMERA_ZOOM_SECOND_TELE:
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
                switchCamera(CameraId.BACK_SECOND_TELE);
                break;
            case BACK_CAMERA_ZOOM_X100:
                zoomManager.startZoomTransition(commandId);
                break;
            default:
                throw new IllegalArgumentException("Not supported zoom transition commandId : " + commandId.name());
        }
    }

    @Override
    public void init() {
        // Reads the flag saved on a first device error; the default of false means nothing is
        // reset.
        boolean isNeedToReset = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                PREF_KEY_NEED_TO_RESET_LENS_TYPE, false);
        if (isNeedToReset) {
            resetLensTypeForNormalModeInRecoveryMode();
        }
    }

    @Override
    public boolean isCurrentState(State state) {
        return mCurrentState.equals(state);
    }

    @Override
    public boolean isRecoverable() {
        return mIsRecoverable;
    }

    @Override
    public boolean isRecoveryCameraIdAvailable() {
        return mRecoveryCameraId != null;
    }

    @Override
    public void onCameraDeviceError() {
        // Every error first blocks recovery requests and hides the preview surface, then branches
        // on whether this is the first error.
        setRecoverable(false);
        mCameraContext.getPreviewManager().changeSurfaceVisibility(View.INVISIBLE);
        if (isCurrentState(State.NORMAL)) {
            handleFirstDeviceError();
        } else {
            handleDeviceErrorInRecoveryMode();
        }
    }

    @Override
    public void onGenericEvent(final CameraGenericEvent.EventId eventId) {
        Log.i(TAG, "onGenericEvent : " + eventId);
        if (eventId == CameraGenericEvent.EventId.CAMERA_ENTER_COMPLETED) {
            // A completed enter counts only after a recovery restart. It cancels the timer,
            // re-enables recovery at once, reports the recovered camera id and then clears that
            // id.
            if (isCurrentState(State.RECOVERING)) {
                changeState(State.RECOVERED);
                mCameraContext.getMainHandler().removeCallbacks(mSetRecoverableRunnable);
                setRecoverable(true);
                mCameraRecoveryEventListener.onCameraInfoAvailable(mRecoveryCameraId);
                resetRecoveryCameraId();
            }
        }
    }

    @Override
    public void onShootingModeChanged(int mode, int cameraFacing, boolean isSubMode) {
        CameraSettings.Key key;
        // Any mode change resets the lens type for that facing to 0: facing 1 uses the front key,
        // and any other value uses the back key for the mode.
        if (cameraFacing == 1) {
            key = CameraSettings.Key.FRONT_CAMERA_LENS_TYPE;
        } else {
            key = CameraShootingMode.getBackCameraLensKey(mode);
        }
        mCameraSettings.set(key, 0);
    }

    /**
     * Clears the pending id before entering RECOVERING; callers set a new id afterwards when they
     * have one.
     */
    public void prepareRecovery() {
        resetRecoveryCameraId();
        changeState(State.RECOVERING);
    }

    @Override
    public void registerListener(final RecoveryStateChangeListener listener) {
        mListenerMap.add(listener);
    }

    public void resetRecoveryCameraId() {
        Log.d(TAG, "resetRecoveryCameraId");
        mRecoveryCameraId = null;
    }

    public void setRecoveryCameraId(final CameraId id) {
        mRecoveryCameraId = id;
    }

    @Override
    public void startRecoveryMode() {
        // The state is set to DEVICE_ERROR first, then prepareRecovery moves it to RECOVERING, so
        // a later CAMERA_ENTER_COMPLETED completes the recovery. The fallback id is stored before
        // the camera restarts.
        changeState(State.DEVICE_ERROR);
        mCameraContext.registerGenericEventListener(mGenericEventEnumSet, this);
        mCameraSettings.registerShootingModeChangedListener(this);
        prepareRecovery();
        setRecoveryCameraId(getRecoveryCameraId(mCameraContext.getCameraSettings().getCameraId()));
        mCameraContext.restartCameraForRecoveryMode();
    }

    @Override
    public void stop() {
        // The activity is finished only if the restricted-mode dialog is still showing at stop.
        if (mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.USE_RESTRICTED_MODE_DLG)) {
            mCameraContext.getActivity().finish();
        }
    }

    @Override
    public void switchCamera(CameraId id) {
        Log.i(TAG, "switchCamera : " + id);
        // Zoom is reset to the target camera's minimum level on both paths below.
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mEngine.getMinZoomLevel(id));
        // In DEVICE_ERROR the switch becomes a fresh recovery attempt through a restart. Otherwise
        // the engine switches directly, with a preview-change animation unless one is already
        // running.
        if (isCurrentState(State.DEVICE_ERROR)) {
            prepareRecovery();
            setRecoveryCameraId(id);
            mCameraContext.restartCameraForRecoveryMode();
        } else {
            if (!DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(
                        PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                        mCameraContext.getPreviewManager().getPreviewLayoutRect());
            }
            mEngine.getAeAfManager().resetAeAfAwb();
            mEngine.switchCamera(id);
        }
    }

    @Override
    public void unregisterListener(final RecoveryStateChangeListener listener) {
        mListenerMap.remove(listener);
    }

    public CameraId getRecoveryCameraId(final CameraId cameraId) {
        // Seamless-zoom back keeps itself if it is supported with the true flag; otherwise it
        // falls back to BACK without checking BACK's support.
        if (cameraId == CameraId.BACK_SEAMLESS_ZOOM) {
            if (mCameraContext.getShootingModeFeature().isCameraIdSupported(CameraId.BACK_SEAMLESS_ZOOM, true)) {
                Log.i(TAG, "getRecoveryCameraId support only seamless zoom");
                return CameraId.BACK_SEAMLESS_ZOOM;
            }
            return CameraId.BACK;
        }

        // Otherwise the method walks findRecoveryCameraId until a supported id appears. For
        // example, from BACK it tries BACK_TELE; if that is unsupported it recurses to
        // BACK_SECOND_TELE, then to BACK_WIDE.
        final CameraId recoveryCameraId = findRecoveryCameraId(cameraId);
        if (mCameraContext.getShootingModeFeature().isCameraIdSupported(recoveryCameraId, true)) {
            return recoveryCameraId;
        } else {
            return getRecoveryCameraId(recoveryCameraId);
        }
    }
}
