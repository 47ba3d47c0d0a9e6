/*
 * Connects the camera device to the app's state machine. Camera callbacks for shutter, raw and
 * JPEG pictures, face detection, errors and preview frames arrive in inner classes. These read the
 * current state and the CameraSettings, then pass work on to the Camera activity or the
 * ShootingModeManager. StateMessageHandler sends Handler messages to whichever AbstractCeState is
 * held in mCurrentState, so that field shapes how messages and several callbacks behave.
 * ShootingModeManager applies a mode change in a fixed order: tear down the old mode, configure
 * the device and callbacks, then adjust settings for the new mode. SecCameraPreviewCallbackManager
 * cycles a small pool of preview buffers between the camera and the frame callback.
 */
package com.sec.android.app.camera;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceHolder;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** This class is designed to handle camera hardware context */
public class CommonEngine implements SurfaceHolder.Callback,
                                              CameraSettings.OnCameraSettingsChangedObserver,
                                              SecMediaRecorder.OnErrorListener,
                                              SecMediaRecorder.OnInfoListener {
    /**
     * Device handle that may be null; ShootingModeManager checks it before every device call it
     * makes.
     */
    private SecCamera mCameraDevice;
    /**
     * Set once the wrong-firmware error has finished the activity, so that finishOnError(-7) path
     * fires at most once.
     */
    protected boolean mInformedAboutFirmwareVersion = false;
    /**
     * StateMessageHandler drops messages while this is null, but the picture, shutter and error
     * callbacks call getId() on it directly, so it must be set whenever the device can call back.
     */
    protected AbstractCeState mCurrentState = null;
    /**
     * Holds pending engine requests; ErrorCallback removes a pending request 6 when the device
     * reports error 0.
     */
    protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);
    /**
     * Target for face arrays from FaceDetectionCallback; while it is null, face events are
     * ignored.
     */
    protected OnFacePositionChangedListener mOnFacePositionChangedListener;
    protected Camera mActivityContext = null;
    protected CameraSettings mCameraSettings = null;
    // for one shot preview callback
    private boolean mIsFinishOneShotPreviewCallback = false;
    /**
     * Optional client hook; SecCameraPreviewCallbackManager hands every frame to it before any
     * other handling.
     */
    private CommonEnginePreviewCallback mPreviewCallback;
    /**
     * Starts null, yet JpegPictureCallback calls it without a check, so it must be assigned before
     * any picture completes.
     */
    private ShootingModeManager mShootingModeManager = null;
    /**
     * A single instance of each picture callback is shared and re-registered on every
     * shooting-mode change.
     */
    private ShutterCallback mShutterCallback = new ShutterCallback();
    private RawPictureCallback mRawPictureCallback = new RawPictureCallback();
    private JpegPictureCallback mJpegPictureCallback = new JpegPictureCallback();
    /**
     * True while face rectangles are suppressed; FaceDetectionCallback clears it whenever the face
     * count changes and skips listener updates while it is true.
     */
    private boolean bFaceRectHidden;
    /**
     * Static, so every engine instance shares it; face updates are ignored while it is true.
     */
    private static boolean m_bIsTouchAutoFocusing = false;

    public interface CommonEnginePreviewCallback {
        void onPreviewFrame(byte[] data, SecCamera camera);
    }

    /** This Handler dispatches received messages to the current camera state */
    protected class StateMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.secV("CommonEngine", "got message..." + msg);
            // Messages that arrive before any state is current are dropped without handling.
            if (mCurrentState != null) {
                mCurrentState.handleMessage(msg);
            }
        }
    }
    
    class CameraPreviewCallback implements SecCamera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, SecCamera camera) {
            // Only records that a frame arrived; the frame data itself is discarded.
            mIsFinishOneShotPreviewCallback = true;
            Log.e("CommonEngine", "onPreviewFrame");
        }
    }
    
    /** Key/value pair of a camera parameter given as strings */
    public class CeSecCameraParameter {
        private String mKey = "";
        private String mValue = "";
        /**
         * Both values are stored as passed, so a null key or value replaces the empty-string
         * defaults.
         */
        public CeSecCameraParameter(String key, String value) {
            this.mKey = key;
            this.mValue = value; 
        }
        public String getKey() {return mKey;}
        public String getValue() {return mValue;}
    }

    /** Key/value pair of a camera setting given as integers */
    public class CeSettingsParameter {
        private int mKey = 0;
        private int mValue = 0;
        public CeSettingsParameter(int key, int value) {
            this.mKey = key;
            this.mValue = value; 
        }
        public int getKey() {return mKey;}
        public int getValue() {return mValue;}
    }

    /** JpegPictureCallback used to handle picture callback done by camera
     * device and hand received JPEG data to the shooting mode manager */
    private final class JpegPictureCallback implements SecCamera.PictureCallback {
        /**
         * Filled by setShootingMode from getGpsLocation, so a shot carries the location read at
         * the last mode change.
         */
        private Location mLocation;

        public JpegPictureCallback() {

        }

        public void setLocation(Location loc) {
            mLocation = loc;
        }

        @Override
        public void onPictureTaken(byte[] jpegData, SecCamera camera) {
            Log.secV("CommonEngine", "JpegPictureCallback.onPictureTaken");
            Log.secE("AXLOG", "Shot2Shot-TakePicture**EndU[" + System.currentTimeMillis() + "]**");
            // In state 6 the JPEG goes straight to startSavePicture with the stored location, and
            // none of the post-capture UI steps below run.
            if (mCurrentState.getId() == 6) {
                mShootingModeManager.startSavePicture(jpegData, camera, mLocation);
            } else {
                // With shooting mode 0 and auto low-light shot active, preview is stopped
                // synchronously and the night flag cleared before auto low light is re-armed, all
                // before the picture is handed on.
                if (mCameraSettings.getShootingMode() == 0 &&
                    isAutoShotLowLight()) {
                    doStopPreviewSync();
                    setAutoShotNight(false);
                    setAutoLowLight(true);
                }

                // With dual mode 1 and dual shot mode 1, the base menu is restored and async
                // capture re-initialised, unless the first async capture is still in progress.
                if (mCameraSettings.getDualMode() == 1
                    && mCameraSettings.getDualShotMode() == 1
                    && !isDualModeAsyncFirstCapturing()) {
                    mActivityContext.showBaseMenuItems();
                    mActivityContext.onDualModeAsyncCaptureInit();
                }

                if (mActivityContext.getTouchtoCaptureStarted()) {
                    mActivityContext.setTouchtoCaptureStarted(false);
                }
                // The location must be given to the manager before onPictureTaken so this shot
                // uses it.
                mShootingModeManager.setLocation(mLocation);
                mShootingModeManager.onPictureTaken(jpegData, camera);

                // Audio playback resumes after every shot except in shooting mode 35.
                if (mCameraSettings.getShootingMode() == 35)
                {
                    // do nothing
                } else {
                    mActivityContext.resumeAudioPlayback();
                }
            }
        }
    }

    /** RawPictureCallback used to handle raw picture callback done by camera
     * device; it only logs the event */
    private final class RawPictureCallback implements SecCamera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] rawData, SecCamera camera) {
            Log.secV("CommonEngine", "RawPictureCallback.onPictureTaken");
            if (mCurrentState.getId() == 6) {
            }
        }
    }

    /** ShutterCallback is callback done by mCameraDevice when shutter should be done */
    private final class ShutterCallback implements SecCamera.ShutterCallback {

        @Override
        public void onShutter() {
            Log.secV("CommonEngine", "ShutterCallback.onShutter");
            Log.secE("AXLOG", "Shot2Shot-ShutterCallback**Point[" + System.currentTimeMillis() + "]**");
            // Shutter UI work happens only outside state 6.
            if (mCurrentState.getId() != 6) {

                if (mCameraSettings.getShootingMode() != 23) {

                }

                // The blink animation runs whenever dual mode is 1, or when flash mode is non-zero
                // outside mode 23; for example flash mode 1 in mode 23 without dual mode gives no
                // blink.
                if (mCameraSettings.getDualMode() == 1 || (
                    mCameraSettings.getFlashMode() != 0
                    && mCameraSettings.getShootingMode() != 23)) {
                        mActivityContext.startBlinkShutterAnimation();
                }

                // In mode 7 the face rectangle is always hidden at the shutter, and the base menu
                // items too when beauty face mode is 0.
                if (mCameraSettings.getShootingMode() == 7) {
                    mActivityContext.hideFaceRect();
                    if (mCameraSettings.getBeautyFaceMode() == 0) {
                        mActivityContext.hideBaseMenuItems();
                    }
                }
            }
        }
    }

    /** Class designed specially to handle all operations, that related to the shooting mode.
     * It's some kind of controller, that controls shooting mode - set mode, parameters and handle events */
    private class ShootingModeManager {
        /** local instance copy of the shooting mode */
        private int mCurrentShootingMode;
        /**
         * Cleared both when leaving mode 2 and when entering it.
         */
        private boolean mPanoramaCapturing = false;
        @SuppressWarnings("unused")
        private boolean mDualModeAsyncFirstCapture = false;
    
        public ShootingModeManager() {
            // Seeded from the settings so the first setShootingMode call tears down the mode
            // already configured.
            mCurrentShootingMode = mCameraSettings.getShootingMode();
        }
    
        /** changes camera shooting mode */
        public void setShootingMode(int shootingMode) {
            /* previous shooting mode handling */
            
            switch (mCurrentShootingMode) {
                // Leaving mode 2 cancels the device panorama; the rectangle is cleared only when
                // switching to a different mode, so re-selecting mode 2 keeps it.
                case 2:
                    if (mCameraDevice != null) {
                        mCameraDevice.cancelPanorama();
                    }
                    //need to clear panorama rect when mode is changed to another
                    if (mCurrentShootingMode != shootingMode)
                        mActivityContext.clearPanoramaRect();
                    mPanoramaCapturing = false;
                    break;
                case 0:
                    mDualModeAsyncFirstCapture = false;
                    break;
                
                case 10:
                    if (mCameraDevice != null) {
                        mCameraDevice.finishActionShot();
                    }
                    break;
                // Leaving mode 23 resets the multi-frame shot UI and switches low-light shot off;
                // entering mode 23 switches it back on further down.
                case 23:
                    Log.secI("CommonEngine", "setLowLightShot : 0");
                    mActivityContext.onMultiFrameShotReset();
                    setLowLightShot(0);
                    break;
                default:
                    break;
            }
            // Stored only after the teardown switch, which must still see the old mode.
            mCurrentShootingMode = shootingMode;
            
            // The JPEG callback's location is refreshed on every mode change, whether or not a
            // device is open.
            mJpegPictureCallback.setLocation(getGpsLocation());
            /* current shooting mode handling */
            if (mCameraDevice != null) {
                // The device mode does not always match the app mode. Mode 34 is sent as 25 and
                // mode 43 as 0. With a single effect active, the effect plus 400 is sent, so
                // effect 3 sends 403. The single-effect test comes before the 43 test, so mode 43
                // with a single effect takes the effect branch.
                if (shootingMode == 34) {
                    mCameraDevice.setShootingMode(25);
                }
                
                else if (mCameraSettings.isSingleEffect()) {
                    
                    mCameraDevice.setShootingMode(shootingMode, (mCameraSettings.getCameraEffect() + 400), 0);
                    
                    setSingleEffectSync(mCameraSettings.getCameraEffect());
                }
                else if (shootingMode == 43) {
                    mCameraDevice.setShootingMode(0);
                }
                else {
                    mCameraDevice.setShootingMode(shootingMode);
                }
                // these modes get no shutter callback
                if (shootingMode == 34 ||
                    shootingMode == 25 ||
                    shootingMode == 24 ||
                    shootingMode == 17 ||
                    shootingMode == 2 ||
                    shootingMode == 38 ) {                    
                    // The listed modes register no shutter callback, so they get no blink
                    // animation or face hiding at the shutter.
                    mCameraDevice.setShootingModeCallbacks(null, mRawPictureCallback, mJpegPictureCallback);
                } else {
                mCameraDevice.setShootingModeCallbacks(mShutterCallback, mRawPictureCallback, mJpegPictureCallback);
                }
            }
            
            if (mCameraDevice != null) {
                // Drama shot is enabled only for mode 31 and explicitly reset for every other
                // mode, so it never carries over.
                if (shootingMode == 31) {
                    mCameraDevice.setDramaShotMode(1);
                }
                else {
                    mCameraDevice.setDramaShotMode(0);
            }
            }
    
            if (mCameraDevice != null) {
                // Auto low light is enabled only in mode 0 with auto night detection 1 on a camera
                // that is neither dual front nor dual back; every other case turns it off.
                if (shootingMode == 0) {
                    if (mCameraSettings.getAutoNightDetectionMode() == 1
                        && !mCameraSettings.isDualFrontCamera() && !mCameraSettings.isDualBackCamera()) {
                        setAutoLowLight(true);
                    } else {
                        setAutoLowLight(false);
                    }
                } else {
                    setAutoLowLight(false);
                }
            }
            
            switch (shootingMode) {
                case 10:
                    if (mCameraDevice != null) {
                        // Action shot is initialised before its resolution is set from the current
                        // camera resolution setting; the zoom reset below happens even without a
                        // device.
                        mCameraDevice.initializeActionShot();
                        mCameraDevice.setResolutionActionShot(CameraResolution.getIntWidth(mCameraSettings.getCameraResolution()), 
                            CameraResolution.getIntHeight(mCameraSettings.getCameraResolution()));

                    }
                    mCameraSettings.setZoomValue(0);
                    break;
                case 2:
                    mPanoramaCapturing = false;
                    mCameraSettings.setCameraEffect(0);
                    mCameraSettings.setZoomValue(0);
                    break;
                case 17: 
                    mCameraSettings.setCameraEffect(0);
                    break;
                case 24:
                case 25:
                    mCameraSettings.setCameraEffect(0);
                    break;
                case 23:
                    mCameraSettings.setCameraEffect(0);
                    Log.secI("CommonEngine", "setLowLightShot : 1");
                    setLowLightShot(1);
                    break;
                case 7:
                    // The beauty mode is applied, then the stored beauty level is set back to
                    // itself so it is pushed again.
                    setLiveBeautyMode(mCameraSettings.getBeautyFaceMode());
                    mCameraSettings.setCameraEffect(0);
                    mCameraSettings.setBeautyLevel(mCameraSettings.getBeautyLevel());
                    break;
                case 34:
                case 35:
                    mCameraSettings.setCameraEffect(0);
                    break;
                case 37: 
                    mCameraSettings.setCameraEffect(0);
                    mCameraSettings.setZoomValue(0);
                    break;
                case 28:
                case 31: 
                case 38:
                    mCameraSettings.setCameraEffect(0);
                    mCameraSettings.setZoomValue(0);
                    break;
                case 14:
                    mCameraSettings.setCameraEffect(0);
                    // The richtone value comes from the activity's settings object rather than
                    // mCameraSettings.
                    setRichtonePictureMode(mActivityContext.getCameraSettings().getSaveRichtone());
                    break;
                case 39:
                case 40:
                case 42:
                case 43:
                    mCameraSettings.setCameraEffect(0);
                    break;
                default:
                    break;
            }
            
        }
    }

    /** This is callback used for face detection related events */
    private final class FaceDetectionCallback implements SecCamera.FaceDetectionListener {
        @Override
        public void onFaceDetection(SecCamera.Face[] faces, SecCamera camera) {            
            // Faces are forwarded only when touch autofocus is idle, a listener is set, and either
            // focus mode is 3 or face detection mode is 1.
            if (  !m_bIsTouchAutoFocusing &&
                    ((mOnFacePositionChangedListener != null &&
                    mCameraSettings.getCameraFocusMode() == 3)  ||
                    (mOnFacePositionChangedListener != null &&
                    mCameraSettings.getFaceDetectionMode() == 1))) {
                // A change in face count clears the hidden flag, stops the hide timer when no
                // faces remain, and restarts it otherwise; for example going from 2 faces to 0
                // stops the timer.
                if (faces.length != mActivityContext.getFaceCount()) {
                    bFaceRectHidden = false; 
                    if (faces.length == 0) {
                        stopHideFaceRectTimer();
                    }
                    else {
                        startHideFaceRectTimer();
                    }
                }
                // The listener receives the array, even an empty one, unless the rectangles are
                // currently hidden.
                if (!bFaceRectHidden)
                    mOnFacePositionChangedListener.onFacePositionChanged(faces);
            }
        }
    }

    public interface OnFocusStateChangedListener {
        public void onFocusStateChanged(int focusState);
    }
    
    public interface OnFacePositionChangedListener {
        public void onFacePositionChanged(SecCamera.Face [] faces);
    }

    /** Handles errors reported by the camera device */
    public final class ErrorCallback implements SecCamera.ErrorCallback {
        private static final int CAMERA_ERROR_MSG_NO_ERROR = 0;
        private static final int CAMERA_ERROR_WRONG_FW = 1000;

        @Override
        public void onError(int error, SecCamera camera) {
            if (Util.DEBUG) {
                Log.e("CommonEngine", "ErrorCallback.onError (" + error + ")");
            } else {
                Log.secE("CommonEngine", "ErrorCallback.onError (" + error + ")");
            }
            // In state 6 any error closes the camera; otherwise errors are handled only while the
            // activity exists and is not finishing.
            if (mCurrentState.getId() == 6) {
                closeCamera();
            } else if (mActivityContext != null && !mActivityContext.isFinishing()) {
                switch (error) {
                    case CAMERA_ERROR_MSG_NO_ERROR:
                        // Error 0 does nothing except drop a pending request 6.
                        if (mRequestQueue.searchRequest(6)) {
                            mRequestQueue.removeRequest(6);
                        }
                        break;
                    case 100:
                        mActivityContext.finishOnError(-8);
                        break;
                    case CAMERA_ERROR_WRONG_FW: {
                        // getDeviceId needs the phone-state permission; the id is compared against
                        // two fixed values.
                        TelephonyManager tm = (TelephonyManager) mActivityContext.getSystemService("phone");
                        Log.secE("CommonEngine", "onError : CAMERA_ERROR_WRONG_FW ["
                                + mInformedAboutFirmwareVersion + "]");
                        // the firmware error is only reported on the listed devices
                        if (!mInformedAboutFirmwareVersion && ("350000000000001".equals(tm.getDeviceId())
                                || "350000000000002".equals(tm.getDeviceId()))) {
                            // The flag is set after finishing, so a later wrong-firmware error
                            // only logs.
                            mActivityContext.finishOnError(-7);
                            mInformedAboutFirmwareVersion = true;
                            break;
                        }
                        Log.secI("CommonEngine", "onError : CAMERA_ERROR_WRONG_FW");
                        break;
                    }
                    case 1001: {
                        // restart engine and preview after the camera failed
                        Log.secE("CommonEngine", "!!!Camera retry!!! - start!!!");
                        // In debug builds a non-zero shooting mode outside dual mode finishes with
                        // -11, yet the restart sequence below still runs.
                        if (Util.DEBUG && mCameraSettings.getShootingMode() != 0
                                && mCameraSettings.getDualMode() == 0) {
                            mActivityContext.finishOnError(-11);
                        }
                        // A recording in state 5 shorter than one second is cancelled rather than
                        // stopped; for example 0 seconds cancels.
                        if (getCurrentStateHandler().getId() == 5) {
                            if (getVideoRecordingTimeInSecond() < 1) {
                                doCancelVideoRecordingSync();
                            } else {
                                doStopVideoRecordingSync();
                            }
                        }
                        mActivityContext.setResizeHandleDragVibration(true);
                        doCamcorderRecordingStopSound();
                        // The media recorder is released only in state 4.
                        if (getCurrentStateHandler().getId() == 4) {
                            releaseMediaRecorder();
                        }
                        // The restart order matters: the engine is stopped, started async and
                        // waited for before post-init and parameters. State 2 is set before
                        // preview starts. The final wait means the callback returns with preview
                        // running.
                        doStopEngineSync();
                        doStartEngineAsync();
                        waitForEngineStartingThread();
                        doPostInitSync();
                        doSetAllParamsSync();
                        doStartDualEngineSync();
                        changeEngineState(2);
                        doStartPreviewAsync();
                        doStartDualPreviewSync();
                        waitForStartPreviewThreadComplete();
                        Log.secE("CommonEngine", "!!!Camera retry!!! before return");
                        break;
                    }
                    // Any other error code finishes the activity with -5.
                    default:
                        mActivityContext.finishOnError(-5);
                        break;
                }
            }
        }
    }

    public interface OnTimerEventListener {
        void onTimerEvent(int event);
    }

    public class SecCameraPreviewCallbackManager implements SecCamera.PreviewCallback {
        private static final String TAG = "SecCameraCallbackManager";
        /**
         * Three buffers rotate between the camera and this callback.
         */
        private static final int BUFFERS_COUNT = 3;
        // buffer -> whether it is free to be queued to the camera again
        private ConcurrentHashMap<byte[], Boolean> mBuffersHeap = new ConcurrentHashMap<byte[], Boolean>(BUFFERS_COUNT);
        private int mPreviewCallbackFormat = 0;

        public void onPreviewFrame(byte[] data, SecCamera camera) {
            Log.v(TAG, "onPreviewFrame");
            if(mPreviewCallback != null)
                mPreviewCallback.onPreviewFrame(data, camera);
            
            // GL preview data is skipped in mode 37 or without an activity; null settings still
            // feed it at 320 by 240.
            if(((mCameraSettings == null) || (mCameraSettings.getShootingMode() != 37))
                && (mActivityContext != null)) {
                if (mCameraSettings != null && CameraResolution.isWideResolution(mCameraSettings.getCameraResolution()))
                    mActivityContext.getGLContext().setPreviewData(428, 240, data);
                else
                    mActivityContext.getGLContext().setPreviewData(320, 240, data);
            }
            
            // The re-queue pass runs before the delivered buffer is marked free, so that buffer
            // returns to the camera on the next frame's pass.
            setPreviewBuffer(camera);
            releasePreviewBuffer(data);
            
        }

        /**
         * Must run before setPreviewBuffer; with an empty pool nothing is queued to the camera.
         */
        public void initBuffers(int width, int height, int format) {
            mPreviewCallbackFormat = format;
            mBuffersHeap.clear();
            int size;
            // 4 bytes per pixel for format 1, otherwise 1.5 bytes per pixel; 1% extra
            if (mPreviewCallbackFormat == 1)
                size = (int) (width * height * 4 * 1.01);
            else
                size = (int) (width * height * 3 / 2 * 1.01);
            // For 640 by 480 in a format other than 1, 460800 bytes grow to 465408; in format 1,
            // 1228800 bytes grow to 1241088.
            for (int i=0; i<BUFFERS_COUNT; i++) {
                byte[] buf = new byte[size];
                mBuffersHeap.put(buf, true);
            }
        }

        /**
         * Queues every free buffer and marks it busy; a null camera leaves every flag unchanged.
         */
        public void setPreviewBuffer(SecCamera camera) {
            if (camera != null) {
                Set<Map.Entry<byte[], Boolean>> buffersSet = mBuffersHeap.entrySet();
                Iterator<Map.Entry<byte[], Boolean>> iter = buffersSet.iterator();
                while (iter.hasNext()) {
                    Map.Entry<byte[], Boolean> entry = iter.next();
                    if (entry.getValue()) {
                        entry.setValue(false);
                        camera.addCallbackBuffer(entry.getKey());
                    }
                }
            }
        }

        /**
         * Arrays not in the pool are ignored, so foreign buffers never join the rotation.
         */
        private void releasePreviewBuffer(byte[] buf) {
            if (buf != null && mBuffersHeap.containsKey(buf))
                mBuffersHeap.put(buf, true);
        }

        /**
         * Empties the pool and resets the format to 0; frames then cannot re-queue anything until
         * initBuffers runs again.
         */
        public void clearPreviewBuffer() {
            mPreviewCallbackFormat = 0;
            mBuffersHeap.clear();
        }
        
        public int getPreviewCallbackFormat() {
            return mPreviewCallbackFormat;
        }
    }
}
