/*
 * Reconfigures a SecCamera preview when the app moves between video (camcorder) and still (camera)
 * modes, and shuts the engine down. Both switch methods follow the same order: stop the preview,
 * read mode, resolution, facing and effect values from mCameraSettings and state from
 * mActivityContext, and write them into the shared mParameters object. They then push those
 * parameters with mCameraDevice.setParameters, and finally either hand off to the activity's
 * aspect-ratio resize or start the preview asynchronously and block until it is running. The
 * camcorder switch turns on video-only keys (gamma, slow_ae, stabilization, sw-vdis) and zeroes
 * the mode-18 value, and the camera switch turns those keys off and restores mode 18 from the
 * saved zoom value. doStopEngineSync drops pending handler messages, stops touch focus, resets the
 * shooting mode, closes the camera and sets engine state 0.
 */
package com.sec.android.app.camera;

import android.util.Log;
import android.view.SurfaceHolder;

import com.sec.android.app.CscFeature;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.util.List;

/**
 * Receives surface, settings-change and recorder error/info callbacks through the implemented
 * interfaces, while the methods shown here drive preview reconfiguration.
 */
public class CommonEngine implements SurfaceHolder.Callback, CameraSettings.OnCameraSettingsChangedObserver,
        SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {
    /**
     * Source of every mode, resolution, facing and effect value the switch methods read; it starts
     * null, and the switch and stop methods dereference it without a null check.
     */
    protected CameraSettings mCameraSettings = null;
    /**
     * The owning Camera activity, queried for cinepic, speed-control and resize state and asked to
     * hide overlays, resize or restart the preview.
     */
    protected Camera mActivityContext;
    /**
     * Created with the engine; doStopEngineSync removes its messages 0 and 1 and sets it to null,
     * so any use after stopping must check for null.
     */
    protected UriSearchingHandler mUriSearchingHandler = new UriSearchingHandler();

    /**
     * The camcorder switch forces its mode to 0 and the camera switch restores the saved shooting
     * mode; it starts null and both switch paths call it unchecked.
     */
    private ShootingModeManager mShootingModeManager = null;
    /**
     * @brief Auto Focus Interface of SEC Camera
     */
    private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    /**
     * Set to true only in doSwitchToCameraPreviewSync when dual mode is 1 and the camera effect is
     * 51; the shown code never clears it.
     */
    private boolean mIsCalledSwitchToCameraSync = false;
    /**
     * When true, the camcorder switch on the back camera calls setAEAWBLockParameter(false) before
     * applying recording parameters.
     */
    private boolean bIsAeAwbLocked = false;

    /**
     * Static, so it is shared by every CommonEngine instance; doStopEngineSync calls
     * stopTouchAutoFocus only while it is true.
     */
    private static boolean m_bIsTouchAutoFocusing = false;

    /**
     * Immutable key/value pair passed to doChangeParameterSync, for example key 1 with the current
     * shooting mode; as a non-static inner class it needs an enclosing CommonEngine to be created.
     */
    public class CeSettingsParameter {
        private int mKey;
        private int mValue;

        public CeSettingsParameter(int key, int value) {
            mKey = key;
            mValue = value;
        }

        public int getKey() {
            return mKey;
        }

        public int getValue() {
            return mValue;
        }
    }

    private SecCamera mCameraDevice;
    /**
     * Mutated in place by both switch methods; changes reach the device only when
     * mCameraDevice.setParameters is called with it.
     */
    private SecCamera.Parameters mParameters;

    /**
     * Returns early without stopping the preview if the parameters or device are missing;
     * otherwise it computes sizes, builds one of three parameter sets, applies it, and restarts or
     * resizes the preview before returning.
     */
    public void doSwitchToCamcorderPreviewSync() {
        Log.secV("CommonEngine", "doSwitchToCamcorderPreviewSync");

        if (mParameters == null) {
            Log.secE("CommonEngine", "doSwitchToCamcorderPreviewSync : mParameters is null");
            return;
        }

        if (mCameraDevice == null) {
            Log.secE("CommonEngine", "doSwitchToCamcorderPreviewSync : mCameraDevice is null");
            return;
        }

        // The preview is stopped before anything is changed, so the new sizes and fps range take
        // effect when the preview is started again at the end.
        doStopPreviewSync();

        // Preview sizes default to 0 and nResolution starts as the saved camcorder resolution ID,
        // which later overrides may replace; the picture size has no initializer because every
        // switch branch assigns it.
        int previewWidth = 0;
        int previewHeight = 0;
        int nResolution = mCameraSettings.getCamcorderResolution();
        int pictureWidth;
        int pictureHeight;
        // Maps the camcorder resolution ID to a preview and picture size; back and dual-back
        // cameras get a larger picture size. For example, ID 13 on the back camera gives a
        // 1920x1080 preview and a 4128x2322 picture, and on the front camera both are 1920x1080.
        // Case 34 assigns only the picture size.
        switch (mCameraSettings.getCamcorderResolution()) {
            case 11:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1440;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1440;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 3096;
                } else {
                    pictureWidth = 1440;
                    pictureHeight = 1080;
                }
                break;
            case 13:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1920;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1920;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 2322;
                } else {
                    pictureWidth = 1920;
                    pictureHeight = 1080;
                }
                break;
            case 14:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1920;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1920;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 2322;
                } else {
                    pictureWidth = 1920;
                    pictureHeight = 1080;
                }
                break;
            case 15:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1620;
                    previewHeight = 1008;
                } else {
                    previewWidth = 1620;
                    previewHeight = 1008;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 2752;
                } else {
                    pictureWidth = 1620;
                    pictureHeight = 1080;
                }
                break;
            case 18:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1440;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1440;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 3096;
                } else {
                    pictureWidth = 1440;
                    pictureHeight = 1080;
                }
                break;
            case 19:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1056;
                    previewHeight = 864;
                } else {
                    previewWidth = 1056;
                    previewHeight = 864;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 3096;
                } else {
                    pictureWidth = 1440;
                    pictureHeight = 1080;
                }
                break;
            case 31:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1440;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1440;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 3096;
                } else {
                    pictureWidth = 1440;
                    pictureHeight = 1080;
                }
                break;
            case 34:
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 3096;
                } else {
                    pictureWidth = 1440;
                    pictureHeight = 1080;
                }
                break;
            // The only case where back and front previews differ: the back camera uses 3840x2160
            // and the front uses 1920x1080.
            case 40:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 3840;
                    previewHeight = 2160;
                } else {
                    previewWidth = 1920;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 2322;
                } else {
                    pictureWidth = 1920;
                    pictureHeight = 1080;
                }
                break;
            case 41:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1920;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1920;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 2752;
                } else {
                    pictureWidth = 1920;
                    pictureHeight = 1080;
                }
                break;
            // The picture size matches the 1920x1080 preview on every camera; the same ID later
            // selects the fixed 60 fps range.
            case 42:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1920;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1920;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 1920;
                    pictureHeight = 1080;
                } else {
                    pictureWidth = 1920;
                    pictureHeight = 1080;
                }
                break;
            // Unlisted IDs fall back to a 1440x1080 preview, with a 4128x3096 picture on back or
            // dual-back cameras.
            default:
                if (mCameraSettings.isBackCamera()) {
                    previewWidth = 1440;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1440;
                    previewHeight = 1080;
                }
                if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                    pictureWidth = 4128;
                    pictureHeight = 3096;
                } else {
                    pictureWidth = 1440;
                    pictureHeight = 1080;
                }
                break;
        }
        // Overrides are checked in priority order: cinepic recording wins over recording modes 1
        // and 2. On the back camera, cinepic swaps the resolution ID for the one named "800x450"
        // and uses a 1920x1080 preview, leaving the picture size from the switch.
        if (mActivityContext.isCinepicRecording()) {
            if (mCameraSettings.isBackCamera()) {
                nResolution = CameraResolution.getResolutionID("800x450");
                previewWidth = 1920;
                previewHeight = 1080;
            }
        } else if (mCameraSettings.getCamcorderRecordingMode() == 1) {
            String mmsRecordSize = CscFeature.getInstance().getString("CscFeature_Message_MmsModeCaptureVideoResolution");
            if (!mmsRecordSize.equals("")) {
                nResolution = CameraResolution.getResolutionID(mmsRecordSize);
                if (nResolution == 18) {
                    previewWidth = 1440;
                    previewHeight = 1080;
                } else {
                    previewWidth = 1056;
                    previewHeight = 864;
                }
            }
        } else if (mCameraSettings.getCamcorderRecordingMode() == 2) {
            if (mCameraSettings.isBackCamera()) {
                nResolution = CameraResolution.getResolutionID("1280x720");
                previewWidth = 1280;
                previewHeight = 720;
                pictureWidth = previewWidth;
                pictureHeight = previewHeight;
            }
        }
        // set saved iso value to the camera
        if (mActivityContext.getCameraSettings().getCameraISO() != 0) {
            mParameters.set(CameraSettings.getModeString(10),
                    CameraSettings.getIsoString(0));
        }

        // Three exclusive parameter sets follow: dual mode 1 or single effect, shooting mode 38
        // during cinepic recording, and ordinary recording. Each one ends with its own
        // setParameters call.
        if (mCameraSettings.getDualMode() == 1
                || mCameraSettings.isSingleEffect()) {

            mActivityContext.hideDualBoundryRect();

            // The fixed 24 fps range is applied only in dual mode 1; single-effect alone keeps
            // whatever range mParameters already holds.
            if (mCameraSettings.getDualMode() == 1) {
                mParameters.setPreviewFpsRange(24000, 24000);
            }

            // This branch writes the raw saved camcorder resolution, not nResolution, so the
            // overrides above change the sizes here but not the mode-101 string.
            mParameters.set(CameraSettings.getModeString(101),
                    CameraResolution.getResolutionString(mCameraSettings.getCamcorderResolution()));

            mParameters.setPreviewSize(previewWidth, previewHeight);
            mParameters.setPictureSize(pictureWidth, pictureHeight);
            mParameters.set("braratix-hint", 1);

            // Camera mode 1 selects exposure meter 0, and any other mode selects 2; the ordinary
            // recording branch repeats this rule.
            if (mCameraSettings.getCameraMode() == 1) {
                mParameters.set(CameraSettings.getModeString(11),
                        CameraSettings.getExposuremeterString(0));
            } else {
                mParameters.set(CameraSettings.getModeString(11),
                        CameraSettings.getExposuremeterString(2));
            }

            // Focus mode 4 and the auto-focus callback are set only for dual-back, or back with
            // single effect; the front camera keeps its current focus mode here.
            if (mCameraSettings.isDualBackCamera()
                    || (mCameraSettings.isBackCamera() && mCameraSettings.isSingleEffect())) {
                mParameters.set(CameraSettings.getModeString(5),
                        CameraSettings.getFocusModeString(4));
                mCameraDevice.setAutoFocusCb(mAutoFocusCallback);
            }

            mCameraDevice.setParameters(mParameters);

        } else if (mCameraSettings.getShootingMode() == 38 && mActivityContext.isCinepicRecording()) {

            // Cinepic uses a fixed 15 fps range, the overridden nResolution and fast-FPS mode -1,
            // and sets no picture size.
            mParameters.setPreviewFpsRange(15000, 15000);
            mParameters.setRecordingHint(true);
            mParameters.setPreviewSize(previewWidth, previewHeight);
            mParameters.set(CameraSettings.getModeString(101),
                    CameraResolution.getResolutionString(nResolution));
            mParameters.set(CameraSettings.getModeString(11),
                    CameraSettings.getExposuremeterString(2));
            mParameters.set(CameraSettings.getModeString(111),
                    CameraSettings.getRecordingFastFPSMode(-1));
            mParameters.set("video_recording_gamma", "on");
            mParameters.set("slow_ae", "on");

            // startAnimatedPhoto is called before the parameters are applied.
            mCameraDevice.startAnimatedPhoto();

            if (mCameraDevice == null) {
                Log.secE("CommonEngine", "doSwitchToCamcorderPreviewSync()- mCameraDevice is null");
                return;
            }
            mCameraDevice.setParameters(mParameters);
        } else {
            // Fps ranges are in thousandths of a frame per second, as in the Android camera API,
            // so 30000 means 30 fps. The selection order is: recording mode 1 gives 15, then
            // resolution 42 gives 60, then slow motion gives 60 at speed 0 or 120 at speeds 1 and
            // 2 (any other speed leaves the range unchanged), and otherwise 30.
            if (mCameraSettings.getCamcorderRecordingMode() == 1) {
                mParameters.setPreviewFpsRange(15000, 15000);
            } else if (mCameraSettings.getCamcorderResolution() == 42) {
                mParameters.setPreviewFpsRange(60000, 60000);
                Log.secE("CommonEngine", "set fps 60");
            } else {
                if (mCameraSettings.isCamcorderSlowMotionEnabled()) {
                    switch (mCameraSettings.getSlowMotionSpeed()) {
                        case 0:
                            mParameters.setPreviewFpsRange(60000, 60000);
                            break;
                        case 1:
                        case 2:
                            mParameters.setPreviewFpsRange(120000, 120000);
                            break;
                        default:
                            break;
                    }
                } else {
                    mParameters.setPreviewFpsRange(30000, 30000);
                }
            }
            mParameters.setRecordingHint(true);
            Log.secV("CommonEngine", "setPreviewSize, previewWidth = " + previewWidth + ", previewHeight = " + previewHeight);

            mParameters.setPreviewSize(previewWidth, previewHeight);

            mParameters.set(CameraSettings.getModeString(101),
                    CameraResolution.getResolutionString(nResolution));
            mParameters.setPictureSize(pictureWidth, pictureHeight);

            // A thumbnail size is chosen only when more than one size is supported;
            // findThumbnailSize is matched against the preview dimensions, and a null result
            // leaves the current thumbnail size in place.
            List<SecCamera.Size> thumbnailSizes = mParameters.getSupportedJpegThumbnailSizes();
            if (thumbnailSizes != null && thumbnailSizes.size() > 1) {
                SecCamera.Size thumbnailSize = findThumbnailSize(thumbnailSizes, previewWidth, previewHeight);
                if (thumbnailSize != null) {
                    mParameters.setJpegThumbnailSize(thumbnailSize.width, thumbnailSize.height);
                }
            }

            if (mCameraSettings.getCameraMode() == 1) {
                mParameters.set(CameraSettings.getModeString(11),
                        CameraSettings.getExposuremeterString(0));
            } else {
                mParameters.set(CameraSettings.getModeString(11),
                        CameraSettings.getExposuremeterString(2));
            }

            // On the back camera, focus mode 4 is set unless shooting mode 38 coincides with
            // cinepic recording, any AE/AWB lock is released, and the auto-focus callback is
            // registered.
            if (mCameraSettings.isBackCamera()) {
                boolean isCinePicShootingMode = ((mCameraSettings.getShootingMode() == 38)
                        && mActivityContext.isCinepicRecording());

                if (!isCinePicShootingMode) {
                    mParameters.set(CameraSettings.getModeString(5), CameraSettings.getFocusModeString(4));
                }

                if (bIsAeAwbLocked) {
                    setAEAWBLockParameter(false); // disable AE/AWB Lock
                }
                mCameraDevice.setAutoFocusCb(mAutoFocusCallback);
            }

            mParameters.set("video_recording_gamma", "on");
            mParameters.set("slow_ae", "on");

            // Stabilization is enabled for any non-zero antishake value, but sw-vdis is on only
            // for exactly 1; for example, antishake 2 gives stabilization on and sw-vdis off.
            mParameters
                    .setVideoStabilization((mCameraSettings.getCamcorderAntishake() == 0) ? false
                            : true);
            if (mCameraSettings.getCamcorderAntishake() == 1) {
                mParameters.set("sw-vdis", "on");
            } else {
                mParameters.set("sw-vdis", "off");
            }

            // With speed control enabled, mode 18 is zeroed here; doSwitchToCameraPreviewSync
            // writes the saved zoom value back into it.
            if (mActivityContext.isRecordingSpeedControlEnabled()) {
                mParameters.set(CameraSettings.getModeString(18), 0);
            }

            // The fast-FPS mode follows the slow-motion speed while slow motion is on, and -1
            // otherwise.
            if (mCameraSettings.isCamcorderSlowMotionEnabled()) {
                mParameters.set(CameraSettings.getModeString(111),
                        CameraSettings.getRecordingFastFPSMode(mCameraSettings.getSlowMotionSpeed()));

            } else {
                mParameters.set(CameraSettings.getModeString(111),
                        CameraSettings.getRecordingFastFPSMode(-1));
            }
            // Shooting mode 35 resumes audio playback when entering camcorder preview.
            if (mCameraSettings.getShootingMode() == 35) {
                mActivityContext.resumeAudioPlayback();
            }

            // Recording always runs with shooting mode 0 and auto low light off; these are set
            // just before the parameters are applied.
            mShootingModeManager.setShootingMode(0);
            setAutoLowLight(false);

            mCameraDevice.setParameters(mParameters);
        }

        // If the activity must resize for the video aspect ratio, it takes over restarting the
        // preview, after hiding dual views and, unless the effect is 48, recording effects.
        // Otherwise the preview is started on a thread and this call blocks until that thread
        // completes, which keeps the method synchronous.
        if (mActivityContext.needToResizeForCamcorderPreviewAspectRatio()) {
            if (mCameraSettings.getDualMode() == 1) {
                mActivityContext.setDualInvisible();
                if (mCameraSettings.getCameraEffect() != 48) {
                    setEffectVisibleForRecording(false);
                }
                mActivityContext.needToOrientationForDual();
            }
            mActivityContext.resizeForCamcorderPreviewAspectRatio();
        } else {
            doStartPreviewAsync();
            waitForStartPreviewThreadComplete();
        }
    }

    public boolean getIsCalledSwitchToCameraSync() {
        return mIsCalledSwitchToCameraSync;
    }

    /**
     * @brief Switches the preview to camera mode
     */
    public void doSwitchToCameraPreviewSync() {
        // Mirrors the camcorder switch: stop, restore the photo preview size, apply still
        // parameters, then resize or restart the preview. Unlike that method, it does not first
        // check mParameters for null.
        Log.secV("CommonEngine", "doSwitchToCameraPreviewSync");

        doStopPreviewSync();

        resetPreviewSize();

        /*
         * In dual camera or single effect mode, restore the still image
         * resolution
         */
        if (mCameraSettings.getDualMode() == 1
                || (mCameraSettings.isSingleEffect())) {
            // Sets the flag read through getIsCalledSwitchToCameraSync, only for dual mode 1 with
            // effect 51.
            if (mCameraSettings.getDualMode() == 1
                    && mCameraSettings.getCameraEffect() == 51) {
                mIsCalledSwitchToCameraSync = true;
            }

            // Restores the saved still resolution under mode key 4.
            mParameters.set(CameraSettings.getModeString(4),
                    CameraResolution.getResolutionString(mCameraSettings.getCameraResolution()));

            // Face detection mode 1 forces focus mode 3; otherwise the saved focus mode passes
            // through checkFocusMode. The front camera uses focus mode 0 and gets no auto-focus
            // callback.
            if (mCameraSettings.isDualBackCamera() || mCameraSettings.isBackCamera()) {
                if (mCameraSettings.getFaceDetectionMode() == 1) {
                    mParameters.set(CameraSettings.getModeString(5),
                            CameraSettings.getFocusModeString(3));
                } else {
                    mParameters.set(CameraSettings.getModeString(5),
                            CameraSettings.getFocusModeString(checkFocusMode(mCameraSettings.getCameraFocusMode())));
                }
                mCameraDevice.setAutoFocusCb(mAutoFocusCallback);

            } else {
                mParameters.set(CameraSettings.getModeString(5),
                        CameraSettings.getFocusModeString(0));
            }

            mParameters.set(CameraSettings.getModeString(11),
                    CameraSettings.getExposuremeterString(mCameraSettings.getCameraExposureMeter()));

            mParameters.set(CameraSettings.getModeString(3),
                    CameraSettings.getFlashModeString(mCameraSettings.getFlashMode()));

            // set saved iso value to the camera
            if (mActivityContext.getCameraSettings().getCameraISO() != 0) {
                // Unlike the camcorder path, which writes ISO index 0, this restores the saved
                // ISO; it is skipped when the saved value is 0.
                mParameters.set(CameraSettings.getModeString(10),
                        CameraSettings.getIsoString(mCameraSettings.getCameraISO()));
            }
            if (mCameraDevice != null) {
                mCameraDevice.setParameters(mParameters);
            }

        } else {
            // Shooting mode 38 uses the default camera resolution instead of the saved one.
            if (mCameraSettings.getShootingMode() == 38) {
                mParameters.set(CameraSettings.getModeString(4),
                        CameraResolution.getResolutionString(mCameraSettings.getDefaultCameraResolution()));
            } else {
                mParameters.set(CameraSettings.getModeString(4),
                        CameraResolution.getResolutionString(mCameraSettings.getCameraResolution()));
            }

            // Writes the saved zoom value back into mode 18, which the camcorder switch set to 0.
            if (mActivityContext.isRecordingSpeedControlEnabled()) {
                mParameters.set(CameraSettings.getModeString(18), mCameraSettings.getZoomValue());

            }

            mParameters.set(CameraSettings.getModeString(11),
                    CameraSettings.getExposuremeterString(mCameraSettings.getCameraExposureMeter()));

            // set saved iso value to the camera
            if (mActivityContext.getCameraSettings().getCameraISO() != 0) {
                mParameters.set(CameraSettings.getModeString(10),
                        CameraSettings.getIsoString(mCameraSettings.getCameraISO()));
            }

            if (mCameraSettings.isBackCamera()) {
                if (mCameraSettings.getFaceDetectionMode() == 1) {
                    mParameters.set(CameraSettings.getModeString(5),
                            CameraSettings.getFocusModeString(3));
                } else {
                    mParameters.set(CameraSettings.getModeString(5),
                            CameraSettings.getFocusModeString(checkFocusMode(mCameraSettings.getCameraFocusMode())));
                }
                mCameraDevice.setAutoFocusCb(mAutoFocusCallback);

            } else {
                mParameters.set(CameraSettings.getModeString(5),
                        CameraSettings.getFocusModeString(0));
            }
            mParameters.set(CameraSettings.getModeString(3),
                    CameraSettings.getFlashModeString(mCameraSettings.getFlashMode()));

            // Turns off the recording-only keys the camcorder switch enabled: gamma, slow_ae,
            // stabilization and sw-vdis.
            mParameters.set("video_recording_gamma", "off");
            mParameters.set("slow_ae", "off");

            mParameters.setVideoStabilization(false);
            mParameters.set("sw-vdis", "off");

            if (mCameraDevice == null) {
                Log.secE("CommonEngine", "doSwitchToCamcorderPreviewSync()- mCameraDevice is null");
                return;
            }
            // The saved shooting mode is restored and the parameters are applied before
            // doChangeParameterSync receives key 1 with that same mode.
            mShootingModeManager.setShootingMode(mCameraSettings.getShootingMode());
            mCameraDevice.setParameters(mParameters);

            doChangeParameterSync(new CeSettingsParameter(1,
                    mCameraSettings.getShootingMode()));
        }
        if (mCameraSettings.isFrontCamera()) {
        }

        // Same hand-off as the camcorder switch, except that in dual mode with effect 51 the dual
        // view stays visible.
        if (mActivityContext.needToResizeForCameraPreviewAspectRatio()) {
            if (mCameraSettings.getDualMode() == 1) {
                if (mCameraSettings.getCameraEffect() != 51) {
                    mActivityContext.setDualInvisible();
                }
                if (mCameraSettings.getCameraEffect() != 48) {
                    setEffectVisibleForRecording(false);
                }
                mActivityContext.needToOrientationForDual();
            }
            mActivityContext.resizeForCameraPreviewAspectRatio();
        } else {
            // Slow motion triggers a preview restart first, and effect 51 schedules the record
            // dual preview before the preview starts. Tracking visibility is scheduled only after
            // the preview thread has finished.
            if (mActivityContext.getCameraSettings().isCamcorderSlowMotionEnabled()) {
                mActivityContext.restartCameraPreview();
            }
            if (mCameraSettings.getCameraEffect() == 51) {
                scheduleStartRecordDualPreview();
            }
            doStartPreviewAsync();
            waitForStartPreviewThreadComplete();
            scheduleSetTrackingVisible();
        }
    }

    /**
     * @brief stop engine SYNC method
     */
    public void doStopEngineSync() {
        // The steps run in a fixed order: drop handler messages, stop touch focus, stop location
        // updates, reset the shooting mode, close the camera, and set engine state 0.
        Log.secV("CommonEngine", "doStopEngineSync");
        // Guarded because the handler is nulled here, so a second stop skips this block.
        if (mUriSearchingHandler != null) {
            mUriSearchingHandler.removeMessages(0);
            mUriSearchingHandler.removeMessages(1);
            mUriSearchingHandler = null;
        }
        // Touch focus is stopped while the camera is still open, ahead of closeCamera.
        if (m_bIsTouchAutoFocusing) {
            stopTouchAutoFocus();
        }
        mActivityContext.stopReceivingLocationUpdates();
        // The shooting mode is reset on the device only when the saved mode is non-zero and the
        // device exists. With single effect, the effect value plus 400 is passed; for example,
        // effect 48 is sent as 448.
        if (mCameraSettings.getShootingMode() != 0) {
            Log.secD("CommonEngine", "doStopEngineSync - set shooting mode as default");
            if (mCameraDevice != null) {
                if (mCameraSettings.isSingleEffect()) {
                    mCameraDevice.setShootingMode(0,
                            mCameraSettings.getCameraEffect() + 400, 0);
                } else {
                    mCameraDevice.setShootingMode(0);
                }
            }
        }
        // changeEngineState(0) runs only after closeCamera returns.
        closeCamera();
        changeEngineState(0);
    }
}
