package com.sec.android.app.camera.menu;
import android.animation.AnimatorSet;
import android.content.IntentFilter;
import android.view.MotionEvent;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.AfAeButton;
import com.sec.android.app.camera.widget.gl.AfButton;
import com.sec.android.app.camera.widget.gl.GuideLineView;
import com.sec.android.app.camera.widget.gl.ObjectTrackingView;

/**
 * Owns the camera overlay views: shooting mode label, toasts, guide lines, AF markers, face, palm
 * and effect circles, and feature buttons. It listens for setting, preview-size, orientation, AE
 * and AF changes.
 */
public class OverlayLayout implements
           CameraContext.PreviewSizeChangedListener, OverlayLayoutController,
        CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener, CameraContext.AeStateListener, CameraContext.AfListener
{
    /**
     * Sizes, colors and positions are read once, when the object is built. Field initializers run
     * in declaration order, so derived values such as HELP_TEXT_POS_X and HELP_TEXT_POS_Y must
     * stay declared after their inputs.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final float TEXT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_text_size);
    private final int TEXT_COLOR = GLContext.getColor(R.color.default_text_color);
    private final int TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    private final int SHOOTINGMODE_LANDSCAPE_TOP_MARGIN = (int) GLContext.
            getDimension(R.dimen.overlay_layout_shootingmode_landscape_top_margin);
    private final int SHOOTINGMODE_PORTRAIT_TOP_MARGIN = (int) GLContext.
            getDimension(R.dimen.overlay_layout_shootingmode_portrait_top_margin);
    private final int SHOOTINGMODE_WIDTH = (int) GLContext.getDimension(R.dimen.overlay_layout_shootingmode_width);
    private final int SHOOTINGMODE_HEIGHT = (int) GLContext.getDimension(R.dimen.overlay_layout_shootingmode_height);
    private final int SHOOTINGMODE_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int SHOOTINGMODE_TEXT_STROKE_COLOR =
            GLContext.getColor(R.color.mode_text_stroke_color);

    private final float HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.shootingmode_helptext_width);
    private final float HELP_TEXT_WIDTH_VERTICAL = GLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);
    private final int HELP_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.shootingmode_helptext_height);
    private final int HELP_TEXT_HEIGHT_VERTICAL = (int) GLContext.getDimension(R.dimen.shootingmode_helptext_height_vertical);
    private final float HELP_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin);
    private final float HELP_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_side_margin);
    /**
     * This centers the help text horizontally: a width of 1080 and a help text width of 600 give
     * (1080 - 600) / 2 = 240.
     */
    private final float HELP_TEXT_POS_X = (SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_WIDTH) / 2;
    /**
     * This places the help text above the bottom margin: a height of 2220, a text height of 100
     * and a margin of 50 give 2070.
     */
    private final float HELP_TEXT_POS_Y = SCREEN_HEIGHT - HELP_TEXT_HEIGHT - HELP_TEXT_BOTTOM_MARGIN;
    private final float HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);
    private final int HELP_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    /**
     * The shadow is on only when the integer resource is exactly 1.
     */
    private final boolean HELP_TEXT_SET_SHADOW = GLContext.getInteger(R.integer.help_text_set_shadow) == 1;


    private final int FACE_COLOR = GLContext.getColor(R.color.face_color);
    private final int VI_EFFECT_WHITE_COLOR = GLContext.getColor(R.color.vision_intelligence_white_color);
    private final int FACE_CIRCLE_DEFAULT_THICKNESS = (int) GLContext.getDimension(R.dimen.face_default_thickness) ;

    private final int PALM_COLOR = GLContext.getColor(R.color.palm_color);
    private final int PALM_RECT_DEFAULT_THICKNESS = GLContext.getInteger(R.integer.palm_default_thickness);

    private final int TOAST_WIDTH = (int) GLContext.getDimension(R.dimen.overlay_layout_toast_width);
    private final int TOAST_HEIGHT = (int) GLContext.getDimension(R.dimen.overlay_layout_toast_height);

    private GLText mSideQuickSettingToast;
    private GLViewGroup mSideQuickSettingToastGroup;
    private GLText mCoverSideQuickSettingToast;
    private GLViewGroup mCoverSideQuickSettingToastGroup;

    private ObjectTrackingView mObjectTrackingView;

    private GLText mShootingModeText;
    private GLViewGroup mShootingModeTextGroup;


    private GuideLineView mGuideLineView;
    private GLText mHelpText;

    private AfAeButton mAfAeButton;
    private AfButton mAfButton;

    private GLButton mEffectEditButton;
    private GLButton mAutoFilterPinButton;
    private GLButton mJumpZoomButton;
    private GLButton mFrontCameraLensChangeButton;
    private GLButton mFrontLiveFocusButton;

    private GLViewGroup mLiveFocusSliderGroup;
    private GLSlider mLiveFocusSlider;
    private GLText mLiveFocusSliderText;
    private GLImage mPlusImage;
    private GLImage mMinusImage;
    private GLViewGroup mLiveFocusGuideGroup;
    private GLText mLiveFocusGuideText;

    /**
     * Builds every overlay view once and attaches each to its parent group. It then registers the
     * settings, preview-size and reset broadcast listeners.
     */
    private void init() {
        GLContext glContext = mCameraContext.getGLContext();
        // Offset of the preview center from the screen center, measured without the navigation
        // area. With a width of 2000 and a preview centered at 940, ratio_margin is 1000 - 940 =
        // 60. Subtracting it from the orientation 0 and 2 x positions below centers the label and
        // toast over the preview instead of the screen.
        float ratio_margin = (SCREEN_WIDTH_EXCEPT_NAVIGATION / 2.0F) - mCameraContext.getPreviewSurfaceRect().centerX();

        // A resizable camera follows the current window orientation. Any other camera uses the
        // last orientation known to GLContext.
        if (mCameraSettings.isResizableCamera()) {
            mOrientation = mCameraContext.getCurrentWindowOrientation();
        } else {
            mOrientation = GLContext.getLastOrientation();
        }

        mAfButton = new AfButton(mCameraContext, 0, 0);
        mAfButton.setVisibility(4);

        // mAfAeButton stays null without touch AE, which is why it is null-checked before it is
        // added.
        if (Feature.SUPPORT_TOUCH_AE) {
            mAfAeButton = new AfAeButton(mCameraContext, 0, 0);
        }

        mGuideLineView
                = new GuideLineView(mCameraContext, SCREEN_WIDTH, SCREEN_HEIGHT, mCameraContext.getPreviewSurfaceRect()
                , mCameraSettings.getGuideline());

        if (mCameraSettings.getGuideline() != 0) {
            mGuideLineView.setVisibility(0);
        } else {
            mGuideLineView.setVisibility(4);
        }


        if (mCameraSettings.isResizableCamera()) {
            SHOOTINGMODE_TEXT_GROUP_X = (mCameraContext.getCurrentWindowWidth() - SHOOTINGMODE_WIDTH) / 2.0F;
            if (mOrientation != 0 && mOrientation != 2) {
                // When both window dimensions are 0, the center is taken from the screen instead.
                // Orientations other than 0 and 2 use the screen width, and 0 and 2 use the screen
                // height. For example, a window width of 1080 and a SHOOTINGMODE_WIDTH of 400 give
                // x = 340.
                if (mCameraContext.getCurrentWindowWidth() == 0 && mCameraContext.getCurrentWindowHeight() == 0) {
                    SHOOTINGMODE_TEXT_GROUP_X = (GLContext.getScreenWidthPixels() - SHOOTINGMODE_WIDTH) / 2.0F;
                }
                mShootingModeTextGroup = new GLViewGroup(glContext, SHOOTINGMODE_TEXT_GROUP_X, SHOOTINGMODE_PORTRAIT_TOP_MARGIN);
            } else {
                if (mCameraContext.getCurrentWindowWidth() == 0 && mCameraContext.getCurrentWindowHeight() == 0) {
                    SHOOTINGMODE_TEXT_GROUP_X = (GLContext.getScreenHeightPixels() - SHOOTINGMODE_WIDTH) / 2.0F;
                }
                mShootingModeTextGroup = new GLViewGroup(glContext, SHOOTINGMODE_TEXT_GROUP_X, SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);
            }
        } else {
            mShootingModeTextGroup = new GLViewGroup(glContext, (SCREEN_WIDTH_EXCEPT_NAVIGATION - SHOOTINGMODE_WIDTH) / 2.0F, SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);
        }

        String shootingModeString = mCameraSettings.getShootingModeResourceString();

        // The text size scales with the font scale from settings, for example 40 * 1.5 = 60.
        mShootingModeText = new GLText(glContext, 0, 0, SHOOTINGMODE_WIDTH, SHOOTINGMODE_HEIGHT, shootingModeString,
                TEXT_SIZE * mCameraSettings.getFontScale(), TEXT_COLOR, false);

        mShootingModeText.setTextFont(Util.getRobotoCondensedFont());
        mShootingModeText.setAlign(2, 2);
        mShootingModeText.setStroke(true, SHOOTINGMODE_TEXT_STROKE_WIDTH, SHOOTINGMODE_TEXT_STROKE_COLOR);
        mShootingModeText.setOrientationChangeListener(this);
        mShootingModeText.setFocusable(false);

        mShootingModeTextGroup.setClipping(false);
        mShootingModeTextGroup.setAnimation(AnimationUtil.getAlphaOnAnimation());

        // Only a non-resizable camera gets per-orientation anchors. Orientation 2 anchors at the
        // right-bottom corner of the box used for orientation 0. Orientations 1 and 3 mark one
        // side box from its right-top and left-bottom corners, so each pair names the same
        // rectangle from opposite corners.
        if (!mCameraSettings.isResizableCamera()) {
            mShootingModeTextGroup.setRotatable(true);
            mShootingModeTextGroup.setLeftTop(0,
                    ((SCREEN_WIDTH_EXCEPT_NAVIGATION - SHOOTINGMODE_WIDTH) / 2.0F) - ratio_margin,
                    SHOOTINGMODE_LANDSCAPE_TOP_MARGIN);
            mShootingModeTextGroup.setLeftTop(2,
                    ((SCREEN_WIDTH_EXCEPT_NAVIGATION + SHOOTINGMODE_WIDTH) / 2.0F) - ratio_margin,
                    SHOOTINGMODE_LANDSCAPE_TOP_MARGIN + SHOOTINGMODE_HEIGHT);
            mShootingModeTextGroup.setLeftTop(1,
                    SHOOTINGMODE_HEIGHT + SHOOTINGMODE_PORTRAIT_TOP_MARGIN,
                    (SCREEN_HEIGHT - SHOOTINGMODE_WIDTH) / 2.0F);
            mShootingModeTextGroup.setLeftTop(3,
                    SHOOTINGMODE_PORTRAIT_TOP_MARGIN,
                    (SCREEN_HEIGHT + SHOOTINGMODE_WIDTH) / 2.0F);
        }

        mShootingModeTextGroup.setVisibility(0);
        mShootingModeTextGroup.addView(mShootingModeText);
        mPreviewOverLayViewGroup.addView(mGuideLineView);

        if (mAfAeButton != null) {
            mLanroRiaViewGroup.addView(mAfAeButton);
        }

        mLanroRiaViewGroup.addView(mAfButton);
        // The label group is built in every case but attached only when the camera is neither a
        // cover nor a keyboard-cover camera.
        if (!mCameraContext.getCameraSettings().isCoverCamera() && !mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            mLanroRiaViewGroup.addView(mShootingModeTextGroup);
        }

        if (mCameraSettings.isCoverCamera()) {

            // This toast is not rotatable and is pinned to orientation 3. Its x is -(SCREEN_HEIGHT
            // + TOAST_WIDTH) / 2, for example -(2000 + 600) / 2 = -1300.
            mCoverSideQuickSettingToastGroup = new GLViewGroup(glContext, 0, 0);
            mCoverSideQuickSettingToastGroup.setNinePatchBackground(R.drawable.camera_quick_setting_toast_popup_bg);
            mCoverSideQuickSettingToastGroup.setRotatable(false);
            mCoverSideQuickSettingToastGroup.setOrientation(3);

            mCoverSideQuickSettingToastGroup.moveLayoutAbsolute(-((SCREEN_HEIGHT + TOAST_WIDTH) / 2.0F),
                    TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH);
            mCoverSideQuickSettingToastGroup.setClipping(false);
            mCoverSideQuickSettingToast = new GLText(glContext, TOAST_TEXT_MARGIN, 0, TOAST_WIDTH, TOAST_HEIGHT, "",
                    TEXT_SIZE, TEXT_COLOR, false);
            mCoverSideQuickSettingToast.setAlign(2, 2);
            mCoverSideQuickSettingToastGroup.setVisibility(4);
            mCoverSideQuickSettingToastGroup.addView(mCoverSideQuickSettingToast);

            mToastViewGroup.addView(mCoverSideQuickSettingToastGroup);
        }

        if (mCameraSettings.isResizableCamera()) {
            if (mOrientation != 0 && mOrientation != 2) {
                mSideQuickSettingToastGroup = new GLViewGroup(glContext, (mCameraContext.getCurrentWindowWidth() - TOAST_WIDTH) / 2.0F, TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH);
            } else {
                mSideQuickSettingToastGroup = new GLViewGroup(glContext, (mCameraContext.getCurrentWindowWidth() - TOAST_WIDTH) / 2.0F, TOAST_LANDSCAPE_TOP_MARGIN);
            }

        } else {
            // The size is passed here because the setLeftTop calls below read it back through
            // getWidth(). The resizable branch passes only a position and skips those calls.
            mSideQuickSettingToastGroup = new GLViewGroup(glContext, (SCREEN_WIDTH_EXCEPT_NAVIGATION - TOAST_WIDTH) / 2.0F,
                    TOAST_LANDSCAPE_TOP_MARGIN,
                    TOAST_WIDTH,
                    TOAST_HEIGHT);

            mSideQuickSettingToastGroup.setClipping(false);
            mSideQuickSettingToastGroup.setRotatable(true);
        }

        mSideQuickSettingToastGroup.setNinePatchBackground(R.drawable.camera_quick_setting_toast_popup_bg);

        mSideQuickSettingToast = new GLText(glContext, TOAST_TEXT_MARGIN, 0, TOAST_WIDTH, TOAST_HEIGHT, "", TEXT_SIZE,
                TEXT_COLOR, false);
        mSideQuickSettingToast.setAlign(2, 2);
        mSideQuickSettingToast.setFocusable(false);

        if (!mCameraSettings.isResizableCamera()) {
            mSideQuickSettingToast.setOrientationChangeListener(this);
            mSideQuickSettingToastGroup.setLeftTop(0,
                    ((SCREEN_WIDTH_EXCEPT_NAVIGATION - mSideQuickSettingToastGroup.getWidth()) / 2.0F) - ratio_margin,
                    TOAST_LANDSCAPE_TOP_MARGIN);
            mSideQuickSettingToastGroup.setLeftTop(2,
                    ((SCREEN_WIDTH_EXCEPT_NAVIGATION + mSideQuickSettingToastGroup.getWidth()) / 2.0F) - ratio_margin,
                    TOAST_LANDSCAPE_TOP_MARGIN + TOAST_HEIGHT);
            // Orientations 1 and 3 add SIDE_QUICK_SETTING_WIDTH to the portrait top margin, as the
            // resizable portrait position above does.
            mSideQuickSettingToastGroup.setLeftTop(1,
                    TOAST_HEIGHT + TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH,
                    (SCREEN_HEIGHT - mSideQuickSettingToastGroup.getWidth()) / 2.0F);
            mSideQuickSettingToastGroup.setLeftTop(3,
                    TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH,
                    (SCREEN_HEIGHT + mSideQuickSettingToastGroup.getWidth()) / 2.0F);
        }

        mSideQuickSettingToastGroup.setVisibility(4);
        mSideQuickSettingToastGroup.addView(mSideQuickSettingToast);
        mToastViewGroup.addView(mSideQuickSettingToastGroup);

        // These are fixed pools created up front: 10 face circles, and 12 circles each for the
        // vision intelligence and ESD effects, each effect with its own AnimatorSet. All start as
        // 60x60 at the origin with visibility 4.
        mFaceCircle = new GLCircle[10];
        for (int i = 0; i < mFaceCircle.length; i++) {
            mFaceCircle[i] = new GLCircle(mCameraContext.getGLContext(), 0, 0, 60, 60, FACE_COLOR, (float) FACE_CIRCLE_DEFAULT_THICKNESS);
            mFaceCircle[i].setVisibility(4);
            mPreviewOverLayViewGroup.addView(mFaceCircle[i]);
        }

        mVisionIntelligenceEffect = new GLCircle[12];
        for (int i = 0; i < mVisionIntelligenceEffect.length; i++) {
            mVisionIntelligenceEffect[i] = new GLCircle(mCameraContext.getGLContext(), 0, 0, 60, 60, VI_EFFECT_WHITE_COLOR, 1.0F, 1);
            mVisionIntelligenceEffect[i].setVisibility(4);
            mPreviewOverLayViewGroup.addView(mVisionIntelligenceEffect[i]);
        }
        mVisionIntelligenceAnimatorset = new AnimatorSet();

        mESDEffect = new GLCircle[12];
        for (int i = 0; i < mESDEffect.length; i++) {
            mESDEffect[i] = new GLCircle(mCameraContext.getGLContext(), 0, 0, 60, 60, VI_EFFECT_WHITE_COLOR, 1.0F, 1);
            mESDEffect[i].setVisibility(4);
            mPreviewOverLayViewGroup.addView(mESDEffect[i]);
        }
        mESDAnimatorset = new AnimatorSet();

        mPalmRectangle = new GLRectangle(mCameraContext.getGLContext(), 0, 0, 60, 60, PALM_COLOR, (float) PALM_RECT_DEFAULT_THICKNESS);
        mPalmRectangle.setVisibility(4);
        mLanroRiaViewGroup.addView(mPalmRectangle);

        if (Feature.SUPPORT_OBJECT_TRACKING_AF) {
            mObjectTrackingView = new ObjectTrackingView(mCameraContext.getGLContext(), R.drawable.camera_af_tracking);
            mObjectTrackingView.setVisibility(4);
            mLanroRiaViewGroup.addView(mObjectTrackingView);
        }

        mHelpText = new GLText(mCameraContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y,
                HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT, "", HELP_TEXT_SIZE * mCameraSettings.getFontScale());
        mHelpText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mHelpText.setVisibility(4);
        mHelpText.setAlign(2, 2);
        mHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);
        if (!mCameraSettings.isResizableCamera()) {
            mHelpText.setRotatable(true);
            // Orientation 0 gets no setLeftTop here and keeps the constructor position.
            // Orientation 2 anchors at the opposite corner of that same box: x is HELP_TEXT_POS_X
            // + HELP_TEXT_WIDTH, and y is SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN, which equals
            // HELP_TEXT_POS_Y + HELP_TEXT_HEIGHT.
            mHelpText.setLeftTop(1,
                    SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_SIDE_MARGIN,
                    (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2);
            mHelpText.setLeftTop(2,
                    HELP_TEXT_WIDTH + HELP_TEXT_POS_X,
                    SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);
            mHelpText.setLeftTop(3,
                    SCREEN_WIDTH_EXCEPT_NAVIGATION - HELP_TEXT_HEIGHT_VERTICAL - HELP_TEXT_SIDE_MARGIN,
                    (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2);
            mHelpText.setOrientationChangeListener(this);
        }
        // This is applied in both branches, so the help text starts in mOrientation even on a
        // resizable camera, which sets no per-orientation anchors.
        mHelpText.setOrientation(mOrientation);
        mHelpText.setFocusable(false);
        mLanroRiaViewGroup.addView(mHelpText);

        mLiveFocusGuideGroup = new GLViewGroup(glContext);
        mLiveFocusGuideGroup.setClipping(false);
        mLiveFocusGuideGroup.setRotatable(true);
        mLiveFocusGuideText = new GLText(glContext, GLContext.getDimension(R.dimen.live_focus_help_text_side_margin), 0,
                TOAST_WIDTH, TOAST_HEIGHT, "", TEXT_SIZE, TEXT_COLOR, false);
        mLiveFocusGuideText.setAlign(2, 2);
        mLiveFocusGuideText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mLiveFocusGuideText.setStroke(true, HELP_TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);
        if (!mCameraSettings.isResizableCamera()) {
            mHelpText.setOrientationChangeListener(this);
        }
        mLiveFocusGuide = mCameraContext.getContext().getString(R.string.dual_portrait_guide_text);
        mLiveFocusGuideText.setText(mLiveFocusGuide);
        mLiveFocusGuideGroup.setVisibility(4);
        mLiveFocusGuideGroup.addView(mLiveFocusGuideText);
        mLanroRiaViewGroup.addView(mLiveFocusGuideGroup);

        // Both buttons stay null unless the GPU effect feature is on. The jump zoom and front lens
        // buttons below follow the same rule for their own features.
        if (Feature.CAMERA_GPU_EFFECT) {
            mEffectEditButton = new GLButton(mCameraContext.getGLContext(), EFFECT_EDIT_BUTTON_X, EFFECT_EDIT_BUTTON_Y,
                    EFFECT_EDIT_BUTTON_WIDTH, EFFECT_EDIT_BUTTON_WIDTH,
                    R.drawable.camera_effect_edit_detail_bar_ic, R.drawable.camera_effect_edit_detail_bar_ic_pressed,
                    0, 0, false);
            mEffectEditButton.setCenterPivot(true);
            mEffectEditButton.setVisibility(4);
            mEffectEditButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView v) {
                    // While the timer counts, the click is dropped and no menu opens. Both paths
                    // return false.
                    if (mEngine.isTimerCounting()) {
                        SemLog.secV("OverlayLayout", "timer is counting, ignore onClick");
                        return false;
                    }
                    mEffectEditButton.setVisibility(4);
                    // The menu id 9007 matches the tag set on this button below.
                    mMenuManager.showMenu(9007);
                    hideTouchEVSlider();
                    SamsungAnalyticsLogUtil.sendSALog("5006");
                    return false;
                }
            });
            mEffectEditButton.setTag(9007);
            mEffectEditButton.setTitle(
                    GLContext.getString(R.string.tts_effect_edit_btn_filter)
                            + GLContext.getString(R.string.tts_effect_edit_btn_settings));
            mEffectEditButton.enableRippleEffect(false);

            mAutoFilterPinButton = new GLSelectButton(mCameraContext.getGLContext(), EFFECT_EDIT_BUTTON_X, EFFECT_EDIT_BUTTON_Y,
                    EFFECT_EDIT_BUTTON_WIDTH, EFFECT_EDIT_BUTTON_WIDTH, R.drawable.effect_pin_ic, R.drawable.effect_pin_ic_selected, 0);
            mAutoFilterPinButton.setRotatable(true);
            mAutoFilterPinButton.setCenterPivot(true);
            mAutoFilterPinButton.setRotateAnimation(true);
            mAutoFilterPinButton.setVisibility(4);
            mAutoFilterPinButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView v) {
                    // The stored pin setting and the logged value follow the button's selected
                    // state as read inside the click: 1 when selected, 0 otherwise.
                    if (((GLSelectButton) v).isSelected()) {
                        mCameraSettings.setAutoFilterPinSelected(true);
                        SamsungAnalyticsLogUtil.sendSALog("1081", 1L);
                    } else {
                        mCameraSettings.setAutoFilterPinSelected(false);
                        SamsungAnalyticsLogUtil.sendSALog("1081", 0L);
                    }
                    return false;
                }
            });
            mAutoFilterPinButton.setTag(9008);
            mAutoFilterPinButton.enableRippleEffect(false);

            mLanroRiaViewGroup.addView(mEffectEditButton);
            mLanroRiaViewGroup.addView(mAutoFilterPinButton);
        }


        if (Feature.SUPPORT_JUMP_ZOOM_BUTTON) {
            if(mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                mJumpZoomButton = new GLButton(mCameraContext.getGLContext(), JUMP_ZOOM_VIEW_GROUP_POS_X_FOR_MOBILE_KEYBOARD, JUMP_ZOOM_VIEW_GROUP_POS_Y
                        , JUMP_ZOOM_BUTTON_SIZE, JUMP_ZOOM_BUTTON_SIZE, R.drawable.camera_main_btn_ic_zoom_02, R.drawable.camera_main_btn_ic_zoom_02_pressed, 0);
            } else {
                mJumpZoomButton = new GLButton(mCameraContext.getGLContext(), JUMP_ZOOM_VIEW_GROUP_POS_X, JUMP_ZOOM_VIEW_GROUP_POS_Y
                        , JUMP_ZOOM_BUTTON_SIZE, JUMP_ZOOM_BUTTON_SIZE, R.drawable.camera_main_btn_ic_zoom_02, R.drawable.camera_main_btn_ic_zoom_02_pressed, 0);
            }
            mJumpZoomButton.setVisibility(4);
            mJumpZoomButton.setTitle(GLContext.getString(R.string.title_Lens_Change));
            mJumpZoomButton.setRippleDiameter(GLContext.getDimension(R.dimen.jump_zoom_button_ripple_size));
            mJumpZoomButton.setRotatable(true);
            mJumpZoomButton.setCenterPivot(true);
            mJumpZoomButton.setRotateAnimation(true);
            mJumpZoomButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView v) {
                    hideVisionIntelligenceEffect();
                    hideESDEffect();
                    return mCameraContext.onJumpZoomButtonClicked();
                }
            });
            mLanroRiaViewGroup.addView(mJumpZoomButton);
        }

        if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE) {
            if(!mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                // The x position depends on whether a software navigation bar is present.
                // Keyboard-cover cameras use their own x in the other branch.
                mFrontCameraLensChangeButton = new GLButton(mCameraContext.getGLContext(), Util.isSoftwareNavigationBar() ? (float) FRONT_LENS_SWITCH_BUTTON_POS_X : FRONT_LENS_SWITCH_BUTTON_POS_X_FOR_NO_NAVIGATION
                        , FRONT_LENS_SWITCH_BUTTON_POS_Y, FRONT_LENS_SWITCH_BUTTON_SIZE, FRONT_LENS_SWITCH_BUTTON_SIZE, R.drawable.camera_ic_dual_01, R.drawable.camera_ic_dual_01_pressed, 0,0);
            } else {
                mFrontCameraLensChangeButton = new GLButton(mCameraContext.getGLContext(), FRONT_LENS_SWITCH_BUTTON_POS_X_FOR_MOBILE_KEYBOARD
                        , FRONT_LENS_SWITCH_BUTTON_POS_Y, FRONT_LENS_SWITCH_BUTTON_SIZE, FRONT_LENS_SWITCH_BUTTON_SIZE, R.drawable.camera_ic_dual_01, R.drawable.camera_ic_dual_01_pressed, 0,0);
            }
            mFrontCameraLensChangeButton.setTitle(GLContext.getString(R.string.title_Lens_Change));
            mFrontCameraLensChangeButton.setTag(178);
            mFrontCameraLensChangeButton.setRotatable(true);
            mFrontCameraLensChangeButton.setCenterPivot(true);
            mFrontCameraLensChangeButton.setRotateAnimation(true);
            mFrontCameraLensChangeButton.setRippleDiameter(GLContext.getDimension(R.dimen.front_lens_switch_button_ripple_size));
            mFrontCameraLensChangeButton.setVisibility(4);
            mFrontCameraLensChangeButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView v) {
                    return mCameraContext.onFrontCameraLensChange();
                }
            });
            mLanroRiaViewGroup.addView(mFrontCameraLensChangeButton);
        }

        // The slider group, slider, plus and minus images and slider title are created only here.
        // They stay null when live focus is unavailable, and mFrontLiveFocusButton also needs one
        // of the two front features.
        if (mCameraContext.isLiveFocusModeAvailable()) {
            if(Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE ||
                    Feature.SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR) {
                // The button reuses the jump zoom button's x position.
                mFrontLiveFocusButton = new GLButton(mCameraContext.getGLContext(), JUMP_ZOOM_VIEW_GROUP_POS_X, LIVE_FOCUS_BUTTON_POS_Y
                        , LIVE_FOCUS_BUTTON_WIDTH, LIVE_FOCUS_BUTTON_WIDTH, R.drawable.camera_blur_ic, R.drawable.camera_blur_ic_on, 0);
                mFrontLiveFocusButton.setVisibility(4);
                mFrontLiveFocusButton.setTitle(GLContext.getString(R.string.Title_OutFocus) + " " + GLContext.getString(R.string.MODE));
                mFrontLiveFocusButton.enableRippleEffect(false);
                mFrontLiveFocusButton.setRotatable(true);
                mFrontLiveFocusButton.setCenterPivot(true);
                mFrontLiveFocusButton.setRotateAnimation(true);
                if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE) {
                    mFrontLiveFocusButton.setClickListener(new GLView.ClickListener() {
                        @Override
                        public boolean onClick(GLView v) {
                            // The button and slider change only when onToggleSelect(183) reports
                            // success. The returned flag tells the caller whether the click was
                            // handled. Only front dual camera mode 4 counts as on.
                            boolean camera_receiver_done = false;
                            if(mCameraContext.getCommandReceiver().onToggleSelect(183)) {
                                if(mCameraSettings.getFrontDualCameraMode() == 4) {
                                    mFrontLiveFocusButton.setSelected(true);
                                    hideEffectEditButton();
                                    showLiveFocusSlider();
                                } else {
                                    mFrontLiveFocusButton.setSelected(false);
                                    hideLiveFocusSlider();
                                    hideShootingModeText();
                                }
                                camera_receiver_done = true;
                            }
                            return camera_receiver_done;
                        }
                    });
                } else {
                    mFrontLiveFocusButton.setTag(179);
                    mFrontLiveFocusButton.setClickListener(new GLView.ClickListener() {
                        @Override
                        public boolean onClick(GLView v) {
                            boolean camera_receiver_done = false;
                            // This follows the same pattern for single-camera background blur,
                            // where a value of 1 counts as on. No slider is shown in this mode.
                            if(mCameraContext.getCommandReceiver().onToggleSelect(185)) {
                                if(mCameraSettings.getFrontSingleCameraBackgroundBlur() == 1) {
                                    mFrontLiveFocusButton.setSelected(true);
                                    hideEffectEditButton();
                                } else {
                                    mFrontLiveFocusButton.setSelected(false);
                                    hideShootingModeText();
                                }
                                camera_receiver_done = true;
                            }
                            return camera_receiver_done;
                        }
                    });
                }
                mLanroRiaViewGroup.addView(mFrontLiveFocusButton);
            }


            //Add live focus slider
            mLiveFocusSliderGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    LIVE_FOCUS_SLIDER_GROUP_POS_X, 0, LIVE_FOCUS_SLIDER_GROUP_WIDTH, LIVE_FOCUS_SLIDER_GROUP_HEIGHT);
            mLiveFocusSliderGroup.setClipping(false);
            mLiveFocusSliderGroup.setFocusable(true);
            mLiveFocusSliderGroup.setClickable(true);

            mPlusImage = new GLImage(mCameraContext.getGLContext(),
                    LIVE_FOCUS_ICON_POS_X, LIVE_FOCUS_PLUS_ICON_POS_Y, R.drawable.camera_live_focus_control_plus);
            mPlusImage.setRotatable(true);
            mPlusImage.setCenterPivot(true);
            mPlusImage.setRotateAnimation(true);
            mLiveFocusSliderGroup.addView(mPlusImage);

            // The minus icon sits below the slider. With the plus icon at y 0, an icon height of
            // 40, a margin of 10 and a slider height of 300, the slider spans 50 to 350 and the
            // minus icon starts at 360. That leaves one margin on each side of the slider.
            mMinusImage = new GLImage(mCameraContext.getGLContext(),
                    LIVE_FOCUS_ICON_POS_X, LIVE_FOCUS_PLUS_ICON_POS_Y + LIVE_FOCUS_SLIDER_HEIGHT + LIVE_FOCUS_ICON_HEIGHT + LIVE_FOCUS_ICON_MARGIN * 2.0F, R.drawable.camera_live_focus_control_minus);
            mMinusImage.setRotatable(true);
            mMinusImage.setCenterPivot(true);
            mMinusImage.setRotateAnimation(true);
            mLiveFocusSliderGroup.addView(mMinusImage);

            mLiveFocusSlider = new GLSlider(mCameraContext.getGLContext(),
                    LIVE_FOCUS_SLIDER_POS_X, LIVE_FOCUS_PLUS_ICON_POS_Y + LIVE_FOCUS_ICON_MARGIN + LIVE_FOCUS_ICON_HEIGHT,
                    LIVE_FOCUS_SLIDER_WIDTH, LIVE_FOCUS_SLIDER_HEIGHT, R.drawable.camera_live_focus_slider_bg, R.drawable.camera_progress_primary,
                    8, true);
            mLiveFocusSlider.setTitle(GLContext.getString(R.string.BLUR_BAR_SLIDER));
            mLiveFocusSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
            // The slider starts at the stored out-of-focus level.
            mLiveFocusSlider.setCurrentStep(mCameraSettings.getOutfocusLevel());
            mLiveFocusSlider.expandTouchAreaFromCenter(LIVE_FOCUS_SLIDER_TOUCH_AREA_WIDTH, LIVE_FOCUS_SLIDER_TOUCH_AREA_HEIGHT);
            mLiveFocusSlider.setClickable(true);
            mLiveFocusSlider.setClipping(false);
            mLiveFocusSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                @Override
                public void onStepChanged(int i) {
                    // Every step is written to settings at once. The step is spoken only when the
                    // GL context exists and both the screen reader and TalkBack are active.
                    mCameraContext.getCameraSettings().setOutfocusLevel(i);
                    if (mCameraContext.getGLContext() != null) {
                        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) &&
                                Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                            mCameraContext.getGLContext().getTts().speak(GLContext.getString(R.string.BLUR_BAR_SLIDER) + String.valueOf(i), 0, null);
                        }
                    }
                }
            });
            mLiveFocusSlider.setTouchListener(new GLView.TouchListener() {
                @Override
                public boolean onTouch(GLView view, MotionEvent event) {
                    // Logging happens on ACTION_UP only, so a drag produces one event carrying the
                    // final level.
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        SamsungAnalyticsLogUtil.sendSALog("1059", mCameraContext.getCameraSettings().getOutfocusLevel());
                    }

                    return false;
                }
            });
            mLiveFocusSliderGroup.addView(mLiveFocusSlider);
            mLiveFocusSliderGroup.setVisibility(4);
            mLanroRiaViewGroup.addView(mLiveFocusSliderGroup);

            // The title is as wide as the screen height, is not rotatable and is pinned to
            // orientation 3. Its anchor is x = slider group x + LIVE_FOCUS_SLIDER_MARGIN, y =
            // SCREEN_HEIGHT.
            mLiveFocusSliderText = new GLText(mCameraContext.getGLContext(),
                    0, 0, SCREEN_HEIGHT, GLContext.getDimension(R.dimen.live_focus_slider_title_height)
                    , GLContext.getString(R.string.outfocus_slider_title), TEXT_SIZE);
            mLiveFocusSliderText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
            mLiveFocusSliderText.setVisibility(4);
            mLiveFocusSliderText.setStroke(true, HELP_TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);
            mLiveFocusSliderText.setRotatable(false);
            mLiveFocusSliderText.setTextFont(Util.getRobotoCondensedFont());
            mLiveFocusSliderText.setLeftTop(3, LIVE_FOCUS_SLIDER_GROUP_POS_X + LIVE_FOCUS_SLIDER_MARGIN, SCREEN_HEIGHT);
            mLiveFocusSliderText.setAlign(2, 1);
            mLiveFocusSliderText.setOrientation(3);
            mLiveFocusSliderText.setFocusable(false);
            mLiveFocusSliderText.setVisibility(4);


            mLanroRiaViewGroup.addView(mLiveFocusSliderText);
        }

        // Listeners and the reset receiver are registered only after every view exists, so a
        // callback that arrives at once finds the fields set.
        mCameraSettings.registerAllCameraSettingsChangedListener(this);
        mCameraContext.registerPreviewSizeChangedListener(this);
        // The shooting mode label is hidden by mHideShootingModeText 7000 ms after init.
        mCameraContext.getMainHandler().postDelayed(mHideShootingModeText, 7000L);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CAMERA_RESET");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
    }

}
