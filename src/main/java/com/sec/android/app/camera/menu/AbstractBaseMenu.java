/*
 * Drives the camera's main shooting screen: the centre shutter button, the right and thumbnail
 * buttons, the zoom bar, the mode shortcut and the popup, preview-overlay and LanroRia layouts.
 * The constructor builds the layouts and the zoom bar and registers a call-state receiver, which
 * clear() unregisters before clearing the layouts. Swipe gestures either move the shooting-mode
 * shortcut or switch cameras, and only when isGestureControlAvailable() allows it. When the mode
 * changes, the centre button is cross-faded over a short ValueAnimator by drawing a new bitmap for
 * each frame. Views that this code reads but never builds, such as the centre button, progress
 * wheel and thumbnail button, must already be set before the methods that use them are called.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.graphics.spr.SemPathRenderingDrawable;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.OverlayHelpController;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayoutController;
import com.sec.android.app.camera.interfaces.LanroRiaLayoutController;
import com.sec.android.app.camera.interfaces.ZoomSliderController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.FloatingButton;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import com.sec.android.app.camera.widget.gl.ThumbnailButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Small integer ids work as bit flags shared across getView, setDim, isDimmed, isPressed and the
 * EAM calls: 1 is the centre button, 2 the right button and 8 the thumbnail button.
 * resetCenterView registers this menu as the centre button's touch, key and click listener.
 */
public abstract class AbstractBaseMenu extends AbstractMenu implements BaseMenuController, GLView.TouchListener,
        GLView.ClickListener, GLView.KeyListener, CameraGestureManager.GestureEventListener {

    protected static final int THUMBNAIL_BUTTON_ANIMATION_DURATION = 500;
    /**
     * Length in milliseconds of one centre-button cross-fade in startCenterButtonChangeAnimation.
     */
    private static final int CENTER_BUTTON_ANIMATION_DURATION = 150;

    protected GLImage mOneHandZoomLongGuide;
    protected GLImage mOneHandZoomShortGuide;
    protected EnhancedAssistant mAssistantMenu;
    /**
     * Registered with the assistant menu in slot 1 when registerEAM gets bit 4. It asks the
     * command receiver for a camera switch tagged as coming from the switch button, and does
     * nothing if the context or receiver is missing.
     */
    protected final BroadcastReceiver mEAMSwitchCameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCameraContext != null && mCameraContext.getCommandReceiver() != null) {
                mCameraContext.getCommandReceiver().onSwitchCameraSelect(CommandId.SWITCH_CAMERA_BUTTON);
            }
        }
    };

    /**
     * Registered in slot 2 when registerEAM gets bit 8. It sends the thumbnail button through this
     * menu's own click handler, so opening the gallery follows the same path as a tap.
     */
    protected final BroadcastReceiver mEAMGalleryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onClick(mThumbnailButton);
        }
    };

    protected GLText mCaptureProgressText;
    protected ProgressWheel mCenterProgressWheel;
    protected OverlayHelp mOverlayHelp;

    /**
     * Flags that other code reads to keep parts of the screen turned off. resetView sets all of
     * them back to false whenever setShootingModeView replaces an existing layout.
     */
    protected boolean mDisableShutterButton = false;
    protected boolean mDisableRightButton = false;
    protected boolean mDisableThumbnailButton = false;
    protected boolean mDisableQuickSetting = false;
    protected boolean mDisableShootingModeView = false;
    protected boolean mDisablePreviewOverlayLayout = false;
    protected boolean mDisableLanroRiaLayout = false;
    protected boolean mDisableIndicators = false;
    protected boolean mDisableActionBar = false;
    protected boolean mDisableShootingModeShortcut = false;
    protected boolean mDisableZoomBar = false;
    protected boolean mDisableStickerButton = false;

    protected GLButton mStickerButton;
    protected boolean mIsStickerMode = false;

    protected GLButton mCloseButton;
    protected boolean mAttachMode = false;

    protected GLButton mCenterButton;
    protected ThumbnailButton mThumbnailButton;
    protected GLButton mSnapShotButton;
    protected ShootingModeShortcut mShootingModeShortcut;
    protected ZoomChangeGroup mZoomBar;
    protected GLButton mRightButton;
    protected GLButton mPauseButton;
    protected FloatingButton mFloatingCameraButton;

    protected Indicators mIndicators;
    protected QuickSetting mQuickSetting;
    protected ResizableQuickSetting mResizableQuickSetting;
    /**
     * Starts at 1. getZoomBarType treats the value 2 specially when it decides whether the wide
     * zoom entry stays in the list.
     */
    protected int mCurrentMode = 1;
    protected boolean mIsRecordingPausing = false;
    protected boolean mIsOpenStickerList = false;
    protected GLViewGroup mFloatingCameraButtonViewGroup;
    protected GLViewGroup mActionBarGroup;
    /**
     * Full-screen container that is created once in the constructor. setShootingModeView swaps the
     * single mode-specific layout held inside it.
     */
    protected final GLViewGroup mShootingModeViewGroup;
    private GLViewGroup mShootingModeViewLayout;

    protected final PopupLayout mPopupLayout;
    protected PreviewOverlayLayout mPreviewOverlayLayout;
    protected LanroRiaLayout mLanroRiaLayout;
    protected BaseMenuController.StickerButtonOptClickListener mStickerButtonOptClickListener;
    private BaseMenuController.MainButtonChangeListener mMainButtonChangeListener;
    protected BaseMenuController.MainButtonClickListener mMainButtonClickListener;

    protected float mCenterButtonX = 0;
    protected float mCenterButtonY = 0;
    protected float mRightButtonX = 0;
    protected float mRightButtonY = 0;
    protected float mThumbnailButtonX = 0;
    protected float mThumbnailButtonY = 0;

    protected AnimationSet mThumbnailButtonShowAnimationSet;
    protected AnimationSet mThumbnailButtonHideAnimationSet;

    /**
     * Whether the centre button was already dimmed when startShutterProgressWheel began, so
     * endShutterProgressWheel does not undim a button that something else had dimmed.
     */
    private boolean mDimState = false;
    /**
     * The most recent cross-fade animator. A new one replaces it on every change, and a running
     * one is cancelled first, so at most one of them drives the button at a time.
     */
    private ValueAnimator mCenterButtonAnimator;

    /**
     * Built once when the class is initialised. Any shooting mode missing from this map makes
     * startCenterButtonChangeAnimation return without animating.
     */
    private static final Map<CommandId, CenterButtonResourceData> mCenterButtonResourceMap = createCenterButtonMap();

    /**
     * Image layers for one mode's centre button. A centre id of 0 means the mode has no inner
     * layer, so that bitmap stays null during the fade.
     */
    private static class CenterButtonResourceData {
        public final int mCenterResourceId;
        public final int mOutsideResourceId;

        public CenterButtonResourceData(int centerResourceId, int outsideResourceId) {
            mCenterResourceId = centerResourceId;
            mOutsideResourceId = outsideResourceId;
        }
    }

    /**
     * Most photo-style modes share one outer ring and have no centre layer. Video-style entries
     * pair a ring with the dot centre, and a few modes such as hyper-lapse and super slow motion
     * have their own ring.
     */
    private static Map<CommandId, CenterButtonResourceData> createCenterButtonMap() {
        Map<CommandId, CenterButtonResourceData> centerButtonResourceMap = new HashMap<>();
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_PHOTO, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_SELFIE_FOCUS, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_PRO, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_PRO_LITE, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_PANORAMA, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_SELECTIVE_FOCUS, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        // Slow motion, video and live focus video are the only entries that have a centre layer,
        // and all three use the same dot drawable.
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_SLOW_MOTION, new CenterButtonResourceData(
                R.drawable.camera_main_btn_01_dot, R.drawable.camera_main_btn_01_slow_motion));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_HYPER_LAPSE, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_calnelia));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_FOOD, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_WIDE_SELFIE, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_NIGHT, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_SPORTS_SCENE, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_ANTI_FOG, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_TAG_SHOT, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_AQUA_SCENE, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_STICKER, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_LIVE_FOCUS, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_REAR_FOCUS_LITE, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_ssm_single));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_VIDEO, new CenterButtonResourceData(
                R.drawable.camera_main_btn_01_dot, R.drawable.camera_main_btn_01_rec));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_INSTAGRAM, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO, new CenterButtonResourceData(
                R.drawable.camera_main_btn_01_dot, R.drawable.camera_main_btn_01_rec));
        centerButtonResourceMap.put(CommandId.SHOOTING_MODE_BRIGHT_NIGHT, new CenterButtonResourceData(
                0, R.drawable.camera_main_btn_01_auto_02));
        return centerButtonResourceMap;
    }

    /**
     * Construction order matters: the LanroRia layout is built before the preview overlay and the
     * zoom bar, because both of those receive it as an argument.
     */
    protected AbstractBaseMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
            MenuManager.MenuId menuId, GLViewGroup parent, int zOrder) {
        super(cameraContext, engine, menuManager, menuId, parent, zOrder, false);

        final float screenWidthPixels = (float) GLContext.getScreenWidthPixels();
        final float screenHeightPixels = (float) GLContext.getScreenHeightPixels();

        // Sized to the full screen in pixels, including the navigation area, unlike the zoom bar,
        // which leaves that area out.
        mShootingModeViewGroup = new GLViewGroup(cameraContext.getGLContext(), 0, 0, screenWidthPixels,
                screenHeightPixels);

        mLanroRiaLayout = new LanroRiaLayout(
                mCameraContext, screenWidthPixels, screenHeightPixels, mEngine, mMenuManager);

        mPreviewOverlayLayout = new PreviewOverlayLayout(mCameraContext, screenWidthPixels, screenHeightPixels,
                mEngine, mMenuManager, mLanroRiaLayout);

        mPopupLayout = new PopupLayout(mCameraContext, mEngine, mMenuManager);


        makeZoomBar();

        //register local broadcast receiver
        final IntentFilter intentFilter = new IntentFilter();
        // Call-state actions sent over the app's local broadcast channel. The receiver dims or
        // restores the centre button in response to them.
        intentFilter.addAction("camera.action.CALL_STATE_IDLE");
        intentFilter.addAction("camera.action.CALL_STATE_OFFHOOK");
        // The receiver field is declared lower in the class, but instance initializers run before
        // the constructor body, so it is already set at this point.
        CameraLocalBroadcastManager.register(mCameraContext.getContext(),
                mLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Does nothing when no shortcut exists.
     */
    @Override
    public void changeShootingModeShortcutFocus(CommandId selectedCommandId) {
        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.setCenterItemWithAnimation(selectedCommandId);
        }
    }

    @Override
    protected void onShowAnimationStart(final Animation animation) {
        // do nothing
    }

    @Override
    protected void onShowAnimationEnd(final Animation animation) {
        // do nothing
    }

    @Override
    protected void onHideAnimationStart(final Animation animation) {
        // do nothing
    }

    @Override
    protected void onHideAnimationEnd(final Animation animation) {
        // do nothing
    }

    @Override
    public void clear() {
        // Undoes the registration made in the constructor. This must run before the layouts and
        // the base menu are torn down, so a late call-state broadcast cannot reach a cleared menu.
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(),
                mLocalBroadcastReceiver);
        mPopupLayout.clear();
        mPreviewOverlayLayout.clear();
        mLanroRiaLayout.clear();

        // The base class is cleared last, after the child layouts this class owns.
        super.clear();
    }

    /**
     * Undims the centre button unless it was already dimmed when the wheel started. The wheel is
     * always hidden, whatever the dim state.
     */
    @Override
    public void endShutterProgressWheel() {
        if (!mDimState) {
            setDim(1, false);
        }
        mCenterProgressWheel.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getCurrentMode() {
        return mCurrentMode;
    }

    @Override
    public void setCurrentMode(int mode) {
        mCurrentMode = mode;
    }

    @Override
    public OverlayHelpController getOverlayHelp() {
        return mOverlayHelp;
    }

    @Override
    public PopupLayoutController getPopupLayoutController() {
        return mPopupLayout;
    }

    @Override
    public PreviewOverlayLayoutController getPreviewOverlayLayoutController() {
        return mPreviewOverlayLayout;
    }

    @Override
    public LanroRiaLayoutController getLanroRiaLayoutController() {
        return mLanroRiaLayout;
    }

    /**
     * Bits are tested from the lowest upward and the first match wins. For example, an id of 0x3
     * returns the centre button and never the right button. Bit 0x4 maps to no view, so 0x4 on its
     * own returns null.
     */
    @Override
    public GLView getView(int id) {
        GLView view = null;

        if ((id & 0x1) == 0x1) {
            view = mCenterButton;
        } else if ((id & 0x2) == 0x2) {
            view = mRightButton;
        } else if ((id & 0x8) == 0x8) {
            view = mThumbnailButton;
        } else if ((id & 0x10) == 0x10) {
            view = mQuickSetting;
        } else if ((id & 0x20) == 0x20) {
            view = mIndicators;
        } else if ((id & 0x40) == 0x40) {
            view = mPreviewOverlayLayout;
        } else if ((id & 0x80) == 0x80) {
            view = mLanroRiaLayout;
        } else if ((id & 0x100) == 0x100) {
            view = mShootingModeViewGroup;
        } else if ((id & 0x200) == 0x200) {
            view = mActionBarGroup;
        } else if ((id & 0x400) == 0x400) {
            view = mShootingModeShortcut;
        } else if ((id & 0x800) == 0x800) {
            view = mZoomBar;
		}

        return view;
    }

    @Override
    public ZoomSliderController getZoomSliderController() {
        return mZoomBar;
    }

    @Override
    public void hideCaptureProgressText() {
        if (mCaptureProgressText != null) {
            mCaptureProgressText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideOneHandZoomGuide() {
        if (mOneHandZoomShortGuide != null) {
            mOneHandZoomShortGuide.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only id 1, the centre button, is tracked. Every other id reports false.
     */
    @Override
    public boolean isAnimationFinished(int id) {
        boolean isFinished = false;
        switch (id) {
            case 1:
                isFinished = mCenterButton.isAnimationFinished();
                break;
            default:
                break;
        }

        return isFinished;
    }

    /**
     * Returns true when there is no shortcut, whereas the timer and item checks below return false
     * in that case.
     */
    @Override
    public boolean isCurrentFocusItemSelected() {
        return mShootingModeShortcut == null || mShootingModeShortcut.isCurrentFocusItemSelected();
    }

    @Override
    public boolean isCurrentShootingModeShortcutEnabled() {
        return mShootingModeShortcut == null || mShootingModeShortcut.isCurrentModeEnabled();
    }

    /**
     * Covers ids 1, 2 and 8. Any other id reports false rather than failing.
     */
    @Override
    public boolean isDimmed(int id) {
        boolean isDimmed = false;
        switch (id) {
            case 1:
                isDimmed = mCenterButton.isDim();
                break;
            case 2:
                isDimmed = mRightButton.isDim();
                break;
            case 8:
                isDimmed = mThumbnailButton.isDim();
                break;
            default:
                break;
        }

        return isDimmed;
    }

    @Override
    public boolean isGestureControlAvailable() {
        // Recording blocks gestures only when camera switching is unavailable during recording.
        // Any running capture, shutter press, progress wheel, touch drag, timer or preview, switch
        // or lens animation also blocks them.
        boolean available = (!mCameraContext.isRecording() || mEngine.getRecordingManager().isSwitchingAvailable())
                && mEngine.getRecordingManager().isRecordingControlAvailable()
                && !mCameraContext.isCapturing()
                && !mCameraContext.isShutterPressed()
                && !isShutterProgressWheelVisible()
                && !mLanroRiaLayout.isTouchEvMoving()
                && !mPreviewOverlayLayout.isDivideAeAfMoving()
                && !mEngine.getShutterTimerManager().isTimerRunning()
                && !mCameraContext.getVisualInteractionProvider().isPreviewChangingAnimationRunning()
                && !mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()
                && !mCameraContext.getVisualInteractionProvider().isSeamlessLensChangingAnimationRunning();

        return available;
    }

    @Override
    public boolean isPressed(int id) {
        boolean isPressed = false;
        switch (id) {
            case 1:
                isPressed = mCenterButton.isPressed();
                break;
            case 2:
                isPressed = mRightButton.isPressed();
                break;
            default:
                break;
        }

        return isPressed;
    }

    @Override
    public boolean isShootingModeChangeTimerRunning() {
        return mShootingModeShortcut != null && mShootingModeShortcut.isShootingModeChangeTimerRunning();
    }

    @Override
    public boolean isShootingModeShortcutItemEnabled(CommandId commandId) {
        return mShootingModeShortcut != null && mShootingModeShortcut.isShootingModeShortcutItemEnabled(commandId);
    }

    @Override
    public boolean isShutterProgressWheelVisible() {
        return mCenterProgressWheel.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isZoomBarAvailable() {
        // The mode must support zoom for the current facing before any of the setting checks below
        // count.
        boolean zoomAvailable = mCameraContext.getShootingModeFeature().isZoomSupported(
                mCameraContext.getCameraSettings().getCameraFacing());

        // A facing of 0 always hides the bar. A facing of 1 checks the back video bokeh type, and
        // any other facing checks the front one. Each bokeh type must be 0, and super
        // stabilisation and either body beauty type must not be 1.
        return zoomAvailable
                && mCameraContext.getCameraSettings().getCameraFacing() != 0
                && mCameraContext.getCameraSettings().getSuperVideoStabilization() != 1
                && (mCameraContext.getCameraSettings().getCameraFacing() == 1
                    ? mCameraContext.getCameraSettings().getBackVideoBokehEffectType()
                    : mCameraContext.getCameraSettings().getFrontVideoBokehEffectType())
                            == 0
				&& mCameraContext.getCameraSettings().getBackPhotoBodyBeautyType() != 1
				&& mCameraContext.getCameraSettings().getBackVideoBodyBeautyType() != 1
                && !mMenuManager.isActive(MenuManager.MenuId.BACK_VIDEO_EFFECTS);
    }

    /**
     * Returns true when a gesture was consumed. The result is false either when gestures are
     * blocked or when the direction value is not one of 0 to 3.
     */
    @Override
    public boolean onScrollDirection(int touchDirection, int orientation, MotionEvent e) {
        boolean handled = false;
        
        Log.v("AbstractMenu", "onScrollDirection direction : " + touchDirection + ", orientation : " + orientation);
        // A blocked gesture returns before popups are hidden, so the screen is left exactly as it
        // was.
        if (!isGestureControlAvailable()) {
            Log.w("AbstractMenu", "Don't use gesture event now.");
            return handled;
        }
        handled = true;

        // Popups close for every allowed gesture, including an unknown direction that ends up
        // unhandled.
        mPopupLayout.hideAllPopup();

        switch (touchDirection) {
            // Directions 1 and 3 step the mode shortcut in opposite ways through a timed
            // selection. They are ignored when there is no shortcut, and no analytics event is
            // sent in that case.
            case 1:
                if (mShootingModeShortcut != null) {
                    mShootingModeShortcut.requestSelectItemWithTimer(66);
                    SamsungAnalyticsLogUtil.sendSALog("0002");
                }
                break;
            case 3:
                if (mShootingModeShortcut != null) {
                    mShootingModeShortcut.requestSelectItemWithTimer(17);
                    SamsungAnalyticsLogUtil.sendSALog("0001");
                }
                break;
            // Directions 0 and 2 both switch cameras. The direction is saved afterwards so that
            // later gesture handling can read it.
            case 0:
            case 2:
                SamsungAnalyticsLogUtil.sendSALog("0005");
                // While recording with switching allowed, the switch goes through the main button
                // click listener, as if the switch button had been pressed. Otherwise it goes
                // straight to the command receiver.
                if (mCameraContext.isRecording() && mEngine.getRecordingManager().isSwitchingAvailable()) {
                    if (mMainButtonClickListener != null) {
                        mMainButtonClickListener.onSwitchButtonClick();
                    }
                } else {
                    // In sticker mode, the sticker listener is told a switch is under way before
                    // the switch command is sent.
                    if (Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode && mStickerButtonOptClickListener != null) {
                        mStickerButtonOptClickListener.isSwitchingInStickerMode(true);
                    }
                    mCameraContext.getCommandReceiver().onSwitchCameraSelect(CommandId.SWITCH_CAMERA_SWIPE);
                }
                CameraGestureManager.setLastDirection(touchDirection);
                break;
            // Unknown directions undo the earlier handled = true, so the caller can pass the event
            // on.
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are consumed only while the zoom slider is open, and are forwarded to the zoom bar
        // then.
        return mZoomBar != null && mZoomBar.isZoomSliderShowing() ? mZoomBar.onSingleTapUp(e) : false;
    }

    /**
     * commandId is the mode being left and currentCommandId the mode being entered. A null for
     * either does nothing at all, not even showing the thumbnail button.
     */
    @Override
    public void refreshMainButton(CommandId commandId, CommandId currentCommandId) {
        if (commandId == null || currentCommandId == null) {
            Log.v("AbstractMenu", "CommandId is null.");
            return;
        }
        // The thumbnail button is shown again on every mode refresh, whatever the mode.
        mThumbnailButton.setVisibility(View.VISIBLE, false);

        switch (currentCommandId) {
            case SHOOTING_MODE_FOOD:
            case SHOOTING_MODE_PRO:
            case SHOOTING_MODE_SPORTS_SCENE:
            case SHOOTING_MODE_TAG_SHOT:
            case SHOOTING_MODE_NIGHT:
            case SHOOTING_MODE_AQUA_SCENE:
                // Each case block sets the one-hand zoom short guide only when that feature is on.
                // Modes without a case leave the guide as it is.
                if (Feature.SUPPORT_ONE_HAND_ZOOM) {
                    mOneHandZoomShortGuide.setVisibility(View.VISIBLE, false);
                }
                break;
            case SHOOTING_MODE_PANORAMA:
            case SHOOTING_MODE_LIVE_FOCUS:
            case SHOOTING_MODE_SELECTIVE_FOCUS:
            case SHOOTING_MODE_ANTI_FOG:
                if (Feature.SUPPORT_ONE_HAND_ZOOM) {
                    mOneHandZoomShortGuide.setVisibility(View.INVISIBLE, false);
                }
                break;
            case SHOOTING_MODE_SLOW_MOTION:
            case SHOOTING_MODE_HYPER_LAPSE:
                if (Feature.SUPPORT_ONE_HAND_ZOOM) {
                    mOneHandZoomShortGuide.setVisibility(View.INVISIBLE, false);
                }
                break;
            case SHOOTING_MODE_STICKER:
                if (Feature.SUPPORT_ONE_HAND_ZOOM) {
                    if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                        mOneHandZoomShortGuide.setVisibility(View.VISIBLE, false);
                    } else {
                        mOneHandZoomShortGuide.setVisibility(View.INVISIBLE, false);
                    }
                }
                // Sticker mode is remapped to photo or video from its own sticker shooting mode,
                // where 0 means photo. The listener and the animation then see PHOTO or VIDEO,
                // both of which are in the resource map, instead of STICKER.
                currentCommandId = (mCameraContext.getCameraSettings().getStickerShootingMode() == 0 ?
                        CommandId.SHOOTING_MODE_PHOTO : CommandId.SHOOTING_MODE_VIDEO);
                break;
            case SHOOTING_MODE_SELFIE_FOCUS:
            case SHOOTING_MODE_REAR_FOCUS_LITE:
            case SHOOTING_MODE_WIDE_SELFIE:
                if (Feature.SUPPORT_ONE_HAND_ZOOM) {
                    mOneHandZoomShortGuide.setVisibility(View.INVISIBLE, false);
                }
                break;
            case SHOOTING_MODE_SUPER_SLOW_MOTION:
                if (Feature.SUPPORT_ONE_HAND_ZOOM) {
                    mOneHandZoomShortGuide.setVisibility(View.INVISIBLE, false);
                }
                break;
            default:
                break;
        }

        // The listener gets the remapped id. For example, sticker mode with sticker shooting mode
        // 1 reports SHOOTING_MODE_VIDEO.
        if (mMainButtonChangeListener != null) {
            mMainButtonChangeListener.onChanged(currentCommandId);
        }

        mCameraContext.getGLContext().setDirty(true);

        // On phones with the sticker emoji UI, sticker mode skips the centre-button morph. The
        // listener and the redraw request above still run.
        if (!Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode) {
            return;
        }
        // For example, going from PHOTO to VIDEO fades the plain ring out, fades the recording
        // ring in, and brings in the dot centre.
        startCenterButtonChangeAnimation(commandId, currentCommandId);
    }

    @Override
    public void refreshShootingModeShortcut() {
        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.checkInstagramPackage();
            // Rebuilds the shortcut around the item that is currently focused, for the current
            // camera facing.
            mShootingModeShortcut.refreshShootingModeShortcut(
                    CameraShootingMode.getId(mShootingModeShortcut.getFocusItemCommandId()),
                    mCameraContext.getCameraSettings().getCameraFacing());
        }
    }

    @Override
    public void refreshShootingModeShortcutOverlayView() {
        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.refreshOverlayView();
        }
    }

    /**
     * Bit 4 adds the switch-camera item and bit 8 the gallery item. Nothing is added while the
     * overlay help is showing or when no assistant menu exists.
     */
    @Override
    public void registerEAM(int id) {
        boolean overlayHelp = mOverlayHelp != null && mOverlayHelp.isShowing();
        if (overlayHelp || mAssistantMenu == null) {
            return;
        }
        if ((id & 4) == 4) {
            mAssistantMenu.registerItem(mEAMSwitchCameraReceiver, 1);
        }
        if ((id & 8) == 8) {
            mAssistantMenu.registerItem(mEAMGalleryReceiver, 2);
        }
    }

    @Override
    public void registerSubQuickSettingVisibilityChangedListener(
            BaseMenuController.SubQuickSettingVisibilityChangedListener listener) {
        if (mQuickSetting != null) {
            mQuickSetting.registerSubQuickSettingVisibilityChangedListener(listener);
        }
    }

    @Override
    public void removeSelectFocusItemMessage() {
        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.removeSelectFocusItemMessage();
        }
    }

    @Override
    public void requestFocus(int id) {
        // Only id 1 is handled. Focus is not moved while touch exploration is on.
        if (id == 1) {
            if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                mCenterButton.requestFocus();
            }
        }
    }

    @Override
    public void resetCenterView() {
        if (mCenterButton != null) {
            // Wires this menu back in as the centre button's touch, key and click listener and
            // restores the shutter title, undoing any replacement made elsewhere.
            mCenterButton.setTouchListener(this);
            mCenterButton.setKeyListener(this);
            mCenterButton.setClickListener(this);
            mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.shutter));
        }
    }

    @Override
    public void setCapturingProgress(int progress) {
        if (mCaptureProgressText != null) {
            // Formatted with the default locale, so the digits follow the device's locale.
            mCaptureProgressText.setText(String.format(Locale.getDefault(), "%d", progress));
        }
    }

    /**
     * Ids follow the same bit values as getView. Any id other than 1, 2 or 8 is ignored.
     */
    @Override
    public void setDim(int id, boolean dim) {
        switch (id) {
            case 1:
                mCenterButton.setDim(dim);
                // The floating camera button mirrors the centre button's dim state when that
                // feature is enabled.
                if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON && mFloatingCameraButton != null) {
                    mFloatingCameraButton.setDim(dim);
                }
                break;
            case 2:
                mRightButton.setDim(dim);
                break;
            case 8:
                mThumbnailButton.setDim(dim);
                break;
            default:
                break;
        }
    }

    @Override
    public void setMainButtonChangeListener(BaseMenuController.MainButtonChangeListener listener) {
        mMainButtonChangeListener = listener;
    }

    @Override
    public void setMainButtonClickListener(BaseMenuController.MainButtonClickListener listener) {
        mMainButtonClickListener = listener;
    }

    @Override
    public void setMainButtonResource(@NonNull CommandId commandId) {
        if (mCenterButton != null) {
            mCenterButton.setButtonResources(
                    getShootingModeNormalResource(commandId),
                    getShootingModePressedResource(commandId),
                    0, 0);
        }
    }

    @Override
    public void setQuickSettingItemHighlight(CommandId commandId, boolean flag) {
        if(mQuickSetting != null) {
            mQuickSetting.setItemHighlight(commandId, flag);
        }

        // The resizable quick setting is updated only in resizable mode, even when it exists
        // outside that mode.
        if (mCameraContext.getCameraSettings().isResizableMode() && mResizableQuickSetting != null) {
            mResizableQuickSetting.setItemHighlight(commandId, flag);
        }
    }

    @Override
    public void setShutterProgress(int second) {
        // Scales the input by 3.6 for the wheel. For example, 25 gives 90 and 100 gives a full
        // 360, and the fraction is cut off by the int cast.
        int secondToDegree = (int) (second * 3.6);
        mCenterProgressWheel.setProgress(secondToDegree);
    }

    @Override
    public void setThumbnailUri(Uri uri) {
        if (mThumbnailButton != null) {
            mThumbnailButton.setThumbnailUri(uri);
        }
    }

    @Override
    public void showCaptureProgressText() {
        if (mCaptureProgressText != null) {
            mCaptureProgressText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOneHandZoomGuide() {
        if (mOneHandZoomShortGuide != null) {
            mOneHandZoomShortGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates from the look of the shortcut's focused item to the mode stored as the previous one
     * for camera switching.
     */
    @Override
    public void startCenterButtonChangeAnimation() {
        CommandId focusItemCommandId = null;
        if (mShootingModeShortcut != null) {
            focusItemCommandId = mShootingModeShortcut.getFocusItemCommandId();
        }

        // The sticker emoji check comes first, the same rule refreshMainButton uses. A missing
        // shortcut or a missing focused item also stops the animation.
        if (!Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI && mIsStickerMode) {
            return;
        }
        if (focusItemCommandId == null) {
            return;
        }
        startCenterButtonChangeAnimation(focusItemCommandId,
                CameraShootingMode.getCommandId(mCameraContext.getCameraSettings().getPreviousShootingModeForSwitchCamera()));
    }

    /**
     * The progress wheel sits on top of a dimmed, unpressed centre button. The current dim state
     * is saved first so that endShutterProgressWheel can tell whether to undim.
     */
    @Override
    public void startShutterProgressWheel() {
        mCenterButton.setPressed(false);
        // This must be read before setDim below, because after that call the button always reports
        // dimmed.
        mDimState = mCenterButton.isDim();
        setDim(1, true);
        mCenterProgressWheel.setProgress(0);
        mCenterProgressWheel.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike registerEAM, this still removes items while the overlay help is showing. The bits are
     * the same: 4 for switch camera and 8 for gallery.
     */
    @Override
    public void unregisterEAM(int id) {
        if (mAssistantMenu == null) {
            return;
        }
        if ((id & 4) == 4) {
            mAssistantMenu.unregisterItem(mEAMSwitchCameraReceiver, 1);
        }

        if ((id & 8) == 8){
            mAssistantMenu.unregisterItem(mEAMGalleryReceiver, 2);
        }
    }

    @Override
    public void unregisterSubQuickSettingVisibilityChangedListener(
            BaseMenuController.SubQuickSettingVisibilityChangedListener listener) {
        if (mQuickSetting != null) {
            mQuickSetting.unregisterSubQuickSettingVisibilityChangedListener(listener);
        }
    }

    @Override
    public void updateThumbnailButton() {
        // Skipped while the camera context is being destroyed, as well as when there is no button.
        if (mCameraContext != null && !mCameraContext.isDestroying() && mThumbnailButton != null) {
            mThumbnailButton.update();
        }
    }

    @Override
    public void updateThumbnailButton(Bitmap b, int orientation, boolean needFlip) {
        if (mThumbnailButton != null) {
            mThumbnailButton.update(b, orientation, needFlip);
        }
    }

    protected GLImage getAnchor(CommandId commandId) {
        return mQuickSetting == null ? null : mQuickSetting.getAnchor(commandId);
    }

    /**
     * Chooses the static centre image for a mode. Sticker mode follows its sticker shooting mode,
     * where 0 gives the photo image, and super slow motion uses the single image only when its
     * recording mode is 1.
     */
    protected int getShootingModeNormalResource(CommandId commandId) {
        int resId;

        switch (commandId) {
            case SHOOTING_MODE_VIDEO:
                resId = R.drawable.camera_main_btn_13_rec;
                break;
            case SHOOTING_MODE_SLOW_MOTION:
                resId = R.drawable.camera_main_btn_slow_motion_13;
                break;
            case SHOOTING_MODE_HYPER_LAPSE:
                resId = R.drawable.camera_main_btn_01_calnelia;
                break;
            case SHOOTING_MODE_STICKER:
                resId = mCameraContext.getCameraSettings().getStickerShootingMode() == 0 ?
                        R.drawable.camera_main_btn_auto_13 : R.drawable.camera_main_btn_13_rec;
                break;
            case SHOOTING_MODE_SUPER_SLOW_MOTION:
                resId = mCameraContext.getCameraSettings().getSuperSlowMotionRecordingMode() == 1 ?
                        R.drawable.camera_main_btn_01_ssm_single : R.drawable.camera_main_btn_01_ssm_multi;
                break;
            case SHOOTING_MODE_LIVE_FOCUS_VIDEO:
                resId = R.drawable.camera_main_btn_13_rec;
                break;
            default:
                resId = R.drawable.camera_main_btn_auto_13;
                break;
        }

        return resId;
    }

    /**
     * Video-style modes return 0, meaning there is no separate pressed image. In that case the
     * animation reuses each frame as the pressed image.
     */
    protected int getShootingModePressedResource(CommandId commandId) {
        int resId;

        switch (commandId) {
            case SHOOTING_MODE_VIDEO:
                resId = 0;
                break;
            case SHOOTING_MODE_SLOW_MOTION:
            case SHOOTING_MODE_HYPER_LAPSE:
            case SHOOTING_MODE_SUPER_SLOW_MOTION:
                resId = 0;
                break;
            case SHOOTING_MODE_LIVE_FOCUS_VIDEO:
                resId = 0;
                break;
            default:
                resId = R.drawable.camera_main_btn_01_auto_pressed;
                break;
        }

        return resId;
    }

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        // Returns false for every activity touch event, so this menu never consumes one.
        return false;
    }

    @Override
    public abstract void hideView(int id);

    public abstract void onWindowFocusChanged(boolean hasFocus);

    @Override
    public abstract void showView(int id);

    /**
     * The slider is closed before the whole bar is hidden, so it is not left open behind a hidden
     * group.
     */
    protected void hideZoomBar() {
        if (mZoomBar != null) {
            if (mZoomBar.isZoomSliderShowing()) {
                mZoomBar.hideZoomSlider();
            }
            mZoomBar.setVisibility(View.INVISIBLE);
        }
    }

    protected boolean isOneHandZoomAvailable() {

        // One-hand zoom needs the feature flag and mode support for the current facing. It is
        // ruled out by resizable mode, ultra power saving, attach video, a facing of 0,
        // create-emoji attach mode or a held record key.
        boolean available = Feature.SUPPORT_ONE_HAND_ZOOM
                && mCameraContext.getShootingModeFeature().isOneHandZoomSupported(mCameraContext.getCameraSettings().getCameraFacing())
                && !mCameraContext.getCameraSettings().isResizableMode()
                && !Util.isUltraPowerSavingMode(mCameraContext.getActivity().getApplicationContext())
                && !mCameraContext.getCameraSettings().isAttachVideoMode()
                && mCameraContext.getCameraSettings().getCameraFacing() != 0
                && !mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()
                && !mCameraContext.isRecordKeyPressed();

        return available;
    }

    /**
     * Does nothing if a bar already exists. A new bar starts hidden and spans the screen minus the
     * navigation area. It needs mLanroRiaLayout, so the constructor must build that
     * first.
     */
    protected void makeZoomBar() {
        if (mZoomBar == null) {
            mZoomBar = new ZoomChangeGroup(mCameraContext, mEngine, this, mLanroRiaLayout,
                    0, 0, GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixelsExceptNavigation(),
                    getZoomBarType());
            mZoomBar.setVisibility(View.INVISIBLE);
            addView(mZoomBar);
        }
    }

    protected abstract void setQuickSettingItems(CommandId... quickSetupItems);

    /**
     * Attach mode hides the thumbnail button, marks it disabled and removes the gallery item.
     * Leaving attach mode reverses all three steps.
     */
    protected void setAttachMode(boolean enable) {
        // Returning on an unchanged value keeps the gallery item from being registered or
        // unregistered twice.
        if (mAttachMode == enable) {
            return;
        }
        Log.v("AbstractMenu", "setAttachMode: " + enable);
        mAttachMode = enable;
        if (enable) {
            mThumbnailButton.setVisibility(View.INVISIBLE);
            mDisableThumbnailButton = true;
            unregisterEAM(8);
        } else {
            mThumbnailButton.setVisibility(View.VISIBLE);
            mDisableThumbnailButton = false;
            registerEAM(8);
        }
    }

    /**
     * Sets the right button to the switch image and gives the centre button the static images for
     * the mode, without the cross-fade.
     */
    protected void setMainButtonDefaultResource(CommandId commandId) {
        Log.v("AbstractMenu", "setMainButtonDefaultResource: " + commandId);
        mRightButton.setButtonResources(
                R.drawable.camera_main_btn_02_switch, 0, 0, 0);
        mCenterButton.setButtonResources(
                getShootingModeNormalResource(commandId),
                getShootingModePressedResource(commandId),
                0, 0);
    }

    /**
     * Synchronized so that two swaps cannot interleave the remove, add and field update. The old
     * layout is removed before the new one is added, so only one is ever shown.
     */
    protected synchronized void setShootingModeView(GLViewGroup shootingModeViewLayout) {
        mShootingModeViewGroup.removeView(mShootingModeViewLayout);
        mShootingModeViewGroup.addView(shootingModeViewLayout);

        // Disable flags are reset only when an earlier layout is replaced. The first layout keeps
        // any flags that were set before it arrived.
        if (mShootingModeViewLayout != null) {
            resetView();
        }

        mShootingModeViewLayout = shootingModeViewLayout;
    }

    /**
     * Does nothing in attach mode, so the button stays hidden and the gallery item stays
     * unregistered.
     */
    protected void showThumbnailButton() {
        Log.v("AbstractMenu", "showThumbnailButton");
        if (!mAttachMode) {
            mThumbnailButton.setVisibility(View.VISIBLE);
            registerEAM(8);
        }
    }

    /**
     * Shows the bar only when the current settings allow zoom. A bar that is already visible stays
     * visible when they do not.
     */
    protected void showZoomBar() {
        if (isZoomBarAvailable() && mZoomBar != null) {
            // makeZoomBar does nothing while a bar exists, so the old bar is removed, cleared and
            // set to null before a bar of the new type can be built.
            if (mZoomBar.isNeedToRecreateZoomSlider(getZoomBarType())) {
                removeView(mZoomBar);
                mZoomBar.clear();
                mZoomBar = null;
                makeZoomBar();
            }
            mZoomBar.refreshSlider();
            mZoomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales every layer to the centre-button size once, up front, then composes a fresh bitmap on
     * each animator frame. Each drawable loaded here must be a SemPathRenderingDrawable, or the
     * cast fails.
     */
    protected void startCenterButtonChangeAnimation(CommandId prevCommandId, CommandId currentCommandId) {

        final int size = (int) GLContext.getDimension(R.dimen.base_menu_center_button_size);
        CenterButtonResourceData prevData = mCenterButtonResourceMap.get(prevCommandId);
        CenterButtonResourceData nextData = mCenterButtonResourceMap.get(currentCommandId);

        // A mode missing from mCenterButtonResourceMap ends the call here, and the button keeps
        // its current images.
        if (prevData == null || nextData == null) {
            Log.v("AbstractMenu", "Data is null.");
            return;
        }
        
        // Centre bitmaps stay null for modes whose centre id is 0. getCenterButtonBitmap uses that
        // null to choose which centre layer, if any, to draw.
        Bitmap prevCenterBitmap = null;
        if (prevData.mCenterResourceId != 0) {
            prevCenterBitmap = Bitmap.createScaledBitmap(((SemPathRenderingDrawable)mCameraContext.getContext().getResources().getDrawable(prevData.mCenterResourceId, null)).getBitmap(), size, size, true);
        }

        Bitmap nextCenterBitmap = null;
        if (nextData.mCenterResourceId != 0) {
            nextCenterBitmap = Bitmap.createScaledBitmap(((SemPathRenderingDrawable)mCameraContext.getContext().getResources().getDrawable(nextData.mCenterResourceId, null)).getBitmap(), size, size, true);
        }

        // Every mode in the map has an outer ring, so both ring bitmaps and the shared background
        // are always loaded.
        Bitmap prevOutSideBitmap = Bitmap.createScaledBitmap(((SemPathRenderingDrawable)mCameraContext.getContext().getResources().getDrawable(prevData.mOutsideResourceId, null)).getBitmap(), size, size, true);
        Bitmap nextOutsideBitmap = Bitmap.createScaledBitmap(((SemPathRenderingDrawable)mCameraContext.getContext().getResources().getDrawable(nextData.mOutsideResourceId, null)).getBitmap(), size, size, true);
        Bitmap backgroundBitmap = Bitmap.createScaledBitmap(((SemPathRenderingDrawable)mCameraContext.getContext().getResources().getDrawable(R.drawable.camera_main_btn_01, null)).getBitmap(), size, size, true);
        Bitmap pressedBitmap = null;
        // The pressed image comes from the target mode, and it is null for video-style modes,
        // whose pressed resource is 0.
        if (getShootingModePressedResource(currentCommandId) != 0) {
            pressedBitmap = Bitmap.createScaledBitmap(((SemPathRenderingDrawable)mCameraContext.getContext().getResources().getDrawable(getShootingModePressedResource(currentCommandId), null)).getBitmap(), size, size, true);
        }

        // A running morph is cancelled through runOnUiThread. The method reference captures the
        // old animator now, so the later reassignment does not change what gets cancelled.
        if (mCenterButtonAnimator != null && mCenterButtonAnimator.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mCenterButtonAnimator::cancel);
        }

        // Progress runs from 0 to 1 and becomes the blend weight of the new mode in
        // getCenterButtonBitmap.
        mCenterButtonAnimator = ValueAnimator.ofFloat(0, 1.0f);
        mCenterButtonAnimator.setDuration(CENTER_BUTTON_ANIMATION_DURATION);
        mCenterButtonAnimator.setInterpolator(new SineInOut33());

        final Bitmap finalPrevCenterBitmap = prevCenterBitmap;
        final Bitmap finalNextCenterBitmap = nextCenterBitmap;
        final Bitmap finalPressedBitmap = pressedBitmap;
        // Every frame builds a new bitmap from the cached layers and sets it as the button's
        // normal image.
        mCenterButtonAnimator.addUpdateListener(animation -> {
            final Bitmap buttonBitmap = getCenterButtonBitmap(finalPrevCenterBitmap,
                    finalNextCenterBitmap, prevOutSideBitmap, nextOutsideBitmap, backgroundBitmap,
                    (float) animation.getAnimatedValue());
            // With no pressed bitmap, the frame doubles as the pressed image, so pressing during
            // or after the fade shows the same look.
            mCenterButton.setButtonResources(buttonBitmap, finalPressedBitmap == null ? buttonBitmap : finalPressedBitmap);

        });

        mCenterButtonAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Any morphing animation from the visual interaction provider is stopped when the
                // fade starts, so the two do not draw at the same time.
                mCameraContext.getVisualInteractionProvider().stopMorphingAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //do nothing
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                //do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                //do nothing
            }
        });

        // Started on the UI thread, because the update listener changes the button from inside
        // animator callbacks.
        mCameraContext.getActivity().runOnUiThread(mCenterButtonAnimator::start);


    }

    /**
     * Layers are drawn in order: background, outgoing ring, incoming ring, then the centre. The
     * output is as large as the outgoing ring, which is the scaled button size.
     */
    private Bitmap getCenterButtonBitmap(Bitmap prevCenterBitmap, Bitmap nextCenterBitmap,
            Bitmap prevOutSideBitmap, Bitmap nextOutsideBitmap, Bitmap backgroundBitmap, float alpha) {

        // For example, an alpha of 0.5 gives 127, so the outgoing layer is drawn at 128 and the
        // incoming one at 127.
        final int newAlpha = (int) (255 * alpha);

        // A new ARGB bitmap is created for every frame, and none is reused between frames.
        Bitmap overlapBitmap = Bitmap.createBitmap(prevOutSideBitmap.getWidth(), prevOutSideBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlapImage = new Canvas(overlapBitmap);
        // The background is drawn with no paint, at full opacity, so it never fades.
        overlapImage.drawBitmap(backgroundBitmap, 0, 0, null);

        Paint prevPaint = new Paint();
        prevPaint.setAlpha(255 - newAlpha);

        // The outgoing ring fades from opaque to clear as alpha rises and the incoming ring does
        // the opposite. Their sum stays at 255 at every step.
        overlapImage.drawBitmap(prevOutSideBitmap, 0, 0, prevPaint);

        Paint nextPaint = new Paint();
        nextPaint.setAlpha(newAlpha);

        overlapImage.drawBitmap(nextOutsideBitmap, 0, 0, nextPaint);

        // When only one mode has a centre, that centre fades with its own ring.
        if (prevCenterBitmap != null && nextCenterBitmap == null) {
            overlapImage.drawBitmap(prevCenterBitmap, 0, 0, prevPaint);
        } else if (prevCenterBitmap == null && nextCenterBitmap != null) {
            overlapImage.drawBitmap(nextCenterBitmap, 0, 0, nextPaint);
        } else if (prevCenterBitmap != null && nextCenterBitmap != null) {
            // When both modes have a centre, the map gives both the same dot drawable, so one copy
            // is drawn fully opaque and does not fade.
            Paint centerPaint = new Paint();
            centerPaint.setAlpha(255);
            overlapImage.drawBitmap(prevCenterBitmap, 0, 0, centerPaint);
        }

        return overlapBitmap;
    }

	/**
	 * Returns 1 in resizable mode. Otherwise it returns 3 when the adjusted zoom list has at least
	 * two entries and the zoom change button is available, and 2 in every other case.
	 */
	private int getZoomBarType() {
		int type;
		ArrayList<CommandId> zoomList = CommandIdMap
				.getSubCommandIdList(CommandId.BACK_CAMERA_ZOOM);

		// In recording mode with torch value 2 and this menu's mode at 2, the wide zoom entry is
		// removed from the list.
		if (mCameraContext.getShootingModeFeature().isRecordingMode()
				&& mCameraContext.getCameraSettings().getTorch() == 2
				&& getCurrentMode() == 2) {
			if (zoomList.contains(CommandId.BACK_CAMERA_ZOOM_WIDE)) {
				zoomList.remove(CommandId.BACK_CAMERA_ZOOM_WIDE);
			}
		} else if (mCameraContext.getShootingModeFeature().isRecordingMode()
				&& mMenuManager.getBaseMenuController() != null
				&& mMenuManager.getBaseMenuController().getCurrentMode() == 2) {
			// In recording mode where the base menu controller reports mode 2, wide is removed
			// only on devices with a back wide camera but no seamless zoom.
			if (!Feature.SUPPORT_SEAMLESS_ZOOM && Feature.SUPPORT_BACK_WIDE_CAMERA
					&& zoomList.contains(CommandId.BACK_CAMERA_ZOOM_WIDE)) {
				zoomList.remove(CommandId.BACK_CAMERA_ZOOM_WIDE);
			}
		} else if (Feature.SUPPORT_BACK_WIDE_CAMERA
				&& !zoomList.contains(CommandId.BACK_CAMERA_ZOOM_WIDE)) {
			// Outside those recording cases, a back wide camera puts the wide entry at the front
			// of the list if it is missing.
			zoomList.add(0, CommandId.BACK_CAMERA_ZOOM_WIDE);
		}

        if (mCameraContext.getCameraSettings().isResizableMode()) {
            type = 1;
        } else if (zoomList.size() >= 2 && isZoomChangeButtonAvailable()) {
            // For example, without resizable mode and with a list of only one entry, the type is 2
            // whatever the button availability.
            type = 3;
        } else {
            type = 2;
        }

        return type;
    }

    /**
     * The zoom change button needs zoom bar support and seamless zoom for the current facing, and
     * super video stabilisation must not be 1.
     */
    private boolean isZoomChangeButtonAvailable() {
        return mCameraContext.getShootingModeFeature().isZoomBarSupported(mCameraContext.getCameraSettings().getCameraFacing())
                && mCameraContext.isSeamlessZoomAvailable(mCameraContext.getCameraSettings().getCameraFacing())
                && mCameraContext.getCameraSettings().getSuperVideoStabilization() != 1;
    }

    /**
     * Clears all twelve disable flags together, so nothing turned off for the previous
     * shooting-mode layout carries over to the new one.
     */
    private void resetView() {
        mDisableShutterButton = false;
        mDisableRightButton = false;
        mDisableThumbnailButton = false;
        mDisableQuickSetting = false;
        mDisableShootingModeView = false;
        mDisablePreviewOverlayLayout = false;
        mDisableLanroRiaLayout = false;
        mDisableIndicators = false;
        mDisableActionBar = false;
        mDisableShootingModeShortcut = false;
        mDisableZoomBar = false;
        mDisableStickerButton = false;
    }

    /**
     * Receives the two call-state actions registered in the constructor. Leaving a call can
     * restore the centre button, and answering a call dims it in recording mode.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are logged and ignored.
            if (action == null) {
                Log.d("AbstractMenu", "Action is null.");
                return;
            }
            Log.d("AbstractMenu", "onReceive: action = " + action);
            if (mCameraContext == null) {
                return;
            }
            switch (action) {
                case "camera.action.CALL_STATE_IDLE":
                    // Attach image mode and a missing engine are skipped. Otherwise only recording
                    // mode or sticker shooting mode 1 lifts the restriction set for the call.
                    if (!mCameraContext.getCameraSettings().isAttachImageMode() && mEngine != null) {
                        if (mCameraContext.getShootingModeFeature().isRecordingMode()
                                || mCameraContext.getCameraSettings().getStickerShootingMode() == 1) {
                            mEngine.getRecordingManager().setRecordingRestrictedByCallState(false);
                            // The call restriction is cleared first, and the button is undimmed
                            // only if no other recording restriction is still active.
                            if (!mEngine.getRecordingManager().isRecordingRestricted()) {
                                setDim(1, false);
                            }
                        }
                    }
                    break;
                case "camera.action.CALL_STATE_OFFHOOK":
                    // Only recording modes dim the centre button when a call goes off-hook. Photo
                    // modes keep the shutter usable.
                    if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                        setDim(1, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
