/*
 * Drives a SecCamera device for the camera activity. Requests from a request queue are handled by
 * do...Sync and do...Async methods, which turn settings-menu keys and values into
 * SecCamera.Parameters entries, push them to the device, start the preview and schedule timer and
 * state messages. The cached mParameters object is the shared state: each handler edits it and
 * then calls setParameters, so an edit stays in effect for later pushes until it is overwritten.
 * Starting the preview is split in two. The calling thread binds the surface and moves the engine
 * to state 3, and a worker thread starts the device preview and posts state message 1 when it
 * succeeds. Handlers report back only through mStateMessageHandler, mErrorMessageHandler and
 * mTimerEventHandler, never through return values.
 */
package com.sec.android.app.camera;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.io.IOException;

/**
 * Registers as surface callback, settings observer and recorder error and info listener, so one
 * object receives events from all three sources as well as from the request queue.
 */
public class CommonEngine implements SurfaceHolder.Callback, CameraSettings.OnCameraSettingsChangedObserver,
        SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {

    /** Request queue. */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);

    /**
     * Null until a device is opened; every handler checks it and returns quietly when it is null,
     * so a request made with no device has no effect.
     */
    private SecCamera mCameraDevice;

    /**
     * Edits made by the handlers accumulate here and reach the hardware only when setParameters is
     * called with it.
     */
    private SecCamera.Parameters mParameters;

    /** Manager for camera settings. */
    protected CameraSettings mCameraSettings = null;

    // only integer parameters
    /**
     * The Engine setting parameters.
     *
     */
    public class CeSettingsParameter {
        /**
         * The key is a settings menu id matched by the switch in doChangeParameterSync, and the
         * value is the menu-level integer that the switch converts into a device string.
         */
        private int mKey;
        private int mValue;

        /**
         * @param key The key value.
         * @param value The value.
         */
        public CeSettingsParameter(int key, int value) {
            mKey = key;
            mValue = value;
        }

        /**
         *
         * @return The key value.
         */
        public int getKey() {
            return mKey;
        }

        /**
         *
         * @return The value.
         */
        public int getValue() {
            return mValue;
        }
    }

    /**
     * The Engine parameter class.
     *
     */
    public class CeSecCameraParameter {
        /**
         * Unlike CeSettingsParameter, this key and value are written into mParameters unchanged by
         * doSetParameterSync.
         */
        private String mKey;
        private String mValue;

        /**
         * @param key The key value.
         * @param value The value.
         */
        public CeSecCameraParameter(String key, String value) {
            mKey = key;
            mValue = value;
        }

        /**
         *
         * @return The key value.
         */
        public String getKey() {
            return mKey;
        }

        /**
         *
         * @return The parameter value.
         */
        public String getValue() {
            return mValue;
        }
    }

    /**
     * Its getId() is compared with 4 before face detection may start, and changeEngineState
     * replaces it as the preview starts.
     */
    protected AbstractCeState mCurrentState = null;

    /**
     * When focus mode changes to anything but value 3, an active face zoom is stopped before face
     * detection is stopped.
     */
    private boolean mIsFaceZoomed = false;

    // Shooting Mode Manager
    private ShootingModeManager mShootingModeManager = null;

    /**
     * doStartPreviewAsync refuses to start and drops request 3 when this is null.
     */
    protected SurfaceHolder mSurfaceHolder = null;

    /**
     * This method changes a SecCamera parameter synchronously.
     *
     * @param key settings menu id of the parameter.
     * @param value setting value.
     */
    public void doChangeParameterSync(int key, int value) {
        // Wraps the pair so both overloads share one switch; the Object overload casts back, so
        // only CeSettingsParameter instances may be passed to it.
        CeSettingsParameter param = new CeSettingsParameter(key, value);
        doChangeParameterSync(param);
    }

    /**
     * This method changes parameter using CeSettingsParameter.
     * @param p Instance of CeSettingsParameter.
     */
    public void doChangeParameterSync(Object p) {
        Log.secV("CommonEngine", "doChangeParameterSync");

        // Both guards return before the cast, so a missing device or parameter set drops the
        // change with only a log line.
        if (mCameraDevice == null) {
            Log.secW("CommonEngine", "returning because mCameraDevice is null!");
            return;
        }

        if (mParameters == null) {
            Log.secE("CommonEngine", "mParameters is null");
            return;
        }

        CeSettingsParameter param = (CeSettingsParameter) p;
        // The cases only edit mParameters; one setParameters call after the switch sends every key
        // a case touched together.
        switch (param.getKey()) {
            case 1: // shooting mode
                // Shooting mode picks a preview fps range in thousandths of a frame per second, so
                // 30000,30000 fixes 30 fps, and any unlisted value falls back to 15000,30000, i.e.
                // 15 to 30 fps.
                if (param.getValue() == 31) {
                    mParameters.setPreviewFpsRange(30000, 30000);
                } else if (param.getValue() == 2) {
                    mParameters.setPreviewFpsRange(15000, 15000);
                } else if (param.getValue() == 28) {
                    // Value 28 also pins 60 fps and forces the picture size to the width and
                    // height of the "800x450" resolution id.
                    mParameters.setPreviewFpsRange(60000, 60000);
                    // frame size : 800x450
                    mParameters.setPictureSize(CameraResolution
                            .getIntWidth(CameraResolution.getResolutionID("800x450")),
                            CameraResolution
                                    .getIntHeight(CameraResolution.getResolutionID("800x450")));
                } else if (param.getValue() == 39) {
                    if (mCameraSettings.isBackCamera()) {
                        mParameters.setPreviewFpsRange(10000, 30000);
                    } else {
                        mParameters.setPreviewFpsRange(10000, 30000);
                    }
                } else if (param.getValue() == 23) {
                    if (mCameraSettings.isFrontCamera()) {
                        mParameters.setPreviewFpsRange(10000, 30000);
                    } else {
                        mParameters.setPreviewFpsRange(15000, 30000);
                    }
                } else if (param.getValue() == 0) {
                    // For value 0 the checks run in priority order: dual mode 1, then single
                    // effect, then auto night detection, and only the first match applies.
                    if (mCameraSettings.getDualMode() == 1) {
                        mParameters.setPreviewFpsRange(24000, 24000);
                    } else if (mCameraSettings.isSingleEffect()) {
                        mParameters.setPreviewFpsRange(15000, 30000);
                        // effect_hint becomes 1 only on the single-effect path; other paths write
                        // 0 only when single effect is off, so they never clear the hint while an
                        // effect is active.
                        mParameters.set("effect_hint", 1);
                    } else if (mCameraSettings.getAutoNightDetectionMode() == 1) {
                        if (mCameraSettings.isBackCamera()) {
                            // On the back camera, low light is toggled with setAutoLowLight; on
                            // the front camera, scene mode string 3 is written under the
                            // scene-mode key (mode 2) instead.
                            setAutoLowLight(true);
                            mParameters.setPreviewFpsRange(10000, 30000);
                        } else {
                            mParameters.set(CameraSettings
                                    .getModeString(2),
                                    CameraSettings.getSceneModeString(3));
                            mParameters.setPreviewFpsRange(10000, 30000);
                        }
                        if (!mCameraSettings.isSingleEffect()) {
                            mParameters.set("effect_hint", 0);
                        }
                    } else {
                        if (mCameraSettings.isBackCamera()) {
                            setAutoLowLight(false);
                        } else {
                            mParameters.set(CameraSettings
                                    .getModeString(2),
                                    CameraSettings.getSceneModeString(0));
                        }
                        mParameters.setPreviewFpsRange(15000, 30000);
                        if (!mCameraSettings.isSingleEffect()) {
                            mParameters.set("effect_hint", 0);
                        }
                    }
                } else {
                    mParameters.setPreviewFpsRange(15000, 30000);
                    if (!mCameraSettings.isSingleEffect()) {
                        mParameters.set("effect_hint", 0);
                    }
                }
                // The menu value is converted to the value the ISP expects and written under the
                // shooting-mode key after the fps range has been chosen.
                int shot_mode = mActivityContext.getCameraSettings().getShootingModeValueForISPset(param.getValue());
                Log.secI("CommonEngine", "Shot mode : " + shot_mode);
                mParameters.set(CameraSettings.getModeString(param.getKey()), shot_mode);
                break;
            case 2: // scene mode
                // In shooting mode 42 the requested scene is ignored and scene string 14 is always
                // written.
                if (mCameraSettings.getShootingMode() == 42) {
                    mParameters.set(CameraSettings.getModeString(param.getKey()),
                            CameraSettings.getSceneModeString(14));
                } else {
                    mParameters.set(CameraSettings.getModeString(param.getKey()),
                            CameraSettings.getSceneModeString(param.getValue()));
                }
                break;
            // Keys 3 and 108 both convert through flash mode strings, each written under its own
            // key string.
            case 3: // flash mode
            case 108:
                mParameters.set(CameraSettings.getModeString(param.getKey()),
                        CameraSettings.getFlashModeString(param.getValue()));
                break;
            case 4: // resolution
                // In shooting mode 38 the requested resolution is ignored and the default camera
                // resolution is written instead.
                if (mCameraSettings.getShootingMode() == 38) {
                    mParameters.set(CameraSettings.getModeString(param.getKey()),
                            CameraResolution.getResolutionString(mCameraSettings.getDefaultCameraResolution()));
                } else {
                    mParameters.set(CameraSettings.getModeString(param.getKey()),
                            CameraResolution.getResolutionString(param.getValue()));
                }
                break;
            case 5: // focus mode
                // The autofocus callback is registered again on every focus mode change, before
                // the new mode is applied.
                if (mCameraDevice != null)
                    mCameraDevice.setAutoFocusCb(mAutoFocusCallback);

                // checkFocusMode may remap the requested value, so its result decides both the
                // string written and the skip. The write is skipped while recording in dual mode
                // 1, and also when the checked mode is 5 on a dual front camera.
                if (!(isRecording() && mCameraSettings.getDualMode() == 1)
                        && !(checkFocusMode(param.getValue()) == 5 && mCameraSettings
                                .isDualFrontCamera())) {
                    mParameters.set(CameraSettings.getModeString(param.getKey()),
                            CameraSettings.getFocusModeString(checkFocusMode(param.getValue())));
                }
                // Value 3 in state 4 starts face detection only when face detection mode is 1. Any
                // other value stops detection, and stops face zoom first, unless a front camera
                // has face detection mode 1 on.
                if (mCurrentState.getId() == 4 && param.getValue() == 3) {
                    if (mCameraSettings.getFaceDetectionMode() == 1) {
                        startFaceDetection();
                    }
                } else if (param.getValue() != 3) {
                    if (!(mCameraSettings.isFrontCamera() && mCameraSettings.getFaceDetectionMode() == 1)) {
                        if (mIsFaceZoomed) {
                            stopFaceZoom();
                        }
                        stopFaceDetection();
                    }
                }
                break;
            // These keys take the integer menu value with no string conversion.
            case 7:
            case 13:
            case 14:
            case 18:
                mParameters.set(CameraSettings.getModeString(param.getKey()), param.getValue());
                break;
            case 9: // white balance
                mParameters.set(CameraSettings.getModeString(param.getKey()),
                        CameraSettings.getWhitebalanceString(param.getValue()));
                break;
            case 10: // ISO
                mParameters.set(CameraSettings.getModeString(param.getKey()),
                        CameraSettings.getIsoString(param.getValue()));
                break;
            case 11: // exposure meter
                mParameters.set(CameraSettings.getModeString(param.getKey()),
                        CameraSettings.getExposuremeterString(param.getValue()));
                break;
            case 16: // image quality
                mParameters.set(CameraSettings.getModeString(param.getKey()),
                        CameraSettings.getQualityValue(param.getValue()));
                break;
            case 47: // burst settings
                // The burst value is only logged; the shooting mode manager is reset to mode 0.
                Log.secI("CommonEngine", "doChangeParameterSync : MENUID_BURST_SETTINGS - " + param.getValue());
                mShootingModeManager.setShootingMode(0);
                break;
            case 85:
                // Enabling works only in state 4 when not recording: it forces focus mode 3 on the
                // back camera, then starts face detection. Disabling restores the user's checked
                // focus mode, unless recording in dual mode 1, and stops detection.
                if (param.getValue() == 1) {
                    if (!isRecording() && mCurrentState.getId() == 4) {
                        if (mCameraSettings.isBackCamera()) {
                            mParameters.set(CameraSettings
                                    .getModeString(5), CameraSettings
                                    .getFocusModeString(3));
                        }
                        startFaceDetection();
                    }
                } else {
                    if (!isRecording() || mCameraSettings.getDualMode() != 1) {
                        mParameters.set(CameraSettings.getModeString(5),
                                CameraSettings.getFocusModeString(checkFocusMode(mCameraSettings.getCameraFocusMode())));
                    }
                    stopFaceDetection();
                }
                break;
            case 87: // auto night detection
                // Enabling requires neither a dual front nor a dual back camera. Both cameras then
                // get 10 to 30 fps, and the front camera also gets scene string 3. Disabling
                // restores scene 0 on the front camera and sets 24 fps fixed in dual mode 1,
                // otherwise 15 to 30 fps.
                if (param.getValue() == 1 && !mCameraSettings.isDualFrontCamera()
                        && !mCameraSettings.isDualBackCamera()) {
                    if (mCameraSettings.isBackCamera()) {
                        mParameters.setPreviewFpsRange(10000, 30000);
                    } else {
                        mParameters.set(CameraSettings
                                .getModeString(2),
                                CameraSettings.getSceneModeString(3));
                        mParameters.setPreviewFpsRange(10000, 30000);
                    }
                    setAutoLowLight(true);
                } else {
                    if (!mCameraSettings.isBackCamera()) {
                        mParameters.set(CameraSettings
                                .getModeString(2),
                                CameraSettings.getSceneModeString(0));
                    }
                    setAutoLowLight(false);
                    if (mCameraSettings.getDualMode() == 1) {
                        mParameters.setPreviewFpsRange(24000, 24000);
                    } else {
                        mParameters.setPreviewFpsRange(15000, 30000);
                    }
                }
                // The ISP shooting-mode value is recomputed from the current shooting mode and
                // written under key 1, so the low-light change reaches the shooting mode too.
                int autoLlsShotMode = mCameraSettings.getShootingModeValueForISPset(mCameraSettings.getShootingMode());
                Log.secI("CommonEngine", "Auto Night Detection Shot mode : " + autoLlsShotMode);
                mParameters.set(CameraSettings.getModeString(1), autoLlsShotMode);
                break;
            // Only starts or stops face detection; nothing is written to mParameters.
            case 89:
                if (param.getValue() == 1) {
                    if (!isRecording() && mCurrentState.getId() == 4) {
                        startFaceDetection();
                    }
                } else {
                    stopFaceDetection();
                }
                break;
            case 102:
                mParameters.set(CameraSettings.getModeString(param.getKey()),
                        CameraSettings.getFocusModeString(param.getValue()));
                break;
            case 107: // video stabilization
                // The stabilization flag is true for any nonzero value, while sw-vdis is written
                // "on" only for value exactly 1.
                mParameters.setVideoStabilization(param.getValue() != 0);
                if (param.getValue() == 1) {
                    mParameters.set("sw-vdis", "on");
                } else {
                    mParameters.set("sw-vdis", "off");
                }
                break;
            case 111:
                // The fast-fps recording mode is not written in shooting mode 38.
                if (mCameraSettings.getShootingMode() != 38) {
                    mParameters.set(CameraSettings.getModeString(param.getKey()),
                            CameraSettings.getRecordingFastFPSMode(param.getValue()));
                }
                break;
            default:
                break;
        }

        // Key 101 falls to the default case and is handled here. It writes the resolution string,
        // then sets the exposure meter (mode 11) to string 2 when the resolution compares at or
        // above resolution 14, otherwise to string 0.
        if (param.getKey() == 101) {
            mParameters.set(CameraSettings.getModeString(param.getKey()),
                    CameraResolution.getResolutionString(param.getValue()));

            if (CameraResolution.compare(param.getValue(), 14) >= 0) {
                mParameters.set(CameraSettings
                        .getModeString(11),
                        CameraSettings.getExposuremeterString(2));
            } else {
                mParameters.set(CameraSettings
                        .getModeString(11),
                        CameraSettings.getExposuremeterString(0));
            }
        }

        // When a request 7 is already queued, the push is skipped; the edits stay in mParameters
        // and go out with a later setParameters call.
        if (!mRequestQueue.searchDuplicateRequest(7)) {
            if (mCameraDevice != null) {
                mCameraDevice.setParameters(mParameters);
            }
        } else {
            Log.secE("CommonEngine", "parameter will set next operation coming");
        }

        // The shooting mode manager is updated only after the parameters have been pushed, and
        // value 24 is mapped to manager mode 17.
        if (param.getKey() == 1) {
            if (param.getValue() == 24) {
                mShootingModeManager.setShootingMode(17);
            } else {
                mShootingModeManager.setShootingMode(param.getValue());
            }
        }
    }

    public void doHDRShotAllProgressCompleted() {
        Log.secD("CommonEngine", "doHDRShotAllProgressCompleted");
        // Only posts state message 3; the handler does the follow-up work on its own thread.
        mStateMessageHandler.sendEmptyMessage(3);
    }

    public void doProcessBackSync() {
        mActivityContext.processBack();
    }

    public void doResetSettingsSync() {
        // The start-reset flag stays true for the whole sequence of settings, dimming, UI and
        // shortcut updates, and is cleared only at the end.
        mCameraSettings.setStartreset(true);
        mCameraSettings.resetButtonDim();
        mCameraSettings.resetCameraSettingsToDefault();
        mCameraSettings.refreshButtonDimForCamera();
        mActivityContext.updateUIWhenResetSettings();
        // The editable shortcut layout is reset only when the shortcut-layout-reset setting equals
        // 1.
        if (mCameraSettings.getShortcutLayoutReset() == 1) {
            mActivityContext.resetEditableShortcutLayout();
        }
        mCameraSettings.setStartreset(false);
    }

    public void doSetAllParamsSync() {
        // Reapplying every parameter is delegated entirely to initialize.
        initialize();
    }

    /**
     * This method changes a SecCamera parameter synchronously.
     *
     * @param p Instance of CeSecCameraParameter holding the key and value.
     */
    public void doSetParameterSync(Object p) {
        Log.secV("CommonEngine", "doSetParameterSync");
        // The string pair goes into mParameters and is pushed at once, with no check for a pending
        // request 7 as in doChangeParameterSync.
        if (mCameraDevice != null) {
            CeSecCameraParameter param = (CeSecCameraParameter) p;
            mParameters.set(param.getKey(), param.getValue());
            mCameraDevice.setParameters(mParameters);
        }
    }

    /**
     * This method changes parameter with setParameters.
     * @param p Instance of SecCamera.Parameters.
     */
    public void doSetMultipleParametersSync(Object p) {
        Log.secV("CommonEngine", "doSetMultipleParametersSync");
        if (mCameraDevice != null) {
            // The given set is pushed as it is and mParameters is left unchanged, so a later push
            // of the cached set will not include these values.
            SecCamera.Parameters params = (SecCamera.Parameters) p;
            mCameraDevice.setParameters(params);
        }
    }

    // camera shutter timer
    public final void doShutterTimerAsync(int delayTime) {
        Log.secV("CommonEngine", "doShutterTimerAsync");

        // The touch-focus reset timer is stopped so it cannot fire during the countdown.
        stopResetTouchFocusTimer();
        int t = delayTime;
        // Message i is sent after (t - i + 1) seconds. With delayTime 3, message 3 goes at 1 s, 2
        // at 2 s, 1 at 3 s and 0 at 4 s. A negative delay sends no countdown messages.
        for (int i = t; i > -1; i--) {
            Log.secE("AXLOG", "TimerEventHandleMessage**StartU[" + System.currentTimeMillis() + "]**");
            mTimerEventHandler.sendEmptyMessageDelayed(i, (t - i + 1) * 1000);
        }

        // State message 4 is due at (t + 1) seconds, the same moment as countdown message 0, e.g.
        // 4000 ms for delayTime 3.
        mStateMessageHandler.sendEmptyMessageDelayed(4, (t + 1) * 1000);
    }

    // start preview
    protected Thread mStartPreviewThread = null;

    /**
     * The hosting activity; it supplies camera settings, the back action, UI updates and the
     * effect-menu and outdoor-visibility checks.
     */
    protected Camera mActivityContext;

    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();

    protected ErrorMessageHandler mErrorMessageHandler = new ErrorMessageHandler();

    public void doStartPreviewAsync() {
        Log.secV("CommonEngine", "doStartPreviewAsync");
        long _axtime_st_1 = System.currentTimeMillis();

        // Verify that a surface is available and valid
        if (mSurfaceHolder != null && (mSurfaceHolder.getSurface() == null || mSurfaceHolder.getSurface().isValid())) {

            if (mCameraDevice == null) {
                Log.secI("CommonEngine", "return because mCameraDevice is null.");
                return;
            }

            // The preview size is reset before the display is bound, so the surface is attached at
            // the size currently configured.
            resetPreviewSize();
            try {
                mCameraDevice.setPreviewDisplay(mSurfaceHolder);
            } catch (IOException exception) {
                exception.printStackTrace();
                closeCamera();
                mRequestQueue.completeRequest();
                mErrorMessageHandler.sendEmptyMessage(-3);
                return;
            }
            // Start the preview on a separate thread to reduce the lag of
            // main popup exit.
            mStartPreviewThread = new Thread(new Runnable() {
                public void run() {

                    Log.secE("AXLOG", "StartPreview**StartU[" + System.currentTimeMillis() + "]**");
                    Log.secV("CommonEngine", "starting preview...");

                    try {
                        Log.secV("CommonEngine", "mCameraDevice.startPreview()");
                        mCameraDevice.startPreview();

                        // In shooting mode 7 on the front camera, software face detection starts
                        // unless the recorder is starting; an exception there is taken to mean it
                        // is already running, and is logged only.
                        if (mCameraSettings.getShootingMode() == 7) {
                            if (mCameraSettings.isFrontCamera()) {
                                if (!isRecorderStarting()) {
                                    try {
                                        mCameraDevice.startFaceDetectionSW();
                                    } catch (Exception e) {
                                        Log.secW("CommonEngine", "startFaceDetection failed. It seems to be started already.");
                                    }
                                }
                            } else if (mCameraSettings.isBackCamera()) {
                            }
                        }

                        // General face detection starts when its mode is 1 and the recorder is not
                        // starting, separately from the shooting-mode-7 branch.
                        if (mCameraSettings.getFaceDetectionMode() == 1 && !isRecorderStarting()) {
                            startFaceDetection();
                        }

                        // The preview callback manager is enabled only if the effect menu is open
                        // once the preview is running.
                        if (mActivityContext.isEffectMenuOpened()) {
                            enablePreviewCallbackManager();
                        }

                        // The effect library is given the current camera resolution's width and
                        // height as floats.
                        float setupwidth = (float) (CameraResolution.getIntWidth(mCameraSettings.getCameraResolution()));
                        float setupheight = (float) (CameraResolution.getIntHeight(mCameraSettings.getCameraResolution()));
                        SecCameraEffectLib.setSize(setupwidth, setupheight);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mErrorMessageHandler.sendEmptyMessage(-3);
                        return;
                    }

                    // State message 1 marks that the device preview has actually started.
                    mStateMessageHandler.sendEmptyMessage(1);
                    mActivityContext.updateOutdoorVisibility();

                    Log.secE("AXLOG", "StartPreview**EndU[" + System.currentTimeMillis() + "]**");

                    Log.secE("AXLOG", "Total-CameraPreviewLoading**EndU[" + System.currentTimeMillis() + "]**");
                    Log.secE("AXLOG", "Total-Shot2Shot**EndU[" + System.currentTimeMillis() + "]**");

                    Log.secI("VerificationLog", "Executed");
                }
            });
            mStartPreviewThread.setName("startPreviewThread");
            mStartPreviewThread.start();

            // State 3 is set on the calling thread right after the worker starts, so it can be in
            // place before the device preview is running.
            changeEngineState(3);

            // The orientation listener is enabled only after preview start has begun; when it is
            // null, this is logged and skipped.
            if (mOrientationListener != null) {
                mOrientationListener.enable();
            } else {
                Log.secV("CommonEngine", "doStartPreviewAsync : mOrientationListener is null");
            }

            long _axtime_ed_1 = System.currentTimeMillis();
            Log.secE("AXLOG", "PrepareStartPreview-End**End[" + _axtime_ed_1 + "]**[" + (_axtime_ed_1 - _axtime_st_1)
                    + "]**[]**");
        } else {
            Log.secI("CommonEngine", "return because mSurfaceHolder is null.");
            if (mRequestQueue != null) {
                mRequestQueue.removeRequest(3);
            }
        }
    }

    public void doStartPreviewDummySync() {
        Log.secV("CommonEngine", "doStartPreviewDummySync");
        // Moves straight to state 4 without touching the device or the surface.
        changeEngineState(4);
    }

    /**
     * Enabled by doStartPreviewAsync when present.
     */
    protected OrientationEventListener mOrientationListener = null;

    /**
     * Receives the countdown messages scheduled by doShutterTimerAsync.
     */
    protected TimerEventHandler mTimerEventHandler;

    /**
     * Set on the device each time focus mode changes in doChangeParameterSync.
     */
    private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();

}
