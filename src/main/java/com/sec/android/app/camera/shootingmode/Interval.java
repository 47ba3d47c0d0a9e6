/*
 * Collects a series of captured photos, shows their thumbnails in a side list, and on back either
 * opens an external editor with all shots or renames a single shot into the image directory.
 * Callers push each saved file path and orientation with pushIntervalFileInfo, raise the shot
 * counter with increaseCount and add a thumbnail with updateSelfieThumbnail; isLastIntervalShot
 * reports when the counter reaches the configured item count. setIntervalCapturing toggles the
 * capture state and claims or releases the power, home and app-switch keys. reset, called on show,
 * pause and resume, clears the counter, both lists, the thumbnails and any key claims.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layout.gl.SelfieThumbnailList;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ItemDataButton;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.secvision.sef.SEF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Interval extends MenuBase implements GLView.OrientationChangeListener {
    protected static final String TAG = "Interval";

    /**
     * True between setIntervalCapturing(true) and the next reset or setIntervalCapturing(false);
     * onBack uses it to choose between finishing the series and ordinary back handling.
     */
    private boolean isIntervalCapturing = false;
    /**
     * Parallel lists: index i of the path list pairs with index i of the orientation list. Both
     * are filled only by pushIntervalFileInfo and set to null by reset once non-empty.
     */
    private ArrayList<String> mCapturedFileList = null;
    private ArrayList<Integer> mCapturedOrientationList = null;
    /**
     * Defaults to true and is restored by init; onBack opens the editor only while it is true.
     */
    private boolean isShowSmartSelfShotEditor = true;

    private SelfieThumbnailList mThumbnailList = null;
    /**
     * Screen and thumbnail dimensions are read once when the class loads; init uses them to place
     * the list at the right edge, vertically centred.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_full_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_full_height);
    private static final int THUMBNAIL_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.selfie_thumbnail_right_margin);
    private static final int THUMBNAIL_LIST_WIDTH = (int) GLContext.getDimension(R.dimen.selfie_thumbnail_list_width);
    private static final int THUMBNAIL_LIST_HEIGHT = (int) GLContext.getDimension(R.dimen.selfie_thumbnail_list_height);
    /**
     * Target number of shots; the same integer sets the thumbnail list's capacity and is compared
     * with mIntervalCount by isLastIntervalShot.
     */
    private static final int INTERVAL_VALUE = GLContext.getInteger(R.integer.num_of_selfie_thumbnail_items);
    /**
     * Shot counter, raised only by increaseCount and zeroed by reset.
     */
    private int mIntervalCount;

    public Interval(Camera activityContext, int zoneId, GLViewGroup parent, MenuResourceDepot menuCreator) {
        super(activityContext, zoneId, parent, menuCreator, 6, true);
        setCaptureEnabled(true);
        setTouchHandled(true);
        init(parent, zoneId);
    }

    private void init(GLViewGroup parent, int zoneId) {
        Log.secV(TAG, "init");

        if (mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null!");
        } else {
            isIntervalCapturing = false;
            isShowSmartSelfShotEditor = true;

            mActivityContext.getMenuDimController().synchronizeDim();
            // x keeps the list's right edge one margin in from the screen edge; y centres it, e.g.
            // a 1920 screen height and a 600 list height give (1920 - 600) / 2 = 660.
            mThumbnailList = new SelfieThumbnailList(mActivityContext.getGLContext(), SCREEN_WIDTH - THUMBNAIL_LIST_WIDTH - THUMBNAIL_RIGHT_MARGIN, (SCREEN_HEIGHT - THUMBNAIL_LIST_HEIGHT) / 2f,
                    THUMBNAIL_LIST_WIDTH, THUMBNAIL_LIST_HEIGHT);
            // Starts with the same visibility value that hideThumbnailList sets;
            // updateSelfieThumbnail makes it visible as shots arrive.
            mThumbnailList.setVisibility(4);
            mThumbnailList.setOrientationChangeListener(this);
            mThumbnailList.setIntervalValue(INTERVAL_VALUE);
            parent.addView(mThumbnailList);
        }
    }

    @Override
    public void clear() {
        super.clear();
        Log.secV(TAG, "clear");
        // mThumbnailList is created only when init found an activity, so clear, reset and
        // updateSelfieThumbnail depend on that.
        mThumbnailList.releaseResources();
    }

    @Override
    public void onPause() {
        Log.secV(TAG, "onPause");
        // Pausing and resuming both end any series in progress: capture is switched off, then
        // reset drops the shots, counter and thumbnails, before the base class runs.
        setIntervalCapturing(false);
        reset();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.secV(TAG, "onResume");
        setIntervalCapturing(false);
        reset();
        super.onResume();
    }

    public synchronized void reset() {
        Log.secV(TAG, "reset");
        isIntervalCapturing = false;

        mIntervalCount = 0;

        // A list is set to null only when it holds entries; an empty list stays allocated and
        // pushIntervalFileInfo reuses it.
        if (mCapturedFileList != null && mCapturedFileList.size() > 0) {
            mCapturedFileList.clear();
            mCapturedFileList = null;
        }

        if (mCapturedOrientationList != null && mCapturedOrientationList.size() > 0) {
            mCapturedOrientationList.clear();
            mCapturedOrientationList = null;
        }

        mThumbnailList.setVisibility(4);
        // Hides and empties the thumbnail list so the next series starts with no thumbnails.
        mThumbnailList.resetList();

        // Same check-then-release as setIntervalCapturing(false), repeated so that reset alone
        // leaves no key claimed.
        if (mActivityContext != null) {
            if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
            }
            if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
            }
            if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, false);
            }
        }

    }

    public void showThumbnailList() {
        if (mThumbnailList != null) {
            mThumbnailList.setVisibility(0);
        }
    }

    public void hideThumbnailList() {
        if (mThumbnailList != null) {
            mThumbnailList.setVisibility(4);
        }
    }

    /**
     * Rotation is the last orientation index times 90, mirrored when self flip is 1; e.g. index 1
     * gives 90 normally and 360 - 90 = 270 flipped, while index 0 flipped gives 360 rather than 0.
     */
    public void updateSelfieThumbnail(byte[] jpegData) {
        int rotation = 0;

        if (mActivityContext.getCameraSettings().getSelfFlip() == 1) {
            rotation = 360 - (GLContext.getLastOrientation() * 90);
        } else {
            rotation = GLContext.getLastOrientation() * 90;
        }

        // Adding a thumbnail also shows the list, so the first captured shot reveals it.
        mThumbnailList.addThumbnail(jpegData, rotation);
        mThumbnailList.setVisibility(0);
    }

    public boolean onTouch(GLView view, MotionEvent event) {
        if (view instanceof ItemDataButton) {
        }
        return false;
    }

    public void increaseCount() {
        mIntervalCount++;
    }

    public int getIntervalCount() {
        return mIntervalCount;
    }

    /**
     * True only when the counter equals INTERVAL_VALUE exactly; after further increments it
     * returns false again until reset zeroes the count.
     */
    public boolean isLastIntervalShot() {
        if (mIntervalCount == INTERVAL_VALUE) {
            return true;
        }

        return false;
    }

    public void setIsShowSmartSelfShotEditor(boolean bShow) {
        isShowSmartSelfShotEditor = bShow;
    }

    public boolean getIsShowSmartSelfShotEditor() {
        return isShowSmartSelfShotEditor;
    }

    @Override
    public void onBack() {
        if (mActivityContext != null) {
            Log.secV(TAG, "onBack: " + isIntervalCapturing);
            // While capturing, back ends the series instead of leaving. A running shutter timer is
            // cancelled first. Two or more shots open the editor, unless it is disabled or the
            // activity is pausing, exactly one shot is renamed into place, and zero shots just
            // reset.
            if (isIntervalCapturing) {
                Log.d(TAG, "ignore Back key. isIntervalCapturing...");
                if (mActivityContext.getEngine().isTimerCounting())
                    mActivityContext.getEngine().doCancelShutterTimer();
                if ((mIntervalCount > 1) && (isShowSmartSelfShotEditor) && (!mActivityContext.mIsPausing)) {
                    showSmartSelfShotEditor();
                } else if (mIntervalCount == 1) {
                    rename();
                }
                // reset runs after the editor intent or rename has read mCapturedFileList, because
                // it sets the lists to null.
                reset();
                mActivityContext.showBaseMenu();
                // Gesture control is turned back on in the engine when the setting is 1.
                if (mActivityContext.getCameraSettings().getGestureControlMode() == 1)
                    mActivityContext.getEngine().setGestureControlMode(1);
            } else {
                mActivityContext.processBack();
            }
        }
    }

    @Override
    public void onShow() {
        Log.secV(TAG, "onShow");
        // Showing the menu starts a fresh series, the same way pause and resume do.
        setIntervalCapturing(false);
        reset();
    }

    @Override
    public void onHide() {
        Log.secV(TAG, "onHide");
    }

    public void showSmartSelfShotEditor() {
        Log.secV(TAG, "showSmartSelfShotEditor");

        String mTitle = null;
        String mTempName = null;
        String mResultName = null;
        long mTime = System.currentTimeMillis();

        // Returns without launching when no shot has been pushed, since the list is only created
        // on the first push.
        if (mCapturedFileList != null) {
            final int OFFSET = 30;
            mTempName = ImageUtils.createName(mTime);
            mTitle = mActivityContext.getString(R.string.SM_INTERVAL);
            // Storage 0 selects the phone bucket and any other value the memory-card bucket; the
            // result is a new timestamped JPEG name there.
            if (mActivityContext.getCameraSettings().getStorage() == 0) {
                mResultName = ImageUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/" + mTempName + ".jpg";
            } else {
                mResultName = ImageUtils.CAMERA_IMAGE_BUCKET_NAME_MMC + "/" + mTempName + ".jpg";
            }
            Rect mFDrect = new Rect(0, 0, 0, 0);
            // The region of interest is the screen inset by 30 on each side; e.g. a 1080 by 1920
            // screen gives (30, 30, 1050, 1890).
            Rect mROIrect = new Rect(OFFSET, OFFSET, SCREEN_WIDTH - OFFSET, SCREEN_HEIGHT - OFFSET);
            String[] mFilePath = new String[mCapturedFileList.size()];
            Integer[] mOrientation = new Integer[mCapturedOrientationList.size()];

            // Copies both parallel lists into arrays by index, so the orientation list must hold
            // at least as many entries as the path list.
            for (int i = 0; i < mCapturedFileList.size(); i++) {
                mFilePath[i] = mCapturedFileList.get(i).trim();
                mOrientation[i] = mCapturedOrientationList.get(i);
                if (mFilePath[i] == null) {
                    Log.e(TAG, "[selfie] showSmartSelfShotHighlight return error! : file Path is null!! ");
                    return;
                }
            }

            // The editor gets the paths, orientations, target file, ROI, preview and capture sizes
            // and an empty face rectangle; request code 2021 comes back with the result in
            // onActivityResult.
            Intent intent = new Intent();
            intent.setClassName("com.sec.di.SmartSelfShot", "com.sec.di.SmartSelfShot.EditorActivity");
            intent.putExtra("title", mTitle);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("FilePaths", mFilePath);
            intent.putExtra("ResultFilePath", mResultName);
            intent.putExtra("Orientation", mOrientation);
            intent.putExtra("roi_rect", mROIrect);
            intent.putExtra("preview_width", SCREEN_WIDTH);
            intent.putExtra("preview_height", SCREEN_HEIGHT);
            intent.putExtra("capture_width", CameraResolution.getIntWidth(mActivityContext.getCameraSettings().getCameraResolution()));
            intent.putExtra("capture_height", CameraResolution.getIntHeight(mActivityContext.getCameraSettings().getCameraResolution()));
            intent.putExtra("MainFD_rect", mFDrect);
            intent.putExtra("doFaceBeauty", false);
            mActivityContext.setIsLaunchExternalPackage(true);
            mActivityContext.startActivityForResult(intent, 2021);
            mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
        } else {
            Log.secV(TAG, "returning because mCapturedFileList is null");
        }
    }

    /**
     * Only 90 and 270 change: they turn by 180 on the back camera, and on the front camera only
     * when self flip is 1. For example, 90 becomes (90 + 180) % 360 = 270 and 270 becomes 450 %
     * 360 = 90, while 0, 180 and any other value pass through unchanged.
     */
    protected int calculateOrientationForPicture(int orientation) {
        int newOrientation = orientation;

        if (newOrientation == 90 || newOrientation == 270) {

            if (mActivityContext.getCameraSettings().isBackCamera()) {

                newOrientation = (orientation + 180) % 360;

            } else {

                if (mActivityContext.getCameraSettings().getSelfFlip() == 1) {
                    newOrientation = (orientation + 180) % 360;
                }
            }
        }
        return newOrientation;
    }

    /**
     * Lists are created on the first push and grow in step, one path and one orientation per shot;
     * repeated paths are added again without any check.
     */
    public void pushIntervalFileInfo(String path, int orientation) {
        if (mCapturedFileList == null)
            mCapturedFileList = new ArrayList<String>();
        mCapturedFileList.add(path);

        if (mCapturedOrientationList == null)
            mCapturedOrientationList = new ArrayList<Integer>();
        mCapturedOrientationList.add(orientation);
    }

    public boolean isIntervalCapturing() {
        return isIntervalCapturing;
    }

    /**
     * The flag is stored even without an activity; key claims and face rectangles change only when
     * the activity exists.
     */
    public void setIntervalCapturing(boolean isCapturing) {
        isIntervalCapturing = isCapturing;

        if (mActivityContext != null) {
            if (isCapturing) {
                // While the engine is recording, preparing or starting the recorder, no keys are
                // claimed, but face rectangles are still hidden.
                if (mActivityContext.getEngine().isRecording()
                        || mActivityContext.getEngine().isPrepareRecording()
                        || mActivityContext.getEngine().isRecorderStarting()) {
                } else {
                    if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                        mActivityContext.requestSystemKeyEvent(
                                KeyEvent.KEYCODE_POWER, true);
                    }
                    if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                        mActivityContext.requestSystemKeyEvent(
                                KeyEvent.KEYCODE_HOME, true);
                    }
                    if (!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
                        mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, true);
                    }
                }

                mActivityContext.getEngine().stopHideFaceRectTimer();
                mActivityContext.hideAllFaceRect(true);
            } else {
                // Each key is released only when it is currently requested, so turning capture off
                // twice issues no extra request.
                if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                    mActivityContext.requestSystemKeyEvent(
                            KeyEvent.KEYCODE_POWER, false);
                }
                if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                    mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME,
                            false);
                }
                if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
                    mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, false);
                }
            }
        }

    }

    @Override
    public void onOrientationChanged(int orientation) {

        if (mActivityContext != null) {

            // Logs only in shooting mode 60; nothing else changes on rotation.
            if (mActivityContext.getCameraSettings().getShootingMode() == 60) {
                Log.secI(TAG, "onOrientationChanged : " + orientation);
            }
        }
    }

    /**
     * Moves the first captured file into the storage's image directory under a new timestamped
     * name. get(0) runs before any check, so the list must hold at least one path; onBack calls
     * this only when exactly one shot was counted.
     */
    public void rename() {
        String mResultFileName = null;
        String mTempName = null;
        String mTempPath = null;
        String strFilePath = mCapturedFileList.get(0).trim();
        File f_tmp = null;
        File f_dst = null;

        if (mActivityContext == null) {
            Log.secE(TAG, "rename, context is null");
            return;
        }

        mResultFileName = ImageUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage());
        mTempName = ImageUtils.createName(System.currentTimeMillis());
        mTempPath = mResultFileName + "/" + mTempName + ".jpg";
        f_tmp = new File(strFilePath);
        // A missing source file ends the method without tagging, renaming or updating the
        // thumbnail.
        if (!f_tmp.exists()) {
            Log.e(TAG, strFilePath + " is not exsist..");
            return;
        }

        int intevalShotInfoTag = 2432;
        byte[] intervalShotInfo = "Interval_Shot_Info".getBytes();
        // The SEF data is added to the source file before the rename, so the moved file carries
        // it.
        SEF.addSEFData(strFilePath, "Interval_Shot_Info", intervalShotInfo, intevalShotInfoTag, 1);

        f_dst = new File(mTempPath);
        try {
            // After a successful rename, the new name becomes the last captured title and content
            // URI, and a media-scanner broadcast is sent for the engine's last content URI; secure
            // mode also stores the path through setValuesToDB.
            Util.renameFile(f_tmp, f_dst, mActivityContext);
            mActivityContext.getEngine().setLastCapturedTitle(mTempName);
            mActivityContext.setLastContentUri(Uri.fromFile(new File(mTempPath)));
            mActivityContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mActivityContext.getEngine().getLastContentUri()));

            if (mActivityContext.getCameraSettings().isSecureMode()) {
                mActivityContext.setValuesToDB(mTempPath);
            }
        } catch (IOException e) {
            // A failed rename returns before the thumbnail update, so the thumbnail changes only
            // after a completed move.
            e.printStackTrace();
            return;
        }

        mActivityContext.sendMessageUpdateThumbnail(mTempPath);
    }

}
