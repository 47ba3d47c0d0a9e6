/*
 * Connects the camera settings screen, the preview surface and the media store to a SecCamera
 * device. A settings change either changes the device at once (the doChangeParameterSync,
 * doEffectSync and setter calls) or becomes a numbered CeRequest added to mRequestQueue. The many
 * schedule* methods add such requests, so call order sets the order in which they reach the queue.
 * openCameraDevice opens the device, registers callbacks and reads mParameters, which
 * resetPreviewSize later edits and pushes back. After a capture, searchLastImageContentUri looks
 * up the saved image by title and retries through mUriSearchingHandler until a row appears.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Receives surface events once onResume registers this object with the preview holder, and
 * receives settings changes through onCameraSettingsChanged.
 */
public class CommonEngine implements SurfaceHolder.Callback, CameraSettings.OnCameraSettingsChangedObserver,
        SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {

    /**
     * Stays null until openCameraDevice gets a device from Util.openCamera; resetPreviewSize
     * checks it before pushing parameters.
     */
    private SecCamera mCameraDevice;

    /**
     * Static, so one flag is shared by every engine instance; scheduleAutoFocus clears it each
     * time it adds an autofocus request.
     */
    static public boolean m_bRestartTouchAF = false;

    // shutter tones for recording start and stop
    public static int SHUTTER_RECORDING_START = 20;
    /**
     * Passed with 0 as the second argument to playCameraSound when recording stops, just as the
     * start value is used when recording starts.
     */
    public static int SHUTTER_RECORDING_STOP = 21;

    /**
     * Hold the optimal size found in resetPreviewSize, or 1080x1080 in cover mode; the fixed sizes
     * used for some shooting modes do not change them, so the thumbnail is chosen from these
     * values.
     */
    protected int mPreviewWidth;
    protected int mPreviewHeight;
    /**
     * Built by searchLastImageContentUri from the _ID of the first matching image row.
     */
    protected Uri mLastContentUri = null;
    /**
     * Taken from the DATA column of the same row that gave mLastContentUri.
     */
    private String mLastCapturedFileName = null;
    /**
     * Used as the only selection argument of the title query; if it is null, String.valueOf turns
     * it into the text "null", which the query then matches literally.
     */
    private String mLastCapturedTitle = null;

    /**
     * Read once after the device opens; resetPreviewSize edits this same object and passes it back
     * to setParameters.
     */
    private SecCamera.Parameters mParameters;
    /**
     * Given this engine at construction; every schedule* method adds its request here instead of
     * calling the device directly.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    /**
     * onPause removes its messages 1 to 4, and removeHideFocusRectMessage removes message 2 alone.
     */
    protected Handler mMainHandler;
    protected Camera mActivityContext;
    private ContentResolver mContentResolver;
    protected CameraSettings mCameraSettings = null;
    protected PreviewFrameLayout mSurfaceView;
    
    /**
     * onPause asks to reset these through resetOriginalViewFinderSize when the surface holder
     * exists; resetPreviewSize only logs them.
     */
    protected int mOriginalViewFinderWidth = 0; 
    protected int mOriginalViewFinderHeight = 0;

    /**
     * Starts as null, so it must be set before a change to menu 3, 9, 22 or 108 arrives, because
     * onCameraSettingsChanged writes its fields with no null check.
     */
    private ShootingModeManager mShootingModeManager = null;
    /**
     * Counts failed opens in openCameraDevice and is set back to 0 after a successful open or
     * after the failure is reported.
     */
    protected int mRetry = 0;

    /**
     * Chooses what searchLastImageContentUri does when no row matches: retry later when true,
     * report the search as finished when false.
     */
    private boolean mCaptureInitiated = false;

    /**
     * Gets an empty message -1 when the device cannot be opened or returns no parameters.
     */
    protected ErrorMessageHandler mErrorMessageHandler = new ErrorMessageHandler();
    /**
     * Receives message 0 thirty milliseconds later whenever the image search must retry.
     */
    protected UriSearchingHandler mUriSearchingHandler = new UriSearchingHandler();
    /**
     * Both are registered on the device right after a successful open, before the parameters are
     * read.
     */
    private FaceDetectionCallback mFaceDetectionCallback = new FaceDetectionCallback();
    private ErrorCallback mErrorCallback = new ErrorCallback();

    /**
     * Pairs an int key with an int value; it is the payload of request 7 and the argument of
     * doChangeParameterSync, and it cannot change after construction.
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

    /**
     * Pairs a string key with a string value; scheduleSetParameter sends it as the payload of
     * request 8.
     */
    public class CeSecCameraParameter {
        private String mKey;
        private String mValue;

        public CeSecCameraParameter(String key, String value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }
    }
    
    /**
     * The first switch chooses, per menu id, whether to change the device now, add a request, or
     * start another action. The second switch copies a few values into the shooting mode manager.
     * The early return during capture skips both switches, so the manager is not updated then
     * either.
     */
    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        Log.secV("CommonEngine", "onCameraSettingsChanged menuid=" + menuid + " modeid=" + modeid);

        if (isCapturing()) {
            Log.secV("CommonEngine", "capture in progress, setparameters are not allowed");
            return;
        }

        switch (menuid) {
            case 1:
                // Menu 1 becomes key 2: mode 39 gives value 3, 40 gives 4, 42 gives 14, and any
                // other mode gives 0, all applied at once.
                if (modeid == 39) {
                    doChangeParameterSync(new CeSettingsParameter(2, 3));
                } else if (modeid == 40) {
                    doChangeParameterSync(new CeSettingsParameter(2, 4));
                } else if (modeid == 42) {
                    doChangeParameterSync(new CeSettingsParameter(2, 14));
                } else {
                    doChangeParameterSync(new CeSettingsParameter(2, 0));
                }
                break;
            // These menus are always queued as request 7 with the menu id as key and the mode id
            // as value.
            case 2:
            case 3:
            case 5:
            case 13:
            case 16:
            case 85:
            case 89:
            case 108:
                scheduleChangeParameter(menuid, modeid);
                break;
            case 7:
            case 9:
            case 10:
            case 14:
            case 18:
                // Applied at once only while recording in dual mode 1; in every other case the
                // change waits in the queue.
                if (isRecording() && mCameraSettings.getDualMode() == 1) {
                    doChangeParameterSync(new CeSettingsParameter(menuid, modeid));
                } else {
                    scheduleChangeParameter(menuid, modeid);
                }
                break;
            case 11:
                // While recording in dual mode 1 this menu is dropped: it is neither applied nor
                // queued.
                if (!isRecording() || mCameraSettings.getDualMode() != 1) {
                    scheduleChangeParameter(menuid, modeid);
                }
                break;
            case 8:
                // Dual mode 0 applies the effect at once through doEffectSync; other dual modes
                // queue it as a normal change.
                if (mCameraSettings.getDualMode() == 0) {
                    doEffectSync(modeid);
                } else {
                    scheduleChangeParameter(menuid, modeid);
                }
                break;
            case 102:
                doChangeParameterSync(new CeSettingsParameter(menuid, modeid));
                break;
            case 107:
                // The preview is restarted only when all of these hold and the new mode differs
                // from the current antishake value. The three requests are queued in stop, change,
                // start order, so the change reaches the device while the preview is stopped.
                if (mCameraSettings.isBackCamera()
                        && isCurrentState(4)
                        && (mCameraSettings.getShootingMode() != 38)
                        && !mCameraSettings.isSingleEffect()
                        && (mCameraSettings.getCamcorderRecordingMode() != 2)
                        && (mCameraSettings.getCamcorderRecordingMode() != 3)
                        && (mCameraSettings.getCamcorderAntishake() != modeid)) {
                    Log.secV("CommonEngine", "antishake need preview restart");
                    scheduleStopPreview();
                    scheduleChangeParameter(menuid, modeid);
                    scheduleStartPreview();
                } else {
                    scheduleChangeParameter(menuid, modeid);
                }
                break;
            case 116:
                // This menu does not touch the device; the audio zoom follows the current zoom
                // value when the audio zoom setting is 1, and is disabled otherwise.
                if (mCameraSettings.getCamcorderAudioZoom() == 1) {
                    mActivityContext.setCamcorderAudioZoomValue(mCameraSettings.getZoomValue());
                } else {
                    mActivityContext.setCamcorderAudioZoomDisableValue();
                }
                break;
            case 111:
                doChangeParameterSync(new CeSettingsParameter(menuid, modeid));
                break;
            case 100:
                // Menu 100 also becomes key 111: mode 2 sends the current slow motion speed, and
                // any other mode sends -1, both applied at once as in case 111.
                if (modeid == 2) {
                    doChangeParameterSync(new CeSettingsParameter(111, mCameraSettings.getSlowMotionSpeed()));
                } else {
                    doChangeParameterSync(new CeSettingsParameter(111, -1));
                }
                break;
            case 20:
                // Mode 1 starts location updates and the weather connection together; any other
                // mode stops both.
                if (modeid == 1) {
                    mActivityContext.startReceivingLocationUpdates();
                    mActivityContext.setWeatherConnect(true);
                } else {
                    mActivityContext.stopReceivingLocationUpdates();
                    mActivityContext.setWeatherConnect(false);
                }
                break;
            case 39:
                mActivityContext.handleWifiDisplayOnRVF(modeid);
                // The display is handled first; the share format dialog then opens only for modes
                // 1 or 3 while the shooting mode is 35.
                if ((modeid == 1) || (modeid == 3)) { 
                    if (mCameraSettings.getShootingMode() == 35) {
                        mActivityContext.showShareFormatSelectDialog();
                    }
                }
                break;
            case 21:
                scheduleSetOnShutterSound(modeid);
                break;
            case 34:
                // The mode id is ignored here; the value comes from the saved richtone setting.
                setRichtonePictureMode(mActivityContext.getCameraSettings().getSaveRichtone());
                break;
            case 88:
                scheduleDualShotMode(modeid);
                break;
            case 118:
                setFaceRetouchLevel(modeid);
                break;
            default:
                break;
        }

        // Runs after the first switch for every menu that gets past the capture check; menus 3 and
        // 108 both write the same field, so the later change wins.
        switch (menuid) {
            case 3:
            case 108:
                mShootingModeManager.mFlashMode = modeid;
                break;
            case 9:
                mShootingModeManager.mWhiteBalance = modeid;
                break;
            case 22:
                mShootingModeManager.mStorage = modeid;
                break;
            default:
                break;
        }
    }

    /**
     * Removes only message 2 from the main handler and leaves any other pending messages.
     */
    public void removeHideFocusRectMessage() {
        mMainHandler.removeMessages(2);
    }

    /**
     * Clears main handler messages 1 to 4 so none of them runs after pausing, then unregisters
     * this callback so surface events stop arriving. The surface is hidden unless the gallery is
     * being launched.
     */
    public void onPause() {
        for (int i = 1; i <= 4; i++) {
            mMainHandler.removeMessages(i);
        }

        if (mSurfaceView != null) {
            SurfaceHolder holder = mSurfaceView.getHolder();

            if (holder != null) {
                holder.removeCallback(this);
                resetOriginalViewFinderSize();
            }

            if (!mActivityContext.getIsLaunchGallery()) {
                mSurfaceView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Undoes onPause: adds this callback back, sets the push buffer surface type and shows the
     * surface again; the holder steps are skipped when the holder is null.
     */
    public void onResume() {
        if (mSurfaceView != null) {
            SurfaceHolder holder = mSurfaceView.getHolder();
            Log.secE("AXLOG", "surfaceCreate**StartU[" + System.currentTimeMillis() + "]**");
            if (holder != null) {
                holder.addCallback(this);
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            mSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the device for the id from the settings, then sets callbacks, reads parameters, sets
     * the display orientation and turns on the external filter, in that order. Each failure path
     * sends -1 to mErrorMessageHandler and returns before the later steps.
     */
    private void openCameraDevice() {
        Log.secV("CommonEngine", "opening camera device...");
        Log.secE("AXLOG", "HW Open**StartU[" + System.currentTimeMillis() + "]**");
        try {
            /*************to getFWInfo() at initial stage**start********/
            int cameraId = 0;
            
            // Reads only the first line of this sysfs file and logs it; any failure here is only
            // logged, and the device open still goes ahead.
            String sysFsPath = "/sys/class/camera/rear/rear_camfw";
            try {
            FileReader fr = new FileReader(sysFsPath);
            
            if (fr != null) {
                BufferedReader br = new BufferedReader(fr);
                
                if (br != null) {                    
                    String mFWInfo = br.readLine();                
                    br.close();
                    fr.close();
                    Log.secE("CommonEngine", "try Util.openCamera to getFWInfo() - FW info[" + mFWInfo + "]");
                }
            }
            } catch (Exception ex) {
                Log.secE("CommonEngine", "FW info is not available");
            }
            /*************to getFWInfo() at initial stage**end********/

            cameraId = mCameraSettings.getCameraId();
            Log.secI("CommonEngine", "openCamera - cameraId: " + cameraId);

            // The camera mode is set up for the same id before the device opens; the status
            // broadcast happens only if Util.openCamera returned without throwing.
            mCameraSettings.initializeCameraMode(cameraId);
            mCameraDevice = Util.openCamera(mActivityContext, cameraId);
            mActivityContext.setBroadcastCameraStatus(true);

        } catch (Exception e) {
            // On a failed open the counter goes up; when no device exists and the counter is not
            // negative, the counter is reset and -1 is sent to the error handler.
            mRetry++;

            if (mCameraDevice == null && mRetry < 0) {
                Log.secV("CommonEngine", "service cannot connect. retry " + mRetry);
                openCameraDevice();
            }

            if (mCameraDevice != null) {
                return;
            } else if (mCameraDevice == null && mRetry >= 0) {
                Log.secE("CommonEngine", "service cannot connect. critical exception occured.");
                mRetry = 0;
                mErrorMessageHandler.sendEmptyMessage(-1);
                return;
            } else if (mCameraDevice == null && mRetry < 0) {
                return;
            }
        }
        // Reached only after a successful open, so the next failure starts counting from zero.
        mRetry = 0;

        if (mCameraDevice != null) {
            mCameraDevice.setErrorCallback(mErrorCallback);
            mCameraDevice.setFaceDetectionListener(mFaceDetectionCallback);

            Log.secV("CommonEngine", "camera device is opened.");

            mParameters = mCameraDevice.getParameters();

            // Without parameters the method stops here, so the orientation and the external filter
            // are never set.
            if (mParameters == null) {
                Log.secE("CommonEngine", "CameraParameters is null");
                mErrorMessageHandler.sendEmptyMessage(-1);
                return;
            }

            // Cover mode uses a fixed orientation of 90; otherwise the orientation is worked out
            // by setCameraDisplayOrientation.
            if (mCameraSettings.isCoverMode()) {
                setCoverModeDisplayOrientation(90);
            } else {
                setCameraDisplayOrientation();
            }

            setExternalFilter(true);

        }
        Log.secE("AXLOG", "HW Open**EndU[" + System.currentTimeMillis() + "]**");
    }

    /**
     * Returns early while switching to camcorder preview. It then turns off the recording hint and
     * picks the supported size that best fits the surface aspect ratio. Some shooting modes
     * replace that with a fixed size, and cover mode replaces both. Finally it picks a thumbnail
     * and pushes the parameters unless the state is 1.
     */
    protected void resetPreviewSize() {
        Log.secV("CommonEngine", "resetPreviewSize()- WH: " + mOriginalViewFinderWidth + " " + mOriginalViewFinderHeight);
        if (isSwitchToCamcorderPreview())
            return;

        if (mParameters != null) {
            List<SecCamera.Size> sizes = mParameters.getSupportedPreviewSizes();

            if (sizes == null) {
                Log.secV("CommonEngine", "supported preview size is null");
            } else {
                if (mCameraSettings.getDualMode() == 1 || mCameraSettings.isSingleEffect()) {
                    mParameters.set("braratix-hint", 0);
                }
                mParameters.setRecordingHint(false);

                // If no optimal size is found, the width and height fields keep their old values
                // and are used as they are.
                SecCamera.Size previewsize = Util.getOptimalPreviewSize(mActivityContext, sizes, mSurfaceView.getCurAspectRatio());

                if (previewsize != null) {
                    mPreviewWidth = previewsize.width;
                    mPreviewHeight = previewsize.height;
                }

                // Example: shooting mode 31 uses the width and height that CameraResolution gives
                // for the id of "1920x1080", not the optimal size; the size fields still keep the
                // optimal size.
                if (mCameraSettings.getShootingMode() == 31) {
                    mParameters.setPreviewSize(
                            CameraResolution.getIntWidth(CameraResolution.getResolutionID("1920x1080")),
                            CameraResolution.getIntHeight(CameraResolution.getResolutionID("1920x1080")));
                } else if (mCameraSettings.getShootingMode() == 2) {
                    mParameters.setPreviewSize(
                            CameraResolution.getIntWidth(CameraResolution.getResolutionID("3264x1836")),
                            CameraResolution.getIntHeight(CameraResolution.getResolutionID("3264x1836")));
                } else if (mCameraSettings.getShootingMode() == 37) {
                    mParameters.setPreviewSize(
                            CameraResolution.getIntWidth(CameraResolution.getResolutionID("1440x1080")),
                            CameraResolution.getIntHeight(CameraResolution.getResolutionID("1440x1080")));
                } else if (mCameraSettings.getShootingMode() == 28) {
                    mParameters.setPreviewSize(
                            CameraResolution.getIntWidth(CameraResolution.getResolutionID("800x450")),
                            CameraResolution.getIntHeight(CameraResolution.getResolutionID("800x450")));
                } else {
                    mParameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
                }
                
                // Checked after the shooting mode sizes, so cover mode always ends with a
                // 1080x1080 preview, and the fields are updated to match.
                if (mCameraSettings.isCoverMode() ) {
                    Log.v("CommonEngine", "resetPreviewSize for cover camera 1080 1080");
                    mPreviewWidth = 1080;
                    mPreviewHeight = 1080;
                    mParameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
                }

                List<SecCamera.Size> thumbnailSizes = mParameters.getSupportedJpegThumbnailSizes();
                SecCamera.Size thumbnaiSize;
                // A thumbnail is picked only when more than one size is supported; with one size
                // or none, the current thumbnail setting stays.
                if (thumbnailSizes != null && thumbnailSizes.size() > 1) {
                    thumbnaiSize = findThumbnailSize(thumbnailSizes, mPreviewWidth, mPreviewHeight);
                    if (thumbnaiSize != null) {
                        mParameters.setJpegThumbnailSize(thumbnaiSize.width, thumbnaiSize.height);
                    }
                }

                if (mCameraDevice != null) {
                    // For shooting mode 3, native command 1103 is sent before the parameters are
                    // pushed.
                    if (mCameraSettings.getShootingMode() == 3) {
                        mCameraDevice.native_sendcommand(1103, 0, 0);
                    }
                    // In state 1 the edits stay only in mParameters and are not sent to the
                    // device.
                    if (isCurrentState(1)) {
                        Log.secE("CommonEngine", "resetPreviewSize()- isCurrentState is INITIALIZING");
                    } else
                        mCameraDevice.setParameters(mParameters);
                } else
                    Log.secE("CommonEngine", "resetPreviewSize()- mCameraDevice is null");
            }
        } else
            Log.secE("CommonEngine", "resetPreviewSize()- mParameters is null");
    }

    /**
     * Queues a full restart in order: stop preview, stop engine, reset settings, start engine,
     * post init, apply all parameters, start the dual engine, start preview, then start the dual
     * preview.
     */
    public void resetToDefaultSettings() {
        scheduleStopPreview();
        scheduleStopEngine();
        scheduleResetSettings();
        scheduleStartEngine();
        schedulePostInit();
        scheduleSetAllParams();
        scheduleStartDualEngine();
        scheduleStartPreview();
        scheduleStartDualPreview();
    }

    /**
     * Cancels the pending autofocus message and wait timer before any check, so they are cleared
     * even when no request is added. While capturing or starting preview, the focus state is also
     * cleared. Burst, golf shot and focus mode 0 return without clearing it.
     */
    public final void scheduleAutoFocus() {
        Log.secV("CommonEngine", "scheduleAutoFocus");

        mActivityContext.removeAFmessage();
        mActivityContext.stopAFWaitTimer();

        if (isCapturing() || isStartingPreview()) {
            Log.secE("CommonEngine", "scheduleAutoFocus is skipped");
            clearFocusState();
            return;
        }

        if (isBurstCaptureStarting() || mActivityContext.isGolfShotCapturing()) {
            return;
        }

        if (this.mCameraSettings.getCameraFocusMode() == 0) {
            Log.secE("CommonEngine", "scheduleAutoFocus - current focus mode is off");
            return;
        }

        if (!isAutoFocusing()) {
            int shootingMode = this.mCameraSettings.getShootingMode();

            if (shootingMode != 42) {
                // Skipped for shooting mode 42; otherwise asks the queue to remove request 5 and
                // then adds a new request 5.
                mRequestQueue.removeRequest(5, false);
                mRequestQueue.addRequest(CeRequest.obtainCeRequest(5, null));
                m_bRestartTouchAF = false;
            }
        }
    }

    /**
     * Only adds request 7; the change reaches the device when the queue handles it, unlike
     * doChangeParameterSync, which applies it during the call.
     */
    public final void scheduleChangeParameter(int key, int value) {
        Log.secV("CommonEngine", "scheduleChangeParameter key=" + key + " value=" + value);
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(7, new CeSettingsParameter(key, value)));
    }

    public final void schedulePostInit() {
        Log.secV("CommonEngine", "schedulePostInit");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(2, null));
    }

    public void scheduleProcessBack() {
        Log.secV("CommonEngine", "scheduleProcessBack");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(24, null));
    }

    public final void scheduleResetSettings() {
        Log.secV("CommonEngine", "scheduleResetSettings");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(21, null));
    }

    public final void scheduleSetAllParams() {
        Log.secV("CommonEngine", "scheduleSetAllParams");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(10, null));
    }

    public final void scheduleSetParameter(String key, String value) {
        Log.secV("CommonEngine", "scheduleSetParameter");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(8, new CeSecCameraParameter(key, value)));
    }

    /**
     * The Parameters object itself is the payload of request 31.
     */
    public final void scheduleSetMultipleParameters(SecCamera.Parameters parameters) {
        Log.secV("CommonEngine", "scheduleSetMultipleParameters");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(31, parameters));
    }

    /**
     * The timer value is the int payload of request 9.
     */
    public final void scheduleShutterTimer(int value) {
        Log.secV("CommonEngine", "scheduleShutterTimer");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(9, value));
    }

    public final void scheduleStartEngine() {
        Log.secV("CommonEngine", "scheduleStartEngine");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(0, null));
    }

    public final void scheduleStartPreview() {
        Log.secV("CommonEngine", "scheduleStartPreview");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(3, null));
    }

    /**
     * Request 27 and request 25 below are the dummy forms of the start and stop preview requests 3
     * and 4.
     */
    public final void scheduleStartPreviewDummy() {
        Log.secV("CommonEngine", "scheduleStartPreviewDummy");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(27, null));
    }

    public final void scheduleStopEngine() {
        Log.secV("CommonEngine", "scheduleStopEngine");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(1, null));
    }

    public final void scheduleStopPreview() {
        Log.secV("CommonEngine", "scheduleStopPreview");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(4, null));
    }

    public final void scheduleStopPreviewDummy() {
        Log.secV("CommonEngine", "scheduleStopPreviewDummy");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(25, null));
    }

    public final void scheduleSwitchToCamcorderPreview() {
        Log.secV("CommonEngine", "scheduleSwitchToCamcorderPreview");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(33, null));
    }

    public final void scheduleSwitchToCameraPreview() {
        Log.secV("CommonEngine", "scheduleSwitchToCameraPreview");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(32, null));
    }

    public void scheduleAutoNight() {
        Log.secV("CommonEngine", "scheduleAutoNight");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(50, null));
    }

    public void scheduleTakePicture() {
        Log.secV("CommonEngine", "scheduleTakePicture");
        // A request 6 already waiting in the queue makes this call a no-op, so repeated shutter
        // presses queue one capture at most.
        if (mRequestQueue.searchDuplicateRequest(6)) {
            Log.secV("CommonEngine", "scheduleTakePicture - Now capturing, retun capture request.");
            return;
        }
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(6, null));
    }

    public void scheduleCamcorderRecordingStartSound() {
        Log.secV("CommonEngine", "scheduleCamcorderRecordingStartSound");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(41, null));
    }

    /**
     * Plays only in dual mode 1 or single effect. When a timer is set, it first sleeps 100 ms on
     * the calling thread and ignores any interruption.
     */
    public void doCamcorderRecordingStartSound() {
        if (mCameraSettings.getDualMode() == 1 || mCameraSettings.isSingleEffect()) {
            if (mCameraSettings.getTimer() != 0) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
            mActivityContext.playCameraSound(SHUTTER_RECORDING_START, 0);
        }
    }

    public void scheduleCamcorderRecordingStopSound() {
        Log.secV("CommonEngine", "scheduleCamcorderRecordingStopSound");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(42, null));
    }

    /**
     * Plays the stop sound under the same conditions as the start sound. In shooting mode 35 with
     * sound shot mode 0, and with a country code other than "JP", it also sets the shutter sound
     * setting to 0 and queues that value.
     */
    public void doCamcorderRecordingStopSound() {
        if (mCameraSettings.getDualMode() == 1 || mCameraSettings.isSingleEffect()) {
            mActivityContext.playCameraSound(SHUTTER_RECORDING_STOP, 0);
        }
        /* in sound & shot mode with sound shot mode 0, reset the shutter tone
         * after recording is stopped */
        if (mCameraSettings.getShootingMode() == 35 && mCameraSettings.getSoundShotMode() == 0 && !SystemProperties.get("ro.csc.country_code").equals("JP")) {
            mCameraSettings.setCameraShutterSound(0);
            scheduleSetOnShutterSound(mCameraSettings.getCameraShutterSound());
        }
    }

    /**
     * The wait time in milliseconds is the int payload of request 13.
     */
    public final void scheduleWait(int milisec) {
        Log.secV("CommonEngine", "scheduleWait: " + milisec + "mili seconds");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(13, milisec));
    }

    /**
     * Queries external images for the saved title and uses only the first row. On a match it
     * builds the content URI, reports completion, broadcasts the picture and stores the file path.
     * With no match, a started capture retries every 30 ms through message 0; otherwise, or when
     * the query returns no cursor, completion is reported as a failed search.
     */
    protected void searchLastImageContentUri() {
        if (mUriSearchingHandler != null) {
            String selection = "title = ?";
            String[] selectionArgs = new String[] { String.valueOf(mLastCapturedTitle) };
            
            Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);

            if (cursor != null) {                
                if (cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

                    // Build the Uri.
                    mLastContentUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + cursor.getString(idIndex));

                    mActivityContext.onSearchingLastContentUriCompleted();                   
                    
                    // The new picture is broadcast only when getChkKeyFromApp returns null.
                    if (mActivityContext.getChkKeyFromApp() == null)
                        Util.broadcastNewPicture(mActivityContext, mLastContentUri);

                    mLastCapturedFileName = cursor.getString(dataIndex);                
                    cursor.close();
                } else {
                    if (mCaptureInitiated) {
                        if (mUriSearchingHandler == null) {
                            cursor.close();
                            return;
                        }
                        
                        // retry the search shortly
                        mUriSearchingHandler.removeMessages(0);
                        mUriSearchingHandler.sendEmptyMessageDelayed(0, 30);
                    } else {
                        mActivityContext.onSearchingLastContentUriCompleted(); // Search failed.
                    }                 
                    cursor.close();
                }
            } else {
                mActivityContext.onSearchingLastContentUriCompleted(); // Search failed.
            }
        }
    }
}
