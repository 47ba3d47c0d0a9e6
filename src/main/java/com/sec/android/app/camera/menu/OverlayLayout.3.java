/*
 * Drives the camera preview overlay widgets: jump-zoom and lens buttons, AF/AE indicators,
 * guideline, sticker handle, EV slider, object tracking, face circles and a side quick-setting
 * toast. Engine, settings and orientation callbacks arrive through the listener methods and are
 * turned into resource, position and visibility changes on these GL views. The views hang off
 * shared view groups, which onLayoutChanged resizes to the preview and setVisibility shows or
 * hides together. The sticker handler and the EV slider group are built on first use and then
 * reused. Many handlers check their view for null first, so a callback that arrives before a
 * widget exists does nothing.
 */
package com.sec.android.app.camera.menu;
import android.view.MotionEvent;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.util.SmartTipsUtil;
import com.sec.android.app.camera.widget.gl.AfAeButton;
import com.sec.android.app.camera.widget.gl.AfButton;
import com.sec.android.app.camera.widget.gl.GuideLineView;
import com.sec.android.app.camera.widget.gl.MultiAfView;
import com.sec.android.app.camera.widget.gl.ObjectTrackingView;
import com.sec.android.app.camera.widget.gl.StickerRectHandler;
import com.sec.android.app.camera.widget.gl.TouchEVSliderGroup;

/**
 * Registers as listener for preview size, settings, orientation, AE state and AF events, and
 * exposes the overlay control interface to the menu code.
 */
public class OverlayLayout implements CameraContext.PreviewSizeChangedListener, OverlayLayoutController,
        CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener, CameraContext.AeStateListener,
        CameraContext.AfListener
{
    /**
     * Its icon and title switch between the one-time and two-time zoom resources in
     * onCameraSettingChanged.
     */
    private GLButton mJumpZoomButton             = null;
    private GLButton mFrontCameraLensChangeButton = null;
    private GLButton mFrontLiveFocusButton     = null;

    private GLButton mEffectEditButton           = null;

    /**
     * Built on demand by makeTouchEVSliderGroup when a visibility listener is first set.
     */
    private TouchEVSliderGroup mTouchEVSliderGroup          = null;

    /**
     * Created on the first setStickerDefaultPosition call and reused afterwards.
     */
    private StickerRectHandler mStickerRectHandler          = null;

    /**
     * Receives phase AF gap and reliability plus touch AF positions.
     */
    private AfButton mAfButton                              = null;
    /**
     * Receives divide-AF and touch-AE positions.
     */
    private AfAeButton mAfAeButton                          = null;

    private GuideLineView mGuideLineView                    = null;

    private GLViewGroup mShootingModeTextGroup              = null;
    private GLViewGroup mLanroRiaViewGroup       = null;
    private GLViewGroup mAlwaysVisibleOverLayViewGroup      = null;
    private GLViewGroup mPreviewOverLayViewGroup            = null;
    private GLViewGroup mToastViewGroup                     = null;

    /**
     * These dimensions and the colour are read once, when the object is built, and are used to
     * size and place the side quick-setting toast.
     */
    private final float TEXT_SIZE =
            GLContext.getDimension(R.dimen.overlay_layout_text_size);
    private final int TEXT_COLOR =
            GLContext.getColor(R.color.default_text_color);

    private final int SHOOTINGMODE_WIDTH =
            (int) GLContext.getDimension(R.dimen.overlay_layout_shootingmode_width);
    private final int TOAST_WIDTH =
            (int) GLContext.getDimension(R.dimen.overlay_layout_toast_width);
    private final int TOAST_HEIGHT =
            (int) GLContext.getDimension(R.dimen.overlay_layout_toast_height);
    private final int TOAST_LANDSCAPE_TOP_MARGIN =
            (int) GLContext.getDimension(R.dimen.overlay_layout_toast_landscape_top_margin);

    private final int SIDE_QUICK_SETTING_WIDTH =
            (int) GLContext.getDimension(R.dimen.side_quick_setting_width);
    private final int TOAST_PORTRAIT_TOP_MARGIN =
            (int) GLContext.getDimension(R.dimen.overlay_layout_toast_portrait_top_margin);
    private final float TOAST_TEXT_MARGIN =
            GLContext.getDimension(R.dimen.overlay_layout_toast_text_margin);

    /**
     * Subtracted in onLayoutChanged to work out how far the shooting-mode text group moves.
     */
    private float SHOOTINGMODE_TEXT_GROUP_X = 0;
    /**
     * resetFaceRect treats element 0 as the sign that the circles exist.
     */
    private GLCircle[] mFaceCircle = null;

    private GLText mSideQuickSettingToast = null;
    private GLViewGroup mSideQuickSettingToastGroup = null;

    private int mOrientation = 0;

    /**
     * Both counts are zeroed together by resetFaceRect.
     */
    private int mDetectedFaceCount = 0;
    private int mOldDetectedFaceCount = 0;
    /**
     * Cleared by resetFaceRectVisibility.
     */
    private boolean mFaceRectInvisibled = false;

    /**
     * Filled by setDualGuideText; the colour flag is true only for guide id 1.
     */
    private String mLiveFocusGuide = null;
    private Boolean mIsLiveFocusGuideUseColor = false;

    private ObjectTrackingView mObjectTrackingView = null;
    private OverlayLayoutController.ESDEffectAnimationListener mESDAnimationListener = null;
    private OverlayLayoutController.VisionIntelligenceEffectAnimationListener mAnimationListener = null;

    private MultiAfView mMultiAfView = null;

    private CameraContext mCameraContext;
    private Engine mEngine;
    private CameraSettings mCameraSettings;
    private MenuManager mMenuManager;

    /**
     * Each menuId updates only its own widgets; what modeId means depends on the menuId.
     */
    @Override
    public void onCameraSettingChanged(int menuId, int modeId)
    {
        switch (menuId)
        {
            case 19:
                if (mGuideLineView != null)
                {
                    // Any nonzero modeId gives visibility 0, the value the show methods use; zero
                    // gives 4.
                    if (modeId != 0)
                        mGuideLineView.setVisibility(0);
                    else
                        mGuideLineView.setVisibility(4);
                }
                break;
            case 1:
            case 18:
                if (mJumpZoomButton != null)
                {
                    // The one-time icon and title are used when dual camera mode is 2 or zoom is
                    // at least 1.1; for example, ratio 1.0 with mode 0 picks the two-time
                    // resources.
                    if (mCameraSettings.getDualCameraMode() == 2
                            || mEngine.getZoomRatio() >= 1.1F)
                    {
                        mJumpZoomButton.setButtonResources(
                                R.drawable.camera_main_btn_ic_zoom_01,
                                R.drawable.camera_main_btn_ic_zoom_01_pressed, 0, 0);

                        mJumpZoomButton.setTitle(GLContext.getString(R.string.jump_zoom_button_one_time_zoom));
                    } else
                    {
                        mJumpZoomButton.setButtonResources(
                                R.drawable.camera_main_btn_ic_zoom_02,
                                R.drawable.camera_main_btn_ic_zoom_02_pressed, 0, 0);

                        mJumpZoomButton.setTitle(GLContext.getString(R.string.jump_zoom_button_two_time_zoom));
                    }
                }
                break;
            case 182:
                // Only modes 2 and 3 change the button; any other mode leaves its current icon.
                if (modeId == 2)
                {
                    if (mJumpZoomButton != null)
                    {
                        mJumpZoomButton.setButtonResources(
                                R.drawable.camera_main_btn_ic_zoom_01,
                                R.drawable.camera_main_btn_ic_zoom_01_pressed, 0, 0);

                        mJumpZoomButton.setTitle(GLContext.getString(R.string.jump_zoom_button_one_time_zoom));
                    }
                }
                else if (modeId == 3)
                {
                    if (mJumpZoomButton != null)
                    {
                        mJumpZoomButton.setButtonResources(
                                R.drawable.camera_main_btn_ic_zoom_02,
                                R.drawable.camera_main_btn_ic_zoom_02_pressed, 0, 0);

                        mJumpZoomButton.setTitle(GLContext.getString(R.string.jump_zoom_button_two_time_zoom));
                    }
                }
                break;
            case 183:
                if (modeId == 5)
                {
                    if (mFrontCameraLensChangeButton != null)
                    {
                        mFrontCameraLensChangeButton.setButtonResources(
                                R.drawable.camera_ic_dual_02,
                                R.drawable.camera_ic_dual_02_pressed, 0, 0);
                    }
                }
                else if (modeId == 3)
                {
                    if (mFrontCameraLensChangeButton != null)
                    {
                        // While recording, the dual_01 icon is not applied, so the button keeps
                        // its previous icon.
                        if (!mEngine.isRecording())
                        {
                            mFrontCameraLensChangeButton.setButtonResources(
                                    R.drawable.camera_ic_dual_01,
                                    R.drawable.camera_ic_dual_01_pressed, 0, 0);
                        }
                    }
                }
                break;
            case 77:
                showShootingModeText(false);
                break;
            case 8:
                // The effect edit button is not null-checked here, unlike the show and hide
                // helpers.
                if (ExternalFilterLoader.isEffectCategorySupported())
                {
                    if (mCameraSettings.getCameraSingleEffect() == 0)
                    {
                        mEffectEditButton.setVisibility(4);
                    }
                }
                break;
            case 5:
                // Face circles are reset for every focus mode except 4.
                if (mCameraSettings.getCameraFocusMode() != 4)
                    resetFaceRect();
                break;
            case 311:
                // modeId 1 turns cover camera on; any other value, including 0, turns it off.
                if (modeId == 1)
                    setCoverCamera(true);
                 else
                    setCoverCamera(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sizes every overlay group and the guideline to the preview, re-centres the shooting-mode
     * text, then rebuilds the side quick-setting toast.
     */
    public void onLayoutChanged(int orientation, int previewWidth, int previewHeight)
    {
        SemLog.secV("OverlayLayout", "onLayoutChanged : orientation=" + orientation + ", width=" + previewWidth + ", height=" + previewHeight);
        mPreviewOverLayViewGroup.setSize(previewWidth, previewHeight);
        mLanroRiaViewGroup.setSize(previewWidth, previewHeight);
        mAlwaysVisibleOverLayViewGroup.setSize(previewWidth, previewHeight); // Always onscreen
        mToastViewGroup.setSize(previewWidth, previewHeight);

        mGuideLineView.setSize(previewWidth, previewHeight);

        // Example: group x 0, window 1080 and shooting-mode width 400 give moveX = 0 - 340 = -340,
        // so +340 is passed and the 400-wide group sits centred in the window.
        float moveX = SHOOTINGMODE_TEXT_GROUP_X
                - ((mCameraContext.getCurrentWindowWidth() - SHOOTINGMODE_WIDTH) / 2.0F);
        mShootingModeTextGroup.moveBaseLayoutAbsolute(-moveX, 0);

        // Side quick setting Toast
        GLContext context = mCameraContext.getGLContext();
        // Visibility and text are saved before the toast is torn down, so the rebuilt toast keeps
        // both.
        int savedVisibility = mSideQuickSettingToastGroup.getVisibility();
        String text = mSideQuickSettingToast.getText();

        // In resizable mode the group is recreated at a new position. Its x is (previewWidth -
        // TOAST_WIDTH) / 2; for example, 1080 and 600 give 240.
        if (mCameraSettings.isResizableCamera())
        {
            mToastViewGroup.removeView(mSideQuickSettingToastGroup);
            mSideQuickSettingToastGroup.clear();
            mSideQuickSettingToastGroup = null;

            // Orientations 0 and 2 use the landscape top margin. Others also skip the side
            // quick-setting width before adding the portrait margin.
            if (mOrientation == 0 || mOrientation == 2)
            {
                mSideQuickSettingToastGroup = new GLViewGroup(context, (previewWidth - TOAST_WIDTH) / 2.0F,
                        TOAST_LANDSCAPE_TOP_MARGIN);
            } else
            {
                mSideQuickSettingToastGroup = new GLViewGroup(context, (previewWidth - TOAST_WIDTH) / 2.0F,
                        SIDE_QUICK_SETTING_WIDTH + TOAST_PORTRAIT_TOP_MARGIN);
            }
            mSideQuickSettingToastGroup.setVisibility(savedVisibility);
        } else
        {
            // Otherwise the old group is kept, with its position, and only detached and emptied of
            // the old text view.
            mToastViewGroup.removeView(mSideQuickSettingToastGroup);
            mSideQuickSettingToastGroup.removeView(mSideQuickSettingToast);
        }
        // The background and a fresh text view are set in both branches, so the toast always ends
        // up with a new GLText holding the saved text.
        mSideQuickSettingToastGroup.setNinePatchBackground(R.drawable.camera_quick_setting_toast_popup_bg);
        mSideQuickSettingToast = new GLText(context, TOAST_TEXT_MARGIN, 0,
                TOAST_WIDTH, TOAST_HEIGHT, text, TEXT_SIZE, TEXT_COLOR, false);
        mSideQuickSettingToast.setAlign(2, 2);

        mSideQuickSettingToast.setFocusable(false);
        mSideQuickSettingToastGroup.addView(mSideQuickSettingToast);
        // The group ends attached to mToastViewGroup again, so later toast updates reach the
        // rebuilt views.
        mToastViewGroup.addView(mSideQuickSettingToastGroup);
    }

    @Override
    public void onMultiAfChanged(byte[] multiAfData)
    {
        if(mMultiAfView != null)
            mMultiAfView.onMultiAfChanged(multiAfData);
    }

    @Override
    public void onOrientationChanged(int orientation)
    {
        // Stored before setAlignForOrientation runs, and read by onLayoutChanged to pick the toast
        // margin.
        mOrientation = orientation;

        setAlignForOrientation();

        // Smart tips hints appear only in the normal camera: not easy, resizable, cover,
        // keyboard-cover or attach mode.
        if (!mCameraSettings.isEasyCamera() && !mCameraSettings.isResizableCamera()
                && !mCameraSettings.isCoverCamera() && !mCameraSettings.isKeyboardCoverCamera() &&
                mCameraContext.isAttachMode() == false)
        {
            // Each hint also needs its popup enabled and the whole chain from the menu manager to
            // the overlay controller to be non-null.
            if (SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(),
                    SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT) && mMenuManager != null
                    && mMenuManager.getBaseMenuController() != null
                    && mMenuManager.getBaseMenuController().getOverlayLayoutController() != null) {
                setSmartTipsDualShotHint();
            }
            if (SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(),
                    SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS) && mMenuManager != null
                    && mMenuManager.getBaseMenuController() != null
                    && mMenuManager.getBaseMenuController().getOverlayLayoutController() != null) {
                setSmartTipsLiveFocusHint();
            }
        }
    }

    @Override
    public void onPhaseAfChanged(int positionGap, int reliability)
    {
        if (mAfButton != null)
        {
            mAfButton.setPositionGap(positionGap);
            mAfButton.setReliability(reliability);
        }
    }

    @Override
    public void onPreviewSizeChanged()
    {
        SemLog.secV("OverlayLayout", "onPreviewSizeChanged");

        // Update guide line size
        updateGuideLineSize();
    }

    @Override
    public boolean onTouchEVSliderTouchEvent(MotionEvent event)
    {
        // Returns false when no slider group exists yet.
        boolean ret = false;

        if (mTouchEVSliderGroup != null)
        {
            boolean busy = false;

            // Busy is computed only when fast reactive AF is unsupported. It is then set while
            // autofocus or touch AE is processing, and the slider is told about it.
            if (!Feature.SUPPORT_FAST_REACTIVE_AF)
            {
                if (mEngine.isAutoFocusing() || mEngine.isTouchAEProcessing())
                    busy |= true;
            }
            ret = mTouchEVSliderGroup.onTouchEVSliderTouchEvent(event, busy);
        }
        return ret;
    }

    @Override
    public void refreshOverlayLayout()
    {
        // A single effect of 1024 leaves the edit button as it is. Any other single effect shows
        // it, and a non-single effect hides it.
        if (ExternalFilterLoader.isEffectCategorySupported())
        {
            if (mCameraSettings.isSingleEffect())
            {
                if (mCameraSettings.getCameraSingleEffect() != 1024)
                {
                    showEffectEditButton();
                }
            } else
            {
                hideEffectEditButton();
            }
            updateAutoFilterPinButton();
        }

        if (mCameraSettings.getGuideline() != 0)
        {
            mGuideLineView.setVisibility(0);
        } else
        {
            mGuideLineView.setVisibility(4);
        }

        // Tracking is hidden for facing 1 or when ObjectPriveZa is 0. Otherwise it is shown only
        // if the engine reports it started, and is left unchanged if not.
        if (mCameraSettings.getCameraFacing() == 1
                || mCameraSettings.getObjectPriveZa() == 0)
        {
            hideObjectTrackingView();
        } else if (mEngine.isObjectPriveZaStarted())
        {
            mObjectTrackingView.setVisibility(0);
        }
    }

    @Override
    public void resetFaceRect() {
        // Only element 0 is checked before hiding the circles and clearing both face counts.
        if (mFaceCircle != null && mFaceCircle[0] != null)
        {
            hideFaceRect(false);
            mOldDetectedFaceCount = mDetectedFaceCount = 0;
        }
    }

    @Override
    public void resetFaceRectVisibility()
    {
        mFaceRectInvisibled = false;
    }

    @Override
    public void setDivideAfPosition(int x, int y)
    {
        if (mAfAeButton != null)
        {
            mAfAeButton.setDivideAfPosition(x, y);
            // The analytics event is sent only when the AF/AE button exists to take the position.
            SamsungAnalyticsLogUtil.sendSALog("2011");
        }
    }

    @Override
    public void setDualGuideText(int id)
    {
        // The colour flag is cleared before the null check, so even an early return leaves it
        // false.
        mIsLiveFocusGuideUseColor = false;

        if (mCameraContext == null)
            return;

        // Ids 0 to 6 pick a guide string; any other id keeps the previous guide text.
        switch (id)
        {
            case 0:
                if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE) {
                    mLiveFocusGuide = mCameraContext.getContext().getString(
                            R.string.front_dual_portrait_guide_text);
                } else {
                    mLiveFocusGuide = mCameraContext.getContext().getString(
                            R.string.dual_portrait_guide_text);
                }
                break;
            case 1:
                mIsLiveFocusGuideUseColor = true;
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.outfocus_slider_text);
                break;
            case 2:
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.dual_portrait_too_close);
                break;
            case 3:
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.dual_portrait_cannot_make_depth);
                break;
            case 4:
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.dual_portrait_low_light);
                break;
            case 5:
                // Facing 0 uses the rear blocked-object string; any other facing uses the front
                // variant.
                if (mCameraSettings.getCameraFacing() == 0)
                    mLiveFocusGuide = mCameraContext.getContext().getString(
                            R.string.dual_portrait_blocked_object);
                else
                    mLiveFocusGuide = mCameraContext.getContext().getString(
                            R.string.front_dual_portrait_blocked_object);
                break;
            case 6:
                mLiveFocusGuide = mCameraContext.getContext().getString(
                        R.string.dual_portrait_too_far);
                break;
            default:
                break;
        }
    }

    @Override
    public void setEVSliderVisibilityChangedListener(OverlayLayoutController.EVSliderVisibilityChangedListener listener)
    {
        // Creates the slider group first, so the listener always has a target.
        if (mTouchEVSliderGroup == null)
            makeTouchEVSliderGroup();
        mTouchEVSliderGroup.setVisibilityChangedListener(listener);
    }

    @Override
    public void setStickerDefaultPosition(int stickerId, int stickerType)
    {
        SemLog.secV("OverlayLayout", "setStickerDefaultPosition");
        // Built once. Delete taps go to the command receiver as sticker menu 10000, and coordinate
        // and image updates go to the engine as effect parameters.
        if (mStickerRectHandler == null)
        {
            mStickerRectHandler = new StickerRectHandler(mCameraContext);
            mStickerRectHandler.setRotatable(true);
            mStickerRectHandler.setCenterPivot(true);
            mStickerRectHandler.setClipping(false);
            mStickerRectHandler.setDeleteClickListener(new StickerRectHandler.DeleteClickListener() {
                @Override
                public void onDeleteClick()
                {
                    mCameraContext.getCommandReceiver().onStickerMenuSelect(10000);
                }
            });
            mStickerRectHandler.setStickerCoordinateUpdateListener(new StickerRectHandler.StickerCoordinateUpdateListener() {
                @Override
                public void onStickerCoordinateUpdate(String params)
                {
                    mEngine.setEffectParameter(params);
                }
            });
            mStickerRectHandler.setStickerUpdateListener(new StickerRectHandler.StickerImageUpdateListener() {
                @Override
                public void onStickerImageUpdate(int id, Object bitmap, int width, int height)
                {
                    mEngine.setEffectParameter(id, bitmap, width, height);
                }
            });

            // Adding it to mLanroRiaViewGroup means the sizing in onLayoutChanged and the
            // group-wide setVisibility also apply to the sticker handle.
            mLanroRiaViewGroup.addView(mStickerRectHandler);
        }
        mStickerRectHandler.setDefaultPosition(stickerId, stickerType);
    }

    @Override
    public void setTouchAePosition(int x, int y)
    {
        if (mAfAeButton != null)
            mAfAeButton.setTouchAePosition(x, y);
    }

    @Override
    public void setTouchAfPosition(int x, int y)
    {
        if (mAfButton != null)
        {
            // The button is made visible only while touch AF is active, but its position is
            // updated on every call.
            if (mEngine.getAeAfManager().isTouchAfActive())
                mAfButton.setVisibility(0);
            mAfButton.setTouchAfPosition(x, y);
        }
    }

    /**
     * The always-visible group is not touched, so it stays on screen whatever is passed.
     */
    public void setVisibility(int visibility)
    {
        mPreviewOverLayViewGroup.setVisibility(visibility);
        mLanroRiaViewGroup.setVisibility(visibility);
        mToastViewGroup.setVisibility(visibility);
    }

    @Override
    public void setVisionIntelligenceEffectAnimationListener(OverlayLayoutController.VisionIntelligenceEffectAnimationListener listener)
    {
        // Only stored; a later call replaces the previous listener.
        mAnimationListener = listener;
    }

    @Override
    public void setESDEffectAnimationListener(OverlayLayoutController.ESDEffectAnimationListener listener)
    {
         mESDAnimationListener = listener;
    }

    @Override
    public void showEffectEditButton()
    {
        if (mEffectEditButton != null)
        {
            mEffectEditButton.setVisibility(0);
        }
    }

    @Override
    public void showFrontCameraLensSwitch()
    {
        if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE)
        {
            // Shown only when the front dual camera mode is not 4; otherwise its visibility is
            // left unchanged.
            if (mFrontCameraLensChangeButton != null
                    && mCameraSettings.getFrontDualCameraMode() != 4)
                mFrontCameraLensChangeButton.setVisibility(0);
        }
    }

    @Override
    public void showJumpZoomButton()
    {
        if (mJumpZoomButton != null)
        {
            mJumpZoomButton.setVisibility(0);
        }
    }

    @Override
    public void showLiveFocusButton()
    {
        if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE ||
                Feature.SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR)
        {
            if (mCameraSettings.getCameraFacing() == 1)
            {
                if (mFrontLiveFocusButton != null)
                {
                    // Selected when front dual mode is 4 or background blur is 1. The button is
                    // made visible for any mode except 5, which keeps its current visibility.
                    if (mCameraSettings.getFrontDualCameraMode() == 4
                            || mCameraSettings.getFrontSingleCameraBackgroundBlur() == 1)
                        mFrontLiveFocusButton.setSelected(true);
                    else
                        mFrontLiveFocusButton.setSelected(false);

                    if (mCameraSettings.getFrontDualCameraMode() != 5)
                        mFrontLiveFocusButton.setVisibility(0);
                }
            }
        }
    }
}
