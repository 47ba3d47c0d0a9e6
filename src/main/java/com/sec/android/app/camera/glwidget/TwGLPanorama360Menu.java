/*
 * Runs a panorama capture mode on a GL-drawn camera screen. The outer menu owns the overlay
 * widgets and handles lifecycle and key events. The inner Panorama360Callback takes preview frames
 * and gyroscope/accelerometer events and moves through uninitialized, initialized, process and
 * stop states, feeding frames and sensor matrices to an image stitcher. Panorama360View
 * double-buffers each frame; on the draw path it attaches the frame to the stitcher, renders it
 * and posts the result to a handler that updates help texts and can end the shot. Ending runs an
 * AsyncTask that finishes stitching, saves a JPEG with EXIF and a media-store row, shows progress
 * and restarts shooting; stitcher and callback are created and released together.
 */
package com.sec.android.app.camera.glwidget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.CommonEngine;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.panorama360.LogFilter;
import com.sec.android.app.camera.panorama360.SensorFusion;
import com.sec.android.app.camera.panorama360.core.MorphoImageStitcher;
import com.sec.android.app.camera.panorama360.core.MorphoSensorFusion;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.seccamera.SecCamera;
import com.sec.vips.indooroutdoor.communicator.IndoorOutdoorJniBinder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the overlay widgets and lifecycle hooks; the frame pipeline lives in the inner
 * Panorama360Callback reached through mPanorama360Callback, which is null between a release and
 * the next onShow, so most entry points test it before use.
 */
public class TwGLPanorama360Menu extends MenuBase {
    protected static final String LOG_TAG = "TwGLPanorama360Menu";

    /**
     * Only OUTPUT_TYPE_BOUNDING is assigned in this class (by the FinishShootingAsync
     * constructor); the output-type check in doInBackground pairs it with mAllGuideTaken to choose
     * the last argument passed to createOutputImage.
     */
    public static final int OUTPUT_TYPE_BOUNDING = 0;
    public static final int OUTPUT_TYPE_CLIPPING = 1;

    private static final String AppVersion = "360Panorama AppVer.1.0.0 2013/08/27";

    private static final float MORPHO_HELP_TEXT_ALIGN_SIZE = 45.0f;
    private static final float MORPHO_HELP_TEXT_PLACE_TARGET_SIZE = 45.0f;
    private static final float MORPHO_WARNING_TEXT_ALIGN_SIZE = 45.0f;

    /**
     * The Done button sits at the side menu's shutter position: screen width minus side menu width
     * gives the side menu's left edge, and the shutter offset is added to that.
     */
    private static final int STOP_BUTTON_POS_X = (int)TwGLContext.getDimension(R.dimen.screen_width)
            - (int)TwGLContext.getDimension(R.dimen.sidemenu_width)
            + (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int STOP_BUTTON_POS_Y = (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    /**
     * The stop icon is placed relative to the button, so moving the button moves the icon with it.
     */
    private static final int STOP_BUTTON_ICON_POS_X = STOP_BUTTON_POS_X
            + (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_x);
    private static final int STOP_BUTTON_ICON_POS_Y = STOP_BUTTON_POS_Y
            + (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_y);

    private static final float MORPHO_HELP_TEXT_ALIGN_WIDTH = TwGLContext.getDimension(R.dimen.p360_help_text_align_width);
    private static final float MORPHO_HELP_TEXT_ALIGN_HEIGHT = TwGLContext.getDimension(R.dimen.p360_help_text_align_height);
    /**
     * Centres the text box horizontally: x = (screen width - box width) / 2, so a 1080-wide screen
     * and a 600-wide box give x = 240. The other *_POS_X constants below follow the same formula.
     */
    private static final float MORPHO_HELP_TEXT_ALIGN_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - MORPHO_HELP_TEXT_ALIGN_WIDTH) / 2.0f;
    private static final float MORPHO_HELP_TEXT_ALIGN_POS_Y = TwGLContext.getDimension(R.dimen.p360_help_text_align_pos_y_horizontal);
    private static final float MORPHO_HELP_TEXT_PLACE_TARGET_WIDTH = TwGLContext.getDimension(R.dimen.p360_help_text_place_target_width);
    private static final float MORPHO_HELP_TEXT_PLACE_TARGET_HEIGHT = TwGLContext.getDimension(R.dimen.p360_help_text_place_target_height);
    private static final float MORPHO_HELP_TEXT_PLACE_TARGET_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - MORPHO_HELP_TEXT_PLACE_TARGET_WIDTH) / 2.0f;
    private static final float MORPHO_HELP_TEXT_PLACE_TARGET_POS_Y = TwGLContext.getDimension(R.dimen.p360_help_text_place_target_pos_y_horizontal);
    private static final float MORPHO_WARNING_TEXT_ALIGN_WIDTH = TwGLContext.getDimension(R.dimen.p360_warning_text_align_width);
    private static final float MORPHO_WARNING_TEXT_ALIGN_HEIGHT = TwGLContext.getDimension(R.dimen.p360_warning_text_align_height);
    private static final float MORPHO_WARNING_TEXT_ALIGN_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - MORPHO_WARNING_TEXT_ALIGN_WIDTH) / 2.0f;
    private static final float MORPHO_WARNING_TEXT_ALIGN_POS_Y = TwGLContext.getDimension(R.dimen.p360_warning_text_align_pos_y_horizontal);
    private static final float MORPHO_ROTATE_GUIDE_WIDTH = TwGLContext.getDimension(R.dimen.p360_rotate_guide_width);
    private static final float MORPHO_ROTATE_GUIDE_HEIGHT = TwGLContext.getDimension(R.dimen.p360_rotate_guide_height);
    private static final float MORPHO_ROTATE_GUIDE_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - MORPHO_ROTATE_GUIDE_WIDTH) / 2.0f;
    private static final float MORPHO_ROTATE_GUIDE_POS_Y = TwGLContext.getDimension(R.dimen.p360_rotate_guide_pos_y_horizontal);

    /**
     * Non-null only while a live stitcher exists; createStitcherIfReleased tests it, and each
     * release path queues ReleaseMemory with it before nulling it.
     */
    private MorphoImageStitcher imageStitcher = null;
    private Panorama360Callback mPanorama360Callback = null;
    private Camera contextActivity;
    private OnPanorama360CaptureCancelListener mListener;
    /**
     * Set by onPause, by onShow after a hide and by the view's onReset; the next onPreviewFrame
     * consumes it by doing a synchronous restart without saving. While it is true, onSensorChanged
     * skips autofocus and the end-of-calibration call.
     */
    private boolean mNeedToRestart = false;
    /**
     * Set once by onHide. While true, onPreviewFrame drops every frame and pvRenderPreview reports
     * the scene as not shootable; onShow clears it and asks for a restart.
     */
    private boolean mStopUpdate = false;
    /**
     * Set when the handler sees attach status 2 or 12 and reset by mnSensorCalculationCompleted;
     * doInBackground uses it to decide whether a full output image is created.
     */
    private boolean mAllGuideTaken = false;
    /**
     * True from FinishShootingAsync.onPreExecute until the end of onPostExecute. It blocks back
     * handling, hide and show work, and makes onDraw rebuild the progress popup after a GL reset.
     */
    private boolean mInFinishShootingAsync = false;
    private String mSceneStr;
    /**
     * Guide type given to the stitcher when shooting starts: 5 for the outdoor scene and 4 for the
     * indoor one; also written to the debug settings file.
     */
    private int mGuideType;
    /**
     * Held by the synchronous restart in pcRestartShooting and by onDraw's blank-background
     * branch, so a blank frame is never drawn while the stitcher is between end and start.
     */
    private Object mEmptyPreviewSyncObj = new Object();
    /**
     * Written by ImageClassifyThread and read when shooting begins. Exactly 0.0 selects the
     * outdoor scene; any other value, including this initial 1.0 when no classification has
     * finished, selects indoor.
     */
    private double mImageClassifyResult = 1.0;
    /**
     * Storage id cached at onShow; the handler repeats the free-space check only when the current
     * storage differs from it.
     */
    private int mSaveStorage;
    /**
     * Counts frames the stitcher attached with a positive image id since the last calibration;
     * onPreExecute turns it into the progress estimate of 1300 ms per frame plus 1000 ms.
     */
    private int mShootingNum = 0;
    /**
     * False when free space is below REQUIRED_STORAGE_SIZE; while false the handler shows the
     * storage dialog instead of the help text and holds the calibration timer at zero.
     */
    private boolean mIsEnoughSpace = true;
    /**
     * Set from outside through setGuideDialogVisibility; while true the handler keeps resetting
     * mWaitTime so calibration cannot finish behind the dialog.
     */
    private boolean mGuideDialogVisibility = false;
    /**
     * Set in onShow; onDraw keeps forcing auto focus for 30000 ms after it.
     */
    private long mStartingPanorama360Time;

    private TwGLViewGroup mCaptureStopButtonGroup;
    private TwGLButton mCaptureStopButton;
    private TwGLImage mCaptureStopButtonImage;

    private TwGLText mHelpText;
    private TwGLText mHelpTextPlaceTarget;
    private TwGLText mWarningText;
    private TwGLImage mRotateGuideClockwise;
    private TwGLImage mRotateGuideCounterClockwise;
    protected TwGLViewGroup mPanorama360ViewRoot;
    private TwGLView mBaseIndicatorView;
    private TwGLViewGroup mRootView;

    /**
     * Receives one ResultInfo per pvRenderPreview call, from inside the draw path; the callback's
     * implementation forwards it to mHandler so UI work leaves the draw path.
     */
    public interface Panorama360ViewEventListener {
        void onRenderPreview(ResultInfo result_info);
    }

    /**
     * Built fresh on each pvRenderPreview call. mImageID stays -1 when no new frame was attached
     * on that draw, and the timing fields are millisecond differences read only by logging and
     * debugging.
     */
    public class ResultInfo {
        public byte[] image;
        public long mCount;
        public float[] mGyroCorrectionValue;
        public long mFrameInterval;
        public long mRQRenderToOnDrawFrame;
        public long mSetRenderInfoTime;
        public long mODFToOPF;
        public long mRenderTime;
        public long mAttachTime;
        public int mIsStootable = 0;
        public int mAttachStatus = 0;
        public int mImageID = -1;
        public int mStopThres;
        public int mPreviewID;
        public String save_path;
    }

    /**
     * Of these three methods, the code here calls only onPanorama360CaptureCancelled, from
     * LeavePanorama360 and pcOnBackProc.
     */
    public interface OnPanorama360CaptureCancelListener {
        public void onPanorama360CaptureCancelled();
        public void onAutoFocusCompleted();
        public void onStartingPreviewCompleted();
    }

    /**
     * Builds the Done button group, the three texts and two rotate guides, adds a full-screen root
     * group to the GL root view, then creates the stitcher and callback. contextActivity must be
     * assigned before createStitcherIfReleased runs, because the callback is built from it.
     */
    public TwGLPanorama360Menu(Camera activity, int id, TwGLViewGroup viewroot,
            MenuResourceDepot depot) {
        super(activity, id, viewroot, depot, 6, false);

        setCaptureEnabled(true);
        setTouchHandled(false);

        Log.d(LOG_TAG, "mn TwGLPanorama360Menu");

        // Set Views
        if ( mActivityContext == null ) {
            Log.w(LOG_TAG, "mActivityContext is NULL!" );
        }

        mCaptureStopButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(),
                STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y,
                R.drawable.camera_btn_camera_bg,
                R.drawable.camera_btn_camera_bg_press, 0, 0);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle((String)mActivityContext.getResources().getString(R.string.done));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setFocusable(true);
        mCaptureStopButtonImage = new TwGLImage(mActivityContext.getGLContext(),
                STOP_BUTTON_ICON_POS_X, STOP_BUTTON_ICON_POS_Y,
                R.drawable.sounddshot_camera_btn_icon_stop);
        mCaptureStopButtonImage.setRotatable(false);
        mCaptureStopButtonImage.setRotateAnimation(false);
        mCaptureStopButtonImage.setBypassTouch(true);

        mCaptureStopButtonGroup.addView(mCaptureStopButton);
        mCaptureStopButtonGroup.addView(mCaptureStopButtonImage);

        mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);

        // Hides the button, then ends the shot in the background; pcRestartShooting keeps the save
        // flag only if the state is PROCESS, so a tap outside shooting restarts without saving.
        mCaptureStopButton.setOnClickListener(new TwGLView.OnClickListener() {
            @Override
            public boolean onClick(TwGLView view) {
                mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
                mPanorama360Callback.pcRestartShooting(true, true);
                return false;
            }
        });

        // All later widgets take their GL context and strings from this typed reference rather
        // than from mActivityContext.
        contextActivity = (Camera)activity;

        mHelpText = new TwGLText(contextActivity.getGLContext(),
                MORPHO_HELP_TEXT_ALIGN_POS_X, MORPHO_HELP_TEXT_ALIGN_POS_Y,
                MORPHO_HELP_TEXT_ALIGN_WIDTH, MORPHO_HELP_TEXT_ALIGN_HEIGHT,
                contextActivity.getString(R.string.MORPHO_SHOOTING_WAIT_MSG),
                MORPHO_HELP_TEXT_ALIGN_SIZE);
        mHelpText.setRotatable(true);
        mHelpText.setAlign(2, 2);
        // Index 1, 2 and 3 give the text's top-left for rotated layouts. For index 1, x is
        // measured in from the right edge by the vertical offset and y centres the box's width
        // along the screen height. Index 2 mirrors the horizontal layout from the bottom-right,
        // and index 3 measures from the left edge. The other texts and the rotate guides repeat
        // this pattern.
        mHelpText.setLeftTop(1,
                (int)TwGLContext.getDimension(R.dimen.screen_width) - (int)TwGLContext.getDimension(R.dimen.p360_help_text_align_pos_y_vertical),
                ((int)TwGLContext.getDimension(R.dimen.screen_height) - MORPHO_HELP_TEXT_ALIGN_WIDTH)/2);
        mHelpText.setLeftTop(2,
                TwGLContext.getDimension(R.dimen.screen_width) - ((TwGLContext.getDimension(R.dimen.screen_width)) - MORPHO_HELP_TEXT_ALIGN_WIDTH)/2,
                TwGLContext.getDimension(R.dimen.screen_height) - MORPHO_HELP_TEXT_ALIGN_POS_Y);
        mHelpText.setLeftTop(3,
                TwGLContext.getDimension(R.dimen.p360_help_text_align_pos_y_vertical),
                TwGLContext.getDimension(R.dimen.screen_height) - ((TwGLContext.getDimension(R.dimen.screen_height)) - MORPHO_HELP_TEXT_ALIGN_WIDTH)/2);
        mHelpText.setVisibility(View.INVISIBLE);

        mHelpTextPlaceTarget = new TwGLText(contextActivity.getGLContext(),
                MORPHO_HELP_TEXT_PLACE_TARGET_POS_X, MORPHO_HELP_TEXT_PLACE_TARGET_POS_Y,
                MORPHO_HELP_TEXT_PLACE_TARGET_WIDTH, MORPHO_HELP_TEXT_PLACE_TARGET_HEIGHT,
                contextActivity.getString(R.string.MORPHO_SHOOTING_PLACE_TO_TARGET),
                MORPHO_HELP_TEXT_PLACE_TARGET_SIZE);
        mHelpTextPlaceTarget.setRotatable(true);
        mHelpTextPlaceTarget.setAlign(2, 2);
        mHelpTextPlaceTarget.setLeftTop(1,
                (int)TwGLContext.getDimension(R.dimen.screen_width) - (int)TwGLContext.getDimension(R.dimen.p360_help_text_place_target_pos_y_vertical),
                ((int)TwGLContext.getDimension(R.dimen.screen_height) - MORPHO_HELP_TEXT_PLACE_TARGET_WIDTH)/2);
        mHelpTextPlaceTarget.setLeftTop(2,
                TwGLContext.getDimension(R.dimen.screen_width) - ((TwGLContext.getDimension(R.dimen.screen_width)) - MORPHO_HELP_TEXT_PLACE_TARGET_WIDTH)/2,
                TwGLContext.getDimension(R.dimen.screen_height) - MORPHO_HELP_TEXT_PLACE_TARGET_POS_Y);
        mHelpTextPlaceTarget.setLeftTop(3,
                TwGLContext.getDimension(R.dimen.p360_help_text_place_target_pos_y_vertical),
                TwGLContext.getDimension(R.dimen.screen_height) - ((TwGLContext.getDimension(R.dimen.screen_height)) - MORPHO_HELP_TEXT_PLACE_TARGET_WIDTH)/2);
        // The place-target prompt starts visible and the other two texts start hidden;
        // pcPrepareShooting restores this same arrangement before each shot.
        mHelpTextPlaceTarget.setVisibility(View.VISIBLE);

        // Starts with empty text; pcMoveToNextStateByAttachStatus fills it with the too-fast
        // message when status 6 arrives during shooting.
        mWarningText = new TwGLText(contextActivity.getGLContext(),
                MORPHO_WARNING_TEXT_ALIGN_POS_X, MORPHO_WARNING_TEXT_ALIGN_POS_Y,
                MORPHO_WARNING_TEXT_ALIGN_WIDTH, MORPHO_WARNING_TEXT_ALIGN_HEIGHT,
                "",
                MORPHO_WARNING_TEXT_ALIGN_SIZE);
        mWarningText.setRotatable(true);
        mWarningText.setAlign(2, 2);
        mWarningText.setLeftTop(1,
                (int)TwGLContext.getDimension(R.dimen.screen_width) - (int)TwGLContext.getDimension(R.dimen.p360_warning_text_align_pos_y_vertical),
                ((int)TwGLContext.getDimension(R.dimen.screen_height) - MORPHO_WARNING_TEXT_ALIGN_WIDTH)/2);
        mWarningText.setLeftTop(2,
                TwGLContext.getDimension(R.dimen.screen_width) - ((TwGLContext.getDimension(R.dimen.screen_width)) - MORPHO_WARNING_TEXT_ALIGN_WIDTH)/2,
                TwGLContext.getDimension(R.dimen.screen_height) - MORPHO_WARNING_TEXT_ALIGN_POS_Y);
        mWarningText.setLeftTop(3,
                TwGLContext.getDimension(R.dimen.p360_warning_text_align_pos_y_vertical),
                TwGLContext.getDimension(R.dimen.screen_height) - ((TwGLContext.getDimension(R.dimen.screen_height)) - MORPHO_WARNING_TEXT_ALIGN_WIDTH)/2);
        mWarningText.setVisibility(View.INVISIBLE);

        // Both guides start hidden; pcClearWarning hides whichever one is visible, and onHide
        // hides both.
        mRotateGuideClockwise        = createRotateGuideImage(R.drawable.morpho_photo_ic_rotate_left);
        mRotateGuideCounterClockwise = createRotateGuideImage(R.drawable.morpho_photo_ic_rotate_right);

        // Read through the application resources rather than TwGLContext; the root group spans the
        // full screen with these sizes.
        int SCREEN_WIDTH  = (int) (contextActivity.getApplicationContext().getResources().getDimension(R.dimen.screen_width));
        int SCREEN_HEIGHT = (int) (contextActivity.getApplicationContext().getResources().getDimension(R.dimen.screen_height));

        // Top-level view group
        mPanorama360ViewRoot = new TwGLViewGroup(contextActivity.getGLContext(), 0f, 0f, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Index 0 puts the panorama group behind any views already in the GL root, so other camera
        // UI draws over it.
        contextActivity.getGLContext().getRootView().addView(0, mPanorama360ViewRoot);

        // The stitcher and its callback are built here, rebuilt in onShow after a release, and
        // released in onStop, LeavePanorama360 or pcOnBackProc.
        createStitcherIfReleased();

        showVersion();

        // The overlays are appended after the preview view, which createStitcherIfReleased
        // inserted at index 0, so they draw on top of the panorama.
        mPanorama360ViewRoot.addView(mRotateGuideClockwise);
        mPanorama360ViewRoot.addView(mRotateGuideCounterClockwise);
        mPanorama360ViewRoot.addView(mCaptureStopButtonGroup);
        mPanorama360ViewRoot.addView(mHelpText);
        mPanorama360ViewRoot.addView(mHelpTextPlaceTarget);
        mPanorama360ViewRoot.addView(mWarningText);

        //set base indicator
        mBaseIndicatorView = activity.getBaseIndicatorRoot().findViewByTag(49);
        mRootView = mPanorama360ViewRoot;
    }

    /**
     * Logs the fixed app string, the stitcher's version (only when the callback holds a stitcher)
     * and the sensor fusion version, using placeholder text when either is missing.
     */
    private void showVersion() {
        String engVersion  = "engVersion is null";
        if (mPanorama360Callback != null && mPanorama360Callback.mMorphoImageStitcher != null) {
            engVersion  = MorphoImageStitcher.getVersion();
        }

        String sfusionVersion = "sfusionVersion is null";
        if (mPanorama360Callback != null && mPanorama360Callback.mSensorFusion != null) {
            sfusionVersion = mPanorama360Callback.mSensorFusion.getVersion();
        }
        Log.d(LOG_TAG, AppVersion);
        Log.d(LOG_TAG, engVersion);
        Log.d(LOG_TAG, sfusionVersion);
    }

    /**
     * Builds one hidden, rotatable guide image of the shared guide size, with the same three
     * rotated positions the help texts use.
     */
    private TwGLImage createRotateGuideImage(int rid) {
        Log.d(LOG_TAG, "mn createRotateGuideImage");

        TwGLImage guide_image = new TwGLImage(contextActivity.getGLContext(),
            MORPHO_ROTATE_GUIDE_POS_X, MORPHO_ROTATE_GUIDE_POS_Y, MORPHO_ROTATE_GUIDE_WIDTH,
            MORPHO_ROTATE_GUIDE_HEIGHT, true, rid);
            guide_image.setLeftTop(1,
                    (int)TwGLContext.getDimension(R.dimen.screen_width) - (int)TwGLContext.getDimension(R.dimen.p360_rotate_guide_pos_y_vertical),
                    ((int)TwGLContext.getDimension(R.dimen.screen_height) - MORPHO_ROTATE_GUIDE_WIDTH)/2);
            guide_image.setLeftTop(2,
                    TwGLContext.getDimension(R.dimen.screen_width) - ((TwGLContext.getDimension(R.dimen.screen_width)) - MORPHO_ROTATE_GUIDE_WIDTH)/2,
                    TwGLContext.getDimension(R.dimen.screen_height) - MORPHO_ROTATE_GUIDE_POS_Y);
            guide_image.setLeftTop(3,
                    TwGLContext.getDimension(R.dimen.p360_rotate_guide_pos_y_vertical),
                    TwGLContext.getDimension(R.dimen.screen_height) - ((TwGLContext.getDimension(R.dimen.screen_height)) - MORPHO_ROTATE_GUIDE_WIDTH)/2);
            guide_image.setRotatable(true);
            guide_image.setVisibility(View.INVISIBLE);
        return guide_image;
    }

    /**
     * Stores the listener that LeavePanorama360 and pcOnBackProc notify; both dereference it
     * without a null check, so it must be set before either runs.
     */
    public void mnSetOnPanorama360CaptureCancelledListener(OnPanorama360CaptureCancelListener listener) {
        mListener = listener;
    }

    @Override
    public void onBack() {
        Log.d(LOG_TAG, "mn onBack");
        showVersion();
        super.onBack();
        if (!mInFinishShootingAsync && mPanorama360Callback != null) {
            boolean fin = mPanorama360Callback.pcOnBackProc();
            if (fin) {
                if ( mActivityContext == null ) {
                    Log.w(LOG_TAG, "mActivityContext is NULL!" );
                } else {
                    mActivityContext.processBack();
                }
            }
        }
    }

    @Override
    public boolean onClick(TwGLView view) {
        Log.d(LOG_TAG, "mn onClick");
        return super.onClick(view);
    }

    @Override
    protected void onHide() {
        Log.d(LOG_TAG, "mn onHide");
        super.onHide();
        if (!mInFinishShootingAsync &&
                (mPanorama360Callback == null ||
                 mPanorama360Callback.mPanoramaState != Panorama360Callback.PANORAMA_STATE_PROCESS)) {
            mRotateGuideClockwise.setVisibility(View.INVISIBLE);
            mRotateGuideCounterClockwise.setVisibility(View.INVISIBLE);
            mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
            mHelpText.setVisibility(View.INVISIBLE);
            mHelpTextPlaceTarget.setVisibility(View.INVISIBLE);
            mWarningText.setVisibility(View.INVISIBLE);

            // The mStopUpdate guard makes this teardown run only once across repeated hides.
            if (mPanorama360Callback != null && !mStopUpdate) {
                mPanorama360Callback.mPanorama360View.pvSetDrawBgBlankMode(0x1 << 1);
                mPanorama360Callback.mPanorama360View.pvSetAnimationInfo(1, 0);
                mPanorama360Callback.mPanorama360View.pvSetAnimationEnable(false);
                mPanorama360Callback.pcResetShootingWaitProcess();
                mPanorama360Callback.mSensorManager.unregisterListener(mPanorama360Callback);
                mPanorama360Callback.mSensorManager.unregisterListener(mPanorama360Callback.mSensorFusion);
                mStopUpdate = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(LOG_TAG, "mn onKeyDown =" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK && mInFinishShootingAsync) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                mPanorama360Callback != null &&
                mPanorama360Callback.mPanoramaState == Panorama360Callback.PANORAMA_STATE_PROCESS) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(LOG_TAG, "mn onKeyUp = " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK && mInFinishShootingAsync) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                mPanorama360Callback != null &&
                mPanorama360Callback.mPanoramaState == Panorama360Callback.PANORAMA_STATE_PROCESS) {
            mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
            mPanorama360Callback.pcRestartShooting(true, true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "mn onPause");
        mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
        mPanorama360Callback.mPanoramaState = Panorama360Callback.PANORAMA_STATE_STOP;
        mPanorama360Callback.mSensorManager.unregisterListener(mPanorama360Callback);
        mPanorama360Callback.registered_accelerometer = false;
        mPanorama360Callback.registered_gyroscope = false;

        mNeedToRestart = true;

        // 5000 draws is a holding value; onStartingPreviewCompleted shortens it to 5 once preview
        // runs again, so resetGL(0) happens a few frames after resume.
        mPanorama360Callback.mPanorama360View.mResetCalled = true;
        mPanorama360Callback.mPanorama360View.mResetCount = 5000;
        contextActivity.getEngine().disablePreviewCallbackManager();
        contextActivity.getEngine().setPreviewCallback(null);

        super.onPause();
    }

    /**
     * Builds the stitcher and its callback when they are released (every release clears both
     * together). The callback's view goes hidden to the back of the root group.
     */
    private void createStitcherIfReleased() {
        if (imageStitcher == null) {
            imageStitcher = new MorphoImageStitcher();
            mPanorama360Callback = new Panorama360Callback(contextActivity, imageStitcher);
            mPanorama360Callback.mPanorama360View.setVisibility(View.INVISIBLE);
            mPanorama360ViewRoot.addView(0, mPanorama360Callback.mPanorama360View);
        }
    }

    @Override
    protected void onShow() {
        showVersion();
        mSaveStorage = contextActivity.getCameraSettings().getStorage();
        mIsEnoughSpace = checkAvailableStorage();
        Log.d(LOG_TAG, "mn onShow");
        super.onShow();
        mStartingPanorama360Time = System.currentTimeMillis();

        if (!mInFinishShootingAsync &&
                (mPanorama360Callback == null ||
                 mPanorama360Callback.mPanoramaState != Panorama360Callback.PANORAMA_STATE_PROCESS)) {
            createStitcherIfReleased();
            // Registers both sensors and resets counters and flags before the state checks below
            // read them.
            mPanorama360Callback.pcPrepareShooting(true);
            // Coming back from onHide: ask onPreviewFrame for a fresh restart and turn the
            // animation back on.
            if (mStopUpdate) {
                mNeedToRestart = true;
                if (mPanorama360Callback != null) {
                    mPanorama360Callback.mPanorama360View.mAnimationEnable = true;
                }
                mStopUpdate = false;
            }
            // First show after creation or release: run the stitcher setup now instead of waiting
            // for the first preview frame, and turn rendering on.
            if (mPanorama360Callback.mPanoramaState == Panorama360Callback.PANORAMA_STATE_UNINITIALIZED) {
                Log.d(LOG_TAG, "onShow PANORAMA_STATE_UNINITIALIZED call mPanorama360Callback.pcPanoramaInitialize()");
                mPanorama360Callback.pcPanoramaInitialize();
                Log.d(LOG_TAG, "onShow PANORAMA_STATE_UNINITIALIZED back from mPanorama360Callback.pcPanoramaInitialize()");
                mPanorama360Callback.mPanorama360View.pvSetDrawBgBlankMode(0x1 << 0);
                mPanorama360Callback.mPanorama360View.pvSetRenderEnable(true);
                mPanorama360Callback.mPanorama360View.pvSetDispType(2);
            }
            else if( mPanorama360Callback != null) {
                mPanorama360Callback.mPanorama360View.pvSetDrawBgBlankMode(0x1 << 0);
            }
            mPanorama360Callback.mPanorama360View.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        Log.d(LOG_TAG, "mn onStop");
        showVersion();
        super.onStop();
        // isVisible returns an int that is compared with View.VISIBLE here.
        if(mCaptureStopButtonGroup.isVisible() == View.VISIBLE) {
            mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
        }
        if(contextActivity.isFinishing()) {
            if (mPanorama360Callback != null) {
                mPanorama360Callback.pcStopShooting(true, false, false);
                mPanorama360Callback.mPanorama360View.pvSetRenderEnable(false);
                mPanorama360Callback.pcRelease();
                mPanorama360Callback = null;
            }
            if (imageStitcher != null) {
                contextActivity.setGLQueueEvent(new ReleaseMemory(imageStitcher));
                imageStitcher = null;
            }
        }
    }

    /**
     * Runs from the GL event queue via setGLQueueEvent and holds its own stitcher reference, so
     * the caller can null its field at once. resetGL(1) runs before finish.
     */
    private static class ReleaseMemory implements Runnable {
        private MorphoImageStitcher mImageStitcher;
        public ReleaseMemory(MorphoImageStitcher is) {
            mImageStitcher = is;
        }
        @Override
        public void run() {
            Log.d(LOG_TAG, "ReleaseMemory run()");
            if (mImageStitcher != null) {
                Log.d(LOG_TAG, "resetGL(1)");
                mImageStitcher.resetGL(1);
                mImageStitcher.finish();
            }
        }
    }

    @Override
    public boolean onStartingPreviewCompleted() {
        super.onStartingPreviewCompleted();
        Log.d(LOG_TAG, "mn onStartingPreviewCompleted " + isPanorama360Saving());
        contextActivity.getEngine().setFocusModeAuto();
        contextActivity.getEngine().enablePreviewCallbackManagerPanorama360();
        contextActivity.getEngine().setPreviewCallback(mPanorama360Callback);
        // Only a countdown that is still running is cut; a value of 0 means no reset is pending
        // and is left alone.
        if (mPanorama360Callback.mPanorama360View.mResetCount > 0) {
            mPanorama360Callback.mPanorama360View.mResetCount = 5;
        }

        //hide basemenu
        if (isPanorama360Saving()) {
            if (mActivityContext == null) {
                Log.w(LOG_TAG, "mActivityContext is NULL!" );
            }
            else if (mActivityContext.getCameraSettings() == null) {
                Log.w(LOG_TAG, "mActivityContext.getCameraSettings() is NULL!" );
            }
            else if (mActivityContext.getCameraSettings().getMode() != 1) {
                // Settings mode 1 uses the easy-camera base menu; every other mode uses the
                // regular base menu's item hiding.
                if (mActivityContext.getCameraBaseMenu() != null) {
                    mActivityContext.getCameraBaseMenu().hideBaseMenuItems();
                }
            }
            else {
                if (mActivityContext.getEasyCameraBaseMenu() != null) {
                    mActivityContext.getEasyCameraBaseMenu().hideBaseMenu();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onAutoFocusCompleted() {
        super.onAutoFocusCompleted();
        Log.d(LOG_TAG, "mn onAutoFocusCompleted ");

        return true;
    }

    /**
     * Called from onSensorChanged once 3000 ms of calibration have passed. It hides the help
     * texts, shows Done, hides the base menu, lets pcSensorCalculationCompleted flag the switch to
     * shooting and zeroes the shot counter. It always returns true.
     */
    public boolean mnSensorCalculationCompleted() {
        Log.d(LOG_TAG, "mn mnSensorCalculationCompleted ");
        mAllGuideTaken = false;

        if (mPanorama360Callback != null) {
            mHelpText.setVisibility(View.INVISIBLE);
            mHelpTextPlaceTarget.setVisibility(View.INVISIBLE);
            mCaptureStopButtonGroup.setVisibility(View.VISIBLE);
            if ( mActivityContext == null ) {
                Log.w(LOG_TAG, "mActivityContext is NULL!" );
            }
            else if ( mActivityContext.getCameraSettings() == null ) {
                Log.w(LOG_TAG, "mActivityContext.getCameraSettings() is NULL!" );
            }
            else if (mActivityContext.getCameraSettings().getMode() != 1) {
                if (mActivityContext.getCameraBaseMenu() != null) {
                    mActivityContext.getCameraBaseMenu().hideBaseMenuItems();
                }
            }
            else {
                if (mActivityContext.getEasyCameraBaseMenu() != null) {
                    mActivityContext.getEasyCameraBaseMenu().hideBaseMenu();
                }
            }

            mPanorama360Callback.pcSensorCalculationCompleted();
            if (mActivityContext != null && mActivityContext.getCameraBaseIndicator() != null) {
            }
            mShootingNum = 0;
        }

        return true;
    }

    /**
     * Hides the view, notifies the listener, stops shooting synchronously, restores focus mode 5
     * in the settings and detaches the preview callback. With isReleaseEngine it also frees the
     * callback and stitcher and drops the depot's reference under key 108.
     */
    public void LeavePanorama360(boolean isReleaseEngine) {
        Log.d(LOG_TAG, "mn LeavePanorama360 " + isReleaseEngine);
        if (mPanorama360Callback != null && mPanorama360Callback.mPanorama360View != null) {
            mPanorama360Callback.mPanorama360View.setVisibility(View.INVISIBLE);
        }
        mListener.onPanorama360CaptureCancelled();
        if (mPanorama360Callback != null) {
            mPanorama360Callback.pcStopShooting(true, false, false);
        }
        CameraSettings s = contextActivity.getCameraSettings();
        s.setCameraFocusMode(5);
        contextActivity.getEngine().disablePreviewCallbackManager();
        contextActivity.getEngine().setPreviewCallback(null);

        if (isReleaseEngine) {
            if (mPanorama360Callback != null) {
                mPanorama360Callback.pcRelease();
                mPanorama360Callback = null;
            }
            if (imageStitcher != null) {
                contextActivity.setGLQueueEvent(new ReleaseMemory(imageStitcher));
                imageStitcher = null;
            }
            // Clears the depot's stored reference under key 108 after the engine has been
            // released.
            mMenuResourceDepot.mMenus.put(108, null);
        }
    }

    /**
     * True once at least one frame has gone through pcPanoramaProcess since the last
     * pcPrepareShooting reset the counter.
     */
    public boolean isPanorama360Capturing() {
        boolean ret = false;
        if (mPanorama360Callback != null &&
                mPanorama360Callback.mPanoramaProcessCount > 0) {
            Log.d(LOG_TAG, "mn Panorama360 is capturing");
            ret = true;
        }

        return ret;
    }

    /**
     * True only while the finish task's flag is set and a callback exists.
     */
    public boolean isPanorama360Saving() {
        boolean ret = false;
        if (mPanorama360Callback != null &&
                mInFinishShootingAsync) {
            Log.d(LOG_TAG, "mn Panorama360 is saving");
            ret = true;
        }

        return ret;
    }

    /**
     * Lazily finds the base indicator by tag 49 and adds it to the panorama root. If it is
     * invisible, it refreshes the battery level, hides focus marks and shows it; the before and
     * after visibility is logged.
     */
    public void showBaseIndicator() {
        if (mBaseIndicatorView != null) {
            Log.d(LOG_TAG, "showBaseIndicator:" + mBaseIndicatorView.getVisibility());
        }
        if (mBaseIndicatorView == null && contextActivity.getBaseIndicatorRoot() != null) {
            mBaseIndicatorView = contextActivity.getBaseIndicatorRoot().findViewByTag(49);
            // Add the base indicator view to the panorama root view.
            if (mBaseIndicatorView != null) {
                mRootView.addView(mBaseIndicatorView);
            }
        }
        if (mBaseIndicatorView != null &&
                mBaseIndicatorView.getVisibility() == View.INVISIBLE) {
            // Show BaseIndicator.
            contextActivity.getCameraBaseIndicator().setBatteryLevel(contextActivity.getBatteryLevel(), contextActivity.isBatteryCharging());
            contextActivity.getCameraBaseIndicator().hideFocusIndicator();
            contextActivity.getCameraBaseIndicator().hideFocusRect();
            mBaseIndicatorView.setVisibility(View.VISIBLE);

        }
        if (mBaseIndicatorView != null) {
            Log.d(LOG_TAG, "showBaseIndicator after...:" + mBaseIndicatorView.getVisibility());
        }
    }

    /**
     * Asks the camera base indicator to hide itself only when the cached view is visible; a null
     * view is logged and ignored.
     */
    public void hideBaseIndicator() {
        if (mBaseIndicatorView == null) {
            Log.e(LOG_TAG, "hideBaseIndicator: mBaseIndicatorView is null");
        } else {
            Log.d(LOG_TAG, "hideBaseIndicator:" + mBaseIndicatorView.getVisibility());
        if (mBaseIndicatorView.getVisibility() == View.VISIBLE) {
            contextActivity.getCameraBaseIndicator().hideCameraBaseIndicator();

            }

        Log.d(LOG_TAG, "hideBaseIndicator after...:" + mBaseIndicatorView.getVisibility());
        }
    }

    /**
     * The app always uses SF_MODE_USE_GYROSCOPE_WITH_ACCELEROMETER_EX; pcGetInitialSfMode and
     * pcGetShootingSfMode map it to fusion mode 2 before shooting and mode 1 during shooting.
     */
    public static final int SF_MODE_USE_ALL_SENSORS = 0;
    public static final int SF_MODE_USE_GYROSCOPE = 1;
    public static final int SF_MODE_USE_GYROSCOPE_WITH_ACCELEROMETER = 2;
    public static final int SF_MODE_USE_ACCELEROMETER_AND_MAGNETIC_FIELD = 3;
    public static final int SF_MODE_USE_GYROSCOPE_AND_ROTATION_VECTOR = 4;
    public static final int SF_MODE_USE_ROTATION_VECTOR = 5;
    public static final int SF_MODE_USE_GYROSCOPE_WITH_ACCELEROMETER_EX = 6;


    /**
     * Millisecond values: 10000, 1000 and 3000. 10000 * 0.12 = 1200 ms marks where the motion
     * bound tightens, and 3000 ms is the length of the calibration window that mWaitTime counts
     * toward.
     */
    public static final int SENSOR_CORRECTION_TIME_BEFORE_HAND = 10 * 1000;
    public static final int SENSOR_CORRECTION_EXTRA_TIME = 1 * 1000;
    public static final int SENSOR_CORRECTION_TIME_EVERYTIME = 3 * 1000;

    /**
     * Phase ends are mWaitTime milliseconds, and progress runs from 0 to 32768. PROGRESS1 and
     * PROGRESS2 are about one third and two thirds of 32768, so the guide grows in three equal
     * steps with two 540 ms holds between them.
     */
    public static int CENTER_GUIDE_ANIMATION_PHASE1 = 640;
    public static int CENTER_GUIDE_ANIMATION_PHASE2 = 1180;
    public static int CENTER_GUIDE_ANIMATION_PHASE3 = 1820;
    public static int CENTER_GUIDE_ANIMATION_PHASE4 = 2360;
    public static int CENTER_GUIDE_ANIMATION_PHASE5 = 3000;
    public static int CENTER_GUIDE_ANIMATION_PROGRESS1 = 10922;
    public static int CENTER_GUIDE_ANIMATION_PROGRESS2 = 21845;
    public static int CENTER_GUIDE_ANIMATION_PROGRESS3 = 32768;

    /**
     * Bounds in radians: 5 degrees is about 0.0873 and 2 degrees about 0.0349. pcPanoramaPreview
     * compares them with averaged per-axis gyroscope rates, using the looser one for the first
     * 1200 ms.
     */
    public static final double BOUNDARY_APS_FOR_EXTRA_TIME = Math.toRadians(5);
    public static final double BOUNDARY_APS_FOR_CALC_OFFSET = Math.toRadians(2);

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes of free storage are required before shooting is allowed.
     */
    public static final long REQUIRED_STORAGE_SIZE = 20*1024*1024;

    /**
     * Receives preview frames and sensor events and runs the capture state machine:
     * pcPanoramaInitialize sets up the stitcher, pcPanoramaPreview calibrates while the user holds
     * still, pcPanoramaProcess feeds frames during shooting, and FinishShootingAsync saves the
     * result and restarts.
     */
    private class Panorama360Callback implements SensorEventListener, View.OnClickListener, CommonEngine.CommonEnginePreviewCallback {
        private static final int MATRIX_SIZE = 16;
        /**
         * Gyro timestamps are in nanoseconds: a 5,000,000 ns gap times NS2MS adds 5 ms to
         * mWaitTime, and times NS2S gives 0.005 s for integrating the rate.
         */
        private static final float NS2S = 1.0f / 1000000000.0f;
        private static final float NS2MS = 1.0f / 1000000.0f;

        /**
         * Order of states: UNINITIALIZED leads to INITIALIZED through pcPanoramaInitialize,
         * INITIALIZED leads to PROCESS when moveToShooting is set, and pause, stop or finish lead
         * to STOP. pcStartShooting sets INITIALIZED again.
         */
        private static final int PANORAMA_STATE_UNINITIALIZED = 0;
        private static final int PANORAMA_STATE_INITIALIZED = 1;
        private static final int PANORAMA_STATE_PROCESS = 2;
        private static final int PANORAMA_STATE_STOP = 3;

        private static final String SEPARATER = "\t";
        private static final String SAVE_JPG_EXTENSION = ".jpg";
        private static final String SAVE_RAW_EXTENSION = ".raw";
        private static final String SAVE_TXT_EXTENSION = ".txt";

        /**
         * DEBUG_SENSOR and DEBUG_IMAGE are bit flags tested with &; with the initial 0, no sensor
         * or image dumps are written and the debug directory is never made.
         */
        public int mDebugType = 0;
        public static final int DEBUG_NONE = 0;
        public static final int DEBUG_SENSOR = 1;
        public static final int DEBUG_IMAGE = 2;

        private int mPanoramaState = PANORAMA_STATE_UNINITIALIZED;

        private Camera mContextActivity;
        private SensorManager mSensorManager;
        public Panorama360View mPanorama360View;

        private String mSaveInputDataDirPath;
        private String mSaveDirPath;

        public int mPanoramaProcessCount;
        private int mPanoramaPreviewCount;

        private int mOffsetMode;
        private int mSensorFusionMode;

        private TwGLProgressingPopup mProgressPopup;

        private Bitmap[] mGuideImage;
        /**
         * Column 0 is the guide type code passed to setGuideImage and column 1 the drawable;
         * mGuideImage is filled in the same order, so index i of both refers to one guide.
         */
        private final int[][] RES_ID_PANORAMA_GUIDE_IMAGE = {
            {12, R.drawable.morpho_photo_circle_enable},
            {13, R.drawable.morpho_photo_circle_bg},
            {14, R.drawable.morpho_photo_circle_calibration},
            {15, R.drawable.morpho_photo_capture_point_capture},
            {16, R.drawable.morpho_photo_capture_point_normal},
            {17, R.drawable.morpho_photo_bg_line_color},
            {18, R.drawable.morpho_photo_floor},
            {19, R.drawable.morpho_photo_bg_line_mini},

            {2, R.drawable.morpho_photo_arrow_left},
            {3, R.drawable.morpho_photo_arrow_top},
            {4, R.drawable.morpho_photo_arrow_right},
            {5, R.drawable.morpho_photo_arrow_bottom},
            {6, R.drawable.morpho_photo_arrow_left_on},
            {7, R.drawable.morpho_photo_arrow_top_on},
            {8, R.drawable.morpho_photo_arrow_right_on},
            {9, R.drawable.morpho_photo_arrow_bottom_on}
        };

        /**
         * One-element arrays serve as out-parameters for stitcher calls.
         */
        private int[] mMaxHeapSize = new int[1];
        /**
         * Last attach status, written by the render listener on the draw path and read by
         * pcPanoramaProcess to decide whether to stop feeding frames.
         */
        private int[] mStatus = new int[1];
        /**
         * Makes onPreviewFrame drop frames once stopping or finishing starts; pcPrepareShooting
         * clears it.
         */
        private boolean mFinishFlg = false;
        private int[] mUseImage = new int[1];
        private int mCameraOrientation;
        private int mCameraWidth;
        private int mCameraHeight;
        private double mAngleOfViewDegree;
        private long accelerometerTimeStamp;
        private long magneticTimeStamp;

        private Sensor mGyroscope = null;
        private Sensor mAccelerometer = null;
        private Sensor mMagneticField = null;
        private Sensor mRotationVector = null;
        /**
         * Event counters start at -1 so the first event of each sensor gets index 0.
         */
        private int mGyroscopeIx = -1;
        private int mAccelerometerIx = -1;
        private int mMagneticFieldIx = -1;
        private int mOrientationIx = -1;
        private int mRotationVectorIx = -1;
        private float[] mGyroscopeCorrectValue = new float[3];
        private int mMotionlessThres;
        /**
         * Per-axis sum of per-frame gyroscope rates since the 1-second mark; divided by
         * mTotalGyroscopeValueNum it is the baseline that pcCheckAngle compares against.
         */
        private double[] mTotalGyroscopeValue  = new double[3];
        private int mTotalGyroscopeValueNum;
        /**
         * Angle in radians integrated from gyroscope events since the last preview frame;
         * pcPanoramaPreview turns it into a rate and zeroes it each frame.
         */
        private double[] mCurGyroscopeAngleValue  = new double[3];
        /**
         * Ring of the last 10 per-frame rates, indexed by mCurGyroscopeAngleIndex modulo 10.
         */
        private double[][] mCurGyroscopeAngleValueHist = new double[10][3];
        private int mCurGyroscopeAngleIndex;
        /**
         * Counts gyroscope integrations since the last wait reset; the motion check runs only once
         * it is above zero.
         */
        private int mGyroscopeValueNumPerFrame;
        private int mAppSensorFusionMode;
        private int mUseThres;
        private boolean mUseSensorForGA;
        private boolean mUseSensorForAWF;
        private int mUseSensorThres;
        /**
         * Calibration time in milliseconds, built from gyroscope timestamps. Calibration is active
         * while it is between 0 and 3000.
         */
        private int mWaitTime;
        /**
         * Four indexes that getSensorMatrix fills; the debug records copy [0] as the gyroscope
         * index and [1] as the accelerometer index.
         */
        private int[] mCurSensorIndex;
        private ArrayList<SensorInfoManager> mSensorInfoMngList;
        private ArrayList<Integer> mUseImageList;
        private ArrayList<String> mSaveImagePathList;
        /**
         * getRotationMatrix accepts a 9- or 16-element array; 16 is used here.
         */
        private float[] inRM = new float[16];
        private float[] outRM = new float[16];
        private double[] mGyroMatrix = new double[9];
        private double[] mRVMatrix = new double[9];
        private double[] mACMatrix = new double[9];
        private float orientationValues[] = new float[3];
        /**
         * Each holds the latest reading until both exist, then both are cleared after one
         * orientation computation, so every pair is used once.
         */
        private float[] magneticValues = null;
        private float[] accelerometerValues = null;
        private long prev_timestamp = 0;
        private int mProjectionType;
        private MorphoImageStitcher mMorphoImageStitcher = null;
        private MorphoImageStitcher.PanoramaInitParam mPanoramaInitParam;
        public SensorFusion mSensorFusion = null;
        private SaveInputDataThread mSavePreviewSDThread;
        private int mOutputType;
        /**
         * [0] is the calibration-complete time, used for names and original EXIF dates; [1] is the
         * finish time, used for the modified date.
         */
        private long[] mDateTaken = new long[2];
        /**
         * Guards the wait timer, gyroscope accumulators and shootable flags, which the sensor
         * thread, the preview thread and the handler all touch.
         */
        private Object mSensorLockObj = new Object();

        private long pre_frame_time = 0;
        /**
         * Set once the stitcher first reports shootable and kept until pcPrepareShooting;
         * gyroscope integration and the motion check only run after it is set.
         */
        private boolean isStartShooting;
        private boolean isShootable;
        /**
         * Set by pcSensorCalculationCompleted in the initialized state; the next preview frame
         * then picks the scene and enters PROCESS.
         */
        private boolean moveToShooting = false;
        /**
         * Allows one classification thread per calibration window; pcResetShootingWaitProcess and
         * pcPrepareShooting set it again.
         */
        private boolean doImageClassify;
        private ImageClassifyThread mImageClassifyThread = null;
        private Bitmap mImageClassifyBmp;

        boolean isSetOffset = false;

        /**
         * A no-argument Handler runs on the looper of the thread that built the callback; it
         * receives render results posted from the draw path.
         */
        private Handler mHandler =  new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Panorama360View.MSG_FINISH_RENDER_PREVIEW:
                    {
                        if (msg.obj != null) {
                            ResultInfo result = (ResultInfo)msg.obj;
                            pcMoveToNextStateByAttachStatus(result.mAttachStatus);
                            // The shootable and help-text logic below applies only during
                            // calibration: initialized state with mWaitTime in 0..2999.
                            if (mPanoramaState == PANORAMA_STATE_INITIALIZED &&
                                    mWaitTime < SENSOR_CORRECTION_TIME_EVERYTIME &&
                                    mWaitTime >= 0) {
                                synchronized (mSensorLockObj) {
                                    // Newly shootable: re-check space if the storage choice
                                    // changed, then show the hold-still text or the storage
                                    // dialog.
                                    if (isShootable == false && result.mIsStootable == 1) {
                                        int cur_save_strage = mContextActivity.getCameraSettings().getStorage();
                                        if (mSaveStorage != cur_save_strage) {
                                            mSaveStorage = cur_save_strage;
                                            mIsEnoughSpace = checkAvailableStorage();
                                        }
                                        if (mIsEnoughSpace) {
                                            mHelpText.setVisibility(View.VISIBLE);
                                            mHelpTextPlaceTarget.setVisibility(View.INVISIBLE);
                                        } else {
                                            showNotEnoughSpaceMsg();
                                        }
                                    }
                                    if (mIsEnoughSpace == true &&
                                            !mGuideDialogVisibility) {
                                        // Going from shootable to not shootable brings the
                                        // place-target prompt back.
                                        if (isShootable == true && result.mIsStootable == 0) {
                                            mHelpText.setVisibility(View.INVISIBLE);
                                            mHelpTextPlaceTarget.setVisibility(View.VISIBLE);
                                        }
                                        isShootable = (result.mIsStootable == 1)? true:false;
                                        // The |= latches isStartShooting, so a later not-shootable
                                        // result does not turn gyro integration back off.
                                        isStartShooting |= isShootable;

                                        // Losing the shootable state restarts calibration from
                                        // zero, so only uninterrupted stillness finishes it.
                                        if(!isShootable) {
                                            pcResetShootingWaitProcess();
                                        }
                                    } else {
                                        // With no space or a guide dialog showing, the timer is
                                        // held at 0, so calibration never reaches 3000 ms.
                                        mWaitTime = 0;                                                  // reset timer
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        };

        /**
         * Debug record tying one frame number to the sensor sample indexes in use at that time.
         * The constructor sets five indexes to -1; m_ix and stop_thres keep their default 0.
         */
        private class SensorInfoManager {
            public int img_ix;
            public int g_ix;
            public int a_ix;
            public int o_ix;
            public int r_ix;
            public int m_ix;
            public long time;
            public int stop_thres;

            SensorInfoManager() {
                img_ix = -1;
                g_ix = -1;
                a_ix = -1;
                o_ix = -1;
                r_ix = -1;
            }
        }

        /**
         * True with a gyroscope, with an accelerometer plus a magnetic sensor, or with a rotation
         * vector. A device with only an accelerometer gets false, and frames are then rendered
         * with null matrices.
         */
        private boolean pcIsUseSensor() {
            if (mGyroscope != null ||
                (mAccelerometer != null && mMagneticField != null) ||
                (mRotationVector != null)) {
                return true;
            }

            return false;
        }

        /**
         * Finds the save directory, the sensors and the fusion settings, builds the view with a
         * frame-sized double buffer, and wires the render listener. It decodes every guide bitmap
         * and finally applies the camera and display rotation.
         */
        public Panorama360Callback(Camera contextActivity, MorphoImageStitcher imageStitcher) {
            Log.d(LOG_TAG, "pc Panorama360Callback ");
            mContextActivity = contextActivity;
            mContextActivity.getEngine().checkSaveDirectory();
            if ( mActivityContext == null ) {
                Log.w(LOG_TAG, "mActivityContext is NULL!" );
            }
            else if ( mActivityContext.getCameraSettings() == null ) {
                Log.w(LOG_TAG, "mActivityContext.getCameraSettings() is NULL!" );
            }
            else {
                mSaveDirPath = ImageSavingUtils.getImageSavingDir( mActivityContext.getCameraSettings().getStorage() );
            }

            if (mDebugType != DEBUG_NONE) {
                File ex_strage = Environment.getExternalStorageDirectory();
                mSaveInputDataDirPath = ex_strage.getPath() + File.separator + "panorama360";
                File save_dir = new File(mSaveInputDataDirPath);
                if (!save_dir.exists()) {
                    save_dir.mkdirs();
                }
            }
            // Frame size used by the stitcher and the classifier.
            mCameraWidth = CameraResolution.getIntWidth(CameraResolution.getResolutionID("1440x1080"));
            mCameraHeight = CameraResolution.getIntHeight(CameraResolution.getResolutionID("1440x1080"));
            mAngleOfViewDegree = 73.0;

            mSensorManager = (SensorManager)mContextActivity.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
            // Each sensor type present in the list is replaced with the manager's default sensor
            // of that type; types not listed stay null.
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
            mSensorInfoMngList = new ArrayList<SensorInfoManager>();
            mCurSensorIndex = new int[4];
            mUseImageList = new ArrayList<Integer>();
            mSaveImagePathList = new ArrayList<String>();
            mMorphoImageStitcher = imageStitcher;
            mPanoramaInitParam = new MorphoImageStitcher.PanoramaInitParam();

            mAppSensorFusionMode       = SF_MODE_USE_GYROSCOPE_WITH_ACCELEROMETER_EX;
            mOffsetMode                = 0;
            // Stock data is kept only in debug mode; getStockData is read only by debug dumps.
            boolean is_stock = (mDebugType == DEBUG_NONE)? false:true;
            mSensorFusion              = new SensorFusion(is_stock);
            mSensorFusionMode          = pcGetInitialSfMode(mAppSensorFusionMode);
            mSensorFusion.setMode(mSensorFusionMode);
            mSensorFusion.setOffsetMode(mOffsetMode);

            // This raw orientation is replaced at the end of the constructor by
            // pcUpdateScreenRotation's 0..3 index.
            int camera_orientation = Util.getCameraOrientation(0);
            mSensorFusion.setRotation(camera_orientation);
            mSensorFusion.setAppState(1);

            // A YVU420 semi-planar frame is width * height * 3 / 2 bytes: for 1440 by 1080 this is
            // 2,332,800 bytes per RenderInfo buffer.
            int buff_size = (mCameraWidth * mCameraHeight * 3) / 2;
            mPanorama360View = new Panorama360View(contextActivity.getGLContext(), 0f, 0f, contextActivity, mHandler, mMorphoImageStitcher, buff_size);

            // The display rotation in degrees is negated before it is given to the fusion engine.
            mSensorFusion.setInitialOrientation(mPanorama360View.pvGetOrientation() * -1);
            mPanorama360View.pvSetAnimationEnable(true);
            mPanorama360View.pvSetAnimationInfo(1, 0);

            // The gyroscope input type depends on the sensor fusion mode.
            if (mSensorFusionMode == 4) {
                mPanorama360View.pvSetInputGyroscopeType(0);
            } else {
                mPanorama360View.pvSetInputGyroscopeType(2);
            }

            // set interface
            mPanorama360View.pvSetPanorama360ViewEventListener(new Panorama360ViewEventListener() {
                @Override
                public void onRenderPreview(ResultInfo result_info) {
                    mStatus[0] = result_info.mAttachStatus;
                    if (result_info.mImageID >= 0) {
                        // Play the shutter sound for a newly attached image.
                        if (mActivityContext == null) {
                            Log.w(LOG_TAG, "mActivityContext is NULL!" );
                        } else {
                           mActivityContext.restartInactivityTimer();
                           mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_SHORT, 0);
                        }

                        // In debug mode, the preview id and dump path of each attached frame are
                        // recorded for the image-setting dump.
                        if (mDebugType != DEBUG_NONE && result_info.save_path != null) {
                            Integer id = result_info.mPreviewID;
                            mUseImageList.add(id);
                            mSaveImagePathList.add(result_info.save_path);
                        }
                    }

                    // A positive image id starts animation type 3 with negative progress, which
                    // pvRenderPreview times from now.
                    if (result_info.mImageID > 0) {
                        mPanorama360View.pvSetAnimationInfo(3, -1);
                    }

                    Message msg = Message.obtain();
                    msg.what = Panorama360View.MSG_FINISH_RENDER_PREVIEW;
                    msg.obj = result_info;
                    mHandler.sendMessage(msg);
                }
            });

            // Bitmaps are decoded once per callback; pcRelease recycles them, and
            // pcPanoramaInitialize skips null entries.
            mGuideImage = new Bitmap[RES_ID_PANORAMA_GUIDE_IMAGE.length];
            for (int i = 0; i < RES_ID_PANORAMA_GUIDE_IMAGE.length; i++) {
                int res_id = RES_ID_PANORAMA_GUIDE_IMAGE[i][1];
                mGuideImage[i] = BitmapFactory.decodeResource(mContextActivity.getResources(), res_id);
            }

            // Must run after mPanorama360View exists, because it sets the preview rotation on it.
            pcUpdateScreenRotation();
        }

        /**
         * Only in the initialized state: flags the switch to shooting for the next preview frame
         * and records the shot's start time.
         */
        public void pcSensorCalculationCompleted() {
            Log.d(LOG_TAG, "pc pcSensorCalculationCompleted ");
            if (mPanoramaState == PANORAMA_STATE_INITIALIZED) {
                moveToShooting = true;
                mDateTaken[0] = System.currentTimeMillis();
            }
        }

        /**
         * Re-checks free space and keeps the save request only in PROCESS state. In the background
         * it hands off to FinishShootingAsync. Otherwise it stops, re-attaches the preview
         * callback and starts again under mEmptyPreviewSyncObj, so onDraw cannot draw a blank
         * frame mid-restart.
         */
        public void pcRestartShooting(boolean save_image, boolean do_in_background) {
            Log.d(LOG_TAG, "pc pcRestartShooting ");
            mIsEnoughSpace = checkAvailableStorage();
            if (mPanoramaState != PANORAMA_STATE_PROCESS) {
                save_image = false;
            }
            mPanorama360View.pvSetAnimationInfo(1, 0);
            if (do_in_background) {
                pcRestartToStartupPreview(save_image);
            } else {
                synchronized (mEmptyPreviewSyncObj) {
                    pcStopShooting(false, false, false);
                    contextActivity.getEngine().enablePreviewCallbackManagerPanorama360();
                    contextActivity.getEngine().setPreviewCallback(TwGLPanorama360Menu.this.mPanorama360Callback);
                    pcStartShooting();
                }
            }
        }

        /**
         * Resumes audio, shows the base menu, hides Done and resets counters without registering
         * sensors. It then starts the stitcher in mode 1, returns to the initialized state and
         * restores the pre-shooting fusion mode. Errors from start are only logged.
         */
        public void pcStartShooting() {
            Log.d(LOG_TAG, "pc pcStartShooting ");
            ((Camera)contextActivity).resumeAudioPlayback();

            //show basemenu
            if ( mActivityContext == null ) {
                Log.w(LOG_TAG, "mActivityContext is NULL!" );
            }
            else if ( mActivityContext.getCameraSettings() == null ) {
                Log.w(LOG_TAG, "mActivityContext.getCameraSettings() is NULL!" );
            }
            else if (mActivityContext.getCameraSettings().getMode() != 1) {
                if (mActivityContext.getCameraBaseMenu() != null) {
                    mActivityContext.getCameraBaseMenu().showBaseMenuItems();
                }
            }
            else {
                if (mActivityContext.getEasyCameraBaseMenu() != null) {
                    mActivityContext.getEasyCameraBaseMenu().showBaseMenu();
                }
            }
            if ( mActivityContext != null && mActivityContext.getCameraBaseIndicator() != null) {
            }

            mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);

            pcPrepareShooting(false);

            // start(1) is the mode used before shooting; pcPanoramaProcess ends it and calls
            // start(0) on the first shooting frame.
            int ret = mMorphoImageStitcher.start(1);
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.start(1) error int panorama_restart_button onclicked ret:" + ret);
            }
            mPanoramaState = PANORAMA_STATE_INITIALIZED;

            mSensorFusionMode = pcGetInitialSfMode(mAppSensorFusionMode);
            mSensorFusion.setMode(mSensorFusionMode);
        }

        /**
         * Optionally unregisters both sensor listeners. A save request does nothing more here.
         * Without saving, a background stop runs a cancel task and a foreground stop ends the
         * stitcher at once.
         */
        public void pcStopShooting(boolean unregist_sensor, boolean save_image, boolean do_in_background) {
            Log.d(LOG_TAG, "pc pcStopShooting unregist_sensor: " + unregist_sensor +
                    " save_image: " + save_image + " do_in_background: " + do_in_background);
            if (unregist_sensor) {
                mSensorManager.unregisterListener(this);
                mSensorManager.unregisterListener(mSensorFusion);
            }

            if (!save_image) {
                if (do_in_background) {
                    // Only one finish task at a time: a task still running is left to finish and
                    // no second one starts.
                    if (mFinishShootingAsync == null ||
                        mFinishShootingAsync.getStatus() != AsyncTask.Status.RUNNING) {
                        mFinishShootingAsync = new FinishShootingAsync(FinishShootingAsync.FT_CANCEL, false);
                        mFinishShootingAsync.execute();
                    }
                } else {
                    // Drops render results still queued so the handler cannot act on a shot that
                    // is being torn down.
                    mHandler.removeMessages(Panorama360View.MSG_FINISH_RENDER_PREVIEW);
                    mFinishFlg = true;
                    mPanoramaState = PANORAMA_STATE_STOP;
                    mMorphoImageStitcher.releaseRegisteredImage();
                    mPanorama360View.pvSetDrawBgBlankMode(0x1 << 1);
                    mMorphoImageStitcher.end();
                }
            }
        }

        /**
         * Recycles guide bitmaps and the classification bitmap and releases sensor fusion; the
         * stitcher itself is released separately through ReleaseMemory.
         */
        public void pcRelease() {
            Log.d(LOG_TAG, "pc pcRelease ");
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
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * During shooting it finishes in the background with saving and returns false. In the
         * initialized state it notifies the listener, stops, disables rendering, releases the
         * callback and stitcher and returns true so onBack can leave. Other states return false.
         */
        public boolean pcOnBackProc() {
            boolean finishPanorama360 = false;
            Log.d(LOG_TAG, "pc pcOnBackProc mPanoramaState: " + mPanoramaState);
            switch (mPanoramaState) {
                // After pcRestartShooting the task's background work and onPostExecute still run.
                case PANORAMA_STATE_PROCESS:
                    pcRestartShooting(true, true);
                    Log.e(LOG_TAG, "pcOnBackProc,assertion error!!!!");
                    break;

                case PANORAMA_STATE_INITIALIZED:
                    mListener.onPanorama360CaptureCancelled();
                    pcStopShooting(true, false, false);
                    mPanorama360View.pvSetRenderEnable(false);
                    // This is the outer menu's field, so after this the menu no longer reaches
                    // this callback.
                    if (mPanorama360Callback != null) {
                        mPanorama360Callback.pcRelease();
                        mPanorama360Callback = null;
                    }
                    if (imageStitcher != null) {
                        contextActivity.setGLQueueEvent(new ReleaseMemory(imageStitcher));
                        imageStitcher = null;
                    }
                    finishPanorama360 = true;
                    break;

                default:
                    break;
            }
            return finishPanorama360;
        }

        /**
         * Converts the camera mount (0/90/180/270) to a 0..3 index for sensor fusion. The preview
         * rotation is (display - camera + 360) % 360; for example display 0 and camera 90 give
         * 270, which the view stores as index 3.
         */
        private void pcUpdateScreenRotation() {
            android.hardware.Camera.CameraInfo info =
                    new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(0, info);
            Log.d(LOG_TAG, "pc pcUpdateScreenRotation old: " + mCameraOrientation + " new: " + info.orientation);
            mCameraOrientation = info.orientation;

            if (mSensorFusion != null) {
                int rotation = 1;
                switch (mCameraOrientation) {
                    case 0:   rotation = 0; break;
                    case 90:  rotation = 1; break;
                    case 180: rotation = 2; break;
                    case 270: rotation = 3; break;
                }
                mSensorFusion.setRotation(rotation);
            }

            int degrees = 0;
            switch (mContextActivity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0: degrees = 0; break;
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
            }

            int preview_rotation = (degrees - mCameraOrientation + 360) % 360;

            LogFilter.d(LOG_TAG, "camera:" + mCameraOrientation + " disp:" + degrees + " preview:" + preview_rotation);
            mPanorama360View.pvSetPreviewRotation(preview_rotation);
        }

        /**
         * Maps the app's mode to the fusion mode used before shooting; rotation vector and
         * gyroscope-plus-rotation-vector both map to 4, and the EX mode maps to 2.
         */
        private int pcGetInitialSfMode(int app_sf_mode) {
            Log.d(LOG_TAG, "pc pcGetInitialSfMode app_sf_mode: " + app_sf_mode);
            int sf_mode = SF_MODE_USE_ALL_SENSORS;
            switch (app_sf_mode) {
                case SF_MODE_USE_ALL_SENSORS:
                    sf_mode = 0;
                    break;
                case SF_MODE_USE_GYROSCOPE:
                    sf_mode = 1;
                    break;
                case SF_MODE_USE_GYROSCOPE_WITH_ACCELEROMETER:
                    sf_mode = 2;
                    break;
                case SF_MODE_USE_ACCELEROMETER_AND_MAGNETIC_FIELD:
                    sf_mode = 3;
                    break;
                case SF_MODE_USE_GYROSCOPE_AND_ROTATION_VECTOR:
                    sf_mode = 4;
                    break;
                case SF_MODE_USE_ROTATION_VECTOR:
                    sf_mode = 4;
                    break;
                case SF_MODE_USE_GYROSCOPE_WITH_ACCELEROMETER_EX:
                    sf_mode = 2;
                    break;
            }

            return sf_mode;
        }

        /**
         * Same mapping as the initial table except EX mode maps to 1, so the fusion mode changes
         * when pcPanoramaProcess sees its first frame.
         */
        private int pcGetShootingSfMode(int app_sf_mode) {
            Log.d(LOG_TAG, "pc pcGetShootingSfMode app_sf_mode: " + app_sf_mode);
            int sf_mode = SF_MODE_USE_ALL_SENSORS;
            switch (app_sf_mode) {
                case SF_MODE_USE_ALL_SENSORS:
                    sf_mode = 0;
                    break;
                case SF_MODE_USE_GYROSCOPE:
                    sf_mode = 1;
                    break;
                case SF_MODE_USE_GYROSCOPE_WITH_ACCELEROMETER:
                    sf_mode = 2;
                    break;
                case SF_MODE_USE_ACCELEROMETER_AND_MAGNETIC_FIELD:
                    sf_mode = 3;
                    break;
                case SF_MODE_USE_GYROSCOPE_AND_ROTATION_VECTOR:
                    sf_mode = 4;
                    break;
                case SF_MODE_USE_ROTATION_VECTOR:
                    sf_mode = 4;
                    break;
                case SF_MODE_USE_GYROSCOPE_WITH_ACCELEROMETER_EX:
                    sf_mode = 1;
                    break;
            }
            return sf_mode;
        }

        @Override
        public void onPreviewFrame(byte[] data, SecCamera sec_camera) {
            if (mFinishFlg || mStopUpdate) {
                return;
            }

            mActivityContext.getGLContext().setDirty(true); //re-render each frame

            if (mNeedToRestart) {
                Log.d(LOG_TAG, "pc onPreviewFrame mNeedToRestart");
                // The flag is cleared after the restart, so a restart that triggers another
                // request in between is not lost.
                pcRestartShooting(false, false);
                mNeedToRestart = false;
            }

            synchronized (mSensorLockObj) {
                if (mAccelerometer != null && !registered_accelerometer) {
                    // Lazy re-registration: after onPause clears the flags, the first frame
                    // registers this listener again.
                    registered_accelerometer = mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);
                }
                if (mGyroscope != null && !registered_gyroscope) {
                    registered_gyroscope = mSensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_FASTEST);
                }
            }

            switch (mPanoramaState) {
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
            }

        }

        /**
         * Sets INITIALIZED first, so later frames do not call this again even if a stitcher call
         * fails. It fills the init block, sets the projection and thresholds, loads guide images
         * and starts the stitcher in preview mode. Each error is only logged.
         */
        private void pcPanoramaInitialize() {
            mPanoramaState = PANORAMA_STATE_INITIALIZED;

            mPanoramaInitParam.mode = 0;
            mPanoramaInitParam.render_mode = 1;
            mPanoramaInitParam.input_angle_of_view_degree = mAngleOfViewDegree;
            mPanoramaInitParam.input_width = mCameraWidth;
            mPanoramaInitParam.input_height = mCameraHeight;
            mPanoramaInitParam.use_still_capture = 0;
            mPanoramaInitParam.still_width = 0;
            mPanoramaInitParam.still_height = 0;
            mPanoramaInitParam.still_angle_of_view_degree = mAngleOfViewDegree;
            mPanoramaInitParam.format = "YVU420_SEMIPLANAR";
            mPanoramaInitParam.alpha_blending_image_frame = 1;
            mPanoramaInitParam.gradually_disp_guide_frame = 0;
            mPanoramaInitParam.fix_current_image = 1;
            mPanoramaInitParam.disp_current_image = 1;
            mPanoramaInitParam.blink_preview_mode = 1;

            mPanoramaInitParam.version = 1;

            // Frame colours are RGBA in 0..1 with a line width; the registered frame has alpha 0.
            mPanoramaInitParam.registered_frame_color.Width = 1.0f;
            mPanoramaInitParam.registered_frame_color.R = 0.0f;
            mPanoramaInitParam.registered_frame_color.G = 0.0f;
            mPanoramaInitParam.registered_frame_color.B = 0.0f;
            mPanoramaInitParam.registered_frame_color.A = 0.0f;

            mPanoramaInitParam.preview_frame_color.Width = 2.0f;
            mPanoramaInitParam.preview_frame_color.R = 1.0f;
            mPanoramaInitParam.preview_frame_color.G = 1.0f;
            mPanoramaInitParam.preview_frame_color.B = 1.0f;
            mPanoramaInitParam.preview_frame_color.A = 1.0f;

            mPanoramaInitParam.state_warning_toofar_frame_color.Width = 2.0f;
            mPanoramaInitParam.state_warning_toofar_frame_color.R = 1.0f;
            mPanoramaInitParam.state_warning_toofar_frame_color.G = 1.0f;
            mPanoramaInitParam.state_warning_toofar_frame_color.B = 1.0f;
            mPanoramaInitParam.state_warning_toofar_frame_color.A = 1.0f;

            mPanoramaInitParam.state_warning_rotated_frame_color.Width = 2.0f;
            mPanoramaInitParam.state_warning_rotated_frame_color.R = 0.0f;
            mPanoramaInitParam.state_warning_rotated_frame_color.G = 0.0f;
            mPanoramaInitParam.state_warning_rotated_frame_color.B = 0.0f;
            mPanoramaInitParam.state_warning_rotated_frame_color.A = 1.0f;

            mPanoramaInitParam.guide_frame_color.Width = 3.0f;
            mPanoramaInitParam.guide_frame_color.R = 0.0f;
            mPanoramaInitParam.guide_frame_color.G = 1.0f;
            mPanoramaInitParam.guide_frame_color.B = 1.0f;
            mPanoramaInitParam.guide_frame_color.A = 1.0f;

            mPanoramaInitParam.angle_fov = 116;

            mProjectionType       = 3;

            // These values are stored in fields so savePanoramaSetting can write them to the debug
            // settings file.
            mMotionlessThres      = 1000;
            mUseThres             = 3;
            mUseSensorForGA       = true;
            mUseSensorForAWF      = true;
            mUseSensorThres       = 800;

            Log.d(LOG_TAG, "pc pcPanoramaInitialize");
            int ret = mMorphoImageStitcher.initialize(mPanoramaInitParam, mMaxHeapSize);
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.initialize error ret:" + ret);
            }

            ret = mMorphoImageStitcher.setProjectionType(mProjectionType);
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setProjectionType error ret:" + ret);
            }

            ret = mMorphoImageStitcher.setMotionlessThreshold(mMotionlessThres);
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setMotionlessThreshold error ret:" + ret);
            }
            ret = mMorphoImageStitcher.setUseThreshold(mUseThres);
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setUseThreshold error ret:" + ret);
            }
            ret = mMorphoImageStitcher.setUseSensorAssist(0, ((mUseSensorForAWF == true)? 1:0));
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setUseSensorAssist error ret:" + ret);
            }
            ret = mMorphoImageStitcher.setUseSensorAssist(1, ((mUseSensorForGA == true)? 1:0));
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setUseSensorAssist error ret:" + ret);
            }
            ret = mMorphoImageStitcher.setUseSensorThreshold(mUseSensorThres);
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setUseSensorThreshold error ret:" + ret);
            }

            // Only bitmaps still present are passed, each tagged with its type code from column 0
            // of the table.
            for (int i = 0; i < RES_ID_PANORAMA_GUIDE_IMAGE.length; i++) {
                if (mGuideImage[i] != null) {
                    int guide_image_type = RES_ID_PANORAMA_GUIDE_IMAGE[i][0];
                    ret = mMorphoImageStitcher.setGuideImage(guide_image_type, mGuideImage[i]);
                    if (ret != 0) {
                        LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setGuideImage error ret:" + ret);
                    }
                }
            }

            mPanorama360View.pvSetDispType(2);
            ret = mMorphoImageStitcher.start(1);
            if (ret != 0) {
                LogFilter.e(LOG_TAG, "mMorphoImageStitcher.start error ret:" + ret);
            }
            mUseImage[0] = 0;
        }

        /**
         * Runs each initialized-state frame. It records the frame interval, renders the frame with
         * the current sensor matrices without registering it, and during calibration checks that
         * the device is still and starts classification. When calibration is flagged done it picks
         * the scene and enters PROCESS.
         */
        private void pcPanoramaPreview(byte[] cameraOutputRaw) {
            long now_time = System.nanoTime();
            long frame_interval = 0;
            if (pre_frame_time != 0) {
                frame_interval = now_time - pre_frame_time;
            }
            pre_frame_time = now_time;
            // The first frame after pcPrepareShooting clears the stored attach status, so a stop
            // status from the last shot cannot carry over.
            boolean is_first = (mPanoramaPreviewCount == 0)? true:false;
            if (is_first) {
                mStatus[0] = 0;
            }

            synchronized (mSensorLockObj) {
                boolean is_use_sensor = pcIsUseSensor();
                double[] g_mat = null;
                double[] rv_mat = null;
                double[] ac_mat = null;

                if (is_use_sensor) {
                    mSensorFusion.getSensorMatrix(mGyroMatrix, mRVMatrix, mACMatrix, mCurSensorIndex);
                    g_mat = mGyroMatrix;
                    rv_mat = mRVMatrix;
                    ac_mat = mACMatrix;

                    if ((mDebugType & DEBUG_SENSOR) != 0) {
                        SensorInfoManager sinfo_mng = new SensorInfoManager();
                        sinfo_mng.g_ix = mCurSensorIndex[0];
                        sinfo_mng.a_ix = mCurSensorIndex[1];
                        sinfo_mng.img_ix = mPanoramaProcessCount;
                        sinfo_mng.time = System.currentTimeMillis();
                        mSensorInfoMngList.add(sinfo_mng);
                    }
                }

                // render preview
                mPanorama360View.pvSetDispType(2);
                // A use_image of -1 and id 0 mark preview frames.
                mPanorama360View.pvSetRenderInfo((byte[])(cameraOutputRaw), null, g_mat, rv_mat, ac_mat, -1, 0, null);
                mPanorama360View.pvSetDrawBgBlankMode(0);

                // check motion
                if (isStartShooting) {
                    if (mWaitTime < SENSOR_CORRECTION_TIME_EVERYTIME &&
                            mWaitTime >= 0 && g_mat != null) {
                        double boundary_angle;
                        // 10000 * 0.12 = 1200 ms: the 5-degree bound applies before that and the
                        // 2-degree bound after.
                        if (mWaitTime < (SENSOR_CORRECTION_TIME_BEFORE_HAND*0.12)) {         // 1200ms
                            boundary_angle = BOUNDARY_APS_FOR_EXTRA_TIME;
                        } else {
                            boundary_angle = BOUNDARY_APS_FOR_CALC_OFFSET;
                        }
                        boolean is_stop = true;
                        double[] base_angle = new double[3];
                        double[] cur_angle_ave = new double[3];

                        if (frame_interval > 0 && mGyroscopeValueNumPerFrame > 0) {
                            // Averages over all entries written so far, up to 10: index 3 uses 4
                            // entries, index 15 writes slot 5 and uses all 10.
                            int use_hist_num = (mCurGyroscopeAngleIndex+1 < mCurGyroscopeAngleValueHist.length)? (mCurGyroscopeAngleIndex+1):mCurGyroscopeAngleValueHist.length;
                            int hist_ix = (mCurGyroscopeAngleIndex % mCurGyroscopeAngleValueHist.length);
                            for (int i = 0; i < mCurGyroscopeAngleValue.length; i++) {
                                // Turns the angle gathered since the last frame into a rate per
                                // second: 0.002 rad over 33,000,000 ns gives about 0.0606 rad/s.
                                mCurGyroscopeAngleValueHist[hist_ix][i] = mCurGyroscopeAngleValue[i] * 1000000000 / frame_interval;
                            }

                            // Compares only after the baseline has data; before that, is_stop
                            // stays true.
                            if (mTotalGyroscopeValueNum > 0) {
                                base_angle[0] = mTotalGyroscopeValue[0]/mTotalGyroscopeValueNum;
                                base_angle[1] = mTotalGyroscopeValue[1]/mTotalGyroscopeValueNum;
                                base_angle[2] = mTotalGyroscopeValue[2]/mTotalGyroscopeValueNum;
                                for (int i = 0; i < use_hist_num; i++) {
                                    for (int j = 0; j < mCurGyroscopeAngleValueHist[i].length; j++) {
                                        cur_angle_ave[j] += mCurGyroscopeAngleValueHist[i][j];
                                    }
                                }
                                cur_angle_ave[0] = cur_angle_ave[0] / use_hist_num;
                                cur_angle_ave[1] = cur_angle_ave[1] / use_hist_num;
                                cur_angle_ave[2] = cur_angle_ave[2] / use_hist_num;
                                is_stop = pcCheckAngle(cur_angle_ave, base_angle, boundary_angle, frame_interval);
                            }
                            // The current frame's rate is added to the baseline only after the
                            // comparison, so it does not weaken its own test.
                            mTotalGyroscopeValue[0] += mCurGyroscopeAngleValueHist[hist_ix][0];
                            mTotalGyroscopeValue[1] += mCurGyroscopeAngleValueHist[hist_ix][1];
                            mTotalGyroscopeValue[2] += mCurGyroscopeAngleValueHist[hist_ix][2];
                            mTotalGyroscopeValueNum++;

                            mCurGyroscopeAngleValue[0] = 0.0;

                            mCurGyroscopeAngleValue[1] = 0.0;

                            mCurGyroscopeAngleValue[2] = 0.0;

                            mCurGyroscopeAngleIndex++;
                        }

                        // Any axis outside the bound restarts the whole calibration window,
                        // including the timer and the classification allowance.
                        if (!is_stop) {
                            pcResetShootingWaitProcess();
                        }

                        if(is_stop && isShootable) {
                            // start classify
                            if (mImageClassifyBmp == null) {
                                mImageClassifyBmp = Bitmap.createBitmap(mCameraWidth,
                                                              mCameraHeight, Bitmap.Config.ARGB_8888);
                            }
                            if (doImageClassify) {
                                // A new thread starts only when none exists or the last one has
                                // ended; doImageClassify is cleared so one frame per window is
                                // classified.
                                if (mImageClassifyThread == null || mImageClassifyThread.getState() == Thread.State.TERMINATED) {
                                    doImageClassify = false;
                                    mImageClassifyThread = new ImageClassifyThread(mImageClassifyBmp, mMorphoImageStitcher);
                                    mImageClassifyThread.setInputData(cameraOutputRaw, mCameraWidth, mCameraHeight, "YVU420_SEMIPLANAR");
                                    mImageClassifyThread.start();
                                }
                            }
                        }
                    }
                }
            }

            if (moveToShooting) {
                // Only an exact 0.0 result selects outdoor (scene 0, guide 5); anything else,
                // including a classification still in progress, selects indoor (scene 1, guide 4).
                if (mImageClassifyResult == 0.0) {
                    mSceneStr = "OUTDOOR";
                    mGuideType = 5;
                    Log.d(LOG_TAG,"pc pcPanoramaPreview SCENE_OUTDOOR " + mImageClassifyResult);
                    int ret = mMorphoImageStitcher.setScene(0);
                    if (ret != 0) {
                        LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setScene error ret:" + ret);
                    }
                    ret = mMorphoImageStitcher.setGuideType(mGuideType);
                    if (ret != 0) {
                        LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setGuideType error ret:" + ret);
                    }
                } else {
                    mSceneStr = "INDOOR";
                    mGuideType = 4;
                    Log.d(LOG_TAG, "pc pcPanoramaPreview SCENE_INDOOR " + mImageClassifyResult);
                    int ret = mMorphoImageStitcher.setScene(1);
                    if (ret != 0) {
                        LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setScene error ret:" + ret);
                    }
                    ret = mMorphoImageStitcher.setGuideType(mGuideType);
                    if (ret != 0) {
                        LogFilter.e(LOG_TAG, "mMorphoImageStitcher.setGuideType error ret:" + ret);
                    }
                }
                // Audio is paused while shooting, and pcStartShooting resumes it. From the next
                // frame onPreviewFrame routes to pcPanoramaProcess.
                mPanoramaState = PANORAMA_STATE_PROCESS;
                ((Camera)contextActivity).pauseAudioPlayback();
            }
        }

        /**
         * Shooting-state frame handler. On the first frame it restarts the stitcher in mode 0 and
         * switches fusion to the shooting mode. Each frame it reads sensor matrices and stops
         * feeding frames once the last attach status is a stop code. Otherwise it queues the frame
         * with its number as preview id.
         */
        private void pcPanoramaProcess(byte[] cameraOutputRaw) {
            LogFilter.d(LOG_TAG, "       panorama_process start >>>>>>");
            boolean is_first = (mPanoramaProcessCount == 0)? true:false;
            if (is_first) {
                Log.d(LOG_TAG, "pc pcPanoramaProcess first ");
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
                boolean is_use_sensor = pcIsUseSensor();
                String path = null;
                double[] g_mat = null;
                double[] rv_mat = null;
                double[] ac_mat = null;
                if (is_use_sensor) {
                    if (is_first) {
                        if ((mDebugType & DEBUG_SENSOR) != 0) {
                            // On the first shooting frame in sensor-debug mode, the
                            // calibration-phase records are written from a cloned list on a
                            // thread, then cleared so shooting records start fresh.
                            String dir_path = mSaveInputDataDirPath + File.separator + ImageSavingUtils.createName(mDateTaken[0], null) + File.separator + "preview";
                            ArrayList<SensorInfoManager> mng_list = (ArrayList<SensorInfoManager>)mSensorInfoMngList.clone();
                            mSavePreviewSDThread = new SaveInputDataThread(dir_path, mng_list, mSensorFusion.getStockData(), null);
                            mSavePreviewSDThread.start();
                            mSensorInfoMngList.clear();
                        }
                        mSensorFusionMode = pcGetShootingSfMode(mAppSensorFusionMode);
                        mSensorFusion.setMode(mSensorFusionMode);
                    }

                    mSensorFusion.getSensorMatrix(mGyroMatrix, mRVMatrix, mACMatrix, mCurSensorIndex);

                    if ((mDebugType & DEBUG_SENSOR) != 0) {
                        SensorInfoManager sinfo_mng = new SensorInfoManager();
                        sinfo_mng.g_ix = mCurSensorIndex[0];
                        sinfo_mng.a_ix = mCurSensorIndex[1];
                        sinfo_mng.img_ix = mPanoramaProcessCount;
                        sinfo_mng.time = System.currentTimeMillis();
                        mSensorInfoMngList.add(sinfo_mng);

                        // In sensor-debug mode, each frame's dump path is built from the start
                        // time and frame/sensor indexes; pvSetRenderInfo carries it to the render
                        // result.
                        String dir = mSaveInputDataDirPath + File.separator + ImageSavingUtils.createName(mDateTaken[0], null);
                        String filename = getSaveInputFileName(sinfo_mng);
                        filename += SAVE_JPG_EXTENSION;
                        path = dir + File.separator + filename;
                    }
                    g_mat = mGyroMatrix;
                    rv_mat = mRVMatrix;
                    ac_mat = mACMatrix;
                }

                // check stop
                mPanorama360View.pvSetDispType(2);
                // mStatus is written by the render listener on the draw path, so this checks the
                // result of an earlier frame; the handler then ends the shot.
                boolean stop = pcIsStopPanoramaShooting(mStatus[0]);
                if (stop) {
                    return;
                }
                mPanorama360View.pvSetRenderInfo((byte[])(cameraOutputRaw), null, g_mat, rv_mat, ac_mat, use_image, mPanoramaProcessCount, path);
                mPanorama360View.pvSetDrawBgBlankMode(0);
            }

            LogFilter.d(LOG_TAG, "<<<<<< panorama_process end");
        }

        /**
         * Codes 1-4, 11 and 12 stop feeding frames; 0 and 5-8 and any code not listed return
         * false.
         */
        private boolean pcIsStopPanoramaShooting(int attach_status) {
            boolean is_stop_shooting = false;

            switch (attach_status) {
                case 0:
                case 5:
                case 6:
                case 7:
                case 8:
                    is_stop_shooting = false;
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                case 11:
                case 12:
                    Log.d(LOG_TAG,"pc pcIsStopPanoramaShooting->stop attach_status "+attach_status);
                    is_stop_shooting = true;
                    break;
            }
            return is_stop_shooting;
        }

        /**
         * Hides the rotate guides only when they are visible, leaving their state alone otherwise.
         */
        private void pcClearWarning() {

            if (mRotateGuideClockwise.getVisibility() == View.VISIBLE) {
                mRotateGuideClockwise.setVisibility(View.INVISIBLE);
            }

            if (mRotateGuideCounterClockwise.getVisibility() == View.VISIBLE) {
                mRotateGuideCounterClockwise.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * Handler-side reaction to the last attach status. Codes 1, 3 and 4 end the shot with
         * saving; 2 and 12 also mark every guide as taken. Code 6 shows the too-fast warning
         * during shooting, and 5, 7, 9 and 10 change nothing. Any other code clears the warnings.
         */
        private void pcMoveToNextStateByAttachStatus(int attach_status) {
            switch (attach_status) {
                case 1:
                case 3:
                case 4:
                    Log.d(LOG_TAG, "pc pcMoveToNextStateByAttachStatus ERROR " + attach_status);
                    mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
                    pcRestartShooting(true, true);
                    break;

                case 2:
                case 12:
                    Log.d(LOG_TAG, "pc pcMoveToNextStateByAttachStatus STATUS_GUIDE_ENDED " + attach_status);
                    mAllGuideTaken = true;
                    mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
                    pcRestartShooting(true, true);
                    break;

                case 5:
                case 7:
                case 9:
                case 10:
                    break;

                case 6:
                    if (moveToShooting) {
                        if ( mActivityContext == null ) {
                            Log.w(LOG_TAG, "mActivityContext is NULL!" );
                        }
                        else {
                            mWarningText.setText(mActivityContext.getString(R.string.MORPHO_STITCHING_WARNING_MSG_TOO_FAST));
                            mWarningText.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                default:
                    if (moveToShooting) {
                        mWarningText.setVisibility(View.INVISIBLE);
                        mHelpTextPlaceTarget.setVisibility(View.INVISIBLE);
                    }
                    pcClearWarning();
                    break;
            }
        }

        private static final boolean useBGSaveImage = false;

        /**
         * Starts an FT_RESTART finish task with the given save flag unless one is already running.
         */
        private void pcRestartToStartupPreview(boolean save_image) {
            Log.d(LOG_TAG, "pc pcRestartToStartupPreview save_image: " + save_image);
            if (mFinishShootingAsync == null ||
                mFinishShootingAsync.getStatus() != AsyncTask.Status.RUNNING) {
                mFinishShootingAsync = new FinishShootingAsync(FinishShootingAsync.FT_RESTART, save_image);
                mFinishShootingAsync.execute();
            }
        }

        /**
         * Restarts calibration: zero timer, classification allowed again, fusion offsets and stock
         * data cleared, and all gyroscope totals, history and counters zeroed. Callers that run
         * off the sensor thread hold mSensorLockObj.
         */
        private void pcResetShootingWaitProcess() {
            mWaitTime = 0;
            doImageClassify = true;
            if (mGyroscope != null) {
            }
            mSensorFusion.resetOffsetValue();
            mSensorFusion.clearStockData();
            mSensorInfoMngList.clear();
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
         * Returns false if any axis differs from its baseline by more than the bound. For example,
         * a baseline of 0.01 and a current value of 0.05 rad/s differ by 0.04, which fails the
         * 2-degree bound of 0.0349 and passes the 5-degree one.
         */
        private boolean pcCheckAngle(double[] cur_angle, double[] base_angle, double boundary_angle, long diff_time) {
            boolean ret = true;
            for (int i = 0; i < base_angle.length; i++) {
                double diff_angle = Math.abs(base_angle[i] - cur_angle[i]);
                if (diff_angle > boundary_angle) {
                    ret = false;
                }
            }
            return ret;
        }

        /**
         * With sensor_init, both the callback and the fusion engine listen to gyroscope and
         * accelerometer at the fastest rate; the second call's result becomes the registered flag.
         * It always resets counters, flags and the three texts for a new shot.
         */
        private void pcPrepareShooting(boolean sensor_init) {
            Log.d(LOG_TAG, "pc pcPrepareShooting sensor_init: " + sensor_init);
            if (sensor_init) {
                if (mGyroscope != null) {
                    registered_gyroscope = mSensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_FASTEST);
                    registered_gyroscope = mSensorManager.registerListener(mSensorFusion, mGyroscope, SensorManager.SENSOR_DELAY_FASTEST);
                }
                if (mAccelerometer != null) {
                    registered_accelerometer = mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);
                    registered_accelerometer = mSensorManager.registerListener(mSensorFusion, mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);
                }
            }
            mPanoramaPreviewCount = 0;
            mPanoramaProcessCount = 0;
            mWaitTime = 0;
            moveToShooting = false;
            mFinishFlg = false;
            isStartShooting = false;
            isShootable = false;
            doImageClassify = true;
            mUseImage[0] = 0;
            mHelpText.setVisibility(View.INVISIBLE);
            mHelpTextPlaceTarget.setVisibility(View.VISIBLE);
            mWarningText.setVisibility(View.INVISIBLE);
        }

        /**
         * Kept so new finish requests can check whether one is still running, and read by the
         * progress thread and onDraw for the current progress.
         */
        private FinishShootingAsync mFinishShootingAsync;
        /**
         * Ends a shot off the main thread. onPreExecute freezes the state and prepares progress
         * and EXIF. doInBackground ends the stitcher and, for a saved restart, builds and writes
         * the output. onPostExecute restarts shooting and re-attaches the preview callback.
         */
        private class FinishShootingAsync extends AsyncTask<Void, Integer, Void> {
            public static final int FT_RESTART = 1;
            public static final int FT_CANCEL  = 2;

            private long mStarttime;
            private long mAccumTime;
            private int mFinishType;
            private boolean mIsSaveImage;
            private MorphoImageStitcher.ExifData mExifData;
            private Location mLocation;
            private int mProgress;
            private ProgressUpdator mProgressUpdator;
            private SaveInputDataThread mSaveShootingSDThread;

            /**
             * Publishes progress in 0..1000 about every 66 ms from elapsed time against an
             * estimated end time eet. It moves eet so the shown value neither runs far ahead of
             * nor falls far behind mProgress, and stops once mProgress reaches 1000.
             */
            private class ProgressUpdator extends Thread {
                private static final int min_speed = 0;
                private static final int max_speed = 100;

                private Panorama360Callback pc;
                private long st;
                private long eet;
                private long prev_time;
                public ProgressUpdator( Panorama360Callback _pc, long estimated_elapsed_time ) {
                    pc = _pc;
                    // Starting one millisecond back keeps prev_time - st and eet - st above zero,
                    // so the divisions below never divide by zero.
                    st = System.currentTimeMillis()-1;
                    eet = estimated_elapsed_time;
                }
                @Override
                public void run() {
                    while( pc.mFinishShootingAsync.mProgress < 1000) {
                        // sleep 66ms -> about 15fps
                        prev_time = System.currentTimeMillis();
                        try {
                            Thread.sleep(66);
                            long ct = System.currentTimeMillis();
                            if( eet - ct > 0 ){
                                // Share of estimated time used: with st 0, eet 11400 and ct 5700,
                                // 1000 - 1000*5700/11400 = 500.
                                long time_prog = 1000-(1000*(eet - ct))/(eet - st);
                                // The last step's duration scaled by the ratio of total to elapsed
                                // time; eet grows by this when time runs too far ahead of the real
                                // work.
                                double alpha = ((double)(ct - prev_time)*(eet - st))/(prev_time-st);
                                // Time progress may lead real progress by at most 150, capped at
                                // 999.
                                int upper = Math.min(999, pc.mFinishShootingAsync.mProgress+150);

                                Log.d(LOG_TAG,"ProgressUpdator run " + pc.mFinishShootingAsync.mProgress + " : " + time_prog + " : " + alpha + " : " + upper);

                                if( upper < time_prog){
                                    eet += Math.ceil(alpha);
                                }
                                else {
                                    // Time slightly ahead of the work: stretch eet in proportion
                                    // to the gap, slowing the shown value.
                                    if( pc.mFinishShootingAsync.mProgress < time_prog ){
                                        double diff = time_prog - pc.mFinishShootingAsync.mProgress;
                                        eet += (alpha*diff)/200;
                                    }
                                    else if( pc.mFinishShootingAsync.mProgress-100 > time_prog ){
                                        // g = 1-(x + 0.01(P-x))/1000
                                        double p = (pc.mFinishShootingAsync.mProgress-time_prog);
                                        // Work far ahead of time: this eet makes the next time
                                        // share equal x + 0.01(P - x). With x 400 and P 600, g is
                                        // 0.598 and the next share is 402, so time progress gains
                                        // 1% of the gap each tick.
                                        double g = 1 - (time_prog + 0.01*p)/1000;
                                        eet += ((eet - st)*g - (eet - ct))/(1-g);
                                    }
                                }
                                // Kept below 1000 so the final value is published only after the
                                // loop ends.
                                time_prog = Math.min( 999, time_prog );
                                // Publishing locks the task object, the same lock as the
                                // synchronized updateGetImageProgress, so the two never publish at
                                // once.
                                synchronized( pc.mFinishShootingAsync )
                                {
                                    pc.mFinishShootingAsync.publishProgress( (int)time_prog );
                                }
                                prev_time = ct;
                            }
                        } catch (InterruptedException e) {
                            Log.d(LOG_TAG,"ProgressUpdator run InterruptedException " + e.getMessage() );
                            break;
                        }
                    }
                    synchronized( pc.mFinishShootingAsync )
                    {
                        // Once the work is marked done, the bar always ends at exactly 1000.
                        pc.mFinishShootingAsync.publishProgress( 1000 );
                    }
                    try {
                        Thread.sleep(66);
                    } catch (InterruptedException e) {
                        Log.d(LOG_TAG,"ProgressUpdator run InterruptedException " + e.getMessage() );
                    }
                }

            }

            /**
             * Detaches the preview callback as soon as the task is built, so no more frames reach
             * the stitcher before onPreExecute runs.
             */
            public FinishShootingAsync(int type, boolean save_image) {
                Log.d(LOG_TAG, "pc FinishShootingAsync FinishShootingAsync ");
                mFinishType     = type;
                mIsSaveImage    = save_image;
                mOutputType     = OUTPUT_TYPE_BOUNDING;
                mContextActivity.getEngine().disablePreviewCallbackManager();
                mContextActivity.getEngine().setPreviewCallback(null);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mInFinishShootingAsync = true;
                Log.d(LOG_TAG, "pc FinishShootingAsync onPreExecute ");
                mHandler.removeMessages(Panorama360View.MSG_FINISH_RENDER_PREVIEW);
                mPanorama360View.pvSetDrawBgBlankMode(0x1 << 1);
                mPanorama360View.mAttachStatus[0] = 0;
                mFinishFlg = true;
                mPanoramaState = PANORAMA_STATE_STOP;
                mDateTaken[1] = System.currentTimeMillis();
                // The popup is stored in the depot under 3050 so onDraw can find it again after a
                // GL reset.
                mProgressPopup = (TwGLProgressingPopup)mMenuResourceDepot.mMenus.get(3050);
                if( mProgressPopup == null ) {
                    if ( mActivityContext == null ) {
                        Log.w(LOG_TAG, "mActivityContext is NULL!" );
                    }
                    else {
                        mProgressPopup = new TwGLProgressingPopup(
                                    mActivityContext, 3050,
                                    mActivityContext.getMenuRoot(), mMenuResourceDepot, mActivityContext.getString(R.string.processing_msg) );
                        mMenuResourceDepot.mMenus.put( 3050, mProgressPopup );
                    }
                }

                mWarningText.setVisibility(View.INVISIBLE);
                mExifData = new MorphoImageStitcher.ExifData();
                mExifData.ImageUniqueID = mContextActivity.getEngine().getUniqueID();

                int ma[] = mContextActivity.getEngine().getMaxaperture();
                int fl[] = mContextActivity.getEngine().getFocalLength();

                // The aperture and focal length arrays give numerator and denominator in [0] and
                // [1].
                mExifData.MaxApertureValue[0] = new MorphoImageStitcher.Rational(ma[0],ma[1]);
                mExifData.FocalLength[0] = new MorphoImageStitcher.Rational(fl[0],fl[1]);
                mLocation = mContextActivity.getEngine().getGpsLocation();

                mProgressPopup.setPostCaptureProgressMax(1000);
                mProgressPopup.setPostCaptureProgress(0);
                mProgressPopup.showPostCaptureLayout();
                mStarttime = System.currentTimeMillis();

                // Estimated end = now + shots * 1300 + 1000 ms; eight attached frames give 11400
                // ms.
                mProgressUpdator = new ProgressUpdator( mPanorama360Callback, System.currentTimeMillis()+(mShootingNum*1300+1000));

                if ((mDebugType & DEBUG_SENSOR) != 0) {
                    String dir_path = mSaveInputDataDirPath + File.separator + ImageSavingUtils.createName(mDateTaken[0], null);
                    ArrayList<SensorInfoManager> mng_list    = (ArrayList<SensorInfoManager>)mSensorInfoMngList.clone();
                    ArrayList<Integer> id_list               = (ArrayList<Integer>)mUseImageList.clone();
                    mSaveShootingSDThread = new SaveInputDataThread(dir_path, mng_list, mSensorFusion.getStockData(), id_list);
                    mSaveShootingSDThread.start();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                Log.d(LOG_TAG, "pc FinishShootingAsync doInBackground mFinishType: " + mFinishType +
                        " mAllGuideTaken: " + mAllGuideTaken);

                mProgress = 0;

                if( mProgressUpdator != null ) {
                    mProgressUpdator.start();
                }

                long prev_time = System.currentTimeMillis();
                long first_time = prev_time;
                // All saving and clearing work depends on end() returning 0. Otherwise the task
                // only stops the progress updater and returns, and onPostExecute still restarts.
                int ret = mMorphoImageStitcher.end();
                if (ret == 0) {
                    long end_time = System.currentTimeMillis();
                    Log.d(LOG_TAG, "pc FinishShootingAsync mMorphoImageStitcher.end() " + (end_time-prev_time ) + " : " + (end_time-first_time));
                    if ( mActivityContext == null ) {
                        Log.w(LOG_TAG, "mActivityContext is NULL!" );
                    }
                    else {
                        if (mFinishType == FT_RESTART) {
                            if (mIsSaveImage) {
                                mProgress += 100;
                                if( mProgressUpdator == null ) {
                                    publishProgress(mProgress);
                                }

                                String currentAddress = mActivityContext.getAddress();
                                mContextActivity.getEngine().checkSaveDirectory();
                                // The save directory is read again now, so a storage change made
                                // during shooting is used.
                                mSaveDirPath = ImageSavingUtils.getImageSavingDir( mActivityContext.getCameraSettings().getStorage() );
                                String directory = mSaveDirPath;
                                // Named from the shot's start time and the current address.
                                String output_file_name = ImageSavingUtils.createName(mDateTaken[0], currentAddress) + ".jpg";
                                Rect output_rect = new Rect();
                                prev_time = System.currentTimeMillis();
                                ret = mMorphoImageStitcher.getBoundingRect(output_rect);
                                end_time = System.currentTimeMillis();
                                Log.d(LOG_TAG, "pc FinishShootingAsync mMorphoImageStitcher.getBoundingRect() " + (end_time-prev_time ) + " : " + (end_time-first_time));
                                if (ret != 0) {
                                    LogFilter.e(LOG_TAG, "mMorphoImageStitcher.getBoundingRect error ret:" + ret);
                                }

                                mProgress += 100;
                                if( mProgressUpdator == null ) {
                                    publishProgress(mProgress);
                                }

                                int[] rect = new int[4];
                                // The last argument to createOutputImage is the negation of this
                                // flag; passing the task as the second argument presumably lets
                                // the stitcher reach updateGetImageProgress.
                                boolean is_create_output = (mOutputType == OUTPUT_TYPE_BOUNDING && mAllGuideTaken);
                                prev_time = System.currentTimeMillis();
                                ret = mMorphoImageStitcher.createOutputImage(output_rect, this, rect, !is_create_output);
                                end_time = System.currentTimeMillis();
                                Log.d(LOG_TAG, "pc FinishShootingAsync mMorphoImageStitcher.createOutputImage() " + (end_time-prev_time ) + " : " + (end_time-first_time));
                                if (ret != 0) {
                                    LogFilter.e(LOG_TAG, "mMorphoImageStitcher.createOutputImage error ret:" + ret);
                                }
                                Log.d(LOG_TAG, "pc FinishShootingAsync doInBackground output_rect: " + output_rect.left + " " + output_rect.top + " " + output_rect.right + " " + output_rect.bottom);

                                // Only a created output is saved; a failed creation still adds its
                                // 100 to the progress.
                                if (ret == 0) {
                                    prev_time = System.currentTimeMillis();
                                    saveOutputImage(directory, output_file_name, mDateTaken, output_rect, mLocation, 1);

                                    end_time = System.currentTimeMillis();
                                    Log.d(LOG_TAG, "pc FinishShootingAsync saveOutputImage() " + (end_time-prev_time ) + " : " + (end_time-first_time));
                                }
                                mProgress += 100;
                                if( mProgressUpdator == null ) {
                                    publishProgress(mProgress);
                                }

                                if ((mDebugType & DEBUG_IMAGE) != 0) {
                                    String dir = mSaveInputDataDirPath + File.separator + ImageSavingUtils.createName(mDateTaken[0], null);
                                    File save_dir = new File(dir);
                                    if (!save_dir.exists()) {
                                        save_dir.mkdirs();
                                    }
                                    Object[] save_path_list = mSaveImagePathList.toArray();
                                    mMorphoImageStitcher.saveRegisteredImage(false, save_path_list);
                                }
                                // Registered images are freed once the output has been written.
                                mMorphoImageStitcher.releaseRegisteredImage();
                            }
                        } else {
                            // save raw data
                            if ((mDebugType & DEBUG_IMAGE) != 0) {
                                String dir = mSaveInputDataDirPath + File.separator + ImageSavingUtils.createName(mDateTaken[0], null);
                                File save_dir = new File(dir);
                                if (!save_dir.exists()) {
                                    save_dir.mkdirs();
                                }
                                Object[] save_path_list = mSaveImagePathList.toArray();
                                prev_time = System.currentTimeMillis();
                                mMorphoImageStitcher.saveRegisteredImage(false, save_path_list);
                                end_time = System.currentTimeMillis();
                                Log.d(LOG_TAG, "pc FinishShootingAsync saveRegisteredImage() " + (end_time-prev_time ) + " : " + (end_time-first_time));
                            }
                            // clear registered image
                            mMorphoImageStitcher.releaseRegisteredImage();
                        }

                        // Waits for both debug sensor dumps before clearing the data they were
                        // built from.
                        if ((mDebugType & DEBUG_SENSOR) != 0 && mSaveShootingSDThread != null) {
                            if (mSavePreviewSDThread != null) {
                                try {
                                    mSavePreviewSDThread.join();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (mSaveShootingSDThread != null) {
                                try {
                                    mSaveShootingSDThread.join();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // sensor data and info clear
                            for (int i = 0; i < mCurSensorIndex.length; i++) {
                                mCurSensorIndex[i] = 0;
                            }
                            mSensorFusion.clearStockData();
                            if (mSensorInfoMngList != null) {
                                mSensorInfoMngList.clear();
                            }
                        }

                        if (mDebugType != DEBUG_NONE) {
                            if (mUseImageList != null) {
                                mUseImageList.clear();
                            }
                            if (mSaveImagePathList != null) {
                                mSaveImagePathList.clear();
                            }
                        }

                        if( mProgressUpdator != null ) {
                            try {
                                // The progress thread's loop ends when mProgress reaches 1000;
                                // joining it here keeps the task from finishing before the bar
                                // reaches 1000.
                                mProgress = 1000;
                                mProgressUpdator.join();
                            } catch (InterruptedException e) {
                                publishProgress(1000);
                            }
                        }

                    }
                } else if( mProgressUpdator != null ) {
                    mProgress = 1000;
                    try {
                        mProgressUpdator.join();
                    } catch (InterruptedException e) {
                        publishProgress(1000);
                    }
                }

                return null;
            }

            /**
             * Fills EXIF size, device strings, dates and optional GPS, then asks the stitcher to
             * write the JPEG. On success it inserts a media-store row, records and broadcasts its
             * URI and refreshes the thumbnail. The stitcher's status code is returned.
             */
            private int saveOutputImage(String directory, String filename, long[] dateTaken, Rect rect, Location location, int orientation) {
                int[] output_size = new int[1];
                String   last_date;
                String   first_date;
                String   path;
                int      ret;

                Log.d(LOG_TAG,"pc saveOutputImage");
                first_date = MediaProviderUtils.createDateStringForAppSeg(dateTaken[0]);
                last_date = MediaProviderUtils.createDateStringForAppSeg(dateTaken[1]);
                path = directory + File.separator + filename;
                long cityId = 0;
                int weatherId = 0;
                int crect[] = new int[4];
                crect[0] = rect.left;
                crect[1] = rect.top;
                crect[2] = rect.right;
                crect[3] = rect.bottom;

                // Width and height come from the bounding rectangle, so a rect of 0,0,8000,2000
                // gives 8000 by 2000.
                mExifData.ImageWidth = (rect.right - rect.left);
                mExifData.ImageHeight = (rect.bottom - rect.top);
                mExifData.Maker = "SAMSUNG";
                mExifData.Model = android.os.Build.MODEL;
                mExifData.Software = android.os.Build.BOOTLOADER;
                byte exif[] = {48, 50, 50, 48};
                mExifData.ExifVersion = exif;
                // The EXIF date is in the device's local time. DateTimeOriginal uses the
                // calibration-complete time, and the other two use the finish time.
                SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
                mExifData.DateTime = exifDateFormat.format(new Date(dateTaken[1]));
                mExifData.DateTimeOriginal = exifDateFormat.format(new Date(dateTaken[0]));
                mExifData.DateTimeDigitized = exifDateFormat.format(new Date(dateTaken[1]));
                mExifData.ColorSpace = 1;
                if (location != null) {
                    byte gps[] = {2, 2, 0, 0};
                    mExifData.GPSVersionID = gps;
                    double la = location.getLatitude();
                    double lo = location.getLongitude();
                    double al = location.getAltitude();
                    mExifData.GPSLatitude = MorphoImageStitcher.ExifData.locationValueToRational(la);
                    mExifData.GPSLatitudeRef = MorphoImageStitcher.ExifData.latitudeValueToNorS(la);
                    mExifData.GPSLongitude = MorphoImageStitcher.ExifData.locationValueToRational(lo);
                    mExifData.GPSLongitudeRef = MorphoImageStitcher.ExifData.longitudeValueToEorW(lo);
                    // Altitude is stored as a magnitude; GPSAltitudeRef stays 0 and becomes 1 only
                    // below sea level.
                    MorphoImageStitcher.Rational[] rv = MorphoImageStitcher.ExifData.locationValueToRational(Math.abs(al));
                    MorphoImageStitcher.Rational[] r = {new MorphoImageStitcher.Rational(rv[0].numerator, rv[0].denominator)};
                    mExifData.GPSAltitude = r;
                    mExifData.GPSAltitudeRef = new byte[1];
                    if (al < 0) {
                        mExifData.GPSAltitudeRef[0] = 1;
                    }
                }

                ret = mMorphoImageStitcher.saveCreatedOutputImage(path,
                        orientation, output_size, first_date, last_date, true, mExifData);

                if (ret != 0) {
                    LogFilter.e(LOG_TAG, "mMorphoImageStitcher.saveOutputJpeg error ret:" + ret);
                } else {
                    // City and weather ids are looked up only with a location, matching addImage,
                    // which writes them only then.
                    if (location != null) {
                        cityId = mActivityContext.getCityId();
                        weatherId = mActivityContext.getWeather();
                    }
                    Uri loaction_uri_panorama = MediaProviderUtils.addImageExternal
                    (mContextActivity.getContentResolver(),
                            path, "image/jpeg", 0, dateTaken[0], location, rect.right - rect.left, rect.bottom - rect.top, cityId, weatherId);

                    if (loaction_uri_panorama != null) {
                        mActivityContext.setLastContentUri(loaction_uri_panorama);
                        Util.broadcastNewPicture(mActivityContext, loaction_uri_panorama);
                    }
                    mActivityContext.getCameraBaseMenu().updateThumbnailButton();
                }
                return ret;
            }

            /**
             * Maps a 0..32768 value into the 200..900 part of the bar: 16384 gives 200 + 700*0.5 =
             * 550. With a progress thread it only updates mProgress.
             */
            private synchronized void updateGetImageProgress(int progress) {
                mProgress = (int)(200.0 + 700.0*((double)progress/32768));
                Log.d(LOG_TAG, "ProgressUpdator updateGetImageProgress " + progress + " : " + mProgress);
                if( mProgressUpdator == null ) {
                    publishProgress(mProgress);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (mProgressPopup != null) {
                    mProgressPopup.setPostCaptureProgress(values[0]);
                    mProgressPopup.showPostCaptureLayout();
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                Log.d(LOG_TAG, "pc onCancelled");
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                Log.d(LOG_TAG, "pc onPostExecute");

                mProgressPopup.reset();

                switch (mFinishType) {
                    case FT_RESTART:
                        Log.d(LOG_TAG, "pc onPostExecute FT_RESTART");
                        pcStartShooting();
                        break;

                    case FT_CANCEL:
                        Log.d(LOG_TAG, "pc onPostExecute FT_CANCEL");
                        pcStartShooting();
                        mPanoramaState = PANORAMA_STATE_STOP;
                        break;
                }
                mContextActivity.getEngine().enablePreviewCallbackManagerPanorama360();
                mContextActivity.getEngine().setPreviewCallback(TwGLPanorama360Menu.this.mPanorama360Callback);
                mInFinishShootingAsync = false;
            }

        }

        /**
         * Joins frame number, time and four sensor indexes: frame 12 with gyro 3, accel 4 and
         * unset orientation and rotation gives 00012_<time>_sg00003_sa00004_so-0001_sr-0001.
         */
        private String getSaveInputFileName(SensorInfoManager sinfo_mng) {
            String time = createName(sinfo_mng.time);
            String ix_str = String.format("%05d", sinfo_mng.img_ix);
            String name = ix_str + "_" + time + "_" +
                          String.format("sg%05d_sa%05d_so%05d_sr%05d", sinfo_mng.g_ix, sinfo_mng.a_ix, sinfo_mng.o_ix, sinfo_mng.r_ix);
            return name;
        }

        private String createName(long dateTaken) {
            return DateFormat.format("yyyy-MM-dd_kk-mm-ss", dateTaken).toString();
        }

        /**
         * Writes one debug dump from lists passed in at construction, so the live lists can be
         * cleared meanwhile: gyro and accel samples, a per-frame summary, settings and used image
         * ids.
         */
        private class SaveInputDataThread extends Thread {
            private String mSaveDir;
            private ArrayList<Integer> mImageIDList;
            private ArrayList<SensorInfoManager> mSDMngList;
            private ArrayList<MorphoSensorFusion.SensorData>[] mAllSDList;

            public SaveInputDataThread(String save_dir, ArrayList<SensorInfoManager> sensor_mng_list, ArrayList<MorphoSensorFusion.SensorData>[] all_sensor_data_list, ArrayList<Integer> image_id_list) {
                Log.d(LOG_TAG, "pc SaveInputDataThread SaveInputDataThread: " + save_dir);
                mSaveDir      = save_dir;
                mSDMngList    = sensor_mng_list;
                mAllSDList    = all_sensor_data_list;
                mImageIDList  = image_id_list;
            }

            @Override
            public void run() {
                Log.d(LOG_TAG, "pc SaveInputDataThread run ");
                File save_dir = new File(mSaveDir);
                if (!save_dir.exists()) {
                    save_dir.mkdirs();
                }

                // save sensor data
                String sg_save_path = mSaveDir + "/sg" + SAVE_TXT_EXTENSION;
                String sa_save_path = mSaveDir + "/sa" + SAVE_TXT_EXTENSION;
                String summary_savepath = mSaveDir + "/input_sensor_info" + SAVE_TXT_EXTENSION;
                saveSensorData(mAllSDList[0], sg_save_path);
                saveSensorData(mAllSDList[1], sa_save_path);
                saveSensorDataSummary(mSDMngList, mAllSDList, summary_savepath);

                // save config
                String setting_path = mSaveDir + "/setting" + SAVE_TXT_EXTENSION;
                savePanoramaSetting(setting_path);

                String use_img_setting_path = mSaveDir + "/use_image_setting" + SAVE_TXT_EXTENSION;
                saveUseImageSetting(mImageIDList, use_img_setting_path);
            }
        }

        /**
         * Sensor-debug only: the same dump as SaveInputDataThread but written in the caller's
         * thread from live data, optionally clearing sensor indexes and stock data afterwards; it
         * always clears the used-image list.
         */
        private void savePanoramaInputData(String dir_path, boolean clear_sensor_info) {
            Log.d(LOG_TAG, "pc SaveInputDataThread savePanoramaInputData ");
            if ((mDebugType & DEBUG_SENSOR) != 0) {
                if (mSensorFusion == null) {
                    Log.e(LOG_TAG, "SensorFusion is null");
                    return;
                }

                File save_dir = new File(dir_path);
                if (!save_dir.exists()) {
                    save_dir.mkdirs();
                }

                String sg_save_path = dir_path + "/sg" + SAVE_TXT_EXTENSION;
                String sa_save_path = dir_path + "/sa" + SAVE_TXT_EXTENSION;
                String summary_savepath = dir_path + "/input_sensor_info" + SAVE_TXT_EXTENSION;
                ArrayList<MorphoSensorFusion.SensorData>[] allValueList = mSensorFusion.getStockData();
                saveSensorData(allValueList[0], sg_save_path);
                saveSensorData(allValueList[1], sa_save_path);
                if (mSensorInfoMngList != null) {
                    saveSensorDataSummary(mSensorInfoMngList, allValueList, summary_savepath);
                }

                if (clear_sensor_info) {
                    for (int i = 0; i < mCurSensorIndex.length; i++) {
                        mCurSensorIndex[i] = 0;
                    }
                    mSensorFusion.clearStockData();
                    if (mSensorInfoMngList != null) {
                        mSensorInfoMngList.clear();
                    }
                }

                String setting_path = dir_path + "/setting" + SAVE_TXT_EXTENSION;
                savePanoramaSetting(setting_path);

                String use_img_setting_path = dir_path + "/use_image_setting" + SAVE_TXT_EXTENSION;
                saveUseImageSetting(mUseImageList, use_img_setting_path);
                if (mUseImageList != null) {
                    mUseImageList.clear();
                }
            }
        }

        /**
         * Appends the main stitcher settings, fusion mode, camera mount and scene result to a text
         * file. The engine version written is version + 1, so 2 with version 1.
         */
        private void savePanoramaSetting(String file_path) {
            Log.d(LOG_TAG, "pc SaveInputDataThread savePanoramaSetting " + file_path);
            try {
                File file = new File(file_path);
                FileWriter filewriter = new FileWriter(file, true);
                BufferedWriter writer = new BufferedWriter(filewriter);
                String guide_type_str = (mGuideType == 5)? "VANILLA2":"VANILLA";

                String write_str = String.format("build_model:%s\r\n", android.os.Build.MODEL);
                write_str += String.format("aovd:%f\r\n", mPanoramaInitParam.input_angle_of_view_degree);
                write_str += String.format("use_thres:%d\r\n", mUseThres);
                write_str += String.format("motionless_thres:%d\r\n", mMotionlessThres);
                write_str += String.format("engine_version:Ver.%d\r\n", mPanoramaInitParam.version+1);
                write_str += String.format("guide_type:%s\r\n", guide_type_str);
                write_str += String.format("sensor_fusion_mode:%s\r\n", mAppSensorFusionMode);
                write_str += String.format("camera_orientation:%s\r\n", mCameraOrientation);
                write_str += String.format("scene:%s(%f)\r\n", mSceneStr, mImageClassifyResult);
                writer.write(write_str);

                writer.close();
                filewriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Appends one image id per line; a null or empty list writes no file at all.
         */
        private void saveUseImageSetting(ArrayList<Integer> image_id_list, String file_path) {
            Log.d(LOG_TAG, "pc SaveInputDataThread saveUseImageSetting " + file_path);

            if (image_id_list == null || image_id_list.size() <= 0) {
                return;
            }
            FileWriter filewriter = null;
            BufferedWriter writer = null;
            try {
                File file = new File(file_path);
                filewriter = new FileWriter(file, true);
                writer = new BufferedWriter(filewriter);

                for (int i = 0; i < image_id_list.size(); i++) {
                    String write_str = String.format("%d\r\n", image_id_list.get(i));
                    writer.write(write_str);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try { writer.close(); } catch (IOException e) { e.printStackTrace(); }
                }
                if (filewriter != null) {
                    try { filewriter.close(); } catch (IOException e) { e.printStackTrace(); }
                }
            }
        }

        /**
         * Writes one tab-separated line per sample, with time measured from the list's first
         * sample; an empty list writes nothing.
         */
        private void saveSensorData(ArrayList<MorphoSensorFusion.SensorData> sensor_info_list, String file_path) {
            Log.d(LOG_TAG, "pc SaveInputDataThread saveSensorData " + file_path);

            if (sensor_info_list == null || sensor_info_list.size() == 0) {
                return;
            }

            try {
                File file = new File(file_path);
                FileWriter filewriter = new FileWriter(file, true);
                BufferedWriter writer = new BufferedWriter(filewriter);

                MorphoSensorFusion.SensorData sinfo_0 = sensor_info_list.get(0);
                for (int i = 0; i < sensor_info_list.size(); i++) {
                    MorphoSensorFusion.SensorData sinfo = sensor_info_list.get(i);
                    String write_str = toStringSensorData(sinfo, i, sinfo_0.mTimeStamp) + "\r\n";
                    writer.write(write_str);
                }
                writer.close();
                filewriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Format is index, time offset, then three values: index 7, 2,500,000 ns after the base,
         * gives 00007, 2500000 and the values as %f.
         */
        private String toStringSensorData(MorphoSensorFusion.SensorData info, int index, long base_time) {
            String ix = String.format("%05d", index);
            String tm = String.format("%d", info.mTimeStamp - base_time);
            String v0 = String.format("%f", info.mValues[0]);
            String v1 = String.format("%f", info.mValues[1]);
            String v2 = String.format("%f", info.mValues[2]);

            String str = ix + SEPARATER + tm + SEPARATER + v0 + SEPARATER + v1 + SEPARATER + v2;
            return str;
        }

        /**
         * One line per frame record with gyro, accel, orientation, rotation-vector and magnetic
         * columns, then stop_thres padded to 6. The orientation column always gets a null list, so
         * it always reads Unsupported.
         */
        private void saveSensorDataSummary(ArrayList<SensorInfoManager> sd_mng, ArrayList<MorphoSensorFusion.SensorData>[] all_sd, String file_path) {
            Log.d(LOG_TAG, "pc SaveInputDataThread saveSensorData " + file_path);

            try {
                File file = new File(file_path);
                FileWriter filewriter = new FileWriter(file, true);
                BufferedWriter writer = new BufferedWriter(filewriter);

                for (int i = 0; i < sd_mng.size(); i++) {
                    SensorInfoManager sensor_info_mng = sd_mng.get(i);
                    int stop_thres = sensor_info_mng.stop_thres;

                    String g_str = toStringSensorDataSummary(all_sd[0], sensor_info_mng.g_ix);
                    String a_str = toStringSensorDataSummary(all_sd[1], sensor_info_mng.a_ix);
                    String o_str = toStringSensorDataSummary(null     , sensor_info_mng.o_ix);
                    String r_str = toStringSensorDataSummary(all_sd[3], sensor_info_mng.r_ix);
                    String m_str = toStringSensorDataSummary(all_sd[2], sensor_info_mng.m_ix);

                    String write_str = g_str + SEPARATER + a_str + SEPARATER + o_str + SEPARATER + r_str + SEPARATER + m_str + SEPARATER + String.format("%6d", stop_thres) + "\r\n";
                    writer.write(write_str);
                }
                writer.close();
                filewriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * A missing or empty list gives Unsupported and four dashes; a negative index gives the
         * index and four dashes. Otherwise the sample is formatted against the list's first
         * timestamp.
         */
        private String toStringSensorDataSummary(ArrayList<MorphoSensorFusion.SensorData> s_info_list, int ix) {
            String str;

            if (s_info_list == null || s_info_list.size() == 0) {
                str = "Unsupported" + SEPARATER + "-" + SEPARATER + "-" + SEPARATER + "-" + SEPARATER + "-";
                return str;
            }

            if (ix < 0) {
                str = ix + SEPARATER + "-" + SEPARATER + "-" + SEPARATER + "-" + SEPARATER + "-";
                return str;
            }

            long base_time = s_info_list.get(0).mTimeStamp;
            MorphoSensorFusion.SensorData info = s_info_list.get(ix);
            str = toStringSensorData(info, ix, base_time);

            return str;
        }

        /**
         * GL view that hands frames from the preview thread to the draw path through two
         * RenderInfo slots. onDraw handles deferred GL resets and blank backgrounds, and renders
         * either the live preview or a touch-driven postview.
         */
        private class Panorama360View extends TwGLView {
            public static final int PANORAMA_PREVIEW        = 0;
            public static final int PANORAMA_POSTVIEW       = 1;

            public static final int MSG_FINISH_RENDER_PREVIEW = 0;
            public static final int MSG_REQUEST_SET_POSTVIEW_DATA = 1;
            public static final int MSG_REQUEST_REREGISTER_TEXTURE = 2;

            private boolean isDefault = false;
            private int mPreviewMode;
            private Panorama360ViewEventListener mListener;
            private MorphoImageStitcher mMorphoImageStitcher;
            private Handler mHandler;

            /**
             * Out-parameters for attach and getIsShootable, kept between draws so frames without
             * new data report the last values.
             */
            private int[] mAttachStatus = new int[1];
            private int[] mIsShootable = new int[1];
            private int mViewWidth;
            private int mViewHeight;
            /**
             * Touch input gathered between draws; onDraw reads and zeroes it each frame.
             */
            private double mRotateRatioX;
            private double mRotateRatioY;
            private double mRotateAngleX;
            private double mRotateAngleY;
            private boolean isFileSelect;
            private Object mSyncObj = new Object();
            private Object mTouchSyncObj = new Object();
            /**
             * Postview zoom, limited to 0.8..3.0 by pvSetScale.
             */
            private double mScale = 1.0;
            private long render_count = 0;
            private long mPrevTimestamp = 0;
            private int mRotation;
            private int mGyroscopeType;
            private int mDispType = 1;
            private Activity mActivity;
            /**
             * 0 renders the live preview and any other value renders the empty background;
             * pvSetDrawBgBlankMode mirrors it into the stitcher.
             */
            private int mDrawBgBlankMode;
            private boolean mAnimationEnable = false;
            /**
             * Negative progress means a timed animation started at mStartAnimationTime;
             * non-negative progress is used as given.
             */
            private int mAnimationType = -1;
            private int mAnimationProgress = 0;
            private long mStartAnimationTime = 0;

            /**
             * Two frame slots; mRenderInfoID[0] names the slot the next pvSetRenderInfo writes,
             * and onDraw reads the other one.
             */
            private RenderInfo[] mRenderInfo;
            private int[] mRenderInfoID;

            /**
             * One frame plus its sensor matrices; the buffer is allocated once and overwritten by
             * copy, and is_set marks data that has not been drawn yet.
             */
            private class RenderInfo {
                public byte[] image;
                public double[] gr_mat;
                public double[] rv_mat;
                public double[] ac_mat;
                public ArrayList<float[]> gr_value_list;

                public boolean use_gr_mat;
                public boolean use_rv_mat;
                public boolean use_ac_mat;
                public boolean is_set;
                public int use_image;
                public int preview_id;
                public String save_path;
                public Object mLock = new Object();
                public long mSetRenderInfoTime;
                public long mSetRenderInfoStartTime;
                public long mSetRenderInfoEndTime;
                public long mOnDrawEndTime;

                public RenderInfo(int image_buff_size) {
                    image = new byte[image_buff_size];
                    gr_mat = new double[9];
                    rv_mat = new double[9];
                    ac_mat = new double[9];
                    use_gr_mat = false;
                    use_rv_mat = false;
                    use_ac_mat = false;
                    is_set = false;
                }
            }

            /**
             * mResetCount counts draws still to skip before resetGL(0) runs while mResetCalled is
             * set.
             */
            public boolean mResetCalled = false;
            public int mResetCount = 0;

            /**
             * Both slots get a buffer of preview_buffer_size bytes, so frames passed in must be at
             * least that long.
             */
            public Panorama360View(TwGLContext glContext, float x, float y, Activity activity, Handler handler, MorphoImageStitcher image_stitcher, int preview_buffer_size) {
                super(glContext, x, y);
                Log.d(LOG_TAG, "pv Panorama360View ");
                setSize(500, 500);
                mPreviewMode = PANORAMA_PREVIEW;
                mMorphoImageStitcher = image_stitcher;
                mHandler = handler;

                mRenderInfo = new RenderInfo[2];
                mRenderInfo[0] = new RenderInfo(preview_buffer_size);
                mRenderInfo[1] = new RenderInfo(preview_buffer_size);
                mRenderInfoID = new int[1];
                mActivity = activity;
            }

            @Override
            public void initSize() {
                Log.d(LOG_TAG, "pv initSize ");
            }

            @Override
            protected boolean onLoad() {
                Log.d(LOG_TAG, "pv onLoad ");
                return true;
            }

            @Override
            protected void onReset() {
                Log.d(LOG_TAG, "pv onReset");
                mNeedToRestart = true;
                mResetCalled = true;
                mResetCount = 5000;
            }

            public void pvSetPanorama360ViewEventListener(Panorama360ViewEventListener listener) {
                mListener = listener;
            }

            public void pvSetInputGyroscopeType(int type) {
                mGyroscopeType = type;
            }

            /**
             * Claims the next slot, flips the index, then copies the frame and any non-null
             * matrices under that slot's own lock, so the preview thread and the draw path never
             * touch one slot at once.
             */
            public void pvSetRenderInfo(byte[] input_img, ArrayList<float[]> gr_value_list, double[] gr_mat, double[] rv_mat, double[] ac_mat, int use_image, int id, String save_path) {
               RenderInfo r_info;
               synchronized (mRenderInfoID) {
                   r_info = mRenderInfo[mRenderInfoID[0]];
                   // Flips 0 and 1: a write to slot 0 leaves the index at 1, and onDraw then reads
                   // slot 0, the newest frame.
                   mRenderInfoID[0] = (mRenderInfoID[0] == 1)? 0:1;
               }
               synchronized (r_info.mLock) {
                   long s_time = System.currentTimeMillis();
                   r_info.save_path = save_path;
                   if (input_img != null) {
                       // Copies the slot's full length, not the input's.
                       System.arraycopy(input_img, 0, r_info.image, 0, r_info.image.length);
                   }
                   if (gr_value_list != null) {
                       r_info.gr_value_list = (ArrayList<float[]>)gr_value_list.clone();
                   }
                   if (gr_mat != null) {
                       System.arraycopy(gr_mat, 0, r_info.gr_mat, 0, gr_mat.length);
                       r_info.use_gr_mat = true;
                   } else {
                       r_info.use_gr_mat = false;
                   }
                   if (rv_mat != null) {
                       System.arraycopy(rv_mat, 0, r_info.rv_mat, 0, rv_mat.length);
                       r_info.use_rv_mat = true;
                   } else {
                       r_info.use_rv_mat = false;
                   }
                   if (ac_mat != null) {
                       System.arraycopy(ac_mat, 0, r_info.ac_mat, 0, ac_mat.length);
                       r_info.use_ac_mat = true;
                   } else {
                       r_info.use_ac_mat = false;
                   }
                   r_info.use_image = use_image;
                   r_info.is_set = true;
                   r_info.preview_id = id;
                   long e_time = System.currentTimeMillis();
                   r_info.mSetRenderInfoTime = e_time - s_time;
                   r_info.mSetRenderInfoStartTime = s_time;
                   r_info.mSetRenderInfoEndTime = e_time;
               }
            }

            public void pvSetSwipeDistance(float distance_x, float distance_y) {
                Log.d(LOG_TAG, "pv pvSetSwipeDistance");
                synchronized (mTouchSyncObj) {
                    // Drag distances are stored as fractions of the view size, which has to be set
                    // before this divides by it.
                    mRotateRatioX += (distance_x / mViewWidth);
                    mRotateRatioY += (distance_y / mViewHeight);
                }
            }

            public void pvSetSwipeAngle(float x, float y) {
                Log.d(LOG_TAG, "pv pvSetSwipeAngle");
                synchronized (mTouchSyncObj) {
                    mRotateAngleX += x;
                    mRotateAngleY += y;
                }
            }

            public void pvSetScale(float scale) {
                Log.d(LOG_TAG, "pv pvSetScale");
                synchronized (mTouchSyncObj) {
                    // The scale multiplies, then is clamped: 2.5 * 1.5 = 3.75 becomes 3.0.
                    // Rotation inputs are cleared too.
                    mScale *= scale;
                    if (mScale > 3.0) {
                        mScale = 3.0;
                    } else if (mScale < 0.8) {
                        mScale = 0.8;
                    }
                    mRotateRatioX = 0.0;
                    mRotateRatioY = 0.0;
                    mRotateAngleX = 0.0;
                    mRotateAngleY = 0.0;
                }
            }

            public void pvSetDefaultScale(double scale) {
                Log.d(LOG_TAG, "pv pvSetDefaultScale");
                synchronized (mTouchSyncObj) {
                    mScale = scale;
                }
            }
            public void pvSetDefault() {
                Log.d(LOG_TAG, "pv pvSetDefault");
                synchronized (mTouchSyncObj) {
                    mRotateRatioX = 0.0;
                    mRotateRatioY = 0.0;
                    mRotateAngleX = 0.0;
                    mRotateAngleY = 0.0;
                    mScale = 1.0;

                    isDefault = true;
                }
            }

            /**
             * Degrees map to an index 0..3; any other value leaves the previous index.
             */
            public void pvSetPreviewRotation(int rotation) {
                Log.d(LOG_TAG, "pv pvSetPreviewRotation");
                synchronized (mSyncObj) {
                    switch (rotation) {
                        case 0:   mRotation = 0; break;
                        case 90:  mRotation = 1; break;
                        case 180: mRotation = 2; break;
                        case 270: mRotation = 3; break;
                    }
                }
            }

            public void pvSetDispType(int type) {
                synchronized (mSyncObj) {
                    mDispType = type;
                }
            }

            public void pvSetAnimationInfo(int type, int progress) {
                synchronized (mSyncObj) {
                    mAnimationType = type;
                    mAnimationProgress = progress;
                    if (mAnimationProgress < 0) {
                        // Negative progress stamps the start time so pvRenderPreview can time the
                        // animation from now.
                        mStartAnimationTime  = System.currentTimeMillis();
                    }
                }
            }

            public void pvSetAnimationEnable(boolean enable) {
                Log.d(LOG_TAG, "pv pvSetAnimationEnable");
                mAnimationEnable = enable;
            }

            public void pvSetRenderEnable(boolean enabled) {
                synchronized (mSyncObj) {
                    mRenderEnable = enabled;
                }
            }

            public boolean pvGetRenderEnable() {
                Log.d(LOG_TAG, "pv pvGetRenderEnable");
                return mRenderEnable;
            }

            public void pvSetDrawBgBlankMode(int mode) {
                // The unlocked check skips the stitcher call when the mode is unchanged.
                if (mDrawBgBlankMode != mode) {
                    synchronized (mSyncObj) {
                        mDrawBgBlankMode = mode;
                        mMorphoImageStitcher.setDrawBgBlankMode(mode);
                    }
                }
            }

            private boolean mRenderEnable = false;
            private boolean isRegistered = false;
            // Sensor Orientation
            private int mOrientation = -1;
            /**
             * Maps the orientation index to degrees (1 is 90, 2 is 180, 3 is 270, other values 0),
             * reading the context's last orientation while none has been reported.
             */
            public int pvGetOrientation() {
                int rotation = 0;
                if (mOrientation < 0) {
                    mOrientation = TwGLContext.getLastOrientation();
                }
                switch (mOrientation) {
                case 1: rotation = 90;  break;
                case 2: rotation = 180; break;
                case 3: rotation = 270; break;
                }
                return rotation;
            }

            @Override
            protected void onOrientationChanged(int orientation) {
                Log.d(LOG_TAG, "pv onOrientationChanged orientation: " + orientation);
                super.onOrientationChanged(orientation);
                mOrientation = orientation;
            }

            @Override
            protected void onDraw() {

                // Keep auto focus mode during the first 30 seconds after showing the menu.
                try {
                    if ((mBaseIndicatorView != null)&&
                            (contextActivity.getEngine() != null)&&
                                (System.currentTimeMillis() < mStartingPanorama360Time + 30000)) {
                        contextActivity.getEngine().stopContinuousAF();
                        contextActivity.getEngine().setFocusModeAuto();
                        if ((contextActivity.getCameraBaseIndicator() != null)&&
                                (mBaseIndicatorView.getVisibility() == View.VISIBLE)) {
                            contextActivity.getCameraBaseIndicator().hideFocusIndicator();
                            contextActivity.getCameraBaseIndicator().hideFocusRect();
                        }
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "ignore error");
                    e.printStackTrace();
                }

                // After a pause or GL reset, resetGL(0) runs only after mResetCount draws;
                // onStartingPreviewCompleted shortens that to 5.
                if (mResetCount > 0) {
                    --mResetCount;
                } else if (mResetCalled) {
                    Log.d(LOG_TAG, "onDraw() mResetCalled");
                    // A reset during saving loses the popup's drawing state, so it is fetched or
                    // rebuilt and set to the task's current progress.
                    if(mInFinishShootingAsync) {
                        mPanorama360Callback.mProgressPopup = (TwGLProgressingPopup)mMenuResourceDepot.mMenus.get(3050);
                        if( mPanorama360Callback.mProgressPopup == null ) {
                            if ( mActivityContext == null ) {
                                Log.w(LOG_TAG, "mActivityContext is NULL!" );
                            }
                            else {
                                mPanorama360Callback.mProgressPopup = new TwGLProgressingPopup(
                                            mActivityContext, 3050,
                                            mActivityContext.getMenuRoot(), mMenuResourceDepot, mActivityContext.getString(R.string.processing_msg) );
                                mMenuResourceDepot.mMenus.put( 3050, mPanorama360Callback.mProgressPopup );
                            }
                        }
                        mPanorama360Callback.mProgressPopup.setPostCaptureProgressMax(1000);
                        mPanorama360Callback.mProgressPopup.setPostCaptureProgress(mPanorama360Callback.mFinishShootingAsync.mProgress);
                        mPanorama360Callback.mProgressPopup.showPostCaptureLayout();
                    }
                    Log.d(LOG_TAG, "onDraw() resetGL(0)");
                    mMorphoImageStitcher.resetGL(0);
                    mResetCalled = false;
                    GLES20.glEnable(GLES20.GL_BLEND);
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                } else {
                    double angle_x, angle_y;
                    boolean set_angle;
                    double scale;
                    synchronized (mTouchSyncObj) {
                        scale = mScale;
                        // Both drag ratios must be non-zero for the drag path to apply; otherwise
                        // the accumulated angles are used. The chosen input is zeroed so each is
                        // applied once.
                        if (Math.abs(mRotateRatioX) > 1.0e-5 && Math.abs(mRotateRatioY) > 1.0e-5) {
                            angle_x = mRotateRatioX;
                            angle_y = mRotateRatioY;
                            set_angle = false;
                            mRotateRatioX = 0.0;
                            mRotateRatioY = 0.0;
                        } else {
                            angle_x = mRotateAngleX;
                            angle_y = mRotateAngleY;
                            set_angle = true;
                            mRotateAngleX = 0.0;
                            mRotateAngleY = 0.0;
                        }
                    }
                    synchronized (mSyncObj) {
                        if (!mRenderEnable) {
                            GLES20.glEnable(GLES20.GL_BLEND);
                            GLES20.glClearColor(0.0f, 0f, 0f, 0f);
                            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                            return;
                        }
                    }
                    synchronized(mEmptyPreviewSyncObj) {
                        synchronized (mSyncObj) {
                            // Held together with mEmptyPreviewSyncObj, so a foreground restart in
                            // pcRestartShooting cannot run while this blank frame draws.
                            if (mDrawBgBlankMode != 0) {
                                pvRenderEmptyPreview();
                                GLES20.glEnable(GLES20.GL_BLEND);
                                GLES20.glClearColor(0.0f, 0f, 0f, 0f);
                                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                                return;
                            }
                        }
                    }
                    synchronized (mSyncObj) {
                        if (mPreviewMode == PANORAMA_PREVIEW) {
                            RenderInfo render_info;
                            RenderInfo pre_render_info;
                            synchronized (mRenderInfoID) {
                                // Reads the slot opposite the next write index, the most recently
                                // filled one; the other slot's last draw end time feeds the
                                // frame-gap timing.
                                int id = (mRenderInfoID[0] == 1)? 0:1;
                                render_info = mRenderInfo[id];
                                pre_render_info = mRenderInfo[mRenderInfoID[0]];
                            }
                            pvRenderPreview(render_info, pre_render_info.mOnDrawEndTime);
                            GLES20.glEnable(GLES20.GL_BLEND);
                            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        } else if (mPreviewMode == PANORAMA_POSTVIEW) {
                            if (isDefault) {
                                mMorphoImageStitcher.renderPostviewDefault(mDispType);
                                isDefault = false;
                            } else {
                                if (set_angle) {
                                    mMorphoImageStitcher.renderPostviewAngle(angle_x, angle_y, scale, mDispType);
                                } else {
                                    mMorphoImageStitcher.renderPostview(angle_x, angle_y, scale, mDispType);
                                }
                            }
                        }
                        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                        GLES20.glEnable(GLES20.GL_BLEND);
                    }
                }
            }

            /**
             * Maps the orientation index so 1 and 3 swap (1 gives 3, 3 gives 1) while 0 and 2
             * stay, the opposite sense to pvGetOrientation.
             */
            private int pvGetDeviceRotate() {
                int rotate = 0;
                if (mOrientation < 0) {
                    mOrientation = TwGLContext.getLastOrientation();
                }
                switch (mOrientation) {
                case 1: rotate = 3; break;
                case 2: rotate = 2; break;
                case 3: rotate = 1; break;
                }
                return rotate;
            }

            /**
             * Draws only the background and guides from the fusion engine's current matrix,
             * passing no frame.
             */
            private void pvRenderEmptyPreview() {
                double[] screen_rot = new double[9];
                mPanorama360Callback.mSensorFusion.getSensorMatrix(screen_rot, null, null, null);
                mMorphoImageStitcher.setAngleMatrix(screen_rot, 2);

                mMorphoImageStitcher.renderPreview(null, 0, mDispType, mRotation, pvGetDeviceRotate());
            }

            /**
             * Under the slot's lock: if the slot holds a new frame, it sets the matrices, attaches
             * the frame and reads shootable state. It then renders, with animation when enabled,
             * and reports a ResultInfo to the listener. Without a new frame it only re-renders the
             * old buffer with the last status.
             */
            private void pvRenderPreview(RenderInfo r_info, long pre_odf_end_time) {
                synchronized (r_info.mLock) {
                    ResultInfo result = new ResultInfo();
                    if (r_info.is_set) {
                        r_info.is_set = false;

                        render_count++;
                        long now_time = System.currentTimeMillis();
                        if (mPrevTimestamp != 0) {
                            result.mFrameInterval = (now_time - mPrevTimestamp);
                        }
                        mPrevTimestamp = now_time;
                        result.mRQRenderToOnDrawFrame = now_time - r_info.mSetRenderInfoEndTime;
                        result.mCount = render_count;
                        result.mSetRenderInfoTime = r_info.mSetRenderInfoTime;

                        if (r_info.use_gr_mat) {
                            mMorphoImageStitcher.setAngleMatrix(r_info.gr_mat, mGyroscopeType);
                        }
                        if (r_info.use_rv_mat) {
                            mMorphoImageStitcher.setAngleMatrix(r_info.rv_mat, 1);
                        }
                        if (r_info.use_ac_mat) {
                            mMorphoImageStitcher.setAngleMatrix(r_info.ac_mat, 3);
                        }

                        int[] image_id = new int[1];
                        long s_time = System.currentTimeMillis();
                        mMorphoImageStitcher.attach(r_info.image, r_info.use_image, image_id, mAttachStatus);

                        long e_time = System.currentTimeMillis();
                        result.mImageID = image_id[0];
                        result.mAttachTime = e_time - s_time;
                        // Only positive ids count toward mShootingNum and the progress estimate.
                        if (result.mImageID > 0) {
                            mShootingNum++;
                            Log.d(LOG_TAG, "pvRenderPreview mShootingNum " + mShootingNum);
                        }

                        mMorphoImageStitcher.getIsShootable(mIsShootable);
                    }

                    result.mAttachStatus = mAttachStatus[0];
                    result.mIsStootable = mIsShootable[0];
                    long s_time = System.currentTimeMillis();

                    // While hidden, the handler is always told the scene is not shootable.
                    if (mStopUpdate) {
                        result.mIsStootable = 0;
                    }

                    if (mAnimationEnable) {
                        int progress;
                        if (mAnimationProgress < 0) {
                            long now = System.currentTimeMillis();
                            int duration = (mAnimationType == 3)? 200: 300;
                            // Type 3 runs over 200 ms and starts at 10922; other types run over
                            // 300 ms from 0. 100 ms into type 3 gives 16384 + 10922 = 27306.
                            progress = (int)((32768 * (now - mStartAnimationTime)) / duration);
                            if (mAnimationType == 3) {
                                progress += 10922;
                            }
                            // The end value is stored as fixed progress, so later draws stop
                            // timing the animation.
                            if (progress >= 32768) {
                                progress = 32768;
                                mAnimationProgress = progress;
                            }
                        } else {
                            progress = mAnimationProgress;
                        }
                        mMorphoImageStitcher.renderPreviewWithAnimation(r_info.image, result.mImageID, mDispType, mRotation, mAnimationType, progress, pvGetDeviceRotate());
                    } else {
                        mMorphoImageStitcher.renderPreview(r_info.image, result.mImageID, mDispType, mRotation, pvGetDeviceRotate());
                    }

                    result.mRenderTime = System.currentTimeMillis() - s_time;
                    if (render_count > 1) {
                        result.mODFToOPF = r_info.mSetRenderInfoStartTime - pre_odf_end_time;
                    }

                    result.mPreviewID = r_info.preview_id;
                    result.image = r_info.image;
                    result.save_path = r_info.save_path;
                    if (mListener != null) {
                        mListener.onRenderPreview(result);
                    }

                    r_info.mOnDrawEndTime = System.currentTimeMillis();
                }
            }
        }

        /**
         * Converts one preview frame to a bitmap and classifies it off the preview thread, writing
         * the result to mImageClassifyResult for pcPanoramaPreview to read later.
         */
        private class ImageClassifyThread extends Thread {
            private MorphoImageStitcher mMorphoImageStitcher;
            private byte[] mInputRaw;
            private int mInputWidth;
            private int mInputHeight;
            private String mInputFormat;
            private Bitmap mInputBmp;

            public ImageClassifyThread(Bitmap buff, MorphoImageStitcher is) {
                Log.d(LOG_TAG, "ImageClassifyThread ImageClassifyThread ");
                mMorphoImageStitcher = is;
                mInputBmp = buff;
            }

            public void setInputData(byte[] frame, int width, int height, String format) {
                Log.d(LOG_TAG, "ImageClassifyThread setInputData ");
                // The camera may reuse its preview buffer, so the frame is cloned before the
                // thread reads it.
                mInputRaw = frame.clone();
                mInputWidth = width;
                mInputHeight = height;
                mInputFormat = format;
            }

            @Override
            public void run() {
                Log.d(LOG_TAG, "ImageClassifyThread run ");
                if (mMorphoImageStitcher != null && mInputRaw != null) {
                    int ret = mMorphoImageStitcher.convertImage(mInputBmp, mInputRaw, mInputWidth, mInputHeight, 0, mInputFormat);
                    if (ret != 0) {
                        Log.d(LOG_TAG, "mMorphoImageStitcher.convertImage error ret:" + ret);
                    }

                    mImageClassifyResult = IndoorOutdoorJniBinder.classify(mInputBmp);
                    mInputRaw = null;
                    Log.d(LOG_TAG, "ImageClassifyThread run ClassifyResult:" + mImageClassifyResult);
                } else {
                    Log.d(LOG_TAG, "ImageClassifyThread run error");
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (mSensorLockObj) {
                LogFilter.v(LOG_TAG, "       onSensorChanged start >>>>>>");
                if (event.sensor == mGyroscope) {
                    if (isStartShooting) {
                        if (mWaitTime < SENSOR_CORRECTION_TIME_EVERYTIME &&
                            mWaitTime >= 0) {
                            int pre_time = mWaitTime;
                            if (prev_timestamp != 0) {
                                // Timer advance uses the gap between gyroscope timestamps:
                                // 5,000,000 ns adds 5 ms.
                                mWaitTime += ((event.timestamp - prev_timestamp) * NS2MS);


                                // Rate in rad/s times the gap in seconds gives the angle turned
                                // since the last event.
                                float ax = event.values[0] * (event.timestamp - prev_timestamp) * NS2S;
                                float ay = event.values[1] * (event.timestamp - prev_timestamp) * NS2S;
                                float az = event.values[2] * (event.timestamp - prev_timestamp) * NS2S;

                                mCurGyroscopeAngleValue[0] += ax;

                                mCurGyroscopeAngleValue[1] += ay;

                                mCurGyroscopeAngleValue[2] += az;

                                mGyroscopeValueNumPerFrame++;

                                int progress;
                                // Phases 1, 3 and 5 grow quadratically and phases 2 and 4 hold. At
                                // 320 ms, (320*104.5/640)^2 is about 2730; at 640 ms, 104.5^2
                                // rounds to 10920, next to PROGRESS1.
                                if (mWaitTime <= CENTER_GUIDE_ANIMATION_PHASE1) {
                                    double d_progress = (mWaitTime*104.5)/CENTER_GUIDE_ANIMATION_PHASE1;
                                    progress = (int)(Math.round(d_progress*d_progress));
                                } else if (CENTER_GUIDE_ANIMATION_PHASE1 < mWaitTime && mWaitTime <= CENTER_GUIDE_ANIMATION_PHASE2) {
                                    progress = CENTER_GUIDE_ANIMATION_PROGRESS1;
                                } else if (CENTER_GUIDE_ANIMATION_PHASE2 < mWaitTime && mWaitTime <= CENTER_GUIDE_ANIMATION_PHASE3) {
                                    double d_progress = ((mWaitTime-CENTER_GUIDE_ANIMATION_PHASE2)*104.5)/CENTER_GUIDE_ANIMATION_PHASE1;
                                    progress = CENTER_GUIDE_ANIMATION_PROGRESS1 + (int)(Math.round(d_progress*d_progress));
                                } else if (CENTER_GUIDE_ANIMATION_PHASE3 < mWaitTime && mWaitTime <= CENTER_GUIDE_ANIMATION_PHASE4) {
                                    progress = CENTER_GUIDE_ANIMATION_PROGRESS2;
                                } else {
                                    double d_progress = ((mWaitTime-CENTER_GUIDE_ANIMATION_PHASE4)*104.5)/CENTER_GUIDE_ANIMATION_PHASE1;
                                    progress = CENTER_GUIDE_ANIMATION_PROGRESS2 + (int)(Math.round(d_progress*d_progress));
                                }
                                mPanorama360View.pvSetAnimationInfo(1, progress);
                            }
                            // Timer done: fusion goes back to app state 1, the guide plays its end
                            // animation and calibration is completed unless a restart is pending.
                            if (mWaitTime >= SENSOR_CORRECTION_TIME_EVERYTIME) {                                                            // stop timer
                                mSensorFusion.setAppState(1);
                                mPanorama360View.pvSetAnimationInfo(2, -1);

                                if (mContextActivity.getEngine() != null && !mNeedToRestart) {
                                    Log.d(LOG_TAG, "pc onSensorChanged 3sec FOCUSMODE_AF");
                                    mnSensorCalculationCompleted();
                                }
                            } else if (mWaitTime > 1000 && pre_time <= 1000) {                                                                  // wait 1sec
                                mTotalGyroscopeValue[0] = 0.0;

                                mTotalGyroscopeValue[1] = 0.0;

                                mTotalGyroscopeValue[2] = 0.0;

                                mTotalGyroscopeValueNum = 0;

                                mSensorFusion.setAppState(0);
                                if (mContextActivity.getEngine() != null && !mNeedToRestart) {
                                    Log.d(LOG_TAG, "pc onSensorChanged 1sec FOCUSMODE_AF");
                                    try {
                                        mContextActivity.getEngine().doAutoFocusAsync();
                                    } catch (Exception e) {
                                        Log.d(LOG_TAG, "pc AutoFocus failed");
                                    }
                                }
                            }
                        }
                    }
                    mGyroscopeIx ++;
                    prev_timestamp = event.timestamp;
                }

                if (event.sensor == mAccelerometer) {
                    accelerometerValues = event.values.clone();
                    accelerometerTimeStamp = event.timestamp;
                    mAccelerometerIx ++;
                }
                if (event.sensor == mMagneticField) {
                    magneticValues = event.values.clone();
                    magneticTimeStamp = event.timestamp;
                    mMagneticFieldIx ++;
                }
                if (event.sensor == mRotationVector) {
                    mRotationVectorIx ++;
                }

                // Each accelerometer and magnetic pair gives one orientation; both are then
                // cleared so the pair is not reused.
                if (magneticValues != null && accelerometerValues != null )  {
                    SensorManager.getRotationMatrix(inRM,
                               null, accelerometerValues,
                               magneticValues);
                    SensorManager.getOrientation(inRM, orientationValues);
                    mOrientationIx ++;

                    long timeStamp = (accelerometerTimeStamp > magneticTimeStamp)?
                                accelerometerTimeStamp : magneticTimeStamp;
                    magneticValues = null;
                    accelerometerValues = null;
                }
                LogFilter.v(LOG_TAG, "<<<<<< onSensorChanged end");
            }
        }

        private boolean registered_gyroscope     = false;
        private boolean registered_accelerometer = false;
    }

    /**
     * True when the activity's reported free storage is at least REQUIRED_STORAGE_SIZE.
     */
    private boolean checkAvailableStorage() {
        boolean is_available = true;
        if (contextActivity.getAvailableStorage() < REQUIRED_STORAGE_SIZE) {
            Log.w(LOG_TAG, "Available storage size is not enough. -> " + contextActivity.getAvailableStorage());
            is_available = false;
        }
        return is_available;
    }

    public static long getRequiredStorageSize() {
        return REQUIRED_STORAGE_SIZE;
    }

    /**
     * Shows the activity's storage dialog; the handler calls it when the scene turns shootable
     * without enough space.
     */
    private void showNotEnoughSpaceMsg() {
        contextActivity.showMediaStorageDialog();
    }

    public void setGuideDialogVisibility(boolean visibility) {
        mGuideDialogVisibility = visibility;
    }

    /**
     * Builds media-store entries for the saved panorama and date strings for the stitcher's file
     * metadata.
     */
    private static class MediaProviderUtils {
        public static final int ROTATION_NORMAL = 0;
        public static final int ROTATION_90 = 90;
        public static final int ROTATION_180 = 180;
        public static final int ROTATION_270 = 270;

        public static String createDateStringForAppSeg(long dateTaken) {
            Date date = new Date(dateTaken);
            // Formats milliseconds as an ISO-style UTC timestamp with milliseconds and a literal Z
            // suffix.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf.format(date);
        }

        public static Uri addImageExternal(
                            ContentResolver cr,
                            String filePath,
                            String mime,
                            int rotation,
                            long dateTaken,
                            Location location,
                            int w,
                            int h,
                            long _city,
                            int _weather
                            )
        {
            return addImage(cr, filePath, mime, rotation, dateTaken, location, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    w, h, _city, _weather);
        }

        /**
         * Returns null when the resolver, path or MIME type is null. Otherwise it inserts a row
         * with file data, dates, size, optional location, city and weather, and size and panorama
         * columns, returning the new row's URI.
         */
        public static Uri addImage(
                            ContentResolver cr,
                            String filePath,
                            String mime,
                            int rotation,
                            long dateTaken,
                            Location location,
                            Uri storageUri,
                            int w,
                            int h,
                            long _city,
                            int _weather)
        {
            Log.d(LOG_TAG, "MediaProviderUtils addImage ");
            if (cr == null || filePath == null || mime == null) {
                return null;
            }

            File file = new File(filePath);
            String fileName = file.getName();
            ContentValues v = new ContentValues();
            long dateModified = System.currentTimeMillis();

            // Only 0, 90, 180 and 270 are stored; any other rotation becomes 0.
            if (rotation != ROTATION_NORMAL && rotation != ROTATION_90 && rotation != ROTATION_180
                    && rotation != ROTATION_270) {
                rotation = 0;
            }

            if (location != null) {
                v.put(ImageColumns.LATITUDE, location.getLatitude());
                v.put(ImageColumns.LONGITUDE, location.getLongitude());
            }
            v.put(ImageColumns.TITLE, fileName);
            v.put(ImageColumns.DISPLAY_NAME, fileName);
            v.put(ImageColumns.DATE_TAKEN, dateTaken);
            // The file's last-modified time is in milliseconds and the column takes seconds.
            v.put(ImageColumns.DATE_MODIFIED, file.lastModified() / 1000);
            v.put(ImageColumns.MIME_TYPE, mime);
            v.put(ImageColumns.ORIENTATION, rotation);
            v.put(ImageColumns.DATA, file.getAbsolutePath());
            v.put(ImageColumns.SIZE, file.length());
            String WEATHER_ID = "weather_ID";
            String CITY_ID = "city_ID";
            if (location != null) {
                Log.d(LOG_TAG, "MediaProviderUtils addImage Insert contextual tag");
                v.put(WEATHER_ID, _weather);
                v.put(CITY_ID, _city);

            }
            v.put("width",  w);
            v.put("height", h);
            // The width, height and spherical_mosaic columns are written as plain strings, not
            // ImageColumns constants.
            v.put("spherical_mosaic", 1);
            return cr.insert(storageUri, v);
            }
        }
}
