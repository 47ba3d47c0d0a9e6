/*
 * Acts as the camera engine between the camera activity, its CameraSettings and the SecCamera
 * device. The do…Sync methods carry out engine work such as stopping preview, switching or pairing
 * cameras and entering dual modes, and they record progress with changeEngineState. Status queries
 * combine the id of mCurrentState with the head of mRequestQueue, so both must stay current for
 * answers like isStartingPreview to hold. initialize copies the settings into mParameters and
 * pushes them to the device in one setParameters call. Helpers choose fps ranges and thumbnail
 * sizes, tag GPS data, estimate remaining recording time and map timer settings to countdowns.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import com.sec.android.app.CscFeature;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.util.List;

public class CommonEngine implements SurfaceHolder.Callback, CameraSettings.OnCameraSettingsChangedObserver, SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {

    public static boolean isSystemSoundEffectEnabled = false;
    /**
     * Static, so the touch-autofocus flags are shared by every CommonEngine instance rather than
     * held per engine.
     */
    private static boolean m_bIsTouchAutoFocusing = false;
    private static boolean m_bIsTouchFocusPositioned = false;
    protected CameraSettings mCameraSettings = null;
    protected Camera mActivityContext;
    private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    private SecCamera mCameraDevice;
    private CamcorderProfile mProfile = null;
    protected int mDisplayOrientation = 0;
    protected PreviewFrameLayout mSurfaceView;
    private ShootingModeManager mShootingModeManager = null;
    private boolean mLandscapeActive = true;
    public long maxFileSize = 0;
    private boolean mAeLockSupported;
    private int mGroupId = 0;
    private boolean mAwbLockSupported;
    protected int mFocusState = 0;
    /**
     * Pending engine requests; isAutoFocusing, isStartingEngine, isStartingPreview,
     * isStopPreviewPending and isTimerCounting all read this queue, most of them only its first
     * element.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    /**
     * Working parameter set; values put here reach the device only when setParameters is called,
     * as initialize does at its end.
     */
    private SecCamera.Parameters mParameters;
    /**
     * True while a double-tap face zoom is active; handleDoubleTap toggles it and initialize
     * clears it.
     */
    private boolean mIsFaceZoomed = false;
    private boolean mSavedImageRichtoneCompleted = false;
    protected AbstractCeState mCurrentState = null;
    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();
    private String mLastCapturedFileName = null;
    protected Uri mLastContentUri = null;
    protected long mDateTaken;
    protected CaptureData mLastCaptureData = null;
    protected OrientationEventListener mOrientationListener = null;
    /**
     * Both orientations start at -1 and are only read by the getters shown here.
     */
    private int mLastOrientation = -1;
    private int mOrientationOnTake = -1;
    private boolean mTouchAutoFocusActive = false;

    public void doStopPreviewSync() {
        Log.secV("CommonEngine", "doStopPreviewSync");
        long _axtime_st_1 = System.currentTimeMillis();
        // Face detection is stopped before the device preview stops; afterwards the engine enters
        // state 2 whether or not a device exists.
        stopFaceDetection();
        if (this.mCameraDevice != null) {
            this.mCameraDevice.stopPreview();
            // The preview callback manager is disabled only when a device exists.
            disablePreviewCallbackManager();
        }
        changeEngineState(2);
        if (this.mOrientationListener != null) {
            this.mOrientationListener.disable();
        } else {
            Log.secV("CommonEngine", "doStopPreviewSync : mOrientationListener is null");
        }
        // Elapsed time is logged as end minus start in milliseconds; for example 1000 to 1035 logs
        // 35.
        long _axtime_ed_1 = System.currentTimeMillis();
        Log.secE("AXLOG", "StopPreview**End[" + _axtime_ed_1 + "]**[" + (_axtime_ed_1 - _axtime_st_1) + "]**[]**");
    }

    public void doStopPreviewDummySync() {
        Log.secV("CommonEngine", "doStopPreviewDummySync");
        // Unlike doStopPreviewSync, the device preview is left running; only the engine state and
        // orientation listener change.
        changeEngineState(2);
        // Face detection is stopped only in shooting mode 7 on the front camera, and only when no
        // recorder start is in progress.
        if (this.mCameraSettings.getShootingMode() == 7) {
            if (this.mCameraSettings.isFrontCamera()) {
                if (!isRecorderStarting()) {
                    stopFaceDetection();
                }
            }
        }
        if (this.mOrientationListener != null) {
            this.mOrientationListener.disable();
        } else {
            Log.secV("CommonEngine", "doStopPreviewSync : mOrientationListener is null");
        }
    }

    public final void doSwitchCameraSync() {
        // A camera that is neither back nor front is not switched, yet the UI update below still
        // runs.
        if (this.mCameraSettings.isBackCamera()) {
            switchToFront();
        } else if (this.mCameraSettings.isFrontCamera()) {
            switchToBack();
        }
        this.mActivityContext.updateUIWhenSwitchCamera();
    }

    public void doStopDualCameraLiteSync() {
        Log.secV("CommonEngine", "doStopDualCameraLiteSync");
        this.mActivityContext.showBaseMenuItems();
        this.mActivityContext.onDualModeSelected(0);
        // Returns the shooting mode manager to mode 44 once the dual lite UI has been torn down.
        this.mShootingModeManager.setShootingMode(44);
    }

    public void doStartDualCameraLiteSync() {
        this.mActivityContext.onDualModeSelected(1);
        // Notifies setting 1 with value 44 so observers react to the dual lite start.
        this.mCameraSettings.notifyCameraSettingsChanged(1, 44);
    }

    public void hideBaseMenuForDualLiteShotSync() {
        this.mActivityContext.hideBaseMenuForDualLiteShot();
    }

    public void doStartDualCameraSync() {
        Log.secV("CommonEngine", "doStartDualCameraSync");
        // Camera id choice: in shooting mode 44, camera mode 0 takes the dual front id and any
        // other mode the dual back id; outside mode 44 the mapping is reversed.
        if (this.mCameraSettings.getShootingMode() == 44) {
            if (this.mCameraSettings.getCameraMode() == 0) {
                this.mCameraSettings.setCameraId(CameraHolder.instance().getDualFrontCameraId());
            } else {
                this.mCameraSettings.setCameraId(CameraHolder.instance().getDualBackCameraId());
            }
        } else if (this.mCameraSettings.getCameraMode() == 0) {
            this.mCameraSettings.setCameraId(CameraHolder.instance().getDualBackCameraId());
        } else {
            this.mCameraSettings.setCameraId(CameraHolder.instance().getDualFrontCameraId());
        }
        // Effect order is set before all parameters are applied, and the settings and UI are
        // refreshed only after the new camera id is in place.
        doSetEffectOrderForDualCamera();
        doSetAllParamsSync();
        this.mActivityContext.updateSettingsWhenSwitchCamera();
        this.mActivityContext.updateUIWhenSwitchCamera();
        this.mActivityContext.checkFlashRestriction();
        // The dual back camera gets focus mode 5; any other camera gets focus mode 0.
        if (this.mCameraSettings.isDualBackCamera()) {
            this.mCameraSettings.setCameraFocusMode(5);
        } else {
            this.mCameraSettings.setCameraFocusMode(0);
        }
        // Asynchronous dual capture is prepared only when the dual switch is on and no recording
        // is running.
        if (this.mActivityContext.getDualSwitch() && !isRecording()) {
            this.mActivityContext.onDualModeAsyncCaptureInit();
        }
        this.mActivityContext.setModeChange(false);
    }

    public void doStopDualCameraSync() {
        // Mirrors the mapping in doStartDualCameraSync: shooting mode 44 with camera mode 0
        // returns to the front camera. Camera modes other than 0 and 1 leave the camera unchanged.
        if (this.mCameraSettings.getShootingMode() == 44) {
            if (this.mCameraSettings.getCameraMode() == 0) {
                switchToFront();
            } else if (this.mCameraSettings.getCameraMode() == 1) {
                switchToBack();
            }
        } else if (this.mCameraSettings.getCameraMode() == 0) {
            switchToBack();
        } else if (this.mCameraSettings.getCameraMode() == 1) {
            switchToFront();
        }
        this.mActivityContext.updateUIWhenSwitchCamera();
    }

    public final void doWaitAsync(int milisec) {
        // Posts message 8 after the given delay; the int is widened to long, so 500 waits 500 ms.
        this.mStateMessageHandler.sendEmptyMessageDelayed(8, (long) milisec);
    }

    public void enableSystemSoundEffect() {
        ((AudioManager) this.mActivityContext.getSystemService("audio")).setStreamMute(1, false);
    }

    public void disableSystemSoundEffect() {
        AudioManager mAudioManager = (AudioManager) this.mActivityContext.getSystemService("audio");
        mAudioManager.setStreamMute(1, true);
    }

    /**
     * Scans the supported list from the last entry back, first for a matching maximum and then for
     * a matching minimum, and returns the last pair read. A null list returns null; an empty list
     * returns {0, 0}.
     */
    protected int[] findBestFpsRange(SecCamera.Parameters parameters, int rangeMinFps, int rangeMaxFps) {
        Log.secI("CommonEngine", "Requsted fps range : " + rangeMinFps + ", " + rangeMaxFps);
        int[] range = new int[2];
        List<int[]> supportedList = parameters.getSupportedPreviewFpsRange();
        if (supportedList == null) {
            Log.secV("CommonEngine", "supported preview fps range is null");
            return null;
        }
        int i = supportedList.size() - 1;
        loop0:
        while (true) {
            if (i < 0) {
                break;
            }
            range[0] = supportedList.get(i)[0];
            range[1] = supportedList.get(i)[1];
            // A different maximum either ends the search, when the requested maximum exceeds this
            // entry's, or steps to the previous entry.
            if (rangeMaxFps != range[1]) {
                if (rangeMaxFps > range[1]) {
                    break;
                }
                i--;
            } else if (rangeMinFps == range[0] || i == 0) {
                break;
            } else {
                // The inner scan checks only minimums. For example, with {15000,15000},
                // {7000,30000}, {30000,30000} and a request of 15000–30000, entry 2 matches the
                // maximum, entry 1 has minimum 7000 below 15000, and {7000, 30000} is returned.
                int j = i;
                while (true) {
                    if (j < 0) {
                        // Running past index 0 leaves the values of entry 0 in range.
                        break loop0;
                    }
                    range[0] = supportedList.get(j)[0];
                    range[1] = supportedList.get(j)[1];
                    if (rangeMinFps != range[0]) {
                        if (rangeMinFps > range[0]) {
                            break loop0;
                        }
                        j--;
                    } else {
                        break loop0;
                    }
                }
            }
        }
        Log.secI("CommonEngine", "find best fps range : " + range[0] + ", " + range[1]);
        return range;
    }

    /**
     * Picks the size whose aspect ratio is within 0.01 of the target and whose width is nearest
     * the target width; when none qualifies, index 0 is returned.
     */
    public SecCamera.Size findThumbnailSize(List<SecCamera.Size> sizes, int targetWidth, int targetHeight) {
        if (sizes == null) {
            return null;
        }
        double targetRatio = ((double) targetWidth) / ((double) targetHeight);
        int optimalSizeIndex = 0;
        int minDiff = 100000;
        for (SecCamera.Size size : sizes) {
            double ratio = ((double) size.width) / ((double) size.height);
            // A zero height gives an infinite ratio and 0/0 gives NaN, so such sizes are skipped.
            // The strict less-than keeps the earlier size on a tie. For target 320x240, 512x288 is
            // rejected for ratio, and 320x240 beats 160x120 with width difference 0 against 160.
            if (!Double.isNaN(ratio) && !Double.isInfinite(ratio) && !(Math.abs(ratio - targetRatio) > 0.01d) && Math.abs(size.width - targetWidth) < minDiff) {
                optimalSizeIndex = sizes.indexOf(size);
                minDiff = Math.abs(size.width - targetWidth);
            }
        }
        SecCamera.Size size2 = sizes.get(optimalSizeIndex);
        Log.secV("CommonEngine", "setJPEGThumbnailSize: " + size2.width + " " + size2.height);
        return size2;
    }

    public AbstractCeState getCurrentStateHandler() {
        return this.mCurrentState;
    }

    private int getCurrentStateId() {
        // mCurrentState must be set; a null state here throws NullPointerException.
        return getCurrentStateHandler().getId();
    }

    public int getDisplayOrientation() {
        return this.mDisplayOrientation;
    }

    public int getFocusState() {
        return this.mFocusState;
    }

    /**
     * Writes GPS tags into mParameters in memory only and returns the location used, or null.
     * Earlier GPS data is always removed first, so a disabled or failed fix leaves no stale tags.
     */
    public Location getGpsLocation() {
        Location loc = null;
        boolean haslatlon = true;
        if (this.mParameters != null) {
            SecCamera.Parameters parameters = this.mParameters;
            parameters.removeGpsData();
            if (this.mCameraSettings.getGPS() == 1) {
                loc = this.mActivityContext.getCurrentLocation();
            }
            if (loc != null) {
                double lat = loc.getLatitude();
                double lon = loc.getLongitude();
                // A latitude and longitude of exactly 0,0 counts as no fix, so no tags are written
                // and null is returned.
                if (lat == 0.0d && lon == 0.0d) {
                    haslatlon = false;
                }
                if (haslatlon) {
                    SecCamera.Parameters parameters2 = this.mParameters;
                    parameters2.setGpsLatitude(lat);
                    SecCamera.Parameters parameters3 = this.mParameters;
                    parameters3.setGpsLongitude(lon);
                    if (loc.hasAltitude()) {
                        SecCamera.Parameters parameters4 = this.mParameters;
                        parameters4.setGpsAltitude(loc.getAltitude());
                    } else {
                        SecCamera.Parameters parameters5 = this.mParameters;
                        parameters5.setGpsAltitude(0.0d);
                    }
                    if (loc.getTime() != 0) {
                        SecCamera.Parameters parameters6 = this.mParameters;
                        // The location time in milliseconds is stored as whole seconds; for
                        // example 1500 becomes 1.
                        parameters6.setGpsTimestamp(loc.getTime() / 1000L);
                    }
                } else {
                    loc = null;
                }
            }
        }
        return loc;
    }

    public int getGroupID() {
        return this.mGroupId;
    }

    public boolean getLandscapeActive() {
        return this.mLandscapeActive;
    }

    public CaptureData getLastCaptureData() {
        return this.mLastCaptureData;
    }

    public String getLastCapturedFileName() {
        return this.mLastCapturedFileName;
    }

    public Uri getLastContentUri() {
        return this.mLastContentUri;
    }

    public long getLastDateTaken() {
        return this.mDateTaken;
    }

    public int getLastOrientation() {
        return this.mLastOrientation;
    }

    public long getMaxFileSize() {
        return this.maxFileSize;
    }

    public int getOrientationOnTake() {
        return this.mOrientationOnTake;
    }

    /**
     * Estimates recording seconds left on the chosen storage from the profile bitrates; audio
     * counts only when audio recording is 1.
     */
    public int getRemainTime() {
        int nAudioBitrate;
        loadInnerProfile();
        int nVideoBitrate = getVideoBitRateFromProfile();
        if (this.mCameraSettings.getCamcorderAudioRecording() == 1) {
            nAudioBitrate = getAudioBitRateFromProfile();
        } else {
            nAudioBitrate = 0;
        }
        // Bits per second become bytes per second: 17,000,000 video plus 128,000 audio gives
        // 2,141,000.
        int nBitrate = (nVideoBitrate + nAudioBitrate) / 8;
        int nRemainTime = CheckMemory.getRemainTime(this.mCameraSettings.getStorage(), nBitrate);
        // mProfile is set back to null after each estimate.
        this.mProfile = null;
        return nRemainTime;
    }

    public CeRequestQueue getRequestQueue() {
        return this.mRequestQueue;
    }

    public PreviewFrameLayout getSurfaceView() {
        return this.mSurfaceView;
    }

    public boolean getSavedImageRichtoneCompleted() {
        return this.mSavedImageRichtoneCompleted;
    }

    public boolean getSystemSoundEffect() {
        return isSystemSoundEffectEnabled;
    }

    public boolean getTouchAutoFocusActive() {
        return this.mTouchAutoFocusActive;
    }

    public boolean getTouchFocusPositioned() {
        return m_bIsTouchFocusPositioned;
    }

    protected void handleBatteryOverheatDuringRecording() {
        // Nothing happens unless the battery temperature CSC feature is enabled.
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_BatteryTemperatureCheck")) {
            Log.secV("CommonEngine", "handleBatteryOverheat : Camera will be terminated");
            if (getCurrentStateHandler().getId() == 5) {
                // In state 5, a recording shorter than one second is cancelled instead of stopped;
                // the engine then moves to state 4, which isPreviewStarted reports as preview
                // started.
                if (getVideoRecordingTimeInSecond() < 1) {
                    doCancelVideoRecordingSync();
                } else {
                    doStopVideoRecordingSync();
                }
                this.mActivityContext.setResizeHandleDragVibration(true);
                doCamcorderRecordingStopSound();
                changeEngineState(4);
            }
            this.mActivityContext.handleBatteryOverheat();
        }
    }

    public void handleDoubleTap(int x, int y, boolean isFaceDetected) {
        // A second double tap stops an active face zoom and resets zoom whether or not a face is
        // detected.
        if (this.mIsFaceZoomed) {
            Log.secE("CommonEngine", "Stop Face Zoom");
            this.mCameraDevice.stopFaceZoom();
            this.mIsFaceZoomed = false;
            this.mCameraSettings.resetZoomValue();
        } else if (isFaceDetected) {
            Log.secE("CommonEngine", "Start Face Zoom");
            this.mActivityContext.hideFaceRect();
            this.mCameraDevice.startFaceZoom(x, y);
            this.mIsFaceZoomed = true;
            // If zoom was already non-zero, the zoom value is reset and the flag cleared, so the
            // face zoom is not recorded as active.
            if (this.mCameraSettings.getZoomValue() != 0) {
                this.mCameraSettings.resetZoomValue();
                this.mIsFaceZoomed = false;
            }
        }
    }

    public void handleShutterEvent() {
        Log.secV("CommonEngine", "handleShutterEvent");
        this.mShootingModeManager.handleShutterEvent();
    }

    public void handleShutterEventForBurstShot() {
        Log.secV("CommonEngine", "handleShutterEvent");
        this.mShootingModeManager.handleShutterEventForBurstShot();
    }

    public void handleShutterReleaseEvent() {
        Log.secV("CommonEngine", "handleShutterReleaseEvent");
        this.mShootingModeManager.handleShutterReleaseEvent();
    }

    /**
     * Timer settings 1 to 4 schedule the shutter with 2, 3, 5 or 10 respectively; the return value
     * is true only when a countdown was scheduled.
     */
    public boolean handleTimer() {
        boolean groupshot = true;
        switch (this.mCameraSettings.getTimer()) {
            case 1:
                scheduleShutterTimer(2);
                break;
            case 2:
                scheduleShutterTimer(3);
                break;
            case 3:
                scheduleShutterTimer(5);
                break;
            case 4:
                scheduleShutterTimer(10);
                break;
            default:
                groupshot = false;
                break;
        }
        return groupshot;
    }

    public void initialize() {
        CameraSettings camSettings = this.mCameraSettings;
        TelephonyManager tm = (TelephonyManager) this.mActivityContext.getSystemService("phone");
        // Does nothing unless both the parameters and the device exist.
        if (this.mParameters != null && this.mCameraDevice != null) {
            // Back and dual back cameras get the full set of options; any other camera takes the
            // shorter branch with fixed values.
            if (camSettings.isBackCamera() || camSettings.isDualBackCamera()) {
                SecCamera.Parameters parameters = this.mParameters;
                String modeString = CameraSettings.getModeString(2);
                parameters.set(modeString, CameraSettings.getSceneModeString(camSettings.getSceneMode()));
                SecCamera.Parameters parameters2 = this.mParameters;
                String modeString2 = CameraSettings.getModeString(9);
                parameters2.set(modeString2, CameraSettings.getWhitebalanceString(camSettings.getWhiteBalance()));
                SecCamera.Parameters parameters3 = this.mParameters;
                String modeString3 = CameraSettings.getModeString(18);
                parameters3.set(modeString3, camSettings.getZoomValue());
                SecCamera.Parameters parameters4 = this.mParameters;
                String modeString4 = CameraSettings.getModeString(7);
                parameters4.set(modeString4, camSettings.getExposureValue());
                SecCamera.Parameters parameters5 = this.mParameters;
                String modeString5 = CameraSettings.getModeString(3);
                parameters5.set(modeString5, CameraSettings.getFlashModeString(camSettings.getFlashMode()));
                // Shooting mode 38 uses the default resolution instead of the chosen one.
                if (this.mCameraSettings.getShootingMode() == 38) {
                    SecCamera.Parameters parameters6 = this.mParameters;
                    String modeString6 = CameraSettings.getModeString(4);
                    parameters6.set(modeString6, CameraResolution.getResolutionString(camSettings.getDefaultCameraResolution()));
                } else {
                    SecCamera.Parameters parameters7 = this.mParameters;
                    String modeString7 = CameraSettings.getModeString(4);
                    parameters7.set(modeString7, CameraResolution.getResolutionString(camSettings.getCameraResolution()));
                }
                // Face detection mode 1 forces focus mode 3; otherwise the stored focus mode
                // passes through checkFocusMode.
                if (this.mCameraSettings.getFaceDetectionMode() == 1) {
                    SecCamera.Parameters parameters8 = this.mParameters;
                    String modeString8 = CameraSettings.getModeString(5);
                    parameters8.set(modeString8, CameraSettings.getFocusModeString(3));
                } else {
                    int focusMode = checkFocusMode(camSettings.getCameraFocusMode());
                    SecCamera.Parameters parameters9 = this.mParameters;
                    String modeString9 = CameraSettings.getModeString(5);
                    parameters9.set(modeString9, CameraSettings.getFocusModeString(focusMode));
                }
                // The autofocus callback is registered only on this back camera path.
                this.mCameraDevice.setAutoFocusCb(this.mAutoFocusCallback);
                SecCamera.Parameters parameters10 = this.mParameters;
                String modeString10 = CameraSettings.getModeString(10);
                parameters10.set(modeString10, CameraSettings.getIsoString(camSettings.getCameraISO()));
                SecCamera.Parameters parameters11 = this.mParameters;
                String modeString11 = CameraSettings.getModeString(16);
                parameters11.set(modeString11, CameraSettings.getQualityValue(camSettings.getCameraQuality()));
                SecCamera.Parameters parameters12 = this.mParameters;
                String modeString12 = CameraSettings.getModeString(11);
                parameters12.set(modeString12, CameraSettings.getExposuremeterString(camSettings.getCameraExposureMeter()));
                SecCamera.Parameters parameters13 = this.mParameters;
                String modeString13 = CameraSettings.getModeString(13);
                parameters13.set(modeString13, camSettings.getCameraAntiShake());
                SecCamera.Parameters parameters14 = this.mParameters;
                String modeString14 = CameraSettings.getModeString(14);
                parameters14.set(modeString14, camSettings.getAutoContrast());
                this.mParameters.set("video_recording_gamma", "off");
                this.mParameters.set("slow_ae", "off");
                this.mParameters.setVideoStabilization(false);
                this.mParameters.set("sw-vdis", "off");
                this.mParameters.setAntibanding(camSettings.getAntiBanding());
            } else {
                SecCamera.Parameters parameters15 = this.mParameters;
                String modeString15 = CameraSettings.getModeString(4);
                parameters15.set(modeString15, CameraResolution.getResolutionString(camSettings.getCameraResolution()));
                SecCamera.Parameters parameters16 = this.mParameters;
                String modeString16 = CameraSettings.getModeString(5);
                // The front path fixes focus mode 0 and flash mode 0, sets the gamma and slow AE
                // keys to empty strings rather than "off", and applies the self flip mirror.
                parameters16.set(modeString16, CameraSettings.getFocusModeString(0));
                SecCamera.Parameters parameters17 = this.mParameters;
                String modeString17 = CameraSettings.getModeString(3);
                parameters17.set(modeString17, CameraSettings.getFlashModeString(0));
                SecCamera.Parameters parameters18 = this.mParameters;
                String modeString18 = CameraSettings.getModeString(7);
                parameters18.set(modeString18, camSettings.getExposureValue());
                SecCamera.Parameters parameters19 = this.mParameters;
                String modeString19 = CameraSettings.getModeString(16);
                parameters19.set(modeString19, CameraSettings.getQualityValue(camSettings.getCameraQuality()));
                SecCamera.Parameters parameters20 = this.mParameters;
                String modeString20 = CameraSettings.getModeString(9);
                parameters20.set(modeString20, CameraSettings.getWhitebalanceString(camSettings.getWhiteBalance()));
                this.mParameters.set("video_recording_gamma", "");
                this.mParameters.set("slow_ae", "");
                this.mParameters.setVideoStabilization(false);
                this.mParameters.set("sw-vdis", "off");
                this.mParameters.setAntibanding(camSettings.getAntiBanding());
                setFrontSensorMirror(this.mCameraSettings.getSelfFlip());
            }
            // AE and AWB lock support are read from the parameters built so far, before they are
            // sent to the device.
            this.mAeLockSupported = isAutoExposureLockSupported(this.mParameters);
            this.mAwbLockSupported = isAutoWhiteBalanceLockSupported(this.mParameters);
            if (!this.mCameraSettings.isSingleEffect()) {
                this.mShootingModeManager.setShootingMode(camSettings.getShootingMode());
            }
            camSettings.notifyCameraSettingsChanged(19, camSettings.getGuideline());
            // Cover mode runs after both branches, so resolution 43 overrides any resolution set
            // above.
            if (this.mActivityContext.getCameraSettings().isCoverMode()) {
                SecCamera.Parameters parameters21 = this.mParameters;
                String modeString21 = CameraSettings.getModeString(4);
                parameters21.set(modeString21, CameraResolution.getResolutionString(43));
            }
            // Every value above reaches the device only here, in one call.
            this.mCameraDevice.setParameters(this.mParameters);
            // setDefaultIMEI gets 1 when the telephony device id equals either listed value,
            // otherwise 0.
            if ("357858010034783".equals(tm.getDeviceId()) || "004400152020002".equals(tm.getDeviceId())) {
                this.mCameraDevice.setDefaultIMEI(1);
            } else {
                this.mCameraDevice.setDefaultIMEI(0);
            }
            this.mIsFaceZoomed = false;
        }
    }

    public boolean isAutoFocusing() {
        return this.mRequestQueue.searchRequest(5);
    }

    public boolean isCurrentState(int state) {
        return getCurrentStateId() == state;
    }

    public boolean isMediaScannerScanning(Context context) {
        boolean result = false;
        // Only a cursor with exactly one row whose volume is "external" or "internal" counts as
        // scanning; a null cursor gives false.
        Cursor cursor = context.getContentResolver().query(MediaStore.getMediaScannerUri(), new String[]{"volume"}, (String) null, (String[]) null, (String) null);
        if (cursor != null) {
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                String volumeName = cursor.getString(0);
                if ("external".equals(volumeName) || "internal".equals(volumeName)) {
                    result = true;
                }
            }
            cursor.close();
        }
        Log.secV("CommonEngine", "MediaScanning..." + result);
        return result;
    }

    public boolean isPreviewStarted() {
        return isCurrentState(4);
    }

    public boolean isStartingEngine() {
        // True only in state 1 with request 0 at the head of the queue; isStartingPreview, by
        // contrast, accepts either state 3 or request 3 at the head.
        return isCurrentState(1) && this.mRequestQueue.isFirstRequest(0);
    }

    public boolean isStartingPreview() {
        return isCurrentState(3) || this.mRequestQueue.isFirstRequest(3);
    }

    public boolean isStopPreviewPending() {
        // The head request is 4 while a stop preview is queued; an empty queue gives false.
        return this.mRequestQueue.firstElement() != null && this.mRequestQueue.firstElement().getRequest() == 4;
    }

    public boolean isTimerCounting() {
        // Request 9 at the head of the queue marks a running shutter countdown.
        return this.mRequestQueue.firstElement() != null && this.mRequestQueue.firstElement().getRequest() == 9;
    }

    public boolean isTouchAutoFocusing() {
        return m_bIsTouchAutoFocusing;
    }
}
