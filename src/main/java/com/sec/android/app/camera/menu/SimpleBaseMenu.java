/*
 * Builds and drives a camera screen's bottom controls: a shutter button with a surrounding
 * progress wheel, a camera-switch button, a gallery thumbnail, a quick-setting bar and, outside
 * attach modes, a shooting-mode shortcut strip. The shutter is created first because the other
 * controls take their positions from its coordinates, and on tablets each control also gets
 * left-top positions per orientation index. Bit flags drive visibility: disableView and enableView
 * set sticky flags that hideView and showView respect. Input on these views becomes camera key
 * events, gallery launches or camera switches, and mCurrentMode decides whether the shutter fires
 * on touch or acts as a stop button.
 */
package com.sec.android.app.camera.menu;

import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;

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
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import com.sec.android.app.camera.widget.gl.ThumbnailButton;

public class SimpleBaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener, CameraContext.PreviewLayoutChangedListener {
    private static final String TAG = "SimpleBaseMenu";
    /**
     * Full screen width in pixels; the phone layout centres the shutter in it and spreads the side
     * buttons across it.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * SCREEN_HEIGHT leaves out the navigation area, and bottom-anchored positions are measured up
     * from it; SCREEN_HEIGHT_FULL is used where controls are centred over the whole height.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float CENTER_BUTTON_SIZE = GLContext.getDimension(R.dimen.base_menu_center_button_size);
    private final float RIGHT_BUTTON_SIZE = GLContext.getDimension(R.dimen.base_menu_right_button_size);
    /**
     * Last value passed to onOrientationChanged; onScrollDirection and
     * refreshQuickSettingsPosition read it, and it stays 0 until the first change.
     */
    private int mOrientation = 0;
    private final SimpleQuickSetting mSimpleQuickSetting;

    protected SimpleBaseMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
            MenuManager.MenuId viewType, GLViewGroup parentGroup, int visualEffectStyle) {
        super(cameraContext, engine, menuManager, viewType, parentGroup, visualEffectStyle);
        setPreviewTouchEnabled(true);

        // Space left on each side once the right button, shutter, thumbnail and the two inside
        // margins are taken from the width, so the row is symmetric. Example: width 1080, right
        // 100, shutter 200, thumbnail 100, margin 50 gives (1080 - 100 - 200 - 100 - 100) / 2 =
        // 290; the thumbnail then sits at x 290 and the right button at 1080 - 290 - 100 = 690,
        // with 50 between each of them and the shutter at 440..640.
        float buttonMarginWeight = (SCREEN_WIDTH - RIGHT_BUTTON_SIZE - CENTER_BUTTON_SIZE
                - GLContext.getDimension(R.dimen.base_menu_thumbnail_button_size)
                - (GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2)) / 2;

        // Order matters: the shutter must exist first because the progress wheel, right button and
        // thumbnail all read mCenterButtonX/Y, and on tablets the thumbnail copies mRightButtonX,
        // so the right button must be made before it.
        makeShutterButton();
        makeShutterButtonProgress();
        makeRightButton(buttonMarginWeight);
        makeThumbnailButton(buttonMarginWeight);

        // The menu group forwards its touches to this class's onTouch, which acts only when the
        // touched view is the shutter, so group touches return false.
        getMenuViewGroup().setTouchListener(this);
        getMenuViewGroup().setClipping(false);

        float quickSettingHeight = GLContext.getDimension(R.dimen.quick_setting_height);
        float quickSettingPosX = GLContext.getDimension(R.dimen.quick_setting_pos_x);
        float quickSettingPosY = GLContext.getDimension(R.dimen.quick_setting_pos_y);

        // The quick-setting bar is centred horizontally: it starts posX from the left and is
        // SCREEN_WIDTH minus twice posX wide, leaving the same gap on the right.
        mSimpleQuickSetting = new SimpleQuickSetting(mCameraContext, mEngine, menuManager,
                quickSettingPosX, quickSettingPosY, SCREEN_WIDTH - (2 * quickSettingPosX), quickSettingHeight);

        // On tablets the bar rotates with the device; index 0 keeps the default position, while
        // indices 1 and 3 place it at mirrored corners, one measured back from the full height and
        // the other back from the width.
        if (Feature.DEVICE_TABLET) {
            float quickSettingPosXLandscape = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
            float quickSettingPosYLandscape = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);

            mSimpleQuickSetting.setRotatable(true);
            mSimpleQuickSetting.setLeftTop(0, quickSettingPosX, quickSettingPosY);
            mSimpleQuickSetting.setLeftTop(1, quickSettingPosYLandscape, SCREEN_HEIGHT_FULL - quickSettingPosXLandscape);
            mSimpleQuickSetting.setLeftTop(3, SCREEN_WIDTH - quickSettingPosYLandscape, quickSettingPosXLandscape);
        }

        // The bar starts with the same visibility value that hideQuickSetting uses, and stays so
        // until showView or enableView is called with bit 0x10.
        mSimpleQuickSetting.setVisibility(4);
        addView(mSimpleQuickSetting);

        mIndicators = new Indicators(mCameraContext);
        mOverlayHelp = new OverlayHelp(mCameraContext, mMenuManager);

        // The shooting-mode shortcut is built only outside attach modes, so every later use of
        // mShootingModeShortcut checks it for null.
        if (!mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode() && !mCameraContext.getCameraSettings().isAttachMode()) {
            makeShootingModeShortcut();
            mShootingModeShortcut.setOrientationChangeListener(this);
            addView(mShootingModeShortcut);
        }

        addView(mPreviewOverlayLayout);
        addView(mShootingModeViewGroup);
        addView(mLanroRiaLayout);
        addView(mThumbnailButton);
        addView(mRightButton);
        addView(mCenterButton);
        addView(mCenterProgressWheel);
        addView(mIndicators);

        setAttachMode(mCameraContext.getCameraSettings().isAttachMode());

        // Tablets follow preview layout changes to re-place the quick setting and shortcut;
        // clear() removes this registration under the same condition.
        if (Feature.DEVICE_TABLET) {
            mCameraContext.registerPreviewLayoutChangedListener(this);
        }
        Log.v(TAG, "SimpleBaseMenu");
    }

    @Override
    public void clear() {
        // Unregisters under the same tablet check used at registration, then clears the
        // quick-setting bar before the superclass tears down the rest.
        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }
        mSimpleQuickSetting.clear();

        super.clear();
    }

    /**
     * Each set bit hides its control and sets a sticky disable flag, so later hideView and
     * showView calls skip that control until enableView clears it. Bits: 0x1 shutter, 0x2 right
     * button, 0x8 thumbnail, 0x10 quick setting, 0x20 indicators, 0x40 preview overlay, 0x80
     * mLanroRiaLayout, 0x100 shooting-mode view group, 0x400 shortcut, 0x800 zoom bar, 0x2000
     * sticker button. Example: disableView(0x9) hides shutter and thumbnail; a following
     * showView(0xB) then shows only the right button.
     */
    @Override
    public void disableView(int key) {
        if ((key & 0x1) == 0x1) {
            mDisableShutterButton = true;
            mCenterButton.setVisibility(4, false);
        }

        if ((key & 0x2) == 0x2) {
            mDisableRightButton = true;
            mRightButton.setVisibility(4, false);
        }

        if ((key & 0x8) == 0x8) {
            mDisableThumbnailButton = true;
            hideThumbnailButton();
        }

        if ((key & 0x10) == 0x10) {
            mDisableQuickSetting = true;
            hideQuickSetting();
        }

        if ((key & 0x100) == 0x100) {
            mDisableShootingModeView = true;
            mShootingModeViewGroup.setVisibility(4, false);
        }

        if ((key & 0x20) == 0x20) {
            mDisableIndicators = true;
            mIndicators.setVisibility(4, false);
        }

        if ((key & 0x40) == 0x40) {
            mDisablePreviewOverlayLayout = true;
            mPreviewOverlayLayout.setVisibility(4);
        }

        if ((key & 0x80) == 0x80) {
            mDisableLanroRiaLayout = true;
            mLanroRiaLayout.setVisibility(4);
        }

        if ((key & 0x400) == 0x400) {
            mDisableShootingModeShortcut = true;
            // The shortcut is absent in attach modes; the disable flag is recorded either way.
            if (mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(4);
            }
        }

        if ((key & 0x800) == 0x800) {
            mDisableZoomBar = true;
            hideZoomBar();
        }

        // The sticker button is optional, so this bit is ignored, and its flag left unchanged,
        // when the button is absent.
        if (mStickerButton != null && (key & 0x2000) == 0x2000) {
            mDisableStickerButton = true;
            mStickerButton.setVisibility(4, false);
        }

        // Flags the GL context dirty so the changed visibilities get redrawn.
        mCameraContext.getGLContext().setDirty(true);
    }

    /**
     * Mirror of disableView: each set bit clears the sticky flag and shows the control at once,
     * whatever its earlier hide state. The shutter goes through showCenterButton, so in
     * attach-video mode it comes back dimmed, and the thumbnail and quick setting go through
     * helpers that also register their assistant items.
     */
    @Override
    public void enableView(int key) {
        if ((key & 0x1) == 0x1) {
            mDisableShutterButton = false;
            showCenterButton();
        }

        if ((key & 0x2) == 0x2) {
            mDisableRightButton = false;
            mRightButton.setVisibility(0, false);
        }

        if ((key & 0x8) == 0x8) {
            mDisableThumbnailButton = false;
            showThumbnailButton();
        }

        if ((key & 0x10) == 0x10) {
            mDisableQuickSetting = false;
            showQuickSetting();
        }

        if ((key & 0x100) == 0x100) {
            mDisableShootingModeView = false;
            mShootingModeViewGroup.setVisibility(0, false);
        }

        if ((key & 0x20) == 0x20) {
            mDisableIndicators = false;
            mIndicators.setVisibility(0, false);
        }

        if ((key & 0x40) == 0x40) {
            mDisablePreviewOverlayLayout = false;
            mPreviewOverlayLayout.setVisibility(0);
        }

        if ((key & 0x80) == 0x80) {
            mDisableLanroRiaLayout = false;
            mLanroRiaLayout.setVisibility(0);
        }

        if ((key & 0x800) == 0x800) {
            mDisableZoomBar = false;
            showZoomBar();
        }

        if ((key & 0x400) == 0x400) {
            mDisableShootingModeShortcut = false;
            if (mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(0);
            }
        }

        if (mStickerButton != null && (key & 0x2000) == 0x2000) {
            mDisableStickerButton = false;
            mStickerButton.setVisibility(0, false);
        }

        mCameraContext.getGLContext().setDirty(true);
    }

    /**
     * Returns the shortcut's top edge, or 0 when no shortcut was built in attach modes.
     */
    @Override
    public float getShootingModeShortcutY() {
        float shootingModeShortcutHeight = (mShootingModeShortcut == null) ? 0 : mShootingModeShortcut.getTop();
        return shootingModeShortcutHeight;
    }

    @Override
    public float getBaseMenuGroupHeight() {
        return GLContext.getDimension(R.dimen.base_menu_group_height);
    }

    /**
     * Temporary hide using the same bits as disableView, but no sticky flag is set, and a control
     * that is already disabled is skipped since it is hidden anyway. The mask is logged in hex so
     * it can be matched against the bit values.
     */
    @Override
    public void hideView(int key) {
        Log.v(TAG, "hideView : " + Integer.toHexString(key));
        if ((key & 0x20) == 0x20 && !mDisableIndicators) {
            mIndicators.setVisibility(4, false);
        }

        if ((key & 0x40) == 0x40 && !mDisablePreviewOverlayLayout) {
            mPreviewOverlayLayout.setVisibility(4);
        }

        if ((key & 0x80) == 0x80 && !mDisableLanroRiaLayout) {
            mLanroRiaLayout.setVisibility(4);
        }

        if ((key & 0x10) == 0x10 && !mDisableQuickSetting) {
            hideQuickSetting();
        }

        if ((key & 0x100) == 0x100 && !mDisableShootingModeView) {
            mShootingModeViewGroup.setVisibility(4, false);
        }

        if ((key & 0x1) == 0x1 && !mDisableShutterButton) {
            mCenterButton.setVisibility(4, false);
        }

        if ((key & 0x2) == 0x2 && !mDisableRightButton) {
            mRightButton.setVisibility(4, false);
        }

        if ((key & 0x8) == 0x8 && !mDisableThumbnailButton) {
            hideThumbnailButton();
        }

        if ((key & 0x400) == 0x400 && !mDisableShootingModeShortcut) {
            if (mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(4);
            }
        }

        if ((key & 0x800) == 0x800 && !mDisableZoomBar) {
            hideZoomBar();
        }

        if (mStickerButton != null && (key & 0x2000) == 0x2000 && !mDisableStickerButton) {
            mStickerButton.setVisibility(4, false);
        }

        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public boolean isOneHandZoomShowing() {
        return false;
    }

    /**
     * Guards run in order and each rejects the click with false: no context, no view, a capture or
     * visible shutter progress wheel, a picture still saving, a preview animation running, or the
     * shooting mode not yet active.
     */
    @Override
    public boolean onClick(GLView view) {
        if (mCameraContext == null) {
            Log.w(TAG, "CameraContext is null.");
            return false;
        }

        if (view == null) {
            Log.w(TAG, "View is null.");
            return false;
        }

        // Ignore user input during capture
        if (mCameraContext.isCapturing() || isShutterProgressWheelVisible()) {
            Log.w(TAG, "Capture is now in progress.");
            return false;
        }

        if (mEngine.isPictureSaving()) {
            Log.w(TAG, "Picture saving is now in progress.");
            return false;
        }

        if (mCameraContext.getVisualInteractionProvider().isPreviewAnimationRunning()) {
            Log.w(TAG, "Preview animation is now in progress.");
            return false;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "Shooting mode is not activated yet.");
            return false;
        }

        Log.v(TAG, "onClick : " + view.getTag());
        // The thumbnail opens the gallery and the right button switches cameras; the shutter
        // handles clicks only in mode 2, because in mode 1 it fires through onTouch down and up
        // instead.
        if (view.equals(mThumbnailButton)) {
            mCameraContext.launchGallery("quickview");
            return true;
        } else if (view.equals(mCenterButton)) {
            // In mode 2 the click is consumed even with no listener set; in other modes it falls
            // through to return false.
            if (mCurrentMode == 2) {
                if (mMainButtonClickListener != null) {
                    mMainButtonClickListener.onStopButtonClick();
                }
                return true;
            }
        } else if (view.equals(mRightButton)) {
            mCameraContext.getCommandReceiver().onSwitchCameraSelect(CommandId.SWITCH_CAMERA_SWIPE);
            return true;
        }
        return false;
    }

    /**
     * On tablets the direction index is rotated by the stored orientation before the superclass
     * handles it: orientation 1 adds one step and orientation 3 subtracts one, both modulo 4.
     * Example: dir 3 at orientation 1 becomes 0, and dir 0 at orientation 3 becomes 3;
     * orientations 0 and 2 leave it unchanged.
     */
    @Override
    public boolean onScrollDirection(int dir, int event, MotionEvent ev) {
        if (Feature.DEVICE_TABLET) {
            Log.v(TAG, "onScrollDirection direction : " + dir + ", orientation : " + event);
            // Rotate the direction to match the landscape layout
            if (mOrientation == 1) {
                dir = (dir + 1) % 4;
            } else if (mOrientation == 3) {
                dir = (dir + 3) % 4;
            }
        }
        return super.onScrollDirection(dir, event, ev);
    }

    /**
     * Only directions 0 and 2 switch cameras, and only while gesture control is available; the
     * direction is stored in CameraGestureManager before the switch command is sent.
     */
    @Override
    public boolean onFlingDirection(int dir, int pointCnt) {
        if (isGestureControlAvailable() && (dir == 2 || dir == 0)) {
            CameraGestureManager.setLastDirection(dir);
            mCameraContext.getCommandReceiver().onSwitchCameraSelect(CommandId.SWITCH_CAMERA_SWIPE);
            return true;
        }

        return false;
    }

    /**
     * Centre or Enter on the shutter (tag 1) becomes a camera key for the context. In recording
     * mode, repeats are consumed without action and the first press sends a record key without the
     * event; otherwise the camera key is sent, carrying the original event only when
     * Feature.KEYPAD is set. Other keys and views return false.
     */
    @Override
    public boolean onKeyDown(GLView v, KeyEvent event) {
        boolean ret = false;

        if (v == null) {
            Log.w(TAG, "View is null.");
            return ret;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            switch ((int) (v.getTag())) {
                case 1:
                    if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                        if (event.getRepeatCount() > 0) {
                            ret = true;
                            break;
                        }

                        if (mCameraContext != null) {
                            mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        }
                    } else {
                        if (Feature.KEYPAD) {
                            if (mCameraContext != null) {
                                mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, event);
                            }
                        } else if (mCameraContext != null) {
                            mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                        }
                    }
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    /**
     * Releases whatever onKeyDown pressed: record key-up in recording mode, otherwise camera
     * key-up with the event only under Feature.KEYPAD. Repeats are not filtered here, and true is
     * returned for the shutter even when the context is null.
     */
    @Override
    public boolean onKeyUp(GLView v, KeyEvent event) {
        boolean ret = false;

        if (v == null) {
            Log.w(TAG, "View is null.");
            return ret;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            switch ((int) (v.getTag())) {
                case 1:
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
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    /**
     * Stores the orientation for later scroll and layout math. On tablets the shortcut height
     * switches between the normal dimension for orientations 0 and 2 and the landscape-named one
     * for 1 and 3, and the quick setting and shortcut are re-placed; on phones only the shortcut's
     * item shader is refreshed.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        Log.d(TAG, "onOrientationChanged_simple : " + orientation);
        mOrientation = orientation;

        switch (orientation) {
            case 0:
            case 2:
                if (Feature.DEVICE_TABLET && mShootingModeShortcut != null) {
                    mShootingModeShortcut.setHeight(
                            GLContext.getDimension(R.dimen.shooting_mode_shortcut_height));
                    refreshShootingModeShortcut();
                }
                break;

            case 1:
            case 3:
                if (Feature.DEVICE_TABLET && mShootingModeShortcut != null) {
                    mShootingModeShortcut.setHeight(
                            GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape));
                    refreshShootingModeShortcut();
                }
                break;
            default:
                break;
        }

        if (mShootingModeShortcut != null) {
            if (!Feature.DEVICE_TABLET) {
                mShootingModeShortcut.refreshShootingModeShortcutItemShader(orientation);
            }
        }

        if (Feature.DEVICE_TABLET) {
            refreshQuickSettingsPosition();
        }
    }

    /**
     * Called only on tablets, since only there does the constructor register this listener.
     */
    @Override
    public void onPreviewLayoutChanged() {
        refreshQuickSettingsPosition();
    }

    /**
     * Re-places the quick-setting bar and the shortcut for orientation indices 1 and 3 from the
     * fixed surface aspect ratio; it does nothing without a shortcut, so in attach modes the bar
     * keeps its constructor positions.
     */
    private void refreshQuickSettingsPosition() {
        if (mShootingModeShortcut != null) {
            Size previewSize = mEngine.getFixedSurfaceSize();
            float quickSettingPosXLandscape = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
            float quickSettingPosYLandscape;
            // The bar's offset from the edge includes the action-bar group height only when the
            // named package is installed for the current user; otherwise only the top padding is
            // used.
            if (Util.isPkgExistAsUser(mCameraContext.getContext(),
                    "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                quickSettingPosYLandscape = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                        + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            } else {
                quickSettingPosYLandscape = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            }
            Resolution.ASPECT_RATIO eAspectRatio = Util.getAspectRatioType(
                    Util.getAspectRatio(previewSize.getWidth(), previewSize.getHeight()));

            float posX, posX1, posX2;
            switch (eAspectRatio) {
                // For a 4:3 surface both spans are centred on half of 4/3 of the width instead of
                // on the full height. Example: width 1600 and posX 40 give 4/3 width 2133.33 and
                // bar length 1520, so posX1 = (2133.33 + 1520) / 2 = 1826.67 and posX2 = (2133.33
                // - 1520) / 2 = 306.67, both 760 from the centre 1066.67.
                case RATIO_4x3:
                    posX = GLContext.getDimension(R.dimen.quick_setting_pos_x);
                    posX1 = (float) (((1.3333334f * SCREEN_WIDTH) + ((SCREEN_WIDTH) - 2 * posX))
                            / 2);
                    posX2 = (float) ((1.3333334f * SCREEN_WIDTH) - ((SCREEN_WIDTH) - 2 * posX))
                            / 2;
                    if (mSimpleQuickSetting != null) {
                        mSimpleQuickSetting.setLeftTop(1, quickSettingPosYLandscape, posX1);
                        mSimpleQuickSetting.setLeftTop(3, SCREEN_WIDTH - quickSettingPosYLandscape,
                                posX2);
                    }

                    // posX1 and posX2 are reused for the shortcut: same centre, but the shortcut
                    // width replaces the bar length; index 1 takes the far end and index 3 the
                    // near end.
                    posX1 = (float) ((1.3333334f * SCREEN_WIDTH)
                            + GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2;
                    mShootingModeShortcut.setLeftTop(1,
                            SCREEN_WIDTH -
                                    GLContext
                                            .getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                                    - GLContext
                                            .getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                            posX1);

                    posX2 = (float) (1.3333334f * SCREEN_WIDTH
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2;
                    mShootingModeShortcut.setLeftTop(3,
                            GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                                    + GLContext
                                            .getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                            posX2);
                    break;
                // Other ratios restore the constructor placements: the bar at the mirrored corners
                // and the shortcut centred over the full height. Example: full height 2560 and
                // shortcut width 800 give (2560 - 800) / 2 = 880 for index 3 and 2560 - 880 = 1680
                // for index 1.
                default:
                    if (mSimpleQuickSetting != null) {
                        mSimpleQuickSetting.setLeftTop(1, quickSettingPosYLandscape, SCREEN_HEIGHT_FULL - quickSettingPosXLandscape);
                        mSimpleQuickSetting.setLeftTop(3, SCREEN_WIDTH - quickSettingPosYLandscape, quickSettingPosXLandscape);
                    }

                    mShootingModeShortcut.setLeftTop(1,
                            SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                            SCREEN_HEIGHT_FULL
                                    - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
                    mShootingModeShortcut.setLeftTop(3,
                            GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                                    + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                            (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
                    break;
            }
            // These refreshes run after every setLeftTop call above and use the stored
            // orientation.
            mShootingModeShortcut.refreshShootingModeShortcutItemShader(mOrientation);
            mShootingModeShortcut.updateLayout();

            if (mSimpleQuickSetting != null) {
                mSimpleQuickSetting.updateLayout();
            }
        }
    }

    /**
     * A shooting-mode change hides any help text still shown from the previous mode.
     */
    @Override
    public void onShootingModeChanged(int primaryShootingMode, int lensFacing, boolean isFacingSwitch) {
        mLanroRiaLayout.hideShootingModeHelpText();
    }

    /**
     * Drives the shutter only when it is not dimmed and mCurrentMode is 1; otherwise false is
     * returned and the event is not consumed. Down, up and cancel map to key down, key up and key
     * cancel of the camera key, or the record key in recording mode, so a touch press behaves like
     * a held hardware key; other actions such as moves are not consumed.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent evt) {
        boolean ret = false;

        if (view.equals(mCenterButton)) {
            if (mCenterButton.isDim()) {
                return ret;
            }

            if (mCurrentMode != 1) {
                return ret;
            }

            int keyCode = KeyEvent.KEYCODE_CAMERA;
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                keyCode = KeyEvent.KEYCODE_MEDIA_RECORD;
            }

            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mCameraContext.onKeyDown(keyCode, null);
                    ret = true;
                    break;
                case MotionEvent.ACTION_UP:
                    mCameraContext.onKeyUp(keyCode, null);
                    ret = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mCameraContext.handleKeyCancelled(keyCode);
                    ret = true;
                    break;
                default:
                    break;
            }
        }

        return ret;
    }

    /**
     * With the assistant menu present, gaining focus registers the switch-camera item when the
     * quick-setting bar is visible and the gallery item when the thumbnail is visible; losing
     * focus unregisters both, whether registered or not.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mAssistantMenu != null) {
            if (hasFocus) {
                if (mSimpleQuickSetting != null && mSimpleQuickSetting.getVisibility() == 0) {
                    mAssistantMenu.registerItem(mEAMSwitchCameraReceiver, 1);
                }
                if (mThumbnailButton != null && mThumbnailButton.getVisibility() == 0) {
                    mAssistantMenu.registerItem(mEAMGalleryReceiver, 2);
                }
            } else {
                mAssistantMenu.unregisterItem(mEAMGalleryReceiver, 2);
                mAssistantMenu.unregisterItem(mEAMSwitchCameraReceiver, 1);
            }
        }
    }

    /**
     * Always clears the current items and toasts first, then picks items by command and camera
     * facing: facing 1 takes the BACK_ entries, others the FRONT_ ones. Video on a facing other
     * than 1, and any unlisted command, get an empty item list.
     */
    @Override
    public void refreshQuickSetting(CommandId commandId) {
        removeQuickSettingItems();

        switch (commandId) {
            case SHOOTING_MODE_PHOTO:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.BACK_FLASH_MENU, CommandId.BACK_TIMER_MENU);
                } else {
                    setQuickSettingItems(CommandId.FRONT_FLASH_MENU, CommandId.FRONT_TIMER_MENU);
                }
                break;
            case SHOOTING_MODE_VIDEO:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.BACK_TORCH_MENU);
                } else {
                    setQuickSettingItems();
                }
                break;
            case SHOOTING_MODE_SELFIE_FOCUS:
                setQuickSettingItems(CommandId.FRONT_FLASH_MENU, CommandId.FRONT_TIMER_MENU);
                break;
            default:
                setQuickSettingItems();
                break;
        }
    }

    /**
     * Besides emptying the bar, hides the quick-setting toast and the help text so none of them
     * refer to removed items.
     */
    @Override
    public void removeQuickSettingItems() {
        mSimpleQuickSetting.clearQuickSetting();
        mLanroRiaLayout.hideQuickSettingToast();
        mLanroRiaLayout.hideShootingModeHelpText();
    }

    @Override
    public void setStickerButtonOptClickListener(BaseMenuController.StickerButtonOptClickListener listener) {
        // Do nothing
    }

    /**
     * Counterpart of hideView: shows each bit's control unless it is disabled. The shutter path
     * dims in attach-video mode and requests focus under touch exploration, and the thumbnail and
     * quick setting paths register their assistant items.
     */
    @Override
    public void showView(int key) {
        Log.v(TAG, "showView : " + Integer.toHexString(key));
        if ((key & 0x40) == 0x40 && !mDisablePreviewOverlayLayout) {
            mPreviewOverlayLayout.setVisibility(0);
        }

        if ((key & 0x80) == 0x80 && !mDisableLanroRiaLayout) {
            mLanroRiaLayout.setVisibility(0);
        }

        if ((key & 0x20) == 0x20 && !mDisableIndicators) {
            mIndicators.setVisibility(0, false);
        }

        if ((key & 0x1) == 0x1 && !mDisableShutterButton) {
            showCenterButton();
        }

        if ((key & 0x2) == 0x2 && !mDisableRightButton) {
            mRightButton.setVisibility(0, false);
        }

        if ((key & 0x8) == 0x8 && !mDisableThumbnailButton) {
            showThumbnailButton();
        }

        if ((key & 0x10) == 0x10 && !mDisableQuickSetting) {
            showQuickSetting();
        }

        if ((key & 0x100) == 0x100 && !mDisableShootingModeView) {
            mShootingModeViewGroup.setVisibility(0, false);
        }

        if ((key & 0x400) == 0x400 && !mDisableShootingModeShortcut) {
            if (mShootingModeShortcut != null) {
                mShootingModeShortcut.setVisibility(0);
            }
        }

        if ((key & 0x800) == 0x800 && !mDisableZoomBar) {
            showZoomBar();
        }

        mCameraContext.getGLContext().setDirty(true);

        if (mStickerButton != null && (key & 0x2000) == 0x2000 && !mDisableStickerButton) {
            mStickerButton.setVisibility(0, false);
        }
    }

    @Override
    public void startMainButtonAnimation(boolean isStickerMode) {
        // Do nothing
    }

    @Override
    public void stickerModeEnable(boolean animate) {
        mIsStickerMode = animate;
    }

    @Override
    public void startStickerModeCenterButtonAnimation(boolean animate, boolean switchToCapture) {
        // Do nothing;
    }

    /**
     * Returns to mode 1 so the shutter fires on touch again, restores the camera-switch and
     * shutter titles, and dims the shutter in attach-video mode before the visual provider
     * animates toward the default shooting mode for the current facing.
     */
    @Override
    public void startRecordingToShootingModeAnimation(CommandId emptyMenuId, GLView... lastVisibleViews) {
        mRightButton.setTitle(mCameraContext.getContext().getString(R.string.switch_camera_title));
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.shutter));
        if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            mCenterButton.setDim(true);
        }
        mCurrentMode = 1;
        mCameraContext.getVisualInteractionProvider().startRecordingToShootingModeAnimation(lastVisibleViews,
                CameraShootingMode.getCommandId(mCameraContext.getCameraSettings()
                        .getDefaultShootingMode(mCameraContext.getCameraSettings().getCameraFacing())));
    }

    /**
     * Enters mode 2, where a shutter click stops recording and shutter touches are ignored; the
     * right button is retitled and hidden, the shutter is titled stop and undimmed in attach-video
     * mode, and the thumbnail is hidden with its assistant item 8 released.
     */
    @Override
    public void startShootingModeToRecordingAnimation(CommandId emptyMenuId, boolean isFlashMenu, GLView... lastVisibleViews) {
        mCurrentMode = 2;
        mRightButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
        mRightButton.setVisibility(4, false);
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.stop));
        if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            mCenterButton.setDim(false);
        }
        mThumbnailButton.setVisibility(4);
        unregisterEAM(8);
        mCameraContext.getVisualInteractionProvider().startShootingModeToRecordingAnimation(lastVisibleViews,
                CameraShootingMode.getCommandId(mCameraContext.getCameraSettings()
                        .getDefaultShootingMode(mCameraContext.getCameraSettings().getCameraFacing())));
    }

    @Override
    public GLView getTouchConsumeView() {
        return null;
    }

    @Override
    public void updateBadge() {
        // Do nothing
    }

    @Override
    public void resetMainButtonAnimation() {
        // Do nothing
    }

    /**
     * The quick-setting bar sees activity touches first; the superclass gets the event only if the
     * bar does not consume it.
     */
    @Override
    protected boolean onActivityTouchEvent(MotionEvent evt) {
        return mSimpleQuickSetting.onActivityTouchEvent(evt) || super.onActivityTouchEvent(evt);
    }

    /**
     * Undoes onShow: drops the AeAf listener and the shooting-mode listener, releases both
     * assistant items and sets mAssistantMenu to null so the next onShow rebuilds it from the
     * current setting, stops a running shutter progress wheel, and hides overlay help.
     */
    @Override
    protected void onHide() {
        mEngine.getAeAfManager().setAeAfEventListener(null);
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);

        if (mAssistantMenu != null) {
            mAssistantMenu.unregisterItem(mEAMGalleryReceiver, 2);
            mAssistantMenu.unregisterItem(mEAMSwitchCameraReceiver, 1);
            mAssistantMenu = null;
        }

        if (mCenterProgressWheel.isVisible()) {
            endShutterProgressWheel();
        }

        mOverlayHelp.hideHelp(false);
    }

    /**
     * Key chain: overlay help only while it is showing, then the quick-setting bar, then the
     * superclass; the first handler that returns true stops the rest.
     */
    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return (mOverlayHelp.isShowing() && mOverlayHelp.onKeyDownEvent(keyCode, event)) ||
                mSimpleQuickSetting.onKeyDown(keyCode, event) ||
                super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        return (mOverlayHelp.isShowing() && mOverlayHelp.onKeyUpEvent(keyCode, event)) ||
                mSimpleQuickSetting.onKeyUp(keyCode, event) ||
                super.onKeyUp(keyCode, event);
    }

    /**
     * Hooks the preview overlay into AeAf events and listens for shooting-mode changes; the
     * shutter takes focus only while touch exploration is off.
     */
    @Override
    protected void onShow() {
        mEngine.getAeAfManager().setAeAfEventListener(mPreviewOverlayLayout.getAeAfEventListener());
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);

        if (mCameraContext.getGLContext() != null && !mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCenterButton.requestFocus();
        }

        // The assistant menu is created only when the system setting assistant_menu reads 1
        // (default 0) and none exists yet.
        if (Settings.System.getInt(mCameraContext.getContext().getContentResolver(), "assistant_menu", 0) == 1 && mAssistantMenu == null) {
            mAssistantMenu = new EnhancedAssistant(mCameraContext, mEngine);
        }

        // The main button's resource follows the shortcut's focused mode; without a shortcut,
        // attach-video mode uses the command for mode 1 and other cases use the default mode for
        // the current facing.
        if (mShootingModeShortcut != null) {
            setMainButtonDefaultResource(mShootingModeShortcut.getFocusItemCommandId());
        } else {
            if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
                setMainButtonDefaultResource(CameraShootingMode.getCommandId(1));
            } else {
                setMainButtonDefaultResource(
                        CameraShootingMode.getCommandId(
                            mCameraContext.getCameraSettings().getDefaultShootingMode(mCameraContext.getCameraSettings().getCameraFacing())
                        )
                );
            }
        }
    }

    @Override
    protected void setQuickSettingItems(CommandId... camMenuId) {
        mSimpleQuickSetting.updateQuickSetting(camMenuId);
    }

    private float getNavigatorDeltaSize() {
        return GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
    }

    /**
     * Hiding and showing the quick setting is paired with assistant item 4, and the thumbnail with
     * item 8, so registered items track what is on screen.
     */
    private void hideQuickSetting() {
        mSimpleQuickSetting.setVisibility(4);
        unregisterEAM(4);
    }

    private void hideThumbnailButton() {
        mThumbnailButton.setVisibility(4);
        unregisterEAM(8);
    }

    /**
     * Phone: the button mirrors the thumbnail across the shutter, its centre aligned vertically
     * with the shutter's. Example: shutter at y 1700 with size 200 and right size 100 give y 1700
     * + 50 = 1750. Tablet: it sits above the shutter, offset by the inside margin and its own
     * size, with separate positions for indices 1 and 3.
     */
    private void makeRightButton(float buttonMarginWeight) {
        if (!Feature.DEVICE_TABLET) {
            mRightButtonX = SCREEN_WIDTH - buttonMarginWeight - GLContext.getDimension(R.dimen.base_menu_thumbnail_button_size);
            mRightButtonY = mCenterButtonY + (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;
            mRightButton = new GLButton(mCameraContext.getGLContext(), mRightButtonX, mRightButtonY, RIGHT_BUTTON_SIZE, RIGHT_BUTTON_SIZE,
                    R.drawable.camera_main_btn_02_switch, 0, 0, 0,true);
            mRightButton.setRotatable(true);
            mRightButton.setCenterPivot(true);
            mRightButton.setRotateAnimation(true);
        } else {
            final float deltaX = GLContext.getDimension(R.dimen.base_menu_inside_button_margin);
            mRightButtonX = mCenterButtonX + (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;
            mRightButtonY = mCenterButtonY - deltaX - RIGHT_BUTTON_SIZE;
            mRightButton = new GLButton(mCameraContext.getGLContext(), mRightButtonX, mRightButtonY, RIGHT_BUTTON_SIZE, RIGHT_BUTTON_SIZE,
                    R.drawable.camera_main_btn_02_switch, 0, 0, 0, true);
            mRightButton.setRotatable(true);
            mRightButton.setLeftTop(0, mRightButtonX, mRightButtonY);
            mRightButton.setLeftTop(1, (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2 - deltaX - RIGHT_BUTTON_SIZE,
                    SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                    - (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2);
            mRightButton.setLeftTop(3, (SCREEN_WIDTH + CENTER_BUTTON_SIZE) / 2 + deltaX + RIGHT_BUTTON_SIZE,
                    SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                    - (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2 - RIGHT_BUTTON_SIZE);
        }
        // Tag 2 equals the right button's bit in the visibility masks; the shutter uses 1 and the
        // thumbnail 8 the same way.
        mRightButton.setTag(2);
        mRightButton.setClickListener(this);
        mRightButton.setMute(true);
        mRightButton.setTitle(mCameraContext.getContext().getString(R.string.switch_camera_title));
        mRightButton.setKeyListener(this);
        mRightButton.setDraggable(false);
    }

    /**
     * Phone: a full-width strip directly above the base menu group, its top at SCREEN_HEIGHT minus
     * the navigator delta, the group height and its own height. Tablet: a centred strip of the
     * shortcut width at the bottom, rotatable, with index 1 and 3 positions centred over the full
     * height by the same formulas refreshQuickSettingsPosition uses for non-4:3 surfaces.
     */
    private void makeShootingModeShortcut() {
        float height = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);
        float pos = SCREEN_HEIGHT - getNavigatorDeltaSize() - getBaseMenuGroupHeight() - height;
        if (!Feature.DEVICE_TABLET) {
            mShootingModeShortcut = new ShootingModeShortcut(mCameraContext, mEngine, this, 0, pos, SCREEN_WIDTH, height);
        } else {
            pos = SCREEN_HEIGHT - height;
            mShootingModeShortcut = new ShootingModeShortcut(mCameraContext, mEngine, this,
                    (SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2,
                    pos, GLContext.getDimension(R.dimen.shooting_mode_shortcut_width), height);
            mShootingModeShortcut.setRotatable(true);

            mShootingModeShortcut.setLeftTop(1,
                    SCREEN_WIDTH
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                    SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
            mShootingModeShortcut.setLeftTop(3,
                    GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                            + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                    (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
        }
    }

    /**
     * The phone image depends on recording mode and mCurrentMode: stop in mode 2, record
     * otherwise, auto outside recording; tablets always start with the auto images.
     */
    private void makeShutterButton() {
        int shutterNormalRsc;
        int shutterPressedRsc;
        String buttonTitle;

        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (mCurrentMode == 2) {
                shutterNormalRsc = R.drawable.camera_main_btn_01_stop;
                shutterPressedRsc = R.drawable.camera_main_btn_01_stop_pressed;
                buttonTitle = mCameraContext.getContext().getString(R.string.stop);
            } else {
                shutterNormalRsc = R.drawable.camera_main_btn_13_rec;
                shutterPressedRsc = R.drawable.camera_main_btn_13_rec;
                buttonTitle = mCameraContext.getContext().getString(R.string.record);
            }
        } else {
            shutterNormalRsc = R.drawable.camera_main_btn_01_auto;
            shutterPressedRsc = R.drawable.camera_main_btn_01_auto_pressed;
            buttonTitle = mCameraContext.getContext().getString(R.string.shutter);
        }

        // Phone: centred horizontally and vertically within the base menu group above the
        // navigator delta. Example: height 2000, delta 0, group 400, button 200 give y = 2000 - 0
        // - 100 - 200 = 1700, so the button spans 1700..1900 inside the group's 1600..2000.
        if (!Feature.DEVICE_TABLET) {
            mCenterButtonX = (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2;
            mCenterButtonY = SCREEN_HEIGHT - getNavigatorDeltaSize() - (getBaseMenuGroupHeight() - CENTER_BUTTON_SIZE) / 2 - CENTER_BUTTON_SIZE;
            mCenterButton = new GLButton(mCameraContext.getGLContext(), mCenterButtonX, mCenterButtonY, CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE,
                    shutterNormalRsc, shutterPressedRsc, 0, 0, true);
            mCenterButton.setRotatable(true);
            mCenterButton.setCenterPivot(true);
            mCenterButton.setRotateAnimation(true);
            mCenterButton.setTitle(buttonTitle);
        } else {
            // Tablet: against the right edge inside the group padding and centred over the full
            // height, with alternate positions near the bottom for indices 1 and 3.
            mCenterButtonX = SCREEN_WIDTH - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_padding);
            mCenterButtonY = (SCREEN_HEIGHT_FULL - CENTER_BUTTON_SIZE) / 2;
            mCenterButton = new GLButton(mCameraContext.getGLContext(), mCenterButtonX, mCenterButtonY, CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE,
                    R.drawable.camera_main_btn_01_auto, R.drawable.camera_main_btn_01_auto_pressed, 0, 0, true);
            mCenterButton.setRotatable(true);
            mCenterButton.setLeftTop(0, mCenterButtonX, mCenterButtonY);
            mCenterButton.setLeftTop(1, (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2f,
                    SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding));
            mCenterButton.setLeftTop(3, (SCREEN_WIDTH + CENTER_BUTTON_SIZE) / 2f,
                    SCREEN_HEIGHT - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding));
        }
        mCenterButton.setTag(1);
        mCenterButton.setMute(true);
        // This title replaces any set in the phone branch, so the shutter starts titled as shutter
        // in every case until a mode animation retitles it.
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.shutter));

        mCenterButton.setTouchListener(this);
        mCenterButton.setClickListener(this);
        mCenterButton.setKeyListener(this);
        mCenterButton.setDraggable(false);
        mCenterButton.enableRippleEffect(false);
    }

    /**
     * The wheel wraps the shutter with the margin on each side: size 200 and margin 10 give a 220
     * square starting 10 left of and above the shutter, so both share one centre. It starts
     * hidden.
     */
    private void makeShutterButtonProgress() {
        float margin = GLContext.getDimension(R.dimen.base_menu_center_button_progress_margin);
        float size = CENTER_BUTTON_SIZE + (2 * margin);
        float shutterButtonProgressX = mCenterButtonX - margin;
        float shutterButtonProgressY = mCenterButtonY - margin;
        mCenterProgressWheel = new ProgressWheel(mCameraContext.getGLContext(), shutterButtonProgressX,
                shutterButtonProgressY, size, size, 1);
        mCenterProgressWheel.setRotatable(true);
        if (!Feature.DEVICE_TABLET) {
            mCenterProgressWheel.setCenterPivot(true);
        } else {
            mCenterProgressWheel.setLeftTop(0, shutterButtonProgressX, shutterButtonProgressY);
            mCenterProgressWheel.setLeftTop(1, (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2f - margin,
                    CENTER_BUTTON_SIZE + GLContext.getDimension(R.dimen.base_menu_group_padding) + margin);
            mCenterProgressWheel.setLeftTop(3, (SCREEN_WIDTH + CENTER_BUTTON_SIZE) / 2f + margin,
                    SCREEN_HEIGHT - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding) - margin);
        }
        mCenterProgressWheel.setVisibility(4);
    }

    /**
     * Phone: at the left margin, vertically centred on the shutter like the right button. Tablet:
     * below the shutter by the inside margin, sharing the right button's x, which is why
     * makeRightButton must run first.
     */
    private void makeThumbnailButton(float buttonMarginWeight) {
        if (!Feature.DEVICE_TABLET) {
            mThumbnailButtonX = buttonMarginWeight;
            mThumbnailButtonY = mCenterButtonY + (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2;
            mThumbnailButton = new ThumbnailButton(mCameraContext, mThumbnailButtonX, mThumbnailButtonY);
        } else {
            mThumbnailButtonX = mRightButtonX;
            mThumbnailButtonY = mCenterButtonY + CENTER_BUTTON_SIZE + GLContext.getDimension(R.dimen.base_menu_inside_button_margin);
            mThumbnailButton = new ThumbnailButton(mCameraContext, mThumbnailButtonX, mThumbnailButtonY);
            mThumbnailButton.setRotatable(true);
            mThumbnailButton.setLeftTop(0, mThumbnailButtonX, mThumbnailButtonY);
            mThumbnailButton.setLeftTop(1, (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2f
                    + CENTER_BUTTON_SIZE + GLContext.getDimension(R.dimen.base_menu_inside_button_margin),
                    SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                            - (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2);
            mThumbnailButton.setLeftTop(3, (SCREEN_WIDTH + CENTER_BUTTON_SIZE) / 2f
                    - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_inside_button_margin),
                    SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                            - (CENTER_BUTTON_SIZE - RIGHT_BUTTON_SIZE) / 2 - RIGHT_BUTTON_SIZE);
        }
        mThumbnailButton.setTag(8);
        mThumbnailButton.setClickListener(this);
    }

    /**
     * Shows the shutter, dimmed in attach-video mode, and gives it focus only when touch
     * exploration is on, the reverse of the check in onShow.
     */
    private void showCenterButton() {
        if (mCameraContext.getCameraSettings().isAttachVideoMode()) {
            mCenterButton.setDim(true);
        }
        mCenterButton.setVisibility(0);
        if (mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCenterButton.requestFocus();
        }
    }

    private void showQuickSetting() {
        mSimpleQuickSetting.setVisibility(0);
        registerEAM(4);
    }
}
