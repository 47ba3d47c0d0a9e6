package com.sec.android.app.camera.menu;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.util.Util;

public class OverlayLayout implements CameraContext.PreviewSizeChangedListener, OverlayLayoutController, CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener, CameraContext.AeStateListener, CameraContext.AfListener {
    /**
     * Read once per instance. Later changes to the screen size are not picked up here.
     */
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    /**
     * With a software navigation bar the group width is a single dimension. Otherwise it is the
     * shutter button width plus the bottom margin.
     */
    private final float BASEMENU_GROUP_WIDTH = Util.isSoftwareNavigationBar() ? GLContext.getDimension(R.dimen.basemenu_group_width) :
            GLContext.getDimension(R.dimen.sidemenu_shutter_button_width) + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);

    private final int TEXT_COLOR = GLContext.getColor(R.color.default_text_color);

    private final float HELP_TEXT_WIDTH_VERTICAL = GLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);

    private final int HELP_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.shootingmode_helptext_height);

    private final int HELP_TEXT_HEIGHT_VERTICAL = (int) GLContext.getDimension(R.dimen.shootingmode_helptext_height_vertical);

    private final float HELP_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin);

    private final float HELP_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_side_margin);

    /**
     * Instance initializers run in textual order, so SCREEN_HEIGHT, HELP_TEXT_HEIGHT and the
     * bottom margin must stay declared above this line.
     */
    private final float HELP_TEXT_POS_Y = SCREEN_HEIGHT - HELP_TEXT_HEIGHT - HELP_TEXT_BOTTOM_MARGIN;

    private final float HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);

    private final float HELP_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);

    private final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN =
            GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_burstpanorama);
    private final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT =
            GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_burstpanorama);

    private final float HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN =
            GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_soundandshot);
    private final float HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT =
            GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_soundandshot);
    private final float HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT =
            GLContext.getDimension(R.dimen.sound_and_shot_progress_bar_and_timer_height);
    private final float HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT =
            GLContext.getDimension(R.dimen.sound_and_shot_progress_bar_bottom_margin_90_270);

    private final float HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN =
            GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_rear_cam_selfie);
    private final float HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT =
            GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_rear_cam_selfie);

    private final float HELP_TEXT_FOOD_BOTTOM_MARGIN =
            GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_food);

    private final float HELP_TEXT_VIRTUAL_BOTTOM_MARGIN =
            GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_virtual);

    /**
     * Width left after the preview offset and a 4:3 preview of full screen height, e.g. 1920 - 0 -
     * 1080*4/3 = 480. It is zero or negative when the screen is no wider than 4:3.
     */
    private final float HELP_TEXT_WIDE_SELFIE_BOTTOM_MARGIN_PORTRAIT =
            (SCREEN_WIDTH_EXCEPT_NAVIGATION - GLContext.getDimension(R.dimen.normal_ratio_preview_left) - ((float) SCREEN_HEIGHT * 4f / 3f));

    private final float HELP_TEXT_VIRTUAL_SHOT_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_margin_for_virtualshot);

    private float mHelpTextWidth = HELP_TEXT_WIDTH;
    private float mHelpTextPosX = HELP_TEXT_POS_X;
    private int mHelpTextHeight = HELP_TEXT_HEIGHT;
    private int mHelpTextHeightVertical = HELP_TEXT_HEIGHT_VERTICAL;

    private GLText mHelpText;

    private void showShootingModeHelpText() {

        // Offset between the screen centre and the preview centre. Subtracting it from an x shifts
        // the text onto the preview, e.g. a 1920 width with preview centerX 1020 gives -60, moving
        // the text 60 px right.
        float ratio_margin = (SCREEN_WIDTH_EXCEPT_NAVIGATION / 2.0f) - mCameraContext.getPreviewSurfaceRect().centerX();

        // The text spans the screen minus a base-menu group on each side and the preview's left
        // offset, e.g. 1920 - 2*200 - 0 = 1520. The next line centres that span on the screen.
        mHelpTextWidth = SCREEN_WIDTH_EXCEPT_NAVIGATION - (2 * BASEMENU_GROUP_WIDTH) - mCameraContext.getPreviewSurfaceRect().left;
        mHelpTextPosX = (SCREEN_WIDTH_EXCEPT_NAVIGATION - mHelpTextWidth)/2.0f;

        int shootingModeCommandId = mCameraSettings.getCommandIdByCurrentShootingMode();
        int helpTextResId = getShootingmodeHelpTextResIdByCommandId(shootingModeCommandId);

        // With no help string, both heights fall back to the fixed dimensions.
        if(helpTextResId != -1){
            // The text size is scaled by the user font scale so the measured height matches the
            // drawn text.
            float heightPixels = Util.getStringHeight(GLContext.getString(helpTextResId), HELP_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());
            float rows = GLText.measureRows(mHelpTextWidth, GLContext.getString(helpTextResId), HELP_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());
            // Row count for the fixed vertical width used in orientations 1 and 3.
            float rows1 = GLText.measureRows(HELP_TEXT_WIDTH_VERTICAL, GLContext.getString(helpTextResId), HELP_TEXT_SIZE * mCameraSettings.getFontScale(),
                    Util.getRobotoRegular());
            // Height grows with the wrapped row count, with spacing only between rows, e.g. 3 rows
            // of 40 px with 8 px spacing give 120 + 16 = 136. The int cast truncates.
            mHelpTextHeight= (int) (heightPixels *(rows) + HELP_TEXT_LINE_SPACING *(rows-1));
            mHelpTextHeightVertical= (int) (heightPixels *(rows1) + HELP_TEXT_LINE_SPACING *(rows1-1));
        }else{
            mHelpTextHeight = HELP_TEXT_HEIGHT;
            mHelpTextHeightVertical = HELP_TEXT_HEIGHT_VERTICAL;
        }

        mHelpText.setColor(TEXT_COLOR);

        // Position the help text for each orientation according to the current shooting mode command id
        switch (shootingModeCommandId) {
            case 301:
            case 314:
            case 317:
            case 319:
            case 320:
            case 333:
            case 335:
            case 337:
            case 338:
            case 349:
            case 362:
                // Orientations 0 and 2 share one box. The anchor for 2 is its opposite corner, at
                // x plus width and the bottom edge. Orientations 1 and 3 mirror each other the
                // same way around the vertical centre.
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - (mHelpTextHeight + HELP_TEXT_BOTTOM_MARGIN));
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SIDE_MARGIN,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - HELP_TEXT_SIDE_MARGIN,
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            case 302:
            case 354:
                // These two modes use their own bottom margins. The orientation 1 x adds the
                // vertical height, while the orientation 3 x does not.
                mHelpText.setLeftTop(0, mHelpTextPosX, SCREEN_HEIGHT - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN);
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT + mHelpTextHeightVertical,
                        (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX, SCREEN_HEIGHT - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN + mHelpTextHeight);
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT),
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            // The text is cleared, but visibility is left as it was.
            case 340:
                mHelpText.setText("");
                break;
            // For sound-and-shot modes other than 0 and 1, the anchors and text keep their
            // previous values, yet the text is still made visible.
            case 329:
                if(mCameraSettings.getSoundAndShotMode() == 0){
                    // Mode 0 also lifts the text above the progress bar height.
                    mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - mHelpTextHeight - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN
                            - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT);
                    mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN -
                            HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT,
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setText(mCameraContext.getContext().getString(R.string.sound_and_shot_auto_guidetext, Integer.valueOf(9)));
                }else if(mCameraSettings.getSoundAndShotMode() == 1){
                    mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - mHelpTextHeight - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT,
                            (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT,
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setText(mCameraContext.getContext().getString(R.string.sound_and_shot_add_voice_guidetext, Integer.valueOf(9)));
                }
                mHelpText.setVisibility(0);
                break;
            case 343:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, HELP_TEXT_POS_Y + HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN);
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, HELP_TEXT_POS_Y + HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN + mHelpTextHeight);
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT) - (mHelpTextHeightVertical),
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                // This string takes a format argument, unlike the other shootingmode strings.
                mHelpText.setText(mCameraContext.getContext().getString(helpTextResId, Integer.valueOf(2)));
                mHelpText.setVisibility(0);
                break;
            case 363:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, HELP_TEXT_POS_Y + HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN);
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, HELP_TEXT_POS_Y + HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN + mHelpTextHeight);
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT) - (mHelpTextHeightVertical),
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            // When the food blur type is not 1, nothing is changed, so the previous text, anchors
            // and visibility remain.
            case 353:
                if(mCameraSettings.getFoodBlurType() == 1){
                    mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - (mHelpTextHeight + HELP_TEXT_BOTTOM_MARGIN));
                    mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SIDE_MARGIN,(SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_FOOD_BOTTOM_MARGIN,
                            (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                    mHelpText.setText(GLContext.getString(helpTextResId));
                    mHelpText.setVisibility(0);
                }
                break;
            case 347:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin,
                        SCREEN_HEIGHT - (mHelpTextHeight + HELP_TEXT_VIRTUAL_BOTTOM_MARGIN));
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin,
                        SCREEN_HEIGHT - HELP_TEXT_VIRTUAL_BOTTOM_MARGIN);
                // Orientations 1 and 3 are placed from HELP_TEXT_VIRTUAL_SHOT_X, not from the
                // screen width. Only orientation 1 adds the vertical height.
                mHelpText.setLeftTop(1, HELP_TEXT_VIRTUAL_SHOT_X + HELP_TEXT_VIRTUAL_SHOT_MARGIN_PORTRAIT + mHelpTextHeightVertical,
                        (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setLeftTop(3, HELP_TEXT_VIRTUAL_SHOT_X + HELP_TEXT_VIRTUAL_SHOT_MARGIN_PORTRAIT,
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            case 342:
            case 358:
            case 359:
                mHelpText.setLeftTop(0, mHelpTextPosX - ratio_margin,
                        SCREEN_HEIGHT - (mHelpTextHeight + HELP_TEXT_BOTTOM_MARGIN));
                mHelpText.setLeftTop(2, mHelpTextWidth + mHelpTextPosX - ratio_margin,
                        SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);

                // Centres the vertical text inside the wide-selfie crop area. The offset is taken
                // from the right edge in orientation 1.
                float helpTextLeft = HELP_TEXT_WIDE_SELFIE_BOTTOM_MARGIN_PORTRAIT +
                        GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_wideselfie) +
                        (GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_width_normal) - mHelpTextHeightVertical) / 2f;
                float helpTextMargin = helpTextLeft;
                mHelpText.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION - helpTextLeft,
                        (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2f);
                // Exact float compare: it only matches when the width is exactly 4/3 of the
                // height, e.g. 1440 x 1080. In that case the wide-selfie offset is zero, so
                // orientation 3 uses the plain side margin instead.
                if(SCREEN_WIDTH_EXCEPT_NAVIGATION - ((float)SCREEN_HEIGHT * 4f / 3f) == 0.0f) {
                    helpTextMargin = HELP_TEXT_SIDE_MARGIN;
                }
                mHelpText.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION - (mHelpTextHeightVertical) - helpTextMargin,
                        (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2f);
                mHelpText.setText(GLContext.getString(helpTextResId));
                mHelpText.setVisibility(0);
                break;
            // Unlisted modes clear the text without touching visibility or anchors.
            default:
                mHelpText.setText("");
                break;
        }

        // Orientations 0 and 2 take the horizontal width and height, and 1 and 3 take the vertical
        // ones. This runs after the switch, so modes that left the text untouched are resized too.
        if(mHelpText.getOrientation() == 0 || mHelpText.getOrientation() == 2){
            mHelpText.setSize(mHelpTextWidth, mHelpTextHeight);
        }else{
            mHelpText.setSize(HELP_TEXT_WIDTH_VERTICAL, mHelpTextHeightVertical);
        }

        // Called last so it sees the text, anchors and size set above.
        mHelpText.updateLayout(true);
    }
}
