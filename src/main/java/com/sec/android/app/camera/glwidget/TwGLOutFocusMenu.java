/*
 * Drives the on-screen feedback for a two-shot out-focus capture and files the finished picture.
 * The constructor builds a row of progress steps and a guide text, both hidden and attached to the
 * parent GL view. setCaptureProgress lights one step per shot taken, and on its first call while
 * hidden it removes the base menu and shutter and reveals the layout; reset undoes this. Shots go
 * to one temp file in a hidden .OutFocus folder under the storage directory (setOutputFile).
 * onOutFocusComplete renames that file to a timestamped JPEG in the storage directory, registers
 * it in MediaStore, broadcasts it and refreshes the thumbnail, while onPause resets and deletes
 * the temp file.
 */
package com.sec.android.app.camera.glwidget;

import android.content.ContentValues;
import android.database.sqlite.SQLiteFullException;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.GateConfig;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.ContextProviderUtils;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TwGLOutFocusMenu extends MenuBase {
    protected static final String TAG = "TwGLOutFocusMenu";

    /**
     * Layout sizes are read once, when the class loads, through the static TwGLContext resource
     * accessors.
     */
    private static final int CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE = (int) TwGLContext
            .getDimension(R.dimen.outfocus_capture_progressbar_bottom_padding_landscape);
    private static final int CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT = (int) TwGLContext
            .getDimension(R.dimen.outfocus_capture_progressbar_bottom_padding_portrait);
    private static final int CAPTURE_PROGRESSBAR_STEP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.outfocus_capture_progressbar_step_width);
    private static final int CAPTURE_PROGRESSBAR_STEP_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.outfocus_capture_progressbar_step_height);
    private static final int CAPTURE_PROGRESSBAR_STEP_GAP = (int) TwGLContext
            .getDimension(R.dimen.outfocus_capture_progressbar_step_gap);
    private static final int SCREEN_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.screen_full_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.screen_full_height);
    private static final float CAPTURE_GUIDE_TEXT_WIDTH = TwGLContext
            .getDimension(R.dimen.outfocus_capture_guide_text_width);
    private static final float CAPTURE_GUIDE_TEXT_WIDTH_VERITCAL = TwGLContext
            .getDimension(R.dimen.outfocus_capture_guide_text_width_vertical);
    private static final float CAPTURE_GUIDE_TEXT_HEIGHT = TwGLContext
            .getDimension(R.dimen.outfocus_capture_guide_text_height);
    private static final float CAPTURE_GUIDE_TEXT_HEIGHT_VERITCAL = TwGLContext
            .getDimension(R.dimen.outfocus_capture_guide_text_height_vertical);
    private static final float CAPTURE_GUIDE_TEXT_SIDE_MARGIN = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_side_margin);
    /**
     * The guide text is centred on screen_width; for example a 1280 wide screen and 800 wide text
     * give X = (1280 − 800) / 2 = 240.
     */
    private static final float CAPTURE_GUIDE_TEXT_POS_X = (TwGLContext
            .getDimension(R.dimen.screen_width) - CAPTURE_GUIDE_TEXT_WIDTH) / 2;
    /**
     * Y puts the text's bottom edge twice the landscape bar padding above the bottom of
     * screen_height.
     */
    private static final float CAPTURE_GUIDE_TEXT_POS_Y = TwGLContext
            .getDimension(R.dimen.screen_height)
            - CAPTURE_GUIDE_TEXT_HEIGHT - (2 * CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE);
    private static final float CAPTURE_GUIDE_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.capture_help_text_size);
    private static final int CAPTURE_GUIDE_TEXT_STROKE_WIDTH = TwGLContext
            .getInteger(R.integer.strong_stroke_width);
    /**
     * A resource value of 1 turns the shadow on; any other value leaves it off.
     */
    private static final boolean CAPTURE_GUIDE_TEXT_SET_SHADOW = TwGLContext
            .getInteger(R.integer.help_text_set_shadow) == 1;
    private static final int SHOOTINGMODE_TEXT_SHADOW_OFFSET = TwGLContext
            .getInteger(R.integer.indicator_shootingmode_text_shadow_offset);
    private static final int INDICATOR_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.default_text_stroke_color);

    private TwGLViewGroup mCaptureProgressBarGroup = null;
    /**
     * One image per shot, index-aligned with mIsProgressStepOn, which records whether each step
     * shows the blue drawable so setCaptureProgress only swaps resources on steps whose state
     * changes.
     */
    private ArrayList<TwGLImage> mProgressStep = new ArrayList<TwGLImage>();
    private ArrayList<Boolean> mIsProgressStepOn = new ArrayList<Boolean>();
    private TwGLText mCaptureGuideText;

    /**
     * Shots recorded so far, kept within 0..mCaptureMaxCount by setCaptureProgress; while it is
     * nonzero onBack ignores the back action.
     */
    private int mCaptureCount = 0;
    private int mCaptureMaxCount = 0;

    private int mProgressBarWidth = 0;
    private int mProgressBarHeight = 0;

    /**
     * Number of shots and of progress steps; both the bar width and the step-building loop are
     * derived from it.
     */
    private static int MAX_IMAGE_COUNT = 2;
    /**
     * Bare file name only; each method that needs the full path rebuilds the folder from the
     * current storage setting.
     */
    private String mTempFileName;

    public TwGLOutFocusMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot, String titleText) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, false);

        mCaptureMaxCount = MAX_IMAGE_COUNT;
        mTempFileName = "outfocus_temp.jpg";

        // Each step takes its width plus one gap, so a 40 px step and 8 px gap give a bar (40 + 8)
        // × 2 = 96 px wide, trailing gap included.
        mProgressBarWidth = (CAPTURE_PROGRESSBAR_STEP_WIDTH + CAPTURE_PROGRESSBAR_STEP_GAP)
                * MAX_IMAGE_COUNT;
        mProgressBarHeight = CAPTURE_PROGRESSBAR_STEP_HEIGHT;

        // Default placement centres the bar horizontally and rests it one landscape padding above
        // the bottom; with a 1280 px screen and the 96 px bar, X = (1280 − 96) / 2 = 592.
        mCaptureProgressBarGroup = new TwGLViewGroup(mActivityContext.getGLContext(),
                (SCREEN_WIDTH - mProgressBarWidth) / 2.0F
                , SCREEN_HEIGHT - mProgressBarHeight - CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE,
                mProgressBarWidth, mProgressBarHeight);

        // Starts hidden. Visibility 4 is the hidden state that setCaptureProgress and the key
        // handlers test, and 0 is the shown state.
        mCaptureProgressBarGroup.setVisibility(4);
        mCaptureProgressBarGroup.setRotatable(true);

        // Positions for the rotated orientations 1, 2 and 3
        mCaptureProgressBarGroup.setLeftTop(1,
                mProgressBarHeight + CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT,
                (SCREEN_HEIGHT - mProgressBarWidth) / 2.0F);
        // Orientation 2 anchors at the default box's right edge and at padding plus height from
        // the top, mirroring the default placement.
        mCaptureProgressBarGroup.setLeftTop(2,
                mProgressBarWidth + (SCREEN_WIDTH - mProgressBarWidth) / 2.0F,
                CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE + mProgressBarHeight);
        mCaptureProgressBarGroup.setLeftTop(3, SCREEN_WIDTH
                - mProgressBarHeight - CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT,
                mProgressBarWidth + (SCREEN_HEIGHT - mProgressBarWidth) / 2);

        // Every step starts grey with its flag off, placed at (step width + gap) × i inside the
        // group; with 40 and 8, step 1 sits at X = 48.
        for (int i = 0; i < mCaptureMaxCount; i++) {
            mProgressStep.add(new TwGLImage(mActivityContext.getGLContext(),
                    (CAPTURE_PROGRESSBAR_STEP_WIDTH + CAPTURE_PROGRESSBAR_STEP_GAP) * i, 0,
                    R.drawable.camera_focus_select_progress_bg));
            mIsProgressStepOn.add(false);

            mCaptureProgressBarGroup.addView(mProgressStep.get(i));
        }

        // The guide text is created hidden below and is shown and hidden together with the bar.
        mCaptureGuideText = new TwGLText(mActivityContext.getGLContext(), CAPTURE_GUIDE_TEXT_POS_X,
                CAPTURE_GUIDE_TEXT_POS_Y, CAPTURE_GUIDE_TEXT_WIDTH,
                CAPTURE_GUIDE_TEXT_HEIGHT, activityContext
                        .getString(R.string.hold_the_device_guide_text),
                CAPTURE_GUIDE_TEXT_SIZE);
        mCaptureGuideText.setShadowVisibility(CAPTURE_GUIDE_TEXT_SET_SHADOW);
        mCaptureGuideText.setShadowOffset(0, SHOOTINGMODE_TEXT_SHADOW_OFFSET);
        mCaptureGuideText.setRotatable(true);
        mCaptureGuideText.setAlign(2, 2);
        mCaptureGuideText.setStroke(true, CAPTURE_GUIDE_TEXT_STROKE_WIDTH,
                INDICATOR_TEXT_STROKE_COLOR);
        mCaptureGuideText.setLeftTop(1,
                CAPTURE_GUIDE_TEXT_HEIGHT_VERITCAL + CAPTURE_GUIDE_TEXT_SIDE_MARGIN,
                (SCREEN_HEIGHT - CAPTURE_GUIDE_TEXT_WIDTH_VERITCAL) / 2);
        // As with the bar, orientation 2 anchors at the far corner of the default text box.
        mCaptureGuideText.setLeftTop(2, CAPTURE_GUIDE_TEXT_WIDTH
                + CAPTURE_GUIDE_TEXT_POS_X, CAPTURE_GUIDE_TEXT_HEIGHT + CAPTURE_GUIDE_TEXT_POS_Y);
        mCaptureGuideText.setLeftTop(3, SCREEN_WIDTH
                - CAPTURE_GUIDE_TEXT_HEIGHT_VERITCAL - CAPTURE_GUIDE_TEXT_SIDE_MARGIN,
                (SCREEN_HEIGHT + CAPTURE_GUIDE_TEXT_WIDTH_VERITCAL) / 2);
        mCaptureGuideText.setVisibility(4);

        // Both widgets are children of the parent view rather than of this menu, so onShow and
        // onHide hide them explicitly.
        glParentView.addView(mCaptureProgressBarGroup);
        glParentView.addView(mCaptureGuideText);

        setCaptureEnabled(true);
        setTouchHandled(true);
    }

    @Override
    public void onBack() {
        // Back reaches the activity only before the first shot; mid-sequence it is swallowed, like
        // the key handlers below.
        if (mCaptureCount == 0) {
            mActivityContext.processBack();
        }
    }

    @Override
    protected void onShow() {
        Log.secI(TAG, "onShow");

        // Showing the menu does not reveal the bar; it appears only once setCaptureProgress runs.
        hideCaptureLayout();
    }

    @Override
    public void onHide() {
        Log.secI(TAG, "onHide");

        hideCaptureLayout();
    }

    /**
     * Returns to the idle state, and the order matters. setCaptureProgress(0) greys every lit
     * step, but when the bar is hidden it also hides the base menu and shutter, reveals the layout
     * and clears touch handling. The following lines therefore restore touch handling, hide the
     * layout and, unless pausing, bring back the base menu and shutter. With bPause true, those
     * two stay as setCaptureProgress left them.
     */
    public void reset(boolean bPause) {
        Log.secI(TAG, "reset");

        setCaptureProgress(0);
        mCaptureCount = 0;

        setTouchHandled(true);

        hideCaptureLayout();

        if (mActivityContext != null && !bPause) {
            mActivityContext.showBaseMenu();
            mActivityContext.showShutterButton();
        }
    }

    public void setCaptureProgressMax(int max) {
    }

    /**
     * Sets the shot count and repaints the steps: steps below the count turn blue and the rest
     * turn grey, touching only steps whose flag differs. For example, progress 1 with two steps
     * lights step 0 and greys step 1 if it was lit. Values below 0 or above the maximum are
     * ignored and change nothing.
     */
    public void setCaptureProgress(final int progress) {
        Log.secI(TAG, "mCaptureCount " + progress);

        if (progress < 0 || progress > mCaptureMaxCount)
            return;

        mCaptureCount = progress;

        for (int i = 0; i < mProgressStep.size(); i++) {
            if (i < mCaptureCount && mIsProgressStepOn.get(i) == false) {
                mProgressStep.get(i).setImageResources(
                        R.drawable.camera_focus_select_progress_bg_blue);
                mProgressStep.get(i).setVisibility(0, true);
                mIsProgressStepOn.set(i, true);
            } else if (i >= mCaptureCount && mIsProgressStepOn.get(i) == true) {
                mProgressStep.get(i).setImageResources(R.drawable.camera_focus_select_progress_bg);
                mProgressStep.get(i).setVisibility(0, true);
                mIsProgressStepOn.set(i, false);
            }
        }

        // Touch handling is turned off once a capture is under way; reset turns it back on.
        setTouchHandled(false);

        // The first call while hidden switches the screen into capture mode: the base menu and
        // shutter go away, and the bar and guide text appear. Later calls only repaint the steps.
        if (mCaptureProgressBarGroup.getVisibility() == 4) {
            if (mActivityContext != null) {
                mActivityContext.hideBaseMenu();
                mActivityContext.hideShutterButton();
            }
            showCaptureLayout();
        }
    }

    /**
     * Current shot count, as last set by setCaptureProgress or reset.
     */
    public int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    public void hideCaptureLayout() {
        Log.secI(TAG, "hideCaptureLayout");
        mCaptureProgressBarGroup.setVisibility(4);
        mCaptureGuideText.setVisibility(4);
    }

    public void showCaptureLayout() {
        Log.secI(TAG, "showCaptureLayout");

        // Without an activity the layout stays hidden.
        if (mActivityContext != null) {
            mCaptureProgressBarGroup.setVisibility(0);
            mCaptureGuideText.setVisibility(0);
        }
    }

    @Override
    public void onPause() {
        Log.secI(TAG, "onPause");
        // Resets without restoring the base menu and shutter, then deletes the temp file so an
        // interrupted sequence leaves no temp shot behind.
        reset(true);
        removeTempFile();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.secI(TAG, "onKeyDown: " + keyCode);
        // While the bar is visible, the camera and back keys are consumed on both down and up, so
        // they are not passed on during a sequence; otherwise false lets the caller handle them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_BACK:
                if (mCaptureProgressBarGroup.getVisibility() == 0) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.secI(TAG, "onKeyUp: " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_BACK:
                if (mCaptureProgressBarGroup.getVisibility() == 0) {
                    return true;
                }
                break;
        }
        return false;
    }

    public void setOutputFile() {
        Log.secI(TAG, "setOutputFile");

        // Points the activity's capture output at the fixed temp path, creating the hidden folder
        // first if it does not exist.
        String directory = ImageSavingUtils.getImageSavingDir(mActivityContext
                .getCameraSettings().getStorage()) + "/.OutFocus";
        File cameraDir = new File(directory);

        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }

        String filename = directory + "/" + mTempFileName;

        mActivityContext.setOutputFile(filename);
    }

    public void removeTempFile() {
        // Builds the same path as setOutputFile and deletes it. A missing file simply makes delete
        // return false, and any exception is only logged.
        String directory = ImageSavingUtils.getImageSavingDir(mActivityContext
                .getCameraSettings().getStorage()) + "/.OutFocus";
        String filename = directory + "/" + mTempFileName;

        try {
            File f = new File(filename);
            f.delete();
        } catch (Exception e) {
            Log.secD(TAG, "delete fail " + e.getMessage());
        }
    }

    public String getOutFocusTempFileName() {
        return mTempFileName;
    }

    /**
     * Moves the finished temp JPEG into the storage folder and publishes it. When the activity or
     * the temp file is missing, only a log line results. If the rename fails, the temp file stays,
     * and no database row, broadcast or thumbnail is produced.
     */
    public void onOutFocusComplete(boolean isSEFFormat, int orientation) {
        if (mActivityContext == null) {
            Log.secE(TAG, "onOutFocusComplete, context is null");
        } else {
            String directory = ImageSavingUtils.getImageSavingDir(mActivityContext
                    .getCameraSettings().getStorage());

            String tempFilePath = directory + "/.OutFocus/" + mTempFileName;
            File fromPix = new File(tempFilePath);
            // The size is read before the rename, while the path still points at the temp file;
            // File.length gives 0 for a missing file, which the next check then rejects.
            long fileSize = fromPix.length();

            if (!fromPix.exists()) {
                Log.e(TAG, mTempFileName + " is not exsist..");
            } else {
                GregorianCalendar calendar = new GregorianCalendar();
                Time time = new Time();
                TimeZone timezone = TimeZone.getTimeZone(time.timezone);
                calendar.setTimeZone(timezone);
                // One timestamp feeds the file name, datetaken and date_modified, so all three
                // agree.
                long dateTaken = calendar.getTimeInMillis();

                String name = ImageSavingUtils.createName(dateTaken);
                String filename = name + ".jpg";
                String targetName = directory + "/" + filename;

                // AE/AWB is unlocked and the title recorded before the rename, so both happen even
                // when the rename fails.
                mActivityContext.getEngine().unlockAEAWB();
                mActivityContext.getEngine().setLastCapturedTitle(name);

                if (fromPix.renameTo(new File(targetName))) {
                    ContentValues values = new ContentValues();
                    values.put("title", name);
                    values.put("_display_name", filename);
                    values.put("datetaken", dateTaken);
                    values.put("mime_type", "image/jpeg");
                    values.put("orientation", orientation);
                    // _data holds the new location; width and height come from the current
                    // resolution setting, not from the file itself.
                    values.put("_data", targetName);

                    values.put(
                            "height",
                            CameraResolution.getIntHeight(mActivityContext.getCameraSettings()
                                    .getCameraResolution()));
                    values.put(
                            "width",
                            CameraResolution.getIntWidth(mActivityContext.getCameraSettings()
                                    .getCameraResolution()));
                    values.put("_size", fileSize);

                    Location loc = mActivityContext.getEngine().getGpsLocation();
                    if (loc != null) {
                        values.put("latitude", loc.getLatitude());
                        values.put("longitude", loc.getLongitude());
                    }

                    // date_modified is in seconds: a dateTaken of 1,500,000,000,123 ms gives
                    // 1,500,000,000.
                    values.put("date_modified", dateTaken / 1000);

                    if (isSEFFormat) {
                        values.put("sef_file_type", 2112);
                    }

                    // A full database shows a toast, and any other failure is only logged. Either
                    // way, execution falls through to the thumbnail update.
                    try {
                        Log.secW(TAG, "db insert E");

                        Uri fileUri = mActivityContext
                                .getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        values);
                        Log.secW(TAG, "db insert X");
                        
                        // A null Uri means no row was inserted; the last Uri, the last file name
                        // and the broadcast are then all skipped.
                        if (fileUri != null) {

                            if (GateConfig.isGateEnabled()) {
                                Log.i("GATE", "<GATE-M>PICTURE_TAKEN : " + targetName
                                        + " </GATE-M>");
                            }

                            mActivityContext.setLastContentUri(fileUri);

                            mActivityContext.getEngine().setLastCapturedFileName(targetName);

                            Bundle extras = ContextProviderUtils.getTakePhotoSet(mActivityContext
                                    .getPackageName(), orientation,
                                    CameraResolution.getIntWidth(mActivityContext
                                            .getCameraSettings().getCameraResolution()),
                                    CameraResolution.getIntHeight(mActivityContext
                                            .getCameraSettings().getCameraResolution()),
                                    fileUri, mActivityContext.getCameraSettings()
                                            .getShootingModeType(), mActivityContext
                                            .getCameraSettings().getCameraId(), 0);

                            Util.broadcastNewPicture(mActivityContext, fileUri, extras);
                        }
                    } catch (SQLiteFullException ex) {
                        Log.secE(TAG, "Not enough space in database");
                        CameraToast.makeText(mActivityContext,
                                R.string.low_database_storage_view_text,
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.secE(TAG, "Something is wrong to update media");
                        e.printStackTrace();
                    }

                    // The thumbnail is decoded from the renamed file. Its sample size is chosen
                    // from the geometric-mean side of the picture and of the viewfinder: for
                    // example 4000 × 3000 gives √12,000,000 ≈ 3464, and a 1280 × 720 viewfinder
                    // gives 960.
                    mActivityContext
                            .updateThumbnail(
                                    Util.makeBitmap(
                                            targetName,
                                            TwGLUtil
                                                    .calculateSampleSize(
                                                            (int) Math.sqrt(CameraResolution
                                                                    .getIntWidth(
                                                                            mActivityContext
                                                                                    .getCameraSettings()
                                                                                    .getCameraResolution())
                                                                    * CameraResolution
                                                                            .getIntHeight(mActivityContext
                                                                                    .getCameraSettings()
                                                                                    .getCameraResolution())),
                                                            (int) Math.sqrt(mActivityContext
                                                                    .getEngine()
                                                                    .getOriginalViewFinderWidth()
                                                                    * mActivityContext
                                                                            .getEngine()
                                                                            .getOriginalViewFinderHeight()))),
                                    orientation);
                }
            }
        }
    }
}
