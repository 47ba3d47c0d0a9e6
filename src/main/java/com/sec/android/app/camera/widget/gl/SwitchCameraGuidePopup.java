/*
 * Builds a rotatable guide popup that draws a description text and an arrow image inside one child
 * group, laid out against the bottom of the screen. The constructor measures the wrapped text
 * height once, creates the group and its two children, sets where the group sits for orientations
 * 0, 2 and 3, and adds everything with the popup hidden. Orientation changes re-place the arrow
 * and text inside the group before the base class handles the rotation. Whether the guide is
 * enabled is kept as a boolean shared preference under a caller-supplied key.
 */
package com.sec.android.app.camera.widget.gl;

import android.content.Context;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

public class SwitchCameraGuidePopup extends GLViewGroup {

    private static final String TAG = "SwitchCameraGuidePopup";

    /**
     * Screen and resource sizes are read once when the popup is constructed, so later size changes
     * are not picked up.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final float TEXT_SIZE = GLContext.getDimension(R.dimen.experiece_layout_text_size);
    private final float TEXT_WIDTH = GLContext.getDimension(R.dimen.experiece_layout_text_width);
    private final int TEXT_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int TEXT_SHADOW_OFFSET = GLContext.getInteger(R.integer.experience_text_shadow_offset);
    private final float TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.experiece_description_line_spacing);
    private final float ARROW_TEXT_OVERLAP = GLContext.getDimension(R.dimen.experience_layout_switch_camera_overlap);
    private final float ARROW_TEXT_LEFT_MARGIN = GLContext.getDimension(R.dimen.experience_switch_camera_left_text_margin);
    /**
     * The (int) cast drops any fractional pixels before the value is stored as a float; the bottom
     * margin below does the same.
     */
    private final float ARROW_MARGIN = (int) GLContext.getDimension(R.dimen.experience_switch_camera_left_margin);
    private final float ARROW_BOTTOM_MARGIN = (int) GLContext.getDimension(R.dimen.experience_switch_camera_bottom_margin);
    private final float ARROW_SIZE = GLContext.getDimension(R.dimen.experience_layout_switch_camera_arrow_size);

    private  GLViewGroup mSwitchCameraGuideGroup = null;
    private  GLText mGuideDescription = null;
    private  GLImage mGuideArrow = null;
    private  String mDescription = null;
    private  CameraContext mCameraContext;
    /**
     * Total height of the wrapped description, reused for both the group's position and the
     * arrow's offset in orientation 0.
     */
    private int mTextHeight;

    public SwitchCameraGuidePopup(CameraContext cameraContext, String description) {
        super(cameraContext.getGLContext());

        mCameraContext = cameraContext;
        mDescription = description;

        float stringHeight = Util.getStringHeight(mDescription, TEXT_SIZE, Util.getRobotoCondensedFont());
        int row = GLText.measureRows(TEXT_WIDTH, mDescription, TEXT_SIZE, Util.getRobotoCondensedFont());
        // Height is rows times one line's height plus spacing between rows, e.g. 2 rows of 40 px
        // with 10 px spacing gives 2*40 + 10*1 = 90.
        mTextHeight = (int) ((row) * stringHeight + (TEXT_LINE_SPACING * (row - 1)));

        if (mSwitchCameraGuideGroup == null) {
            // The group is as wide as the text plus its left margin and as tall as the screen, so
            // the children are placed with absolute offsets inside it.
            mSwitchCameraGuideGroup = new GLViewGroup(cameraContext.getGLContext(), 0, 0, (TEXT_WIDTH + ARROW_TEXT_LEFT_MARGIN), SCREEN_HEIGHT);
            mSwitchCameraGuideGroup.setRotatable(true);
            mSwitchCameraGuideGroup.setVisibility(0);
        }

        if (mGuideArrow == null) {
            mGuideArrow = new GLImage(cameraContext.getGLContext(), 0, 0, ARROW_SIZE, ARROW_SIZE, true, R.drawable.ic_arrow);
            mGuideArrow.setCenterPivot(true);
            mGuideArrow.setVisibility(0);
        }

        if (mGuideDescription == null) {
            mGuideDescription= new GLText(cameraContext.getGLContext(), 0, 0, TEXT_WIDTH, mTextHeight, mDescription, TEXT_SIZE, TEXT_COLOR, true);
            mGuideDescription.setTextFont(Util.getRobotoMedium());
            mGuideDescription.setShadowOffset(0, TEXT_SHADOW_OFFSET);
            mGuideDescription.setAlign(1, 2);
        }

        // Group position for each orientation
        mSwitchCameraGuideGroup.setLeftTop(0, 0, SCREEN_HEIGHT - ARROW_BOTTOM_MARGIN - ARROW_SIZE - mTextHeight + ARROW_TEXT_OVERLAP);
        // For orientation 0 the group's top is raised by the bottom margin, arrow size and text
        // height, less the overlap, so the text-plus-arrow stack ends one bottom margin above the
        // screen's bottom edge.
        mSwitchCameraGuideGroup.setLeftTop(2, TEXT_WIDTH + ARROW_TEXT_LEFT_MARGIN, SCREEN_HEIGHT - ARROW_BOTTOM_MARGIN);
        mSwitchCameraGuideGroup.setLeftTop(3, ARROW_MARGIN, SCREEN_HEIGHT - ARROW_BOTTOM_MARGIN);

        mSwitchCameraGuideGroup.addView(mGuideDescription);
        mSwitchCameraGuideGroup.addView(mGuideArrow);
        // The popup starts hidden and only appears after showSwitchCameraGuide.
        setVisibility(4);
        addView(mSwitchCameraGuideGroup);
    }

    /**
     * A key that has never been saved reads as enabled.
     */
    public boolean isSwitchCameraGuideEnabled(Context context, String key) {
        return SharedPreferencesHelper.loadPreferences(context, key, true);
    }

    public void setSwitchCameraGuideEnabled(String key, boolean bool) {
        // Writes only when the new value differs from the stored one, read with a default of true,
        // so saving true for an unsaved key writes nothing.
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), key, true) != bool) {
            SemLog.secV(TAG, "setSwitchCameraGuideEnabled " + bool);
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), key, bool);
        }
    }

    public void hideSwitchCameraGuide(int duration) {
        setVisibility(4);
    }

    public void showSwitchCameraGuide(int duration) {
        setVisibility(0);
    }

    @Override
    public void onOrientationChanged(int degree) {
        refreshPosition(degree);
        // Children are re-placed for the new degree before the base class applies its own rotation
        // handling.
        super.onOrientationChanged(degree);
    }

    private void refreshPosition(int degree) {
        // Resetting first makes every later move absolute; any degree other than 0, 2 or 3 leaves
        // the arrow at its reset layout.
        mGuideArrow.resetLayout();

        switch (degree) {
            case 0:
                mGuideArrow.setOrientation(0);
                mGuideArrow.moveLayoutAbsolute(ARROW_MARGIN, mTextHeight - ARROW_TEXT_OVERLAP);
                mGuideDescription.moveLayoutAbsolute(ARROW_TEXT_LEFT_MARGIN, 0);
                mGuideDescription.setAlign(1, 2);
                break;
            case 2:
                // Puts the arrow against the group's right edge, one arrow margin in, with the
                // text below it overlapping by ARROW_TEXT_OVERLAP.
                mGuideArrow.moveLayoutAbsolute((TEXT_WIDTH + ARROW_TEXT_LEFT_MARGIN) - ARROW_SIZE - ARROW_MARGIN, 0);
                mGuideArrow.setOrientation(2);
                mGuideDescription.moveLayoutAbsolute(0, ARROW_SIZE - ARROW_TEXT_OVERLAP);
                mGuideDescription.setAlign(3, 2);
                break;
            case 3:
                // The arrow is not moved here, so it keeps its reset position while the text sits
                // one full arrow size below it.
                mGuideArrow.setOrientation(1);
                mGuideDescription.moveLayoutAbsolute(0, ARROW_SIZE);
                mGuideDescription.setAlign(1, 2);
                break;
        }
    }
}
