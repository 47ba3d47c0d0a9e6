/*
 * Runs a burst-capture shooting mode. It points the engine's output at a hidden temp file in the
 * image saving directory and turns the engine's capture-progress callbacks into a progress bar and
 * text. When the engine reports completion, it renames the temp file, refreshes the thumbnail and
 * quick view, and launches an external studio activity with the saved path. The capture state
 * (IDLE, START, STOP) is written through setShotAndMoreState and read under one lock. init must
 * run before capture so the temp file name and max image count are set, and onPause cancels the
 * capture, resets the UI and deletes the temp file, in that order.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLProgressBar;
import com.sec.android.glview.GLText;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.seccamera.SecCamera;

import java.io.File;

public class ShotAndMore extends MenuBase implements
        SecCamera.ShotAndMoreEventListener {
    protected static final String TAG = "ShotAndMore";
    protected static final int ENABLE_MENU = 1;
    protected static final int DISABLE_MENU = 0;

    /**
     * Free space needed in bytes, returned by getRequiredStorageSize: 25 MiB for the rear camera
     * and 10 MiB for the front camera.
     */
    public static final long REQUIRED_STORAGE_SIZE_REAR = 25 * 1024 * 1024;
    public static final long REQUIRED_STORAGE_SIZE_FRONT = 10 * 1024 * 1024;

    /**
     * Extra keys on the studio launch intent: the saved output path and the activity's
     * from-gallery flag.
     */
    public static final String INTENT_SEF_PATH_NAME = "sef_file_name";
    public static final String INTENT_START_TYPE = "start_type";

    private static final String MAGIC_SHOT_PACKAGE = "com.sec.android.app.camera.shootingmode.shotandmore";
    private static final String MAGIC_SHOT_MODES = MAGIC_SHOT_PACKAGE +".ShotandmoreActivity";

    /**
     * Frame limits and progress scale: rear 32 frames, front 16 frames, progress out of 100. Each
     * frame adds about 100/32 percent on the rear camera with integer math, so 1 frame gives 3, 16
     * give 50 and 32 give 100.
     */
    private static int SHOT_AND_MORE_MAX_IMAGE_COUNT = 32;
    private static int SHOT_AND_MORE_FRONT_MAX_IMAGE_COUNT = 16;
    private static int SHOT_AND_MORE_MAX_PROGRESS_COUNT = 100;

    /**
     * These sizes are read from GLContext once, when the class is loaded, and lay out the progress
     * group built in the constructor.
     */
    private static final int PROGRESS_GROUP_WIDTH = (int) GLContext
            .getDimension(R.dimen.shot_and_more_progress_group_width);
    private static final int PROGRESS_GROUP_HEIGHT = (int) GLContext
            .getDimension(R.dimen.shot_and_more_progress_group_height);
    /**
     * Index 0 places the group in the constructor, and indexes 1 to 3 are registered with
     * setLeftTop in init.
     */
    private static final int[] CAPTURE_PROGRESS_X = {
            (int) GLContext.getDimension(R.dimen.shot_and_more_capture_progressbar_x_0),
            (int) GLContext.getDimension(R.dimen.shot_and_more_capture_progressbar_x_90),
            (int) GLContext.getDimension(R.dimen.shot_and_more_capture_progressbar_x_180),
            (int) GLContext.getDimension(R.dimen.shot_and_more_capture_progressbar_x_270)
    };
    private static final int[] CAPTURE_PROGRESS_Y = {
            (int) GLContext.getDimension(R.dimen.shot_and_more_capture_progressbar_y_0),
            (int) GLContext.getDimension(R.dimen.shot_and_more_capture_progressbar_y_90),
            (int) GLContext.getDimension(R.dimen.shot_and_more_capture_progressbar_y_180),
            (int) GLContext.getDimension(R.dimen.shot_and_more_capture_progressbar_y_270)
    };

    private static final int CAPTURE_PROGRESS_WIDTH = (int) GLContext
            .getDimension(R.dimen.shot_and_more_progressbar_width);
    private static final int CAPTURE_PROGRESS_HEIGHT = (int) GLContext
            .getDimension(R.dimen.shot_and_more_progressbar_height);
    private static final int PROGRESSBAR_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.shot_and_more_progressbar_text_height);
    private static final int PROGRESSBAR_TEXT_BOTTOM_PADDING = (int) GLContext
            .getDimension(R.dimen.shot_and_more_progressbar_text_bottom_padding);

    private static final float PROGRESSBAR_TEXT_SIZE = GLContext
            .getInteger(R.integer.capture_progressbar_text_size);

    private static final int PROGRESS_TEXT_WIDTH = (int) GLContext
            .getDimension(R.dimen.shot_and_more_progress_text_width);
    private static final int PROGRESS_TEXT_HEIGHT = (int) GLContext
            .getDimension(R.dimen.shot_and_more_progress_text_height);

    private static final int PROGRESS_TEXT_STROKE_WIDTH = GLContext
            .getInteger(R.integer.strong_stroke_width);
    private static final int PROGRESS_TEXT_STROKE_COLOR = GLContext
            .getColor(R.color.default_text_stroke_color);

    /**
     * Frames counted in the current burst. It goes up once per accepted progress callback and back
     * to 0 in reset, and onBack uses it to choose between stopping the burst and leaving.
     */
    private int mCaptureCount = 0;
    /**
     * Divisor for the percent math. It stays 0 until init or the first setCaptureProgressIncreased
     * picks 16 or 32 from the active camera.
     */
    private int mMaxImageCount = 0;

    /**
     * isShotAndMoreCapturing treats only values strictly between IDLE and STOP as capturing, which
     * with these values means START alone.
     */
    public static int SHOT_AND_MORE_STATE_IDLE = 1;
    public static int SHOT_AND_MORE_STATE_START = 2;
    public static int SHOT_AND_MORE_STATE_STOP = 3;

    /**
     * Set in init. setOutputFile, removeTempFile and the rename in onShotAndMoreComplete all join
     * it to the same directory, so all three refer to one file.
     */
    private String mTempFileName;
    /**
     * Path returned by the rename on completion, sent to the studio as the INTENT_SEF_PATH_NAME
     * extra.
     */
    private String mInputPath = null;

    protected CameraSettings mCameraSettings = null;

    private GLViewGroup mProgressGroup;

    private final GLProgressBar mCaptureProgressBar;
    private final GLText mProgressText;
    private final GLText mProgressHelpText;

    /**
     * Guards mShotAndMoreState for the set, get and isShotAndMoreCapturing calls, since engine
     * callbacks and UI code both reach the state.
     */
    private final Object mShotAndMoreStateLock = new Object();

    private int mShotAndMoreState = SHOT_AND_MORE_STATE_IDLE;

    /**
     * Builds the progress group stacked vertically and centred horizontally. The help text sits at
     * y 0, the bar at padding plus text height, and the progress text directly after the bar. The
     * group starts invisible and rotatable.
     */
    public ShotAndMore(Camera activityContext, int id, GLViewGroup parent,
                       MenuResourceDepot menuResourceDepot) {
        super(activityContext, id, parent, menuResourceDepot, 6,
                true);
        // The menu group is sized to fill the parent view.
        getMenuViewGroup().setSize(parent.getWidth(), parent.getHeight());
        mCameraSettings = mActivityContext.getCameraSettings();
        setCaptureEnabled(true);
        setTouchHandled(true);

        mProgressGroup = new GLViewGroup(activityContext.getGLContext(),
                CAPTURE_PROGRESS_X[0], CAPTURE_PROGRESS_Y[0], PROGRESS_GROUP_WIDTH,
                PROGRESS_GROUP_HEIGHT);
        // Stays hidden until the first counted frame makes setCaptureProgressIncreased show it.
        mProgressGroup.setVisibility(View.INVISIBLE);
        mProgressGroup.setRotatable(true);

        mCaptureProgressBar = new GLProgressBar(activityContext.getGLContext(),
                (PROGRESS_GROUP_WIDTH - CAPTURE_PROGRESS_WIDTH) / 2.0F,
                PROGRESSBAR_TEXT_BOTTOM_PADDING + PROGRESSBAR_TEXT_HEIGHT,
                CAPTURE_PROGRESS_WIDTH, CAPTURE_PROGRESS_HEIGHT,
                R.drawable.camera_popup_progress_bar_bg,
                R.drawable.camera_popup_progress_bar_primary);
        mProgressGroup.addView(mCaptureProgressBar);

        mProgressText = new GLText(activityContext.getGLContext(),
                (PROGRESS_GROUP_WIDTH - PROGRESS_TEXT_WIDTH) / 2.0F,
                PROGRESSBAR_TEXT_BOTTOM_PADDING + PROGRESSBAR_TEXT_HEIGHT
                        + CAPTURE_PROGRESS_HEIGHT, PROGRESS_TEXT_WIDTH,
                PROGRESS_TEXT_HEIGHT, "", PROGRESSBAR_TEXT_SIZE,
                GLContext.getColor(R.color.default_white_color), false);

        mProgressText.setStroke(true, PROGRESS_TEXT_STROKE_WIDTH,
                PROGRESS_TEXT_STROKE_COLOR);
        mProgressText.setAlign(2, 3);
        mProgressText.setClickable(false);
        mProgressGroup.addView(mProgressText);

        mProgressHelpText = new GLText(activityContext.getGLContext(),
                (PROGRESS_GROUP_WIDTH - PROGRESS_TEXT_WIDTH) / 2.0F, 0,
                PROGRESS_TEXT_WIDTH, PROGRESSBAR_TEXT_HEIGHT, "",
                PROGRESSBAR_TEXT_SIZE,
                GLContext.getColor(R.color.default_white_color), false);

        mProgressHelpText.setStroke(true, PROGRESS_TEXT_STROKE_WIDTH,
                PROGRESS_TEXT_STROKE_COLOR);
        mProgressHelpText.setAlign(2, 1);
        mProgressGroup.addView(mProgressHelpText);

        addView(mProgressGroup);
    }

    /**
     * Must run before capture, because it sets the temp file name and the max count that the
     * percent math divides by.
     */
    public void init() {
        mProgressGroup.setLeftTop(1,
                CAPTURE_PROGRESS_X[1], CAPTURE_PROGRESS_Y[1]);
        mProgressGroup.setLeftTop(2,
                CAPTURE_PROGRESS_X[2], CAPTURE_PROGRESS_Y[2]);
        mProgressGroup.setLeftTop(3,
                CAPTURE_PROGRESS_X[3], CAPTURE_PROGRESS_Y[3]);

        mMaxImageCount = mCameraSettings.isFrontCamera() ? SHOT_AND_MORE_FRONT_MAX_IMAGE_COUNT
                : SHOT_AND_MORE_MAX_IMAGE_COUNT;
        mCaptureProgressBar.setMax(SHOT_AND_MORE_MAX_PROGRESS_COUNT);
        // Shows the starting count, for example "0/32" on the rear camera before any frame.
        mProgressText.setText(Integer.toString(mCaptureCount) + "/" + Integer.toString(mMaxImageCount));
        mProgressHelpText.setText(mActivityContext.getString(R.string.MultiFrame_Helptext));

        mTempFileName = ".shotandmore.temp";

    }

    /**
     * Once a frame has been counted, Back asks the engine to stop the burst instead of leaving, so
     * the capture ends through the engine's own stop path.
     */
    @Override
    public void onBack() {
        if (mCaptureCount > 0) {
            mActivityContext.getEngine().scheduleStopShotAndMore();
        } else {
            mActivityContext.processBack();
        }
    }

    @Override
    protected void onShow() {
        Log.secI(TAG, "onShow");

        hideCaptureLayout();
    }

    @Override
    public void onHide() {
        Log.secI(TAG, "onHide");
        hideCaptureLayout();
    }

    /**
     * With bPause true (from onPause), the base menu and shutter button stay hidden. With false
     * (after completion), they come back. The text returns to "0/max" using the last computed max.
     */
    public void reset(boolean bPause) {
        Log.secI(TAG, "reset");
        mCaptureProgressBar.setProgress(0);
        mCaptureProgressBar.setMax(SHOT_AND_MORE_MAX_PROGRESS_COUNT);
        mCaptureCount = 0;
        setTouchHandled(true);
        hideCaptureLayout();

        if (mProgressText != null) {
            mProgressText.setText(Integer.toString(mCaptureCount) + "/" + Integer.toString(mMaxImageCount));
        }
        if (mActivityContext != null) {
            if (!bPause) {
                mActivityContext.showBaseMenu();
                mActivityContext.showShutterButton();
            }
        }
    }

    public long getRequiredStorageSize() {
        return mCameraSettings.isFrontCamera() ? REQUIRED_STORAGE_SIZE_FRONT
                : REQUIRED_STORAGE_SIZE_REAR;
    }

    /**
     * A failure to create the external storage root is only logged. A failure to create the image
     * directory ends the activity with error code -10 and never sets an engine output file.
     * Otherwise the engine writes to dir/tempname.
     */
    public void setOutputFile() {
        Log.secI(TAG, "setOutputFile");

        String shotandmoreDir = StorageUtils.getExternalStoragePath();
        File f_shotandmoreDir = new File(shotandmoreDir);
        if (!f_shotandmoreDir.exists()) {
            if (!f_shotandmoreDir.mkdirs()) {
                Log.secD(TAG, "Fail to Create Directory: " + shotandmoreDir);
            }
        }

        String dir = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        File f_dir = new File(dir);
        if (!f_dir.exists() && !f_dir.mkdirs()) {
            Log.secD(TAG, "Fail to Create Directory: " + dir);
            mActivityContext.finishOnError(-10);
        } else {
            String filepath = dir + "/" + mTempFileName;
            mActivityContext.getEngine().setOutputFile(filepath);
        }
    }

    /**
     * File.delete reports a missing file by returning false, so calling this when no temp file
     * exists is harmless. The catch only covers thrown exceptions.
     */
    public void removeTempFile() {
        String dir = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        String filepath = dir + "/" + mTempFileName;
        try {
            File f = new File(filepath);
            f.delete();
        } catch (Exception e) {
            Log.secD(TAG, "delete fail " + e.getMessage());
        }
    }

    public String getShotAndMoreTempFileName() {
        return mTempFileName;
    }

    public String getInputString() {
        return mInputPath;
    }

    /**
     * The path is logged only when Util.DEBUG is set.
     */
    public void pushInputString(String ret) {
        mInputPath = ret;
        if (Util.DEBUG)
            Log.e(TAG, "pushInputString: " + ret);
    }

    /**
     * The max is picked again on each call, so it follows the camera that is active now.
     * Multiplying before dividing keeps integer precision: the 5th rear frame gives 5*100/32 = 15.
     */
    public void setCaptureProgressIncreased() {

        mMaxImageCount = mCameraSettings.isFrontCamera() ? SHOT_AND_MORE_FRONT_MAX_IMAGE_COUNT
                : SHOT_AND_MORE_MAX_IMAGE_COUNT;
        int progress = 0;
        try {
            progress = ++mCaptureCount * SHOT_AND_MORE_MAX_PROGRESS_COUNT / mMaxImageCount;
        } catch (Exception e) {
            Log.v(TAG, "capture count calculate - finish : " + e);
        }

        Log.secI(TAG, "mCaptureCount" + mCaptureCount);
        Log.secI(TAG, "progress" + progress);

        mCaptureProgressBar.setProgress(progress);
        // From the first frame on, the text changes from the "n/max" count to a percent such as
        // "15%".
        mProgressText.setText(Integer.toString(progress) + "%");
        // Touch handling is turned off while the burst runs, and reset turns it back on.
        setTouchHandled(false);
        // Only the first frame of a burst finds the group invisible, so the base menu and shutter
        // are hidden and the layout shown once per burst.
        if (mProgressGroup.getVisibility() == View.INVISIBLE) {
            if (mActivityContext != null) {
                mActivityContext.hideBaseMenu();
                mActivityContext.hideShutterButton();
            }
            showCaptureLayout();
        }
    }

    /**
     * Reads the percent for the current count without changing it: 8 of 16 front frames gives 50.
     */
    public int getCaptureProgressIncreased() {
        return mCaptureCount * SHOT_AND_MORE_MAX_PROGRESS_COUNT / mMaxImageCount;
    }

    public void hideCaptureLayout() {
        Log.secI(TAG, "hideCaptureLayout");
        mProgressGroup.setVisibility(View.INVISIBLE);
    }

    public void showCaptureLayout() {
        Log.secI(TAG, "showCaptureLayout");
        if (mActivityContext != null) {
            mProgressGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the studio by explicit component, passing the saved path, the from-gallery flag and,
     * from the lock screen, a createdByLockscreen extra. A missing activity is only logged. When
     * started from the gallery, the camera activity finishes after the launch.
     */
    public void launchShotAndMoreStudio() {

        if (!Util.isPkgEnabled(mActivityContext, MAGIC_SHOT_PACKAGE)) {
            mActivityContext.showApplicationDisabledPopup(MAGIC_SHOT_PACKAGE);
        } else {
            if (Util.isPkgEnabled(mActivityContext, MAGIC_SHOT_PACKAGE)) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(MAGIC_SHOT_PACKAGE, MAGIC_SHOT_MODES);
                intent.setComponent(componentName);
                intent.putExtra(INTENT_SEF_PATH_NAME, mInputPath);
                intent.putExtra(INTENT_START_TYPE, mActivityContext.isFromGalleryForShotAndMore());

                if (mActivityContext.isFromLockScreen()) {
                    intent.putExtra("createdByLockscreen", true);
                }

                // Marks the external launch on the activity before starting it.
                mActivityContext.setIsLaunchExternalPackage(true);

                try {
                    mActivityContext
                            .startActivityForResult(intent, 2018);
                } catch (ActivityNotFoundException ex) {
                    Log.e(TAG, "com.arcsoft.magicshotstudio is not found ", ex);
                }

                mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);

                // finish for gallery case
                if (mActivityContext.isFromGalleryForShotAndMore()) {
                    mActivityContext.finish();
                }
            } else {
                mActivityContext.showApplicationDisabledPopup(MAGIC_SHOT_PACKAGE);
            }
        }
    }

    /**
     * Order matters: the engine capture is cancelled first, then the UI is reset without showing
     * the menus again, then the temp file is deleted.
     */
    @Override
    public void onPause() {
        Log.secI(TAG, "onPause");
        cancelShotAndMoreCapture();
        reset(true);
        removeTempFile();
    }

    /**
     * Consumes every key-down while the activity reports a burst in progress and passes keys
     * through otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.secI(TAG, "onKeyDown: " + keyCode);

        if (mActivityContext.isShotAndMoreCapturing()) {
            Log.secE(TAG, "onKeyDown return, keycode: " + keyCode);
            return true;
        }

        return false;
    }

    /**
     * Back released during a capture cancels it in the engine and is consumed. Every other key,
     * and Back when idle, is left to the caller.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.secI(TAG, "onKeyUp: " + keyCode);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.secE(TAG, "onKeyUp return, keycode: " + keyCode);
                if (mActivityContext != null && isShotAndMoreCapturing()) {
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().cancelCaptureForShotAndMore();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    public void setShotAndMoreState(int state) {
        synchronized (mShotAndMoreStateLock) {
            Log.secI(TAG, "setShotAndMoreState " + state);
            mShotAndMoreState = state;
        }
    }

    public int getShotAndMoreState() {
        synchronized (mShotAndMoreStateLock) {
            return mShotAndMoreState;
        }
    }

    public boolean isShotAndMoreCapturing() {
        synchronized (mShotAndMoreStateLock) {
            return (mShotAndMoreState > SHOT_AND_MORE_STATE_IDLE && mShotAndMoreState < SHOT_AND_MORE_STATE_STOP)
                    ? true
                    : false;
        }
    }

    /**
     * With the state at IDLE and the engine recording, it returns without cancelling. Every other
     * case asks a non-null engine to cancel the burst capture.
     */
    public void cancelShotAndMoreCapture() {
        if (mShotAndMoreState == SHOT_AND_MORE_STATE_IDLE) {
            if (mActivityContext.getEngine() != null
                    && mActivityContext.getEngine().isRecording()) {
                Log.secV(TAG, "cancelShotAndMoreCapture - invalide state return");
                return;
            }
        }

        if (mActivityContext.getEngine() != null) {
            mActivityContext.getEngine().cancelCaptureForShotAndMore();
        }
    }

    @Override
    public void onShotAndMoreApplicableMode(int mode) {
        Log.secV(TAG, "onShotAndMoreApplicableMode");
    }

    /**
     * first is the current frame and second the total. If the remaining burst count cannot cover
     * the frames left, the burst is cancelled, storage is marked low and dialog 401 is shown
     * unless it is already showing. For example, with total 32, current 10 and 20 remaining, 20 <
     * 22 cancels. Otherwise frames count only in START. Frame 0 plays the start sound, and first
     * >= second hands over to onShotAndMoreCapturingStop instead of counting.
     */
    @Override
    public void onShotAndMoreCaptureProgress(int first, int second) {
        Log.secV(TAG, "onShotAndMoreCaptureProgress - current: " + first + ", max: " + second);

        if (mMenuResourceDepot == null) {
            Log.secE(TAG, "mMenuResourceDepot is null");
            return;
        }

        if (mActivityContext.getBurstRemainCount(true) < second - first) {
            cancelShotAndMoreCapture();
            mActivityContext.setStorageStatusLow();
            if (!mActivityContext.isCameraDialogVisible(401)) {
                mActivityContext.showCameraDialog(401);
            }
        } else if (getShotAndMoreState() != SHOT_AND_MORE_STATE_START) {
            Log.secE(TAG, "onShotAndMoreCaptureProgress - getShotAndMoreState is not " +
                    "SHOT_AND_MORE_STATE_START, return");
        } else {
            if (first == 0) {
                mActivityContext.playCameraSound(Camera.SOUND_ID_SHOT_AND_MORE_START, 4);
                mActivityContext.acquireDVFS(10000);
            }

            if (first > second - 1) {
                 mActivityContext.onShotAndMoreCapturingStop();
            } else {
                setCaptureProgressIncreased();
            }
        }
    }

    /**
     * Runs in any state but IDLE. It renames the temp file and, on success, records the path and
     * updates the thumbnail and quick view. reset(false) then shows the menus again, and the power
     * and home key requests are released. The studio is launched only when the rename
     * returned a path.
     */
    @Override
    public void onShotAndMoreComplete() {
        Log.secV(TAG, "onShotAndMoreComplete");
        mActivityContext.endShutterProgressWheel();

        if (mMenuResourceDepot == null) {
            Log.secE(TAG, "mMenuResourceDepot is null");
            return;
        }

        if (getShotAndMoreState() != SHOT_AND_MORE_STATE_IDLE) {
            String outputPath = mActivityContext.getEngine().renamePostSavingFile(
                    getShotAndMoreTempFileName());
            if (outputPath != null) {
                Log.secV(TAG, "shot and more file name : " + outputPath);

                pushInputString(outputPath);
                // The thumbnail is decoded at the engine's current thumbnail size and rotated for
                // the orientation recorded when the picture was taken.
                int[] output = mActivityContext.getEngine().getCurrentThumbnailSize();
                Bitmap bitmap = ImageUtils.makeBitmap(outputPath, output[0], output[1]);
                int displayRotationDegree = mActivityContext
                        .getEngine().calculateOrientationForPicture(
                                mActivityContext.getEngine().getOrientationOnTake());

                mActivityContext.updateThumbnail(bitmap, displayRotationDegree);
                mActivityContext.updateQuickView(bitmap, displayRotationDegree, 0);
            } else {
                Log.secE(TAG, "shot and more output file error");
            }
            reset(false);
            mActivityContext.resumeAudioPlayback();
            if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
            }

            if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
            }

            if (outputPath != null) {
                launchShotAndMoreStudio();
            }
        }
    }

    /**
     * Progress value 0 shows the base menu again and starts the shutter progress wheel. Later
     * values update the wheel, and onShotAndMoreComplete ends it.
     */
    @Override
    public void onShotAndMoreProcessProgress(int current, int max) {
        Log.secV(TAG, "onShotAndMoreProcessProgress - current: " + current);

        if (mMenuResourceDepot == null) {
            Log.secE(TAG, "mMenuResourceDepot is null");
            return;
        }

        if (current == 0) {
            mActivityContext.showBaseMenu();
            mActivityContext.startShutterProgressWheel();
        } else {
            mActivityContext.setShutterProgress(current);
        }
    }
}
