/*
 * Draws a square zoom box centred on a point. A faint outer rectangle and a thinner inner one grow
 * with the zoom value, and an "x<ratio>" label is placed in a rotatable group with four
 * orientation positions. setZoomValue does the work: it picks constant or proportional growth,
 * computes the box edges, moves the label and sets its text. setMaxZoom updates the range used by
 * constant growth and by the label. resetPositionForCoverMode moves the centre that the next
 * setZoomValue uses.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;

public class ScaleZoomRect extends GLViewGroup {
    protected static final String TAG = "ScaleZoomRect";
    public static final int MAX_ZOOM_RATIO = GLContext.getInteger(R.integer.max_zoom_ratio);
    public static final int MIN_ZOOM_RATIO = GLContext.getInteger(R.integer.min_zoom_ratio);
    public static final int MAX_ZOOM_LEVEL = GLContext.getInteger(R.integer.max_zoom_level);
    /**
     * The division is done in float, so the fraction is kept. For example, (10 - 1) / 4 gives
     * 2.25.
     */
    public static final float ZOOM_STEP = (float) (MAX_ZOOM_RATIO - MIN_ZOOM_RATIO) / MAX_ZOOM_LEVEL;
    private static final int ZOOM_RECT_SIZE = (int) GLContext.getDimension(R.dimen.zoom_rect_width);
    private static final int ZOOM_RECT_MAX_SIZE_SUPPORT_CONSTANT_GROWTH_RATE = (int) GLContext.getDimension(R.dimen.zoom_rect_max_width_support_constant_growth_rate);
    private static final float ZOOM_TEXT_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.zoom_text_upper_landscape);
    private static final float ZOOM_TEXT_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.zoom_text_upper_portrait);
    private static final float ZOOM_TEXT_HEIGHT = GLContext.getDimension(R.dimen.zoom_text_height);
    private static final int ZOOM_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private static final int ZOOM_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private static final int ZOOM_TEXT_COLOR = GLContext.getColor(R.color.zoom_text_color);
    private static final int TEXT_SIZE = GLContext.getInteger(R.integer.zoom_text_size);

    private static final int DEFAULT_COLOR = GLContext.getColor(R.color.default_black_color);
    private static final int DEFAULT_COLOR_IN = GLContext.getColor(R.color.scale_zoom_rect_color);
    private static final int DEFAULT_THICKNESS = GLContext.getInteger(R.integer.default_thickness);
    private static final int DEFAULT_THICKNESS_IN = GLContext.getInteger(R.integer.default_thickness_in);

    private GLRectangle mZoomRectOut;
    private GLRectangle mZoomRectIn;
    private GLViewGroup mZoomTextGroup;
    private GLText mZoomText;
    private int mZoomValue = 0;
    private int mZoomRectSize = ZOOM_RECT_SIZE;
    private float mZoomRectOffset = 0;
    private int mMaxZoomLevel = 0;
    private int mMaxZoomRatio = 0;
    private float mCenterPosX = 0, mCenterPosY = 0;

    public ScaleZoomRect(GLContext glContext, float centerPosX, float centerPosY, int maxZoomLevel, int maxZoomRatio) {
        super(glContext, 0, 0);
        mCenterPosX = centerPosX;
        mCenterPosY = centerPosY;
        mMaxZoomLevel = maxZoomLevel;
        mMaxZoomRatio = maxZoomRatio;
        // This is the per-level growth of each side in constant-growth mode, so at the top level
        // the box reaches the max width. With a base of 100, a max of 400 and 30 levels, it is
        // (400 - 100) / 30 / 2 = 5, and level 30 gives 100 + 2 * 150 = 400.
        mZoomRectOffset = ((float) ZOOM_RECT_MAX_SIZE_SUPPORT_CONSTANT_GROWTH_RATE - (float) ZOOM_RECT_SIZE) / mMaxZoomLevel / 2;
        // This holds half the base size, rounded down by int division, and is used to place the
        // label relative to the centre.
        mZoomRectSize = ZOOM_RECT_SIZE / 2;

        mZoomRectOut = new GLRectangle(glContext, 0, 0, ZOOM_RECT_SIZE, ZOOM_RECT_SIZE, DEFAULT_COLOR, DEFAULT_THICKNESS);
        mZoomRectOut.setAlpha(0.3f);
        mZoomRectIn = new GLRectangle(glContext, 0, 0, ZOOM_RECT_SIZE, ZOOM_RECT_SIZE, DEFAULT_COLOR_IN, DEFAULT_THICKNESS_IN);
        addView(mZoomRectOut);
        addView(mZoomRectIn);

        // Position 0, set here, is above the box at the landscape margin. Positions 1 to 3 place
        // the label to the right, below and to the left of the centre by half the box or the
        // portrait margin.
        mZoomTextGroup = new GLViewGroup(glContext, centerPosX - mZoomRectSize, centerPosY - ZOOM_TEXT_MARGIN_LANDSCAPE, ZOOM_RECT_SIZE, ZOOM_TEXT_HEIGHT);
        mZoomTextGroup.setRotatable(true);
        mZoomTextGroup.setClipping(false);
        mZoomTextGroup.setLeftTop(1, centerPosX + ZOOM_TEXT_HEIGHT - ZOOM_TEXT_MARGIN_PORTRAIT, centerPosY - mZoomRectSize);
        mZoomTextGroup.setLeftTop(2, centerPosX + mZoomRectSize, centerPosY + ZOOM_TEXT_MARGIN_LANDSCAPE);
        mZoomTextGroup.setLeftTop(3, centerPosX - ZOOM_TEXT_HEIGHT + ZOOM_TEXT_MARGIN_PORTRAIT, centerPosY + mZoomRectSize);
        mZoomText = new GLText(glContext, 0, 0, ZOOM_RECT_SIZE, ZOOM_TEXT_HEIGHT, "", TEXT_SIZE, ZOOM_TEXT_COLOR, false);
        mZoomText.setTextFont(Util.getRobotoRegular());
        mZoomText.setAlign(2, 2);
        mZoomText.setStroke(true, ZOOM_TEXT_STROKE_WIDTH, ZOOM_TEXT_STROKE_COLOR);
        mZoomTextGroup.addView(mZoomText);

        setClipping(false);
        addView(mZoomTextGroup);
    }

    /**
     * This method and onDraw both lock this object, so a draw cannot run between the rectangle and
     * label updates.
     */
    public synchronized void setZoomValue(int currentZoomValue, boolean isConstantGrowthRate) {
        mZoomValue = currentZoomValue;
        float left, top, right, bottom;
        float tempWidth = (float) ZOOM_RECT_SIZE / 2;

        // In constant growth, each side moves out by mZoomRectOffset per level. With centre 500,
        // base 100, offset 5 and value 10, left = 500 - 50 - 50 = 400, right is 600 and the box is
        // 200 wide.
        if (isConstantGrowthRate) {
            left = mCenterPosX - tempWidth - (mZoomRectOffset * mZoomValue);
            top = mCenterPosY - tempWidth - (mZoomRectOffset * mZoomValue);
            right = mCenterPosX + tempWidth + (mZoomRectOffset * mZoomValue);
            bottom = mCenterPosY + tempWidth + (mZoomRectOffset * mZoomValue);
        } else {
            // In proportional growth, the half-side is the base half-size times the displayed
            // ratio (value / ZOOM_STEP + 1). With step 2.25, value 9 and base 100, the ratio is 5,
            // the half-side 250 and the box 500 wide, matching the "x5.0" label.
            left = mCenterPosX - ((mZoomValue / ZOOM_STEP) + 1) * tempWidth;
            top = mCenterPosY - ((mZoomValue / ZOOM_STEP) + 1) * tempWidth;
            right = mCenterPosX + ((mZoomValue / ZOOM_STEP) + 1) * tempWidth;
            bottom = mCenterPosY + ((mZoomValue / ZOOM_STEP) + 1) * tempWidth;
        }

        mZoomRectOut.setVisibility(0, false);
        mZoomRectOut.setRect(left, top, right - left, bottom - top);
        mZoomRectIn.setVisibility(0, false);
        // The inner outline is inset by half the thickness difference on every side, so it sits
        // centred inside the outer one. Thicknesses 6 and 2 give an inset of 2 per side and a box
        // 4 smaller.
        mZoomRectIn.setRect(left + (DEFAULT_THICKNESS - DEFAULT_THICKNESS_IN) / 2.0f,
                top + (DEFAULT_THICKNESS - DEFAULT_THICKNESS_IN) / 2.0f,
                right - left - (DEFAULT_THICKNESS - DEFAULT_THICKNESS_IN),
                bottom - top - (DEFAULT_THICKNESS - DEFAULT_THICKNESS_IN));

        mZoomText.setVisibility(0);
        if (isConstantGrowthRate) {
            // The label moves up by its own height plus the top edge's outward growth, so it stays
            // above the box as the box grows.
            mZoomText.translateAbsolute(0, -ZOOM_TEXT_HEIGHT - mZoomRectOffset * mZoomValue, false);

        } else {
            mZoomText.translateAbsolute(0, -ZOOM_TEXT_HEIGHT - mZoomValue * tempWidth / ZOOM_STEP + 1, false);
        }
        mZoomText.setText("x" + getZoomText(mZoomValue, isConstantGrowthRate));
    }

    public void setMaxZoom(int maxZoomLevel, int maxZoomRatio) {
        mMaxZoomLevel = maxZoomLevel;
        mMaxZoomRatio = maxZoomRatio;

        mZoomRectOffset = ((float) ZOOM_RECT_MAX_SIZE_SUPPORT_CONSTANT_GROWTH_RATE - (float) ZOOM_RECT_SIZE) / mMaxZoomLevel / 2;
    }

    public void resetPositionForCoverMode(int x, int y, boolean coverMode) {
        mCenterPosX = x;
        mCenterPosY = y;

        // In cover mode, rotation stops at orientation 3 and the stored positions are not
        // recomputed. Otherwise all four positions are rebuilt from the new centre and the layout
        // is refreshed.
        if (coverMode) {
            mZoomTextGroup.setRotatable(false);
            mZoomTextGroup.setOrientation(3);
        } else {
            mZoomTextGroup.setRotatable(true);
            mZoomTextGroup.setLeftTop(0, mCenterPosX - mZoomRectSize, mCenterPosY - ZOOM_TEXT_MARGIN_LANDSCAPE);
            mZoomTextGroup.setLeftTop(1, mCenterPosX + ZOOM_TEXT_HEIGHT - ZOOM_TEXT_MARGIN_PORTRAIT, mCenterPosY - mZoomRectSize);
            mZoomTextGroup.setLeftTop(2, mCenterPosX + mZoomRectSize, mCenterPosY + ZOOM_TEXT_MARGIN_LANDSCAPE);
            mZoomTextGroup.setLeftTop(3, mCenterPosX - ZOOM_TEXT_HEIGHT + ZOOM_TEXT_MARGIN_PORTRAIT, mCenterPosY + mZoomRectSize);

            mZoomTextGroup.updateLayout(true);
        }
    }

    @Override
    protected synchronized void onDraw() {
        super.onDraw();
    }

    public String getZoomText(int zoomValue, boolean isConstantGrowthRate) {
        // Constant growth asks Util for the ratio from the max level, the max ratio and the value.
        // Otherwise the ratio is 1 + value / ZOOM_STEP, so 9 / 2.25 gives "5.0". Both use the
        // default locale, so the decimal separator may differ.
        return isConstantGrowthRate ? String.format("%.1f", (Util.getConstantGrowthRateZoomRatio(mMaxZoomLevel, mMaxZoomRatio, zoomValue))) : String.format("%.1f",
                (float) (1 + zoomValue / ZOOM_STEP));

    }
}
