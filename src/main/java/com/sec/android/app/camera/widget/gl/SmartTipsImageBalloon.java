/*
 * Builds a balloon that shows smart-tip images, captions, a description and a close button on a
 * nine-patch background inside a screen-sized GL group. The constructor makes the background
 * group, then makeUpSmartTipsImageBalloon builds and measures the children for the given type.
 * Only SWITCH_CAMERA creates the image group, the two images, the two captions and the
 * description; for the other type only the close button is added. The background group is
 * rotatable and reports orientation changes here, and refreshPosition then places it relative to
 * the preview surface. Tapping close notifies the optional listener and then hides the balloon.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Rect;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

public class SmartTipsImageBalloon extends GLViewGroup implements GLView.OrientationChangeListener {
    private static final String TAG = "SmartTipsImageBalloon";

    /**
     * These dimensions are read from resources once per instance, when the instance is
     * constructed.
     */
    private final float SWITCH_CAMERA_VIEW_GROUP_PORTRAIT_MARGIN = GLContext.getDimension(R.dimen.smart_tips_switch_camera_view_group_portrait_margin);
    private final float SWITCH_CAMERA_VIEW_GROUP_WIDTH = GLContext.getDimension(R.dimen.smart_tips_switch_camera_view_group_width);
    private final float SWITCH_CAMERA_IMAGE_VIEW_GROUP_WIDTH = GLContext.getDimension(R.dimen.smart_tips_switch_camera_image_view_group_width);
    private final float SWITCH_CAMERA_IMAGE_WIDTH = GLContext.getDimension(R.dimen.smart_tips_switch_camera_image_width);
    private final float SWITCH_CAMERA_IMAGE_HEIGHT = GLContext.getDimension(R.dimen.smart_tips_switch_camera_image_height);
    private final float SWITCH_CAMERA_IMAGE_MARGIN = GLContext.getDimension(R.dimen.smart_tips_switch_camera_image_margin);
    private final float SWITCH_CAMERA_TEXT_IMAGE_MARGIN = GLContext.getDimension(R.dimen.smart_tips_switch_camera_text_image_margin);
    private final float SWITCH_CAMERA_FONT_SIZE = GLContext.getDimension(R.dimen.smart_tips_switch_camera_font_size);
    private final float SWITCH_CAMERA_DESCRIPTION_FONT_SIZE = GLContext.getDimension(R.dimen.smart_tips_switch_camera_description_font_size);
    private final float SWITCH_CAMERA_IMAGE_DESCRIPTION_MARGIN = GLContext.getDimension(R.dimen.smart_tips_switch_camera_image_description_margin);

    /**
     * The screen size is captured at construction and is not refreshed afterwards.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int NORMAL_RATIO_PREVIEW_LEFT = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);

    /**
     * The balloon size is computed only for SWITCH_CAMERA and stays 0 for other types.
     */
    private float mSmartTipsSwitchCameraWidth;
    private float mSmartTipsSwitchCameraHeight;

    public enum SmartTipsImageID {
        SMART_TIPS_SWITCH_CAMERA,
        SMART_TIPS_MODE_EFFECT
    };

    private SmartTipsImageID mImageBalloonType;

    private GLViewGroup mSmartTipsImageBalloonGroup;
    private GLViewGroup mSmartTipsImageGroup;
    private GLImage mSmartTipsImage1;
    private GLImage mSmartTipsImage2;
    private GLText mSmartTipsDescription;
    private GLText mSmartTipsImageText1;
    private GLText mSmartTipsImageText2;
    private GLButton mCloseButton;
    /**
     * This listener is set from outside and may be null; the close handler checks for null before
     * calling it.
     */
    protected SmartTipsImageBalloonCloseButtonClickListener mSmartTipsImageBalloonCloseButtonClickListener;
    private CameraContext mCameraContext;

    public SmartTipsImageBalloon(CameraContext context,
            SmartTipsImageID typeID,
            int ninepatch,
            int res1,
            int res2,
            int desId,
            int textId1,
            int textId2) {
        super(context.getGLContext(), 0, 0, GLContext.getScreenWidthPixels(), GLContext.getScreenWidthPixels());
        mCameraContext = context;
        GLContext glContext = mCameraContext.getGLContext();

        mImageBalloonType = typeID;
        mSmartTipsImageBalloonGroup = new GLViewGroup(glContext, 0, 0);
        mSmartTipsImageBalloonGroup.setNinePatchBackground(ninepatch);
        mSmartTipsImageBalloonGroup.setRotatable(true);
        mSmartTipsImageBalloonGroup.setOrientationChangeListener(this);
        // The nine-patch paddings act as content insets for every child position and for the
        // balloon's total size.
        Rect rect = mSmartTipsImageBalloonGroup.getPaddings();

        makeUpSmartTipsImageBalloon(rect, res1, res2, desId, textId1, textId2);
        // The image group is null unless the type is SWITCH_CAMERA, and then none of its children
        // or the description are added.
        if (mSmartTipsImageGroup != null) {
            mSmartTipsImageGroup.addView(mSmartTipsImage1);
            mSmartTipsImageGroup.addView(mSmartTipsImage2);
            mSmartTipsImageGroup.addView(mSmartTipsImageText1);
            mSmartTipsImageGroup.addView(mSmartTipsImageText2);
            mSmartTipsImageBalloonGroup.addView(mSmartTipsImageGroup);
            mSmartTipsImageBalloonGroup.addView(mSmartTipsDescription);
        }
        // The close button is added for every type.
        mSmartTipsImageBalloonGroup.addView(mCloseButton);
        addView(mSmartTipsImageBalloonGroup);
    }

    public interface SmartTipsImageBalloonCloseButtonClickListener {
        public void onClick();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The balloon is repositioned before the orientation is passed on to the base class.
        refreshPosition(orientation);
        super.onOrientationChanged(orientation);
    }

    private void makeUpSmartTipsImageBalloon(Rect rect,
            int res1,
            int res2,
            int desId,
            int textId1,
            int textId2) {
        String text1 = GLContext.getString(textId1);
        String text2 = GLContext.getString(textId2);
        String description = GLContext.getString(desId);

        float titleHeight;
        float contentWidth;
        float descriptionHeight;

        // The close button is created before the switch because the description's top and the
        // button's own position depend on its size.
        mCloseButton = new GLButton(mCameraContext.getGLContext(),
                0, 0, R.drawable.camera_smart_tip_ic_close, 0, 0, 0);

        switch (mImageBalloonType) {
            case SMART_TIPS_SWITCH_CAMERA:
                titleHeight = Util.getStringHeight(text1, SWITCH_CAMERA_FONT_SIZE, Util.getRobotoMedium());
                // The description column gets the total group width minus the image column and the
                // gap between them; for example 300 − 120 − 10 = 170.
                contentWidth = SWITCH_CAMERA_VIEW_GROUP_WIDTH - SWITCH_CAMERA_IMAGE_VIEW_GROUP_WIDTH - SWITCH_CAMERA_IMAGE_DESCRIPTION_MARGIN;
                float oneDescriptionLineHeight = Util.getStringHeight(description, SWITCH_CAMERA_DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
                int rows = GLText.measureRows(contentWidth, description, SWITCH_CAMERA_DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
                // The description font size is used as the gap between lines. For example, 3 rows
                // with a line height of 20 and a font size of 14 give 3·20 + 14·2 = 88.
                descriptionHeight = rows * oneDescriptionLineHeight + SWITCH_CAMERA_DESCRIPTION_FONT_SIZE * (rows - 1);

                // The image column is tall enough for a caption above and below the images, plus a
                // margin between each caption and the images.
                mSmartTipsImageGroup = new GLViewGroup(mCameraContext.getGLContext(),
                        rect.left, rect.top, SWITCH_CAMERA_IMAGE_VIEW_GROUP_WIDTH, 2.0f * titleHeight + SWITCH_CAMERA_IMAGE_HEIGHT + 2.0f * SWITCH_CAMERA_TEXT_IMAGE_MARGIN);

                // The two images sit side by side, separated by IMAGE_MARGIN, with their tops
                // below the first caption and one margin.
                mSmartTipsImage1 = new GLImage(mCameraContext.getGLContext(),
                        0, SWITCH_CAMERA_TEXT_IMAGE_MARGIN + titleHeight, SWITCH_CAMERA_IMAGE_WIDTH, SWITCH_CAMERA_IMAGE_HEIGHT, true, res1);
                mSmartTipsImage2 = new GLImage(mCameraContext.getGLContext(),
                        SWITCH_CAMERA_IMAGE_WIDTH + SWITCH_CAMERA_IMAGE_MARGIN, SWITCH_CAMERA_TEXT_IMAGE_MARGIN + titleHeight, SWITCH_CAMERA_IMAGE_WIDTH, SWITCH_CAMERA_IMAGE_HEIGHT, true, res2);
                mSmartTipsImageText1 = new GLText(mCameraContext.getGLContext(),
                        0, 0, SWITCH_CAMERA_IMAGE_VIEW_GROUP_WIDTH, titleHeight, text1, false);
                // The second caption starts below the first caption, the image and two margins.
                mSmartTipsImageText2 = new GLText(mCameraContext.getGLContext(),
                        0, 2.0f * SWITCH_CAMERA_TEXT_IMAGE_MARGIN + titleHeight + SWITCH_CAMERA_IMAGE_HEIGHT, SWITCH_CAMERA_IMAGE_VIEW_GROUP_WIDTH, titleHeight, text2, false);

                // The description starts to the right of the image column and gap, with its top
                // pushed down by the close button's height.
                mSmartTipsDescription = new GLText(mCameraContext.getGLContext(),
                        rect.left + SWITCH_CAMERA_IMAGE_VIEW_GROUP_WIDTH + SWITCH_CAMERA_IMAGE_DESCRIPTION_MARGIN, rect.top + mCloseButton.getHeight(),
                        contentWidth, descriptionHeight, description, false);

                mSmartTipsImageText1.setFontSize(SWITCH_CAMERA_FONT_SIZE);
                mSmartTipsImageText2.setFontSize(SWITCH_CAMERA_FONT_SIZE);
                mSmartTipsDescription.setFontSize(SWITCH_CAMERA_DESCRIPTION_FONT_SIZE);

                mSmartTipsImageText1.setAlign(2, 2);
                mSmartTipsImageText2.setAlign(2, 2);
                mSmartTipsDescription.setAlign(1, 1);

                // Because contentWidth + image column + gap equals SWITCH_CAMERA_VIEW_GROUP_WIDTH,
                // the width is the paddings plus that width. The height follows the image column
                // only, not descriptionHeight.
                mSmartTipsSwitchCameraWidth = rect.left + rect.right + contentWidth + SWITCH_CAMERA_IMAGE_VIEW_GROUP_WIDTH + SWITCH_CAMERA_IMAGE_DESCRIPTION_MARGIN;
                mSmartTipsSwitchCameraHeight = rect.top + rect.bottom + 2.0f * titleHeight + SWITCH_CAMERA_IMAGE_HEIGHT + 2.0f * SWITCH_CAMERA_TEXT_IMAGE_MARGIN;
                mSmartTipsImageBalloonGroup.setSize(mSmartTipsSwitchCameraWidth, mSmartTipsSwitchCameraHeight);
                // This pins the close button to the top-right corner, inside the right and top
                // paddings.
                mCloseButton.moveLayoutAbsolute(mSmartTipsSwitchCameraWidth - rect.right - mCloseButton.getWidth(), rect.top);
                break;
            // For any other type nothing is built, so the size stays unset and only the close
            // button is configured below.
            default:
                break;
        }
        mCloseButton.setTitle(GLContext.getString(R.string.close));
        mCloseButton.setClickListener(new GLView.ClickListener() {

            @Override
            public boolean onClick(GLView view) {
                if (mSmartTipsImageBalloonCloseButtonClickListener != null) {
                    mSmartTipsImageBalloonCloseButtonClickListener.onClick();
                }
                // The listener runs first, then the balloon sets its own visibility to 4; the
                // click is always reported as handled.
                SmartTipsImageBalloon.this.setVisibility(4);
                return true;
            }
        });
    }

    private void refreshPosition(int orientation) {

        // This is the horizontal offset from the screen centre to the preview centre. For example,
        // a 1080 screen with preview centreX 600 gives 540 − 600 = −60, and subtracting it moves
        // the balloon 60 to the right.
        float ratio_margin = SCREEN_WIDTH / 2.0f - mCameraContext.getPreviewSurfaceRect().centerX();

        switch (orientation) {
            case 0:
                if (mImageBalloonType == SmartTipsImageID.SMART_TIPS_SWITCH_CAMERA) {
                    // For orientation 0 the balloon is centred on the screen and then shifted by
                    // ratio_margin toward the preview centre.
                    mSmartTipsImageBalloonGroup.setLeftTop(0, ((SCREEN_WIDTH - mSmartTipsSwitchCameraWidth) / 2) - ratio_margin, (SCREEN_HEIGHT - mSmartTipsSwitchCameraHeight) / 2);
                }
                break;
            case 2:
                if (mImageBalloonType == SmartTipsImageID.SMART_TIPS_SWITCH_CAMERA) {
                    // For orientation 2 the point passed is the centre plus half the balloon size,
                    // the opposite corner of the centred box, still shifted by ratio_margin.
                    mSmartTipsImageBalloonGroup.setLeftTop(2, ((SCREEN_WIDTH + mSmartTipsSwitchCameraWidth) / 2) - ratio_margin, (SCREEN_HEIGHT + mSmartTipsSwitchCameraHeight) / 2);
                }
                break;
            case 3:
                if (mImageBalloonType == SmartTipsImageID.SMART_TIPS_SWITCH_CAMERA) {
                    // For orientation 3 x is fixed from the preview's left edge plus a portrait
                    // margin, and y centres on the balloon width; other orientations leave the
                    // position unchanged.
                    mSmartTipsImageBalloonGroup.setLeftTop(3,
                            NORMAL_RATIO_PREVIEW_LEFT + SWITCH_CAMERA_VIEW_GROUP_PORTRAIT_MARGIN, (SCREEN_HEIGHT + mSmartTipsSwitchCameraWidth) / 2);
                }
                break;
            default:
                break;
        }
    }
}
