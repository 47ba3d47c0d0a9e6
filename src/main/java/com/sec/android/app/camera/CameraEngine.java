/*
 * Runs a camera device as a state machine for the activity that owns it. Public schedule* methods
 * queue numbered requests on a CeRequestQueue, which is shared with the state objects kept in
 * mStateDepot (ids 0–4 and 7). do* methods do the device work, and progress comes back as empty
 * messages on StateMessageHandler, which hands each one to whichever state is current. Blocking
 * device work runs on short-lived threads that report back through handlers: opening the camera,
 * starting preview, starting panorama and saving pictures. Camera settings live in one shared
 * mParameters object that is edited and then pushed with setParameters, so openCameraDevice must
 * set both mCameraDevice and mParameters before most methods do anything. The inner
 * ShootingModeManager handles capture, file naming and MediaStore insertion per shooting mode,
 * while location listeners, orientation tracking and face callbacks supply GPS tags, picture
 * rotation and UI updates.
 */
package com.sec.android.app.camera;

import android.app.StatusBarManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.ExifInterface;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.sec.android.app.CscFeature;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.hardware.SecHardwareInterface;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.seccamera.SecCamera.Size;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements SurfaceHolder.Callback so that the preview surface's lifecycle, registered in
 * onResume, starts and stops preview. Implements the settings observer so that menu changes reach
 * the device as queued parameter requests.
 */
public class CameraEngine implements
        SurfaceHolder.Callback, CameraSettings.OnCameraSettingsChangedObserver {

    /**
     * Taken from the activity in the constructor and read for every user setting here; the engine
     * registers itself on it as an observer.
     */
    protected CameraSettings mCameraSettings = null;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed only when preview was starting or
     * running; doStartPreviewAsync drops its request when this is null.
     */
    protected SurfaceHolder mSurfaceHolder = null;

    private static final String TAG = "CameraEngine";
    /**
     * Always one of the mStateDepot entries. It is switched by changeEngineState and also assigned
     * directly by handleSingleShutterWithNoShutterLag.
     */
    protected AbstractCeState mCurrentState = null;
    /**
     * Holds pending numbered requests in order; helpers such as isFirstRequest look only at the
     * head, while searchRequest looks at any position.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    /**
     * Set after the firmware error has finished the activity once, so the ErrorCallback does not
     * report it again.
     */
    protected boolean mInformedAboutFirmwareVersion = false;

    /**
     * Capture time in milliseconds, written by storeImage and getHDRFileName and returned by
     * getLastDateTaken.
     */
    protected long mDateTaken;
    /**
     * Timestamp of the first image of an HDR pair, reused by getHDRFileName so the second file
     * shares its base name.
     */
    protected long mDateTakenForHDR;
    /**
     * Working copy fetched once per open in openCameraDevice; edits made to it reach the hardware
     * only when setParameters is called with it.
     */
    private SecCamera.Parameters mParameters;
    private SecCamera mCameraDevice;

    public static final int SHUTTER_TIMER_HANDLER_MSG = 10;

    /**
     * Single-element focus-area list, created on the first touch-focus tap and reused afterwards
     * by overwriting its rect.
     */
    private List<SecCamera.Area> mTapArea;
    /**
     * Static, so the touch-focus flags are shared by every engine instance and survive a new
     * engine being created.
     */
    private static boolean m_bIsTouchAutoFocusing = false;
    private static boolean m_bIsTouchFocusPositioned = false;

    public static final int FOCUS_NOT_STARTED = 0;
    public static final int FOCUSING = 1;
    public static final int FOCUS_SUCCESS = 2;
    public static final int FOCUS_FAIL = 3;
    public static final int FOCUS_CANCELLED = 4;
    public static final int FOCUS_RESTART = 5;
    /**
     * Holds one of the FOCUS_* values; updateFocusIndicator passes it to the focus listener.
     */
    protected int mFocusState = FOCUS_NOT_STARTED;

    public static final int ERROR_CAMERA_OPEN = -1;
    public static final int ERROR_CAMCORDER_OPEN = -2;
    public static final int ERROR_START_PREVIEW = -3;
    public static final int ERROR_RECORDING = -4;
    public static final int ERROR_UNKOWN_CALLBACK_FROM_DEVICE = -5;
    public static final int ERROR_BUFFER_OVERFLOW_FROM_RECORDER = -6;
    public static final int ERROR_INVALID_FIRMWARE_VERSION = -7;
    public static final int ERROR_MEDIA_SERVER_DIED = -8;

    /**
     * openCameraDevice gives up after this many failed attempts; mRetry counts attempts and is
     * reset to 0 on success or on final failure.
     */
    public static final int OPEN_RETRY_NUMBER = 10;
    protected int mRetry = 0;

    /**
     * Only the most recently started saving thread is kept, so waitForCurrentPictureSaving joins
     * that one; the live count is kept separately below under the engine lock.
     */
    private Thread mPictureSavingThread = null;
    private Thread mSearchingLastContentUriThread = null;
    protected Thread mOpenCameraThread = null;
    protected Thread mStartPreviewThread = null;
    private int mNumberOfPictureSavingThread = 0;
    /**
     * Reset to 0 by doTakePictureAsync for HDR captures and incremented per stored image in mode
     * 14, so getHDRFileName sees 1 for the first file and 2 for the second.
     */
    private int mNumOfSavedImageInHDR = 0;

    protected AbstractCameraActivity mActivityContext;

    protected PreviewFrameLayout mSurfaceView = null;
    protected int mPreviewWidth;
    protected int mPreviewHeight;

    /**
     * Surface size from the last surfaceChanged; used to match preview and thumbnail sizes, to map
     * touch coordinates, and to compute the decode sample size.
     */
    protected int mOriginalViewFinderWidth;
    protected int mOriginalViewFinderHeight;

    protected int mOldViewFinderWidth;
    protected int mOldViewFinderHeight;

    public boolean mEnableWaitingAnimation = false;
    /**
     * Decoded copy of the last capture, replaced by each storeImage or CreateCaptureData call and
     * released through clear().
     */
    protected CaptureData mLastCaptureData = null;

    /**
     * Low-resolution panorama image set by onPanoramaLowResolutionData and recycled after
     * storeImage uses it for the thumbnail.
     */
    private Bitmap mPanoramaLowResolutionBitmap = null;

    private ShootingModeManager mShootingModeManager = null;
    private boolean mLandscapeActive = true;
    private boolean mIsFaceZoomed = false;
    /**
     * Turns true after the first preview frame reaches CameraPreviewCallback and is never reset in
     * this class.
     */
    private boolean mIsFinishOneShotPreviewCallback = false;

    /**
     * Result codes passed as the msg argument to AutoFocusCallback.onAutoFocus; they map onto the
     * FOCUS_* states above.
     */
    public static final int RES_AUTOFOCUS_FAIL                = 0;
    public static final int RES_AUTOFOCUS_SUCCESS             = 1;
    public static final int RES_AUTOFOCUS_CANCELED            = 2;
    public static final int RES_AUTOFOCUS_FOCUSING            = 3;
    public static final int RES_AUTOFOCUS_RESTART             = 4;

    public interface OnFocusStateChangedListener {
        public void onFocusStateChanged(int state);
    }
    protected OnFocusStateChangedListener mOnFocusStateChangedListener = null;

    public interface OnFacePositionChangedListener {
        public void onFacePositionChanged(SecCamera.Face[] faces);
    }
    protected OnFacePositionChangedListener mOnFacePositionChangedListener = null;

    public interface OnTimerEventListener {
        public void onTimerEvent(int seconds);
    }
    protected OnTimerEventListener mOnTimerEventListener = null;

    public final void setOnFocusStateChangedListener(OnFocusStateChangedListener l) {
        mOnFocusStateChangedListener = l;
    }

    public final void setOnFacePositionChangedListener(OnFacePositionChangedListener l) {
        mOnFacePositionChangedListener = l;
    }

    public final void setOnTimerEventListener(OnTimerEventListener l) {
        mOnTimerEventListener = l;
    }

    /**
     * Maps state ids to state objects; changeEngineState looks states up here, so every id it is
     * given must have an entry.
     */
    protected HashMap<Integer, AbstractCeState> mStateDepot = new HashMap<Integer, AbstractCeState>();
    /**
     * Each Handler is created with no Looper argument, so it is bound to the Looper of the thread
     * that builds the engine; messages sent from worker threads are therefore handled on that
     * thread.
     */
    protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();
    protected TimerEventHandler mTimerEventHandler = new TimerEventHandler();
    protected ErrorMessageHandler mErrorMessageHandler = new ErrorMessageHandler();
    /**
     * Set to null in doStopEngineSync to stop URI polling, and recreated in doStartEngineAsync.
     */
    protected UriSearchingHandler mUriSearchingHandler = new UriSearchingHandler();

    public CeRequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Static but reassigned in every constructor; ShootingModeManager keeps its own copy in a
     * field of the same name.
     */
    private static ContentResolver mContentResolver = null;
    /**
     * Relies on mCurrentState being non-null, which the constructor guarantees by entering state
     * 0.
     */
    private int getCurrentStateId() {
        return getCurrentStateHandler().getId();
    }

    public AbstractCeState getCurrentStateHandler() {
        return mCurrentState;
    }


    /**
     * Sets the one-shot flag on the first delivered frame and ignores the frame data.
     */
    class CameraPreviewCallback implements SecCamera.PreviewCallback {
        public void onPreviewFrame(byte[] data, SecCamera camera) {

            if (mIsFinishOneShotPreviewCallback == false) {
                mIsFinishOneShotPreviewCallback = true;
            }
        }
    }

    /**
     * The order matters. States must be in the depot before changeEngineState(0). mCameraSettings
     * must be set before ShootingModeManager is built, because that class reads settings in its
     * field initializers. Field initializers such as mMainHandler and the callbacks run before
     * this body, so they already exist here.
     */
    public CameraEngine(AbstractCameraActivity activityContext) {

        mStateDepot.put(0, new CeStateIdle(this, mRequestQueue, 0));
        mStateDepot.put(1, new CeStateInitializing(this, mRequestQueue, 1));
        mStateDepot.put(2, new CeStateInitialized(this, mRequestQueue, 2));
        mStateDepot.put(3, new CeStateStartingPreview(this, mRequestQueue, 3));
        mStateDepot.put(4, new CeStatePreviewing(this, mRequestQueue, 4));
        mStateDepot.put(7, new CeStateShutdown(this, mRequestQueue, 7));
        
        mActivityContext = activityContext;
        mCameraSettings = mActivityContext.getCameraSettings();

        // The view may be absent; onResume and onPause check it for null before use.
        mSurfaceView = (PreviewFrameLayout) mActivityContext.findViewById(R.id.camera_preview);
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        mShootingModeManager = new ShootingModeManager();

        // Entering state 0 here means getCurrentStateId never sees a null state after
        // construction.
        changeEngineState(0);

        mContentResolver = mActivityContext.getContentResolver();
        // The manager is constructed before the resolver is known, so its own resolver field is
        // filled in afterwards.
        mShootingModeManager.mContentResolver = mContentResolver;
    }

    /**
     * Registers the surface callbacks, so that surfaceCreated and surfaceChanged start preview
     * once the surface exists.
     */
    public void onResume() {

        if (mSurfaceView != null) {
            SurfaceHolder holder = mSurfaceView.getHolder();

            Log.e("AXLOG", "surfaceCreate**StartU["+System.currentTimeMillis()+"]**");
            if (holder != null) {
                holder.addCallback(this);
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }

            mSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    public void onPause() {
        // Drops any pending touch-focus reset so it cannot fire while the activity is paused.
        mMainHandler.removeMessages(RESET_TOUCH_FOCUS);
        if (mSurfaceView != null) { 
            SurfaceHolder holder = mSurfaceView.getHolder();
            if (holder != null) {
                holder.removeCallback(this);
            }

            mSurfaceView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Copies every current setting into mParameters and pushes them in one setParameters call. It
     * does nothing if the camera is not open yet. The back camera gets the full set; the front
     * camera gets a subset with focus and flash mode strings fixed at index 0 and its mirror
     * setting applied.
     */
    public void initialize() {
        CameraSettings camSettings = mCameraSettings;
        TelephonyManager tm = (TelephonyManager) mActivityContext.getSystemService(Context.TELEPHONY_SERVICE);

        if (mParameters == null || mCameraDevice == null) {
            return;
        }

        if (camSettings.isBackCamera()) {
            mParameters.set(CameraSettings.getModeString(37), 0);
            
            mParameters.set(CameraSettings.getModeString(2),
                    CameraSettings.getSceneModeString(camSettings.getSceneMode()));

            mParameters.set(CameraSettings.getModeString(8),
                    CameraSettings.getEffectString(camSettings.getCameraEffect()));

            mParameters.set(CameraSettings.getModeString(9),
                    CameraSettings.getWhitebalanceString(camSettings.getWhiteBalance()));

            mParameters.set(CameraSettings.getModeString(18),
                    camSettings.getCameraZoomValue());

            mParameters.set(CameraSettings.getModeString(7),
                    camSettings.getCameraExposureValue());

            mParameters.set(CameraSettings.getModeString(3),
                    CameraSettings.getFlashModeString(camSettings.getCameraFlashMode()));

            mParameters.set(CameraSettings.getModeString(4),
                    CameraResolution.getResolutionString(camSettings.getCameraResolution()));

            // User focus values are translated by checkFocusMode before becoming a mode string;
            // for example, setting 1 is sent as mode string 5.
            int focus = checkFocusMode(camSettings.getCameraFocusMode());
            mParameters.set(CameraSettings.getModeString(5),
            		CameraSettings.getFocusModeString(focus));

            // The autofocus callback is registered before any autoFocus call, so results reach
            // AutoFocusCallback.
            mCameraDevice.setAutoFocusCb(mAutoFocusCallback);

            mParameters.set(CameraSettings.getModeString(10),
            		CameraSettings.getIsoString(camSettings.getCameraISO()));

            mParameters.set(CameraSettings.getModeString(16),
            		CameraSettings.getQualityValue(camSettings.getCameraQuality()));

            mParameters.set(CameraSettings.getModeString(11),
            		CameraSettings.getExposuremeterString(camSettings.getCameraExposureMeter()));

            mParameters.set(CameraSettings.getModeString(13),
            		camSettings.getCameraAntiShake());

            mParameters.set(CameraSettings.getModeString(14),
            		camSettings.getCameraAutoContrast());

            // The shutter-sound setting is applied only when the
            // CscFeature_Camera_ShutterSoundMenu feature is enabled; otherwise the device keeps
            // its own default.
            if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")) {
            	if (camSettings.getCameraShutterSound() == 0) {
            		mCameraDevice.setShutterSooundEnable(false);
            	} else {
            		mCameraDevice.setShutterSooundEnable(true);
            	}
            }

            mParameters.set("video_recording_gamma", "off");
            mParameters.set("slow_ae", "off");
            mParameters.setVideoStabilization(false);
            mParameters.setAntibanding(camSettings.getAntiBanding());

        } else {
        	mParameters.set(CameraSettings.getModeString(37), 0);
        	if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")) {
        		if (camSettings.getCameraShutterSound() == 0) {
            		mCameraDevice.setShutterSooundEnable(false);
            	} else {
            		mCameraDevice.setShutterSooundEnable(true);
            	}
        	}
        	mParameters.set(CameraSettings.getModeString(4),
        			CameraResolution.getResolutionString(camSettings.getCameraResolution()));

        	mParameters.set(CameraSettings.getModeString(5),
        			CameraSettings.getFocusModeString(0));

        	mParameters.set(CameraSettings.getModeString(3),
        			CameraSettings.getFlashModeString(0));

        	mParameters.set(CameraSettings.getModeString(7),
        			camSettings.getCameraExposureValue());

        	mParameters.set(CameraSettings.getModeString(16),
        			CameraSettings.getQualityValue(camSettings.getCameraQuality()));

        	mParameters.set(CameraSettings.getModeString(8),
        			CameraSettings.getEffectString(camSettings.getCameraEffect()));

        	mParameters.set(CameraSettings.getModeString(9),
        			CameraSettings.getWhitebalanceString(camSettings.getWhiteBalance()));

        	mParameters.set("video_recording_gamma", "");
            mParameters.set("slow_ae", "");
            mParameters.setVideoStabilization(false);
            mParameters.setAntibanding(camSettings.getAntiBanding());

            // Applies the self-flip setting as sensor mirroring; this happens only on the
            // front-camera path.
            setFrontSensorMirror(mCameraSettings.getSelfFlip());

        }
        // Runs before the push on the next line. setShootingMode calls getGpsLocation, which
        // rewrites the GPS fields of mParameters, so those edits are included in this
        // setParameters call.
        mShootingModeManager.setShootingMode(camSettings.getShootingMode());
        mCameraDevice.setParameters(mParameters);

        // setDefaultIMEI gets 1 when the telephony device ID equals either DEFAULT_IMEI_SKT or
        // DEFAULT_IMEI_KTF, and 0 otherwise; the same comparison gates the firmware error in
        // ErrorCallback.
        if (DEFAULT_IMEI_SKT.equals(tm.getDeviceId()) || DEFAULT_IMEI_KTF.equals(tm.getDeviceId())) {
            mCameraDevice.setDefaultIMEI(1) ;
        } else {
            mCameraDevice.setDefaultIMEI(0);
        }

        // Parameters were just reapplied, so any face zoom is treated as ended.
        mIsFaceZoomed = false;
    }

    /**
     * Selects display UI mode 4 and switches outdoor mode from the outdoor-visibility setting. Any
     * exception is swallowed, so a failure here cannot stop the preview thread that calls it.
     */
    private void updateOutdoorVisibility() {
        try {
            SecHardwareInterface.setmDNIeUIMode(4);

            if (mCameraSettings.getCameraOutdoorVisibility() == 0) {
                SecHardwareInterface.setmDNIeOutDoor(false);
            } else {
                SecHardwareInterface.setmDNIeOutDoor(true);
            }
        } catch (Exception e) { /* DO NOTHING */ }
    }

    /**
     * Ids outside 0..7 are ignored and leave the current state unchanged; for example,
     * changeEngineState(8) does nothing.
     */
    public void changeEngineState(int state) {

        if (0 <= state && state <= 7) {
            mCurrentState = mStateDepot.get(state);
            Log.v(TAG, "changeEngineState => " + state + "(" + mCurrentState.getClass().getSimpleName() + ")");
        }
    }

    /**
     * Checks only the head of the queue, so a recording request further back does not count.
     */
    public boolean isPrepareRecording() {
        return mRequestQueue.isFirstRequest(101) ||
               mRequestQueue.isFirstRequest(102);
    }

    /**
     * Releases the device through CameraHolder and detaches the callbacks. It then nulls the
     * reference, so later device calls guarded by null checks become no-ops; mParameters is kept.
     */
    public void closeCamera() {
        if (mCameraDevice != null) {
            Log.v(TAG, "closeCamera");
            CameraHolder.instance().release();
            mCameraDevice.setZoomChangeListener(null);
            mCameraDevice.setFaceDetectionListener(null);
            mCameraDevice.setErrorCallback(null);
            mCameraDevice = null;
        }
    }

    public void setWaitingAnimation(boolean waitinganimation) {
        mEnableWaitingAnimation = waitinganimation;
    }

    public boolean IsWaitingAnimation() {
        return mEnableWaitingAnimation;
    }

    /**
     * Finds the MediaStore row whose title equals mLastCapturedTitle. On a hit it builds the
     * content URI, notifies the activity, broadcasts NEW_PICTURE and caches the file path. On a
     * miss after a capture has been stored, it polls again every URI_SEARCHING_INTERVAL ms.
     * Otherwise, including a null cursor, it only reports completion.
     */
    protected void searchForLastContentUri() {
        if (mUriSearchingHandler != null) {
            String where = Images.Media.TITLE + " = ?";
            // String.valueOf turns a null title into the text "null", so before any capture the
            // query searches for that literal title.
            Cursor cursor = mContentResolver.query(
                    Images.Media.EXTERNAL_CONTENT_URI,
                    null, where, new String[] { String.valueOf(mLastCapturedTitle) }, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int idIndex = cursor.getColumnIndex(ImageColumns._ID);
                    final int dataIndex = cursor.getColumnIndex(ImageColumns.DATA);

                    mLastContentUri = Uri.parse(Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + cursor.getString(idIndex));

                    ((Camera) mActivityContext).onSearchingLastContentUriCompleted();

                    mActivityContext.sendBroadcast(
                            new Intent("com.android.camera.NEW_PICTURE", mLastContentUri));

                    mLastCapturedFileName = cursor.getString(dataIndex);

                    cursor.close();
                } else {
                    // The row can lag behind the file insert, so after a capture the search is
                    // retried rather than reported as finished.
                    if (mCaptureInitiated) {
                        // doStopEngineSync sets the handler to null, so it is checked again before
                        // rescheduling.
                        if (mUriSearchingHandler == null) {
                            cursor.close();
                            return;
                        }

                        // Removing first keeps at most one poll pending however often the search
                        // is retried.
                        mUriSearchingHandler.removeMessages(URI_SEARCHING_ID);
                        mUriSearchingHandler.sendEmptyMessageDelayed(URI_SEARCHING_ID,
                                URI_SEARCHING_INTERVAL);
                    } else {
                        ((Camera) mActivityContext).onSearchingLastContentUriCompleted();
                    }
                    cursor.close();
                }
            } else {
                ((Camera) mActivityContext).onSearchingLastContentUriCompleted();
            }
        }
    }

    /**
     * True while an autofocus request, the one scheduleAutoFocus queues, is anywhere in the queue.
     */
    public boolean isAutoFocusing() {
        return mRequestQueue.searchRequest(5);
    }

    /**
     * Covers the take-picture, panorama-start and action-shot-start requests queued by
     * scheduleTakePicture, scheduleStartPanorama and scheduleStartActionShot.
     */
    public boolean isCapturing() {
        return mRequestQueue.searchRequest(6)
                || mRequestQueue.searchRequest(16)
                || mRequestQueue.searchRequest(18);
    }

    public boolean isStartingEngine() {
        return isCurrentState(1) 
                && (mRequestQueue.isFirstRequest(0));
    }

    /**
     * Counts both a preview already being started (state 3) and a preview-start request at the
     * head of the queue.
     */
    public boolean isStartingPreview() {
        return isCurrentState(3)
                || mRequestQueue.isFirstRequest(3);
    }

    public boolean isSmileDetecting() {
        return mRequestQueue.searchRequest(11);
    }

    public boolean isPreviewStarted() {
        return isCurrentState(4);
    }

    /**
     * The first element may be null on an empty queue, so it is checked before reading its request
     * code.
     */
    public boolean isStopPreviewPending() {
        return mRequestQueue.firstElement() == null ? false
                : mRequestQueue.firstElement().getRequest() == 4;
    }

    public boolean isTimerCounting() {
        return mRequestQueue.firstElement() == null ? false
                : mRequestQueue.firstElement().getRequest() == 9;
    }

    public boolean isCurrentState(int state) {
        return getCurrentStateId() == state;
    }

    /**
     * Skipped, with the focus state cleared, while capturing or starting preview. Also skipped
     * when the focus-mode setting is 0, and when an autofocus request is already queued. If the
     * continuous-AF request 28 heads the queue, message 10 goes to the current state first. At
     * most one autofocus request ends up queued.
     */
    public final void scheduleAutoFocus() {
        Log.v(TAG, "scheduleAutoFocus");

        if (isCapturing() || isStartingPreview()) {
            Log.e(TAG, "scheduleAutoFocus is skipped");
            clearFocusState();
            return;
        }

        if (mCameraSettings.getCameraFocusMode() == 0) {
        	Log.e(TAG, "scheduleAutoFocus - current focus mode is off");
        	return;
        }

        if (isAutoFocusing()) {
            return;
        }
        if(mRequestQueue.isFirstRequest(28)) {
        	mStateMessageHandler.sendEmptyMessage(10);
        }
        mRequestQueue.removeRequest(5, false);
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(5, null));
    }

    /**
     * Sets FOCUSING before starting, so the callback and UI see the right state, and cancels any
     * pending touch-focus reset. It chooses focus mode string 2 for setting 2 and string 1
     * otherwise, pushes it, then starts the device autofocus; the result arrives in
     * AutoFocusCallback.
     */
    public void doAutoFocusAsync() {
        Log.v(TAG, "doAutoFocusAsync");

        Log.e("AXLOG", "Shot2Shot-Autofocus**StartU["+System.currentTimeMillis()+"]**");

        // update focus state
        mFocusState = FOCUSING;

        mMainHandler.removeMessages(RESET_TOUCH_FOCUS);

        if (mParameters != null && mCameraDevice != null) {
            if (mCameraSettings.getCameraFocusMode() == 2) {
                mParameters.set(CameraSettings.getModeString(5),
                		CameraSettings.getFocusModeString(2));
            } else {
                mParameters.set(CameraSettings.getModeString(5),
                		CameraSettings.getFocusModeString(1));
            }

            mCameraDevice.setParameters(mParameters);
        }

        if (mCameraDevice != null) {
            mCameraDevice.autoFocus(mAutoFocusCallback);
        }
    }

    /**
     * Receives focus results from the device. In shutdown state 7 it only closes the camera, and
     * only if autofocus was the pending head request, then returns without touching focus state.
     */
    private final class AutoFocusCallback implements SecCamera.AutoFocusCallback {
        public void onAutoFocus(int msg, SecCamera camera) {
            Log.v(TAG, "AutoFocusCallback.onAutoFocus : msg[" + msg + "] focusState[" + mFocusState + "]");
            Log.e("AXLOG", "Shot2Shot-Autofocus**EndU["+System.currentTimeMillis()+"]**");

            if (mCurrentState.getId() == 7) {
                if (mRequestQueue.firstElement() != null
                        && mRequestQueue.firstElement().getRequest() == 5
                        && mCameraDevice != null) {
                    closeCamera();
                }
                return;
            }

            // During a burst capture a FOCUSING result falls into the else branch. It matches none
            // of the inner cases, so only the reset and completion steps below run.
            if (msg == RES_AUTOFOCUS_FOCUSING && !((Camera) mActivityContext).isBurstCapturing()) {
                mFocusState = FOCUSING;
                ((Camera) mActivityContext).resetPosIndicator();
                ((Camera) mActivityContext).shrinkFocusRect();
            } else if (msg == RES_AUTOFOCUS_RESTART) {
                mFocusState = FOCUS_RESTART;
            	((Camera) mActivityContext).resetPosIndicator();
            } else {
                // A sound plays only while an autofocus request is still queued; with the
                // shutter-sound menu feature enabled, it also needs the sound setting to be
                // non-zero.
                if (msg == RES_AUTOFOCUS_SUCCESS) {
                    mFocusState = FOCUS_SUCCESS;
                    if (isAutoFocusing()) {
                    	if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")) {
                        	if (mCameraSettings.getCameraShutterSound() != 0) {
                        		mActivityContext.playCameraSound(AF_SUCCESS_SOUND, 0);
                        	}
                    	} else {
                    		mActivityContext.playCameraSound(AF_SUCCESS_SOUND, 0);
                    	}
                    }
                    updateFocusIndicator();
                } else if (msg == RES_AUTOFOCUS_CANCELED) {
                    mFocusState = FOCUS_CANCELLED;
                } else if (msg == RES_AUTOFOCUS_FAIL) {
                    mFocusState = FOCUS_FAIL;
                    if (isAutoFocusing()) {
                    	if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")) {
                        	if (mCameraSettings.getCameraShutterSound() != 0) {
                        		mActivityContext.playCameraSound(AF_FAIL_SOUND, 0);
                        	}
                    	} else {
                    		mActivityContext.playCameraSound(AF_FAIL_SOUND, 0);
                    	}
                    }
                    updateFocusIndicator();
                }

                /* reset focus with some delay */
                if (mActivityContext.getTouchAutoFocusActive() && !mActivityContext.isShutterPressed()) {
                    // After a final result with touch focus active and the shutter not held, touch
                    // focus resets after DELAY_TIME_TO_RESET_TOUCH_FOCUS, 3000 ms.
                    mMainHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS,
                            DELAY_TIME_TO_RESET_TOUCH_FOCUS);
                }
                // Message 2 lets the current state finish the autofocus request only when it heads
                // the queue; message 10 does the same for request 28.
                if(mRequestQueue.isFirstRequest(5)) {
                    mStateMessageHandler.sendEmptyMessage(2);
                }
                if(mRequestQueue.isFirstRequest(28)) {
                	mStateMessageHandler.sendEmptyMessage(10);
                }
            }
        }
    }

    /**
     * The cancel and the focus-mode restore run in a Runnable on the state handler's queue, so
     * they come before the message 2 sent afterwards from the same thread. Message 2 is sent only
     * if an autofocus request is queued.
     */
    public void cancelAutoFocus() {
    	if (mCameraDevice == null) {
    		Log.e(TAG, "cancelAutoFocus - this cmd is skiped because mCameraDevice is null");
    		return;
    	}

        // the cancel itself runs on the state message handler's thread
        if (mStateMessageHandler != null) {
            mStateMessageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraDevice != null) {
                        mCameraDevice.cancelAutoFocus();
                    }
                    setFocusParameter(mCameraSettings.getCameraFocusMode());
                }
            });
        }
        if (isAutoFocusing() && mStateMessageHandler != null) {
            mStateMessageHandler.sendEmptyMessage(2);
        }
    }

    public final void scheduleShutterTimer(int sec) {
        Log.v(TAG, "scheduleShutterTimer");

        // The seconds count travels as the request's payload.
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(9, sec));
    }

    /**
     * Stops continuous AF, then posts one timer message per second counting down. For sec 5 the
     * listener gets 5 at 1000 ms, 4 at 2000 ms, and so on down to 0 at 6000 ms. State message 4 is
     * also due at 6000 ms.
     */
    public final void doShutterTimerAsync(int sec) {
        Log.v(TAG, "doShutterTimerAsync");

        stopContinuousAF();

        mMainHandler.removeMessages(RESET_TOUCH_FOCUS);

        for (int i = sec; i > -1; i--) {

            Log.e("AXLOG", "TimerEventHandleMessage**StartU["+System.currentTimeMillis()+"]**");
            mTimerEventHandler.sendEmptyMessageDelayed(i, (sec - i + 1) * (1 * 1000));
        }
        mStateMessageHandler.sendEmptyMessageDelayed(4,
                (sec + 1) * (1 * 1000));
    }

    /**
     * Undoes a running timer. Audio resumes in mode 0 and continuous AF restarts, since
     * doShutterTimerAsync stopped it. Pending countdown messages are cleared, and the
     * capture-sequence requests that could follow the timer are removed.
     */
    public final void doCancelShutterTimer() {
        Log.v(TAG, "doCancelShutterTimer");

        if (mActivityContext.getCameraSettings().getMode() == 0) {
            ((Camera) mActivityContext).resumeAudioPlayback();
        }
        startContinuousAF();

        clearTimer();
        mStateMessageHandler.removeMessages(4);

        mRequestQueue.removeRequest(5);
        mRequestQueue.removeRequest(4);
        mRequestQueue.removeRequest(25);
        mRequestQueue.removeRequest(6);
        mRequestQueue.removeRequest(102);
        mRequestQueue.removeRequest(101);

        // The device autofocus is cancelled only if one was started or has reported a result; then
        // the indicator shows the cleared state.
        if (getFocusState() == FOCUSING || getFocusState() == FOCUS_SUCCESS
                || getFocusState() == FOCUS_FAIL) {
            cancelAutoFocus();
        }

        clearFocusState();
        updateFocusIndicator();
    }

    public final void scheduleSetAllParams() {
        Log.v(TAG, "scheduleSetAllParams");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(10, null));
    }

    /**
     * Reapplies every setting through initialize; it is reached through the request queued by
     * scheduleSetAllParams.
     */
    public void doSetAllParamsSync() {
        Log.v(TAG, "doSetAllParamsSync");

        initialize();
    }

    /**
     * Snapshots the last sensor orientation so that storeImage later computes the same rotation as
     * the device used. It then pushes the rotation at once, which requires mParameters and
     * mCameraDevice to be set.
     */
    public void setOrientationAndSendItToFramework() {
        setOrientationOnTake(getLastOrientation());
        // For a back camera mounted at 90 with the phone at 270, the rotation is (90 + 270) % 360
        // = 0.
        int rotation = calculateOrientationForPicture(getOrientationOnTake());

        Log.i(TAG, "setOrientationAndSendItToFramework - rotation : " + rotation);
        mParameters.setRotation(rotation);
        mCameraDevice.setParameters(mParameters);
    }

    public final void scheduleStartPanorama() {
        Log.v(TAG, "scheduleStartPanorama");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(16, null));
    }

    /**
     * Stops continuous AF on the calling thread, then does the slower work on a thread. That
     * thread sets shutter sound, pushes orientation, pauses audio, starts the device panorama and
     * sends message 9 when done.
     */
    public final void doStartPanoramaAsync() {
        Log.v(TAG, "doStartPanoramaSync");

        stopContinuousAF();

        Thread t = new Thread(new Runnable() {
            public void run() {
            	if (mCameraSettings.getCameraShutterSound() != 0) {
            		mCameraDevice.startShutterSound(true);
            	} else {
            		mCameraDevice.startShutterSound(false);
            	}

                setOrientationAndSendItToFramework();

                ((Camera) mActivityContext).pauseAudioPlayback();
                mCameraDevice.startPanorama(true);
                mStateMessageHandler.sendEmptyMessage(9);
            }
        });

        t.setName("PanoramaStartingThread");
        t.start();
    }

    public final void scheduleStopPanorama() {
        Log.v(TAG, "scheduleStopPanorama");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(17, null));
    }

    public void doStopPanoramaSync() {
        Log.v(TAG, "doStopPanoramaSync");
        
        // Continuous AF, stopped when the panorama started, is restarted after the device stops.
        mCameraDevice.startPanorama(false);

        startContinuousAF();
    }

    public final void scheduleStartActionShot() {
        Log.v(TAG, "scheduleStartActionShot");
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(18, null));
    }

    /**
     * Pushes the capture orientation before starting the series action shot, so the frames carry
     * the current rotation.
     */
    public final void doStartActionShotSync() {
        Log.v(TAG, "doStartActionShotSync");

        setOrientationAndSendItToFramework();

        ((Camera) mActivityContext).pauseAudioPlayback();
        mCameraDevice.startSeriesActionShot();
    }

    public final void scheduleStopActionShot() {
        Log.v(TAG, "scheduleStopActionShot");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(19, null));
    }

    public void doStopActionShotSync() {
        Log.v(TAG, "doStopActionShotSync");

        ((Camera) mActivityContext).resumeAudioPlayback();
        mCameraDevice.stopSeriesActionShot();
    }

    public void scheduleTakePicture() {
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(6, null));
    }

    /**
     * Snapshots orientation and rotation, refreshes the GPS fields and hands the location to the
     * JPEG callback, then pushes parameters and takes the picture. For HDR, meaning mode 14 or
     * mode 0 with HDR on, the saved-image counter restarts so getHDRFileName numbers the pair from
     * 1.
     */
    public void doTakePictureAsync() {

        Log.e("AXLOG", "Shot2Shot-TakePicture**StartU["+System.currentTimeMillis()+"]**");

        mMainHandler.removeMessages(RESET_TOUCH_FOCUS);

        setOrientationOnTake(getLastOrientation());
        int rotation = calculateOrientationForPicture(getOrientationOnTake());

        Log.i(TAG, "doTakePictureAsync - rotation : " + rotation);
        mParameters.setRotation(rotation);
        mJpegPictureCallback.setLocation(getGpsLocation());

        if (mCameraDevice != null) {
            mCameraDevice.setParameters(mParameters);
            mCameraDevice.takePicture(mShutterCallback, mRawPictureCallback, mJpegPictureCallback);

            if (mCameraSettings.getShootingMode() == 14
                || (mCameraSettings.getShootingMode() == 0
                     && mCameraSettings.getHDR() == 1)) {
                Log.d(TAG, "[HDR] mNumOfSavedImageInHDR = 0");
                mNumOfSavedImageInHDR = 0;
            }
        }
    }

    public final void scheduleContinuousAF() {
        Log.v(TAG, "scheduleContinuousAF");

        // Request 28 is the one scheduleAutoFocus and AutoFocusCallback answer with message 10.
        mRequestQueue.addRequest(CeRequest.obtainCeRequest(28, null));
    }

    public final void scheduleWait(int timeout) {
        Log.v(TAG, "scheduleWait: " + timeout + "mili seconds");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(13, timeout));
    }

    /**
     * Waits without blocking: message 8 reaches the current state after timeout ms.
     */
    public final void doWaitAsync(int timeout) {
        mStateMessageHandler.sendEmptyMessageDelayed(8,
                timeout);
    }

    public final void scheduleStartEngine() {
        Log.v(TAG, "scheduleStartEngine");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(0, null));
    }

    /**
     * Opens the device, retrying by recursion. If all attempts fail, the tenth call reaches the
     * limit, resets mRetry, sends ERROR_CAMERA_OPEN once and returns. Each outer call then sees
     * mRetry 0 with no device and returns, so there are 10 attempts and one error in total.
     */
    private void openCameraDevice() {

        Log.v(TAG, "opening camera device...");
        Log.e("AXLOG", "HW Open**StartU["+System.currentTimeMillis()+"]**");
        try {
            Log.i(TAG, "openCamera - cameraId: " + mCameraSettings.getCameraId());
            mCameraDevice = Util.openCamera(mActivityContext, mCameraSettings.getCameraId());

            if (mCameraSettings.isBackCamera()) {
                // The broadcast is sent only after openCamera returns, so a failed attempt
                // announces nothing.
                mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ACTION_START_BACK_CAMERA"));
            } else {
                mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ACTION_START_FRONT_CAMERA"));
            }

        } catch (Exception e) {
            mRetry++;
            if (mCameraDevice == null && mRetry < OPEN_RETRY_NUMBER) {
                Log.v(TAG, "service cannot connect. retry " + mRetry);
                openCameraDevice();
            }

            // the retried call has already finished the setup
            if (mCameraDevice != null) {
                return;
            }

            if (mCameraDevice == null && mRetry >= OPEN_RETRY_NUMBER) {
                Log.e(TAG, "service cannot connect. critical exception occured.");
                mRetry = 0;
                mErrorMessageHandler.sendEmptyMessage(ERROR_CAMERA_OPEN);
                return;
            }

            if (mCameraDevice == null && mRetry < OPEN_RETRY_NUMBER) {
                return;
            }
        }

        // Reached only after a successful open; the callback and face-listener registration and
        // the parameter fetch happen once per open.
        mRetry = 0;
        if (mCameraDevice != null) {
            mCameraDevice.setErrorCallback(mErrorCallback);
            mCameraDevice.setFaceDetectionListener(mFaceDetectionCallback);
            Log.v(TAG, "camera device is opened.");
            mParameters = mCameraDevice.getParameters();
            if (mParameters == null) {
                Log.e(TAG, "CameraParameters is null");
                mErrorMessageHandler.sendEmptyMessage(ERROR_CAMERA_OPEN);
                return;
            }

            // Preview display orientation needs the open device, so it is set here rather than in
            // initialize.
            setCameraDisplayOrientation();
        }
        Log.e("AXLOG", "HW Open**EndU["+System.currentTimeMillis()+"]**");
        
    }

    /**
     * False from each engine start until a capture is saved and inserted; it tells
     * searchForLastContentUri whether to keep polling on a miss.
     */
    private boolean mCaptureInitiated;

    protected Uri mLastContentUri = null;
    private String mLastCapturedFileName = null;
    private String mLastCapturedTitle = null;

    /**
     * Enters state 1, then opens the camera on a thread, or skips the open if a device is already
     * held. Message 0 is sent in both cases; a failed open is reported separately through
     * ErrorMessageHandler. GPS updates start only if the setting is on and the GPS provider is
     * enabled; otherwise the setting is turned off.
     */
    public void doStartEngineAsync() {
        Log.v(TAG, "doStartEngineAsync");

        mCaptureInitiated = false;
        if (mUriSearchingHandler == null) {
            mUriSearchingHandler = new UriSearchingHandler();
        }

        changeEngineState(1);

        if (mCameraDevice != null) {
            Log.e(TAG, "camera device is already conntected for some reason (eg. onResume is called twice without calling onPause)");
            Log.e(TAG, "skip connecting");
            mStateMessageHandler.sendEmptyMessage(0);
        } else {
            mOpenCameraThread = new Thread(new Runnable() {
                public void run() {
                    openCameraDevice();
                    mStateMessageHandler.sendEmptyMessage(0);
                }
            });

            mOpenCameraThread.setName("openCameraThread");
            mOpenCameraThread.start();
        }
        if (mCameraSettings.getGPS() == 1 && isProviderEnabled()) {
                startReceivingLocationUpdates();
        } else {
            mCameraSettings.setGPS(0);
        }

        // Creates the orientation listener disabled; doStartPreviewAsync enables it.
        setOrientationListener();
    }

    /**
     * Blocks until the open thread finishes; an interruption is ignored and simply ends the wait.
     */
    public void waitForEngineStartingThread() {
        try {
            if (mOpenCameraThread != null) {
                mOpenCameraThread.join();
            }
        } catch (InterruptedException e) {
        }
    }

    /**
     * Opens the last inserted image through the resolver in read-write mode and syncs its
     * descriptor to storage; try-with-resources closes it.
     */
    public void waitForLastFileToSync() {
    	if (mLastContentUri != null) {
    		Log.i(TAG,"before file sync::"+System.currentTimeMillis());
    		try (ParcelFileDescriptor pfd = mContentResolver.openFileDescriptor(
    				mLastContentUri, "rw")) {
    			pfd.getFileDescriptor().sync();
    			Log.i(TAG,"after file sync::"+System.currentTimeMillis());
    		} catch (IOException e) {
    			// Also covers FileNotFoundException from the open and SyncFailedException.
    			e.printStackTrace();
    		}
    	}
    }
    
    public void waitForStartPreviewThreadComplete() {
        try {
            if (mStartPreviewThread != null) {
                mStartPreviewThread.join();
            }
        } catch (InterruptedException e) {
        }
    }
    
    /**
     * Joins only when a search thread has been assigned; with none, it returns at once.
     */
    public void waitForCurrentSearchingLastContentUri() {
        try {
            if (mSearchingLastContentUriThread != null) {
                mSearchingLastContentUriThread.join();
            }
        } catch (InterruptedException e) {
        }
    }

    public final void schedulePostInit() {
        Log.v(TAG, "schedulePostInit");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(2, null));
    }

    /**
     * Registers the activity for the device's event callbacks, so the activity must be a Camera
     * instance or the casts throw.
     */
    public final void doPostInitSync() {
    	
        if (mCameraDevice != null) {
            mCameraDevice.setOnPanoramaEventListener((Camera) mActivityContext);

            mCameraDevice.setOnActionShotEventListener((Camera) mActivityContext);
            mCameraDevice.setOnCartoonShotEventListener((Camera) mActivityContext);
            mCameraDevice.setObjectTrackingMsgListener((Camera) mActivityContext);

            mCameraDevice.setOnSmileShotDetectionSuccessListener((Camera) mActivityContext);
            mCameraDevice.setOnHDRShotEventListener((Camera) mActivityContext);
            mCameraDevice.setOnContinuousShotEventListener((Camera) mActivityContext);
            mCameraDevice.setOnBurstShotEventListener((Camera) mActivityContext);
        }

    }

    public final void scheduleSwitchCamera() {
        Log.v(TAG, "scheduleSwitchCamera");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(20, null));
    }

    /**
     * Flips the camera id based on the current side and reloads settings for it, then updates the
     * UI. Reopening the device is left to other requests.
     */
    public final void doSwitchCameraSync() {

        if (mCameraSettings.isBackCamera()) {
            switchToFront();
        } else {
            switchToBack();
        }

        mActivityContext.updateUIWhenSwitchCamera();
    }

    public void switchToFront() {
        Log.i(TAG, "switchToFrontCamera - setCameraId: " + CameraHolder.instance().getFrontCameraId());

        mCameraSettings.setCameraId(CameraHolder.instance().getFrontCameraId());

        updateSettingsWhenSwitchCamera();
    }

    public void switchToBack() {
        Log.i(TAG, "switchToBackCamera - setSelfMode - SELF_OFF, setCameraId: " + CameraHolder.instance().getBackCameraId());
        mCameraSettings.setCameraId(CameraHolder.instance().getBackCameraId());

        updateSettingsWhenSwitchCamera();
    }

    /**
     * The order matters: values are reloaded for the new camera id before defaults are applied,
     * and button dims are refreshed before the UI update in doSwitchCameraSync.
     */
    private void updateSettingsWhenSwitchCamera() {
        mCameraSettings.refreshCameraSettingValuesFromPreferences();
        mCameraSettings.setCameraSettingValuesAsDefault();
        /* update button dim before calling mActivityContext.updateUIWhenSwitchCamera() */
        mCameraSettings.refreshButtonDimForCamera();
    }

    public final void scheduleResetSettings() {
        Log.v(TAG, "scheduleResetSettings");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(21, null));
    }

    /**
     * Dims are cleared before the reset and recomputed afterwards, so the UI update sees dims that
     * match the default values.
     */
    public void doResetSettingsSync() {
        mCameraSettings.resetButtonDim();
        mCameraSettings.resetCameraSettingsToDefault();
        mCameraSettings.refreshButtonDimForCamera();
        mActivityContext.updateUIWhenResetSettings();
    }

    public void clearRequest() {
        Log.v(TAG, "clearRequest");

        // Timer messages use their seconds as the what value. The longest timer queued by
        // handleTimer is 10 s, so 0..SHUTTER_TIMER_HANDLER_MSG covers every countdown message.
        for (int i = 0; i <= SHUTTER_TIMER_HANDLER_MSG; i++) {
            mTimerEventHandler.removeMessages(i);
        }
        mStateMessageHandler.removeMessages(0);
        mStateMessageHandler.removeMessages(1);
        mStateMessageHandler.removeMessages(2);
        mStateMessageHandler.removeMessages(3);
        mStateMessageHandler.removeMessages(4);
        mStateMessageHandler.removeMessages(5);
        mStateMessageHandler.removeMessages(6);
        mStateMessageHandler.removeMessages(7);
        mStateMessageHandler.removeMessages(8);
        mStateMessageHandler.removeMessages(101);
        mStateMessageHandler.removeMessages(100);
        // State messages 0–8, 100 and 101 are dropped before the queue is emptied, so no late
        // message acts on a request that no longer exists.
        mRequestQueue.clear();
    }

    public final void scheduleStopEngine() {
        Log.v(TAG, "scheduleStopEngine");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(1, null));
    }

    /**
     * Stops URI polling and drops its handler, then ends touch focus. Next it stops location
     * updates and, in selected mode 1 with a non-default shooting mode, resets the device shooting
     * mode to 0. Finally it closes the camera and returns to state 0.
     */
    public void doStopEngineSync() {
        Log.v(TAG, "doStopEngineSync");
        if (mUriSearchingHandler != null) {
            mUriSearchingHandler.removeMessages(URI_SEARCHING_ID);
            mUriSearchingHandler = null;
        }

        if (m_bIsTouchAutoFocusing) {
            // stopTouchAutoFocus uses mParameters and mCameraDevice without null checks, so it
            // runs here before closeCamera clears the device.
            stopTouchAutoFocus();
        }

        stopReceivingLocationUpdates();

        if (mCameraSettings.getSelectedMode() == 1 &&
                mCameraSettings.getShootingMode() != 0) {
            Log.d(TAG, "doStopEngineSync - set shooting mode as default");

            if (mCameraDevice != null) {
                mCameraDevice.setShootingMode(0);
            }
        }

        closeCamera();

        changeEngineState(0);
    }

    public final void scheduleStartPreview() {
        Log.v(TAG, "scheduleStartPreview");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(3, null));
    }

    /**
     * Requires a surface and an open device. It fits the preview size and attaches the surface; if
     * that throws, it closes the camera, completes the current request and reports an error.
     * startPreview then runs on a thread that sends message 1 only on success.
     */
    public void doStartPreviewAsync() {
        Log.v(TAG, "doStartPreviewAsync");

        long _axtime_st_1 = System.currentTimeMillis();

        if (mSurfaceHolder == null) {
            Log.i(TAG, "return because mSurfaceHolder is null.");
            // With no surface the start-preview request is removed, so surfaceChanged can queue a
            // fresh one later; with no device, the request stays queued.
            if (mRequestQueue != null) {
                mRequestQueue.removeRequest(3);
            }
            return;
        }

        if (mCameraDevice == null) {
            Log.i(TAG, "return because mCameraDevice is null.");
            return;
        }

        resetPreviewSize();

        try {
            mCameraDevice.setPreviewDisplay(mSurfaceHolder);
        } catch (IOException e) {
            closeCamera();
            mRequestQueue.completeRequest();
            mErrorMessageHandler.sendEmptyMessage(ERROR_START_PREVIEW);
            return;
        }

        mStartPreviewThread = new Thread(new Runnable() {
            public void run() {
                Log.e("AXLOG", "StartPreview**StartU["+System.currentTimeMillis()+"]**");
                Log.v(TAG, "starting preview...");

                try {
                    Log.v(TAG, "mCameraDevice.startPreview()");
                    mCameraDevice.startPreview();

                    // Front camera in shooting mode 7 uses the device's software face detection;
                    // focus mode 3 uses the hardware face detection started by startFaceDetection.
                    if (mCameraSettings.getShootingMode() == 7 && mCameraSettings.isFrontCamera()) {
                        try {
                            mCameraDevice.startFaceDetectionSW();
                        } catch (Exception e) {
                            Log.w(TAG, "startFaceDetection failed. It seems to be started already.");
                        }
                    }

                    if (mCameraSettings.getCameraFocusMode() == 3) {
                        startFaceDetection();
                    }
                } catch (Exception e) {
                    mErrorMessageHandler.sendEmptyMessage(ERROR_START_PREVIEW);
                    return;
                }
                mStateMessageHandler.sendEmptyMessage(1);

                updateOutdoorVisibility();

                Log.e("AXLOG", "StartPreview**EndU["+System.currentTimeMillis()+"]**");

                Log.e("AXLOG", "Total-CameraPreviewLoading**EndU["+System.currentTimeMillis()+"]**");
                Log.e("AXLOG", "Total-Shot2Shot**EndU["+System.currentTimeMillis()+"]**");
            }
        });

        mStartPreviewThread.setName("startPreviewThread");
        mStartPreviewThread.start();

        // State 3 is set on the calling thread right after the thread starts. Message 1 from that
        // thread is handled later on the handler, so the starting state is already in place when
        // it arrives.
        changeEngineState(3);

        if (mOrientationListener != null ) {
            mOrientationListener.enable();
        } else {
            Log.v(TAG, "doStartPreviewAsync : mOrientationListener is null");
        }
        long _axtime_ed_1 = System.currentTimeMillis();
        Log.e("AXLOG", "PrepareStartPreview-End**End["+_axtime_ed_1+"]**["+(_axtime_ed_1-_axtime_st_1)+"]**[]**");
    }

    public void startingPreviewCompleted() {
        mActivityContext.onStartingPreviewCompleted();
    }

    public final void scheduleStopPreviewDummy() {
        Log.v(TAG, "scheduleStopPreviewDummy");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(25, null));
    }
    public final void scheduleStopPreview() {
        Log.v(TAG, "scheduleStopPreview");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(4, null));
    }

    /**
     * Only moves to state 2 and stops face detection and orientation tracking; the device preview
     * is not stopped.
     */
    public void doStopPreviewDummySync() {
        Log.v(TAG, "doStopPreviewDummySync");
        changeEngineState(2);

        stopFaceDetection();
        if ( mOrientationListener != null ) {
            mOrientationListener.disable();
        } else {
            Log.v(TAG, "doStopPreviewSync : mOrientationListener is null");
        }

    }

    public final void scheduleStartPreviewDummy() {
        Log.v(TAG, "scheduleStartPreviewDummy");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(27, null));
    }

    /**
     * Counterpart of the dummy stop: it returns to state 4 without any device call.
     */
    public void doStartPreviewDummySync() {
        Log.v(TAG, "doStartPreviewDummySync");
        changeEngineState(4);
    }
    
    public void doStopPreviewSync() {
        Log.v(TAG, "doStopPreviewSync");

        long _axtime_st_1 = System.currentTimeMillis();

        // Face detection stops before the device preview stops and before the state changes.
        stopFaceDetection();
        if (mCameraDevice != null) {
            mCameraDevice.stopPreview();
        }
        changeEngineState(2);

        if ( mOrientationListener != null ) {
            mOrientationListener.disable();
        } else {
            Log.v(TAG, "doStopPreviewSync : mOrientationListener is null");
        }

        long _axtime_ed_1 = System.currentTimeMillis();

        Log.e("AXLOG", "StopPreview**End["+_axtime_ed_1+"]**["+(_axtime_ed_1-_axtime_st_1)+"]**[]**");
    }

    ////////////////////////////////////////////////////////////////////////////
    //                     Smile Detection Handling Part
    ////////////////////////////////////////////////////////////////////////////
    public void scheduleStartSmileDetection() {
        // Adds a start request only when neither a start nor a stop of smile detection is already
        // queued.
        Log.v(TAG, "scheduleStartSmileDetection");

        if (!mRequestQueue.searchRequest(11) &&
                !mRequestQueue.searchRequest(12)) {
            mRequestQueue.addRequest(CeRequest.obtainCeRequest(11, null));
        }
    }

    public void doStartSmileDetectionAsync() {
        Log.i(TAG, "startSmileDetection");
        
        // Continuous AF is stopped for the duration of smile detection and restarted by
        // doStopSmileDetectionSync.
        stopContinuousAF();

        mCameraDevice.startSmileDetection(true);
    }

    public void scheduleStopSmileDetection() {
        // Message 6 goes to the current state at once, and the stop request is queued only once.
        Log.v(TAG, "scheduleStopSmileDetection");

        if (!mRequestQueue.searchRequest(12)) {
            mStateMessageHandler.sendEmptyMessage(6);
            mRequestQueue.addRequest(CeRequest.obtainCeRequest(12, null));
        }
    }

    public void doStopSmileDetectionSync() {
        Log.i(TAG, "stopSmileDetection");
        
        startContinuousAF();

        mCameraDevice.startSmileDetection(false);
    }

    public void scheduleProcessBack() {
        Log.v(TAG, "scheduleProcessBack");

        mRequestQueue.addRequest(CeRequest.obtainCeRequest(24, null));
    }

    public void doProcessBackSync() {
        mActivityContext.processBack();
    }

    /**
     * Queues a raw key and string value; doSetParametersSync casts the payload back to
     * CeSecCameraParameter, so request 8 must carry that type.
     */
    public final void scheduleSetParameters(String key, String value) {
        Log.v(TAG, "scheduleSetParameter");
        mRequestQueue.addRequest(CeRequest
                        .obtainCeRequest(8,
                                new CeSecCameraParameter(key, value)));
    }

    public void doSetParametersSync(Object param) {
        Log.v(TAG, "doSetParametersSync");
        if (mCameraDevice != null) {
            CeSecCameraParameter p = (CeSecCameraParameter) param;
            mParameters.set(p.getKey(), p.getValue());
            mCameraDevice.setParameters(mParameters);
        }
    }

    public final void scheduleChangeParameter(int key, int value) {
        Log.v(TAG, "scheduleChangeParameter key=" + key + " value=" + value);
        
        mRequestQueue.addRequest(CeRequest
                        .obtainCeRequest(7,
                                new CeSettingsParameter(key, value)));
    }

    public void doChangeParameterSync(int key, int value) {
        doChangeParameterSync(new CeSettingsParameter(key, value));
    }

    /**
     * Applies one setting, keyed by menu id, to mParameters. The push is deferred when another
     * change request is queued, because that later request pushes the same shared mParameters with
     * all edits so far. For key 1 the shooting mode changes after the push.
     */
    public void doChangeParameterSync(Object param) {
        Log.v(TAG, "doChangeParameterSync");
        if (mCameraDevice == null) {
            Log.w(TAG, "returning because mCameraDevice is null!");
        } else {
            if ( mParameters == null ) {
                Log.e(TAG, "mParameters is null");
                return;
            }

            CeSettingsParameter p = (CeSettingsParameter) param;
            switch (p.getKey()) {

                case 1:
                            int bestFpsRange[] = null;
                            // The fps values are in the platform's frames-per-second-times-1000
                            // units. Value 9 asks for a fixed 15 fps range; any other value asks
                            // for 15 to 30 fps.
                            if(p.getValue() == 9) {
                                Log.w(TAG, "preview-frame-rate 15");
                                bestFpsRange = findBestFpsRange(mParameters,15000,15000);
                                if (bestFpsRange != null)
                                     mParameters.setPreviewFpsRange(bestFpsRange[0], bestFpsRange[1]);
                                }
                        else {
                                bestFpsRange = findBestFpsRange(mParameters,15000,30000);
                                if (bestFpsRange != null)
                                   mParameters.setPreviewFpsRange(bestFpsRange[0], bestFpsRange[1]);
                         }
                    break;
                case 7:
                case 13:
                case 14:
                case 18:
                case 24:
                case 25:
                case 26:
                    mParameters.set(CameraSettings.getModeString(p.getKey()), p.getValue());
                    break;

                case 5:
                    mCameraDevice.setAutoFocusCb(mAutoFocusCallback);
                	mParameters.set(CameraSettings.getModeString(p.getKey()),
                			CameraSettings.getFocusModeString(checkFocusMode(p.getValue())));

                    // Face-priority focus, value 3, starts face detection only while previewing
                    // (state 4). Any other value ends face zoom and face detection.
                    if (mCurrentState.getId() == 4
                            && p.getValue() == 3) {
                        startFaceDetection();
                    } else if (p.getValue() != 3) {
                        if (mIsFaceZoomed) {
                            stopFaceZoom();
                        }
                        stopFaceDetection();
                    }
                    break;

                case 8:
                    mParameters.set(CameraSettings.getModeString(p.getKey()),
                            CameraSettings.getEffectString(p.getValue()));
                    break;

                case 9:
                    mParameters.set(CameraSettings.getModeString(p.getKey()),
                            CameraSettings.getWhitebalanceString(p.getValue()));
                    break;

                case 10:
                    mParameters.set(CameraSettings.getModeString(p.getKey()),
                            CameraSettings.getIsoString(p.getValue()));
                    break;

                case 11:
                    mParameters.set(CameraSettings.getModeString(p.getKey()),
                            CameraSettings.getExposuremeterString(p.getValue()));
                    break;

                case 16:
                    mParameters.set(CameraSettings.getModeString(p.getKey()),
                            CameraSettings.getQualityValue(p.getValue()));
                    break;

                case 4:
                    mParameters.set(CameraSettings.getModeString(p.getKey()),
                            CameraResolution.getResolutionString(p.getValue()));
                    break;

                case 2:
                    mParameters.set(CameraSettings.getModeString(p.getKey()),
                            CameraSettings.getSceneModeString(p.getValue()));
                    break;

                case 3:
                    mParameters.set(CameraSettings.getModeString(p.getKey()),
                            CameraSettings.getFlashModeString(p.getValue()));
                    break;

                case 45:
                    Log.i(TAG, "doChangeParameterSync : MENUID_HDR_SETTINGS - " + p.getValue());
                    
                    if (p.getValue() == 1) {
                        mShootingModeManager.setShootingMode(14);
                    } else {
                        mShootingModeManager.setShootingMode(0);
                    }
                    break;
                default:
                    break;
            }
            // Several queued changes produce one setParameters call, made by the last change
            // request to run.
            if(!mRequestQueue.searchDuplicateRequest(7)) {
            	mCameraDevice.setParameters(mParameters);
            } else {
            	Log.e(TAG, "parameter will set next operation coming");
            }

            // Single shooting mode, value 0, with HDR on is sent as mode 14, so HDR capture and
            // HDR file naming apply.
            if (p.getKey() == 1) {
                if (p.getValue() == 0 &&
                        mCameraSettings.getHDR() == 1) {
                    Log.i(TAG, "doChangeParameterSync : MENUID_SHOOTINGMODE, single mode & HDR on - set shooting mdoe as HDR");
                    mShootingModeManager.setShootingMode(14);
                } else {
                    mShootingModeManager.setShootingMode(p.getValue());
                }  
            }
        }
    }

    /**
     * Scans the supported ranges from the end. Example with [15000,15000], [15000,30000],
     * [30000,30000]. A request for 15000–30000 matches the maximum at index 2, and the inner scan
     * goes back to index 1, whose minimum matches, so it returns [15000,30000]. A request for
     * 15000–15000 passes indexes 2 and 1 and matches index 0.
     */
    protected int[] findBestFpsRange(SecCamera.Parameters parameters, int requestedMinFps, int requestedMaxFps) {

    int[] chosenFpsRange = new int[2];

    Log.i(TAG, "Requsted fps range : " + requestedMinFps + ", " + requestedMaxFps);

    List<int[]> supportedFpsRanges = parameters.getSupportedPreviewFpsRange();
    if (supportedFpsRanges == null) {
        Log.v(TAG, "supported preview fps range is null");
        return null;
    }

    // If no entry stops the scan, the result is the last one examined, index 0; an empty list
    // gives [0,0].
    for (int i = supportedFpsRanges.size() - 1; i >= 0; i--) {
        int[] fpsRange = supportedFpsRanges.get(i);
        chosenFpsRange[0] = fpsRange[0];
        chosenFpsRange[1] = fpsRange[1];

        if (requestedMaxFps == chosenFpsRange[1]) {
            if (requestedMinFps == chosenFpsRange[0]) {
                break;
            } else if (i == 0) {
                break;
            } else {
                for (int j = i; j >= 0; j--) {
                    fpsRange = supportedFpsRanges.get(j);
                    chosenFpsRange[0] = fpsRange[0];
                    chosenFpsRange[1] = fpsRange[1];

                    if (requestedMinFps == chosenFpsRange[0]) {
                        break;
                    } else {
                        if (requestedMinFps > chosenFpsRange[0]) {
                            break;
                        }
                    }
                }
                break;
            }
        } else {
            if (requestedMaxFps > chosenFpsRange[1]) {
                break;
            }
        }
    }

        Log.i(TAG, "find best fps range : " + chosenFpsRange[0] + ", " + chosenFpsRange[1]);
    return chosenFpsRange;
}

    /**
     * Sets the focus mode string from a user focus setting after checkFocusMode translation and
     * pushes it; it does nothing when the camera is not open.
     */
    public void setFocusParameter(int focus) {
        if (mCameraDevice != null && mParameters != null) {
        	int focusmode = checkFocusMode(focus);
        	mParameters.set(CameraSettings.getModeString(5),
        			CameraSettings.getFocusModeString(focusmode));
            mCameraDevice.setParameters(mParameters);
        }
    }

	/**
	 * Settings 1 and 3 become mode 5, and setting 2 becomes mode 6. Every other value passes
	 * through unchanged; for example, 0 stays 0.
	 */
	public int checkFocusMode(int focus) {
		int mode = focus;
		
		switch (focus) {
		case 1:
		case 3:
			mode = 5;
			break;
			
		case 2:
			mode = 6;
			break;

		default:
			break;
		}
		return mode;
	}

    public void handleShutterEvent() {
        Log.v(TAG, "handleShuttreEvent");
        mShootingModeManager.handleShutterEvent();
    }

    public void handleShutterReleaseEvent() {
        Log.v(TAG, "handleShutterReleaseEvent");
        mShootingModeManager.handleShutterReleaseEvent();
    }

    /**
     * Stops a running preview synchronously, cancels the device panorama, then queues a fresh
     * preview start.
     */
    public void cancelCaptureForPanorama() {
        Log.v(TAG, "cancelCaptureForPanorama");
        if (mCurrentState.getId() == 4) {
            doStopPreviewSync();
        }

        mShootingModeManager.cancelCaptureForPanorama();
        scheduleStartPreview();
    }

    public boolean isPanoramaCapturing() {
        return mShootingModeManager.isPanoramaCapturing();
    }

    public void resetPanoramaCapturing() {
        mShootingModeManager.resetPanoramaCapturing();
    }

    public void smileDetectionCompleted() {
        mStateMessageHandler.sendEmptyMessage(5);
    }

    /**
     * In mode 15 the last file name is handed to the share service; a RemoteException is only
     * logged. A NullPointerException from this lookup returns before the activity is told that
     * storing finished.
     */
    public void imageStoringCompleted() {
    	try {
    		if (mActivityContext.getCameraSettings().getShootingMode() == 15) {
		        if (((Camera)mActivityContext).iShootShareService != null ) {
		        	try {
						((Camera)mActivityContext).iShootShareService.shareFile(mLastCapturedFileName);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
		    	}
    		}
    	} catch (NullPointerException e) {
    		e.printStackTrace();
    		return;
    	}
        ((Camera) mActivityContext).onImageStoringCompleted();
    }

    /**
     * Drops the countdown messages, the final state message 4 and the timer request, leaving other
     * queued requests alone.
     */
    public void clearTimer() {
        for (int i = 0; i <= SHUTTER_TIMER_HANDLER_MSG; i++) {
            mTimerEventHandler.removeMessages(i);
        }
        mStateMessageHandler.removeMessages(4);
        mRequestQueue.removeRequest(9);
    }

    /**
     * Picks the supported preview size closest to the surface aspect and width. It sets a matching
     * JPEG thumbnail size only when more than one is offered, then pushes. Shooting mode 3 sends
     * native command 1103 before the push.
     */
    protected void resetPreviewSize() {
        Log.v(TAG, "resetPreviewSize()- WH: " + mOriginalViewFinderWidth + " " + mOriginalViewFinderHeight);
        if (mParameters != null) {

        	List<Size> vfSizes = mParameters.getSupportedPreviewSizes(); 

            if (vfSizes == null) {
                Log.v(TAG, "supported preview size is null");
                return;
            }

            // The recording hint is turned off because this engine uses still-capture preview.
            mParameters.setRecordingHint(false);

            Size previewsize = findePreviewSize(vfSizes, mOriginalViewFinderWidth, mOriginalViewFinderHeight);
            if (previewsize != null) {
                mPreviewWidth = previewsize.width;
                mPreviewHeight = previewsize.height;
            }

            mParameters.setPreviewSize(mPreviewWidth, mPreviewHeight);

            List<SecCamera.Size> thumbSizes = mParameters.getSupportedJpegThumbnailSizes();
            if (thumbSizes != null && thumbSizes.size() > 1) {
                // set jpeg thumbnail size
                Size thumbnaiSize = findThumbnailSize(thumbSizes, mPreviewWidth, mPreviewHeight);
                mParameters.setJpegThumbnailSize(thumbnaiSize.width, thumbnaiSize.height);
            }

            if (mCameraDevice != null) {
                if (mCameraSettings.getShootingMode() == 3) {
                    mCameraDevice.native_sendcommand(
                            1103, 0, 0);
                }
                mCameraDevice.setParameters(mParameters);
            } else {
                Log.e(TAG, "resetPreviewSize()- mCameraDevice is null");
            }
        } else {
            Log.e(TAG, "resetPreviewSize()- mParameters is null");
        }
    }

    /**
     * Among sizes whose aspect is within 0.01 of the target, keeps the one with the smallest width
     * difference. If none qualify, it returns the first entry. Example target 800x480 (1.667):
     * 640x480 is skipped, 320x192 differs by 480 and 160x96 by 640, so 320x192 wins.
     */
    public Size findThumbnailSize(List<Size> sizes, int aspect_width, int aspect_height) {
        int index = 0;
        // A starting bound of 100000 means a width difference of that size or more is never
        // chosen.
        int maxSize = 100000;
        final double ASPECT_TOLERANCE = 0.01;

        if (sizes == null) {
            return null;
        }

        Size size;
        for (Size sz : sizes) {
            size = sz;
            double ratio = (double) size.width / size.height;

            if (Math.abs(ratio - ((double) aspect_width / aspect_height)) > ASPECT_TOLERANCE) {
                continue;
            }
            int temp = Math.abs(size.width - aspect_width);
            if (maxSize > temp) {
                index = sizes.indexOf(sz);
                maxSize = temp;
            }
        }
        Size thumbnaiSize = sizes.get(index);
        Log.v(TAG, "setJPEGThumbnailSize: " + thumbnaiSize.width + " " + thumbnaiSize.height);

        return thumbnaiSize;
    }

    /**
     * Same rule as findThumbnailSize, applied to preview sizes; for a 1280x720 surface, a
     * supported 1280x720 matches with difference 0.
     */
    public Size findePreviewSize(List<Size> sizes, int aspect_width, int aspect_height) {
        int index = 0;
        int maxSize = 100000;
        final double ASPECT_TOLERANCE = 0.01;

        if (sizes == null) {
            return null;
        }

        Size size;
        for (Size sz : sizes) {
            size = sz;
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - ((double) aspect_width / aspect_height)) > ASPECT_TOLERANCE) {
                continue;
            }
            int temp = Math.abs(size.width - aspect_width);
            if (maxSize > temp) {
                index = sizes.indexOf(sz);
                maxSize = temp;
            }
        }

        Size previewSize = sizes.get(index);
        Log.v(TAG, "setPreviewSize: " + previewSize.width + " " + previewSize.height);

        return previewSize;
    }

    /**
     * Prefers sizes within 0.001 of targetRatio whose height is closest to the larger display
     * side. If none fit the ratio, it takes the closest height from all sizes. Example: display
     * 800x480 gives target 800; with ratio 1.667, 800x480 (difference 320) beats 1280x720, which
     * fails the ratio.
     */
    public Size findOptimalPreviewSize(List<Size> sizes, double targetRatio) {
        final double ASPECT_TOLERANCE = 0.001;
        if (sizes == null) {
            return null;
        }

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        Display display = mActivityContext.getWindowManager().getDefaultDisplay();
        int targetHeight = Math.max(display.getHeight(), display.getWidth());
        Log.v(TAG,"display.getHeight() = "+display.getHeight()+" display.getWidth() = "+display.getWidth());
        // Falls back to the display height if the larger side is not positive.
        if (targetHeight <= 0) {
            targetHeight = display.getHeight();
        }

        // Try to find an size match aspect ratio and size
        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            Log.w(TAG, "No preview size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Acts only when the size differs from the last one recorded. It stops a running preview,
     * stores the new size and refits the preview size. A start request waiting at the head is
     * served at once; otherwise, from state 1 or 2, a new start is queued.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.v(TAG, "surfaceChanged w=" + w + " h=" + h);


        Log.e("AXLOG", "surfaceCreate**EndU["+System.currentTimeMillis()+"]**");
        /* skip redundunt surfaceChanged() call */
        if (mOriginalViewFinderWidth != w || mOriginalViewFinderHeight != h) {
            if (mCurrentState.getId() == 4) {
                doStopPreviewSync();
            }

            mOriginalViewFinderWidth = w;
            mOriginalViewFinderHeight = h;
            mSurfaceView.setVisibility(View.VISIBLE);

            resetPreviewSize();

            if (mRequestQueue.firstElement() != null &&
                    mRequestQueue.firstElement().getRequest() == 3) {
                doStartPreviewAsync();
            } else { 
                if (mCurrentState.getId() == 2 ||
                        mCurrentState.getId() == 1) {
                    scheduleStartPreview();
                }
            }
            mActivityContext.setGuideLineSize(mSurfaceView);
        }
    }

    /**
     * The holder is stored before message 100 goes out, so the state that handles it can start
     * preview on this surface.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        Log.v(TAG, "surfaceCreated");
        mSurfaceHolder = holder;
        mStateMessageHandler.sendEmptyMessage(100);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.v(TAG, "surfaceDestroyed");
        // The holder is cleared only when preview was starting or running; in other states the old
        // holder reference is kept.
        if ( isCurrentState(3) 
                || isCurrentState(4) ) {
            doStopPreviewSync();
            mSurfaceHolder = null;
        }
    }

    public void updateStorage() {
        mShootingModeManager.mStorage = mCameraSettings.getStorage();
    }

    protected long getLastDateTaken() {
        return mDateTaken;
    }

    /**
     * Always clears GPS data from mParameters first, so an old fix cannot reach the next picture.
     * It returns null, leaving GPS empty, when the setting is off, no provider has a fix, the fix
     * is exactly (0,0), or mParameters is null.
     */
    protected Location getGpsLocation() {
        Location loc = null;
        boolean hasLatLon = true;

        if (mParameters != null) {
            mParameters.removeGpsData();

            if (mCameraSettings.getGPS() == 1) {
                loc = getCurrentLocation();
            }

            if (loc != null) {
                double lat = loc.getLatitude();
                double lon = loc.getLongitude();
                if (lat == 0.0 && lon == 0.0) {
                    hasLatLon = false;
                }

                if (hasLatLon) {
                    mParameters.setGpsLatitude(lat);
                    mParameters.setGpsLongitude(lon);
                    if (loc.hasAltitude()) {
                        mParameters.setGpsAltitude(loc.getAltitude());
                    } else {
                        // A fix without altitude is tagged with altitude 0.0 rather than leaving
                        // the altitude unset.
                        mParameters.setGpsAltitude(0.0);
                    }
                    if (loc.getTime() != 0) {
                        // the timestamp is passed in seconds
                        long utcTimeSeconds = loc.getTime() / 1000;
                        // Integer division truncates, so 12345678 ms becomes 12345 s.
                        mParameters.setGpsTimestamp(utcTimeSeconds);
                    }
                } else {
                    loc = null;
                }
            }
        }
        return loc;
    }

    /**
     * The location is set before each capture by doTakePictureAsync, handleShutterReleaseEvent or
     * setShootingMode. The picture is saved even in shutdown state 7, but then no UI, focus or
     * audio work follows.
     */
    private final class JpegPictureCallback implements SecCamera.PictureCallback {
        private Location mLocation;

        public JpegPictureCallback() {
        }

        public void setLocation(Location loc) {
            mLocation = loc;
        }

        public void onPictureTaken(byte[] jpegData, SecCamera camera) {
            Log.v(TAG, "JpegPictureCallback.onPictureTaken");
            Log.e("AXLOG", "Shot2Shot-TakePicture**EndU["+System.currentTimeMillis()+"]**");

            if (mCurrentState.getId() == 7) {
                mShootingModeManager.startSavePicture(jpegData, camera, mLocation);
            } else {

                // In modes 0 and 15, an active touch focus resets DELAY_TIME_TO_RESET_TOUCH_FOCUS
                // ms after the picture arrives.
                if ((mCameraSettings.getShootingMode() == 0
                        || mCameraSettings.getShootingMode() == 15)
                        && m_bIsTouchAutoFocusing) {
                    mMainHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS, DELAY_TIME_TO_RESET_TOUCH_FOCUS);
                }

                mShootingModeManager.setLocation(mLocation);
                mShootingModeManager.onPictureTaken(jpegData, camera);
                ((Camera) mActivityContext).resumeAudioPlayback();
            }
        }
    }

    private final class RawPictureCallback implements SecCamera.PictureCallback {
        public void onPictureTaken(byte[] rawData, SecCamera camera) {
            Log.v(TAG, "RawPictureCallback.onPictureTaken");

            if (mCurrentState.getId() == 7) {
                // does nothing
            }
        }
    }

    private final class ShutterCallback implements SecCamera.ShutterCallback {
        public void onShutter() {
            Log.v(TAG, "ShutterCallback.onShutter");

            Log.e("AXLOG", "Shot2Shot-ShutterCallback**Point["+System.currentTimeMillis()+"]**");

            if (mCurrentState.getId() == 7) {
                // does nothing
            } else {
                ((Camera) mActivityContext).startBlinkShutterAnimation();
                // Shooting mode 7 hides side menus and shows a waiting animation from the shutter
                // moment, flagging it through setWaitingAnimation.
                if (mCameraSettings.getShootingMode() == 7) {
                    mActivityContext.hideSideMenuItems();
                    mActivityContext.showWaitingAnimation();
                    setWaitingAnimation(true);
                }
            }
        }
    }

    /**
     * In shutdown state 7 any error closes the camera. Otherwise errors are ignored while the
     * activity is finishing. Code 0 does nothing, 100 finishes with ERROR_MEDIA_SERVER_DIED, and
     * 1000 is the firmware case. 1001 restarts the engine inline, and anything else finishes with
     * ERROR_UNKOWN_CALLBACK_FROM_DEVICE.
     */
    public final class ErrorCallback implements SecCamera.ErrorCallback {
        private static final int CAMERA_ERROR_MSG_NO_ERROR = 0;
        private static final int CAMERA_ERROR_WRONG_FW     = 1000;

        public void onError(int error, SecCamera camera) {
            Log.e(TAG, "ErrorCallback.onError (" + error + ")");

            if (mCurrentState.getId() == 7) {
                closeCamera();
            } else {
                if (mActivityContext == null || mActivityContext.isFinishing()) {
                    return;
                }

                switch (error) {
                    case CAMERA_ERROR_MSG_NO_ERROR:
                        break;
                    case 100:
                        mActivityContext.finishOnError(ERROR_MEDIA_SERVER_DIED);
                        break;
                    case CAMERA_ERROR_WRONG_FW:
                        TelephonyManager tm = (TelephonyManager) mActivityContext.getSystemService(Context.TELEPHONY_SERVICE);

                        Log.e(TAG, "onError : CAMERA_ERROR_WRONG_FW [" + mInformedAboutFirmwareVersion + "] IMEI:" + tm.getDeviceId());
                        // The firmware error finishes the activity only once, and only when the
                        // device ID equals one of the two default constants; otherwise it is just
                        // logged.
                        if (!mInformedAboutFirmwareVersion &&
                                (DEFAULT_IMEI_SKT.equals(tm.getDeviceId()) ||
                                DEFAULT_IMEI_KTF.equals(tm.getDeviceId()))) {
                                mActivityContext.finishOnError(ERROR_INVALID_FIRMWARE_VERSION);
                                mInformedAboutFirmwareVersion = true;
                        } else {
                            Log.i(TAG, "onError : CAMERA_ERROR_WRONG_FW");
                        }
                        break;
                    case 1001:
                        Log.e(TAG, "!!!Camera retry!!! - start!!!");
                        // The restart runs in full on the callback's thread, which blocks until
                        // the open thread and the preview thread have both joined.
                        doStopEngineSync();

                        doStartEngineAsync();
                    	waitForEngineStartingThread();
                        doStartPreviewAsync();
                        waitForStartPreviewThreadComplete();
                        Log.e(TAG, "!!!Camera retry!!! before return");
                        break;

                    default:
                        mActivityContext.finishOnError(ERROR_UNKOWN_CALLBACK_FROM_DEVICE);
                        break;
                }
            }
        }
    }

    /**
     * Runs UI work for other threads on the engine's handler thread. Storage failures come from
     * the saving thread; when the memory card (storage 1) was selected, it shows a toast and
     * switches storage to 0.
     */
    protected class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage : " + msg.what);

            switch (msg.what) {
                case RESET_TOUCH_FOCUS:
                    mActivityContext.resetTouchFocus();
                    break;

                case CHANGE_STORAGE_TO_PHONE_MEMORY:
                    if (mCameraSettings != null && mCameraSettings.getStorage() == 1) { 
                        Toast.makeText(
                                mActivityContext,
                                R.string.cannot_write_file, Toast.LENGTH_LONG).show();
                        mCameraSettings.setStorage(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each URI_SEARCHING_ID message runs one search, which may post the next one.
     */
    protected class UriSearchingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case URI_SEARCHING_ID:
                    searchForLastContentUri();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The message's what value is the negative ERROR_* code, passed straight to finishOnError.
     */
    protected class ErrorMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "ErrorMessageHandler.handleMessage (" + msg.what + ")");
            mActivityContext.finishOnError(msg.what);
        }
    }

    /**
     * The what value is the remaining seconds; mOnTimerEventListener must be set before a timer
     * starts, since it is called without a null check.
     */
    protected class TimerEventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Log.e("AXLOG", "TimerEventHandleMessage**EndU["+System.currentTimeMillis()+"]**");

            mOnTimerEventListener.onTimerEvent(msg.what);
        }
    }

    /**
     * Delivers every state message to the current state object; messages that arrive while no
     * state is set are dropped.
     */
    protected class StateMessageHandler extends Handler {
        
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "got message..." + msg);

            if (mCurrentState != null) {
                mCurrentState.handleMessage(msg);
            }
        }
    }

    /**
     * Payload of the raw-parameter request queued by scheduleSetParameters.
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
     * Payload of the change request, holding a menu id and its mode value, read back by
     * doChangeParameterSync.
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
     * Ignores every change while a capture request is queued. Listed menu ids are queued as
     * parameter changes, and menu 20 with mode 1 starts location updates. Flash (3), white balance
     * (9) and storage (22) are also copied into ShootingModeManager, which reads them when naming
     * and tagging saved images.
     */
    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        Log.v(TAG, "onCameraSettingsChanged menuid=" + menuid + " modeid=" + modeid);
        if (isCapturing()) {
            Log.v(TAG, "capture in progress, setparameters are not allowed");
        } else {
            switch (menuid) {
                case 2:
                case 3:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                case 14:
                case 16:
                case 18:
                case 24:
                case 25:
                case 26:
                case 31:
                    scheduleChangeParameter(menuid, modeid);
                    break;
                case 20:
                	if (modeid == 1){
                		startReceivingLocationUpdates();
                	}
                    break;
                default:
                    break;
            }

            switch (menuid) {
                case 3:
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
    }

    // TODO : need to be moved to mainview
    public void updateFocusIndicator() {
        // Reports mFocusState as it is now; without a listener this does nothing.
        if ( mOnFocusStateChangedListener != null )
            mOnFocusStateChangedListener.onFocusStateChanged(mFocusState);
    }

    public void clearFocusState() {
        mFocusState = FOCUS_NOT_STARTED;
    }

    public void cancelFocusing() {
        mFocusState = FOCUS_CANCELLED;
    }

    public int getFocusState() {
        return mFocusState;
    }

    public Uri getLastContentUri() {
        return mLastContentUri;
    }

    public void setLastContentUri(Uri uri) {
        mLastContentUri = uri;
    }

    public void setLastCapturedTitle(String name) {
        mLastCapturedTitle = name;
    }

    public String getLastCapturedFileName() {
    	return mLastCapturedFileName;
    }
    public void clearLastContentUri() {
        mLastContentUri = null;
    }

    public CaptureData getLastCaptureData() {
        return mLastCaptureData;
    }

    /**
     * Releases the decoded capture and drops the reference, so the next capture starts empty.
     */
    public void clearCaptureImageData() {
        if (mLastCaptureData != null) {
            mLastCaptureData.clear();
            mLastCaptureData = null;
        }
    }

    /**
     * Example: clamp(-20, 0, 100) returns 0, and clamp(130, 0, 100) returns 100.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }

    /**
     * Centres a focus box of the dimension-resource size on the tap, keeps it inside the
     * viewfinder, converts it to area coordinates, switches to focus mode string 1 and pushes.
     * Does nothing without an open camera.
     */
    public void setTouchFocusPosition(int x, int y) {
        if (mCameraDevice != null && mParameters != null) {

            int focusWidth = (int) mActivityContext.getResources().getDimension(R.dimen.af_touch_rect_width);
            int focusHeight = (int) mActivityContext.getResources().getDimension(R.dimen.af_touch_rect_height);

            int width = mOriginalViewFinderWidth;
            int height = mOriginalViewFinderHeight;

            if (mTapArea == null) {
                mTapArea = new ArrayList<SecCamera.Area>();
                mTapArea.add(new SecCamera.Area(new Rect(), 1));
            }

            // Example: viewfinder 800x480, box 100x100, tap at (50,50). Left and top clamp to 0,
            // giving a rect of (-1000,-1000) to round(100/800*2000-1000) = -750 and
            // round(100/480*2000-1000) = -583.
            int left  = clamp(x - focusWidth / 2, 0, width - focusWidth);
            int top = clamp(y - focusHeight / 2, 0, height - focusHeight);

            // map view coordinates to the -1000..1000 focus area space
            mTapArea.get(0).rect.left = Math.round((float) left / width * 2000 - 1000);
            mTapArea.get(0).rect.top = Math.round((float) top / height * 2000 - 1000);
            mTapArea.get(0).rect.right = Math.round((float) (left + focusWidth) / width * 2000 - 1000);
            mTapArea.get(0).rect.bottom = Math.round((float) (top + focusHeight) / height * 2000 - 1000);

            mParameters.set(CameraSettings.getModeString(5), 
            		CameraSettings.getFocusModeString(1));
            mParameters.setFocusAreas(mTapArea);
            mCameraDevice.setParameters(mParameters);

            m_bIsTouchFocusPositioned = true;
        }
    }

    public boolean getTouchFocusPositioned() {
        return m_bIsTouchFocusPositioned;
    }

    public void startTouchAutoFocus() {

        // Only cancels the pending reset and sets the flag; the focus area itself comes from
        // setTouchFocusPosition.
        mMainHandler.removeMessages(RESET_TOUCH_FOCUS);
        m_bIsTouchAutoFocusing = true;
    }

    public void stopLongTouchAutoFocus() {
        if ( mCameraDevice != null ) {
            mCameraDevice.stopTouchAutoFocus();
        }
    }

    /**
     * Clears the focus areas, pushes, then restores the user's focus mode with a second push. It
     * uses mParameters and mCameraDevice without null checks, so the camera must be open.
     */
    public void stopTouchAutoFocus() {
        mParameters.setFocusAreas(null);
        mCameraDevice.setParameters(mParameters);
        setFocusParameter(mCameraSettings.getCameraFocusMode());
        m_bIsTouchAutoFocusing = false;
        m_bIsTouchFocusPositioned = false;
    }

    public boolean isTouchAutoFocusing() {
        return m_bIsTouchAutoFocusing;
    }

    public void startContinuousAF() {
        if (mCameraDevice != null) {
            mCameraDevice.startContinuousAF();
        }
    }

    /**
     * Besides stopping device AF, it lets a pending autofocus request at the head finish through
     * message 2 and resets the focus state.
     */
    public void stopContinuousAF() {
        if (mCameraDevice != null) {
            mCameraDevice.stopContinuousAF();
        }
        if (mRequestQueue.isFirstRequest(5)) {
            mStateMessageHandler.sendEmptyMessage(2);
        }
        clearFocusState();
    }

    public void cancelSeriesActionShot() {
        mShootingModeManager.cancelSeriesActionShot();
    }

    /**
     * Shooting-mode-specific capture and saving. Its fields start from the settings at
     * construction; mCurrentShootingMode tracks the mode last sent to the device, which can be 14
     * while the settings still say 0. Its own mContentResolver field shadows the engine's static
     * one, and both get the same resolver in the engine constructor.
     */
    private class ShootingModeManager {
        private boolean mActionShotStarted = false;
        private boolean mPanoramaCapturing = false;
        private Location mLocation = null;
        private ContentResolver mContentResolver = null;
        /**
         * Sequence suffix for modes 1 and 17; doStopBurstShot resets it to 1 after each burst.
         */
        private int mContinuousFileSequence = 1;
        private int mCurrentShootingMode = mCameraSettings.getShootingMode();
        public int mStorage = mCameraSettings.getStorage();
        public int mWhiteBalance = mCameraSettings.getWhiteBalance();
        public int mFlashMode = mCameraSettings.getCameraFlashMode();

        public void setLocation(Location loc) {
            mLocation = loc;
        }

        /**
         * Each listed mode saves the data. Most also send message 3 at once, while HDR, continuous
         * (1), action (10), 14 and burst (17) leave message 3 to later events. Unlisted modes drop
         * the data. Touch focus is then marked inactive and the user focus mode restored unless
         * touch AF is still running.
         */
        public void onPictureTaken(byte[] jpegData, SecCamera camera) {

            switch (mCameraSettings.getShootingMode()) {
                case 0:
                case 18:
                    if (mCameraSettings.getHDR() == 1) {
                        Log.d(TAG, "[HDR] onPictureTaken");
                        startSavePicture(jpegData, camera, mLocation);
                    } else {
                        startSavePicture(jpegData, camera, mLocation);
                        mStateMessageHandler.sendEmptyMessage(3);
                    }
                    break;
                case 1:
                    startSavePicture(jpegData, camera, mLocation);
                    break;
                case 2:
                    startSavePicture(jpegData, camera, mLocation);
                    mStateMessageHandler.sendEmptyMessage(3);
                    break;
                case 3:
                    ((Camera) mActivityContext).onSmileDetectingStopped();
                    startSavePicture(jpegData, camera, mLocation);
                    mStateMessageHandler.sendEmptyMessage(3);
                    break;
                case 7:
                case 8:
                case 13:
                case 15:
                    startSavePicture(jpegData, camera, mLocation);
                    mStateMessageHandler.sendEmptyMessage(3);
                    break;
                case 10:
                    startSavePicture(jpegData, camera, mLocation);
                    mActionShotStarted = false;
                    break;

                case 14:
                    startSavePicture(jpegData, camera, mLocation);
                    break;

                case 17:
                    startSavePicture(jpegData, camera, mLocation);
                    break;

                default:
                    break;
            }

            ((Camera) mActivityContext).setTouchAutoFocusActive(false);
            if (m_bIsTouchAutoFocusing == false) {
                setFocusParameter(mCameraSettings.getCameraFocusMode());
            }
        }

        /**
         * Each picture gets its own thread. The live count rises and falls under the engine lock,
         * and message 7 is sent after storing whether or not it succeeded.
         */
        private final void startSavePicture(final byte[] jpegData, final SecCamera camera,
                final Location location) {
            mPictureSavingThread = new Thread(new Runnable() {
                public void run() {
                    synchronized (CameraEngine.this) {
                        mNumberOfPictureSavingThread++;
                    }
                    storeImage(jpegData, location);
                    mStateMessageHandler.sendEmptyMessage(7);
                    synchronized (CameraEngine.this) {
                        mNumberOfPictureSavingThread--;
                    }
                    Log.e("AXLOG", "Shot2Shot-ImageSavingEnd**Point["+System.currentTimeMillis()+"]**");
                }
            });
            mPictureSavingThread.setName("pictureSavingThread");

            mPictureSavingThread.start();
        }

        /**
         * Synchronized on the manager, so concurrent saving threads store one picture at a time.
         * Except in modes 2 and 17, it first decodes a preview copy with a sample size computed
         * from the square roots of the picture and viewfinder pixel counts. An OutOfMemoryError
         * leaves mLastCaptureData null.
         */
        private synchronized boolean storeImage(byte[] data, Location loc) {
            if (mLastCaptureData != null) {
                mLastCaptureData.clear();
                mLastCaptureData = null;
            }

            if (mCameraSettings.getShootingMode() != 2 &&
                    mCameraSettings.getShootingMode() != 17) {
                try {
                    mLastCaptureData = new CaptureData();
                    mLastCaptureData.setCaptureData(
                            data,
                            TwGLUtil.calculateSampleSize(
                                    (int) Math.sqrt(
                                            CameraResolution.getIntWidth(mCameraSettings.getCameraResolution())
                                                    * CameraResolution.getIntHeight(mCameraSettings.getCameraResolution())),
                                    (int) Math.sqrt(
                                            mOriginalViewFinderWidth * mOriginalViewFinderHeight)));
                } catch (OutOfMemoryError ex) {
                    Log.w(TAG, "Out of memory while creating bitmap.");

                    if (mLastCaptureData != null) {
                        mLastCaptureData.clear();
                    }

                    mLastCaptureData = null;
                }
            }
            // The post-capture animation runs only when review is off, HDR is off, a decoded copy
            // exists, and the mode is not 10, 2, 14, 1 or 17.
            if (mActivityContext != null && mCameraSettings.getCameraReview() == 0) {
                if (mCameraSettings.getShootingMode() != 10
                        && mCameraSettings.getShootingMode() != 2
                        && mCameraSettings.getShootingMode() != 14
                        && mCameraSettings.getShootingMode() != 1
                        && mCameraSettings.getShootingMode() != 17
                        && mCameraSettings.getHDR() != 1
                        && mLastCaptureData != null) {
                    ((Camera) mActivityContext).startPostCaptureAnimation(mLastCaptureData.getCaptureBitmap());
                }
            }

            boolean bSuccess = true;

            try {
                /* SAVE IMAGE */

                GregorianCalendar calendar = new GregorianCalendar();
                Time time = new Time();
                TimeZone timezone = TimeZone.getTimeZone(time.timezone);

                calendar.setTimeZone(timezone);
                long dateTaken = calendar.getTimeInMillis();
                mDateTaken = dateTaken;

                String name;
                // Naming uses the device mode: mode 1 adds a sequence number, 14 counts the image
                // and asks getHDRFileName, 17 adds a sequence and "_bestshot", and others use the
                // time only. The title is kept for searchForLastContentUri.
                if (mCurrentShootingMode == 1) {
                    name = ImageSavingUtils.createName(dateTaken, mContinuousFileSequence++);
                } else if (mCurrentShootingMode == 14) {
                    mNumOfSavedImageInHDR++;
                    Log.d(TAG, "[HDR] storeImage - mNumOfSavedImageInHDR = " + mNumOfSavedImageInHDR);

                    name = getHDRFileName();
                } else if (mCurrentShootingMode == 17) {
                    name = ImageSavingUtils.createName(dateTaken, mContinuousFileSequence++) + "_bestshot";
                } else {                    
                    name = ImageSavingUtils.createName(dateTaken);
                }
                mLastCapturedTitle = name;

                String extension = mCurrentShootingMode == 11 ? ".gif" : ".jpg";
                String filename = name + extension;
                String directory;
                // The folder follows the settings' mode and the storage value mirrored from
                // settings: the SNS folders for mode 15, a .BestPic subfolder for mode 17,
                // otherwise the plain camera bucket.
                if (mCameraSettings.getShootingMode() == 15) {
                    if (mStorage == 0) {
                        directory = ImageSavingUtils.CAMERA_IMAGE_SNS_MODE_PHONE;
                    } else {
                        directory = ImageSavingUtils.CAMERA_IMAGE_SNS_MODE_MMC;
                    }
                } else if (mCameraSettings.getShootingMode() == 17) {
                    if (mStorage == 0) {
                        directory = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/.BestPic";
                    } else {
                        directory = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC + "/.BestPic";
                    }
                } else {
                    if (mStorage == 0) {
                        directory = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE;
                    } else {
                        directory = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC;
                    }
                }

                mLastCapturedFileName = directory + "/" + filename;

                File f = new File(mLastCapturedFileName);
                int filenumber = 0;
                // An existing name gets a counter in brackets, starting at 0; for example, X.jpg
                // then X(0).jpg, then X(1).jpg.
                while (f.exists()) {
                    Log.e(TAG, "Duplicated file name found: " + mLastCapturedFileName);
                    filename = name + "(" + filenumber++ + ")" + extension;
                    mLastCapturedFileName = directory + "/" + filename;
                    Log.e(TAG, "New file name created: " + mLastCapturedFileName);

                    f = new File(mLastCapturedFileName);
                }

                // Uses the orientation snapshotted when the picture was taken, not the current
                // one.
                int orientationForPicture = calculateOrientationForPicture(getOrientationOnTake());
                Log.i(TAG, "storeImage - orientationForPicture : " + orientationForPicture);

                int orientationForExif = convertToExifInterfaceOrientation(orientationForPicture);
                Log.i(TAG, "storeImage - ExifInterface Orientation : " + orientationForExif);

                if (mLastCaptureData != null) {
                    mLastCaptureData.setOrientation(orientationForPicture);
                }

                // A false result posts CHANGE_STORAGE_TO_PHONE_MEMORY, which moves storage to
                // phone memory if the memory card was selected.
                bSuccess = ImageSavingUtils.addImage(
                                mCurrentShootingMode, 
                                directory, filename, 
                                dateTaken, loc, null, 
                                data, 
                                orientationForExif,
                                mWhiteBalance,
                                mFlashMode);
                Log.v(TAG, "storeImage bSuccess: " + bSuccess);
                if (!bSuccess) {
                    mMainHandler.sendEmptyMessage(CHANGE_STORAGE_TO_PHONE_MEMORY);
                }
                // The outer branch covers most modes, but there only panorama (mode 2) updates the
                // thumbnail, using its low-resolution bitmap. The else branch, taken for mode 10,
                // for mode 14 when no start-engine request is queued, and for HDR in mode 0, uses
                // the decoded capture.
                if (bSuccess) {
                    /* UPDATE THUMBNAIL */
                    if (mCameraSettings.getShootingMode() != 10
                            && (mCameraSettings.getShootingMode() != 14 
                                    || mRequestQueue.searchRequest(0)) 
                            && (mCameraSettings.getHDR() != 1 
                                    || mCameraSettings.getShootingMode() != 0)) {
                        if (mCameraSettings.getShootingMode() == 2) {
                            Log.e(TAG, "panorama mode with bitmap " + String.valueOf(mPanoramaLowResolutionBitmap));
                            if (mActivityContext != null && mPanoramaLowResolutionBitmap != null) {
                                Log.e(TAG, "updating thumbnail now " + String.valueOf(mPanoramaLowResolutionBitmap) +
                                        " with orientationForPicture " + orientationForPicture);
                                ((Camera) mActivityContext).updateThumbnail(mPanoramaLowResolutionBitmap, orientationForPicture);
                                mPanoramaLowResolutionBitmap.recycle();
                                mPanoramaLowResolutionBitmap = null;
                            }

                            // Panorama re-reads the orientation from the saved file's EXIF, so the
                            // MediaStore row matches what was written.
                            try {
                                ExifInterface exif = new ExifInterface(directory + "/" + filename);
                                int orientationForMediaStore = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                        -1);

                                orientationForPicture = convertExifOrientationToMediaOrientation(orientationForMediaStore);
                                Log.d(TAG, "Read new orientation from exif: " + orientationForMediaStore + " --> " + orientationForPicture);
                            } catch (IOException ioex) {
                                Log.e(TAG, "Could not read exif tags from " + filename + ": " + ioex);
                            }
                        }
                    } else if (mActivityContext != null && mLastCaptureData != null) {
                        ((Camera) mActivityContext).updateThumbnail(mLastCaptureData.getCaptureBitmap(), orientationForPicture);
                    }

                    // Width and height come from the resolution setting except for panorama;
                    // DATE_MODIFIED is stored in seconds and DATE_TAKEN in milliseconds.
                    ContentValues values = new ContentValues(7);
                    values.put(Images.Media.TITLE, name);
                    values.put(Images.Media.DISPLAY_NAME, filename);
                    values.put(Images.Media.DATE_TAKEN, dateTaken);
                    values.put(Images.Media.MIME_TYPE, mCurrentShootingMode == 11 ? "image/gif" : "image/jpeg");
                    values.put(ImageColumns.ORIENTATION, orientationForPicture);
                    values.put(Images.Media.DATA, mLastCapturedFileName);

                    if (mCameraSettings.getShootingMode() != 2) {
                        values.put(ImageColumns.HEIGHT, CameraResolution.getIntHeight(mCameraSettings.getCameraResolution()));
                        values.put(ImageColumns.WIDTH, CameraResolution.getIntWidth(mCameraSettings.getCameraResolution()));
                    }
                    if (loc != null) {
                        values.put(ImageColumns.LATITUDE, loc.getLatitude());
                        values.put(ImageColumns.LONGITUDE, loc.getLongitude());
                    }

                    values.put(Images.Media.DATE_MODIFIED, dateTaken / 1000);

                    try {
                        // The row is inserted before the size update and broadcast, since both
                        // need its URI; a full database only shows a toast.
                        Uri fileUri = mContentResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);

                        ImageSavingUtils.setImageSize(mContentResolver, fileUri, new File(directory, filename).length());

                        mLastContentUri = fileUri;

                        if (mActivityContext != null) {
                            mActivityContext.sendBroadcast(
                                    new Intent("com.android.camera.NEW_PICTURE", mLastContentUri));
                        }
                    } catch (SQLiteFullException e) {
                        Log.e(TAG, "Not enough space in database");
                        Toast.makeText(mActivityContext, R.string.low_database_storage_view_text,
                                Toast.LENGTH_SHORT).show();
                    }

                    // Set after any successful file write, even when the database insert failed,
                    // so URI searching keeps retrying.
                    mCaptureInitiated = true;
                }
            } catch (Exception ex) {
                Log.e(TAG, "Exception while compressing image.", ex);
            }
            return bSuccess;
        }

        /**
         * The first HDR image is named from the current time, which is remembered. The second
         * reuses that time with the "HDR" tag so the two files pair up. Any other count gets a
         * plain time name.
         */
        private String getHDRFileName() {

            long dateTaken = System.currentTimeMillis();
            mDateTaken = dateTaken;  
            
            String name;

            if (mNumOfSavedImageInHDR == 1) {
                mDateTakenForHDR = dateTaken;
                name = ImageSavingUtils.createName(dateTaken);
            } else if (mNumOfSavedImageInHDR == 2) {
                name = ImageSavingUtils.createName(mDateTakenForHDR, "HDR");
            } else {
                name = ImageSavingUtils.createName(dateTaken);
            }
            return name;
        }

        /**
         * Settings 1, 2 and 3 queue 2, 5 and 10 second timers; any other value queues nothing and
         * returns false.
         */
        public boolean handleTimer() {
            switch (mCameraSettings.getTimer()) {
                case 1:
                    scheduleShutterTimer(2);
                    break;
                case 2:
                    scheduleShutterTimer(5);
                    break;
                case 3:
                    scheduleShutterTimer(10);
                    break;
                default:
                    return false;
            }

            return true;
        }

        /**
         * Acts on shutter press only while previewing and not capturing, and only in burst mode
         * 17. It stops continuous AF, starts the device burst with the best-picture flag and
         * storage, and captures the first frame.
         */
        public void handleShutterEvent() {
            if (isCapturing() || mCurrentState.getId() != 4) {
                Log.e(TAG, "handleShutterEvent - isCapturing:" + isCapturing() + " current state:" + mCurrentState.getId());
                return;
            }

            int mode = mCameraSettings.getShootingMode();
            Log.v(TAG, "handleShutterEvent" + mode);

            if (mCameraSettings.getShootingMode() == 17 && mCameraDevice != null) {
                stopContinuousAF();
                ((Camera) mActivityContext).onBurstShotStarted();
                mCameraDevice.startBurstShot(true, 
                        ((Camera) mActivityContext).isBestPicMode(), 
                        mCameraSettings.getStorage());
                captureBurstShot();
            }
        }

        public void handleShutterReleaseEvent() {
            Log.i(TAG, "handleShutterReleaseEvent - mFocusState: " + mFocusState);
            if (isCapturing() || isStartingPreview()) {
                Log.i(TAG, "handleShutterReleaseEvent returning..");
                return;
            }
            // The location is refreshed before the state check, so GPS fields are updated even
            // when the release is then ignored.
            mJpegPictureCallback.setLocation(getGpsLocation());

            if (mCurrentState.getId() != 4) {
                Log.i(TAG, "Wrong state for take picture: " + mCurrentState.getId());
                return;
            }

            switch (mCameraSettings.getShootingMode()) {
                case 0:
                case 7:
                case 8:
                case 13:
                case 14:
                case 15:
                case 18:

                    handleSingleShutterWithNoShutterLag();
                    break;
                case 3:
                    mRequestQueue.removeRequest(3);
                    handleSingleShutter();
                    break;
                case 17:

                    if (!((Camera) mActivityContext).isBestPicMode()) {
                        doStopBurstShot();
                    }
                    break;

                case 10:
                    // Each release toggles the flag. The start is queued only when progress is 0,
                    // and the stop only when progress is non-zero; otherwise the flag still flips.
                    mActionShotStarted = !mActionShotStarted;

                    if (mActionShotStarted) {
                        if (((Camera) mActivityContext).getActionShotProgressValue() == 0) {
                            scheduleStartActionShot();
                        }
                    } else {
                        if (((Camera) mActivityContext).getActionShotProgressValue() != 0) {
                            Log.v(TAG, String.format("scheduleStopActionShot : STOP"
                                    + ((Camera) mActivityContext).getActionShotProgressValue()));
                            scheduleStopActionShot();
                        } else {
                            Log.v(TAG, String.format("scheduleStopActionShot: don't STOP"
                                    + ((Camera) mActivityContext).getActionShotProgressValue()));
                        }
                    }
                    break;

                case 2:
                    // The first release starts panorama. The second asks the activity, and a false
                    // answer puts the flag back to capturing instead of stopping.
                    mPanoramaCapturing = !mPanoramaCapturing;

                    if (mPanoramaCapturing == true) {
                        mActivityContext.hideSideMenuItems();
                        scheduleStartPanorama();
                    } else {
                        if ( !((Camera) mActivityContext).onPanoramaCaptureStart() ) {
                            mPanoramaCapturing = true;
                        } else {
                            scheduleStopPanorama();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Clears the previous capture, queues a timer for modes 0, 15, 8, 7 and 13, then queues
         * dummy stop, take picture and, unless getChkKeyFromApp returns something, a preview
         * restart. Audio pauses immediately.
         */
        public void handleSingleShutter() {
            Log.e("AXLOG", "Shot2Shot-CaptureSequenceStart**Point["+System.currentTimeMillis()+"]**");

            clearCaptureImageData();

            if (mCameraSettings.getShootingMode() == 0
                    || mCameraSettings.getShootingMode() == 15
                    || mCameraSettings.getShootingMode() == 8
                    || mCameraSettings.getShootingMode() == 7
                    || mCameraSettings.getShootingMode() == 13) {
                handleTimer();
            }

            scheduleStopPreviewDummy();

            scheduleTakePicture();

            if (((Camera)(mActivityContext)).getChkKeyFromApp() == null) {
                scheduleStartPreview();
            }

            ((Camera) mActivityContext).pauseAudioPlayback();
        }

        /**
         * With a timer the dummy stop is queued; without one the state jumps straight to 2 without
         * a request, so the take-picture request is handled from that state.
         */
        public void handleSingleShutterWithNoShutterLag() {
            if (handleTimer()) {
                scheduleStopPreviewDummy();
            } else {
                mCurrentState = mStateDepot.get(2);
            }

            scheduleTakePicture();

            if (mCameraSettings.getShootingMode() == 14) {
            }

            if (((Camera)(mActivityContext)).getChkKeyFromApp() == null) {
                scheduleStartPreview();
            }

            ((Camera) mActivityContext).pauseAudioPlayback();
        }

        public void cancelCaptureForPanorama() {
            if (mCameraDevice != null) {
                mCameraDevice.cancelPanorama();
            }

            startContinuousAF();
            ((Camera) mActivityContext).resumeAudioPlayback();
            mPanoramaCapturing = false;
        }

        public boolean isPanoramaCapturing() {
            return mPanoramaCapturing;
        }

        public void resetPanoramaCapturing() {
            mPanoramaCapturing = false;
        }

        /**
         * Tears down the previous mode first: action shot is finished, and panorama is cancelled
         * with its rect cleared. It then records the new mode, refreshes GPS in mParameters
         * without pushing, and sets the device mode and callbacks. Requires an open camera.
         */
        public void setShootingMode(int shootingMode) {
            switch (mCurrentShootingMode) {
                case 10:
                    mCameraDevice.finishActionShot();
                    break;
                case 2:
                    mCameraDevice.cancelPanorama();
                    ((Camera)mActivityContext).clearPanoramaRect();
                    mPanoramaCapturing = false;
                    break;
                default:
                    break;
            }

            mCurrentShootingMode = shootingMode;

            mJpegPictureCallback.setLocation(getGpsLocation());
            mCameraDevice.setShootingMode(shootingMode);
            mCameraDevice.setShootingModeCallbacks(mShutterCallback, mRawPictureCallback,
                    mJpegPictureCallback);

            switch (shootingMode) {
                case 10:
                    mCameraDevice.initializeActionShot();
                    mCameraDevice.setResolutionActionShot(
                            CameraResolution.getIntWidth(mCameraSettings.getCameraResolution()),
                            CameraResolution.getIntHeight(mCameraSettings.getCameraResolution()));
                    break;
                case 2:
                    mPanoramaCapturing = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * Cancels on the device if open, and always resumes audio and clears the started flag.
         */
        public void cancelSeriesActionShot() {
            if (mCameraDevice != null) {
                mCameraDevice.cancelSeriesActionShot();
            }
            
            ((Camera) mActivityContext).resumeAudioPlayback();
            mActionShotStarted = false;
        }

        public boolean chkActionShotStarted() {
            return mActionShotStarted;
        }
    }

    public void setLandscapeActive(boolean active) {
        mLandscapeActive = active;
    }

    public boolean getLandscapeActive() {
        return mLandscapeActive;
    }

    /**
     * One instance listens to each provider but tracks both statuses. It starts with an empty
     * Location and both statuses unavailable, so current() returns null until a real fix arrives.
     */
    private class LocationListener implements android.location.LocationListener {
        int mValidOfGPS = LocationProvider.TEMPORARILY_UNAVAILABLE;
        int mValidOfNetwork = LocationProvider.TEMPORARILY_UNAVAILABLE;
        Location mLastLocation;

        public LocationListener(String provider) {
            mLastLocation = new Location(provider);
        }

        /**
         * A fix at exactly (0,0) is discarded; a real fix marks its provider available before
         * being copied.
         */
        @Override
        public void onLocationChanged(Location newLocation) {
            Log.e(TAG, "onLocationChanged");

            if ((newLocation.getLatitude() == 0.0) && (newLocation.getLongitude() == 0.0)) {
                return;
            }

            if (mActivityContext == null || mCameraSettings == null) {
                return;
            }

            if ("gps".equals(newLocation.getProvider())) {
                mValidOfGPS = LocationProvider.AVAILABLE;
            } else if ("network".equals(newLocation.getProvider())) {
                mValidOfNetwork = LocationProvider.AVAILABLE;
            }

            updateGPSIndicator();
            mLastLocation.set(newLocation);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        /**
         * Losing the GPS provider also turns the GPS setting off.
         */
        @Override
        public void onProviderDisabled(String provider) {
            if ("gps".equals(provider)) {
                mValidOfGPS = LocationProvider.TEMPORARILY_UNAVAILABLE;
                if (mCameraSettings.getGPS() == 1) {
                    mCameraSettings.setGPS(0);
                }
            } else if ("network".equals(provider)) {
                mValidOfNetwork = LocationProvider.TEMPORARILY_UNAVAILABLE;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e(TAG, "onStatusChanged - status[" + status + "] - provider[" + provider + "]");
            if (mActivityContext == null) {
                return;
            }

            if ("gps".equals(provider)) {
                mValidOfGPS = status;
            }

            if ("network".equals(provider)) {
                mValidOfNetwork = status;
            }

            updateGPSIndicator();
        }

        public void updateGPSIndicator() {
            // Both statuses OUT_OF_SERVICE gives state 0, either one AVAILABLE gives 2, and
            // anything else gives 1. For example, GPS TEMPORARILY_UNAVAILABLE with network
            // OUT_OF_SERVICE gives 1.
            boolean connected = (mValidOfGPS == LocationProvider.AVAILABLE)
                                    | (mValidOfNetwork == LocationProvider.AVAILABLE);
            boolean disconnected = (mValidOfGPS == LocationProvider.OUT_OF_SERVICE)
                                        & (mValidOfNetwork == LocationProvider.OUT_OF_SERVICE);
            if (mCameraSettings.getGPS() == 1) {
                if (disconnected) {
		            ((Camera) mActivityContext).setConnectingStateGPS(0);
		        } else if (connected) {
		            ((Camera) mActivityContext).setConnectingStateGPS(2);
		        } else {
		            ((Camera) mActivityContext).setConnectingStateGPS(1);
		        }
            }
        }

        /**
         * Returns the last fix when either provider is available, even if that fix came from the
         * other provider's listener instance.
         */
        public Location current() {
            return ((mValidOfGPS == LocationProvider.AVAILABLE) |
                    (mValidOfNetwork == LocationProvider.AVAILABLE)) ? mLastLocation : null;
        }
    }

    /**
     * Compared with TelephonyManager.getDeviceId in initialize and in ErrorCallback.
     */
    protected static final String DEFAULT_IMEI_SKT            = "357858010034783";
    protected static final String DEFAULT_IMEI_KTF            = "004400152020002";

    private static final int HDR_INDEX_ORIGINAL_IMG = 1;
    private static final int HDR_INDEX_RESULT_IMG = 2;

    /**
     * Delays in milliseconds; only the touch-focus reset delay is used in the shown code.
     */
    protected static final int DELAY_TIME_TO_HIDE_FOCUS_RECT    = 1000;
    protected static final int DELAY_TIME_TO_RESET_TOUCH_FOCUS  = 3000;

    protected static final int HIDE_FOCUS_RECT      = 2;

    protected static final int RESET_TOUCH_FOCUS    = 1;

    protected static final int URI_SEARCHING_ID = 0;
    /**
     * Milliseconds between MediaStore polls in searchForLastContentUri.
     */
    protected static final int URI_SEARCHING_INTERVAL = 30;

    protected ToneGenerator mFocusToneGenerator;

    /**
     * Declared late but initialized with the other fields before the constructor body runs, so
     * onPause and the callbacks can use it from the start.
     */
    protected MainHandler mMainHandler = new MainHandler();
    protected OrientationEventListener mOrientationListener;

    /**
     * Location updates are requested at most every 1000 ms and for moves of at least 100 m.
     */
    private static final float LOCATION_DISTANCE = 100.0F;
    private static final int LOCATION_INTERVAL = 1000;

    /**
     * -1 equals OrientationEventListener.ORIENTATION_UNKNOWN, so calculateOrientationForPicture
     * returns 0 until the sensor reports.
     */
    private int mLastOrientation = -1;

    private int mOrientationOnTake = -1;

    /**
     * Index 0 is GPS and 1 is network; getCurrentLocation checks them in that order.
     */
    LocationListener[] mLocationListeners = new LocationListener[] {
            new LocationListener(LocationManager.GPS_PROVIDER),
            new LocationListener(LocationManager.NETWORK_PROVIDER)
    };

    protected static final int CHANGE_STORAGE_TO_PHONE_MEMORY = 100;

    private LocationManager mLocationManager = null;
    private ShutterCallback mShutterCallback = new ShutterCallback();
    private RawPictureCallback mRawPictureCallback = new RawPictureCallback();
    private ErrorCallback mErrorCallback = new ErrorCallback();
    private JpegPictureCallback mJpegPictureCallback = new JpegPictureCallback();
    private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    private FaceDetectionCallback mFaceDetectionCallback = new FaceDetectionCallback();
    /**
     * Cycles 0, 1, 2 to throttle forwarded face results.
     */
    private int mCheckingFace = 0;
    
    protected static final int AF_SUCCESS_SOUND = 1;
    protected static final int AF_FAIL_SOUND = 2;

    /**
     * Reports only the GPS provider, creating the location manager on first use.
     */
    public boolean isProviderEnabled() {
        initializeLocationManager();
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void initializeLocationManager() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) mActivityContext
            .getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * Turns the GPS provider on in secure settings if it is off, then registers network and GPS
     * listeners separately, so one failing does not stop the other.
     */
    private void startReceivingLocationUpdates() {
        initializeLocationManager();

        if (!isProviderEnabled()) {
            Settings.Secure.setLocationProviderEnabled(mActivityContext.getContentResolver(),
                    LocationManager.GPS_PROVIDER, true);
        }

        try {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    LOCATION_INTERVAL, LOCATION_DISTANCE, mLocationListeners[1]);
        } catch (SecurityException ex) {
            Log.i(TAG, "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "provider does not exist " + ex.getMessage());
        }

        try {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    LOCATION_INTERVAL, LOCATION_DISTANCE, mLocationListeners[0]);
        } catch (SecurityException ex) {
            Log.i(TAG, "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "provider does not exist " + ex.getMessage());
        }
    }

    /**
     * Runs only if the manager was created; each removal failure is logged and the loop continues.
     */
    private void stopReceivingLocationUpdates() {
        if (mLocationManager != null) {
            for (int i = 0; i < mLocationListeners.length; i++) {
                try {
                    mLocationManager.removeUpdates(mLocationListeners[i]);
                } catch (Exception ex) {
                    Log.i(TAG, "fail to remove location listners, ignore", ex);
                }
            }
        }
    }

    /**
     * GPS is preferred; the network listener is consulted only when the GPS listener returns null.
     */
    public Location getCurrentLocation() {
        for (LocationListener listener : mLocationListeners) {
            Location l = listener.current();
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90, and 350 gives (395 / 90 * 90)
     * % 360 = 0.
     */
    public static int roundOrientation(int orientation) {
        return ((orientation + 45) / 90 * 90) % 360;
    }

    private void setLastOrientation(int orientation) {
        mLastOrientation = orientation;
    }

    public int getLastOrientation() {
        return mLastOrientation;
    }

    protected void setOrientationOnTake(int orientation) {
        mOrientationOnTake = orientation;
    }

    public int getOrientationOnTake() {
        return mOrientationOnTake;
    }

    /**
     * Combines the sensor mounting angle with the device angle. Facing 1 subtracts, or adds 180
     * when self flip is on; other facings add. Examples: facing 1 mounted at 270 with the device
     * at 0 gives 270, or 90 with flip; a back camera at 90 with the device at 90 gives 180.
     */
    protected int calculateOrientationForPicture(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0;
        }

        SecCamera.CameraInfo[] info = CameraHolder.instance().getCameraInfo();
        int orient = 0;
        if (info[mCameraSettings.getCameraId()].facing == 1) {
            if (mCameraSettings.getSelfFlip() == 1) {
                orient = (info[mCameraSettings.getCameraId()].orientation + orientation + 360 + 180) % 360;
            } else {
                orient = (info[mCameraSettings.getCameraId()].orientation - orientation + 360) % 360;
            }
        } else { // back-facing
            orient = (info[mCameraSettings.getCameraId()].orientation + orientation) % 360;
        }

        return orient;
    }

    /**
     * Creates the listener once and leaves it disabled until preview starts; unknown readings keep
     * the last rounded orientation.
     */
    protected void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivityContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if(orientation == OrientationEventListener.ORIENTATION_UNKNOWN) { 
                        Log.e(TAG,"onOrientationChanged: orientation - unknown orientation");
                    } else {
                        setLastOrientation(roundOrientation(orientation));
                    }
                }
            };
        } 
        mOrientationListener.disable();
    }
    
    /**
     * Only exact 90, 180 and 270 get rotate tags; every other value is written as
     * ORIENTATION_NORMAL.
     */
    public int convertToExifInterfaceOrientation(int orientation) {
        int exifOrientation;

        if (orientation == 90) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
        } else if (orientation == 180) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
        } else if (orientation == 270) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
        } else {
            exifOrientation = ExifInterface.ORIENTATION_NORMAL;
        }
        
        return exifOrientation;
    }
    
    /**
     * Inverse of convertToExifInterfaceOrientation; missing or unknown tags such as -1 become 0.
     */
    public int convertExifOrientationToMediaOrientation(int exifOrientation) {
        int orientation;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            orientation = 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            orientation = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            orientation = 270;
        } else {
            orientation = 0;
        }
        
        return orientation;
    }
    
    /**
     * Joins only the latest saving thread; countForCurrenPictureSaving gives the number still
     * running.
     */
    public void waitForCurrentPictureSaving() {
        try {
            if ( mPictureSavingThread != null ) {
                mPictureSavingThread.join();
            }
        } catch (InterruptedException e) {
        }
    }

    public int countForCurrenPictureSaving() {
        synchronized (this) {
            return mNumberOfPictureSavingThread;
        }
    }

    /**
     * Rebuilds the last capture from the intent's inline-data bytes, sizing the decode against the
     * normal preview dimensions; a null intent leaves the current data unchanged.
     */
    public void CreateCaptureData(Intent data) {
        int PREVIEW_NORMAL_WIDTH = (int) mActivityContext
                .getResources()
                .getDimension(
                        R.dimen.preview_normal_width);
        int PREVIEW_NORMAL_HEIGHT = (int) mActivityContext
                .getResources()
                .getDimension(
                        R.dimen.preview_normal_height);

        if (data != null) {
            if (mLastCaptureData != null) {
                mLastCaptureData.clear();
                mLastCaptureData = null;
            }
            mLastCaptureData = new CaptureData();

            byte[] mdata = data.getByteArrayExtra("inline-data");
            mLastCaptureData.setCaptureData(
                    mdata,
                    TwGLUtil.calculateSampleSize(
                            (int) Math.sqrt(
                                    CameraResolution.getIntWidth(mCameraSettings
                                            .getCameraResolution())
                                            * CameraResolution.getIntHeight(mCameraSettings
                                                    .getCameraResolution())),
                            (int) Math.sqrt(PREVIEW_NORMAL_WIDTH
                                    * PREVIEW_NORMAL_HEIGHT)));
        }
    }

    public boolean chkActionShotStarted() {
        return mShootingModeManager.chkActionShotStarted();
    }

    /**
     * The scanner URI returns a single row naming the volume being scanned; any other row count or
     * a null cursor gives false.
     */
    public boolean isMediaScannerScanning(Context context) {

        boolean result = false;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.getMediaScannerUri(), new String [] {"volume"},
        		null, null, null);
        if (cursor == null) {
        }
        else if (cursor.getCount() != 1) {
            cursor.close();
        } else {
            cursor.moveToFirst();
            String v = cursor.getString(0);
            result = "external".equals(v) || "internal".equals(v);
            cursor.close();
        }

       Log.v(TAG, "MediaScanning..." + result);

        return result;
    }

    public void enableStatusBar() {
    	StatusBarManager statusBarManager = (StatusBarManager)mActivityContext.getSystemService(Context.STATUS_BAR_SERVICE);
        if ( statusBarManager != null) {
            statusBarManager.disable(StatusBarManager.DISABLE_NONE);
        } 
    }

    public void disableStatusBar() {
        StatusBarManager statusBarManager = (StatusBarManager)mActivityContext.getSystemService(Context.STATUS_BAR_SERVICE);
        if ( statusBarManager != null) {
            // DISABLE_EXPAND stops the status bar from being expanded; enableStatusBar lifts it
            // with DISABLE_NONE.
            statusBarManager.disable(StatusBarManager.DISABLE_EXPAND);
        }
    }

    public void setHDMICableConnected(boolean connected) {
    	Log.d(TAG, "setHDMICableConnected. connected="+ connected);
        if ( mCameraDevice == null ) {
            Log.e(TAG, "mCameraDevice is null");
            return;
        }

        // Passes 1 for connected and 0 otherwise as the first argument of native command 1121.
        mCameraDevice.native_sendcommand(1121, 
                (connected == true) ? 1 : 0,
                0);
    }
    
    public void setOnShutterSound(int shuttersound) {
    	Log.d(TAG, "setOnShutterSound. shuttersound="+ shuttersound);
        if ( mCameraDevice == null ) {
            Log.e(TAG, "mCameraDevice is null");
            return;
        }

        if (shuttersound == 0)
        	mCameraDevice.setShutterSooundEnable(false);
        else
        	mCameraDevice.setShutterSooundEnable(true);
    }

    public void setFrontSensorMirror(int enable) {
    	 if (mCameraDevice != null) {
            mCameraDevice.setFrontSensorMirror(enable == 1 ? true : false,
                    0);
    	 }
    }

    public void setBurstShotStoring() {
    	Log.d(TAG, "setBurstShotStoring");
        if (mCameraDevice != null ) {
            mCameraDevice.setBurstShotStoring();
        }
    }

    public void terminateBurstShot() {
    	Log.d(TAG, "terminateBurstShot");
    	if (mCameraDevice != null) {
    		mCameraDevice.terminateBurstShot();
    	}
    }

    /**
     * Pushes the current orientation first so burst frames are rotated like single shots; requires
     * an open camera.
     */
    public void captureBurstShot() {
        mMainHandler.removeMessages(RESET_TOUCH_FOCUS);
        setOrientationAndSendItToFramework();
        mCameraDevice.captureBurstShot();
    }

    /**
     * Resets the file sequence so the next burst numbers from 1, then stops the device burst. If
     * at most one frame was shot, it sleeps 150 ms on the calling thread before stopping the
     * shutter sound.
     */
    public void doStopBurstShot() {
        Log.d(TAG, "doStopBurstShot");

        mShootingModeManager.mContinuousFileSequence = 1;

        if (mCameraDevice != null) {
            mCameraDevice.startBurstShot(false, false, 0);
        }

        if (((Camera) mActivityContext).getBurstShotProgress() > 1) {
            ((Camera) mActivityContext).stopCameraSound(Camera.SHUTTER_SOUND_SHORT);
        } else {
            try { Thread.sleep(150);
            } catch (InterruptedException e) { e.printStackTrace(); }
            ((Camera) mActivityContext).stopCameraSound(Camera.SHUTTER_SOUND_SHORT);
        }
    }

    public void doHDRShotAllProgressCompleted()
    {
        Log.d(TAG, "doHDRShotAllProgressCompleted");
        // Sends the message 3 that onPictureTaken withholds for HDR captures.
        mStateMessageHandler.sendEmptyMessage(3);
    }

    /**
     * Rotation is fixed at 1, Surface.ROTATION_90, so degrees is always 90. A facing-1 camera at
     * 270 gives (270 + 90) % 360 = 0, and then (360 - 0) % 360 = 0; a back camera at 90 gives 0.
     */
    public void setCameraDisplayOrientation() {
        SecCamera.CameraInfo info = new SecCamera.CameraInfo();
        SecCamera.getCameraInfo(mCameraSettings.getCameraId(), info);
        int rotation = 1;
        Log.e(TAG ,"rotation is " + rotation);

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default : break;
        }

        int result = 0;
        if (info.facing == 1) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }

        // The device is called only when the result differs from the cached value, which starts at
        // 0.
        if ( mDisplayOrientation != result ) {
            mDisplayOrientation = result;
            mCameraDevice.setDisplayOrientation(mDisplayOrientation);
        }
        Log.e(TAG ,"orientation degrees is " + degrees + " result is "+ result + " info.orientation is " + info.orientation);
    }

    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public int getOriginalViewFinderWidth() {
        return mOriginalViewFinderWidth;
    }

    public int getOriginalViewFinderHeight() {
        return mOriginalViewFinderHeight;
    }

    protected int mDisplayOrientation = 0;

    /**
     * Recycles the previous bitmap before decoding the new RGBA data; storeImage uses the latest
     * one for the panorama thumbnail and then recycles it.
     */
    public void onPanoramaLowResolutionData(byte[] data) {
        Log.d(TAG, "onPanoramaLowResolutionData: " + data);

        if (mPanoramaLowResolutionBitmap != null) {
            mPanoramaLowResolutionBitmap.recycle();
        }

        mPanoramaLowResolutionBitmap = Util.decodeRgbaBitmap(data, null);
    }

    public Bitmap getPanoramaLowResolutionBitmap() {
        return mPanoramaLowResolutionBitmap;
    }

    /**
     * A double tap while face-zoomed stops the zoom and resets the zoom value. A tap on a face
     * starts a face zoom, but if a manual zoom was active the value is reset and the zoom is
     * marked not active.
     */
    public void handleDoubleTap(int x, int y, boolean touchedOnFace) {

        if (mIsFaceZoomed == true) {
            Log.e(TAG, "Stop Face Zoom");
            mCameraDevice.stopFaceZoom();
            mIsFaceZoomed = false;
            mCameraSettings.resetCameraZoomValue();

        } else if (touchedOnFace == true) {
            Log.e(TAG, "Start Face Zoom");
            ((Camera) mActivityContext).hideFaceRect();
            mCameraDevice.startFaceZoom(x, y);
            mIsFaceZoomed = true;

            if (mCameraSettings.getCameraZoomValue() != 0) {
                mCameraSettings.resetCameraZoomValue();
                mIsFaceZoomed = false;
            }
        }
    }

    public boolean isFaceZoomed() {
        return mIsFaceZoomed;
    }

    public void stopFaceZoom() {
        mIsFaceZoomed = false;
        mCameraDevice.stopFaceZoom();
    }

    public boolean isFinishOneShotPreviewCallback() {
        return mIsFinishOneShotPreviewCallback;
    }

    /**
     * Runs only when the device reports at least one detectable face; an exception is taken to
     * mean detection is already running.
     */
    private void startFaceDetection() {
        if (mParameters != null && mCameraDevice != null && mParameters.getMaxNumDetectedFaces() > 0) {
            try {
                mCameraDevice.startFaceDetection();
            } catch (Exception e) {
                Log.w(TAG, "startFaceDetection failed. It seems to be started already.");
            }
        }
    }

    /**
     * Skipped in shutdown state 7 and on devices that report no face support; failures are only
     * logged.
     */
    private void stopFaceDetection() {
        if (mParameters != null && mCameraDevice != null && mParameters.getMaxNumDetectedFaces() > 0
                && mCurrentState.getId() != 7) {
            try {
                mCameraDevice.stopFaceDetection();
            } catch (Exception e) {
                Log.w(TAG, "stopFaceDetection failed.");
            }
        }
    }

    public boolean isOnResumePending() {
        return mActivityContext.mOnResumePending;
    }

    /**
     * The condition reads as listener set and (focus mode 3 or shooting mode 7), since && binds
     * tighter than ||. Results 1, 4, 7 and so on are forwarded, and the two in between are
     * dropped.
     */
    private final class FaceDetectionCallback implements SecCamera.FaceDetectionListener {
        @Override
        public void onFaceDetection(SecCamera.Face[] faces, SecCamera camera) {

            if (mOnFacePositionChangedListener != null &&
                    mCameraSettings.getCameraFocusMode() == 3 ||
                        mOnFacePositionChangedListener != null &&
                        mCameraSettings.getShootingMode() == 7) {
                // only every third detection result is forwarded
                if (mCheckingFace == 0) {
                    mOnFacePositionChangedListener.onFacePositionChanged(faces);
                }
                mCheckingFace++;
                if (mCheckingFace == 3) {
                    mCheckingFace = 0;
                }
            }
        }
    }
}
