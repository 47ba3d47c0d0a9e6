/*
 * Shows a tip text in a rotatable balloon: a full-screen GLViewGroup wraps an inner rotatable
 * group holding one GLText, and the balloon is placed beside a fixed picker point. Each
 * orientation change reaches onOrientationChanged, which picks the nine-patch background for that
 * degree, re-measures the wrapped text with makeUpTextBalloon, resizes the balloon and the text,
 * offsets the inner group past padding and the picker, and moves the balloon so its arrow side
 * meets the picker point. The direction given at construction decides which side of the point the
 * balloon extends to. It starts at visibility 4 and returns to 4 on any touch release.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

public class SmartTipsTextBalloon extends GLViewGroup implements GLView.OrientationChangeListener {

    private static final String TAG = "SmartTipsTextBalloon";
    /**
     * Only RIGHT is tested; any other direction value, LEFT included, takes the left-arrow layout.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final int SCREEN_HEIGHT;
    private final int SCREEN_WIDTH;
    private final float DESCRIPTION_FONT_SIZE;
    private final float DESCRIPTION_LINE_SPACING;
    private final float GROUP_PADDING_TOP;
    private final float GROUP_PADDING_LEFT;
    private final float BACKGROUND_PICKER_WIDTH;
    private final float DUAL_SHOT_FIX_WIDTH;
    /**
     * Balloon width for even degrees, 42% of screen width, e.g. 1080 px gives 45360 / 100.0 =
     * 453.6.
     */
    private float mLandscapeWidth;
    /**
     * Balloon length along the text for odd degrees; the first constructor uses 83% of screen
     * height, the second takes its width argument.
     */
    private float mPortraitWidth;
    /**
     * Picker point in this view's coordinates; every handled layout anchors the balloon to it.
     */
    private float mPickerPosY;
    private float mPickerPosX;
    private float mArrowDirection;
    private int mNinePatchResIdOrientation0;
    private int mNinePatchResIdOrientation180;
    private int mNinePatchResIdOrientation270;
    private GLText mDescription;
    /**
     * Text box sizes and group heights for even (Land) and odd (Port) orientation codes, written
     * by makeUpTextBalloon and read by the refresh methods; the Port values stay 0 until an odd
     * degree is first laid out.
     */
    private float mContentStringLandWidth;
    private float mContentStringPortWidth;
    private float descriptionStringLandHeight;
    private float descriptionStringPortHeight;
    private float mViewGroupLandHeight;
    private float mViewGroupPortHeight;
    private String mDescriptionString;
    private CameraContext mCameraContext;
    private GLViewGroup mSmartTipsTextBalloonGroup;

    public interface TextBalloonCloseButtonClickListener {
        public void onClick();
    }

    /**
     * String is a string resource id resolved through GLContext.getString; the three nine-patch
     * ids serve degrees 0, 2 and 3 in that order.
     */
    public SmartTipsTextBalloon(CameraContext context, float pickerPosX, float pickerPosY, int String, int nine_patch_0, int nine_patch_180, int nine_patch_270, int direction) {
        super(context.getGLContext(), 0, 0, GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels());
        SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
        SCREEN_WIDTH = GLContext.getScreenWidthPixels();
        DESCRIPTION_FONT_SIZE = GLContext.getDimension(R.dimen.text_balloon_description_font_size);
        DESCRIPTION_LINE_SPACING = GLContext.getDimension(R.dimen.text_balloon_description_line_spacing);
        GROUP_PADDING_TOP = GLContext.getDimension(R.dimen.smart_tips_text_balloon_group_padding_top);
        GROUP_PADDING_LEFT = GLContext.getDimension(R.dimen.smart_tips_text_balloon_group_padding_left);
        BACKGROUND_PICKER_WIDTH = GLContext.getDimension(R.dimen.smart_tips_text_balloon_picker_width);
        DUAL_SHOT_FIX_WIDTH = GLContext.getDimension(R.dimen.smart_tips_text_balloon_dual_shot_270_fix_width);

        mCameraContext = context;
        mLandscapeWidth = SCREEN_WIDTH * 42 / 100.0F;
        mPortraitWidth = SCREEN_HEIGHT * 83 / 100.0F;
        mPickerPosX = pickerPosX;
        mPickerPosY = pickerPosY;
        mArrowDirection = direction;
        mNinePatchResIdOrientation0 = nine_patch_0;
        mNinePatchResIdOrientation180 = nine_patch_180;
        mNinePatchResIdOrientation270 = nine_patch_270;

        mSmartTipsTextBalloonGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0);
        mSmartTipsTextBalloonGroup.setRotatable(true);
        mSmartTipsTextBalloonGroup.setOrientationChangeListener(this);

        mDescriptionString = GLContext.getString(String);
        // Measures with landscape metrics so the GLText below has a size before any orientation
        // callback arrives.
        makeUpTextBalloon(0, mLandscapeWidth);

        mDescription = new GLText(mCameraContext.getGLContext(), 0, 0, mContentStringLandWidth, descriptionStringLandHeight, mDescriptionString, DESCRIPTION_FONT_SIZE, GLContext.getColor(R.color.default_text_color), false);
        mDescription.setTextFont(Util.getRobotoRegular());
        if (Util.isLocaleRTL()) {
            mDescription.setAlign(3, 2);
        } else {
            mDescription.setAlign(1, 2);
        }

        mSmartTipsTextBalloonGroup.addView(mDescription);

        // Nothing in this class sets visibility back from 4, so showing the balloon is left to its
        // owner.
        setVisibility(4);

        addView(mSmartTipsTextBalloonGroup);
    }

    /**
     * Same as the first constructor except that the odd-degree length comes from width instead of
     * screen height.
     */
    public SmartTipsTextBalloon(CameraContext context, float width, float pickerPosX, float pickerPosY, int String, int nine_patch_0, int nine_patch_180, int nine_patch_270, int direction) {
        super(context.getGLContext(), 0, 0, GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels());
        SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
        SCREEN_WIDTH = GLContext.getScreenWidthPixels();
        DESCRIPTION_FONT_SIZE = GLContext.getDimension(R.dimen.text_balloon_description_font_size);
        DESCRIPTION_LINE_SPACING = GLContext.getDimension(R.dimen.text_balloon_description_line_spacing);
        GROUP_PADDING_TOP = GLContext.getDimension(R.dimen.smart_tips_text_balloon_group_padding_top);
        GROUP_PADDING_LEFT = GLContext.getDimension(R.dimen.smart_tips_text_balloon_group_padding_left);
        BACKGROUND_PICKER_WIDTH = GLContext.getDimension(R.dimen.smart_tips_text_balloon_picker_width);
        DUAL_SHOT_FIX_WIDTH = GLContext.getDimension(R.dimen.smart_tips_text_balloon_dual_shot_270_fix_width);

        mCameraContext = context;
        mLandscapeWidth = SCREEN_WIDTH * 42 / 100.0F;
        mPortraitWidth = width;
        mPickerPosX = pickerPosX;
        mPickerPosY = pickerPosY;
        mArrowDirection = direction;
        mNinePatchResIdOrientation0 = nine_patch_0;
        mNinePatchResIdOrientation180 = nine_patch_180;
        mNinePatchResIdOrientation270 = nine_patch_270;

        mSmartTipsTextBalloonGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0);
        mSmartTipsTextBalloonGroup.setRotatable(true);
        mSmartTipsTextBalloonGroup.setOrientationChangeListener(this);

        mDescriptionString = GLContext.getString(String);
        makeUpTextBalloon(0, mLandscapeWidth);

        mDescription = new GLText(mCameraContext.getGLContext(), 0, 0, mContentStringLandWidth, descriptionStringLandHeight, mDescriptionString, DESCRIPTION_FONT_SIZE, GLContext.getColor(R.color.default_text_color), false);
        mDescription.setTextFont(Util.getRobotoRegular());
        if(Util.isLocaleRTL()){
            mDescription.setAlign(3, 2);
        }else{
            mDescription.setAlign(1, 2);
        }

        mSmartTipsTextBalloonGroup.addView(mDescription);

        setVisibility(4);

        addView(mSmartTipsTextBalloonGroup);
    }

    @Override
    public void onOrientationChanged(int degree) {
        if (mArrowDirection == RIGHT) {
            refreshPositionArrowRight(degree);
        } else {
            refreshPositionArrowLeft(degree);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (contains(event.getX(), event.getY())) {
                result = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setVisibility(4);
            if (contains(event.getX(), event.getY())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Measures the wrapped text for a given balloon length and stores the results in the Land
     * fields for even orientation codes and the Port fields for odd ones. Text height is rows
     * times the one-line height plus spacing between rows, and the group adds top padding above
     * and below. E.g. width 453.6, left padding 20 and picker 16 give a 397.6 px text box; 3 rows
     * of 40 px with 6 px spacing give 132, and 24 px top padding makes the group 180.
     */
    private void makeUpTextBalloon(int orientation, float width) {
        float descriptionStringOneLineHeight = Util.getStringHeight(mDescriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
        int lineCount;

        if ((orientation % 2) == 0) {
            mContentStringLandWidth = width - (GROUP_PADDING_LEFT * 2) - BACKGROUND_PICKER_WIDTH;
            lineCount = GLText.measureRows(mContentStringLandWidth, mDescriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
            descriptionStringLandHeight = (descriptionStringOneLineHeight * lineCount) + DESCRIPTION_LINE_SPACING * (lineCount - 1);
            mViewGroupLandHeight = descriptionStringLandHeight + (GROUP_PADDING_TOP * 2);
        } else {
            // The odd branch leaves out the picker width because the refresh methods add it to the
            // balloon's other dimension instead.
            mContentStringPortWidth = width - (GROUP_PADDING_LEFT * 2);
            lineCount = GLText.measureRows(mContentStringPortWidth, mDescriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
            descriptionStringPortHeight = (descriptionStringOneLineHeight * lineCount) + DESCRIPTION_LINE_SPACING * (lineCount - 1);
            mViewGroupPortHeight = descriptionStringPortHeight + (GROUP_PADDING_TOP * 2);
        }
    }

    /**
     * Places the balloon with its left edge at the picker point, so it extends to the right. Only
     * degrees 0, 2 and 3 are handled; for any other degree background and size stay as they were
     * and the balloon is moved to (0, 0).
     */
    private void refreshPositionArrowLeft(int degree) {
        float left = 0;
        float top = 0;

        switch (degree) {
        case 0:
            setNinePatchBackground(mNinePatchResIdOrientation0);
            makeUpTextBalloon(0, mLandscapeWidth);
            setSize(mLandscapeWidth, mViewGroupLandHeight);

            left = mPickerPosX;
            // Centered vertically on the picker: a 180 px group at picker y 600 starts at 510.
            top = mPickerPosY - mViewGroupLandHeight / 2;
            mDescription.setSize(mContentStringLandWidth, descriptionStringLandHeight);
            // The text is inset by the left padding plus the picker width, keeping it clear of the
            // picker on the left side.
            mSmartTipsTextBalloonGroup.setLeftTop(0, GROUP_PADDING_LEFT + BACKGROUND_PICKER_WIDTH, GROUP_PADDING_TOP);
            break;

        case 2:
            setNinePatchBackground(mNinePatchResIdOrientation180);
            makeUpTextBalloon(2, mLandscapeWidth);
            setSize(mLandscapeWidth, mViewGroupLandHeight);

            left = mPickerPosX;
            top = mPickerPosY - mViewGroupLandHeight / 2;
            mDescription.setSize(mContentStringLandWidth, descriptionStringLandHeight);
            // For degree 2 the inner group is anchored at the balloon's far corner, less padding
            // on each axis, with the orientation code passed along.
            mSmartTipsTextBalloonGroup.setLeftTop(2, mLandscapeWidth - GROUP_PADDING_LEFT, mViewGroupLandHeight - GROUP_PADDING_TOP);
            break;

        case 3:
            setNinePatchBackground(mNinePatchResIdOrientation270);
            makeUpTextBalloon(3, mPortraitWidth);
            // For degree 3 width and height swap roles: width is the portrait group height plus
            // the picker width, height is the portrait length.
            setSize(mViewGroupPortHeight + BACKGROUND_PICKER_WIDTH, mPortraitWidth);

            left = mPickerPosX;
            // Unlike the right-arrow layout, the top is offset by a fixed dimension instead of
            // being centered on the picker.
            top = mPickerPosY - DUAL_SHOT_FIX_WIDTH;
            mContentStringPortWidth = mPortraitWidth - (GROUP_PADDING_LEFT * 2);
            mDescription.setSize(mContentStringPortWidth, descriptionStringPortHeight);
            mSmartTipsTextBalloonGroup.setLeftTop(3, GROUP_PADDING_TOP + BACKGROUND_PICKER_WIDTH, mPortraitWidth - GROUP_PADDING_LEFT);
            break;

        default:
            break;

        }
        moveBaseLayoutAbsolute(left, top);
    }

    /**
     * Mirror of refreshPositionArrowLeft with the balloon extending to the left, so each left edge
     * is the picker x minus the balloon's horizontal extent; unhandled degrees again move it to
     * (0, 0).
     */
    private void refreshPositionArrowRight(int degree) {
        float left = 0;
        float top = 0;

        switch (degree) {
        case 0:
            setNinePatchBackground(mNinePatchResIdOrientation0);
            makeUpTextBalloon(0, mLandscapeWidth);
            setSize(mLandscapeWidth, mViewGroupLandHeight);

            left = mPickerPosX - mLandscapeWidth;
            top = mPickerPosY - mViewGroupLandHeight / 2;
            // Here the text view is detached from the inner group while resized and then added
            // back, where the left-arrow layout resizes it in place.
            mSmartTipsTextBalloonGroup.removeView(mDescription);
            mDescription.setSize(mContentStringLandWidth, descriptionStringLandHeight);
            mSmartTipsTextBalloonGroup.addView(mDescription);
            mSmartTipsTextBalloonGroup.setLeftTop(0, GROUP_PADDING_LEFT, GROUP_PADDING_TOP);
            break;

        case 2:
            setNinePatchBackground(mNinePatchResIdOrientation180);
            makeUpTextBalloon(2, mLandscapeWidth);
            setSize(mLandscapeWidth, mViewGroupLandHeight);

            left = mPickerPosX - mLandscapeWidth;
            top = mPickerPosY - mViewGroupLandHeight / 2;
            mSmartTipsTextBalloonGroup.removeView(mDescription);
            mDescription.setSize(mContentStringLandWidth, descriptionStringLandHeight);
            mSmartTipsTextBalloonGroup.addView(mDescription);
            // With the picker now on the right, its width enters the inner offset only for degree
            // 2, subtracted from the far-corner anchor.
            mSmartTipsTextBalloonGroup.setLeftTop(2, mLandscapeWidth - GROUP_PADDING_LEFT - BACKGROUND_PICKER_WIDTH, mViewGroupLandHeight - GROUP_PADDING_TOP);
            break;

        case 3:
            setNinePatchBackground(mNinePatchResIdOrientation270);
            makeUpTextBalloon(3, mPortraitWidth);
            setSize(mViewGroupPortHeight + BACKGROUND_PICKER_WIDTH, mPortraitWidth);

            // The right edge meets the picker point and the length is centered on it: picker
            // (1000, 1000), group height 180, picker width 16 and length 1842.6 give left 804 and
            // top 78.7.
            left = mPickerPosX - mViewGroupPortHeight - BACKGROUND_PICKER_WIDTH;
            top = mPickerPosY - mPortraitWidth / 2;
            mSmartTipsTextBalloonGroup.removeView(mDescription);
            mDescription.setSize(mContentStringPortWidth, descriptionStringPortHeight);
            mSmartTipsTextBalloonGroup.addView(mDescription);
            mSmartTipsTextBalloonGroup.setLeftTop(3, GROUP_PADDING_TOP, mPortraitWidth - GROUP_PADDING_LEFT);
            break;

        default:
            break;
        }

        moveBaseLayoutAbsolute(left, top);
    }

}
