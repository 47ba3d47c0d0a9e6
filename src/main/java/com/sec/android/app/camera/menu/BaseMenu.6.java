package com.sec.android.app.camera.menu;

import android.animation.ValueAnimator;
import android.os.UserHandle;
import android.util.Log;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.widget.gl.ActionBarItem;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import java.util.ArrayList;

/**
 * Rebuilds and repositions the bottom menu in response to shooting mode, orientation, camera id
 * and preview layout changes.
 */
public class BaseMenu extends AbstractBaseMenu
        implements CameraSettings.ShootingModeChangedListener,
                   GLView.OrientationChangeListener,
                   CameraSettings.CameraIdChangedListener,
                   CameraContext.PreviewLayoutChangedListener {
    private ValueAnimator mShutterButtonBounceAnimator;

    private AnimationSet mSnapShotButtonShowAnimationSet;
    private AnimationSet mSnapShotButtonHideAnimationSet;

    private AnimationSet mRightButtonShowAnimationSet;
    private AnimationSet mRightButtonHideAnimationSet;

    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT;
    private final int SCREEN_HEIGHT_FULL;
    private final float CENTER_BUTTON_SIZE;

    /**
     * Filters are unavailable in simple mode, in resizable mode, under KNOX and in AFW mode.
     */
    private boolean isFilterSupported() {
        return !mCameraContext.getCameraSettings().isSimpleMode()
                && !mCameraContext.getCameraSettings().isResizableMode()
                && !Util.isKNOXMode()
                && !Util.isAFWMode(mCameraContext.getContext());
    }

    /**
     * The animator may not exist yet, so null counts as not running.
     */
    private boolean isRunningShutterBounceAnimator() {
        return mShutterButtonBounceAnimator != null
                && mShutterButtonBounceAnimator.isRunning();
    }

    /**
     * Builds the action bar from its sub-command list, dropping entries whose external package is
     * not installed for the current user. If every entry is dropped, mActionBarGroup is not
     * created here.
     */
    private void makeActionBarGroup() {
        ArrayList<CommandId> actionBarIdList = CommandIdMap.getSubCommandIdList(CommandId.ACTION_BAR_MENU);
        int actionBarIdListSize;

        if (!Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
            actionBarIdList.remove(CommandId.ACTION_BAR_WELNETIX_VISION);
        }

        if (!Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.aremoji", UserHandle.semGetMyUserId())) {
            actionBarIdList.remove(CommandId.ACTION_BAR_AR_EMOJI_EXTERNAL_PACKAGE);
        }

        // The internal AR emoji entry needs both the feature flag and sticker support.
        if (!Feature.SUPPORT_AR_EMOJI_MODE_USING_INTERNAL_SHOOTING_MODE_STICKER
                || !mCameraContext.isStickerSupported()) {
            actionBarIdList.remove(CommandId.ACTION_BAR_AR_EMOJI_INTERNAL_SHOOTING_MODE);
        }

        if (!actionBarIdList.isEmpty()) {
            final float menuTopPadding = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            final float menuHeight = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height);
            float currentX = 0;

            ArrayList<ResourceIdMap.ResourceIdSet> actionBarResIdList = ResourceIdMap.get(actionBarIdList);
            actionBarIdListSize = actionBarResIdList.size();

            if (Feature.DEVICE_TABLET) {
                float actionBarPosX = GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x);
                float menuBottomPadding = actionBarPosX + GLContext.getDimension(R.dimen.quick_setting_pos_x);
                float menuBottomPaddingLandscape = actionBarPosX + GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
                // The tablet group is inset by the same padding on both sides. Width 1600 with
                // padding 100 leaves 1400.
                float menuBottomWidth = SCREEN_WIDTH - 2.0f * menuBottomPadding;
                mActionBarGroup = new GLViewGroup(mCameraContext.getGLContext(), menuBottomPadding, menuTopPadding, menuBottomWidth, menuHeight);
                mActionBarGroup.setRotatable(true);
                // Positions for the 90 and 270 degree orientations
                mActionBarGroup.setLeftTop(1, GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape), SCREEN_HEIGHT_FULL - menuBottomPaddingLandscape);
                // This mirrors the 90 degree position: x is measured in from the right edge and y
                // from the top instead of the bottom.
                mActionBarGroup.setLeftTop(3, SCREEN_WIDTH - GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape), menuBottomPaddingLandscape);
            } else {
                // With no cutout the group is shifted right by the extra left margin, and its
                // width stays the same.
                if (Feature.DISPLAY_CUTOUT_POSITION != 0) {
                    mActionBarGroup = new GLViewGroup(mCameraContext.getGLContext(), GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x), menuTopPadding, SCREEN_WIDTH - (GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x) * 2), menuHeight);
                } else {
                    mActionBarGroup = new GLViewGroup(mCameraContext.getGLContext(), (GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x) + GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_left_margin)), menuTopPadding, SCREEN_WIDTH - (GLContext.getDimension(R.dimen.base_menu_action_bar_group_pos_x) * 2), menuHeight);
                }
            }
            MenuCommand menuCommand;

            // The loop indexes actionBarIdList and actionBarResIdList with the same i, so both
            // lists must keep the same length and order.
            for (int i = 0; i < actionBarIdListSize; i++) {
                menuCommand = CommandBuilder.buildCommand(actionBarIdList.get(i), mCameraContext.getCommandReceiver());
                ActionBarItem moreActionBarItem = new ActionBarItem(mCameraContext, 0, 0, menuHeight, actionBarResIdList.get(i), actionBarIdList.get(i), menuCommand);
                // The second item is aligned to the right edge of the group
                if ((Feature.DEVICE_TABLET && i == 1)
                        || (Feature.DISPLAY_CUTOUT_POSITION == 1 && i == 1)) {
                    // Right alignment example: group width 1400 and item width 120 put the item at
                    // x = 1280. currentX is not advanced in this branch.
                    currentX = mActionBarGroup.getWidth() - moreActionBarItem.getWidth();
                    moreActionBarItem.moveLayoutAbsolute(currentX, 0);
                } else {
                    moreActionBarItem.moveLayoutAbsolute(currentX, 0);
                    // Each left-flowing item takes its width plus the button padding on both
                    // sides. With width 120 and padding 8, the next item starts 136 further right.
                    currentX += moreActionBarItem.getWidth() + GLContext.getDimension(R.dimen.base_menu_action_bar_button_padding) * 2;
                }
                mActionBarGroup.addView(moreActionBarItem);
            }
        }
    }

    /**
     * The thumbnail shrinks to nothing over 500 ms. The right and snapshot buttons scale between
     * 0.8 and 1.0 while fading. AnimationSet(false) lets each child keep its own interpolator.
     * setFillAfter holds the end state, so hidden buttons stay shrunk and transparent after the
     * animation ends.
     */
    private void makeBaseMenuVIAnimation() {
        mThumbnailButtonHideAnimationSet = new AnimationSet(false);
        mThumbnailButtonHideAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        mThumbnailButton, new SineInOut80(),
                        500, 0));
        mThumbnailButtonHideAnimationSet.setFillAfter(true);

        mRightButtonHideAnimationSet = new AnimationSet(false);
        mRightButtonHideAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                        mRightButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
        mRightButtonHideAnimationSet.addAnimation(
                AnimationUtil.getAlphaOffAnimation(
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
        mRightButtonHideAnimationSet.setFillAfter(true);

        mRightButtonShowAnimationSet = new AnimationSet(false);
        mRightButtonShowAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        mRightButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
        mRightButtonShowAnimationSet.addAnimation(
                AnimationUtil.getAlphaOnAnimation(
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
        mRightButtonShowAnimationSet.setFillAfter(true);

        mSnapShotButtonShowAnimationSet = new AnimationSet(false);
        mSnapShotButtonShowAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        mSnapShotButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
        mSnapShotButtonShowAnimationSet.addAnimation(
                AnimationUtil.getAlphaOnAnimation(
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
        mSnapShotButtonShowAnimationSet.setFillAfter(true);

        mSnapShotButtonHideAnimationSet = new AnimationSet(false);
        mSnapShotButtonHideAnimationSet.addAnimation(
                AnimationUtil.getScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                        mSnapShotButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
        mSnapShotButtonHideAnimationSet.addAnimation(
                AnimationUtil.getAlphaOffAnimation(
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
        mSnapShotButtonHideAnimationSet.setFillAfter(true);
    }

    /**
     * This method only adds or removes the super large entry in the list returned by
     * getSubCommandIdList, for the current facing. It builds no views and returns nothing.
     */
    private void makeCameraPictureRatioMenu() {
        Log.v("BaseMenu", "makeCameraPictureRatioMenu");

        // Facing 0 is handled as the front camera here.
        boolean isFrontCamera = mCameraContext.getCameraSettings().getCameraFacing() == 0;
        final boolean isSuperLargeResolutionSupported = mCameraContext.getShootingModeFeature()
                .isSuperLargeResolutionSupported(mCameraContext.getCameraSettings().getCameraFacing());

        // The super large ratio is offered only when supported and the lens type is not 1
        if (isFrontCamera) {
            ArrayList<CommandId> commandIdList = CommandIdMap.getSubCommandIdList(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);

            if (isSuperLargeResolutionSupported) {
                // The contains check keeps repeated calls from inserting the entry twice.
                if (!commandIdList.contains(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)) {
                    if (mCameraContext.getCameraSettings().getFrontCameraLensType() != 1) {
                        // Index 0 makes the super large ratio the first item of the menu.
                        commandIdList.add(0, CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                    }
                } else if (commandIdList.contains(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)
                        && mCameraContext.getCameraSettings().getFrontCameraLensType() == 1) {
                    // An entry that is already present is dropped once the lens type becomes 1.
                    commandIdList.remove(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                }
            } else {
                // Without super large support, the entry is removed whatever the lens type.
                if (commandIdList.contains(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)) {
                    commandIdList.remove(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                }
            }
        } else {
            ArrayList<CommandId> commandIdList = CommandIdMap.getSubCommandIdList(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);

            if (isSuperLargeResolutionSupported) {
                if (!commandIdList.contains(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)) {
                    if (mCameraContext.getCameraSettings().getBackCameraLensType() != 1) {
                        commandIdList.add(0, CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                    }
                } else if (commandIdList.contains(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)
                        && mCameraContext.getCameraSettings().getBackCameraLensType() == 1) {
                    commandIdList.remove(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                }
            } else {
                if (commandIdList.contains(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE)) {
                    commandIdList.remove(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE);
                }
            }
        }
    }

    private void makeCaptureProgressText() {
        float width = GLContext.getDimension(R.dimen.base_menu_burst_progress_text_width);
        float height = GLContext.getDimension(R.dimen.base_menu_burst_progress_text_height);
        float x = (SCREEN_WIDTH - width) / 2;
        // The text sits just above the shutter button. Example: height 2000, navigator delta 0,
        // group height 400, button 200, margin 20, text height 50 gives 2000 - 0 - 100 - 200 - 20
        // - 50 = 1630.
        float y = SCREEN_HEIGHT - getNavigatorDeltaSize()
                - ((getBaseMenuGroupHeight() - CENTER_BUTTON_SIZE) / 2)
                - CENTER_BUTTON_SIZE
                - GLContext.getDimension(R.dimen.base_menu_burst_progress_text_bottom_margin)
                - height;

        if (!Feature.DEVICE_TABLET) {
            // The initial text is "0", and its size follows the context font scale.
            mCaptureProgressText = new GLText(mCameraContext.getGLContext(), x, y, width, height, "0",
                    GLContext.getDimension(R.dimen.base_menu_burst_progress_text_size) * mCameraContext.getFontScale(),
                    GLContext.getColor(R.color.default_text_color), false);
            mCaptureProgressText.setCenterPivot(true);
            mCaptureProgressText.setAlign(2, 2);
        } else {
            // On tablets the text sits to the left of the shutter button near the right edge and
            // is centred on the full screen height.
            x = SCREEN_WIDTH - CENTER_BUTTON_SIZE
                    - GLContext.getDimension(R.dimen.base_menu_group_padding)
                    - GLContext.getDimension(R.dimen.base_menu_burst_progress_text_right_margin_landscape)
                    - width;
            y = (SCREEN_HEIGHT_FULL - height) / 2;
            mCaptureProgressText = new GLText(mCameraContext.getGLContext(), x, y, width, height, "0",
                    GLContext.getDimension(R.dimen.base_menu_burst_progress_text_size) * mCameraContext.getFontScale(),
                    GLContext.getColor(R.color.default_text_color), false);
            mCaptureProgressText.setAlign(3, 2);
            // The 90 and 270 degree placements centre the text across the width, offset by its
            // height in opposite directions. Both subtract the navigator delta.
            mCaptureProgressText.setLeftTop(1, (SCREEN_WIDTH - height) / 2,
                    SCREEN_HEIGHT
                            - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                            - GLContext.getDimension(R.dimen.base_menu_burst_progress_text_right_margin_landscape)
                            - width
                            - getNavigatorDeltaSize());
            mCaptureProgressText.setLeftTop(3, (SCREEN_WIDTH + height) / 2,
                    SCREEN_HEIGHT
                            - CENTER_BUTTON_SIZE
                            - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                            - GLContext.getDimension(R.dimen.base_menu_burst_progress_text_right_margin_landscape)
                            - width
                            - getNavigatorDeltaSize());
        }
        mCaptureProgressText.setTextFont(Util.getRobotoRegular());
        mCaptureProgressText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width), GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mCaptureProgressText.setRotatable(true);
        mCaptureProgressText.setVisibility(4);
    }

    /**
     * On phones the button is centred horizontally at y 0 and rotates with the device around its
     * centre. On tablets it sits at x 0, centred on the full screen height, without rotation
     * settings.
     */
    private void makeCenterButton() {
        if (!Feature.DEVICE_TABLET) {
            mCenterButtonX = (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2;
            mCenterButtonY = 0;

            mCenterButton = new GLButton(mCameraContext.getGLContext(),
                    mCenterButtonX, mCenterButtonY,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE,
                    R.drawable.camera_main_btn_01_auto,
                    R.drawable.camera_main_btn_01_auto_pressed,
                    0, 0, true);
            mCenterButton.setRotatable(true);
            mCenterButton.setCenterPivot(true);
            mCenterButton.setRotateAnimation(true);
        } else {
            mCenterButtonX = 0;
            mCenterButtonY = (SCREEN_HEIGHT_FULL - CENTER_BUTTON_SIZE) / 2;

            mCenterButton = new GLButton(mCameraContext.getGLContext(),
                    mCenterButtonX, mCenterButtonY,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE,
                    R.drawable.camera_main_btn_01_auto,
                    R.drawable.camera_main_btn_01_auto_pressed,
                    0, 0, true);
        }

        mCenterButton.setTag(1);
        mCenterButton.setMute(true);
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.shutter));
        mCenterButton.setTouchListener(this);
        mCenterButton.setKeyListener(this);
        mCenterButton.setClickListener(this);
        mCenterButton.setDraggable(false);
        mCenterButton.enableRippleEffect(false);
    }

    /**
     * Reads mCenterButtonX and mCenterButtonY, so it must run after makeCenterButton. The wheel
     * takes the button's position and size so it sits exactly over the shutter button. On phones y
     * is 0, matching the button's mCenterButtonY.
     */
    private void makeCenterButtonProgress() {
        if (!Feature.DEVICE_TABLET) {
            mCenterProgressWheel = new ProgressWheel(mCameraContext.getGLContext(),
                    mCenterButtonX, 0,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE, 1);
            mCenterProgressWheel.setRotatable(true);
            mCenterProgressWheel.setCenterPivot(true);
        } else {
            mCenterProgressWheel = new ProgressWheel(mCameraContext.getGLContext(),
                    mCenterButtonX, mCenterButtonY,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE, 1);
        }
        mCenterProgressWheel.setVisibility(4);
    }
}
