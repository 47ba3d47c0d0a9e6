/*
 * Shows a super slow motion guide message as a toast placed above the recording time and progress
 * count area. show() sets the text, then makeToast measures it and works out two sizes, one for
 * portrait and one for landscape. makeToast also sets an anchor for orientation values 0, 1 and 3.
 * refreshToastSize applies the size that matches the current orientation. onOrientationChanged
 * always records the new orientation, but only resizes while the toast is visible, because the
 * next show() resizes anyway. Highlight mode switches the nine-patch background and the text
 * color, and isHighlight() reports which mode was last shown.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

public class SuperSlowMotionGuide extends GLViewGroup implements GLView.OrientationChangeListener {
    protected static final String TAG = "SuperSlowMotionGuide";

    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();

    private final float TOP_MARGIN = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
    private final float RECORDING_REC_TIME_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.recording_time_bottom_margin);
    private final float RECORDING_REC_TIME_AREA_HEIGHT = GLContext.getDimension(R.dimen.recording_time_area_height);
    /**
     * Vertical line the portrait toast sits above: the screen height minus the recording time
     * margin and area, and minus the progress count image height and its bottom margin.
     */
    private final float BOTTOM_BASE = SCREEN_HEIGHT - RECORDING_REC_TIME_BOTTOM_MARGIN - RECORDING_REC_TIME_AREA_HEIGHT
            - GLContext.getDimension(R.dimen.recording_super_slow_progress_count_image_height)
            - GLContext.getDimension(R.dimen.recording_super_slow_progress_count_image_bottom_margin);

    private final float BOTTOM_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_base_menu_height);

    private final float TEXT_SIZE = GLContext.getDimension(R.dimen.recording_auto_detect_text_size);
    private final float TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);
    private final int TEXT_COLOR_HIGHLIGHT = GLContext.getColor(R.color.super_slow_toast_font_color);
    private final int TEXT_COLOR_NORMAL = GLContext.getColor(R.color.new_badge_text_color);
    private final Typeface TEXT_FONT = Util.getRobotoMedium();

    /**
     * Bottom edge of the portrait toast; makeToast subtracts the toast height from it to get the
     * top.
     */
    private final float TOAST_BOTTOM = BOTTOM_BASE
            - GLContext.getDimension(R.dimen.recording_super_slow_toast_bottom_margin);
    private final float TOAST_SIDE_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_waiting_toast_side_margin);
    private final float TOAST_WIDTH = SCREEN_WIDTH - TOAST_SIDE_MARGIN * 2;

    private final float TOAST_LANDSCAPE_SIDE_MARGIN = GLContext.getDimension(R.dimen.recording_auto_detect_landscape_side_margin);
    /**
     * Room along the screen height for a landscape toast: the space between the top preview margin
     * and the bottom menu, less a side margin at each end.
     */
    private final float TOAST_LANDSCAPE_WIDTH = SCREEN_HEIGHT - TOP_MARGIN - BOTTOM_MARGIN - TOAST_LANDSCAPE_SIDE_MARGIN * 2;
    private final float TOAST_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_waiting_toast_inside_margin);
    private final float TOAST_HEIGHT = GLContext.getDimension(R.dimen.recording_auto_detect_height);

    /**
     * Filled by makeToast for each string and read by refreshToastSize when the orientation
     * changes.
     */
    private float mToastPortraitWidth;
    private float mToastPortraitHeight;
    private float mToastLandscapeWidth;
    private float mToastLandscapeHeight;

    private GLText mText;
    private boolean mIsHighlight;
    private int mOrientation = 0;

    private CameraContext mCameraContext = null;

    public SuperSlowMotionGuide(CameraContext cameraContext) {
        super(cameraContext.getGLContext());
        mCameraContext = cameraContext;

        //create text
        mText = new GLText(mCameraContext.getGLContext(), TOAST_TEXT_SIDE_MARGIN, 0, TOAST_WIDTH, TOAST_HEIGHT, "",
                TEXT_SIZE * mCameraContext.getFontScale(), TEXT_COLOR_NORMAL, false);
        // The text view starts TOAST_TEXT_SIDE_MARGIN in from the left, which is why
        // refreshToastSize takes twice that margin off the text width.
        mText.setAlign(2, 2);
        mText.setTextFont(TEXT_FONT);

        addView(mText);

        mIsHighlight = false;

        setClipping(false);
        setRotatable(true);
        setOrientationChangeListener(this);
		// Hidden until show() is called.
		setVisibility(4);
    }

    public void hide() {
        setVisibility(4);
    }

    public boolean isHighlight() {
        return mIsHighlight;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;

            // Only a visible toast is resized here; a hidden one is resized by makeToast on the
            // next show().
            if (getVisibility() == 0) {
                refreshToastSize(orientation);
            }
        }
    }

    public void show(String guide, boolean isHighlight) {
        // The sizes and anchors are computed before the text and visibility change, so
        // updateLayout() at the end lays out with the new size.
        makeToast(guide);

        mIsHighlight = isHighlight;

        int ninePatchResId;
        if (isHighlight) {
            ninePatchResId = R.drawable.camera_toast_active;
            mText.setColor(TEXT_COLOR_HIGHLIGHT);
        } else {
            ninePatchResId = R.drawable.camera_toast_normal;
            mText.setColor(TEXT_COLOR_NORMAL);
        }

        setNinePatchBackground(ninePatchResId);
        mText.setText(guide);
        setVisibility(0);

        updateLayout();
    }

    /**
     * Worked example with a side margin of 20, TOAST_WIDTH 1000, a text width of 1200, 2 rows, a
     * line height of 40, line spacing 5 and TOAST_HEIGHT 100. The text width is capped at 960. The
     * text height is 40*2 + 5 = 85. The top margin is 30. The toast is 1000 wide and 145 high, and
     * it is centered at (SCREEN_WIDTH - 1000)/2.
     */
    private void makeToast(String str) {
        float textSize = TEXT_SIZE * mCameraContext.getFontScale();

        float maxPortraitTextWidth = TOAST_WIDTH - TOAST_TEXT_SIDE_MARGIN * 2;
        float maxLandscapeTextWidth = TOAST_LANDSCAPE_WIDTH - TOAST_TEXT_SIDE_MARGIN * 2;
        float textLineHeight = Util.getStringHeight(str, textSize, TEXT_FONT);
        // Padding above and below uses a single-line toast height, so multi-line toasts keep the
        // same vertical padding as one line.
        float textTopMargin = (TOAST_HEIGHT - textLineHeight) / 2;
        float textWidth = Util.getStringWidth(str, textSize, TEXT_FONT);
        // Short text keeps its own width; long text is capped at the available width, and
        // measureRows then wraps it into more rows.
        float portraitTextWidth = (textWidth < maxPortraitTextWidth) ? textWidth : maxPortraitTextWidth;
        float landscapeTextWidth = (textWidth < maxLandscapeTextWidth) ? textWidth : maxLandscapeTextWidth;

        int portraitTextRows = GLText.measureRows(portraitTextWidth, str, textSize, TEXT_FONT);
        int landscapeTextRows = GLText.measureRows(landscapeTextWidth, str, textSize, TEXT_FONT);
        // N rows need N-1 line gaps; one row adds no spacing.
        float portraitTextHeight = (textLineHeight * portraitTextRows) + (TEXT_LINE_SPACING * (portraitTextRows - 1));
        float landscapeTextHeight = (textLineHeight * landscapeTextRows) + (TEXT_LINE_SPACING * (landscapeTextRows - 1));

        mToastPortraitWidth = TOAST_TEXT_SIDE_MARGIN * 2 + portraitTextWidth;
        mToastPortraitHeight = textTopMargin * 2 + portraitTextHeight;
        mToastLandscapeWidth = TOAST_TEXT_SIDE_MARGIN * 2 + landscapeTextWidth;
        mToastLandscapeHeight = textTopMargin * 2 + landscapeTextHeight;

        float portraitLeft = (SCREEN_WIDTH - mToastPortraitWidth) / 2;
        float portraitTop = TOAST_BOTTOM - mToastPortraitHeight;
        float landscapeLeft = GLContext.getDimension(R.dimen.recording_super_slow_toast_landscape_left_margin);

        setLeftTop(0, portraitLeft, portraitTop);

        // In landscape the toast length runs along the screen height, so it is centered on
        // SCREEN_HEIGHT. The anchor is set at opposite corners of that span for orientations 1 and
        // 3.
        float landscapeTop = (SCREEN_HEIGHT - mToastLandscapeWidth) / 2;
        setLeftTop(1, landscapeLeft, landscapeTop + mToastLandscapeWidth);
        setLeftTop(3, landscapeLeft + mToastLandscapeHeight, landscapeTop);

        refreshToastSize(mOrientation);
    }

    private void refreshToastSize(int orientation) {
        float width = 0;
        float height = 0;

        switch (orientation) {
            case 0:
                width = mToastPortraitWidth;
                height = mToastPortraitHeight;
                break;

            case 1:
            case 3:
                width = mToastLandscapeWidth;
                height = mToastLandscapeHeight;
                break;

            // Any other orientation value leaves the width and height at 0.
            default:
                break;
        }

        float textHeight = height;
        // The text is given the full toast height but loses the side margin on both sides.
        float textWidth = width - TOAST_TEXT_SIDE_MARGIN * 2;

        mText.setSize(textWidth, textHeight);
        
        setSize(width, height);
    }
}
