/*
 * Shows and lays out GL overlay views on the camera preview: the shooting-mode title, the live
 * focus guide toast and blur slider, the side quick-setting toast, a random sticker button and a
 * smart-tips dual-shot hint. Positions come from screen and dimension values read once when the
 * object is built, combined with the preview rect and the current camera settings. Timed hiding
 * works by posting Runnables to the camera context's main handler; each show call removes any
 * pending copy before posting, so only the latest timer fires. Created buttons and the hint group
 * are added into mLanroRiaViewGroup, which must exist before those show methods run.
 */
package com.sec.android.app.camera.menu;
import android.graphics.PointF;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;

/**
 * Besides OverlayLayoutController, the class also implements listener interfaces for preview size,
 * camera settings, view orientation, AE state and AF.
 */
public class OverlayLayout implements CameraContext.PreviewSizeChangedListener,
                                      OverlayLayoutController,
                                      CameraSettings.CameraSettingChangedListener,
                                      GLView.OrientationChangeListener,
                                      CameraContext.AeStateListener,
                                      CameraContext.AfListener {
    /**
     * These final fields are read once at construction, so later screen size changes do not reach
     * the layout math below.
     */
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final float TEXT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_text_size);
    private final float TOAST_TEXT_HEIGHT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_toast_text_height_size);

    private final int SHOOTINGMODE_LANDSCAPE_TOP_MARGIN =
            (int) GLContext.getDimension(R.dimen.overlay_layout_shootingmode_landscape_top_margin);
    private final int SHOOTINGMODE_WIDTH =
            (int) GLContext.getDimension(R.dimen.overlay_layout_shootingmode_width);
    private final int SHOOTINGMODE_HEIGHT =
            (int) GLContext.getDimension(R.dimen.overlay_layout_shootingmode_height);

    private final float HELP_TEXT_WIDTH_VERTICAL = GLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);
    private final float HELP_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin);
    private final float HELP_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_side_margin);
    private final float HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);

    private final int TOAST_HEIGHT = (int) GLContext.getDimension(R.dimen.overlay_layout_toast_height);
    private final float TOAST_TEXT_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_toast_text_margin);
    /**
     * Top edge of the front lens switch button: screen height minus the outside gap minus the
     * button size. The random sticker button is raised to sit one more gap above this edge.
     */
    private final float FRONT_LENS_SWITCH_BUTTON_POS_Y = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.selfie_keyscreen_outside_gap) -
            FRONT_LENS_SWITCH_BUTTON_SIZE;
    private final int SMART_TIPS_HINT_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.smart_tips_button_size);
    private final float SIDE_QUICK_SETTING_ITEM_WIDTH = GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final float SIDE_QUICK_SETTING_ITEM_HEIGHT = GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    private final int STICKER_RANDOM_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.sticker_sound_button_width);
    /**
     * Centers the sticker button on the jump zoom column by offsetting half the size difference.
     * For example, a 100 px zoom button and a 60 px sticker button give an offset of 20.
     */
    private final float STICKER_RANDOM_BUTTON_POS_X =
            JUMP_ZOOM_VIEW_GROUP_POS_X + ((JUMP_ZOOM_BUTTON_SIZE - STICKER_RANDOM_BUTTON_SIZE) / 2.0f);
    /**
     * Default, bottom-anchored top of the sticker button. moveLayout deltas in
     * showRandomStickerButton are measured from this value.
     */
    private final float STICKER_RANDOM_BUTTON_POS_Y = SCREEN_HEIGHT - STICKER_RANDOM_BUTTON_SIZE -
            GLContext.getDimension(R.dimen.sticker_sound_button_side_margin);

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private Engine mEngine;

    private GLViewGroup mLanroRiaViewGroup;
    private GLViewGroup mShootingModeTextGroup;
    private GLViewGroup mLiveFocusGuideGroup;
    private GLViewGroup mLiveFocusSliderGroup;
    private GLViewGroup mSideQuickSettingToastGroup;
    private GLViewGroup mCoverSideQuickSettingToastGroup;
    private GLViewGroup mSmartTipsDualShotHintViewGroup;
    private GLText mShootingModeText;
    private GLText mLiveFocusGuideText;
    private GLText mLiveFocusSliderText;
    private GLButton mRandomStickerButton;
    private GLButton mSmartTipsDualShotHintButton;
    private GLImage mSmartTipsDualShotHintImage;

    private GLSlider mLiveFocusSlider;

    /**
     * Start from defaults; showLiveFocusGuideText recomputes width, x position and height from the
     * guide string each time it lays out the toast.
     */
    private float mHelpTextWidth = HELP_TEXT_WIDTH;
    private float mHelpTextPosX =  HELP_TEXT_POS_X;
    private int mHelpTextHeight = HELP_TEXT_HEIGHT;
    /**
     * Set only by the 7 second timer and cleared whenever the title is shown again, so it marks
     * whether the last hide came from the timeout.
     */
    private boolean mIsShootingModeTextHidedByTimeOut = false;

    private final Runnable mHideShootingModeText = new Runnable() {
        @Override
        public void run() {
            hideShootingModeText();
            mIsShootingModeTextHidedByTimeOut = true;
        }
    };
    private boolean mIsLiveFocusGuideTextHidedByTimeOut = false;

    /**
     * Rebuilds the guide toast from scratch: it hides the guide first, optionally places the mode
     * title (like showShootingModeText, but with no 7 s hide timer and no side toast hiding), then
     * sizes, places and styles the guide. On resizable cameras only the title part runs.
     */
    @Override
    public void showLiveFocusGuideText(boolean showModeTitle) {
        hideLiveFocusGuideText();
        float ratio_margin;

        if (showModeTitle) {
            if (needToSetShootingModeText()) {
                mShootingModeText.setText(mCameraSettings.getShootingModeResourceString());
            }
            // Horizontal offset of the preview center from the screen center. With width 2000 and
            // preview centerX 1100 it is -100, so subtracting it moves the title 100 px right to
            // stay over the preview.
            ratio_margin = (SCREEN_WIDTH_EXCEPT_NAVIGATION / 2.0f)
                    - mCameraContext.getPreviewSurfaceRect().centerX();

            // An empty title string leaves the group hidden.
            if (!"".equals(mShootingModeText.getText())) {
                // Resizable cameras keep the group's existing positions but still get a layout
                // update and become visible.
                if (!mCameraSettings.isResizableCamera()) {
                    mShootingModeTextGroup.setLeftTop(0,
                            ((SCREEN_WIDTH_EXCEPT_NAVIGATION - SHOOTINGMODE_WIDTH) / 2.0f) - ratio_margin,
                            SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);

                    mShootingModeTextGroup.setLeftTop(2,
                            ((SCREEN_WIDTH_EXCEPT_NAVIGATION + SHOOTINGMODE_WIDTH) / 2.0f) - ratio_margin,
                            SHOOTINGMODE_LANDSCAPE_TOP_MARGIN + SHOOTINGMODE_HEIGHT);
                }
                mShootingModeTextGroup.updateLayout(true);
                mShootingModeTextGroup.setVisibility(0);
            }
        }

        if (!mCameraSettings.isResizableCamera()) {
            // Width cap is the screen height less four text margins. Longer strings are clamped to
            // it and wrap into extra rows below.
            float max_width = SCREEN_HEIGHT - (TOAST_TEXT_MARGIN * 4.0f);

            mLiveFocusGuideText.setText(mLiveFocusGuide);
            // The first measurement only tests against the cap. The stored width is measured with
            // the same font that is applied later, bold when colored, so the box fits the drawn
            // text.
            if (Util.getStringWidth(mLiveFocusGuide, HELP_TEXT_SIZE) > max_width) {
                mHelpTextWidth = max_width;
            } else {
                if (mIsLiveFocusGuideUseColor) {
                    mHelpTextWidth = Util.getStringWidth(mLiveFocusGuide, HELP_TEXT_SIZE, Util.getRobotoCondensedBOLDFont());
                } else {
                    mHelpTextWidth = Util.getStringWidth(mLiveFocusGuide, HELP_TEXT_SIZE, Util.getRobotoCondensedFont());
                }
            }

            // Height is the base guide height plus one toast text line for each row after the
            // first. For example, 3 rows give base + 2 × TOAST_TEXT_HEIGHT_SIZE, and 1 row gives
            // just the base.
            int rows = GLText.measureRows(max_width, mLiveFocusGuide, TEXT_SIZE, Util.getRobotoRegular());
            mHelpTextHeight = (int) ((TOAST_TEXT_HEIGHT_SIZE * (rows - 1)) + GLContext.getDimension(R.dimen.live_focus_guide_text_height));

            mLiveFocusGuideText.setSize(mHelpTextWidth, mHelpTextHeight);
            mLiveFocusGuideGroup.setSize(mLiveFocusGuideText.getWidth() + TOAST_TEXT_MARGIN,
                    mHelpTextHeight);
            // Centers the group in a span of half the screen height that starts at
            // square_ratio_preview_left. SCREEN_HEIGHT / 2 is integer division. With left 0,
            // height 2000 and group width 600, x is 700.
            mHelpTextPosX = GLContext.getDimension(R.dimen.square_ratio_preview_left)
                    + (SCREEN_HEIGHT / 2) - (mLiveFocusGuideGroup.getWidth() / 2.0f);
            mLiveFocusGuideText.setAlign(2, 2);

            // Portrait, non keyboard-cover: positions are set for indices 0 to 3. Keyboard-cover
            // cameras keep whatever positions the group already had.
            if (mCameraSettings.isPortraitCameraMode()) {
                if (!mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                    mLiveFocusGuideGroup.setLeftTop(0, mHelpTextPosX,
                            SCREEN_HEIGHT - (TOAST_HEIGHT + HELP_TEXT_BOTTOM_MARGIN));

                    mLiveFocusGuideGroup.setLeftTop(2, mHelpTextPosX + mHelpTextWidth,
                            TOAST_HEIGHT + HELP_TEXT_BOTTOM_MARGIN);

                    mLiveFocusGuideGroup.setLeftTop(1, SCREEN_WIDTH_EXCEPT_NAVIGATION
                            - HELP_TEXT_SIDE_MARGIN,
                            (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2.0f);
                    mLiveFocusGuideGroup.setLeftTop(3, SCREEN_WIDTH_EXCEPT_NAVIGATION -
                            GLContext.getDimension(R.dimen.live_focus_guide_text_bottom_margin_portrait) - (mHelpTextHeight / 2),
                            (SCREEN_HEIGHT + mLiveFocusGuideGroup.getWidth()) / 2.0f);

                }
            } else {
                // While the dual camera mode is switching, the method returns here. The guide
                // stays hidden from the hide call at the top, and its style and timeout flag are
                // left untouched.
                if (mEngine.isSwitchingDualCameraMode()) {
                    SemLog.secV("OverlayLayout", "showLiveFocusGuideText Return, DualCameraMode is switching.");
                    return;
                }
            }

            // The color mode uses bold black text on the active background. Otherwise condensed
            // white text sits on the toast background. These fonts match the ones used to measure
            // mHelpTextWidth.
            if (mIsLiveFocusGuideUseColor) {
                mLiveFocusGuideText.setTextFont(Util.getRobotoCondensedBOLDFont());
                mLiveFocusGuideText.setColor(GLContext.getColor(R.color.default_black_color));
                mLiveFocusGuideGroup.setNinePatchBackground(R.drawable.camera_blur_text_bg_active, 1.0f);
            } else {
                mLiveFocusGuideText.setTextFont(Util.getRobotoCondensedFont());
                mLiveFocusGuideText.setColor(GLContext.getColor(R.color.default_white_color));
                mLiveFocusGuideGroup.setNinePatchBackground(R.drawable.camera_quick_setting_toast_popup_bg, 0.0f);
            }

            // The guide gets no hide timer, so only the flag is reset here.
            mIsLiveFocusGuideTextHidedByTimeOut = false;

            mLiveFocusGuideGroup.setVisibility(0);
            mLiveFocusGuideGroup.updateLayout(true);
        }
    }

    /**
     * Either view may be absent, so each is null-checked. The slider is set to the stored outfocus
     * level before it is shown, and its gauge bar is sized after it becomes visible.
     */
    @Override
    public void showLiveFocusSlider() {
        if (mLiveFocusSlider != null && mLiveFocusSliderGroup != null) {
            mLiveFocusSlider.setCurrentStep(mCameraSettings.getOutfocusLevel());
            mLiveFocusSliderGroup.setVisibility(0);
            mLiveFocusSlider.setGaugeBarSize();
        }

        if (mLiveFocusSliderText != null) {
            mLiveFocusSliderText.setVisibility(0);
        }
    }

    /**
     * Creates the button on the first call and only repositions and shows it on later calls. The
     * supported flag needs the social mode feature and its package installed, and none of the
     * easy, resizable, keyboard-cover or attach camera variants.
     */
    @Override
    public void showRandomStickerButton() {
        boolean mIsSocialLivePreviewButtonSupported = Feature.SUPPORT_SOCIAL_MODE &&
                Util.isPkgExist(mCameraContext.getContext(), "com.sec.android.app.camera.shootingmode.social") &&
                !mCameraSettings.isEasyCamera() &&
                !mCameraSettings.isResizableCamera() &&
                !mCameraSettings.isKeyboardCoverCamera() &&
                !mCameraSettings.isAttachImageMode() &&
                !mCameraSettings.isAttachVideoMode();

        // Because of this guard, the click listener, tag and starting position are set up once, at
        // the default top.
        if (mRandomStickerButton == null) {
            mRandomStickerButton = new GLButton(mCameraContext.getGLContext(),
                    STICKER_RANDOM_BUTTON_POS_X, STICKER_RANDOM_BUTTON_POS_Y,
                    STICKER_RANDOM_BUTTON_SIZE, STICKER_RANDOM_BUTTON_SIZE,
                    R.drawable.camera_sticker_random, R.drawable.camera_sticker_random_pressed, 0);
            mRandomStickerButton.setTitle(GLContext.getString(R.string.sticker_random));
            mRandomStickerButton.setRotatable(true);
            mRandomStickerButton.setCenterPivot(true);
            mRandomStickerButton.setRotateAnimation(true);
            mRandomStickerButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView view) {
                    // The click stores sticker id 9005 (also the button's tag) and sends an
                    // analytics event. It returns false.
                    mCameraSettings.setStickerId(9005);
                    SamsungAnalyticsLogUtil.sendSALog("1082");
                    return false;
                }
            });
            mRandomStickerButton.setTag(9005);
            mRandomStickerButton.enableRippleEffect(false);
            mLanroRiaViewGroup.addView(mRandomStickerButton);
        }

        // Facing 1 is the front camera
        if ((mCameraSettings.getCameraFacing() == 1 &&
                (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE || mIsSocialLivePreviewButtonSupported)) ||
                (mCameraSettings.getCameraFacing() != 1 &&
                !Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE && mIsSocialLivePreviewButtonSupported)) {
            // This branch raises the button above the front lens switch button. It is taken for
            // the front camera when lens change or the social button exists, or for other cameras
            // when lens change is off but the social button exists.
            float randomStickerButtonPosY = FRONT_LENS_SWITCH_BUTTON_POS_Y - STICKER_RANDOM_BUTTON_SIZE -
                    GLContext.getDimension(R.dimen.selfie_keyscreen_outside_gap);
            if (mRandomStickerButton.getTop() != randomStickerButtonPosY) {
                // moveLayout takes a delta. The button only ever sits at the default or the raised
                // top, so when it is not raised the delta from the default is right. For example,
                // a default of 1800 and a raised top of 1500 give -300.
                float moveTop = randomStickerButtonPosY - STICKER_RANDOM_BUTTON_POS_Y;
                mRandomStickerButton.moveLayout(0, moveTop);
            }
        } else {
            // The delta is taken from the current top, so this returns the button to the default
            // from either position.
            if (mRandomStickerButton.getTop() != STICKER_RANDOM_BUTTON_POS_Y) {
                mRandomStickerButton.moveLayout(0, (STICKER_RANDOM_BUTTON_POS_Y - mRandomStickerButton.getTop()));
            }
        }

        mRandomStickerButton.setVisibility(0);
    }

    /**
     * Hides the title first, shows the help text on non-resizable cameras and hides a visible side
     * toast so the two do not overlap. It then places and shows the title.
     */
    @Override
    public void showShootingModeText(boolean showModeTitle) {
        float ratio_margin;
        hideShootingModeText();

        if (!mCameraSettings.isResizableCamera()) {
            showShootingModeHelpText();
        }
        if (mSideQuickSettingToastGroup != null &&
                mSideQuickSettingToastGroup.isVisible() == 0) {
            hideSideQuickSettingToast();
        }

        if (showModeTitle) {
            if (needToSetShootingModeText()) {
                mShootingModeText.setText(mCameraSettings.getShootingModeResourceString());
            }
            ratio_margin = (SCREEN_WIDTH_EXCEPT_NAVIGATION / 2.0f)
                    - mCameraContext.getPreviewSurfaceRect().centerX();

            if (!"".equals(mShootingModeText.getText())) {
                if (!mCameraSettings.isResizableCamera()) {
                    mShootingModeTextGroup.setLeftTop(0,
                            ((SCREEN_WIDTH_EXCEPT_NAVIGATION - SHOOTINGMODE_WIDTH) / 2.0f) - ratio_margin,
                            SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);

                    mShootingModeTextGroup.setLeftTop(2,
                            ((SCREEN_WIDTH_EXCEPT_NAVIGATION + SHOOTINGMODE_WIDTH) / 2.0f) - ratio_margin,
                            SHOOTINGMODE_LANDSCAPE_TOP_MARGIN + SHOOTINGMODE_HEIGHT);
                }
                mShootingModeTextGroup.updateLayout(true);
                mShootingModeTextGroup.setVisibility(0);
            }
        }
        // The 7 s timer restarts even when showModeTitle is false. removeCallbacks cancels any
        // earlier post, so repeated calls each get the full delay.
        mIsShootingModeTextHidedByTimeOut = false;
        mCameraContext.getMainHandler().removeCallbacks(mHideShootingModeText);
        mCameraContext.getMainHandler().postDelayed(mHideShootingModeText, 7000L);
    }

    /**
     * The quick-setting toast replaces a visible mode title. The cover camera checks the cover
     * toast group and other cameras the normal one, and a visible group is hidden before the text
     * is updated.
     */
    @Override
    public void showSideQuickSettingToast(String text) {
        if (mShootingModeTextGroup.isVisible() == 0) {
            hideShootingModeText();
        }
        if (mCameraSettings.isCoverCamera()) {
            if (mCoverSideQuickSettingToastGroup.isVisible() == 0) {
                hideSideQuickSettingToast();
            }
        } else {
            if (mSideQuickSettingToastGroup.isVisible() == 0) {
                hideSideQuickSettingToast();
            }
        }
        updateSideQuickSettingToast(text);

        // The 2 s timer restarts on every call, so a new toast cancels the previous hide.
        if (mCameraContext != null) {
            mCameraContext.getMainHandler().removeCallbacks(mHideToastView);
            mCameraContext.getMainHandler().postDelayed(mHideToastView, 2000L);
        }
    }

    /**
     * Anchors the hint at the right edge of side quick-setting item 13, vertically centered. For
     * example, coordinate (100, 400) with item size 200×80 gives (300, 440). A new group, image
     * and button are built on each call.
     */
    @Override
    public void showSmartTipsDualShotHintButton() {
        PointF coordinate = mMenuManager.getBaseMenuController().getPopupLayoutController().getSmartTipsSideQuickSettingCoordinate(13);
        float sx = coordinate.x + SIDE_QUICK_SETTING_ITEM_WIDTH;
        float sy = coordinate.y + (SIDE_QUICK_SETTING_ITEM_HEIGHT / 2.0f);

        mSmartTipsDualShotHintViewGroup = new GLViewGroup(mCameraContext.getGLContext(), sx, sy);
        mSmartTipsDualShotHintViewGroup.setLeftTop(0, sx, sy);
        // Positions for indices 0, 2 and 3 are offset by the button size. Index 1 is not set here.
        mSmartTipsDualShotHintViewGroup.setLeftTop(2, SMART_TIPS_HINT_BUTTON_SIZE + sx, SMART_TIPS_HINT_BUTTON_SIZE + sy);
        mSmartTipsDualShotHintViewGroup.setLeftTop(3, sx, SMART_TIPS_HINT_BUTTON_SIZE + sy);
        mSmartTipsDualShotHintViewGroup.setRotatable(true);
        mSmartTipsDualShotHintViewGroup.setOrientationChangeListener(this);

        // The background drawable is chosen from mOrientation at creation time. Later orientation
        // changes do not swap it in this method.
        mSmartTipsDualShotHintImage = new GLImage(
                mCameraContext.getGLContext(),
                0, 0, SMART_TIPS_HINT_BUTTON_SIZE, SMART_TIPS_HINT_BUTTON_SIZE, true, (mOrientation == 0) ? R.drawable.camera_smart_tips_hint_transparent_bg_04
                                : R.drawable.camera_smart_tips_hint_transparent_bg_01);

        mSmartTipsDualShotHintButton = new GLButton(
                mCameraContext.getGLContext(),
                0,
                0,
                SMART_TIPS_HINT_BUTTON_SIZE, SMART_TIPS_HINT_BUTTON_SIZE,
                R.drawable.camera_smart_tips_hint_ic, 0, 0);

        mSmartTipsDualShotHintButton.setTitle(GLContext.getString(R.string.dual_shot_hint_button));
        mSmartTipsDualShotHintButton.enableRippleEffect(false);
        mSmartTipsDualShotHintButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView view) {
                // Opening the dual-shot popup hides the hint group and clears the visible flag.
                // The group itself stays inside mLanroRiaViewGroup.
                mMenuManager.getBaseMenuController().getPopupLayoutController().showPopup(PopupLayoutController.PopupID.SMART_TIPS_DUAL_SHOT);
                mSmartTipsDualShotHintViewGroup.setVisibility(4);
                mSmartTipsDualShotHintVisibled = false;
                return false;
            }
        });

        mSmartTipsDualShotHintViewGroup.addView(mSmartTipsDualShotHintImage);
        mSmartTipsDualShotHintViewGroup.addView(mSmartTipsDualShotHintButton);
        mLanroRiaViewGroup.addView(mSmartTipsDualShotHintViewGroup);
        mSmartTipsDualShotHintVisibled = true;
    }

    /**
     * Posted with a 2000 ms delay by showSideQuickSettingToast.
     */
    private final Runnable mHideToastView = new Runnable() {
        @Override
        public void run() {
            hideSideQuickSettingToast();
        }
    };

    /**
     * Read only when choosing the hint background. Value 0 selects the bg_04 drawable, and any
     * other value selects bg_01.
     */
    private int mOrientation = 0;
    /**
     * Set true when the hint is added and false when it is clicked.
     */
    private boolean mSmartTipsDualShotHintVisibled = false;
    /**
     * showLiveFocusGuideText measures and displays this string on non-resizable cameras, so it
     * should be assigned before that call.
     */
    private String mLiveFocusGuide = null;
    /**
     * Boxed Boolean, unboxed in the if tests. It picks both the measurement font and the colored
     * style of the guide.
     */
    private Boolean mIsLiveFocusGuideUseColor = false;
}
