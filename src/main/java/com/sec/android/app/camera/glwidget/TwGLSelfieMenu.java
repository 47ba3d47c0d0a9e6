/*
 * Runs the screen layer of a continuous selfie-shooting mode: init builds a rotatable thumbnail
 * strip, a full-screen rectangle and a help text on the parent GL view. Capture code feeds it one
 * saved path per shot through pushSelfieString, one image per shot through updateSelfieThumbnail,
 * and advances the counter with increaseCount until isLastContinuousShot turns true.
 * onOrientationChanged and onCameraSettingsChanged keep the strip's position, the text size and
 * the number of slots in step with the device and the settings. When back is pressed mid-burst,
 * the counter decides whether the paths go to an external editor activity or the single file is
 * renamed, and then reset clears everything for the next burst.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Listens for orientation changes on both the thumbnail list and the help text, and observes
 * camera settings from init onward, so clear must run to drop that observer.
 */
public class TwGLSelfieMenu extends MenuBase implements TwGLView.OnOrientationChangedListener
                                                    , CameraSettings.OnCameraSettingsChangedObserver {
    protected static final String TAG = "TwGLSelfieMenu";

    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_full_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_full_height);
    private static final int THUMBNAIL_OFFSET = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_offset_x);
    private static final int THUMBNAIL_WIDTH = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_width);
    private static final int THUMBNAIL_HEIGHT = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_height);
    private static final int THUMBNAIL_LIST_POS_X = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_pos_x);
    private static final int THUMBNAIL_LIST_POS_Y = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_pos_y);
    private static final int THUMBNAIL_LIST_WIDTH = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_width);
    private static final int THUMBNAIL_LIST_HEIGHT = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_height);
    private static final int THUMBNAIL_LIST_270_POS_X = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_270_pos_x);
    private static final int THUMBNAIL_LIST_270_POS_Y = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_270_pos_y);
    private static final int THUMBNAIL_LIST_180_POS_X = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_180_pos_x);
    private static final int THUMBNAIL_LIST_180_POS_Y = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_180_pos_y);
    private static final int THUMBNAIL_LIST_90_POS_X = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_90_pos_x);
    private static final int THUMBNAIL_LIST_90_POS_Y = (int) TwGLContext.getDimension(R.dimen.selfie_thumbnail_list_90_pos_y);

    private static final int FONT_SIZE = TwGLContext.getInteger(R.integer.datatext_font_size);
    private static final int FONT_COLOR = TwGLContext.getColor(R.color.postviewblink_aqua_color);
    private static final int LINE_THICK = TwGLContext.getInteger(R.integer.postview_blink_line_thick);
    private static final int RECTANGLE_COLOR = TwGLContext.getColor(R.color.selfie_lcd_flash_color);

    private static final float TEXT_WIDTH = TwGLContext.getDimension(R.dimen.shootingmode_helptext_width);
    private static final float TEXT_WIDTH_VERITCAL = TwGLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);
    private static final float TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.shootingmode_helptext_height);
    private static final float TEXT_HEIGHT_VERITCAL = TwGLContext.getDimension(R.dimen.shootingmode_helptext_height_vertical);
    private static final float TEXT_SIDE_MARGIN = TwGLContext.getDimension(R.dimen.shootingmode_helptext_side_margin);
    private static final float TEXT_BOTTOM_MARGIN = TwGLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin);
    /**
     * TEXT_POS_X centres the help text across the screen_width dimension, and TEXT_POS_Y puts its
     * bottom edge TEXT_BOTTOM_MARGIN above the screen_height dimension.
     */
    private static final float TEXT_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - TEXT_WIDTH) / 2;  // when portrait mode
    private static final float TEXT_POS_Y = TwGLContext.getDimension(R.dimen.screen_height) - TEXT_HEIGHT - TEXT_BOTTOM_MARGIN;  // when portrait mode
    private static final float TEXT_SIZE = TwGLContext.getInteger(R.integer.capture_help_text_size);
    private static final int TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.strong_stroke_width);
    private static final int TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);

    /**
     * Starts at 1 in init and reset and is compared with the selfie continuous setting, so with a
     * setting of 3 it reads 1 to 3 during a burst and reaches 4 after the last shot.
     */
    private int mContinuousCount;
    /**
     * Set by pushSelfieString or setContinuousCapturing and cleared by reset; onBack uses it to
     * choose between ending a burst and ordinary back handling.
     */
    private boolean isContinuousCapturing;
    /**
     * Orientation index in the 0 to 3 form that makeOffset takes; written by init and
     * onOrientationChanged and read by updateSelfieThumbnail to place the strip.
     */
    private int mOrientation;
    private TwGLRectangle mRectangleScreen = null;
    private TwGLText mText = null;
    /**
     * No method of this class writes this rect, so showSmartSelfShot always sends the value it was
     * built with.
     */
    private Rect mFaceDetectionRect = new Rect(0, 0, 0, 0);
    private Rect mPreviewRect = null;
    /**
     * Allocated on the first pushSelfieString and set back to null by reset, so showSmartSelfShot
     * and rename need at least one push since the last reset.
     */
    private ArrayList<String> mCapturedFileList = null;

    private TwGLSelfieThumbnailList mThumbnailList = null;

    public TwGLSelfieMenu(Camera activityContext, int id, TwGLViewGroup glParentView,
            MenuResourceDepot glMenuResourceDepot) {
        super(activityContext, id, glParentView, glMenuResourceDepot, 6, true);
        
        setCaptureEnabled(true);
        setTouchHandled(true);

        // init runs after the capture and touch flags are set, so every view exists once the
        // constructor returns, unless init returned early.
        init(glParentView, id);
    }

    /**
     * If the activity is null it returns before building anything, leaving all view fields null;
     * showThumbnailList, hideThumbnailList and onOrientationChanged tolerate that.
     */
    private void init(TwGLViewGroup glParentView, int id) {
        if (mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null!");
            return;
        }
        mContinuousCount = 1;
        isContinuousCapturing = false;
        mOrientation = TwGLContext.getLastOrientation();
        mActivityContext.getMenuDimController().synchronizeDim();
        // thumbnail list
        mThumbnailList = new TwGLSelfieThumbnailList(mActivityContext.getGLContext(), 0, 0, THUMBNAIL_LIST_WIDTH, THUMBNAIL_LIST_HEIGHT);
        mThumbnailList.setVisibility(4);
        mThumbnailList.setRotatable(true);
        mThumbnailList.setOnOrientationChangedListener(this);
        // Seeds the strip with the current continuous setting so its slot count is right before
        // any change arrives; the observer registered next keeps it updated.
        mThumbnailList.setContinuousValue(mActivityContext.getCameraSettings().getSelfieContinuousValue());
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
        // The strip is added before the rectangle and the text.
        glParentView.addView(mThumbnailList);
        // rectangle
        mRectangleScreen = new TwGLRectangle(mActivityContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, RECTANGLE_COLOR,
                SCREEN_WIDTH, 3);
        mRectangleScreen.setVisibility(4);
        // help text
        mText = new TwGLText(mActivityContext.getGLContext(), TEXT_POS_X, TEXT_POS_Y, TEXT_WIDTH, TEXT_HEIGHT,
                mActivityContext.getGLContext().getString(R.string.flash_help_text), FONT_SIZE, FONT_COLOR);

        mText.setRotatable(true);
        mText.setVisibility(4);
        mText.setAlign(2, 2);

        // Left-top points for indices 1 to 3. Indices 1 and 3 centre the vertical text width on
        // the screen height: with SCREEN_HEIGHT 1920 and TEXT_WIDTH_VERITCAL 600, index 1 uses a y
        // of (1920-600)/2 = 660 and index 3 uses (1920+600)/2 = 1260.
        mText.setLeftTop(1, SCREEN_WIDTH, (SCREEN_HEIGHT - TEXT_WIDTH_VERITCAL)/2);
        mText.setLeftTop(2, (TEXT_WIDTH + TEXT_POS_X), (SCREEN_HEIGHT - TEXT_BOTTOM_MARGIN));
        mText.setLeftTop(3, (SCREEN_WIDTH - TEXT_HEIGHT_VERITCAL), (SCREEN_HEIGHT + TEXT_WIDTH_VERITCAL)/2);

        mText.setOnOrientationChangedListener(this);
        // Applies the orientation read from TwGLContext above, so the text starts out matching the
        // device.
        mText.setOrientation(mOrientation);

        glParentView.addView(mRectangleScreen);
        glParentView.addView(mText);
    }

    @Override
    public void clear() {
        if (mActivityContext != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
        }

        super.clear();
    }

    @Override
    public void onPause() {
        Log.secV(TAG, "pause");
        reset();
        super.onPause();
    }

    /**
     * Puts the menu back to the state of a fresh burst: counter 1, not capturing, paths dropped,
     * strip hidden and emptied. Each of the POWER, HOME and APP_SWITCH system-key requests is
     * released only if it is currently held.
     */
    public synchronized void reset() {
        Log.secV(TAG, "reset");

        mContinuousCount = 1;
        isContinuousCapturing = false;
        // An empty list is not nulled, so pushSelfieString goes on reusing it.
        if (mCapturedFileList != null && mCapturedFileList.size() > 0) {
            mCapturedFileList.clear();
            mCapturedFileList = null;
        }
        mThumbnailList.setVisibility(4);
        mThumbnailList.resetList();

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
     * Moves the strip to the offset for the stored orientation, then appends the image and shows
     * the strip. With self flip set to 1 the angle is mirrored: last orientation 1 gives 360-90 =
     * 270, and orientation 0 gives 360 rather than 0.
     */
    public void updateSelfieThumbnail(byte[] image) {
        Point posThumbnail = new Point(0, 0);

        makeOffset(posThumbnail, mOrientation);

        mThumbnailList.translateAbsolute(posThumbnail.x, posThumbnail.y);

        int orientation = 0;
        if (mActivityContext.getCameraSettings().getSelfFlip() == 1) {
            orientation = 360 - (TwGLContext.getLastOrientation() * 90);
        } else {
            orientation = TwGLContext.getLastOrientation() * 90;
        }

        mThumbnailList.addThumbnail(image, orientation);
        mThumbnailList.setVisibility(0);
    }

    /**
     * Writes the strip's top-left point into ofs for orientation dir. The strip length is n
     * thumbnails plus n-1 gaps. With SCREEN_WIDTH 1080, THUMBNAIL_WIDTH 200, THUMBNAIL_OFFSET 20
     * and n 3, the length is 640, so dir 0 gives x = (1080-640)/2 = 220 and dir 2 gives x =
     * 1080-220 = 860. Dirs 1 and 3 do the same along y. A null activity or a dir outside 0 to 3
     * leaves ofs untouched.
     */
    public void makeOffset(Point ofs, int dir) {
        if (mActivityContext == null) {
            return;
        }
        int continuousValue = mActivityContext.getCameraSettings().getSelfieContinuousValue();
        if (dir == 0) {
            ofs.x = (SCREEN_WIDTH - (THUMBNAIL_WIDTH * continuousValue + THUMBNAIL_OFFSET * (continuousValue - 1))) / 2;
            ofs.y = THUMBNAIL_LIST_POS_Y;
        } else if (dir == 3) {
            ofs.x = THUMBNAIL_LIST_270_POS_X;
            ofs.y = SCREEN_HEIGHT - ((SCREEN_HEIGHT - (THUMBNAIL_HEIGHT * continuousValue + THUMBNAIL_OFFSET * (continuousValue - 1))) / 2);
        } else if (dir == 2) {
            ofs.x = SCREEN_WIDTH - ((SCREEN_WIDTH - (THUMBNAIL_WIDTH * continuousValue + THUMBNAIL_OFFSET * (continuousValue - 1))) / 2);
            ofs.y = THUMBNAIL_LIST_180_POS_Y;
        } else if (dir == 1) {
            ofs.x = THUMBNAIL_LIST_90_POS_X;
            ofs.y = (SCREEN_HEIGHT - (THUMBNAIL_HEIGHT * continuousValue + THUMBNAIL_OFFSET * (continuousValue - 1))) / 2;
        }
    }

    public boolean onTouch(TwGLView view, MotionEvent event) {
        if (view instanceof TwGLItemDataButton) {
        }

        // The event is never consumed here.
        return false;
    }

    public void increaseCount() {
        mContinuousCount++;
    }

    public int getContinuousCount() {
        return mContinuousCount;
    }

    /**
     * True once the counter passes the setting: with a setting of 3, the counter must reach 4.
     */
    public boolean isLastContinuousShot() {
        return (mContinuousCount > mActivityContext.getCameraSettings().getSelfieContinuousValue());
    }

    @Override
    public void onCameraSettingsChanged(int cmd, int value) {
        // Changes are ignored unless the shooting mode is 55; then only command 125 is handled,
        // and it reloads the strip's slot count from the settings.
        if (mActivityContext == null || mActivityContext.getCameraSettings().getShootingMode() != 55) {
            return;
        }
        switch (cmd) {
        case 125:
            mThumbnailList.setContinuousValue(mActivityContext.getCameraSettings().getSelfieContinuousValue());
            break;
        }
    }

    @Override
    public void onBack() {
        Log.secV(TAG, "onBack: " + isContinuousCapturing);
        if (isContinuousCapturing == true) {
            Log.d(TAG, "ignore Back key. isContinuousCapturing...");
            // if inProgress, Cancel shutter.
            if (mActivityContext.getEngine().isTimerCounting()) {
                mActivityContext.getEngine().doCancelShutterTimer();
            }

            if (mContinuousCount > 2) {
                showSmartSelfShot();
            } else if (mContinuousCount == 2) {
                rename();
            }

            reset();
            mActivityContext.showBaseMenu();
            mActivityContext.getEngine().scheduleStartPreviewDummy();
        } else {
            mActivityContext.processBack();
        }

        // The wink flag is cleared on both paths.
        mActivityContext.setWinkDetected(false);
    }

    @Override
    public void onShow() {
        mPreviewRect = mActivityContext.getEngine().getSurfaceView().getPreviewRect();

        Log.secV(TAG, "onShow");
    }

    @Override
    public void onHide() {
        Log.secV(TAG, "onHide");
    }

    public boolean checkHeadPosition(byte[] image) {
        return false;
    }

    /**
     * Names the result file from the current time in the phone bucket when storage is 0 and in the
     * card bucket otherwise. It copies the trimmed paths into an array and starts the editor with
     * the orientation, a region inset 30 px on each side (1080x1920 gives 30,30,1050,1890), the
     * screen size and the face rect.
     */
    public void showSmartSelfShot() {
        final int OFFSET = 30;
        long dateTaken = System.currentTimeMillis();
        String mTempName = ImageSavingUtils.createName(dateTaken);
        String mTitle = mActivityContext.getString(R.string.SM_AUTO_SELFIE);
        String bucketName;
        String mResultName;

        if (mActivityContext.getCameraSettings().getStorage() == 0) {
            bucketName = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE;
        } else {
            bucketName = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC;
        }

        mResultName = bucketName + "/" + mTempName + ".jpg";

        // The last orientation index is turned into degrees (1 becomes 90) before the landscape
        // correction.
        int cameraOrientation = calculateOrientationForPicture(TwGLContext.getLastOrientation() * 90);
        Rect roi_rect = new Rect(OFFSET, OFFSET, SCREEN_WIDTH - OFFSET, SCREEN_HEIGHT - OFFSET);
        String[] strFilePaths = new String[mCapturedFileList.size()];
        for (int i = 0; i < mCapturedFileList.size(); i++) {
            strFilePaths[i] = mCapturedFileList.get(i).trim(); 
            if (strFilePaths[i] == null) {
                Log.e("TwGLSelfieMenu", "[selfie] showSmartSelfShotHighlight return error! : file Path is null!! ");
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClassName("com.sec.di.SmartSelfShot", "com.sec.di.SmartSelfShot.EditorActivity");
        intent.putExtra("title", mTitle);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("FilePaths", strFilePaths);
        intent.putExtra("ResultFilePath", mResultName);
        intent.putExtra("Orientation", cameraOrientation);
        intent.putExtra("roi_rect", roi_rect);
        intent.putExtra("preview_width", SCREEN_WIDTH);
        intent.putExtra("preview_height", SCREEN_HEIGHT);
        intent.putExtra("MainFD_rect", mFaceDetectionRect);

        boolean doFaceBeatify = false;
        intent.putExtra("doFaceBeauty", doFaceBeatify);
        mActivityContext.mIsShowSmartSelfie = true;
        // Request code 2021 lets the activity's result handler recognise the editor's return.
        mActivityContext.startActivityForResult(intent, 2021);

        // for camera transition
        mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
    }

    /**
     * Only landscape angles change. For the back camera 90 always becomes 270 and 270 becomes
     * (270+180)%360 = 90; the front camera does this only when self flip is 1. Angles 0 and 180
     * are returned as they are.
     */
    protected int calculateOrientationForPicture(int orientation) {
        // for landscape rotation
        if (orientation == 90 || orientation == 270) {
            if (mActivityContext.getCameraSettings().isBackCamera()) {
                orientation = (orientation + 180) % 360;
            } else {
                if (mActivityContext.getCameraSettings().getSelfFlip() == 1) {
                    orientation = (orientation + 180) % 360;
                }
            }
        }

        return orientation;
    }
    
    /**
     * Marks the burst as started and appends the path; duplicates are kept, and the order of calls
     * is the order sent to the editor.
     */
    public void pushSelfieString(String fileName) {
        isContinuousCapturing = true;
        if (mCapturedFileList == null) {
            mCapturedFileList = new ArrayList<String>();
        }
        mCapturedFileList.add(fileName);
    }

    /**
     * Maps a value in -1000..1000 linearly onto 0..range: 0 with range 1080 gives 540, and -1000
     * gives 0.
     */
    public float deNormalize(float ds, int range) {
        return (ds + 1000) / 2000.f * range;
    }

    public boolean isContinuousCapturing() {
        return isContinuousCapturing;
    }

    public void setContinuousCapturing(boolean enable) {
        isContinuousCapturing = enable;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Uses the same shooting-mode guard as onCameraSettingsChanged, so in other modes the
        // stored orientation stays as it was.
        if (mActivityContext == null || mActivityContext.getCameraSettings().getShootingMode() != 55) {
            return;
        }

        mOrientation = orientation;
        Point posThumbnail = new Point(0, 0);

        Log.secI(TAG, "onOrientationChanged : " + orientation);
        makeOffset(posThumbnail, orientation);

        if (mThumbnailList != null) {
            mThumbnailList.translateAbsolute(posThumbnail.x, posThumbnail.y);
        }

        // Orientations 0 and 2 use the horizontal text box, and 1 and 3 the vertical one; any
        // other value keeps the current size.
        switch (mOrientation) {
        case 0:
        case 2:
            mText.setSize(TEXT_WIDTH, TEXT_HEIGHT);
            break;

        case 1:
        case 3:
            mText.setSize(TEXT_WIDTH_VERITCAL, TEXT_HEIGHT_VERITCAL);
            break;

        }
    }


    /**
     * Moves the first captured file into the storage folder under a fresh time-based name, records
     * that name as the last title, sets the content URI and asks the media scanner to index it.
     * The path list is read before the activity check, so the list must be non-null on entry.
     */
    public void rename() {
        String sourcePath = mCapturedFileList.get(0).trim();

        // Renaming
        File fromPic;
        File toPic;
        String dirName = null;
        String tempName = null;

        if (mActivityContext == null) {
            Log.secE(TAG, "rename, context is null");
            return;
        }

        dirName = ImageSavingUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage());
        long dateTaken = System.currentTimeMillis();
        tempName = ImageSavingUtils.createName(dateTaken);
        String topath = dirName + "/" + tempName + ".jpg";

        fromPic = new File(sourcePath);
        if (fromPic.exists() == false) {
            Log.e(TAG, sourcePath + " is not exsist..");
            return;
        }
        
        // The title is set only once the move has succeeded. A missing source or a failed move
        // returns with nothing changed.
        try {
            toPic = new File(topath);
            Util.renameFile(fromPic, toPic, mActivityContext);
            mActivityContext.getEngine().setLastCapturedTitle(tempName);

            mActivityContext.setLastContentUri(Uri.fromFile(new File(topath)));
            // The scan intent takes its URI from the engine's last content URI.
            mActivityContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", mActivityContext.getEngine().getLastContentUri()));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // This runs only when the rename succeeded, so the thumbnail is asked to show topath.
        mActivityContext.sendMessageUpdateThumbnail(topath);
    }

}
