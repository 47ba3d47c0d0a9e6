/*
 * Shows the recorded size of a recording against a requested size limit, as a bar with the
 * current-size text on its left and the limit text on its right. start() reads the limit from the
 * attach mode manager, resets both texts and the bar, and lays the group out. Each update(size)
 * call then clamps the size to the limit, converts it to a 0–100 percentage, refreshes the current
 * text and reports when the limit is reached. Layout comes from dimension resources, with a tablet
 * variant built around the full screen width. setPosition switches to a centered layout at 0.8
 * scale when the settings report resizable mode.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLProgressBar;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.Locale;

public class RecordingProgressBar extends GLViewGroup {
    private static final String TAG = "RecordingProgressBar";

    /**
     * Scale applied to both the group width and the bar width in resizable mode.
     */
    private static final float PROGRESS_GROUP_WIDTH_WEIGHT_RESIZABLE = 0.8f;
    /**
     * The bar's max, so progress is stored as a whole percentage.
     */
    private static final int PROGRESS_MAX_RATIO = 100;
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float PROGRESS_GROUP_WIDTH = Feature.DEVICE_TABLET ? SCREEN_WIDTH
            : GLContext.getDimension(R.dimen.recording_progressbar_group_width);
    private final float PROGRESS_GROUP_HEIGHT = GLContext
            .getDimension(R.dimen.recording_progressbar_group_height);
    private final float PROGRESS_GROUP_LANDSCAPE_MARGIN = GLContext
            .getDimension(R.dimen.recording_progressbar_group_landscape_margin);

    private final float PROGRESS_GROUP_POS_X = GLContext.getDimension(R.dimen.recording_progressbar_group_pos_x);
    private final float PROGRESS_GROUP_POS_Y = GLContext.getDimension(R.dimen.recording_progressbar_group_pos_y);

    private final float PROGRESSBAR_WIDTH = GLContext.getDimension(R.dimen.recording_progressbar_width);
    private final float PROGRESSBAR_SIDE_MARGIN = GLContext.getDimension(R.dimen.recording_progressbar_side_margin);
    /**
     * On tablets each size text takes half of the screen width left beside the bar, minus the side
     * margin. For example, a 1600 px screen with a 1000 px bar gives (600/2) minus the margin.
     */
    private final float PROGRESS_SIZE_TEXT_WIDTH = Feature.DEVICE_TABLET ? (SCREEN_WIDTH - PROGRESSBAR_WIDTH) / 2
            - PROGRESSBAR_SIDE_MARGIN : GLContext.getDimension(R.dimen.recording_progressbar_text_width);
    /**
     * The bar is centered in the group; on tablets it is shifted right by one side margin.
     */
    private final float PROGRESSBAR_POS_X = Feature.DEVICE_TABLET ? ((PROGRESS_GROUP_WIDTH - PROGRESSBAR_WIDTH) / 2)
            + PROGRESSBAR_SIDE_MARGIN : (PROGRESS_GROUP_WIDTH - PROGRESSBAR_WIDTH) / 2;
    private final float PROGRESSBAR_HEIGHT = GLContext
            .getDimension(R.dimen.recording_progressbar_height);
    /**
     * The current-size text ends one side margin left of the bar; on tablets it starts at 0
     * instead.
     */
    private final float PROGRESS_CURRENT_SIZE_POS_X = Feature.DEVICE_TABLET ? 0.0f
            : PROGRESSBAR_POS_X - PROGRESSBAR_SIDE_MARGIN - PROGRESS_SIZE_TEXT_WIDTH;
    /**
     * The limit text starts one side margin right of the bar's right edge; on tablets it is
     * measured back from the group's right edge.
     */
    private final float PROGRESS_MAX_SIZE_POS_X = Feature.DEVICE_TABLET ? (PROGRESS_GROUP_WIDTH
            - PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_SIDE_MARGIN * 2.0f)
            : PROGRESSBAR_POS_X + PROGRESSBAR_WIDTH + PROGRESSBAR_SIDE_MARGIN;

    private final float REC_SIZE_TEXT_SIZE = GLContext
            .getDimension(R.dimen.recording_progressbar_text_font_size);
    private final boolean RECORDING_MODE_TEXT_SHADOW = (GLContext
            .getInteger(R.integer.indicator_recordingmode_text_shadow) == 1);

    private final int RECORDING_REC_TIME_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private final int RECORDING_SIZE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    private final float PROGRESSBAR_POS_Y_RESIZABLE = GLContext
            .getDimension(R.dimen.resizable_quick_setting_pos_y);

    /**
     * Limit that updateProgressSizeText treats as bytes. It stays 0 until start() runs, so start()
     * must come before update(), whose division needs a nonzero limit.
     */
    private long mProgressRequestedSize = 0;

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    private GLViewGroup mProgressBarGroup;

    private GLProgressBar mProgressBar;
    private GLText mCurRecSize;
    private GLText mMaxRecSize;

    public RecordingProgressBar(CameraContext context) {
        super(context.getGLContext());
        mCameraContext = context;
        mCameraSettings = context.getCameraSettings();
        initialize();
    }

    public void onLayoutChanged(int orientation, int w, int h) {
        setPosition();
    }

    public void start() {
        // The limit is read first because update(0) and the limit text both depend on it.
        mProgressRequestedSize = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();

        updateProgressSizeText(mCurRecSize, 0);
        updateProgressSizeText(mMaxRecSize, mProgressRequestedSize);
        update(0);
        setPosition();
    }

    public boolean update(long progressSize) {
        // Sizes at or past the limit are clamped, so the bar never exceeds 100 and the return
        // value becomes true.
        if (progressSize >= mProgressRequestedSize) {
            progressSize = mProgressRequestedSize;
        }
        // Multiplying before dividing keeps integer precision. For example, a limit of 10485760
        // and progress of 5242880 give 100*5242880/10485760 = 50.
        mProgressBar.setProgress((int)(PROGRESS_MAX_RATIO * progressSize / mProgressRequestedSize));
        updateProgressSizeText(mCurRecSize, progressSize);
        return (progressSize == mProgressRequestedSize);
    }

    private void initialize() {
        mProgressBarGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, PROGRESS_GROUP_WIDTH,
                PROGRESS_GROUP_HEIGHT);

        mCurRecSize = new GLText(mCameraContext.getGLContext(), PROGRESS_CURRENT_SIZE_POS_X, 0,
                PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT,
                "0K", REC_SIZE_TEXT_SIZE, GLContext.getColor(R.color.default_white_color), RECORDING_MODE_TEXT_SHADOW);
        mCurRecSize.setAlign(3, 2);
        mCurRecSize.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);

        // The bar is vertically centered in the group at y = (group height − bar height)/2; its x
        // is set later by setPosition.
        mProgressBar = new GLProgressBar(mCameraContext.getGLContext(), 0,
                (PROGRESS_GROUP_HEIGHT - PROGRESSBAR_HEIGHT) / 2,
                PROGRESSBAR_WIDTH, PROGRESSBAR_HEIGHT,
                R.drawable.camera_progress_bg, R.drawable.camera_progress_primary);
        mProgressBar.setMax(PROGRESS_MAX_RATIO);

        // The limit text starts at x 0 with empty text; setPosition places it and start() fills
        // it.
        mMaxRecSize = new GLText(mCameraContext.getGLContext(), 0,
                0, PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT,
                "", REC_SIZE_TEXT_SIZE, GLContext.getColor(R.color.default_white_color), RECORDING_MODE_TEXT_SHADOW);
        mMaxRecSize.setAlign(1, 2);
        mMaxRecSize.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);

        // Offset that centers the group along the preview's height, shifted down by the preview's
        // top.
        final float progress_group_landscape_left_x = (mCameraContext.getPreviewLayoutRect().height() - PROGRESS_GROUP_WIDTH) / 2
                + mCameraContext.getPreviewLayoutRect().top;

        // Gives per-index anchor positions. Indices 1 and 3 place the group near the right screen
        // edge, using the landscape margin and the offset computed above; updateLayout then
        // applies them.
        setLeftTop(0, PROGRESS_GROUP_POS_X, PROGRESS_GROUP_POS_Y);
        setLeftTop(1, SCREEN_WIDTH - PROGRESS_GROUP_HEIGHT - PROGRESS_GROUP_LANDSCAPE_MARGIN,
                PROGRESS_GROUP_WIDTH + progress_group_landscape_left_x);
        setLeftTop(3, SCREEN_WIDTH - PROGRESS_GROUP_LANDSCAPE_MARGIN,
                progress_group_landscape_left_x);
        updateLayout();

        mProgressBarGroup.addView(mCurRecSize);
        mProgressBarGroup.addView(mProgressBar);
        mProgressBarGroup.addView(mMaxRecSize);
        addView(mProgressBarGroup);

        // The widget is created with visibility 4, and nothing in this class changes that, so
        // showing it is up to callers.
        setVisibility(4);
    }

    /**
     * Runs on start() and on every layout change, so the mode is re-checked each time.
     */
    private void setPosition() {
        if (mCameraSettings.isResizableMode()) {
            // Screen width is read fresh rather than from SCREEN_WIDTH. For example, a 1000 px
            // screen with an 800 px group gives a 640 px group at x (1000−640)/2 = 180, and a 600
            // px bar becomes 480 px at x (640−480)/2 = 80 inside the group.
            int resizableWidthSize = GLContext.getScreenWidthPixels();
            float resizableProgressGroupWidth = PROGRESS_GROUP_WIDTH * PROGRESS_GROUP_WIDTH_WEIGHT_RESIZABLE;
            float resizableProgressBarWidth = PROGRESSBAR_WIDTH * PROGRESS_GROUP_WIDTH_WEIGHT_RESIZABLE;
            float progressGroupX = (resizableWidthSize - resizableProgressGroupWidth) / 2;
            float progressGroupY = PROGRESSBAR_POS_Y_RESIZABLE;
            float progressBarPosX = (resizableProgressGroupWidth - resizableProgressBarWidth) / 2;
            float currentSizePosX = progressBarPosX - PROGRESSBAR_SIDE_MARGIN - PROGRESS_SIZE_TEXT_WIDTH;
            float maxSizePosX = progressBarPosX + resizableProgressBarWidth + PROGRESSBAR_SIDE_MARGIN;

            this.moveBaseLayoutAbsolute(progressGroupX, progressGroupY);
            this.setSize(resizableProgressGroupWidth, PROGRESS_GROUP_HEIGHT);
            mProgressBar.moveBaseLayoutAbsolute(progressBarPosX, 0);
            mProgressBar.setSize(resizableProgressBarWidth, PROGRESSBAR_HEIGHT);
            mCurRecSize.moveBaseLayoutAbsolute(currentSizePosX, 0);
            mMaxRecSize.moveBaseLayoutAbsolute(maxSizePosX, 0);
        } else {
            // Restores the constant layout, undoing any resized widths and offsets left by
            // resizable mode.
            this.moveBaseLayoutAbsolute(0, 0);
            this.setSize(PROGRESS_GROUP_WIDTH, PROGRESS_GROUP_HEIGHT);
            mProgressBar.setSize(PROGRESSBAR_WIDTH, PROGRESSBAR_HEIGHT);
            mProgressBar.moveBaseLayoutAbsolute(PROGRESSBAR_POS_X, 0);
            mCurRecSize.moveBaseLayoutAbsolute(PROGRESS_CURRENT_SIZE_POS_X, 0);
            mMaxRecSize.moveBaseLayoutAbsolute(PROGRESS_MAX_SIZE_POS_X, 0);
        }
    }

    private void updateProgressSizeText(GLText sizeText, long size) {
        String progressSizeString;
        // Integer division truncates, so values under 1 MB show in KB and values under 1024 bytes
        // show as 0 KB. For example, 3500000 gives 3 MB and 500000 gives 488 KB.
        if ((size / 1024) / 1024 > 0) {
            progressSizeString = String.format(Locale.getDefault(),
                    GLContext.getString(R.string.recording_progress_bar_string_mb), (size / 1024) / 1024);
        } else {
            progressSizeString = String.format(Locale.getDefault(),
                    GLContext.getString(R.string.recording_progress_bar_string_kb), size / 1024);
        }
        sizeText.setText(progressSizeString);
    }
}
