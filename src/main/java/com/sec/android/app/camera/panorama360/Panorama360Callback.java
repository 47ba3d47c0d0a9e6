/*
 * Drives a 360-degree panorama capture by feeding camera preview frames and gyroscope readings
 * into a native image stitcher and a GL preview view. The frame state machine runs through
 * uninitialized, initialized, process and stop states. Preview frames first initialize the
 * stitcher. Gyroscope events then time a stillness check that must last 3000 ms. After that,
 * frames are passed on for stitching until an attach status ends the shot. Render results come
 * back through the view listener and the handler, and pcFinishRenderPreview turns them into
 * restarts or finish steps. An async task produces the output image, and this class reports its
 * progress and saves the JPEG with EXIF data.
 */
package com.sec.android.app.camera.panorama360;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.CommonEngine;
import com.sec.android.app.camera.ContextProviderUtils;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.Util;
import com.sec.android.app.camera.glwidget.TwGLProgressWheel;
import com.sec.android.app.camera.glwidget.TwGLProgressingPopup;
import com.sec.android.app.camera.panorama360.core.MediaProviderUtils;
import com.sec.android.app.camera.panorama360.core.MorphoImageStitcher;
import com.sec.android.seccamera.SecCamera;

import java.io.File;
import java.util.List;

public class Panorama360Callback implements CommonEngine.CommonEnginePreviewCallback, SensorEventListener {
    private static final String LOG_TAG = "Panorama360Callback";

    /**
     * Milliseconds of gyroscope time counted while calibration is enabled in the initialized
     * state; it drives the center guide animation, autofocus at 1000 ms and the switch to shooting
     * at 3000 ms.
     */
    private int mWaitTime;
    private int mCameraOrientation;

    private final static double BOUNDARY_APS_FOR_EXTRA_TIME = Math.toRadians(5.0); // Radian [Rad] : Gyroscopeのラジアン単位180度分に対するπの比率で、値が大きい程、許容値が大きい
    /**
     * Tighter bound used once mWaitTime reaches 1200 ms (3000 / 2.5); before that the 5-degree
     * bound applies, so early small shakes are tolerated more.
     */
    private final static double BOUNDARY_APS_FOR_CALC_OFFSET = Math.toRadians(2.0);
    private final static int SENSOR_CORRECTION_TIME_EVERYTIME = 3000; // [msec]
    private final static int SENSOR_CORRECTION_TIME_BEFORE_HAND = 10000; // [msec]
    private final static int SENSOR_CORRECTION_EXTRA_TIME = 1000; // [msec]

    private Bitmap mImageClassifyBmp;
    /**
     * Frame state values; onPreviewFrame dispatches on them, and pcStopShooting, pause and
     * postFinishShooting(2) force the stop value.
     */
    private final static int PANORAMA_STATE_UNINITIALIZED = 0;
    private final static int PANORAMA_STATE_INITIALIZED = 1;
    private final static int PANORAMA_STATE_PROCESS = 2;
    private final static int PANORAMA_STATE_STOP = 3;

    private int mPanoramaState = PANORAMA_STATE_UNINITIALIZED;
    /**
     * Frames handled in each state since pcPrepareShooting; a zero count marks the first frame,
     * which resets the status or restarts the stitcher.
     */
    private int mPanoramaPreviewCount;
    public int mPanoramaProcessCount;

    /**
     * Set when attach status 2 or 12 reports that every guide was covered; passed to
     * createOutputImage and cleared again when calibration completes.
     */
    private boolean mAllGuideTaken = false;

    private final static int InitialSensorFusionMode = 2;
    private final static int AppSensorFusionMode = 1;
    /**
     * Gyroscope events integrated since the last preview frame; a frame folds the integrated angle
     * into the history only when this is above zero.
     */
    private int mGyroscopeValueNumPerFrame;
    /**
     * Count of history entries written so far; taken modulo the history length, it selects the
     * ring-buffer slot for the next entry.
     */
    private int mCurGyroscopeAngleIndex;

    /**
     * Gyroscope timestamps are in nanoseconds, so these convert an interval to seconds for angle
     * integration and to milliseconds for mWaitTime.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    private static final float NS2MS = 1.0f / 1000000.0f;
    /**
     * 1,000,000 * 100 ns equals 100 ms.
     */
    private static final float LIMITS_OVER_INTERVAL = 1000000.0f * 100.0f;

    /**
     * Requests one image classification when the device next holds still; set by resets and
     * cleared as soon as a classify thread is started.
     */
    private boolean doImageClassify;
    /**
     * Zero selects scene 0 with guide type 5 when shooting starts, and any other value selects
     * scene 1 with guide type 4; ImageClassifyThread sets it to 1.
     */
    private double mImageClassifyResult;

    // { guide image type, drawable }
    private final int[][] RES_ID_PANORAMA_GUIDE_IMAGE = {
            {
                    12, R.drawable.morpho_photo_circle_enable
            }, {
            13, R.drawable.morpho_photo_circle_bg
    }, {
            14, R.drawable.morpho_photo_circle_calibration
    }, {
            15, R.drawable.morpho_photo_capture_point_capture
    }, {
            16, R.drawable.morpho_photo_capture_point_normal
    }, {
            17, R.drawable.morpho_photo_bg_line_color
    }, {
            18, R.drawable.morpho_photo_floor
    }, {
            19, R.drawable.morpho_photo_bg_line_mini
    }, {
            2, R.drawable.morpho_photo_arrow_left
    }, {
            3, R.drawable.morpho_photo_arrow_top
    }, {
            4, R.drawable.morpho_photo_arrow_right
    }, {
            5, R.drawable.morpho_photo_arrow_bottom
    }, {
            6, R.drawable.morpho_photo_arrow_left_on
    }, {
            7, R.drawable.morpho_photo_arrow_top_on
    }, {
            8, R.drawable.morpho_photo_arrow_right_on
    }, {
            9, R.drawable.morpho_photo_arrow_bottom_on
    }
    };

    /**
     * Single-element arrays act as out-parameters: mMaxHeapSize is filled by initialize, and
     * mStatus holds the latest attach status, written by the render listener and read by
     * pcPanoramaProcess.
     */
    private int mMaxHeapSize[] = new int[1];
    private int mStatus[] = new int[1];
    /**
     * Once true, onPreviewFrame ignores frames entirely; pcPrepareShooting clears it again.
     */
    private boolean mFinishFlg = false;
    private int mUseImage[] = new int[1];

    private Sensor mGyroscope = null;
    private Sensor mAccelerometer = null;
    private Sensor mMagneticField = null;
    private Sensor mRotationVector = null;

    private double[] mTotalGyroscopeValue = new double[3];
    private double[] mCurGyroscopeAngleValue = new double[3];
    /**
     * Ring buffer of the last 10 per-frame angular rates (x, y, z), averaged to judge whether the
     * device is currently still.
     */
    private double[][] mCurGyroscopeAngleValueHist = new double[10][3];

    private double[] mGyroMatrix = new double[9];
    private double[] mRVMatrix = new double[9];
    private double[] mACMatrix = new double[9];

    /**
     * Number of per-frame rates summed in mTotalGyroscopeValue; the running mean forms the
     * baseline that recent motion is compared against.
     */
    private int mTotalGyroscopeValueNum;

    private MorphoImageStitcher mMorphoImageStitcher = null;
    public SensorFusion mSensorFusion = null;
    private MorphoImageStitcher.PanoramaInitParam mPanoramaInitParam;
    public Panorama360View mPanorama360View;
    private int mOffsetMode;

    private int mShootingNum;

    /**
     * Index 0 is the capture start time, used for the file name and debug paths; index 1 is the
     * finish time, used for EXIF dates.
     */
    private long mDateTaken[] = new long[2];

    /**
     * Guards sensor registration, the gyroscope accumulators and calibration state, which sensor
     * callbacks and preview frames touch from different threads.
     */
    private Object mSensorLockObj = new Object();

    private int mCameraWidth;
    private int mCameraHeight;

    private Bitmap[] mGuideImage;
    private Camera mActivityContext;
    private Handler mHandler;

    private SensorManager mSensorManager;
    private MenuResourceDepot mMenuResourceDepot;

    /**
     * Nanotime of the previous preview frame; zero means no previous frame, so the first interval
     * counts as zero and skips the stillness update.
     */
    private long pre_frame_time = 0;

    /**
     * Set when calibration finishes in the initialized state; the next preview frame picks the
     * scene and guide type and then switches to the process state.
     */
    private boolean moveToShooting = false;
    /**
     * Filled by SensorFusion.getSensorMatrix with indexes of the sensor samples used, which debug
     * logging records.
     */
    private int[] mCurSensorIndex;
    private ImageClassifyThread mImageClassifyThread = null;
    boolean isSetOffset = false;

    private boolean mIsCalibrationEnabled = false;

    /**
     * Results of registerListener; false makes onPreviewFrame try registration again on the next
     * frame.
     */
    private boolean registered_gyroscope = false;
    private boolean registered_accelerometer = false;

    @SuppressWarnings("deprecation")
    public Panorama360Callback(Camera activity_context, Handler handler) {
        LogFilter.d(LOG_TAG, "pc Panorama360Callback ");
        mActivityContext = activity_context;
        mHandler = handler;

        // The stitcher input size is fixed at the 1440x1080 resolution, not taken from the live
        // camera setting.
        mCameraWidth = CameraResolution.getIntWidth(CameraResolution
                .getResolutionID("1440x1080"));
        mCameraHeight = CameraResolution.getIntHeight(CameraResolution
                .getResolutionID("1440x1080"));

        Panorama360DebugUtils.initialize();

        if (mActivityContext != null) {
            mMenuResourceDepot = mActivityContext.getMenuResourceDepot();
            mActivityContext.getEngine().checkSaveDirectory();
            mSensorManager = (SensorManager) mActivityContext
                    .getSystemService(Camera.SENSOR_SERVICE);

            // Each matching type stores that type's default sensor, so a type missing from the
            // list leaves its field null, and pcIsUseSensor checks that.
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    mGyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                }
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                }
                if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    mMagneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                }
                if (sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                    mRotationVector = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                }
            }
        }

        mCurSensorIndex = new int[4];

        mMorphoImageStitcher = new MorphoImageStitcher();
        mPanoramaInitParam = new MorphoImageStitcher.PanoramaInitParam();

        mOffsetMode = 0;

        mSensorFusion = new SensorFusion(Panorama360DebugUtils.isInDebugging());
        mSensorFusion.setMode(InitialSensorFusionMode);
        mSensorFusion.setOffsetMode(mOffsetMode);

        int camera_orientation = Util.getCameraOrientation(0);
        // This rotation is provisional; pcUpdateScreenRotation at the end of the constructor
        // replaces it with a 0-3 index derived from the camera orientation.
        mSensorFusion.setRotation(camera_orientation);

        mSensorFusion.setAppState(AppSensorFusionMode);

        // One YUV 4:2:0 frame takes 1.5 bytes per pixel; for 1440x1080 that is 1440 * 1080 * 3 / 2
        // = 2,332,800 bytes.
        int buff_size = mCameraWidth * mCameraHeight * 3 / 2;
        mPanorama360View = new Panorama360View(activity_context.getGLContext(), 0, 0, this,
                buff_size);

        // Sensor fusion starts from the negated view orientation so its matrices line up with how
        // the view is drawn.
        mSensorFusion.setInitialOrientation(mPanorama360View.pvGetOrientation() * (-1));

        mPanorama360View
                .pvSetPanorama360ViewEventListener(new Panorama360View.Panorama360ViewEventListener() {

                    @Override
                    public void onRenderPreview(Panorama360View.ResultInfo result_info) {
                        LogFilter.v(LOG_TAG, "onRenderPreview : " + result_info.mImageID);

                        // Records the attach status so the next pcPanoramaProcess call can skip
                        // rendering when this status ends shooting.
                        mStatus[0] = result_info.mAttachStatus;
                        // A non-negative image id means a frame was accepted, so shutter feedback
                        // is played; only ids above zero start animation 3.
                        if (result_info.mImageID >= 0) {
                            if (mActivityContext == null) {
                                LogFilter.w(LOG_TAG, "mActivityContext is NULL!");
                            } else {
                                mActivityContext.restartInactivityTimer();
                                mActivityContext.playCameraSound(
                                        Camera.SHUTTER_SOUND_SINGLE_SHOT, 0);
                            }

                            if (Panorama360DebugUtils.isInDebugging()
                                    && result_info.save_path != null) {
                                Panorama360DebugUtils.add(result_info.mPreviewID,
                                        result_info.save_path);
                            }
                        }

                        if (result_info.mImageID > 0) {
                            mPanorama360View.pvSetAnimationInfo(3, -1);
                        }

                        // The result goes to the handler as message 0, which pcStopShooting and
                        // preFinishShooting remove so stale results are dropped after stopping.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = result_info;
                        mHandler.sendMessage(msg);
                    }

                });

        // Bitmaps follow the table order, so index i here matches the guide type in row i of
        // RES_ID_PANORAMA_GUIDE_IMAGE.
        mGuideImage = new Bitmap[RES_ID_PANORAMA_GUIDE_IMAGE.length];
        for (int i = 0; i < RES_ID_PANORAMA_GUIDE_IMAGE.length; i++) {
            int res_id = RES_ID_PANORAMA_GUIDE_IMAGE[i][1];
            mGuideImage[i] = BitmapFactory.decodeResource(mActivityContext.getResources(), res_id);
        }

        pcUpdateScreenRotation();
        checkAvailableStorage();
    }

    public boolean isInProcessState() {
        return mPanoramaState == PANORAMA_STATE_PROCESS;
    }

    /**
     * Removes this listener only, then clears both flags so the next preview frame registers the
     * gyroscope and accelerometer again.
     */
    public void unregisterSensorManager() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        registered_accelerometer = false;
        registered_gyroscope = false;
    }

    /**
     * Called from onSensorChanged once mWaitTime reaches 3000 ms, and again on each later
     * gyroscope event until the next preview frame leaves the initialized state. The start time
     * and shot count are reset only while the state is still initialized.
     */
    public void pcSensorCalculationCompleted() {
        LogFilter.d(LOG_TAG, "pc pcSensorCalculationCompleted ");
        mAllGuideTaken = false;
        mHandler.sendEmptyMessage(256);
        if (mPanoramaState == PANORAMA_STATE_INITIALIZED) {
            moveToShooting = true;
            mDateTaken[0] = System.currentTimeMillis();
            mShootingNum = 0;
        }
    }

    /**
     * Saving is allowed only from the process state; otherwise save_image is forced false. The
     * background path hands off to FinishShootingAsync with type 1. The foreground path stops and
     * restarts synchronously under the view's lock so rendering cannot run in between.
     */
    public void pcRestartShooting(boolean save_image, boolean do_in_background) {
        LogFilter.d(LOG_TAG, "pc pcRestartShooting ");
        checkAvailableStorage();
        if (mPanoramaState != PANORAMA_STATE_PROCESS) {
            save_image = false;
        }

        mPanorama360View.pvSetAnimationInfo(1, 0);
        if (do_in_background == true) {
            pcRestartToStartupPreview(save_image);
        } else {
            synchronized (mPanorama360View.mSyncObj) {
                // Passing false for unregist_sensor keeps the sensors registered across the
                // restart.
                pcStopShooting(false, false, false);
                mActivityContext.getEngine().enablePreviewCallbackManagerPanorama360();
                mActivityContext.getEngine().setPreviewCallback(this);
                pcStartShooting();
                mPanorama360View.pvSetDrawBgBlankMode(1);
            }
        }
    }

    /**
     * Returns the stitcher to guide-preview mode with start(1) and resets all shooting counters
     * through pcPrepareShooting without registering sensors; the frame state is then initialized,
     * and sensor fusion goes back to its initial mode for a fresh calibration.
     */
    public void pcStartShooting() {
        LogFilter.d(LOG_TAG, "pc pcStartShooting ");
        if (mActivityContext != null) {
            mActivityContext.resumeAudioPlayback();
        }

        if (mActivityContext != null && mActivityContext.getCameraBaseMenu() != null) {
            mActivityContext.getCameraBaseMenu().showBaseMenu();
        }

        mHandler.sendEmptyMessage(261);

        pcPrepareShooting(false);

        int ret = mMorphoImageStitcher.start(1);
        if (ret != 0) {
            LogFilter.e(LOG_TAG,
                    "mMorphoImageStitcher.start(1) error int panorama_restart_button onclicked ret:"
                            + ret);
        }

        mPanoramaState = PANORAMA_STATE_INITIALIZED;

        mSensorFusion.setMode(InitialSensorFusionMode);
    }

    /**
     * Without saving, the background path finishes through FinishShootingAsync type 2. The
     * foreground path does the teardown inline: it drops pending render results, blocks further
     * frames, releases registered images and ends the stitcher. With save_image true, nothing
     * beyond the optional sensor unregistration happens here.
     */
    public void pcStopShooting(boolean unregist_sensor, boolean save_image, boolean do_in_background) {
        LogFilter.d(LOG_TAG, "pc pcStopShooting unregist_sensor: " + unregist_sensor + " save_image: "
                + save_image + " do_in_background: " + do_in_background);
        if (unregist_sensor) {
            mSensorManager.unregisterListener(this);
            mSensorManager.unregisterListener(mSensorFusion);
        }
        if (!save_image) {
            if (do_in_background) {
                executeFinishShootingAsync(2, false);
            } else {
                mHandler.removeMessages(0);
                mFinishFlg = true;
                mPanoramaState = PANORAMA_STATE_STOP;

                mMorphoImageStitcher.releaseRegisteredImage();
                mPanorama360View.pvSetDrawBgBlankMode(2);

                mMorphoImageStitcher.end();
            }
        }
    }

    /**
     * Returns true only when the panorama screen should close; during capture it starts a
     * background restart that saves the image, and it returns false. The uninitialized state does
     * nothing.
     */
    public boolean pcOnBackProc() {
        LogFilter.d(LOG_TAG, "pc pcOnBackProc mPanoramaState: " + mPanoramaState);
        boolean finishPanorama = false;

        switch (mPanoramaState) {
            case PANORAMA_STATE_INITIALIZED:
            case PANORAMA_STATE_STOP:
                pcStopShooting(true, false, false);
                mPanorama360View.pvSetRenderEnable(false);
                pcRelease();
                finishPanorama = true;
                break;
            case PANORAMA_STATE_PROCESS:
                pcRestartShooting(true, true);
                Log.e(LOG_TAG, "pcOnBackProc,assertion error!!!!");
                break;
            default:
                break;
        }

        return finishPanorama;
    }

    /**
     * Runs the attach-status transitions first, because they may restart shooting and change the
     * state checked below. In the initialized state, losing calibration eligibility resets the
     * stillness wait; in the process state, message 258 is sent only for accepted frames after at
     * least one shot.
     */
    public void pcFinishRenderPreview(Panorama360View.ResultInfo result) {
        LogFilter.v(LOG_TAG, "pcFinishRenderPreview : " + mPanoramaState);
        pcMoveToNextStateByAttachStatus(result.mAttachStatus);
        if (mPanoramaState == PANORAMA_STATE_INITIALIZED) {
            if (checkCalibrationEnabled(result) == false) {
                pcResetShootingWaitProcess();
            }
        } else if (mPanoramaState == PANORAMA_STATE_PROCESS) {
            if (result.mImageID >= 0) {
                if (mShootingNum > 0) {
                    mHandler.sendEmptyMessage(258);
                }
            }
        }
    }

    /**
     * Calibration is allowed only when neither dialog is showing and the render result reports the
     * view as shootable (mIsStootable == 1). The handler gets 259 or 260 only when this value
     * changes, not on every frame.
     */
    private boolean checkCalibrationEnabled(Panorama360View.ResultInfo result) {
        boolean isCalibrationEnabled = false;

        synchronized (mSensorLockObj) {
            if (mActivityContext.isResetDialogActive() == false
                    && mActivityContext.isShootingDialogShowing() == false) {
                if (result.mIsStootable == 1) {
                    isCalibrationEnabled = true;
                }
            }

            if (isCalibrationEnabled != mIsCalibrationEnabled) {
                if (isCalibrationEnabled) {
                    mHandler.sendEmptyMessage(259);
                } else {
                    mHandler.sendEmptyMessage(260);
                }
                mIsCalibrationEnabled = isCalibrationEnabled;
            }
        }

        LogFilter.v(LOG_TAG, "checkCalibrationEnabled : " + isCalibrationEnabled);
        return isCalibrationEnabled;
    }

    /**
     * The stitcher is released through a ReleaseMemory job on the GL event queue instead of on the
     * calling thread; each reference is nulled after release, so a second call skips what is
     * already gone.
     */
    public void pcRelease() {
        LogFilter.d(LOG_TAG, "pc pcRelease ");
        if (mMorphoImageStitcher != null) {
            mActivityContext.setGLQueueEvent(new ReleaseMemory(mMorphoImageStitcher));
            mMorphoImageStitcher = null;
        }

        if (mPanorama360View != null) {
            mPanorama360View.pvRelease();
            mPanorama360View.clear();
            mPanorama360View = null;
        }

        if (mGuideImage != null) {
            for (int i = 0; i < mGuideImage.length; i++) {
                if (mGuideImage[i] != null) {
                    mGuideImage[i].recycle();
                    mGuideImage[i] = null;
                }
            }
        }

        if (mImageClassifyBmp != null) {
            mImageClassifyBmp.recycle();
            mImageClassifyBmp = null;
        }

        if (mSensorFusion != null) {
            mSensorFusion.release();
        }

        Panorama360DebugUtils.finalized();
    }

    /**
     * Maps the back camera's sensor orientation to a 0-3 rotation index for sensor fusion; any
     * other value keeps index 1. It then sets the preview rotation, for example display 0 with
     * camera 90 gives (0 - 90 + 360) % 360 = 270, and display 90 with camera 90 gives 0.
     */
    private void pcUpdateScreenRotation() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(0, info); // 0 = Camera.CAMERA_FACING_BACK

        LogFilter.v(LOG_TAG, "pc pcUpdateScreenRotation old: " + mCameraOrientation + " new: "
                + info.orientation);

        mCameraOrientation = info.orientation;

        if (mSensorFusion != null) {
            int rotation = 1;
            switch (mCameraOrientation) {
                case 0:
                    rotation = 0;
                    break;
                case 90:
                    rotation = 1;
                    break;
                case 180:
                    rotation = 2;
                    break;
                case 270:
                    rotation = 3;
                    break;
            }
            mSensorFusion.setRotation(rotation);
        }

        // Preview rotation from display and camera orientation
        int degrees = 0;
        switch (mActivityContext.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int preview_rotation = (degrees - mCameraOrientation + 360) % 360;
        LogFilter.v(LOG_TAG, "camera:" + mCameraOrientation + " disp:" + degrees + " preview:"
                + preview_rotation);

        mPanorama360View.pvSetPreviewRotation(preview_rotation);
    }

    @Override
    public void onPreviewFrame(byte[] data, SecCamera sec_camera) {
        LogFilter.v(LOG_TAG, "pc onPreviewFrame start");
        if (!mFinishFlg) {
            synchronized (mSensorLockObj) {
                if ((mAccelerometer != null) && (registered_accelerometer == false)) {
                    registered_accelerometer = mSensorManager.registerListener(this, mAccelerometer,
                            SensorManager.SENSOR_DELAY_FASTEST);
                }
                if ((mGyroscope != null) && (registered_gyroscope == false)) {
                    registered_gyroscope = mSensorManager.registerListener(this, mGyroscope,
                            SensorManager.SENSOR_DELAY_FASTEST);
                }
            }
            int mPanoramaState = this.mPanoramaState;

            switch (this.mPanoramaState) {
                case PANORAMA_STATE_UNINITIALIZED:
                    Log.d(LOG_TAG, "pc onPreviewFrame PANORAMA_STATE_UNINITIALIZED");
                    pcPanoramaInitialize();
                    break;
                case PANORAMA_STATE_INITIALIZED:
                    pcPanoramaPreview(data);
                    mPanoramaPreviewCount++;
                    break;
                case PANORAMA_STATE_PROCESS:
                    pcPanoramaProcess(data);
                    mPanoramaProcessCount++;
                    break;
                default:
                    break;
            }
            mActivityContext.getGLContext().setDirty(true);

            LogFilter.v(LOG_TAG, "pc onPreviewFrame end");
        }
    }

    /**
     * Sets the state before any native call, so a failing call still leaves the state initialized.
     * Each non-zero return code is logged and initialization continues. If the native library is
     * unavailable, the angle of view falls back to the property value.
     */
    public void pcPanoramaInitialize() {
        LogFilter.v(LOG_TAG, "pc pcPanoramaInitialize previous state : " + mPanoramaState);
        mPanoramaState = PANORAMA_STATE_INITIALIZED;

        mPanoramaInitParam.mode = 0;
        mPanoramaInitParam.render_mode = 1;
        try {
            mPanoramaInitParam.input_angle_of_view_degree = MorphoImageStitcher
                    .getAngleOfViewDegree();
            LogFilter.d(LOG_TAG, "input_angle_of_view_degree : "
                    + mPanoramaInitParam.input_angle_of_view_degree);
        } catch (UnsatisfiedLinkError e) {
            mPanoramaInitParam.input_angle_of_view_degree = Panorama360Property.AngleOfView;
        }
        mPanoramaInitParam.input_width = mCameraWidth;
        mPanoramaInitParam.input_height = mCameraHeight;
        mPanoramaInitParam.use_still_capture = 0;
        mPanoramaInitParam.still_width = 0;
        mPanoramaInitParam.still_height = 0;
        mPanoramaInitParam.still_angle_of_view_degree = mPanoramaInitParam.input_angle_of_view_degree;
        mPanoramaInitParam.format = "YVU420_SEMIPLANAR";
        mPanoramaInitParam.alpha_blending_image_frame = 1;
        mPanoramaInitParam.gradually_disp_guide_frame = 0;
        mPanoramaInitParam.fix_current_image = 1;
        mPanoramaInitParam.disp_current_image = 1;
        mPanoramaInitParam.blink_preview_mode = 1;
        mPanoramaInitParam.version = 1;
        mPanoramaInitParam.registered_frame_color.set(0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
        mPanoramaInitParam.preview_frame_color.set(1.0f, 1.0f, 1.0f, 1.0f, 2.0f);
        mPanoramaInitParam.state_warning_toofar_frame_color.set(1.0f, 1.0f, 1.0f, 1.0f, 2.0f);
        mPanoramaInitParam.state_warning_rotated_frame_color.set(0.0f, 0.0f, 0.0f, 1.0f, 2.0f);
        mPanoramaInitParam.guide_frame_color.set(0.0f, 1.0f, 1.0f, 1.0f, 3.0f);
        mPanoramaInitParam.angle_fov = 116;

        LogFilter.d(LOG_TAG, "pc pcPanoramaInitialize angle of view degree : "
                + mPanoramaInitParam.input_angle_of_view_degree);
        int ret = mMorphoImageStitcher.initialize(mPanoramaInitParam, mMaxHeapSize);
        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.initialize error ret:" + ret);
        }

        ret = mMorphoImageStitcher.setProjectionType(Panorama360Property.ProjectionType);
        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setProjectionType error ret:" + ret);
        }

        ret = mMorphoImageStitcher.setMotionlessThreshold(Panorama360Property.MotionlessThres);
        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setMotionlessThreshold error ret:" + ret);
        }

        ret = mMorphoImageStitcher.setUseThreshold(Panorama360Property.UseThres);
        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setUseThreshold error ret:" + ret);
        }

        ret = mMorphoImageStitcher.setUseSensorAssist(0,
                Panorama360Property.UseSensorForAWF ? 1 : 0);
        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setUseSensorAssist error ret:" + ret);
        }

        ret = mMorphoImageStitcher.setUseSensorAssist(1,
                Panorama360Property.UseSensorForGA ? 1 : 0);
        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setUseSensorAssist error ret:" + ret);
        }

        ret = mMorphoImageStitcher.setUseSensorThreshold(Panorama360Property.UseSensorThres);
        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setUseSensorThreshold error ret:" + ret);
        }

        // Only guide bitmaps that decoded successfully are handed over, each under the type from
        // column 0 of the table.
        for (int i = 0; i < RES_ID_PANORAMA_GUIDE_IMAGE.length; i++) {
            if (mGuideImage[i] != null) {
                int guide_image_type = RES_ID_PANORAMA_GUIDE_IMAGE[i][0];
                ret = mMorphoImageStitcher.setGuideImage(guide_image_type, mGuideImage[i]);

                if (ret != 0) {
                    LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setGuideImage error ret:" + ret);
                }
            }
        }

        ret = mMorphoImageStitcher.start(1);
        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.start error ret:" + ret);
        }

        mUseImage[0] = 0;
    }

    /**
     * Feeds a guide-preview frame to the view and, while calibration runs, judges whether the
     * device holds still from the gyroscope angle integrated since the last frame. Movement resets
     * the wait; stillness may start a one-off image classification. After calibration completes,
     * it selects the scene and switches to the process state.
     */
    private void pcPanoramaPreview(byte[] cameraOutputRaw) {
        LogFilter.v(LOG_TAG, "pc pcPanoramaPreview");
        long now_time = System.nanoTime();
        long frame_interval = 0;
        if (pre_frame_time != 0) {
            frame_interval = now_time - pre_frame_time;
        }
        pre_frame_time = now_time;

        boolean is_first = mPanoramaPreviewCount == 0;

        if (is_first) {
            mStatus[0] = 0;
        }
        synchronized (mSensorLockObj) {
            double[] g_mat = null, rv_mat = null, ac_mat = null;

            if (pcIsUseSensor()) {
                mSensorFusion.getSensorMatrix(mGyroMatrix, mRVMatrix, mACMatrix, mCurSensorIndex);

                g_mat = mGyroMatrix;
                rv_mat = mRVMatrix;
                ac_mat = mACMatrix;

                if (Panorama360DebugUtils.isInSensorDebugging()) {
                    Panorama360DebugUtils.addSensorInfo(mCurSensorIndex[0], mCurSensorIndex[1],
                            mPanoramaProcessCount);
                }
            }

            mPanorama360View.pvSetRenderInfo(cameraOutputRaw, null, g_mat, rv_mat, ac_mat, -1, 0,
                    null);
            mPanorama360View.pvSetDrawBgBlankMode(0);

            // The stillness check runs only during the 3000 ms calibration window and only when
            // sensor matrices exist.
            if (mIsCalibrationEnabled == true && mWaitTime < SENSOR_CORRECTION_TIME_EVERYTIME
                    && mWaitTime >= 0 && g_mat != null) {
                double boundary_angle = (mWaitTime < SENSOR_CORRECTION_TIME_EVERYTIME / 2.5) ? BOUNDARY_APS_FOR_EXTRA_TIME
                        : BOUNDARY_APS_FOR_CALC_OFFSET;

                boolean is_stop = true;

                double[] base_angle = new double[3];
                double[] cur_angle_ave = new double[3];

                if (frame_interval > 0 && mGyroscopeValueNumPerFrame > 0) {
                    // Averages at most the last 10 entries: use_hist_num = min(index + 1, 10). For
                    // index 2 that is 3 entries from slot 2; for index 12 it is 10 entries, and
                    // the new value goes into slot 12 % 10 = 2.
                    int use_hist_num = mCurGyroscopeAngleIndex + 1 < mCurGyroscopeAngleValueHist.length ? mCurGyroscopeAngleIndex + 1
                            : mCurGyroscopeAngleValueHist.length;
                    int hist_ix = mCurGyroscopeAngleIndex % mCurGyroscopeAngleValueHist.length;

                    for (int i = 0; i < mCurGyroscopeAngleValue.length; i++) {
                        // Converts the angle integrated over the frame into a rate: 0.01 rad over
                        // a 33,333,333 ns frame gives 0.01 * 1e9 / 33,333,333 = 0.3 rad/s.
                        mCurGyroscopeAngleValueHist[hist_ix][i] = mCurGyroscopeAngleValue[i] * 1000000000 / frame_interval;
                    }

                    // The baseline is the mean of earlier frames only, because the current rate is
                    // added to the totals after the comparison; with no earlier frames the frame
                    // counts as still.
                    if (mTotalGyroscopeValueNum > 0) {
                        base_angle[0] = mTotalGyroscopeValue[0] / mTotalGyroscopeValueNum;
                        base_angle[1] = mTotalGyroscopeValue[1] / mTotalGyroscopeValueNum;
                        base_angle[2] = mTotalGyroscopeValue[2] / mTotalGyroscopeValueNum;

                        for (int i = 0; i < use_hist_num; i++) {
                            for (int j = 0; j < mCurGyroscopeAngleValueHist[i].length; j++) {
                                cur_angle_ave[j] += mCurGyroscopeAngleValueHist[i][j];
                            }
                        }

                        cur_angle_ave[0] /= use_hist_num;
                        cur_angle_ave[1] /= use_hist_num;
                        cur_angle_ave[2] /= use_hist_num;

                        is_stop = pcCheckAngle(cur_angle_ave, base_angle, boundary_angle,
                                frame_interval);
                    }

                    mTotalGyroscopeValue[0] += mCurGyroscopeAngleValueHist[hist_ix][0];
                    mTotalGyroscopeValue[1] += mCurGyroscopeAngleValueHist[hist_ix][1];
                    mTotalGyroscopeValue[2] += mCurGyroscopeAngleValueHist[hist_ix][2];
                    mTotalGyroscopeValueNum++;
                    mCurGyroscopeAngleValue[0] = 0.0;
                    mCurGyroscopeAngleValue[1] = 0.0;
                    mCurGyroscopeAngleValue[2] = 0.0;
                    mCurGyroscopeAngleIndex++;
                }

                // Any axis beyond the bound restarts the wait from zero, which also clears the
                // baseline and history.
                if (!is_stop) {
                    pcResetShootingWaitProcess();
                }

                if (is_stop && mIsCalibrationEnabled == true) {
                    if (mImageClassifyBmp == null) {
                        mImageClassifyBmp = Bitmap.createBitmap(mCameraWidth, mCameraHeight,
                                Bitmap.Config.ARGB_8888);
                    }

                    // Only one classify thread runs at a time; a new one starts only after the
                    // previous thread has terminated and a reset has requested classification
                    // again.
                    if (doImageClassify == true
                            && (mImageClassifyThread == null || mImageClassifyThread.getState() == Thread.State.TERMINATED)) {
                        doImageClassify = false;
                        mImageClassifyThread = new ImageClassifyThread(mImageClassifyBmp,
                                mMorphoImageStitcher);
                        mImageClassifyThread.setInputData(cameraOutputRaw, mCameraWidth,
                                mCameraHeight, "YVU420_SEMIPLANAR");
                        mImageClassifyThread.start();
                    }
                }
            }
        }
        // Runs outside the sensor lock on the frame after calibration completes; stitcher errors
        // are only logged, and the state becomes process either way.
        if (moveToShooting) {
            if (mImageClassifyResult == 0) {

                LogFilter.d(LOG_TAG, "pc pcPanoramaPreview SCENE_OUTDOOR " + mImageClassifyResult);
                int ret = mMorphoImageStitcher.setScene(0);
                if (ret != 0) {
                    LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setScene error ret:" + ret);
                }

                ret = mMorphoImageStitcher.setGuideType(5);
                if (ret != 0) {
                    LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setGuideType error ret:" + ret);
                }

            } else {
                Log.d(LOG_TAG, "pc pcPanoramaPreview SCENE_INDOOR " + mImageClassifyResult);
                int ret = mMorphoImageStitcher.setScene(1);
                if (ret != 0) {
                    LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setScene error ret:" + ret);
                }
                ret = mMorphoImageStitcher.setGuideType(4);
                if (ret != 0) {
                    LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setGuideType error ret:" + ret);
                }
            }
            mPanoramaState = PANORAMA_STATE_PROCESS;
            mActivityContext.pauseAudioPlayback();
        }
    }

    /**
     * On the first frame of capture, the stitcher is ended and restarted with start(0), and sensor
     * fusion switches to app mode. Each frame then goes to the view with its sensor matrices.
     * Frames are dropped while the last attach status is one that ends shooting.
     */
    private void pcPanoramaProcess(byte[] cameraOutputRaw) {
        boolean is_first = mPanoramaProcessCount == 0;
        LogFilter.v(LOG_TAG, "pc pcPanoramaProcess start >>>>>> : " + is_first);
        if (is_first) {
            mPanorama360View.pvSetDrawBgBlankMode(1);
            int ret = mMorphoImageStitcher.end();
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.start error ret:" + ret);
            }

            ret = mMorphoImageStitcher.start(0);
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.start error ret:" + ret);
            }
        }

        int use_image = 0;
        synchronized (mSensorLockObj) {
            double[] g_mat = null, rv_mat = null, ac_mat = null;
            String path = null;

            if (pcIsUseSensor()) {
                if (is_first) {
                    if (Panorama360DebugUtils.isInSensorDebugging()) {
                        String dir_path = Panorama360DebugUtils.getPreviewPath(mDateTaken[0]);
                        Panorama360DebugUtils.startSavePreviewSDThread(dir_path,
                                mSensorFusion.getStockData());
                    }

                    mSensorFusion.setMode(AppSensorFusionMode);
                }
                mSensorFusion.getSensorMatrix(mGyroMatrix, mRVMatrix, mACMatrix, mCurSensorIndex);

                if (Panorama360DebugUtils.isInSensorDebugging()) {
                    Panorama360DebugUtils.addSensorInfo(mCurSensorIndex[0], mCurSensorIndex[1],
                            mPanoramaProcessCount);
                    path = Panorama360DebugUtils.getFilePathFromSensorInfo(mDateTaken[0]);
                }

                g_mat = mGyroMatrix;
                rv_mat = mRVMatrix;
                ac_mat = mACMatrix;
            }
            // Returning here leaves the frame unrendered while the restart or finish triggered by
            // that status completes.
            if (pcIsStopPanoramaShooting(mStatus[0])) {
                return;
            }

            mPanorama360View.pvSetRenderInfo(cameraOutputRaw, null, g_mat, rv_mat, ac_mat,
                    use_image, mPanoramaProcessCount, path);
            mPanorama360View.pvSetDrawBgBlankMode(0);
        }
        LogFilter.v(LOG_TAG, "<<<<<< pc pcPanoramaProcess end");
    }

    /**
     * Statuses 1-4, 11 and 12 end shooting; 0 and 5-8 continue. Any status not listed, such as 9
     * or 10, also continues.
     */
    private boolean pcIsStopPanoramaShooting(int attach_status) {
        LogFilter.v(LOG_TAG, "pc pcIsStopPanoramaShooting : " + attach_status);
        boolean is_stop_shooting = false;
        switch (attach_status) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                is_stop_shooting = false;
                break;
            // attach statuses that end the shooting
            case 1:
            case 2:
            case 3:
            case 4:
            case 11:
            case 12:
                LogFilter.e(LOG_TAG, "pc pcIsStopPanoramaShooting->stop attach_status "
                        + attach_status);
                is_stop_shooting = true;
                break;
        }

        return is_stop_shooting;
    }

    /**
     * Errors 1, 3 and 4 and guide-complete statuses 2 and 12 all send 264 and start a background
     * restart that saves the image. Guide-complete also marks that every guide was taken. Status 6
     * and any unlisted status send 262 or 263 only once shooting has begun; 5, 7, 9 and 10 do
     * nothing.
     */
    private void pcMoveToNextStateByAttachStatus(int attach_status) {
        LogFilter.v(LOG_TAG, "pc pcIsStopPanoramaShooting : " + attach_status);
        switch (attach_status) {
            case 1:
            case 3:
            case 4:
                LogFilter.e(LOG_TAG, "pc pcMoveToNextStateByAttachStatus ERROR " + attach_status);
                mHandler.sendEmptyMessage(264);
                pcRestartShooting(true, true);
                break;
            case 2:
            case 12:
                LogFilter.v(LOG_TAG, "pc pcMoveToNextStateByAttachStatus STATUS_GUIDE_ENDED "
                        + attach_status);
                mAllGuideTaken = true;
                mHandler.sendEmptyMessage(264);
                pcRestartShooting(true, true);
                break;
            case 5:
            case 7:
            case 9:
            case 10:
                break;
            case 6:
                if (moveToShooting) {
                    mHandler.sendEmptyMessage(262);
                }
                break;
            default:
                if (moveToShooting) {
                    mHandler.sendEmptyMessage(263);
                }
                break;
        }
    }

    private void pcRestartToStartupPreview(boolean save_image) {
        LogFilter.v(LOG_TAG, "pc pcRestartToStartupPreview save_image: " + save_image);
        executeFinishShootingAsync(1, save_image);
    }

    /**
     * Restarts the calibration wait from zero, requests a new classification, clears sensor fusion
     * offsets and stored data, and zeros all gyroscope accumulators and the history ring.
     */
    public void pcResetShootingWaitProcess() {
        LogFilter.v(LOG_TAG, "pc pcResetShootingWaitProcess ");
        mWaitTime = 0;
        doImageClassify = true;
        if (mGyroscope != null) {
        }

        mSensorFusion.resetOffsetValue();
        mSensorFusion.clearStockData();

        for (int i = 0; i < mCurGyroscopeAngleValue.length; i++) {
            mTotalGyroscopeValue[i] = 0.0;
            mCurGyroscopeAngleValue[i] = 0.0;
        }

        for (int i = 0; i < mCurGyroscopeAngleValueHist.length; i++) {
            for (int j = 0; j < mCurGyroscopeAngleValueHist[i].length; j++) {
                mCurGyroscopeAngleValueHist[i][j] = 0.0;
            }
        }

        mTotalGyroscopeValueNum = 0;
        mGyroscopeValueNumPerFrame = 0;
        mCurGyroscopeAngleIndex = 0;
    }

    /**
     * Returns false if any axis differs from the baseline by more than the bound. For example, a
     * baseline of 0.01 and a current value of 0.12 on one axis give 0.11, which fails the 2-degree
     * bound of about 0.0349 but also the 5-degree bound of about 0.0873. The diff_time argument is
     * not used.
     */
    private boolean pcCheckAngle(double[] cur_angle, double[] base_angle, double boundary_angle,
            long diff_time) {
        boolean ret = true;

        for (int i = 0; i < base_angle.length; i++) {
            double diff_angle = Math.abs(base_angle[i] - cur_angle[i]);

            if (diff_angle > boundary_angle) {
                ret = false;
            }
        }

        LogFilter.v(LOG_TAG, "pc pcCheckAngle : " + ret);
        return ret;
    }

    /**
     * Sensor matrices are used when a gyroscope exists, when an accelerometer and magnetometer
     * both exist, or when a rotation vector sensor exists.
     */
    private boolean pcIsUseSensor() {
        boolean result = false;
        if ((mGyroscope != null) || ((mAccelerometer != null) && (mMagneticField != null))
                || (mRotationVector != null)) {
            result = true;
        }
        LogFilter.v(LOG_TAG, "pc pcIsUseSensor : " + result);
        return result;
    }

    /**
     * Converts one preview frame into the shared ARGB bitmap on a worker thread and records a
     * classification result that pcPanoramaPreview reads when shooting starts.
     */
    private class ImageClassifyThread extends Thread {
        private MorphoImageStitcher mMorphoImageStitcher;
        private Bitmap mInputBmp;
        private byte[] mInputRaw;
        private int mInputWidth;
        private int mInputHeight;
        private String mInputFormat;

        public ImageClassifyThread(Bitmap buff, MorphoImageStitcher stitcher) {
            LogFilter.v(LOG_TAG, "ImageClassifyThread ImageClassifyThread ");
            mMorphoImageStitcher = stitcher;
            mInputBmp = buff;
        }

        public void setInputData(byte[] frame, int width, int height, String format) {
            LogFilter.v(LOG_TAG, "ImageClassifyThread setInputData ");
            // The frame is cloned because the preview byte array can be reused by later callbacks
            // while this thread still runs.
            mInputRaw = frame.clone();
            mInputWidth = width;
            mInputHeight = height;
            mInputFormat = format;
        }

        @Override
        public void run() {
            LogFilter.d(LOG_TAG, "ImageClassifyThread run ");
            if (mMorphoImageStitcher != null && mInputRaw != null) {
                int ret = mMorphoImageStitcher.convertImage(mInputBmp, mInputRaw, mInputWidth,
                        mInputHeight, 0, mInputFormat);
                if (ret != 0) {
                    LogFilter.w(LOG_TAG, "mMorphoImageStitcher.convertImage error ret:" + ret);
                }

                // The result is set to 1 whether or not convertImage succeeded, so any completed
                // run leads to scene 1 with guide type 4.
                mImageClassifyResult = 1;
                mInputRaw = null;
                LogFilter.d(LOG_TAG, "ImageClassifyThread run ClassifyResult:"
                        + mImageClassifyResult);
            } else {
                LogFilter.w(LOG_TAG, "ImageClassifyThread run error");
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Maps elapsed calibration time to progress in five phases: 640 ms quadratic ramps with 540 ms
     * plateaus in between. For 320 ms, (320 * 104.5 / 640)^2 = 52.25^2, rounded to 2730. At 640 ms
     * it gives 10920, then holds 10922. For 1500 ms it gives 10922 + 2730 = 13652. For 3000 ms it
     * gives 21845 + 10920 = 32765.
     */
    private int toCenterGuideAnimationProgress(int waittime) {
        int progress;
        if (waittime <= 640) {
            double d_progress = (waittime * 104.5) / 640.0;
            progress = (int) Math.round(d_progress * d_progress);
        } else if (640 < waittime && waittime <= 1180) {
            progress = 10922;
        } else if (1180 < waittime && waittime <= 1820) {
            double d_progress = ((waittime - 1180) * 104.5) / 640.0;
            progress = 10922 + (int) Math.round(d_progress * d_progress);
        } else if (1820 < waittime && waittime <= 2360) {
            progress = 21845;
        } else {
            double d_progress = ((waittime - 2360) * 104.5) / 640.0;
            progress = 21845 + (int) Math.round(d_progress * d_progress);
        }

        return progress;
    }

    /**
     * Phase bounds in milliseconds and progress levels that match the literals in
     * toCenterGuideAnimationProgress; isCalibrationLastPhase uses phases 4 and 5.
     */
    private static final int CENTER_GUIDE_ANIMATION_PHASE1 = 640;
    private static final int CENTER_GUIDE_ANIMATION_PHASE2 = 1180;
    private static final int CENTER_GUIDE_ANIMATION_PHASE3 = 1820;
    private static final int CENTER_GUIDE_ANIMATION_PHASE4 = 2360;
    private static final int CENTER_GUIDE_ANIMATION_PHASE5 = 3000;
    private static final int CENTER_GUIDE_ANIMATION_PROGRESS1 = 10922;
    private static final int CENTER_GUIDE_ANIMATION_PROGRESS2 = 21845;
    private static final int CENTER_GUIDE_ANIMATION_PROGRESS3 = 32768;

    private int mPreviousCenterGuideProgress = 0;

    /**
     * The view is updated only when the computed progress changes, which avoids redundant
     * animation calls at the gyroscope event rate.
     */
    private void setCenterGuideAnimationProgress(int waittime) {
        int progress = toCenterGuideAnimationProgress(waittime);
        if (mPreviousCenterGuideProgress != progress) {
            mPanorama360View.pvSetAnimationInfo(1, progress);
                    mPreviousCenterGuideProgress = progress;
        }
    }

    private long prev_timestamp = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (mSensorLockObj) {
            LogFilter.v(LOG_TAG, "onSensorChanged start >>>>>>");
            if (event.sensor == mGyroscope) {
                if (mPanoramaState == PANORAMA_STATE_INITIALIZED) {
                    if (mIsCalibrationEnabled == true) {
                        int pre_time = mWaitTime;
                        if (prev_timestamp != 0) {
                            long ns = Math.max(event.timestamp - prev_timestamp, 1);
                            // An interval over 100ms is treated as 1ns.
                            if (ns > LIMITS_OVER_INTERVAL) {
                                ns = 1;
                            }

                            mWaitTime += ns * NS2MS;
                            mCurGyroscopeAngleValue[0] += (event.values[0] * ns * NS2S);
                            mCurGyroscopeAngleValue[1] += (event.values[1] * ns * NS2S);
                            mCurGyroscopeAngleValue[2] += (event.values[2] * ns * NS2S);
                            mGyroscopeValueNumPerFrame++;
                            LogFilter.v(LOG_TAG, "onSensorChanged mWaitTime : " + mWaitTime);

                            setCenterGuideAnimationProgress(mWaitTime);
                        }

                        // At 3000 ms calibration is complete. Crossing 1000 ms is detected by
                        // comparing the old and new wait, so the baseline is cleared and autofocus
                        // requested once per wait.
                        if (mWaitTime >= SENSOR_CORRECTION_TIME_EVERYTIME) {
                            mSensorFusion.setAppState(AppSensorFusionMode);
                            mPanorama360View.pvSetAnimationInfo(2, -1);
                            if (mActivityContext.getEngine() != null) {
                                pcSensorCalculationCompleted();
                            }
                        } else if (mWaitTime > SENSOR_CORRECTION_EXTRA_TIME && pre_time <= SENSOR_CORRECTION_EXTRA_TIME) {
                            mTotalGyroscopeValue[0] = 0.0;
                            mTotalGyroscopeValue[1] = 0.0;
                            mTotalGyroscopeValue[2] = 0.0;
                            mTotalGyroscopeValueNum = 0;
                            mSensorFusion.setAppState(0);
                            if (mActivityContext.getEngine() != null) {
                                LogFilter.d(LOG_TAG, "pc onSensorChanged 1sec FOCUSMODE_AF");
                                try {
                                    mActivityContext.getEngine().doAutoFocusAsync();
                                } catch (Exception e) {
                                    LogFilter.w(LOG_TAG, "pc AutoFocus failed");
                                }
                            }
                        }
                        prev_timestamp = event.timestamp;
                    } else {
                        setCenterGuideAnimationProgress(0);
                    }
                }
            }
            LogFilter.v(LOG_TAG, "<<<<<< onSensorChanged end");
        }
    }

    /**
     * Passes each matrix that the render info marks as valid to the stitcher, tagged with its own
     * type code.
     */
    public void setAngleMatrix(Panorama360View.RenderInfo info) {
        LogFilter.v(LOG_TAG, "setAngleMatrix");
        if (info.use_gr_mat) {
            mMorphoImageStitcher.setAngleMatrix(info.gr_mat, Panorama360Property.GyroscopeType);
        }
        if (info.use_rv_mat) {
            mMorphoImageStitcher.setAngleMatrix(info.rv_mat, 1);
        }
        if (info.use_ac_mat) {
            mMorphoImageStitcher.setAngleMatrix(info.ac_mat, 3);
        }
    }

    /**
     * Attaches this as preview callback. On first show it also initializes the stitcher before
     * enabling rendering; otherwise it only resets the background mode and the animation.
     */
    public void startRender() {
        LogFilter.v(LOG_TAG, "startRender");
        mActivityContext.getEngine().setPreviewCallback(this);

        if (mPanoramaState == PANORAMA_STATE_UNINITIALIZED) {
            Log.d(LOG_TAG,
                    "onShow PANORAMA_STATE_UNINITIALIZED call mPanorama360Callback.pcPanoramaInitialize()");
            pcPanoramaInitialize();
            Log.d(LOG_TAG,
                    "onShow PANORAMA_STATE_UNINITIALIZED back from mPanorama360Callback.pcPanoramaInitialize()");

            mPanorama360View.pvSetDrawBgBlankMode(1);

            mPanorama360View.pvSetAnimationEnable(true);
            mPanorama360View.pvSetAnimationInfo(1, 0);

            mPanorama360View.pvSetRenderEnable(true);
        } else {
            mPanorama360View.pvSetDrawBgBlankMode(1);

            mPanorama360View.pvSetAnimationEnable(true);
            mPanorama360View.pvSetAnimationInfo(1, 0);
        }
    }

    /**
     * Shows the background alone, stops the animation, resets calibration and unregisters this
     * listener; the next preview frame will register the sensors again.
     */
    public void renderBgOnly() {
        LogFilter.v(LOG_TAG, "renderBgOnly");
        mPanorama360View.pvSetDrawBgBlankMode(2);
        mPanorama360View.pvSetAnimationInfo(1, 0);
        mPanorama360View.pvSetAnimationEnable(false);
        pcResetShootingWaitProcess();
        unregisterSensorManager();
    }

    /**
     * Fills only the first matrix from sensor fusion, passing null for the rest, and renders with
     * no input image.
     */
    public void renderEmptyPreview(int rotation, int device_rotation) {
        LogFilter.v(LOG_TAG, "renderEmptyPreview");
        double[] screen_rot = new double[9];

        mSensorFusion.getSensorMatrix(screen_rot, null, null, null);
        mMorphoImageStitcher.setAngleMatrix(screen_rot, Panorama360Property.GyroscopeType);
        mMorphoImageStitcher.renderPreview(null, 0, Panorama360Property.DiplayType, rotation,
                device_rotation);
    }

    public void renderPostView() {
        LogFilter.v(LOG_TAG, "renderPostView");
        mMorphoImageStitcher.renderPostview(0, 0, 1.0, Panorama360Property.DiplayType);
    }

    public int renderPreviewWithAnimation(byte[] input_img, int image_id, int rotation,
            int animation_type, int animation_progress, int device_rotate) {
        LogFilter.v(LOG_TAG, "renderPreviewWithAnimation");
        return mMorphoImageStitcher.renderPreviewWithAnimation(input_img, image_id,
                Panorama360Property.DiplayType, rotation, animation_type, animation_progress,
                device_rotate);
    }

    public int renderPreview(byte[] input_img, int image_id, int rotation, int device_rotation) {
        LogFilter.v(LOG_TAG, "renderPreview");
        return mMorphoImageStitcher.renderPreview(input_img, image_id,
                Panorama360Property.DiplayType, rotation, device_rotation);
    }

    public int getShootingNum() {
        return mShootingNum;
    }

    /**
     * Sets the angle matrices before attaching, since the stitcher places the frame using them.
     * Only positive image ids count as shots. The attach duration is recorded in milliseconds, and
     * the stitcher's shootable flag is returned.
     */
    public int attach(Panorama360View.RenderInfo info, Panorama360View.ResultInfo result, int[] attachStatus,
            int[] isShootable) {
        LogFilter.v(LOG_TAG, "attach");
        int image_id[] = new int[1];
        setAngleMatrix(info);

        long s_time = System.currentTimeMillis();
        mMorphoImageStitcher.attach(info.image, info.use_image, image_id, attachStatus);
        result.mImageID = image_id[0];
        result.mAttachTime = System.currentTimeMillis() - s_time;

        if (result.mImageID > 0) {
            mShootingNum++;
            LogFilter.d(LOG_TAG, "pvRenderPreview mShootingNum " + mShootingNum);
        }

        return mMorphoImageStitcher.getIsShootable(isShootable);
    }

    public void resetGL() {
        mMorphoImageStitcher.resetGL(0);
    }

    public void setDrawBgBlankMode(int mode) {
        mMorphoImageStitcher.setDrawBgBlankMode(mode);
    }

    private TwGLProgressWheel mProgressWheel;

    private TwGLProgressingPopup mProgressPopup;

    public void setCircleProgressBar(TwGLProgressWheel progressWheel) {
        mProgressWheel = progressWheel;
    }

    /**
     * The popup is created once and cached in the menu map under key 3050; if none exists and the
     * activity is null, this returns null.
     */
    private TwGLProgressingPopup getInstanceProgressingPopup() {
        LogFilter.v(LOG_TAG, "pc getInstanceProgressingPopup");
        TwGLProgressingPopup progressPopup = (TwGLProgressingPopup) mMenuResourceDepot.mMenus
                .get(3050);
        if (progressPopup == null) {
            if (mActivityContext == null) {
                LogFilter.w(LOG_TAG, "mActivityContext is NULL!");
            } else {
                progressPopup = new TwGLProgressingPopup(mActivityContext,
                        3050,
                        mActivityContext.getMenuRoot(), mMenuResourceDepot,
                        mActivityContext.getString(R.string.processing_msg));

                progressPopup.setPostCaptureProgressMax(100);
                progressPopup.setPostCaptureProgress(1);
                mMenuResourceDepot.mMenus.put(3050,
                        progressPopup);
            }
        }

        return progressPopup;
    }

    /**
     * Restores the progress display, for example after returning to the screen, but only while the
     * finish task is running; it uses the wheel when one is set and the popup otherwise.
     */
    public void progressPopupRefresh() {
        LogFilter.v(LOG_TAG, "pc progressPopupRefresh");
        if (mFinishShootingAsync != null
                && mFinishShootingAsync.getStatus() == AsyncTask.Status.RUNNING) {
            if (mProgressWheel != null) {
                mProgressWheel.setVisibility(View.VISIBLE);
                mProgressWheel.setProgress(mFinishShootingAsync.getProgress());
            } else {
                mProgressPopup = getInstanceProgressingPopup();
                mProgressPopup.setPostCaptureProgressMax(1000);
                mProgressPopup.setPostCaptureProgress(mFinishShootingAsync.getProgress());
                mProgressPopup.showPostCaptureLayout();
            }
        }
    }

    public void progressInit() {
        LogFilter.v(LOG_TAG, "progressInit");
        if (mProgressWheel != null) {
            mProgressWheel.setVisibility(View.VISIBLE);
            mProgressWheel.setProgress(0);
        } else {
            mProgressPopup = getInstanceProgressingPopup();
            mProgressPopup.setPostCaptureProgressMax(1000);
            mProgressPopup.setPostCaptureProgress(0);
            mProgressPopup.showPostCaptureLayout();
        }
    }

    /**
     * Progress runs from 0 to 1000; the wheel takes degrees, so 500 becomes 500 * 360 / 1000 =
     * 180.
     */
    public void progressUpdate(int progress) {
        LogFilter.v(LOG_TAG, "pc progressUpdate : " + progress);
        if (mProgressWheel != null) {
            mProgressWheel.setProgress(progress * 360 / 1000);
        } else if (mProgressPopup != null) {
            mProgressPopup.setPostCaptureProgress(progress);
            mProgressPopup.showPostCaptureLayout();
        }
    }

    public void progressFinish() {
        LogFilter.v(LOG_TAG, "progressFinish");
        if (mProgressWheel != null) {
            mProgressWheel.setVisibility(View.INVISIBLE);
        } else if (mProgressPopup != null) {
            mProgressPopup.reset();
        }
    }

    /**
     * True during the last calibration phase, from 2360 to 3000 ms of stillness in the initialized
     * state.
     */
    public boolean isCalibrationLastPhase() {
        return (mIsCalibrationEnabled == true && mPanoramaState == PANORAMA_STATE_INITIALIZED
                && mWaitTime >= CENTER_GUIDE_ANIMATION_PHASE4 && mWaitTime <= CENTER_GUIDE_ANIMATION_PHASE5);
    }

    public void undo() {
        LogFilter.d(LOG_TAG, "pc undo");
        mMorphoImageStitcher.undo();
        Panorama360DebugUtils.undo();
    }

    public void pause() {
        LogFilter.d(LOG_TAG, "pc pause");
        mPanoramaState = Panorama360Callback.PANORAMA_STATE_STOP;
        unregisterSensorManager();
    }

    /**
     * Performs a full teardown: it stops shooting with sensors unregistered and disables
     * rendering. It then queues the stitcher release itself, so the stitcher is already null when
     * pcRelease runs.
     */
    public void stop() {
        LogFilter.d(LOG_TAG, "pc stop");
        pcStopShooting(true, false, false);
        mPanorama360View.pvSetRenderEnable(false);
        if (mMorphoImageStitcher != null) {
            mActivityContext.setGLQueueEvent(new ReleaseMemory(mMorphoImageStitcher));
            mMorphoImageStitcher = null;
        }
        pcRelease();
    }

    private FinishShootingAsync mFinishShootingAsync = null;

    /**
     * Releases the stitcher when run from the GL event queue: resetGL(1) comes before finish.
     */
    private static class ReleaseMemory implements Runnable {
        private MorphoImageStitcher mImageStitcher;

        public ReleaseMemory(MorphoImageStitcher stitcher) {
            mImageStitcher = stitcher;
        }

        @Override
        public void run() {
            LogFilter.d(LOG_TAG, "ReleaseMemory run()");
            if (mImageStitcher != null) {
                LogFilter.d(LOG_TAG, "resetGL(1)");
                mImageStitcher.resetGL(1);
                mImageStitcher.finish();
            }
        }
    }

    public void stopFinishShootingAsync() {
        LogFilter.d(LOG_TAG, "pc stopFinishShootingAsync");
        if (mFinishShootingAsync != null
                && mFinishShootingAsync.getStatus() == AsyncTask.Status.RUNNING) {
            mFinishShootingAsync.cancel(true);
        }
    }

    /**
     * Only one finish task runs at a time; a request made while one is running is ignored. The
     * finish type is 1 to restart and 2 to cancel.
     */
    private void executeFinishShootingAsync(int finishtype, boolean saveimage) {
        LogFilter.d(LOG_TAG, "pc executeFinishShootingAsync : " + finishtype);
        if (mFinishShootingAsync == null
                || mFinishShootingAsync.getStatus() != AsyncTask.Status.RUNNING) {
            mFinishShootingAsync = new FinishShootingAsync(this, finishtype, saveimage);
            mFinishShootingAsync.execute();
        }
    }

    public boolean isInRunningFinishShootingAsync() {
        return mFinishShootingAsync != null
                && mFinishShootingAsync.getStatus() == AsyncTask.Status.RUNNING;
    }

    public void resumeFinishShooting() {
        LogFilter.d(LOG_TAG, "pc resumeFinishShooting");

        mPanorama360View.pvFinishShooting();
        mHandler.sendEmptyMessage(257);
        progressInit();
    }

    /**
     * Stops accepting frames and render results before stitching the output. It stamps the finish
     * time used in EXIF dates, sends 257 and resets progress to zero.
     */
    public void preFinishShooting() {
        LogFilter.d(LOG_TAG, "pc preFinishShooting");
        mHandler.removeMessages(0);
        mFinishFlg = true;

        mPanorama360View.pvFinishShooting();
        mPanoramaState = PANORAMA_STATE_STOP;

        mDateTaken[1] = System.currentTimeMillis();

        mHandler.sendEmptyMessage(257);
        progressInit();
        if (Panorama360DebugUtils.isInSensorDebugging()) {
            Panorama360DebugUtils.startSaveShootingSDThread(mDateTaken[0],
                    mSensorFusion.getStockData());
        }
    }

    /**
     * Restores the shooting setup after the finish task. Both types restart the stitcher, but type
     * 2 then forces the stop state. The preview callback is attached again, and 265 is sent last.
     */
    public void postFinishShooting(int finishtype) {
        LogFilter.d(LOG_TAG, "postFinishShooting : " + finishtype + ", " + mProgressPopup);
        progressFinish();

        switch (finishtype) {
            case 1:
                Log.d(LOG_TAG, "pc onPostExecute FT_RESTART");
                pcStartShooting();
                break;
            case 2:
                Log.d(LOG_TAG, "pc onPostExecute FT_CANCEL");
                pcStartShooting();
                mPanoramaState = PANORAMA_STATE_STOP;
                break;
            default:
                break;
        }
        mPanorama360View.pvSetDrawBgBlankMode(1);
        mActivityContext.getEngine().enablePreviewCallbackManagerPanorama360();
        mActivityContext.getEngine().setPreviewCallback(this);

        mHandler.sendEmptyMessage(265);
    }

    /**
     * In image debugging, registered images are saved to the debug paths first, because releasing
     * them discards them.
     */
    public void releaseRegisteredImages() {
        LogFilter.d(LOG_TAG, "pc releaseRegisteredImages");
        if (Panorama360DebugUtils.isInImageDebugging()) {
            String dir = Panorama360DebugUtils.createDebugImageDirectory(mDateTaken[0]);
            Object[] save_path_list = Panorama360DebugUtils.getSaveImagePathList();

            mMorphoImageStitcher.saveRegisteredImage(false, save_path_list);

            LogFilter.v(LOG_TAG, "pc FinishShootingAsync saveRegisteredImage : " + dir);
        }

        mMorphoImageStitcher.releaseRegisteredImage();
    }

    public int stitcherEnd() {
        LogFilter.d(LOG_TAG, "pc stitcherEnd");
        return mMorphoImageStitcher.end();
    }

    public int stitcherGetBound(Rect rect) {
        return mMorphoImageStitcher.getBoundingRect(rect);
    }

    /**
     * The progress array is written by the stitcher while the output is created, and
     * mAllGuideTaken tells it whether every guide was covered.
     */
    public int stitcherCreateOutputImage(Rect rect, Object listener, int[] progress) {
        LogFilter.d(LOG_TAG, "pc stitcherCreateOutputImage");
        return mMorphoImageStitcher.createOutputImage(rect, listener, progress,
                Panorama360Property.OutputType, mAllGuideTaken);
    }

    public String getSavePath() {
        mActivityContext.getEngine().checkSaveDirectory();
        return ImageSavingUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage());
    }

    /**
     * The name comes from the capture start time, so restarts within one session produce different
     * names only when mDateTaken[0] has changed.
     */
    public String getSaveFileName() {
        String name = ImageSavingUtils.createName(mDateTaken[0]) + ".jpg";
        return name;
    }

    /**
     * Fills EXIF with the engine's unique ID, aperture, focal length, the output rectangle size,
     * the given date for all three date tags, color space 1 and the location.
     */
    public MorphoImageStitcher.ExifData createExifData(long date, Rect rect, Location location) {
        LogFilter.v(LOG_TAG,
                "pc createExifData : " + date + ", " + rect.width() + "x" + rect.height());
        MorphoImageStitcher.ExifData exifData = new MorphoImageStitcher.ExifData(
                mActivityContext.getEngine().getUniqueID());

        exifData.setMaxApertureValue(mActivityContext.getEngine().getMaxaperture());
        exifData.setFocalLength(mActivityContext.getEngine().getFocalLength());
        exifData.setImageSize(rect);
        exifData.Maker = "SAMSUNG";
        exifData.Model = Build.MODEL;
        exifData.Software = Build.BOOTLOADER;
        exifData.ExifVersion = new byte[]{
                '0', '2', '2', '0'
        };
        exifData.setDateTime(date);
        exifData.setDateTimeOriginal(date);
        exifData.setDateTimeDigitized(date);
        exifData.ColorSpace = 1;
        exifData.setLocation(location);

        return exifData;
    }

    /**
     * Writes the JPEG to the storage directory with first and last capture dates and EXIF from the
     * finish time. On success it registers the file with the media provider, using the width and
     * height of the rectangle, broadcasts it and refreshes the thumbnail; otherwise it only logs
     * the stitcher's error code, which it returns.
     */
    public int saveOutputImage(Rect rect, int orientation) {
        LogFilter.v(LOG_TAG,
                "pc saveOutputImage : " + orientation + ", " + rect.width() + "x" + rect.height());
        String directory = getSavePath();
        String filename = getSaveFileName();
        int[] output_size = new int[1];

        Log.d(LOG_TAG, "pc saveOutputImage");
        String first_date = MediaProviderUtils.createDateStringForAppSeg(mDateTaken[0]);
        String last_date = MediaProviderUtils.createDateStringForAppSeg(mDateTaken[1]);

        String path = directory + File.separator + filename;
        long cityId = 0;
        int weatherId = 0;
        Location location = mActivityContext.getEngine().getGpsLocation();
        MorphoImageStitcher.ExifData exifData = createExifData(mDateTaken[1], rect, location);
        int ret = mMorphoImageStitcher.saveCreatedOutputImage(path, orientation, output_size,
                first_date, last_date, true, exifData);

        if (ret != 0) {
            LogFilter.e(LOG_TAG, "mMorphoImageStitcher.saveOutputJpeg error ret:" + ret);
        } else {
            Uri uri = MediaProviderUtils.addImageExternal(mActivityContext.getContentResolver(),
                    path, "image/jpeg", 0, mDateTaken[0], location, rect.right - rect.left,
                    rect.bottom - rect.top, cityId, weatherId);

            if (uri != null) {
                mActivityContext.setLastContentUri(uri);
                Bundle extras = ContextProviderUtils.getTakePhotoSet(mActivityContext
                        .getPackageName(), orientation, mCameraWidth, mCameraHeight, uri,
                        mActivityContext.getCameraSettings().getShootingModeType(),
                        37, 0);
                Util.broadcastNewPicture(mActivityContext, uri, extras);
            }

            mActivityContext.updateThumbnailButton();
            mActivityContext.showThumbnailButton();
        }

        return ret;
    }

    /**
     * With sensor_init, both this class and sensor fusion are registered, and each flag keeps the
     * second registration's result. Every counter, flag and the wait time are reset so calibration
     * starts from scratch.
     */
    public void pcPrepareShooting(boolean sensor_init) {
        LogFilter.d(LOG_TAG, "pc pcPrepareShooting sensor_init: " + sensor_init);
        if (sensor_init == true) {
            if (mGyroscope != null) {
                registered_gyroscope = mSensorManager.registerListener(this, mGyroscope,
                        SensorManager.SENSOR_DELAY_FASTEST);
                registered_gyroscope = mSensorManager.registerListener(mSensorFusion, mGyroscope,
                        SensorManager.SENSOR_DELAY_FASTEST);
            }
            if (mAccelerometer != null) {
                registered_accelerometer = mSensorManager.registerListener(this, mAccelerometer,
                        SensorManager.SENSOR_DELAY_FASTEST);
                registered_accelerometer = mSensorManager.registerListener(mSensorFusion,
                        mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }

        mPanoramaPreviewCount = 0;
        mPanoramaProcessCount = 0;
        mWaitTime = 0;
        moveToShooting = false;
        mFinishFlg = false;
        mIsCalibrationEnabled = false;
        doImageClassify = true;
        mUseImage[0] = 0;
        mHandler.sendEmptyMessage(261);
    }

    public boolean isEnoughSpace() {
        return mIsEnoughSpace;
    }

    private boolean mIsEnoughSpace = true;

    private int mCurrentSaveStorage = -1;

    /**
     * Storage is rechecked only when the storage setting changes; -1 as the starting value makes
     * the first call always check.
     */
    public void checkAvailableStorage() {
        int storage = mActivityContext.getCameraSettings().getStorage();
        LogFilter.d(LOG_TAG, "pc checkAvailableStorage : " + storage);
        if (mCurrentSaveStorage != storage) {
            // 20 MB
            if (mActivityContext.getAvailableStorage() < 20971520L) {
                LogFilter.w(LOG_TAG,
                        "Available storage size is not enough. -> " + mActivityContext.getAvailableStorage());
                mIsEnoughSpace = false;
            } else {
                mIsEnoughSpace = true;
            }
            mCurrentSaveStorage = storage;
        }
    }

    public void restartInactivityTimer() {
        LogFilter.v(LOG_TAG, "pc restartInactivityTimer");
        if (mActivityContext != null) {
            mActivityContext.restartInactivityTimer();
        }
    }

    /**
     * Detaches the preview callback so onPreviewFrame stops receiving frames until startRender or
     * a restart attaches it again.
     */
    public void releasePreview() {
        LogFilter.v(LOG_TAG, "pc releasePreview");
        if (mActivityContext != null) {
            mActivityContext.getEngine().disablePreviewCallbackManager();
            mActivityContext.getEngine().setPreviewCallback(null);
        }
    }

    /**
     * Clears sensor fusion's stored samples and zeros the four sensor indexes used by debug
     * logging.
     */
    public void clearStockData() {
        LogFilter.v(LOG_TAG, "pc clearStockData");
        mSensorFusion.clearStockData();
        for (int i = 0; i < mCurSensorIndex.length; i++) {
            mCurSensorIndex[i] = 0;
        }
    }
}
