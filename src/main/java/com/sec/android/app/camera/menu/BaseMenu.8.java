package com.sec.android.app.camera.menu;
import android.os.UserHandle;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.gl.ThumbnailButton;
import com.sec.android.app.camera.widget.gl.TouchConsumeBackgroundView;

public class BaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener, CameraSettings.CameraIdChangedListener,
        CameraContext.PreviewLayoutChangedListener {
    // screen size
    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT;
    private final int SCREEN_HEIGHT_FULL;

    // menu button size
    private final float CENTER_BUTTON_SIZE;
    private final float RIGHT_BUTTON_SIZE;
    private final float THUMBNAIL_BUTTON_SIZE;

    private final float ONE_HAND_ZOOM_LONG_GUIDE_WIDTH;
    private final float ONE_HAND_ZOOM_SIDE_IMAGE_SIZE;
    private final float ONE_HAND_ZOOM_SIDE_IMAGE_MARGIN;
    private final float BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
    private final float BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND;

    // main button
    private GLViewGroup mMainButtonViewGroup;
    protected GLButton mStickerButtonOpt;
    private MenuCommand mStickerCommand;
    private TouchConsumeBackgroundView mTouchConsumeBackground;

    // one hand zoom
    private GLImage mOneHandZoomMinus;
    private GLImage mOneHandZoomPlus;

    // Animation
    private Animation mShootingModeShortcutHideAnimation;
    private Animation mShootingModeShortcutShowAnimation;

    /**
     * The guides are laid out inside a band CENTER_BUTTON_SIZE high, so a y of (CENTER_BUTTON_SIZE
     * - h) / 2 centres an image of height h on the centre button. This reads mCenterButtonX, so it
     * must run after that field is set.
     */
    private void makeOneHandZoomGuide() {
        float shortGuideHeight = GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_short_guide_height);

        mOneHandZoomShortGuide = new GLImage(mCameraContext.getGLContext(),
                mCenterButtonX + CENTER_BUTTON_SIZE / 2 -
                        GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_short_guide_width) / 2,
                CENTER_BUTTON_SIZE / 2 - shortGuideHeight / 2,
                R.drawable.camera_zoom_dot_default_bar);
        mOneHandZoomShortGuide.setOrientation(0);
        mOneHandZoomShortGuide.setRotatable(false);
        mOneHandZoomShortGuide.setVisibility(4);

        float longGuideHeight = GLContext.getDimension(R.dimen.base_menu_one_hand_zoom_long_guide_height);

        mOneHandZoomLongGuide = new GLImage(mCameraContext.getGLContext(),
                mCenterButtonX + (CENTER_BUTTON_SIZE - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2,
                (CENTER_BUTTON_SIZE - longGuideHeight) / 2,
                R.drawable.camera_zoom_pressed);
        mOneHandZoomLongGuide.setOrientation(0);
        mOneHandZoomLongGuide.setRotatable(false);
        mOneHandZoomLongGuide.setVisibility(4);

        float bgPositionX;
        float bgPositionY = (CENTER_BUTTON_SIZE - ONE_HAND_ZOOM_SIDE_IMAGE_SIZE) / 2;

        // The plus image sits just right of the long guide, taken as centred on the screen. With a
        // width of 1080, a guide of 600 and a margin of 20, x = 840 + 20 = 860. It lines up with
        // the guide only while the centre button is horizontally centred.
        bgPositionX = (SCREEN_WIDTH + ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2 + ONE_HAND_ZOOM_SIDE_IMAGE_MARGIN;
        mOneHandZoomPlus = new GLImage(mCameraContext.getGLContext(),
                bgPositionX, bgPositionY, R.drawable.camera_main_btn_onehand_plus);
        mOneHandZoomPlus.setRotatable(false);
        mOneHandZoomPlus.setVisibility(4, false);
        // Alpha starts at 0 as well as hidden, so a later show has to restore alpha too.
        mOneHandZoomPlus.setAlpha(0.0f);

        // This mirrors the plus image on the left: the guide's left edge, minus the margin, minus
        // the image size. With a width of 1080, a guide of 600, a margin of 20 and a size of 60, x
        // = 240 - 20 - 60 = 160.
        bgPositionX = (SCREEN_WIDTH - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2
                - ONE_HAND_ZOOM_SIDE_IMAGE_MARGIN - ONE_HAND_ZOOM_SIDE_IMAGE_SIZE;
        mOneHandZoomMinus = new GLImage(mCameraContext.getGLContext(),
                bgPositionX, bgPositionY, R.drawable.camera_main_btn_onehand_minus);
        mOneHandZoomMinus.setRotatable(true);
        mOneHandZoomMinus.setCenterPivot(true);
        mOneHandZoomMinus.setVisibility(4, false);
        mOneHandZoomMinus.setAlpha(0.0f);
    }

    /**
     * Reuses the thumbnail position, so makeThumbnailButton must run first. Otherwise
     * mThumbnailButtonX/Y are still unset.
     */
    private void makePauseButton() {
        mPauseButton = new GLButton(mCameraContext.getGLContext(),
                mThumbnailButtonX, mThumbnailButtonY, RIGHT_BUTTON_SIZE, RIGHT_BUTTON_SIZE,
                R.drawable.camera_main_btn_02_pause, 0, 0, 0);

        mPauseButton.setMute(true);
        mPauseButton.setClickListener(this);

        // Only phones rotate this button in place. The tablet layout keeps it fixed.
        if (!Feature.DEVICE_TABLET) {
            mPauseButton.setRotatable(true);
            mPauseButton.setCenterPivot(true);
            mPauseButton.setRotateAnimation(true);
        }

        mPauseButton.updateLayout();
        mPauseButton.setRippleDiameter(RIGHT_BUTTON_SIZE);

        mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
        mPauseButton.setVisibility(4);
    }

    private void makeQuickSetting() {
        // Height is common for both portrait and landscape mode.
        float quickSettingHeight = GLContext.getDimension(R.dimen.quick_setting_height);

        // Position in portrait mode; posX is also used for the tablet layout.
        float quickSettingPosX = GLContext.getDimension(R.dimen.quick_setting_pos_x);
        float quickSettingPosY = GLContext.getDimension(R.dimen.quick_setting_pos_y);

        // The width leaves posX on both sides. With a width of 1080 and posX 40 this gives 1000.
        mQuickSetting =
                new QuickSetting(mCameraContext, mEngine, mMenuManager,
                        quickSettingPosX, quickSettingPosY, SCREEN_WIDTH - (quickSettingPosX * 2.0f),
                        quickSettingHeight);

        // On tablets the instance built above is replaced by one with a recomputed posY. Only this
        // second instance gets the landscape positions.
        if (Feature.DEVICE_TABLET) {
            // posY depends on whether the action bar group height has to be added.
            if (Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                quickSettingPosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                        + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            } else {
                quickSettingPosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            }
            float actionBarGroupLeftPadding = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
            float actionBarGroupTopPaddingLandscape;
            if (Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                actionBarGroupTopPaddingLandscape = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                        + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            } else {
                actionBarGroupTopPaddingLandscape = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            }

            mQuickSetting =
                    new QuickSetting(mCameraContext, mEngine, mMenuManager, quickSettingPosX, quickSettingPosY,
                            SCREEN_WIDTH - (quickSettingPosX * 2.0f), quickSettingHeight);

            // Left-top positions of the quick setting view for the landscape orientations.
            mQuickSetting.setLeftTop(1, actionBarGroupTopPaddingLandscape,
                    SCREEN_HEIGHT_FULL - actionBarGroupLeftPadding);

            // Orientation 3 mirrors orientation 1: its x is measured back from SCREEN_WIDTH by the
            // same landscape top padding.
            mQuickSetting.setLeftTop(3,
                    SCREEN_WIDTH - actionBarGroupTopPaddingLandscape, actionBarGroupLeftPadding);

            mQuickSetting.setRotatable(true);
        }
    }

    /**
     * This sets mRightButtonX/Y before building the button. On tablets both values are then
     * overwritten for the vertical layout.
     */
    private void makeRightButton() {
        mRightButtonX = SCREEN_WIDTH - BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN - THUMBNAIL_BUTTON_SIZE;
        mRightButtonY = (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;

        if (!Feature.DEVICE_TABLET) {
            mRightButton = new GLButton(mCameraContext.getGLContext(), mRightButtonX, mRightButtonY,
                    RIGHT_BUTTON_SIZE, RIGHT_BUTTON_SIZE, R.drawable.camera_main_btn_02_switch, 0, 0, 0, true);
            mRightButton.setRotatable(true);
            mRightButton.setCenterPivot(true);
            mRightButton.setRotateAnimation(true);
        } else {
            // On tablets the buttons are stacked in a column CENTER_BUTTON_SIZE wide. This button
            // is centred in that column at the top margin.
            mRightButtonX = (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;
            mRightButtonY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND;
            mRightButton = new GLButton(mCameraContext.getGLContext(), mRightButtonX, mRightButtonY,
                    RIGHT_BUTTON_SIZE, RIGHT_BUTTON_SIZE, R.drawable.camera_main_btn_02_switch, 0, 0, 0, true);
        }

        mRightButton.setTag(2);
        mRightButton.setClickListener(this);
        mRightButton.setMute(true);

        mRightButton.setRippleDiameter(RIGHT_BUTTON_SIZE);
        mRightButton.setTitle(mCameraContext.getContext().getString(R.string.switch_camera_title));

        mRightButton.setKeyListener(this);
        mRightButton.setDraggable(false);
    }

    private void makeShootingModeShortcut() {
        float shootingModeShortcutHeight = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);
        // On phones the shortcut sits directly above the base menu group and the navigation delta.
        float pos = SCREEN_HEIGHT - getNavigatorDeltaSize() - getBaseMenuGroupHeight() - shootingModeShortcutHeight;

    if (!Feature.DEVICE_TABLET) {
        mShootingModeShortcut = new ShootingModeShortcut(
                mCameraContext, mEngine, this, 0, pos, SCREEN_WIDTH, shootingModeShortcutHeight);
    } else {
       // On tablets there is no base menu group below the shortcut, so only the navigation delta
       // is taken off. The shortcut is centred at a fixed width.
       float deltaHeight = getNavigatorDeltaSize();
       pos = SCREEN_HEIGHT - deltaHeight - shootingModeShortcutHeight;
       mShootingModeShortcut = new ShootingModeShortcut(
                 mCameraContext, mEngine, this, (SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2, pos,
                     GLContext.getDimension(R.dimen.shooting_mode_shortcut_width), shootingModeShortcutHeight);
       mShootingModeShortcut.setRotatable(true);
       mShootingModeShortcut.setLeftTop(1,
               (SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)),
                    SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
       mShootingModeShortcut.setLeftTop(3,
               GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                    (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
    }
  }

    private void makeShootingModeShortcutAnimation() {
        mShootingModeShortcutHideAnimation = AnimationUtil.getAlphaOffAnimation(
                GLContext.getInteger(R.integer.animation_duration_sticker_list_open_shutter_mode_shortcut_off),
                new SineInOut33());
        // fillAfter keeps the final alpha of 0 after the animation ends, until the view is hidden
        // below.
        mShootingModeShortcutHideAnimation.setFillAfter(true);
        mShootingModeShortcutHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is only made invisible once the fade has finished, so it stays visible
                // while fading.
                mShootingModeShortcut.setVisibility(4);
            }
        });

        // This uses the same duration as the hide animation. It has no listener, so the caller has
        // to make the shortcut visible before starting it.
        mShootingModeShortcutShowAnimation = AnimationUtil.getAlphaOnAnimation(
                GLContext.getInteger(R.integer.animation_duration_sticker_list_open_shutter_mode_shortcut_off),
                new SineInOut33());
        mShootingModeShortcutShowAnimation.setFillAfter(true);
    }

    /**
     * The button is placed one button width plus a 10 px gap left of the thumbnail position, so
     * makeThumbnailButton must run first.
     */
    private void makeSnapShotButton() {
        mSnapShotButton = new GLButton(mCameraContext.getGLContext(),
                mThumbnailButtonX - RIGHT_BUTTON_SIZE - 10, mThumbnailButtonY, RIGHT_BUTTON_SIZE,
                RIGHT_BUTTON_SIZE, R.drawable.camera_main_btn_02_capture, 0, 0, 0);

        mSnapShotButton.setMute(true);
        mSnapShotButton.setClickListener(this);
        mSnapShotButton.setRotatable(true);
        mSnapShotButton.setCenterPivot(true);
        mSnapShotButton.setRotateAnimation(true);
        mSnapShotButton.updateLayout();
        mSnapShotButton.setRippleDiameter(RIGHT_BUTTON_SIZE);
        mSnapShotButton.setTitle(mCameraContext.getContext().getString(R.string.take_picture));
        mSnapShotButton.setVisibility(4);
    }

    private void makeStickerButton() {
        float stickerButtonX = (CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_sticker_button_size)) / 2;
        // The sticker button sits above the column's top margin: its bottom edge is the top margin
        // minus the sticker bottom margin.
        float stickerButtonY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND
                - GLContext.getDimension(R.dimen.base_menu_sticker_button_margin_bottom)
                - GLContext.getDimension(R.dimen.base_menu_sticker_button_size);
        mStickerButton = new GLButton(mCameraContext.getGLContext(), stickerButtonX, stickerButtonY,
                GLContext.getDimension(R.dimen.base_menu_sticker_button_size),
                GLContext.getDimension(R.dimen.base_menu_sticker_button_size),
                R.drawable.camera_main_btn_02_sticker, 0, 0, 0, true);
        mStickerButton.setTag(8192);
        mStickerButton.setClickListener(this);
        mStickerButton.setMute(true);
        mStickerButton.setRippleDiameter(GLContext.getDimension(R.dimen.base_menu_sticker_button_size));
        mStickerButton.setTitle(mCameraContext.getContext().getString(R.string.sticker));
        mStickerButton.setKeyListener(this);
        mStickerButton.setDraggable(false);

        // valueOf throws IllegalArgumentException if CommandId has no such constant.
        CommandId shootingMode = CommandId.valueOf("SHOOTING_MODE_STICKER");
        ResourceIdMap.ResourceIdSet stickerIds = ResourceIdMap.get(shootingMode);
        stickerIds.setCommandId(shootingMode);
        CommandId stickerCommandId = stickerIds.getCommandId();
        mStickerCommand = CommandBuilder.buildShootingModeCommand(stickerCommandId, false,
                mCameraContext.getCommandReceiver());

        // mMainButtonViewGroup must already exist when this runs.
        mMainButtonViewGroup.addView(mStickerButton);
    }

    private void makeStickerButtonOpt() {
        float size = GLContext.getDimension(R.dimen.base_menu_sticker_button_size);
        float x = SCREEN_WIDTH - GLContext.getDimension(R.dimen.sticker_button_side_margin) - size;
        // The button is vertically centred on the centre button and uses mCenterButtonY, so that
        // field must be set first.
        float y = mCenterButtonY + (CENTER_BUTTON_SIZE - size) / 2;

        mStickerButtonOpt = new GLButton(mCameraContext.getGLContext(), x, y, size, size,
                R.drawable.camera_ar_smile_ic, R.drawable.camera_ar_smile_ic, 0, 0, false);
        mStickerButtonOpt.setRotatable(true);
        mStickerButtonOpt.setCenterPivot(true);
        mStickerButtonOpt.setRotateAnimation(true);
        mStickerButtonOpt.setTitle(mCameraContext.getContext().getString(R.string.sticker_list_expand));
        mStickerButtonOpt.setTag(16384);
        mStickerButtonOpt.setClickListener(this);
        mStickerButtonOpt.setVisibility(4);
    }

    private void makeThumbnailButton() {
        mThumbnailButtonX = BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
        mThumbnailButtonY = (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;

        if (!Feature.DEVICE_TABLET) {
            mThumbnailButton = new ThumbnailButton(mCameraContext, mThumbnailButtonX, mThumbnailButtonY);
        } else {
            // On tablets the thumbnail goes at the bottom of the column, below the right button,
            // the centre button and two inside margins.
            mThumbnailButtonX = (CENTER_BUTTON_SIZE - THUMBNAIL_BUTTON_SIZE) / 2;
            mThumbnailButtonY = BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND + THUMBNAIL_BUTTON_SIZE + CENTER_BUTTON_SIZE
                    + GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2;
            mThumbnailButton = new ThumbnailButton(mCameraContext, mThumbnailButtonX, mThumbnailButtonY);
        }
        mThumbnailButton.setTag(8);
        mThumbnailButton.setClickListener(this);
    }

    /**
     * This reads mStickerButton, so it must run after makeStickerButton for the sticker area to be
     * covered.
     */
    private void makeTouchConsumeBackground() {
        float viewHeight, viewY;

        if (mStickerButton != null) {
            // The height spans the whole column: the centre button, two side buttons and two
            // inside margins, plus the sticker button and its margin when that button exists.
            viewHeight = CENTER_BUTTON_SIZE + (RIGHT_BUTTON_SIZE * 2)
                    + (GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2)
                    + GLContext.getDimension(R.dimen.base_menu_sticker_button_margin_bottom)
                    + GLContext.getDimension(R.dimen.base_menu_sticker_button_size);
        } else {
            viewHeight = CENTER_BUTTON_SIZE + (RIGHT_BUTTON_SIZE * 2)
                    + (GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2);
        }

        // With a sticker button the top starts half a sticker size above the sticker bottom
        // margin, instead of at the top margin.
        viewY = mStickerButton != null
                ? BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND
                - GLContext.getDimension(R.dimen.base_menu_sticker_button_margin_bottom)
                - (GLContext.getDimension(R.dimen.base_menu_sticker_button_size) / 2)
                : BASE_MENU_MAIN_BUTTON_GROUP_TOP_MARGIN_LAND;

        mTouchConsumeBackground = new TouchConsumeBackgroundView(
                mCameraContext.getGLContext(), 0, viewY, (CENTER_BUTTON_SIZE * 2), viewHeight);
        // The background is inserted at index 0, ahead of the buttons already in the group.
        mMainButtonViewGroup.addView(0, mTouchConsumeBackground);
    }

}
