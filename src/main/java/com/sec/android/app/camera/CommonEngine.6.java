/*
 * Drives a SecCamera device and a SecMediaRecorder for the Camera activity, pushing focus,
 * exposure and white-balance lock, orientation and mirror settings into one shared
 * SecCamera.Parameters object and then applying it with setParameters. Surface callbacks record
 * the view finder size and start or stop preview depending on the current engine state and the
 * request at the head of mRequestQueue. A MediaStore lookup resolves the content URI of the last
 * recorded video, retrying through a handler until the row appears. Touch focus maps a tap from
 * view pixels into the camera's -1000..1000 area space. The wait methods join background threads
 * so callers can order later work after them.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.List;

public class CommonEngine
implements SurfaceHolder.Callback, CameraSettings.OnCameraSettingsChangedObserver, SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener {

    private List<SecCamera.Area> mTapArea;

    protected OnFocusStateChangedListener mOnFocusStateChangedListener;

    /**
     * While a recorder exists it alone is told about the HDMI state; the camera device gets the
     * command only when no recorder is active.
     */
    public void setHDMICableConnected(boolean serviceConnected) {
        Log.secD("CommonEngine", "setHDMICableConnected. connected=" + serviceConnected);
        if (mMediaRecorder != null) {
            Log.secE("CommonEngine", "Recording is in progrss");
            mMediaRecorder.setHDMICableConnected((serviceConnected == true) ? 1 : 0);
        } else if (mCameraDevice == null){
            Log.secE("CommonEngine", "mCameraDevice is null");
        } else {
            mCameraDevice.native_sendcommand(0x461, ((serviceConnected == true) ? 1 : 0), 0);
            // send information of hdmi connection to HAL(preview function)
        }
    }

    /**
     * Static, so the touch-focus flags are shared by every engine instance and outlive any single
     * one.
     */
    private static boolean m_bIsTouchAutoFocusing = false;
    private static boolean m_bIsTouchFocusPositioned = false;

    private boolean mTouchAutoFocusActive = false;

    protected Handler mMainHandler;

    /**
     * Set only by surfaceChanged; setTouchFocusPosition divides by these, so touch focus needs a
     * surface size to have been reported first.
     */
    protected int mOriginalViewFinderWidth = 0;
    protected int mOriginalViewFinderHeight = 0;

    protected PreviewFrameLayout mSurfaceView;

    protected CameraSettings mCameraSettings = null;

    protected Camera mActivityContext;
    protected AbstractCeState mCurrentState = null;
    /**
     * The queue holds pending numbered requests; several methods here check its head or search it
     * before acting.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    private int mGroupId = 0;


    private SecCamera mCameraDevice;
    private SecCamera.Parameters mParameters;
    private ShootingModeManager mShootingModeManager = null;

    /**
     * Cached so setCameraDisplayOrientation calls setDisplayOrientation on the device only when
     * the computed angle changes.
     */
    private boolean mLandscapeActive = true;

    public static boolean isSystemSoundEffectEnabled = false;

    protected int mDisplayOrientation = 0;

    private boolean bIsAeAwbLocked = false;

    public static int mLightPipShotCount = 0;

    private boolean bIsHalfShutter = false;

    protected SurfaceHolder mSurfaceHolder = null;

    protected Uri mLastContentUri = null;
    private String mLastCapturedFileName = null;
    private String mLastCapturedTitle = null;
    private ContentResolver mContentResolver;

    private boolean mAeLockSupported;
    private boolean mAwbLockSupported;
    private boolean mRecordingInitiated = false;
    private SecMediaRecorder mMediaRecorder;
    private String mCurrentVideoFilename;
    private String mCurrentVideoTitle;
    protected int mFocusState = 0;

    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();
    protected UriSearchingHandler mUriSearchingHandler = new UriSearchingHandler();

    private Thread mPictureSavingThread = null;
    private Thread mPanoramaStartThread = null;
    protected Thread mOpenCameraThread = null;
    protected Thread mStartPreviewThread = null;

    private CommonEnginePreviewCallback mPreviewCallback;
    public interface CommonEnginePreviewCallback {
        void onPreviewFrame(byte[] data, SecCamera camera);
    }

    /**
     * Looks the last video up by title; String.valueOf turns a null title into the literal text
     * "null", which then matches no row in practice.
     */
    protected void searchLastVideoContentUri() {
        if (mUriSearchingHandler != null) {
            String where = MediaStore.Video.Media.TITLE + " = ?";
            String[] whereArgs = new String[]{ String.valueOf(mCurrentVideoTitle) };

            Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, whereArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idIdx = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int dataIdx = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

                    // The URI is built as the external video content URI, a slash and the row's
                    // _ID, and the file path comes from the DATA column.
                    mLastContentUri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/" + cursor.getString(idIdx));
                    mActivityContext.onVideoStoringCompleted(mLastContentUri);
                    mCurrentVideoFilename = cursor.getString(dataIdx);
                    cursor.close();
                } else {
                    // While recording is still initiated, an empty result means the row is not
                    // indexed yet, so message 1 is reposted every 30 ms until it is; otherwise the
                    // activity is told with whatever URI was stored before.
                    if (mRecordingInitiated) {
                        if (mUriSearchingHandler == null) {
                            cursor.close();
                            return;
                        } else {
                            // the video is not in the media store yet, search again shortly
                            mUriSearchingHandler.removeMessages(1);
                            mUriSearchingHandler.sendEmptyMessageDelayed(1, 30);
                        }
                    } else {
                        mActivityContext.onVideoStoringCompleted(mLastContentUri);
                    }
                    cursor.close();
                }
            } else {
                // A null cursor also ends the search and reports the previously stored URI.
                mActivityContext.onVideoStoringCompleted(mLastContentUri);
                return;
            }
        }
    }

    public void sendHideFocusRectMessage() {
        // Removing the pending message first restarts the one second delay, so repeated calls keep
        // the focus rectangle visible until one second after the last call.
        mMainHandler.removeMessages(2);
        mMainHandler.sendEmptyMessageDelayed(2, 1000);
    }

    public void setAWBLockParameter(boolean awbLockParam) {
        Log.v("CommonEngine", "setAWBLockParameter : " + awbLockParam);
        if (mParameters == null)
            return;
        if (mAwbLockSupported) {
            mParameters.setAutoWhiteBalanceLock(awbLockParam);
        }
    }

    /**
     * Only edits mParameters; callers must push it with setParameters, as lockAEAWB and
     * unlockAEAWB do. If neither lock is supported, bIsAeAwbLocked keeps its old value.
     */
    public void setAEAWBLockParameter(boolean aeawbLockParam) {
        Log.v("CommonEngine", "setAEAWBLockParameter : " + aeawbLockParam);
        if (mParameters == null)
            return;
        if (mAeLockSupported) {
            mParameters.setAutoExposureLock(aeawbLockParam);
            bIsAeAwbLocked = aeawbLockParam;
        }
        if (mAwbLockSupported) {
            mParameters.setAutoWhiteBalanceLock(aeawbLockParam);
            bIsAeAwbLocked = aeawbLockParam;
        }
    }

    public void lockAEAWB() {
        if ((mCameraDevice == null) || (mParameters == null))
            return;
        setAEAWBLockParameter(true);
        mCameraDevice.setParameters(mParameters);
    }

    public void unlockAEAWB() {
        if ((mCameraDevice == null) || (mParameters == null))
            return;
        setAEAWBLockParameter(false);
        mCameraDevice.setParameters(mParameters);
    }

    public void lockAWB() {
        if ((mCameraDevice == null) || (mParameters == null))
            return;
        setAWBLockParameter(true);
        mCameraDevice.setParameters(mParameters);
    }

    public void unlockAWB() {
        if ((mCameraDevice == null) || (mParameters == null))
            return;
        setAWBLockParameter(false);
        mCameraDevice.setParameters(mParameters);
    }

    public boolean isAeAwbLocked() {
        return bIsAeAwbLocked;
    }

    private boolean isAutoWhiteBalanceLockSupported(SecCamera.Parameters params) {
        // Calling equals on the literal makes a missing key, which yields null, count as
        // unsupported.
        return "true".equals(params.get("auto-whitebalance-lock-supported"));
    }

    private boolean isAutoExposureLockSupported(SecCamera.Parameters params) {
        return "true".equals(params.get("auto-exposure-lock-supported"));
    }

    public void setCameraDisplayOrientation() {
        SecCamera.CameraInfo info = new SecCamera.CameraInfo();
        int cameraId = mCameraSettings.getCameraId();

        // Dual camera ids are mapped to the single back or front id so getCameraInfo reports that
        // sensor's mounting orientation.
        if (cameraId == CameraHolder.instance().getDualBackCameraId()) {
            cameraId = CameraHolder.instance().getBackCameraId();
        } else if (cameraId == CameraHolder.instance().getDualFrontCameraId()) {
            cameraId = CameraHolder.instance().getFrontCameraId();
        }

        SecCamera.getCameraInfo(cameraId, info);

        int degree = 0;
        // The rotation is fixed at ROTATION_90, so the switch below always yields 90 degrees.
        int rotation = Surface.ROTATION_90;

        Log.secE("CommonEngine", "rotation is " + rotation);

        switch(rotation) {
            case Surface.ROTATION_0: 
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        int result;

        // facing 1 is the front camera, whose preview is mirrored
        if (info.facing == 1) {
            // Example: a front sensor at 270 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
            // A back sensor at 90 gives (90 - 90 + 360) % 360 = 0.
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degree + 360) % 360;
        }

        if (mDisplayOrientation != result) {
            mDisplayOrientation = result;
            mCameraDevice.setDisplayOrientation(mDisplayOrientation);
        }

        Log.secE("CommonEngine", "orientation degrees is " + degree + " result is " + result + " info.orientation is " + info.orientation);
    }

    public void setCoverModeDisplayOrientation(int orientation) {
        // Unlike setCameraDisplayOrientation, this stores the angle even when there is no camera
        // device, so the cache reflects it either way.
        mDisplayOrientation = orientation ;

        if (mCameraDevice != null) {
            mCameraDevice.setDisplayOrientation(mDisplayOrientation);
        }
    }

    public void setFocusParameter(int focusMode) {
        if ((mCameraDevice == null) || (mParameters == null))
            return;

        // While face detection mode is 1, focus mode string 3 is used whatever mode was requested;
        // otherwise the checked mode is applied.
        focusMode = checkFocusMode(focusMode);

       if (mCameraSettings.getFaceDetectionMode() == 1) {
           if (mCameraSettings.isFrontCamera ()) {
           }
           mParameters.set(CameraSettings.getModeString(5), CameraSettings.getFocusModeString(3));
        } else {
            if (mCameraSettings.isFrontCamera()) {
                // If front camera needed to support several focus, add this code
            }
            mParameters.set(CameraSettings.getModeString(5), CameraSettings.getFocusModeString(focusMode));
        }

        mCameraDevice.setParameters(mParameters);
    }

    public void setFocusModeAuto() {
        int cameraFocusMode = mCameraSettings.getCameraFocusMode();

        // No null checks on mParameters or mCameraDevice, so this must run only after the camera
        // is open; focus mode 2 is left untouched.
        if (cameraFocusMode == 2) {
                Log.secE("CommonEngine", "Ignore setFocusModeAuto");
        } else {
            mParameters.set(CameraSettings.getModeString(5), CameraSettings.getFocusModeString(1));
            mCameraDevice.setParameters(mParameters);
        }
    }
    public void startContinuousAF() {
        if (mCameraDevice != null) {
            mCameraDevice.startContinuousAF();
        }
    }

    public void stopContinuousAF() {
        if (mCameraDevice != null) {
            mCameraDevice.stopContinuousAF();
        }
    }

    public void stopDualModeShot() {
        if (mCameraDevice != null) {
            // Stopping is done by passing false to the same call that starts the asynchronous dual
            // shot.
            mCameraDevice.startDualModeAsyncShot(false);
        }
    }

     public void setHalfShutter(boolean set) {
        bIsHalfShutter = set;
    }

    public boolean isHalfShutter() {
        return bIsHalfShutter;
    }

    public void setFrontSensorMirror(int value) {
        if (mCameraDevice != null) {
            // Mirroring is on only for value 1; saving effects as flipped is also requested while
            // a single effect is active.
            mCameraDevice.setFrontSensorMirror((value == 1), 0);
            if (mCameraSettings.isSingleEffect()) {
                mCameraDevice.setEffectSaveAsFlipped(value);
            }
        }
    }

    public void setGroupID(int id) {
        mGroupId = id;
    }

    public void setRichtonePictureMode(int mode) {
        if(mCameraDevice != null) {
            mCameraDevice.setPictureMode(mode);
        }
    }

    public void setLandscapeActive(boolean orientation) {
        mLandscapeActive = orientation;
    }

    public void setLastCapturedTitle(String lcTitle) {
        mLastCapturedTitle = lcTitle;
    }

    public void setLastContentUri(Uri u) {
        mLastContentUri = u;
    }

    public void setLastCapturedFileName(String lcFileName) {
        mLastCapturedFileName = lcFileName;
    }

    private void setLastOrientation(int mlo) {
        mLastOrientation = mlo;
    }


    public void updateStorage()
    {
        // Copies the storage choice into the shooting mode manager; that manager must already
        // exist.
        mShootingModeManager.mStorage = mCameraSettings.getStorage();
    }

    public void updateFocusIndicator()
    {
        if(mOnFocusStateChangedListener != null)
            mOnFocusStateChangedListener.onFocusStateChanged(mFocusState);
    }

    public void waitForCurrentPictureSaving() {
        try {
            if(mPictureSavingThread != null) {
                // InterruptedException is swallowed here and in the other wait methods, so an
                // interrupted caller continues without the thread having finished.
                mPictureSavingThread.join();
            }
        } catch (InterruptedException e) { }
    }

    public void waitForEngineStartingThread() {
        try {
            if (mOpenCameraThread != null) {
                mOpenCameraThread.join();
            }
        } catch (InterruptedException e) {
            // do nothing
        }

        // Once the open thread has finished, state 1 is advanced to 2; any other state is left as
        // it is.
        if(isCurrentState(1)) {
            changeEngineState(2);
        }
    }

    public void waitForLastFileToSync() {
        if(mLastContentUri != null) {
            Log.secI("CommonEngine", "before file sync::" + System.currentTimeMillis());
            // try-with-resources closes the descriptor; FileDescriptor.sync asks the OS to flush
            // the file's buffers to storage before returning.
            try (ParcelFileDescriptor pfd = mContentResolver.openFileDescriptor(mLastContentUri, "rw")) {
                pfd.getFileDescriptor().sync();
                Log.secI("CommonEngine", "after file sync::" + System.currentTimeMillis());
            } catch (IOException e) {
                // Also covers FileNotFoundException from the open and SyncFailedException.
                e.printStackTrace();
            }
        }
    }

    protected void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivityContext) {
                @Override
                public void onOrientationChanged(int orientation) {

                    // ORIENTATION_UNKNOWN is sent when the device is lying flat, and that case is
                    // ignored entirely.
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        Log.secE("CommonEngine", "onOrientationChanged: orientation - unknown orientation");
                        return;
                    }

                    int newOrientation = Util.roundOrientation(orientation);

                    // The HAL is not told while request 101 or 102 is queued or when the rounded
                    // value is unchanged.
                    if ((!mRequestQueue.searchRequest(101)) && 
                        (!mRequestQueue.searchRequest(102)) && 
                        (mLastOrientation != newOrientation)) { 
                        if (mCameraDevice != null) {
                            mCameraDevice.sendOrientaionInfotoHAL(newOrientation);
                        }
                    }

                    // The value is recorded even when sending was skipped, so a change made while
                    // 101 or 102 was queued is not resent until the orientation changes again.
                    setLastOrientation(Util.roundOrientation(orientation));
                }
            };
        }
        // The listener is created once and left disabled here; enabling it is up to the caller.
        mOrientationListener.disable(); 
    }

    public void waitForStartPreviewThreadComplete() {
        try {
            if(mStartPreviewThread != null) {
                mStartPreviewThread.join();
            }
        } catch (InterruptedException e) { }
    }

    public void waitForPanoramaStartThreadComplete() {
        Log.v("CommonEngine", "waitForPanoramaStartThreadComplete - start");
        try {
            if(mPanoramaStartThread != null) {
                mPanoramaStartThread.join();
            }
        } catch (InterruptedException e) { }
        Log.v("CommonEngine", "waitForPanoramaStartThreadComplete - end");
    }

    public void setPreviewCallback(CommonEnginePreviewCallback callback) {
        mPreviewCallback = callback;
    }

    public interface OnTimerEventListener {
        public void onTimerEvent(int secondsLeft);
    }

    protected OrientationEventListener mOrientationListener = null;
    private int mLastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Snapshot of the last orientation taken when a picture is shot, so later rotation does not
     * alter that picture's rotation.
     */
    private int mOrientationOnTake = OrientationEventListener.ORIENTATION_UNKNOWN;

    protected void setOrientationOnTake(int orientationOnTake) {
        mOrientationOnTake = orientationOnTake;
    }

    protected OnTimerEventListener mOnTimerEventListener;

    public final void setOnTimerEventListener(OnTimerEventListener l) {
        mOnTimerEventListener = l;
    }

    private void setFDOrientation(int result, int cameraId) {
        // Shifts the value by one in a ring of four, e.g. 0 becomes 1 and 3 wraps to 0.
        int mOrientation = (result + 1) % 4;
        if (mCameraDevice != null) {
            mCameraDevice.setThemeOrientationInfo(mOrientation, cameraId);
        }
    }

    private void setSystemSoundEffect() {
        // A missing setting defaults to 0, which reads as disabled.
        isSystemSoundEffectEnabled = Settings.System.getInt(mActivityContext.getContentResolver(), "sound_effects_enabled", 0) != 0;
    }

    public void setOrientationAndSendItToFramework() {
        // The orientation is frozen first, so the rotation written below matches the moment of
        // capture.
        setOrientationOnTake(getLastOrientation());

        int rotationOnTake = getOrientationOnTake();
        int rotation = calculateOrientationForPicture(rotationOnTake);
        Log.secI("CommonEngine", "setOrientationAndSendItToFramework - rotation : " + rotation);
        mParameters.setRotation(rotation);
        if (mActivityContext != null) {
            // Weather and city id are attached only when a GPS location is available.
            if (getGpsLocation() != null) {
                mParameters.setWeather(mActivityContext.getWeather()); // sets weather
                mParameters.setCityId(mActivityContext.getCityId());
            }
        }
        mCameraDevice.setParameters(mParameters);
    }

    public void autoFocusCompleted() {
        mActivityContext.onAutoFocusCompleted();
    }

    public void startingPreviewCompleted() {
        mActivityContext.onStartingPreviewCompleted();
    }

    public void setTouchFocusPosition(int centerX, int centerY) {
        if ((mCameraDevice == null) || (mParameters == null))
            return;

        final int UNIT_LEFT_TOP_X = (int)mActivityContext.getResources().getDimension(R.dimen.af_focus_solid_rect_width);
        final int UNIT_LEFT_TOP_Y = (int)mActivityContext.getResources().getDimension(R.dimen.af_focus_solid_rect_height);
        int width = mOriginalViewFinderWidth;
        int height = mOriginalViewFinderHeight;

        if (mTapArea == null) {
            mTapArea = new ArrayList<SecCamera.Area>();
            mTapArea.add(new SecCamera.Area(new Rect(), 1));
        }

        // The focus square is clamped so it stays fully inside the view finder. Example with a
        // 1000x600 view, a 100x100 square and a tap at (950, 300): left = clamp(900, 0, 900) = 900
        // and top = clamp(250, 0, 500) = 250.
        final int left = Util.clamp(centerX - UNIT_LEFT_TOP_X / 2, 0, width - UNIT_LEFT_TOP_X);
        final int top = Util.clamp(centerY - UNIT_LEFT_TOP_Y / 2, 0, height - UNIT_LEFT_TOP_Y);

        // map view coordinates to the camera driver's -1000..1000 area space
        mTapArea.get(0).rect.left = Math.round((float) left / width * 2000 - 1000);
        // Continuing that example: left maps to 900/1000*2000-1000 = 800, right to 1000, top to
        // 250/600*2000-1000 = -166.7, which rounds to -167, and bottom to 167.
        mTapArea.get(0).rect.top = Math.round((float) top / height * 2000 - 1000);
        mTapArea.get(0).rect.right = Math.round((float) (left + UNIT_LEFT_TOP_X) / width * 2000 - 1000);
        mTapArea.get(0).rect.bottom = Math.round((float) (top + UNIT_LEFT_TOP_Y) / height * 2000 - 1000);

        // Focus mode string 1 is forced so the single tap area takes effect before the parameters
        // are pushed.
        mParameters.set(CameraSettings.getModeString(5), CameraSettings.getFocusModeString(1));
        mParameters.setFocusAreas(mTapArea);

        mCameraDevice.setParameters(mParameters);

        m_bIsTouchFocusPositioned = true;
    }

    public void setTouchAutoFocusActive(boolean on) {
        Log.v("CommonEngine", "setTouchAutoFocusActive : " + on);
        mTouchAutoFocusActive = on;
    }

    public void startTouchAutoFocus() {
        // Cancels any pending reset of the touch focus so a new touch focus is not undone by an
        // older timer.
        stopResetTouchFocusTimer();
        m_bIsTouchAutoFocusing = true;
    }

    public void stopTouchAutoFocus() {
        Log.v("CommonEngine", "stopTouchAutoFocus");
        stopResetTouchFocusTimer();

        if ((mParameters == null) || (mCameraDevice == null)) {
            return;
        }

        // Request 5 is removed only when it sits at the head of the queue; elsewhere in the queue
        // it stays.
        if(mRequestQueue.isFirstRequest(5)) {
            mRequestQueue.removeRequest(5);
        }

        mParameters.setFocusAreas(null);

        // When not recording, setFocusParameter restores the configured mode and pushes the
        // parameters itself. While recording, focus mode string 4 is set for a back camera without
        // speed control, or for the dual back camera, and the parameters are pushed here.
        if (!isRecording ()) {
            setFocusParameter(mCameraSettings.getCameraFocusMode());
        } else {
            if ((mCameraSettings.isBackCamera() && !mActivityContext.isRecordingSpeedControlEnabled ()) || mCameraSettings.isDualBackCamera()) {
                mParameters.set(CameraSettings.getModeString(5),
                                CameraSettings.getFocusModeString(4));
            }
            mCameraDevice.setParameters(mParameters);
        }

        m_bIsTouchAutoFocusing = false;
        // Both flags are cleared only after the early return above, so with no camera they stay
        // set.
        m_bIsTouchFocusPositioned = false; /* add for reset mTapArea */
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.secV("CommonEngine", "surfaceChanged w=" + w + " h=" + h + " mOriginalViewFinderWidth =" + mOriginalViewFinderWidth + " mOriginalViewFinderHeight =" + mOriginalViewFinderHeight);
        Log.secE("AXLOG", "surfaceCreate**EndU["+System.currentTimeMillis()+"]**");
        // A callback with an unchanged size does nothing, so preview is not restarted needlessly.
        if (mOriginalViewFinderWidth == w && mOriginalViewFinderHeight == h) {
            return;
        }

        // In state 4 preview is stopped synchronously before the new size is stored and the
        // preview size is reset.
        if(mCurrentState.getId() == 4) {
            doStopPreviewSync();
        }

        mOriginalViewFinderWidth = w;
        mOriginalViewFinderHeight = h;

        mSurfaceView.setVisibility(View.VISIBLE);
        resetPreviewSize();
        // Request 3 at the head starts preview asynchronously; 32 or 33 also wait for that thread
        // to finish; with no such request, states 1 and 2 schedule a start instead.
        if( (mRequestQueue.firstElement() != null) && (mRequestQueue.firstElement().getRequest() == 3) ) {
            doStartPreviewAsync();
        } else if( (mRequestQueue.firstElement() != null) && ((mRequestQueue.firstElement().getRequest() == 33) ||
                    (mRequestQueue.firstElement().getRequest() == 32) )) {
            doStartPreviewAsync();
            waitForStartPreviewThreadComplete();
        }else if(mCurrentState.getId() == 2 || mCurrentState.getId() == 1) {
            scheduleStartPreview();
        }
        // A queued request 57 at the head additionally posts message 13 to the state handler.
        if((mRequestQueue.firstElement() != null) && (mRequestQueue.firstElement().getRequest() == 57)) {
            mStateMessageHandler.sendEmptyMessage(13);
        }

        // In dual mode 1 the effect is hidden during recording unless the effect is 0x30, and the
        // dual recording preview and tracking display are then scheduled.
        if (mCameraSettings.getDualMode() == 1) {
            if(mCameraSettings.getCameraEffect() != 0x30)
                setEffectVisibleForRecording(false);
            scheduleStartRecordDualPreview();
            scheduleSetTrackingVisible();
        }
        mActivityContext.setGuideLineSize(mSurfaceView);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.secV("CommonEngine", "surfaceCreated");
        mSurfaceHolder = holder;
        // The holder is stored before message 100 is posted, so the state handler can use it when
        // the message runs.
        mStateMessageHandler.sendEmptyMessage(100);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.secV("CommonEngine", "surfaceDestroyed");

        // Preview is stopped and the holder dropped only in states 3 and 4; in other states
        // mSurfaceHolder keeps the destroyed holder.
        if(isCurrentState(3) || isCurrentState(4)){
            doStopPreviewSync();
            mSurfaceHolder = null;
        }
    }

    public void switchToBack() {
        Log.secI("CommonEngine", "switchToBackCamera - setSelfMode - SELF_OFF, setCameraId: " + CameraHolder.instance().getBackCameraId());
        // Sets the camera id first so the activity's settings update and flash check see the back
        // camera.
        mCameraSettings.setCameraId(CameraHolder.instance().getBackCameraId());
        mActivityContext.updateSettingsWhenSwitchCamera();
        mActivityContext.checkFlashRestriction(); 
    }

    public void switchToFront() {
        Log.secI("CommonEngine", "switchToFrontCamera - setCameraId: " + CameraHolder.instance().getFrontCameraId());
        mCameraSettings.setCameraId(CameraHolder.instance().getFrontCameraId());
        mActivityContext.updateSettingsWhenSwitchCamera();
		mActivityContext.hideZoomMenu();
        mActivityContext.hideBeautyFaceLevelMenu();
        // A pending autofocus request is dropped when switching to the front camera, wherever it
        // sits in the queue.
        if(isAutoFocusing()){
            mRequestQueue.removeRequest(5);
        }
    }

	public int getLightPipShotCount() {
	// These accessors read and write a public static field, so the count is shared across all
	// instances.
	return mLightPipShotCount;
	}

	public void setLightPipShotCount(int bLightPipShotCount) {
	mLightPipShotCount = bLightPipShotCount;
	}

}
