/*
 * Lays out and drives the bottom camera controls for a window whose size can change: shutter,
 * right button, thumbnail, pause button, progress wheel, shooting-mode shortcut strip, zoom bar,
 * quick settings, indicators and preview overlays. The constructor computes positions with init
 * from the current screen size, then resetBaseLayout recreates most child views at those positions
 * and carries over each one's visibility and dim state. onLayoutChanged repeats init and
 * resetBaseLayout when the orientation or multi-window mode changes; when only the size changes,
 * relocateGUI shifts the existing views instead. Bit-marker methods show, hide, enable and disable
 * groups of views, and a disable flag blocks later show and hide requests for that view. Touch,
 * click, key and fling handlers turn input into shutter, record, switch-camera, pause, snapshot
 * and gallery actions on the camera context.
 */
package com.sec.android.app.camera.menu;

import android.hardware.camera2.CameraCharacteristics;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import com.sec.android.app.camera.widget.gl.ThumbnailButton;

/**
 * Receives window size and orientation updates through onLayoutChanged once the constructor
 * registers it with the camera context.
 */
public class ResizableBaseMenu extends AbstractBaseMenu implements CameraContext.LayoutChangedListener {

    private static final String TAG = "ResizableBaseMenu";

    /**
     * Compared with the orientation passed to onLayoutChanged; a mismatch triggers a full init and
     * rebuild instead of a plain move.
     */
    private int mScreenOrientation; // Current screen orientation

    /**
     * Baseline for relocateGUI: offsets are the difference between this width and the new width,
     * so it must be updated every time init runs on a new size.
     */
    private int mScreenWidthForInit; // Screen width used for the last layout init

    private int mScreenHeightForInit; // Screen height used for the last layout init

    /**
     * Last multi-window mode seen; onLayoutChanged rebuilds the layout when the settings report a
     * different value.
     */
    private int mCurrentMultiWindowMode = 0;

    private CameraSettings mCameraSettings;

    // Position Resource
    private float mQuickSettingX;
    /**
     * Quick setting bar geometry from init: it spans the whole screen width, X is always 0 and Y
     * comes from a dimension resource.
     */
    private float mQuickSettingY;
    private float mQuickSettingWidth;
    private float mQuickSettingHeight;
    /**
     * Top of the shortcut strip, placed directly above the shutter button (shutter Y minus the
     * strip height).
     */
    private float mShootingModeShortcutY;

    private float mCenterButtonSize;

    /**
     * Shutter size plus the progress margin on each side, so the wheel surrounds the button.
     */
    private float mCenterButtonProgressSize;

    private float mRightButtonSize;

    /**
     * Ripple diameter for the right button; read from the same dimension as its size.
     */
    private float mRightButtonDiameter;

    private float mThumbnailButtonSize;

    /**
     * Compared with Feature.DISPLAY_CUTOUT_POSITION in init.
     */
    private final int DISPLAY_CUTOUT_CENTER = 1;

    protected ResizableBaseMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl manager,
                                MenuManager.MenuId menuId, GLViewGroup parent, int depth) {
        // Order matters: orientation, screen size and multi-window mode are cached before init,
        // and init must run before resetBaseLayout because the make methods read the positions
        // init fills in.
        super(cameraContext, engine, manager, menuId, parent, depth);

        mScreenOrientation = mCameraContext.getCurrentWindowOrientation();

        mCameraSettings = mCameraContext.getCameraSettings();

        // When the GL context reports a non-positive width or height, the two values are taken
        // swapped and a warning is logged; whatever is stored here feeds init and later
        // relocateGUI offsets.
        if (GLContext.getScreenWidthPixels() > 0 && GLContext.getScreenHeightPixels() > 0) {
            mScreenWidthForInit = GLContext.getScreenWidthPixels();
            mScreenHeightForInit = GLContext.getScreenHeightPixels();
        } else {
            mScreenWidthForInit = GLContext.getScreenHeightPixels();
            mScreenHeightForInit = GLContext.getScreenWidthPixels();
            Log.w(TAG, "ResizableBaseMenu : Invalid MultiWindow Size!! set size temporary. w="
                    + mScreenWidthForInit + ", h=" + mScreenHeightForInit);
        }
        // Cached so that onLayoutChanged can detect a later mode change.
        mCurrentMultiWindowMode = mCameraContext.getCameraSettings().getMultiWindowMode();

        getMenuViewGroup().setClipping(false);
        init(mScreenWidthForInit, mScreenHeightForInit);
        resetBaseLayout();
        setPreviewTouchEnabled(true);

        getMenuViewGroup().setTouchListener(this);

        getMenuViewGroup().setClipping(false);

        setAttachMode(mCameraContext.getCameraSettings().isAttachMode());

        // From here on, window changes arrive as onLayoutChanged calls on this object.
        mCameraContext.registerLayoutChangedListener(this);

        Log.v(TAG, "ResizableBaseMenu");
    }

    @Override
    public void clear() {
        // The quick setting is created in resetBaseLayout, so it is cleared here before the base
        // class releases the remaining state.
        mResizableQuickSetting.clear();
        super.clear();

    }

    @Override
    public void disableView(int bitMarker) {
        if ((bitMarker & 0x1) == 0x1) {
            mDisableShutterButton = true;
            mCenterButton.setVisibility(View.INVISIBLE, false);
        }

        if ((bitMarker & 0x2) == 0x2) {
            mDisableRightButton = true;
            mRightButton.setVisibility(View.INVISIBLE, false);
        }
        if ((bitMarker & 0x8) == 0x8) {
            mDisableThumbnailButton = true;
            hideThumbnailButton();
        }

        if ((bitMarker & 0x10) == 0x10) {
            mDisableQuickSetting = true;
            hideQuickSetting();
        }

        if ((bitMarker & 0x100) == 0x100) {
            mDisableShootingModeView = true;
            mShootingModeViewGroup.setVisibility(View.INVISIBLE, false);
        }
        if ((bitMarker & 0x40) == 0x40) {
            mDisablePreviewOverlayLayout = true;
            mPreviewOverlayLayout.setVisibility(View.INVISIBLE);
        }
        if ((bitMarker & 0x80) == 0x80) {
            mDisableLanroRiaLayout = true;
            mLanroRiaLayout.setVisibility(View.INVISIBLE);
        }
        if ((bitMarker & 0x400) == 0x400) {
            mDisableShootingModeShortcut = true;
            if (mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(View.INVISIBLE);
            }
        }
        if ((bitMarker & 0x800) == 0x800) {
            mDisableZoomBar = true;
            hideZoomBar();
        }
        // The sticker bit only has an effect when a sticker button exists.
        if (mStickerButton != null) {
            if ((bitMarker & 0x2000) == 0x2000) {
                mDisableStickerButton = true;
                mStickerButton.setVisibility(View.INVISIBLE, false);
            }
        }

        // Marks the GL context dirty so the visibility changes are redrawn.
        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public void enableView(int bitMarker) {
        if ((bitMarker & 0x1) == 0x1) {
            mDisableShutterButton = false;
            showCenterButton();
        }

        if ((bitMarker & 0x2) == 0x2) {
            mDisableRightButton = false;
            mRightButton.setVisibility(View.VISIBLE, false);
        }

        if ((bitMarker & 0x8) == 0x8) {
            mDisableThumbnailButton = false;
            showThumbnailButton();
        }

        if ((bitMarker & 0x10) == 0x10) {
            mDisableQuickSetting = false;
            showQuickSetting();
        }

        if ((bitMarker & 0x100) == 0x100) {
            mDisableShootingModeView = false;
            mShootingModeViewGroup.setVisibility(View.VISIBLE, false);
        }

        if ((bitMarker & 0x40) == 0x40) {
            mDisablePreviewOverlayLayout = false;
            mPreviewOverlayLayout.setVisibility(View.VISIBLE, false);
        }

        if ((bitMarker & 0x80) == 0x80) {
            mDisableLanroRiaLayout = false;
            mLanroRiaLayout.setVisibility(View.VISIBLE, false);
        }

        if ((bitMarker & 0x800) == 0x800) {
            mDisableZoomBar = false;
            showZoomBar();
        }

        if ((bitMarker & 0x400) == 0x400) {
            mDisableShootingModeShortcut = false;
            if (mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(View.VISIBLE);
            }
        }

        if (mStickerButton != null) {
            if ((bitMarker & 0x2000) == 0x2000) {
                mDisableStickerButton = false;
                mStickerButton.setVisibility(View.VISIBLE, false);
            }
        }

        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public float getShootingModeShortcutY() {
        // Set by init; the shortcut strip is created at this Y.
        return mShootingModeShortcutY;
    }

    @Override
    public float getBaseMenuGroupHeight() {
        return GLContext.getDimension(R.dimen.base_menu_group_height);
    }

    @Override
    public void hideView(int bitMarker) {
        Log.v(TAG, "hideView : " + Integer.toHexString(bitMarker));

        if ((bitMarker & 0x40) == 0x40) {
            if (!mDisablePreviewOverlayLayout) {
                mPreviewOverlayLayout.setVisibility(View.INVISIBLE);
            }
        }

        if ((bitMarker & 0x80) == 0x80) {
            if (!mDisableLanroRiaLayout) {
                mLanroRiaLayout.setVisibility(View.INVISIBLE);
            }
        }

        if ((bitMarker & 0x10) == 0x10) {
            if (!mDisableQuickSetting) {
                hideQuickSetting();
            }
        }

        if ((bitMarker & 0x100) == 0x100) {
            if (!mDisableShootingModeView) {
                mShootingModeViewGroup.setVisibility(View.INVISIBLE, false);
            }
        }

        if ((bitMarker & 0x1) == 0x1) {
            if (!mDisableShutterButton) {
                mCenterButton.setVisibility(View.INVISIBLE, false);
            }
        }

        if ((bitMarker & 0x2) == 0x2) {
            if (!mDisableRightButton) {
                mRightButton.setVisibility(View.INVISIBLE, false);
            }
        }

        if ((bitMarker & 0x8) == 0x8) {
            if (!mDisableThumbnailButton) {
                hideThumbnailButton();
            }
        }

        if ((bitMarker & 0x400) == 0x400) {
            if (!mDisableShootingModeShortcut && mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(View.INVISIBLE);
            }
        }

        if ((bitMarker & 0x800) == 0x800) {
            hideZoomBar();
        }

        if (mStickerButton != null) {
            if ((bitMarker & 0x2000) == 0x2000) {
                if (!mDisableStickerButton) {
                    mStickerButton.setVisibility(View.INVISIBLE, false);
                }
            }
        }

        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public boolean isOneHandZoomShowing() {
        return false;
    }

    @Override
    public boolean onClick(GLView view) {
        boolean consumed = false;

        if (mCameraContext == null) {
            Log.w(TAG, "CameraContext is null.");
            return consumed;
        }

        if (view == null) {
            Log.w(TAG, "View is null.");
            return consumed;
        }

        if (mCameraContext.isCapturing() || isShutterProgressWheelVisible()) {
            Log.w(TAG, "Capture is now in progress.");
            return consumed;
        }

        if (mEngine.isPictureSaving()) {
            Log.w(TAG, "Picture saving is now in progress.");
            return consumed;
        }

        if (mCameraContext.getVisualInteractionProvider().isPreviewAnimationRunning()) {
            Log.w(TAG, "Preview animation is now in progress.");
            return consumed;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "ShootingMode is not activated yet.");
            return consumed;
        }

        Log.v(TAG, "onClick : " + view.getTag());

        if (view.equals(mThumbnailButton)) {
            consumed = true;
            mCameraContext.launchGallery("quickview");
        } else if (view.equals(mCenterButton)) {
            // The center button only acts on click in mode 2, the value
            // startShootingModeToRecordingAnimation sets, where it stops recording; in mode 1 the
            // shutter works through onTouch key events instead.
            if (mCurrentMode == 2) {
                consumed = true;
                if (mMainButtonClickListener != null) {
                    mMainButtonClickListener.onStopButtonClick();
                }
            }
        } else if (view.equals(mRightButton)) {
            // The right button is always consumed: in mode 2 it takes a snapshot when the
            // recording manager allows it, otherwise it switches camera.
            consumed = true;
            if (mCurrentMode == 2) {
                if (mEngine.getRecordingManager().isSnapshotAvailable()
                    && mMainButtonClickListener != null) {
                    mMainButtonClickListener.onSnapshotButtonClick();
                }
            } else {
                mCameraContext.getCommandReceiver().onSwitchCameraSelect(CommandId.SWITCH_CAMERA_SWIPE);
            }

        } else if (view.equals(mPauseButton)) {
            consumed = true;
            // The pause button toggles; icon, title and mIsRecordingPausing change only if the
            // listener returns true, so a rejected pause or resume leaves the button as it was.
            if (mIsRecordingPausing) {
                if (mMainButtonClickListener != null
                    && mMainButtonClickListener.onResumeButtonClick()) {
                    mPauseButton.setButtonResources(R.drawable.camera_main_btn_02_pause, 0, 0, 0);
                    mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
                    mIsRecordingPausing = false;
                }
            } else {
                if (mMainButtonClickListener != null
                    && mMainButtonClickListener.onPauseButtonClick()) {
                    mPauseButton.setButtonResources(R.drawable.camera_main_btn_02_recorder, 0, 0, 0);
                    mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.resume));
                    mIsRecordingPausing = true;
                }
            }
        }

        return consumed;
    }

    @Override
    public boolean onFlingDirection(int direction, int flag) {
        boolean consumed = false;

        if (isGestureControlAvailable()) {
            boolean switchCamera = false;

            if (flag == 1 || flag == 3) {
                if (direction == 3
                    || direction == 1) {
                    switchCamera = true;
                }
            } else {
                if (direction == 2
                    || direction == 0) {
                    switchCamera = true;
                }
            }

            if (switchCamera) {
                // The direction is stored before the switch command is sent.
                CameraGestureManager.setLastDirection(direction);
                consumed = true;
                mCameraContext.getCommandReceiver().onSwitchCameraSelect(CommandId.SWITCH_CAMERA_SWIPE);
            }
        }

        return consumed;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        boolean consumed = false;

        if (view == null) {
            Log.w(TAG, "View is null.");
            return consumed;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            switch (view.getTag()) {
                case 1: // shutter button
                    if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                        // Key repeats in recording mode are consumed without forwarding, so
                        // holding the key does not send record again.
                        if (event.getRepeatCount() > 0) {
                            consumed = true;
                            break;
                        }
                        if (mCameraContext != null) {
                            mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        }
                    } else {
                        // With Feature.KEYPAD the original event is passed along; otherwise null
                        // is passed.
                        if (Feature.KEYPAD) {
                            if (mCameraContext != null) {
                                mCameraContext.onKeyDown(
                                        KeyEvent.KEYCODE_CAMERA, event);
                            }
                        } else {
                            if (mCameraContext != null) {
                                mCameraContext.onKeyDown(
                                        KeyEvent.KEYCODE_CAMERA, null);
                            }
                        }
                    }
                    consumed = true;
                    break;
            }
        }

        return consumed;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        boolean consumed = false;

        if (view == null) {
            Log.w(TAG, "View is null.");
            return consumed;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            switch (view.getTag()) {
                case 1: // shutter button
                    if (mCameraContext != null) {
                        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                            mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        } else {
                            if (Feature.KEYPAD) {
                                mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, event);
                            } else {
                                mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                            }
                        }
                    }
                    consumed = true;
                    break;
            }
        }

        return consumed;
    }

    @Override
    public void onLayoutChanged(int orientation, int screenWidth, int screenHeight) {
        if ((mCameraContext == null) || (mCameraContext.getCameraSettings() == null)) {
            return;
        }

        // Sizes below 1 are only logged; the method carries on with them.
        if (screenWidth < 1 || screenHeight < 1) {
            Log.w(TAG, "size error!!");
        }

        // The menu group and shooting-mode group are resized on every path before the branch.
        if (getMenuViewGroup() != null) {
            getMenuViewGroup().setSize(screenWidth, screenHeight);
        }

        if (mShootingModeViewGroup != null) {
            mShootingModeViewGroup.setSize(screenWidth, screenHeight);
        }

        if (mScreenOrientation != orientation) {
            Log.v(TAG, "onLayoutChanged : orientation is changed!! " + mScreenOrientation + " to " + orientation);
            // Orientation and sizes are stored first because init and resetBaseLayout read these
            // fields.
            mScreenOrientation = orientation;
            mScreenWidthForInit = screenWidth;
            mScreenHeightForInit = screenHeight;
            init(screenWidth, screenHeight);
            mCameraContext.updateLatestMedia();
            resetBaseLayout();
        } else if (mCameraContext.getCameraSettings().getMultiWindowMode() != mCurrentMultiWindowMode) {
            mCurrentMultiWindowMode = mCameraContext.getCameraSettings().getMultiWindowMode();
            mScreenWidthForInit = screenWidth;
            mScreenHeightForInit = screenHeight;
            init(screenWidth, screenHeight);
            mCameraContext.updateLatestMedia();
            resetBaseLayout();
        } else {
            // Size-only change: the ForInit sizes are kept, so relocateGUI measures offsets from
            // the size of the last init.
            relocateGUI(screenWidth, screenHeight);
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean consumed = false;

        mMenuManager.collapseMenu();

        if (view.equals(mCenterButton) && (!mCenterButton.isDim())) {
            if (mCurrentMode == 1) {
                int keyCode;

                if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    keyCode = KeyEvent.KEYCODE_MEDIA_RECORD;
                } else {
                    keyCode = KeyEvent.KEYCODE_CAMERA;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        consumed = true;
                        mCameraContext.handleKeyCancelled(keyCode);
                        break;
                    case MotionEvent.ACTION_UP:
                        consumed = true;
                        mCameraContext.onKeyUp(keyCode, null);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        consumed = true;
                        mCameraContext.onKeyDown(keyCode, null);
                        break;
                }
            }
        }
        return consumed;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.v(TAG, "onWindowFocusChanged : " + hasFocus);
        if (mAssistantMenu != null) {
            if (hasFocus) {
                if (mResizableQuickSetting != null &&
                    mResizableQuickSetting.getVisibility() == View.VISIBLE) {
                    mAssistantMenu.registerItem(mEAMSwitchCameraReceiver, 1);
                }
                if (mThumbnailButton != null && mThumbnailButton.getVisibility() == View.VISIBLE) {
                    mAssistantMenu.registerItem(mEAMGalleryReceiver, 2);
                }
            } else {
                mAssistantMenu.unregisterItem(mEAMGalleryReceiver, 2);
                mAssistantMenu.unregisterItem(mEAMSwitchCameraReceiver, 1);
            }
        }
    }

    @Override
    public void refreshMainButton(CommandId currentCommandId, CommandId nextCommandId) {
        if (currentCommandId == null || nextCommandId == null) {
            Log.v(TAG, "CommandId is null.");
            return;
        }

        if (currentCommandId.equals(nextCommandId)) {
            Log.v(TAG, "CommandId is same.");
            return;
        }

        mThumbnailButton.setVisibility(View.VISIBLE, false);

        mCenterButton.setButtonResources(getShootingModeNormalResource(nextCommandId),
                getShootingModePressedResource(nextCommandId), 0, 0);
        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public void refreshQuickSetting(CommandId commandId) {
        removeQuickSettingItems();
        switch (commandId) {
            case SHOOTING_MODE_PHOTO:
                if (mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_BACK) {
                    if (mCameraSettings.getBackCameraSuperLargeResolution() == 1) {
                        setQuickSettingItems(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU);
                    } else {
                        setQuickSettingItems(CommandId.RESIZABLE_BACK_FLASH_MENU);
                    }
                } else {
                    setQuickSettingItems(CommandId.RESIZABLE_FRONT_FLASH_MENU);
                }
                break;
            case SHOOTING_MODE_VIDEO:
                if (mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_BACK) {
                    setQuickSettingItems(CommandId.RESIZABLE_BACK_TORCH_MENU);
                } else {
                    setQuickSettingItems();
                }
                break;
            default:
                setQuickSettingItems();
                break;
        }
    }

    @Override
    public void removeQuickSettingItems() {
        mResizableQuickSetting.clearQuickSetting();
        mLanroRiaLayout.hideShootingModeHelpText();
    }

    @Override
    public void setStickerButtonOptClickListener(BaseMenuController.StickerButtonOptClickListener listener) {
    }

    @Override
    public void showView(int bitMarker) {
        Log.v(TAG, "showView : " + Integer.toHexString(bitMarker));

        if ((bitMarker & 0x40) == 0x40) {
            if (!mDisablePreviewOverlayLayout) {
                mPreviewOverlayLayout.setVisibility(View.VISIBLE);
            }
        }

        if ((bitMarker & 0x80) == 0x80) {
            if (!mDisableLanroRiaLayout) {
                mLanroRiaLayout.setVisibility(View.VISIBLE);
            }
        }

        if ((bitMarker & 0x1) == 0x1) {
            if (!mDisableShutterButton) {
                showCenterButton();
            }
        }

        if ((bitMarker & 0x2) == 0x2) {
            if (!mDisableRightButton) {
                mRightButton.setVisibility(View.VISIBLE, false);
            }
        }

        if ((bitMarker & 0x8) == 0x8) {
            if (!mDisableThumbnailButton) {
                showThumbnailButton();
            }
        }

        if ((bitMarker & 0x10) == 0x10) {
            if (!mDisableQuickSetting) {
                showQuickSetting();
            }
        }

        if ((bitMarker & 0x100) == 0x100) {
            if (!mDisableShootingModeView) {
                mShootingModeViewGroup.setVisibility(View.VISIBLE, false);
            }
        }

        if ((bitMarker & 0x400) == 0x400) {
            if (!mDisableShootingModeShortcut && mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(View.VISIBLE);
            }
        }

        if ((bitMarker & 0x800) == 0x800) {
            if (!mDisableZoomBar) {
                showZoomBar();
            }
        }

        if (mStickerButton != null) {
            if ((bitMarker & 0x2000) == 0x2000) {
                if (!mDisableStickerButton) {
                    mStickerButton.setVisibility(View.VISIBLE, false);
                }
            }
        }

        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public void startMainButtonAnimation(boolean show) {

    }

    @Override
    public void stickerModeEnable(boolean set) {
        // Only stores the flag; no view changes here.
        mIsStickerMode = set;
    }

    @Override
    public void startStickerModeCenterButtonAnimation(boolean show, boolean needClone) {

    }

    @Override
    public void startRecordingToShootingModeAnimation(CommandId commandId, GLView... subViews) {


        mRightButton.setButtonResources(R.drawable.camera_main_btn_02_switch, 0, 0, 0);
        mRightButton.setTitle(mCameraContext.getContext().getString(R.string.switch_camera_title));
        if (!mDisableRightButton) {
            mRightButton.setVisibility(View.VISIBLE, false);
        }

        mCenterButton.setButtonResources(getShootingModeNormalResource(commandId),
                        getShootingModePressedResource(commandId), 0, 0);
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.record));

        if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            mCenterButton.setDim(true);
        }

        mPauseButton.setVisibility(View.INVISIBLE, false);
        if (!mDisableThumbnailButton) {
            mThumbnailButton.setVisibility(View.VISIBLE, false);
        }

        registerEAM(8);
        // Mode 1 is what lets onTouch drive the shutter and makes the right button switch camera.
        mCurrentMode = 1;
    }

    @Override
    public void startShootingModeToRecordingAnimation(CommandId commandId,
                                                      boolean showSnapshotButton, GLView... subViews) {
        mCurrentMode = 2;
        mIsRecordingPausing = false;

        mCenterButton.setButtonResources(R.drawable.camera_main_btn_01_stop,
                R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.stop));

        if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            mCenterButton.setDim(false);
        }

        mPauseButton.setButtonResources(R.drawable.camera_main_btn_02_pause, 0, 0, 0);
        mPauseButton.setVisibility(View.VISIBLE, false);

        // When no snapshot is possible the right button is hidden; otherwise it keeps its
        // visibility and gets the capture icon and title.
        if (!mEngine.getRecordingManager().isSnapshotAvailable()) {
            mRightButton.setVisibility(View.INVISIBLE, false);
        } else {
            mRightButton.setButtonResources(R.drawable.camera_main_btn_02_capture, 0, 0, 0);
            mRightButton.setTitle(mCameraContext.getContext().getString(R.string.take_picture));
        }

        // The thumbnail is hidden during recording and its assistant item unregistered.
        mThumbnailButton.setVisibility(View.INVISIBLE);
        unregisterEAM(8);
    }

    @Override
    public GLView getTouchConsumeView() {
        return null;
    }

    @Override
    public void updateBadge() {

    }

    @Override
    public void resetMainButtonAnimation() {

    }

    @Override
    protected void onHide() {
        Log.v(TAG, "onHide");
        mEngine.getAeAfManager().setAeAfEventListener(null);
        if (mAssistantMenu != null) {
            mAssistantMenu.unregisterItem(mEAMGalleryReceiver, 2);
            mAssistantMenu.unregisterItem(mEAMSwitchCameraReceiver, 1);
            mAssistantMenu = null;
        }
        if (mCenterProgressWheel.isVisible()) {
            endShutterProgressWheel();
        }
    }

    @Override
    protected void onShow() {
        Log.v(TAG, "onShow");
        mEngine.getAeAfManager().setAeAfEventListener(mPreviewOverlayLayout.getAeAfEventListener());

        if (mCameraContext.getGLContext() != null) {
            if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                mCenterButton.requestFocus();
            }
        }

        // The assistant menu is created only when the system setting assistant_menu reads 1; a
        // missing setting reads as 0.
        if (Settings.System.getInt(mCameraContext.getContext().getContentResolver(),
                "assistant_menu", 0) == 1) {
            if (mAssistantMenu == null) {
                mAssistantMenu = new EnhancedAssistant(mCameraContext, mEngine);
            }
        }
        // The shutter icon follows the shortcut strip's focused mode; without a strip it uses
        // shooting mode 1 in attach video mode or the default mode for the current facing.
        if (mShootingModeShortcut != null) {
            setMainButtonDefaultResource(mShootingModeShortcut.getFocusItemCommandId());
        } else {
            if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
                setMainButtonDefaultResource(CameraShootingMode.getCommandId(1));
            } else {
                setMainButtonDefaultResource(CameraShootingMode.getCommandId(
                                mCameraContext.getCameraSettings()
                                        .getDefaultShootingMode(mCameraContext.getCameraSettings().getCameraFacing())));
            }
        }
    }

    @Override
    protected void setQuickSettingItems(CommandId... commandIds) {
        if (mResizableQuickSetting != null) {
            mResizableQuickSetting.updateQuickSetting(commandIds);
        }
    }

    // Private Methods

    private void hideQuickSetting() {
        // Hiding and showing the quick setting always pairs with unregistering or registering its
        // assistant item.
        mResizableQuickSetting.setVisibility(View.INVISIBLE);
        unregisterEAM(4);
    }

    private void hideThumbnailButton() {
        mThumbnailButton.setVisibility(View.INVISIBLE);
        unregisterEAM(8);
    }

    /**
     * Computes every button position from the screen size. For example width 1080, height 2000,
     * menu height 300, shutter 200, bottom margin 50, no navigation bar, gap 60, side button 120:
     * shutter X = 440, Y = 2000 - 50 - 200 - 50 = 1700; thumbnail X = 440 - 60 - 120 = 260, right
     * X = 440 + 200 + 60 = 700, both at Y = 1740.
     */
    private void init(int screenWidth, int screenHeight) {
        int naviHeight = 0;

        // The navigation bar height is subtracted only in multi-window modes 3 and 4.
        if (mCameraContext.getCameraSettings().getMultiWindowMode() == 3
            || mCameraContext.getCameraSettings().getMultiWindowMode() == 4) {
            naviHeight = GLContext.getNavigatorHeightPixels();
        }

        if (Feature.DISPLAY_CUTOUT_POSITION == DISPLAY_CUTOUT_CENTER && mScreenOrientation == 1) {
            GLContext.getDimension(R.dimen.resizable_base_menu_cutout_margin);
        }

        float baseMenuHeight = getBaseMenuGroupHeight();
        float centerButtonGap;
        // Modes 1 and 2 use the freeform icon gap; all others use the inside button margin.
        if (mCameraContext.getCameraSettings().getMultiWindowMode() == 1
                || mCameraContext.getCameraSettings().getMultiWindowMode() == 2) {
            centerButtonGap = GLContext.getDimension(R.dimen.resizable_base_menu_group_icon_gap_freeform);
        } else {
            centerButtonGap = GLContext.getDimension(R.dimen.base_menu_inside_button_margin);
        }

        mCenterButtonSize = GLContext.getDimension(R.dimen.base_menu_center_button_size);
        // Vertical margin that centers the shutter inside the base menu height.
        float centerButtonMarginY = (baseMenuHeight - mCenterButtonSize) / 2;

        mQuickSettingWidth = screenWidth;
        mQuickSettingHeight = GLContext.getDimension(R.dimen.quick_setting_height);

        mCenterButtonX = (screenWidth - mCenterButtonSize) / 2;
        mCenterButtonY = screenHeight - (centerButtonMarginY) - mCenterButtonSize
                - naviHeight - GLContext.getDimension(R.dimen.resizable_base_menu_group_bottom_margin);

        mQuickSettingX = 0;
        mQuickSettingY = GLContext.getDimension(R.dimen.resizable_quick_setting_pos_y);
        // The shortcut strip sits directly above the shutter.
        mShootingModeShortcutY = mCenterButtonY - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);

        mCenterButtonProgressSize = mCenterButtonSize
                + (GLContext.getDimension(R.dimen.base_menu_center_button_progress_margin) * 2);

        mRightButtonSize = GLContext.getDimension(R.dimen.base_menu_right_button_size);

        mRightButtonDiameter = GLContext.getDimension(R.dimen.base_menu_right_button_size);

        mThumbnailButtonSize = GLContext.getDimension(R.dimen.base_menu_right_button_size);

        // Thumbnail to the left and right button to the right of the shutter, each one gap away
        // and centered vertically on it; the pause button later reuses the thumbnail spot.
        mThumbnailButtonX = mCenterButtonX - centerButtonGap - mRightButtonSize;
        mThumbnailButtonY = mCenterButtonY + (mCenterButtonSize - mRightButtonSize) / 2;

        mRightButtonX = mCenterButtonX + mCenterButtonSize + centerButtonGap;
        // Thumbnail and right button sizes come from the same dimension, so either size gives the
        // same Y.
        mRightButtonY = mCenterButtonY + (mCenterButtonSize - mThumbnailButtonSize) / 2;

        Log.v(TAG, "init : orientation=" + mScreenOrientation + ", width=" + screenWidth + ", height=" + screenHeight
                + ", shutterButton (" + mCenterButtonX + ", " + mCenterButtonY
                + "), switchButton (" + mRightButtonX + ", " + mRightButtonY
                + "), thumbnailButton (" + mThumbnailButtonX + ", " + mThumbnailButtonY
                + "), QuickSetting (" + mQuickSettingX + ", " + mQuickSettingY + ")");
    }

    /**
     * Icon and title depend on state: recording mode in mode 2 shows stop, recording mode
     * otherwise shows record, all other modes show the shutter icon. Tag 1 is what the key
     * handlers match on.
     */
    private GLButton makeCenterButton() {
        int normalResourceId;
        int pressedResourceId;
        String buttonTitle;

        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (mCurrentMode == 2) {
                normalResourceId = R.drawable.camera_main_btn_01_stop;
                pressedResourceId = R.drawable.camera_main_btn_01_stop_pressed;
                buttonTitle = mCameraContext.getContext().getString(R.string.stop);
            } else {
                normalResourceId = R.drawable.camera_main_btn_13_rec;
                pressedResourceId = R.drawable.camera_main_btn_13_rec;
                buttonTitle = mCameraContext.getContext().getString(R.string.record);
            }
        } else {
            normalResourceId = R.drawable.camera_main_btn_01_auto;
            pressedResourceId = R.drawable.camera_main_btn_01_auto_pressed;
            buttonTitle = mCameraContext.getContext().getString(R.string.shutter);
        }

        GLButton button = new GLButton(mCameraContext.getGLContext(),
                mCenterButtonX, mCenterButtonY,
                mCenterButtonSize, mCenterButtonSize,
                normalResourceId, pressedResourceId, 0, 0, true);

        button.setTag(1);
        button.setMute(true);
        button.setTitle(buttonTitle);
        button.setTouchListener(this);
        button.setClickListener(this);
        button.setKeyListener(this);
        button.setDraggable(false);
        button.enableRippleEffect(false);

        return button;
    }

    /**
     * Centers the wheel on the shutter. For example shutter at (440, 1700) size 200 with wheel
     * size 240 gives x = 440 + 100 - 120 = 420, y = 1680.
     */
    private ProgressWheel makeCenterProgressWheel() {
        float x = (mCenterButtonX + (mCenterButtonSize / 2))
                - (mCenterButtonProgressSize / 2);
        float y = (mCenterButtonY + (mCenterButtonSize / 2))
                - (mCenterButtonProgressSize / 2);

        ProgressWheel wheel = new ProgressWheel(mCameraContext.getGLContext(),
                x, y, mCenterButtonProgressSize, mCenterButtonProgressSize,
                1);
        wheel.setVisibility(View.INVISIBLE);

        return wheel;
    }

    /**
     * Placed on the thumbnail's spot and created invisible; resetBaseLayout then applies the
     * previous pause button visibility. Shows resume only in mode 2 while paused.
     */
    private GLButton makePauseButton() {
        int normalResourceId;

        String buttonTitle;

        if (mCurrentMode == 2) {
            if (mIsRecordingPausing) {
                normalResourceId = R.drawable.camera_main_btn_02_recorder;
                buttonTitle = mCameraContext.getContext().getString(R.string.resume);
            } else {
                normalResourceId = R.drawable.camera_main_btn_02_pause;
                buttonTitle = mCameraContext.getContext().getString(R.string.pause);
            }
        } else {
            normalResourceId = R.drawable.camera_main_btn_02_pause;
            buttonTitle = mCameraContext.getContext().getString(R.string.pause);
        }

        GLButton button = new GLButton(
                mCameraContext.getGLContext(),
                mThumbnailButtonX, mThumbnailButtonY,
                mRightButtonSize, mRightButtonSize,
                normalResourceId, 0, 0, 0);

        button.setMute(true);
        button.setClickListener(this);
        button.setTitle(buttonTitle);
        button.setVisibility(View.INVISIBLE);

        return button;
    }

    /**
     * The capture icon is chosen only when recording mode is active and recording is in progress;
     * otherwise switch camera.
     */
    private GLButton makeRightButton() {
        int rightButtonNormalRcs;
        String buttonTitle;
        if (mCameraContext.getShootingModeFeature().isRecordingMode()
                && mCameraContext.isRecording()) {
            rightButtonNormalRcs = R.drawable.camera_main_btn_02_capture;
            buttonTitle = mCameraContext.getContext().getString(R.string.take_picture);
        } else {
            rightButtonNormalRcs = R.drawable.camera_main_btn_02_switch;
            buttonTitle = mCameraContext.getContext().getString(R.string.switch_camera_title);
        }

        GLButton button = new GLButton(mCameraContext.getGLContext(),
                mRightButtonX, mRightButtonY, mRightButtonSize, mRightButtonSize,
                rightButtonNormalRcs, 0, 0, 0);

        button.setTag(2);
        button.setClickListener(this);
        button.setMute(true);
        button.setTitle(buttonTitle);
        button.setKeyListener(this);
        button.setDraggable(false);

        button.setRippleDiameter(mRightButtonDiameter);

        return button;
    }

    private ShootingModeShortcut makeShootingModeShortcut() {
        // The strip spans the full width of the last init size.
        float heightSize = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);

        return new ShootingModeShortcut(mCameraContext, mEngine, this,
                0, mShootingModeShortcutY, mScreenWidthForInit, heightSize);
    }

    private ThumbnailButton makeThumbnailButton() {
        // Tag 8 marks the thumbnail; clicks on it open the gallery through onClick.
        ThumbnailButton button = new ThumbnailButton(mCameraContext,
                mThumbnailButtonX, mThumbnailButtonY);

        button.setTag(8);
        button.setClickListener(this);

        return button;
    }

    /**
     * Moves existing views by offsets measured from the last init size, not the previous size. For
     * example init 1080x2000 and new 720x1600 outside mode 4 give dx = 180, dy = 400, so the
     * shutter goes from X 440 to 260, which is (720 - 200) / 2, and from Y 1700 to 1300, keeping
     * its distance from the bottom.
     */
    private void relocateGUI(int screenWidth, int screenHeight) {
        float naviHeight = 0;
        // Only mode 4 adds the navigation bar height to the vertical offset here, unlike init,
        // which also uses it in mode 3.
        if (mCameraContext.getCameraSettings().getMultiWindowMode() == 4) {
            naviHeight = GLContext.getNavigatorHeightPixels();
        }

        float dx = (mScreenWidthForInit - screenWidth) / 2.0F;
        float dy = (mScreenHeightForInit - screenHeight) + naviHeight;

        Log.v(TAG, "relocateGUI : orientation=" + mScreenOrientation + ", width=" + screenWidth + ", height=" + screenHeight
                    + ", shutterButton (" + mCenterButtonX + ", " + mCenterButtonY
                    + ") will be (" + (mCenterButtonX-dx) + ", " + (mCenterButtonY-dy) + ")");

        if (mCenterButton != null) {
            mCenterButton.moveBaseLayoutAbsolute(-dx, -dy);
        }

        if (mCenterProgressWheel != null) {
            mCenterProgressWheel.moveBaseLayoutAbsolute(-dx, -dy);
        }
        if (mRightButton != null) {
            mRightButton.moveBaseLayoutAbsolute(-dx, -dy);
        }
        if (mThumbnailButton != null) {
            mThumbnailButton.moveBaseLayoutAbsolute(-dx, -dy);
        }
        if (mPauseButton != null) {
            mPauseButton.moveBaseLayoutAbsolute(-dx, -dy);
        }
        // The strip is only moved vertically and resized to the new width, since it spans the full
        // width.
        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.setSize(screenWidth, mShootingModeShortcut.getHeight());
            mShootingModeShortcut.moveBaseLayoutAbsolute(0, -dy);
            mShootingModeShortcut.onLayoutChanged(screenWidth);
        }
        if (mResizableQuickSetting != null) {
            mResizableQuickSetting.setQuickSettingSize(screenWidth,
                    GLContext.getDimension(R.dimen.quick_setting_height));
        }

        if (mPreviewOverlayLayout != null) {
            mPreviewOverlayLayout.onLayoutChanged(mScreenOrientation, screenWidth, screenHeight);
        }

        if (mLanroRiaLayout != null) {
            mLanroRiaLayout.onLayoutChanged(mScreenOrientation, screenWidth, screenHeight);
        }

        if (mZoomBar != null) {
            mZoomBar.onLayoutChanged(screenWidth, screenHeight, dy);
        }
    }

    /**
     * Recreates the overlay, LanroRia, indicator, wheel, button, zoom bar and shortcut views,
     * saving each old view's visibility and dim state before clearing it and applying them to the
     * new one. The quick setting and shooting-mode group are reused and only re-added.
     */
    private void resetBaseLayout() {
        int centerProgressWheelVisibility = View.INVISIBLE;
        boolean centerButtonDimmed = false, rightButtonDimmed = false;
        int centerButtonVisibility = View.VISIBLE, switchButtonVisibility = View.VISIBLE,
            thumbnailButtonVisibility = View.VISIBLE, pauseButtonVisibility = View.INVISIBLE,
            shootingModeShortcutVisibility = View.INVISIBLE, zoomBarVisibility = View.INVISIBLE;

        float width, height;
        // Resizable mode sizes the overlays from the current window; otherwise from the GL screen
        // size.
        if (mCameraContext.getCameraSettings().isResizableMode()) {
            width = mCameraContext.getCurrentWindowWidth();
            height = mCameraContext.getCurrentWindowHeight();
        } else {
            width = GLContext.getScreenWidthPixels();
            height = GLContext.getScreenHeightPixels();
        }

        if (mLanroRiaLayout != null) {
            removeView(mLanroRiaLayout);
            mLanroRiaLayout.clear();
            mLanroRiaLayout = null;
        }
        // LanroRia is built before the preview overlay because the overlay takes it as an
        // argument, but it is added after the mode group.
        mLanroRiaLayout = new LanroRiaLayout(mCameraContext,
                width, height, mEngine, mMenuManager);

        if (mPreviewOverlayLayout != null) {
            removeView(mPreviewOverlayLayout);
            mPreviewOverlayLayout.clear();
            mPreviewOverlayLayout = null;
        }
        mPreviewOverlayLayout = new PreviewOverlayLayout(mCameraContext, width, height,
                mEngine, mMenuManager, mLanroRiaLayout);
        addView(mPreviewOverlayLayout);
        if (mPreviewOverlayLayout != null) {
            mPreviewOverlayLayout.onLayoutChanged(mScreenOrientation, mScreenWidthForInit, mScreenHeightForInit);
        }


        // The AE/AF listener is rebound because the overlay that owned the old one was just
        // replaced.
        mEngine.getAeAfManager().setAeAfEventListener(mPreviewOverlayLayout.getAeAfEventListener());
        mPreviewOverlayLayout.enableFaceRectView(true);

        if (mShootingModeViewGroup != null) {
            // Re-added below with its existing items, so it is not cleared here.
            removeView(mShootingModeViewGroup);
        }

        addView(mShootingModeViewGroup);

        addView(mLanroRiaLayout);

        // Created once and then resized in place, so its items survive a rebuild.
        if (mResizableQuickSetting == null) {
            mResizableQuickSetting = new ResizableQuickSetting(mCameraContext, mEngine,
                    0, 0, mQuickSettingWidth, mQuickSettingHeight);
            mResizableQuickSetting.setRotatable(false);
        } else {
            removeView(mResizableQuickSetting);
            mResizableQuickSetting.resizeQuickSetting(
                    mScreenOrientation, mQuickSettingWidth, mQuickSettingHeight);
        }

        mResizableQuickSetting.moveBaseLayoutAbsolute(mQuickSettingX, mQuickSettingY);
        addView(mResizableQuickSetting);

        if (mIndicators != null) {
            removeView(mIndicators);
            mIndicators.clear();
            mIndicators = null;
        }

        // Indicators are always recreated hidden and flagged disabled.
        mIndicators = new Indicators(mCameraContext);
        mIndicators.setRotatable(false);
        mIndicators.setVisibility(View.INVISIBLE);
        mDisableIndicators = true;
        addView(mIndicators);

        // Carrying the wheel visibility over keeps a running shutter progress visible after a
        // rebuild.
        if (mCenterProgressWheel != null) {
            centerProgressWheelVisibility = mCenterProgressWheel.getVisibility();
            removeView(mCenterProgressWheel);
            mCenterProgressWheel.clear();
            mCenterProgressWheel = null;
        }
        mCenterProgressWheel = makeCenterProgressWheel();
        if (mCenterProgressWheel != null) {
            mCenterProgressWheel.setVisibility(centerProgressWheelVisibility, false);
            addView(mCenterProgressWheel);
        }

        if (mCenterButton != null) {
            centerButtonVisibility = mCenterButton.getVisibility();
            centerButtonDimmed = mCenterButton.isDim();
            removeView(mCenterButton);
            mCenterButton.clear();
            mCenterButton = null;
        }
        mCenterButton = makeCenterButton();
        if (mCenterButton != null) {
            mCenterButton.setVisibility(centerButtonVisibility, false);
            mCenterButton.setDim(centerButtonDimmed);
            addView(mCenterButton);
        }

        if (mRightButton != null) {
            switchButtonVisibility = mRightButton.getVisibility();
            rightButtonDimmed = mRightButton.isDim();
            removeView(mRightButton);
            mRightButton.clear();
            mRightButton = null;
        }
        mRightButton = makeRightButton();
        if (mRightButton != null) {
            mRightButton.setVisibility(switchButtonVisibility, false);
            mRightButton.setDim(rightButtonDimmed);
            addView(mRightButton);
        }

        if (mThumbnailButton != null) {
            thumbnailButtonVisibility = mThumbnailButton.getVisibility();
            removeView(mThumbnailButton);
            mThumbnailButton.clear();
            mThumbnailButton = null;
        }

        mThumbnailButton = makeThumbnailButton();
        if (mThumbnailButton != null) {
            mThumbnailButton.setVisibility(thumbnailButtonVisibility, false);
            addView(mThumbnailButton);
            // Requested after the new thumbnail is added so it shows the latest image.
            mCameraContext.updateThumbnail();
        }

        if (mPauseButton != null) {
            pauseButtonVisibility = mPauseButton.getVisibility();
            removeView(mPauseButton);
            mPauseButton.clear();
            mPauseButton = null;
        }
        mPauseButton = makePauseButton();
        if (mPauseButton != null) {
            mPauseButton.setVisibility(pauseButtonVisibility, false);
            addView(mPauseButton);
        }

        if (mZoomBar != null) {
            zoomBarVisibility = mZoomBar.getVisibility();
            removeView(mZoomBar);
            mZoomBar.clear();
            mZoomBar = null;
        }
        // The field is read back after makeZoomBar, so it is null-checked before use.
        makeZoomBar();
        if (mZoomBar != null) {
            mZoomBar.setVisibility(zoomBarVisibility, false);
            mZoomBar.setSize(mScreenWidthForInit, mScreenHeightForInit);
            addView(mZoomBar);
        }

        if (mShootingModeShortcut != null) {
            shootingModeShortcutVisibility = mShootingModeShortcut.getVisibility();
            removeView(mShootingModeShortcut);
            mShootingModeShortcut.clear();
            mShootingModeShortcut = null;
        }
        // No strip in attach or create-my-emoji attach mode; the field then stays null, which is
        // why every other use null-checks it.
        if (!mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()
            && !mCameraContext.getCameraSettings().isAttachMode()) {
            mShootingModeShortcut = makeShootingModeShortcut();
        }
        if (mShootingModeShortcut != null) {
            mShootingModeShortcut.setVisibility(shootingModeShortcutVisibility, false);
            addView(mShootingModeShortcut);
        }

    }

    /**
     * The shutter takes focus only when touch exploration is on.
     */
    private void showCenterButton() {
        mCenterButton.setVisibility(View.VISIBLE);
        if (mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCenterButton.requestFocus();
        }
    }

    private void showQuickSetting() {
        mResizableQuickSetting.setVisibility(View.VISIBLE);
        registerEAM(4);
    }
}
