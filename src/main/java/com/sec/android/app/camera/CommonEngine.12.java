/*
 * Runs the camera engine's side of effects, dual-shot, preview callbacks and device checks,
 * passing each setting on to the SecCamera device only when one is open. Effect changes go through
 * doEffectSync: dual mode 1 takes setDualEffectSync at once, other modes are scheduled for
 * setSingleEffectSync, and settings such as the dual-shot mode and the effect orientation are
 * queued on mRequestQueue instead of being applied at once. The ISP firmware check is a fixed
 * chain: isFileExists, then loadVersionsFromCheckFile, which fills versionIsp and versionPhone,
 * then isIspVersionHigher, which reads those two fields. ShootingModeManager keeps per-mode
 * capture flags and undoes panorama, action-shot and drama captures.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;
import android.view.SurfaceHolder;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class CommonEngine implements SurfaceHolder.Callback, SecMediaRecorder.OnErrorListener,
        SecMediaRecorder.OnInfoListener,
        CameraSettings.OnCameraSettingsChangedObserver {

    private static final String TAG = "CommonEngine";

    private ContentResolver mContentResolver;

    protected Camera mActivityContext;
    protected Uri mLastContentUri = null;
    private String mLastCapturedFileName = null;
    /**
     * The queue is built with this engine as its owner; the schedule methods below add numbered
     * requests to it instead of calling the device directly.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    private SecCamera mCameraDevice;
    protected CameraSettings mCameraSettings = null;
    private SecMediaRecorder mMediaRecorder;
    /**
     * While true, setSingleEffectSync refuses to change the effect, so the effect stays the same
     * for the whole recording.
     */
    private boolean mMediaRecorderRecording = false;

    /**
     * Receives the empty message 3 sent by SoundShotAddSoundCompleted.
     */
    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();

    private SecCameraPreviewCallbackManager mPreviewCallbackManager = new SecCameraPreviewCallbackManager();

    /**
     * Firmware check file; its first line must hold at least two space-separated version tokens
     * for loadVersionsFromCheckFile to succeed.
     */
    String mCheckFileName = "/sys/class/camera/rear/rear_checkfw";
    /**
     * Filled by loadVersionsFromCheckFile and read by isIspVersionHigher; both stay null until a
     * load reaches the tokenizing step.
     */
    String versionIsp = null;
    String versionPhone = null;
    /**
     * May be null; getGolfShotFileString then returns an empty string instead.
     */
    String mGolfShotFileName;

    public void setSingleEffectSync(int id) {
        if (mCameraDevice != null) {
            Log.secV(TAG, "setSingleEffectSync : effectId = " + id);

            // Dont change the effect mode when the recorder is running.
            if (mMediaRecorderRecording) {
                Log.secE(TAG, "setSingleEffectSync: not changing effect because the MediaRecorder is running");
                return;
            }

            // Effect id 0 selects device mode 0 and any other id selects mode 1; this is set
            // before the external-filter check, so it stays changed even when that check fails and
            // returns.
            if (id == 0) {
                mCameraDevice.setEffectMode(0);
            } else {
                mCameraDevice.setEffectMode(1);
            }

            if (mActivityContext.getExternalFilterLoader().isExternalEffect(id)) {
                // An external id that is not valid yet gets one filter reload and one more check;
                // if either fails, the stored effect is reset to 0 so the settings stop pointing
                // at a filter that could not be loaded.
                if (!mActivityContext.getExternalFilterLoader().isValidExternalId(id)) {
                    if (!mActivityContext.getExternalFilterLoader().loadExternalFilters() ||
                            !mActivityContext.getExternalFilterLoader().isValidExternalId(id)) {

                        Log.secE(TAG, "setSingleEffectSync : fail to load external filters");
                        mCameraSettings.setCameraEffect(0);
                        return;
                    }
                }

                mCameraDevice.setEffect(mActivityContext.getExternalFilterLoader().getExternalFilterForSet(id));
            } else {
                // Built-in single effects are sent as id plus 400, so id 5 reaches the device as
                // 405.
                mCameraDevice.setEffect(id + 400);
            }
            // The saved-flip flag is applied on both the external and the built-in path, after the
            // effect itself.
            mCameraDevice.setEffectSaveAsFlipped(mCameraSettings.getSelfFlip());
        }
    }

    public void setDualEffectSync(int id) {
        if (mCameraDevice != null) {
            int dualEffectBaseOffset = 200;
            int mEffectID = 0;
            // Maps dual effect ids 40 to 50 onto 0 to 10 and id 51 onto 12, so 11 is never
            // produced; any other id falls back to 2. With the base of 200, id 45 is sent as 205
            // and an unknown id as 202.
            switch (id) {
                case 40 : mEffectID = 0; break;
                case 41 : mEffectID = 1; break;
                case 42 : mEffectID = 2; break;
                case 43 : mEffectID = 3; break;
                case 44 : mEffectID = 4; break;
                case 45 : mEffectID = 5; break;
                case 46 : mEffectID = 6; break;
                case 47 : mEffectID = 7; break;
                case 48 : mEffectID = 8; break;
                case 49 : mEffectID = 9; break;
                case 50 : mEffectID = 10; break;
                case 51 : mEffectID = 12; break;
                default: mEffectID = 2; break;
            }

            Log.secV(TAG, "setDualEffectSync : mEffectID = " + (dualEffectBaseOffset + mEffectID));
            mCameraDevice.setEffectMode(2);

            if (mActivityContext.getExternalFilterLoader().isExternalEffect(id)) {
                // Filters are loaded only when the external list is empty, unlike the
                // single-effect path, which reloads whenever the id is not valid.
                if (mActivityContext.getExternalFilterLoader().getExternalEffects().isEmpty() &&
                        !mActivityContext.getExternalFilterLoader().loadExternalFilters()) {
                    Log.secE(TAG, "setDualEffectSync : fail to load external filters");
                    return;
                }

                mCameraDevice.setEffect(mActivityContext.getExternalFilterLoader().getExternalFilterForSet(id));
            } else {
                mCameraDevice.setEffect(dualEffectBaseOffset + mEffectID);

                // Effect 51 also passes the activity's tracking state to the device, so tracking
                // coordinates follow whether tracking has started.
                if (id == 51) {
                    if (mActivityContext.isTrackingStart()) {
                        setDualTrackingCoordinate(true);
                    } else {
                        setDualTrackingCoordinate(false);
                    }
                }
            }
        }
    }

    public void doEffectSync(int id) {
        if (mCameraDevice != null) {
            // Dual mode 1 applies the effect at once; every other mode hands the id to the
            // schedule method for the single-effect path.
            if (mCameraSettings.getDualMode() == 1) {
                setDualEffectSync(id);
            } else {
                schedulesetSingleEffectSync(id);
            }

        }
    }

    public void coordinateSyncforDual(float x, float y, float w, float h) {
        coordinateSyncforDual(x, y, w, h, false);
    }

    /**
     * The coordinates are cast to int before packing, so fractions are dropped. With x=100, y=50,
     * w=200, h=100, topLeft is 100 | (50 << 15) = 1638500 and bottomRight is 300 | (150 << 15) =
     * 4915500.
     */
    public void coordinateSyncforDual(float x, float y, float w, float h,
            boolean isNewEffect) {
        if (mCameraDevice != null) {
            Log.secD(TAG, "coordinateSyncforDual " + x + "," + y + " - "
                    + w + "x" + h);

            float right = x + w;
            float bottom = y + h;

            // Each corner is packed as (y << 15) | x, with x in the low 15 bits;
            // the top bit of the first value flags a new effect.
            int topLeft = (int) x & 0x7fff | ((int) y << 15);
            int bottomRight = (int) right & 0x7fff | ((int) bottom << 15);
            if (isNewEffect) {
                topLeft = topLeft | 0x80000000;
            }
            {
                // The rectangle is stored in settings only when no tutorial is showing; effect 48
                // stores an all-zero rectangle. With a tutorial showing, settings are left alone
                // but the device still gets the new coordinates.
                if (mActivityContext.mTutorial4 == null
                        && mActivityContext.getCameraSettings()
                                .getCameraEffect() != 48) {

                    mCameraSettings.setDualEffectRectPosX((int) x);
                    mCameraSettings.setDualEffectRectPosY((int) y);
                    mCameraSettings.setDualEffectRectWidth((int) w);
                    mCameraSettings.setDualEffectRectHeight((int) h);
                } else if (mActivityContext.mTutorial4 == null
                        && mActivityContext.getCameraSettings().getCameraEffect() == 48) {
                    mCameraSettings.setDualEffectRectPosX(0);
                    mCameraSettings.setDualEffectRectPosY(0);
                    mCameraSettings.setDualEffectRectWidth(0);
                    mCameraSettings.setDualEffectRectHeight(0);
                }
            }
            if (mCameraDevice != null) {
                mCameraDevice.setEffectCoordinate(topLeft, bottomRight);
            }
        }
    }

    public void setDualTrackingCoordinate(boolean coordinate) {
        Log.secD(TAG, "setDualTrackingCoordinate" + coordinate);
        if (mCameraDevice != null) {
            mCameraDevice.setDualTrackingCoordinate(coordinate);
        }
    }

    public void setDualTrackingMode(boolean running) {

        if (mCameraDevice != null) {
            mCameraDevice.setDualTrackingMode(running);
        }
    }

    public void setEffectLayerOrderSync(boolean rearGoesToBottom) {
        if (mCameraDevice != null) {
            mCameraDevice.setEffectLayerOrder(rearGoesToBottom);
        }
    }

    public void scheduleDualShotMode(int isDualModeSync) {
        Log.secD(TAG, "scheduleDualShotMode" + isDualModeSync);
        // Request code 52 carries the dual-mode value; setDualShotModeSync is the method that
        // passes such a value to the device.
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(
                52,
                isDualModeSync));
        // The activity's dual switch is cleared right after the request is queued.
        mActivityContext.setDualSwitch(false);
    }

    public void setDualShotModeSync(int isDualModeSync) {
        if (mCameraDevice != null) {
            mCameraDevice.setDualShotMode(isDualModeSync);
        }
    }

    public void setEffectVisibleSync(boolean isEffectVisible) {
        if (mCameraDevice != null) {
            mCameraDevice.setEffectVisible(isEffectVisible);
        }
    }

    public void setEffectVisibleForRecording(boolean isEffectVisible) {
        if (mCameraDevice != null) {
            mCameraDevice.setEffectVisibleForRecording(isEffectVisible);
        }
    }
    
    public final void scheduleSetEffectOrientation(int orientation)
    {
        Log.secV(TAG, "scheduleSetEffectOrientation");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(49, orientation));
    }

    /**
     * While the recorder is starting, the orientation is put back on the queue instead of being
     * applied, so it is tried again later rather than lost.
     */
    public void doSetEffectOrientationSync(int orientation) {
        if (isRecorderStarting()) {
            scheduleSetEffectOrientation(orientation);
        } else if (mCameraDevice != null) {
            mCameraDevice.setEffectOrientation(orientation);
        }
    }

    public void setExternalFilter(boolean flag) {
        if (mCameraDevice != null) {
            mCameraDevice.setExternalEffect(flag);
        }
    }

    public void enablePreviewCallbackManager() {
        // Runs only when dual mode is 0; in other modes the callback buffers are left as they are.
        if (mCameraSettings.getDualMode() == 0) {
            if (mCameraDevice != null) {
                mCameraDevice.setPreviewCallbackFormat(1);

                // Wide resolutions use a 428x240 callback size and others 320x240; the buffers
                // below are sized the same way so they match what the device delivers.
                if (CameraResolution.isWideResolution(mCameraSettings.getCameraResolution())) {
                    mCameraDevice.setPreviewCallbackSize(428, 240);
                } else {
                    mCameraDevice.setPreviewCallbackSize(320, 240);
                }
            }

            if (CameraResolution.isWideResolution(mCameraSettings.getCameraResolution())) {
                mPreviewCallbackManager.initBuffers(428, 240, 1);
            } else {
                mPreviewCallbackManager.initBuffers(320, 240, 1);
            }

            if (mCameraDevice != null) {
                // The old callback is cleared before the manager is registered, and the manager
                // gets the device only after registering so it can queue its buffers on it.
                mCameraDevice.setPreviewCallbackWithBuffer(null);
                mCameraDevice.setPreviewCallbackWithBuffer(mPreviewCallbackManager);
                mPreviewCallbackManager.setPreviewBuffer(mCameraDevice);
            }
        }
    }

    public void enablePreviewCallbackManagerPanorama360() {
        // The callback size always comes from the 1440x1080 resolution entry, whatever resolution
        // is selected; unlike the method above, this one does not check dual mode or set a
        // callback format.
        int id = CameraResolution.getResolutionID("1440x1080");
        int width = CameraResolution.getIntWidth(id);
        int height = CameraResolution.getIntHeight(id);

        if (mCameraDevice != null) {

            if (CameraResolution.isWideResolution(mCameraSettings.getCameraResolution())) {
                mCameraDevice.setPreviewCallbackSize(width, height);
            } else {
                mCameraDevice.setPreviewCallbackSize(width, height);
            }
        }

        if (CameraResolution.isWideResolution(mCameraSettings.getCameraResolution())) {
            mPreviewCallbackManager.initBuffers(width, height, 0);
        } else {
            mPreviewCallbackManager.initBuffers(width, height, 0);
        }

        if (mCameraDevice != null) {
            mCameraDevice.setPreviewCallbackWithBuffer(null);
            mCameraDevice.setPreviewCallbackWithBuffer(mPreviewCallbackManager);
            mPreviewCallbackManager.setPreviewBuffer(mCameraDevice);
        }
    }

    public void disablePreviewCallbackManager() {
        if (mCameraDevice != null && mCameraSettings.getDualMode() ==
                0) {
            // The device format is reset to 0 only when the manager reports format 1, the format
            // enablePreviewCallbackManager sets.
            if (mPreviewCallbackManager.getPreviewCallbackFormat() == 1) {
                mCameraDevice.setPreviewCallbackFormat(0);
            }

            mCameraDevice.setPreviewCallbackWithBuffer(null);
            mPreviewCallbackManager.clearPreviewBuffer();
        }
    }

    public void setAutoLowLight(boolean enable) {
        // The activity is told the detection state is 0 before the device call, even when no
        // device is open.
        mActivityContext
                .onAutoLowLightDetectionChanged(0);

        if (mCameraDevice != null)
            mCameraDevice.setAutoLowLight(enable);
    }

    public void checkSaveDirectory() {
        String strSaveDirName = ImageSavingUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage());
        File dirFile = new File(strSaveDirName);
        // The result of mkdirs is not checked here, unlike the two dump-directory methods below.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    public void checkDramaDumpDir() {
        File dramadumpdirFile = new File(ImageSavingUtils.CAMERA_IMAGE_DRAMA_MODE_PHONE);
        if (!dramadumpdirFile.exists()) {
            boolean ret = dramadumpdirFile.mkdirs();
            if (!ret)
                Log.secE(TAG, "drama dump directory is not made");
        }
    }

    public void checkDualShotDumpDir() {
        File dualmodedumpdirFile = new File(ImageSavingUtils.CAMERA_IMAGE_DUALSHOT_MODE_PHONE);
        if (!dualmodedumpdirFile.exists()) {
            boolean ret = dualmodedumpdirFile.mkdirs();
            if (!ret)
                Log.secE(TAG, "drama dump directory is not made");

        }
    }

    public boolean isNeedUpdate() {
        // The && order matters: isIspVersionHigher calls substring on versionIsp and versionPhone,
        // which only works after a load has confirmed both are 11 characters long.
        return (isFileExists() && loadVersionsFromCheckFile() && isIspVersionHigher());
    }

    public boolean isOverHeated() {
        // A missing property reads as 0; levels 2 and above count as overheated.
        int value = SystemProperties.getInt("sys.siop.curlevel", 0);
        Log.e(TAG, "isOverHeated: " + value);
        return value >= 2;
    }

    public boolean isFileExists() {
        boolean ret_file = false;
        File file = new File(mCheckFileName);
        if (file.exists()) {
            Log.i(TAG, "User Firmware file exists");
            ret_file = true;
        } else
            ret_file = false;

        return ret_file;
    }

    public boolean loadVersionsFromCheckFile() {
        String fwVersion = null;
        final String token = " ";

        try {
            FileReader fReader = null;
            BufferedReader bufReader = null;
            try {
                fReader = new FileReader(mCheckFileName);
                bufReader = new BufferedReader(fReader);
                fwVersion = bufReader.readLine();
                bufReader.close();
                fReader.close();
                bufReader = null;
                fReader = null;

                // An empty file gives a null first line, which is treated as a failed check.
                if (fwVersion == null) {
                    Log.e(TAG, "loadVersionsFromCheckFile() - can not get the FW info");
                    return false;
                }
                Log.e(TAG, "loadVersionsFromCheckFile() - FW info[" + fwVersion + "]");
                StringTokenizer st = new StringTokenizer(fwVersion, token, false);
                if (st.countTokens() < 2) {
                    // Invalid ISP firmware info!
                    Log.e(TAG, "invalid FW Info!");
                    return false;
                }

                // Only the first two tokens are used; extra tokens are ignored. The fields are set
                // before the length check, so they can hold values even when this returns false.
                versionIsp = st.nextToken();
                versionPhone = st.nextToken();
                Log.e(TAG, "loadVersionsFromCheckFile() , versionIsp length = " + versionIsp.length()
                        + " versionPhone length = " + versionPhone.length());
                // Both tokens must be exactly 11 characters, which keeps the substring(7, 11)
                // calls in isIspVersionHigher in range.
                if (versionIsp.length() == 11 && versionPhone.length() == 11)
                    return true;
                else {
                    Log.e(TAG, "firmware version length is wrong. cannot read version data");
                    return false;
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (fReader != null)
                        fReader.close();
                    if (bufReader != null)
                        bufReader.close();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "file reading error");
        }
        return false;
    }

    public void SoundShotAddSoundCompleted() {
        // The UI handler is told first, then the stored image size is updated from the current
        // file length, then the MTP intent is broadcast with the path.
        if (mStateMessageHandler != null)
            mStateMessageHandler
                    .sendEmptyMessage(3);
        // send Intent for updating meta data information
        Log.secE(TAG, "DB update : mLastCapturedFileName = " + mLastCapturedFileName);
        ImageSavingUtils.setImageSize(mContentResolver, mLastContentUri, (new File(
                mLastCapturedFileName)).length());
        if (mActivityContext != null) {
            Intent intent = new Intent("com.android.MTP.OBJECT_PROP_CHANGED");
            intent.putExtra("Path", mLastCapturedFileName);
            mActivityContext.sendBroadcast(intent);
        }
    }

    public boolean isIspVersionHigher() {
        boolean ret = false;
        Log.e(TAG, "isIspVersionHigher() - FW versionIsp [" + versionIsp +
                "] FW versionPhone [" + versionPhone + "]");
        // Chars 0 to 2 of the ISP version select the model, and chars 7 to 10 of each version are
        // compared as strings.
        String isp_substr = versionIsp.substring(0, 3);
        String ver_isp_substr = null;
        ver_isp_substr = versionIsp.substring(7, 11);
        String ver_phone_substr = null;
        ver_phone_substr = versionPhone.substring(7, 11);
        // A substring with a character outside the class is set to null, which makes the method
        // return false.
        if (!ver_phone_substr.matches("[0-9|a-z|A-Z|]*")) {
            ver_phone_substr = null;
        }
        if (!ver_isp_substr.matches("[0-9|a-z|A-Z|]*")) {
            ver_isp_substr = null;
        }
        if (ver_phone_substr != null && ver_isp_substr != null) {
            // Only the "S13" prefix can ask for an update, and only when the ISP part sorts below
            // the phone part: "…0A12" against "…0A13" gives a negative compareTo and returns true,
            // while equal parts return false.
            if (isp_substr.equals("S13")) {
                if (ver_isp_substr.compareTo(ver_phone_substr) >= 0)
                    Log.e(TAG, "11111 versionIspSubend >=  not update ");
                else {
                    Log.e(TAG, "11111 versionIspSubend < - update ");
                    ret = true;
                }
            }
        }
        return ret;
    }

    public int[] getFocalLength() {
        int[] focallength = new int[2];
        // Any failure, including a null device or a missing key, gives the fixed fallback ratio
        // 420/100 instead of an exception.
        try {
            focallength[0] = mCameraDevice.getParameters().getInt("focallength-value-numerator");
            focallength[1] = mCameraDevice.getParameters().getInt("focallength-value-denominator");
        } catch (Exception e) {
            focallength[0] = 420; // for exception
            focallength[1] = 100; // for exception
            Log.e(TAG, "unable to get FocalLength");
        }

        return focallength;
    }

    public int[] getMaxaperture() {
        int[] maxaperture = new int[2];
        // Falls back to 227/100 when either key cannot be read.
        try {
            maxaperture[0] = mCameraDevice.getParameters().getInt("maxaperture-value-numerator");
            maxaperture[1] = mCameraDevice.getParameters().getInt("maxaperture-value-denominator");
        } catch (Exception e) {
            maxaperture[0] = 227; // for exception
            maxaperture[1] = 100; // for exception
            Log.e(TAG, "unable to get Maxaperture");
        }

        return maxaperture;
    }

    public String getUniqueID() {
        String ret = null;
        try {
            // Returns null both when the key is missing and when reading the parameters throws.
            ret = mCameraDevice.getParameters().get("imageuniqueid-value");
            if (ret == null) {
                Log.e(TAG, "unable to get UniqueID");
            }
        } catch (Exception e) {
            Log.e(TAG, "unable to get UniqueID(Exception)");
        }

        return ret;
    }

    public boolean isMediarecorderExist() {
        return mMediaRecorder != null ? true : false;
    }

    public void setGolfShotFileString(String golfshotFileName) {
        mGolfShotFileName = golfshotFileName;
    }

    private String getGolfShotFileString() {
        String tempFilename = (mGolfShotFileName == null) ? "" : mGolfShotFileName;
        return tempFilename;
    }

    /**
     * Field initializers read mCameraSettings, so mCameraSettings must be set before an instance
     * is created; the stored mode, storage, white balance and flash values are taken once at that
     * point and not refreshed.
     */
    private class ShootingModeManager {
        private boolean mActionShotStarted = false;
        private boolean mPanoramaCapturing = false;
        private boolean mDualModeAsyncFirstCapture = false;
        private Location mLocation = null;
        private ContentResolver mContentResolver = null;

        /**
         * Starts at 1 for each new manager.
         */
        private int mContinuousFileSequence = 1;

        private int mCurrentShootingMode = mCameraSettings.getShootingMode();
        public int mStorage = mCameraSettings.getStorage();
        public int mWhiteBalance = mCameraSettings.getWhiteBalance();
        public int mFlashMode = mCameraSettings.getFlashMode();

        public void cancelCaptureForPanorama() {
            if (mCameraDevice != null)
                mCameraDevice.cancelPanorama();

            // After the device panorama is cancelled, AE/AWB is unlocked; focus is then either
            // cancelled or, when touch focus is active, handed to the reset timer, so the touch
            // focus point is not dropped at once.
            unlockAEAWB();

            if (!getTouchAutoFocusActive()) {
                cancelAutoFocus();
            } else {
                startResetTouchFocusTimer();
            }

            // Audio playback resumes and the capturing flag is cleared last, after the device and
            // focus steps.
            mActivityContext.resumeAudioPlayback();

            mPanoramaCapturing = false;
        }

        public void cancelSeriesActionShot() {
            if (mCameraDevice != null)
                mCameraDevice.cancelSeriesActionShot();

            // The started flag is cleared after audio resumes, so chkActionShotStarted reports
            // false only once the cancel has run.
            mActivityContext.resumeAudioPlayback();

            mActionShotStarted = false;
        }

        public void cancelCaptureForDrama() {
            doCancelDramaShot();
        }

        public boolean chkActionShotStarted() {
            return mActionShotStarted;
        }
    }

}
