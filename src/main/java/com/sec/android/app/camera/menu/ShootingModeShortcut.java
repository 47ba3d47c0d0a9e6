/*
 * Builds and drives the horizontal strip of shooting-mode items on the camera screen. An order
 * string from CameraShootingMode is parsed into mShootingModeResourceMap, which MenuAdapter turns
 * into ShootingModeShortcutItem views inside a ShootingModeShortcutList. Taps, scroll gestures and
 * list scroll callbacks move the list's focus item. A delayed SELECT_FOCUS_ITEM_MSG on the
 * main-thread handler then asks the list to select that item, retrying until the camera context
 * and engine are ready, and finally restores quick settings and the views hidden during the
 * change. mIsShootingModeChanging makes the preview transition animation start once per change,
 * and the listeners registered in the constructor are removed again in clear.
 */
package com.sec.android.app.camera.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLUtil;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.EmptyCommand;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SmartTipsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseInOut;
import com.sec.android.app.camera.widget.gl.ShootingModeShortcutItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShootingModeShortcut extends GLViewGroup implements
        CameraSettings.ShootingModeChangedListener, GLView.ClickListener, Engine.PreviewEventListener,
        ShootingModeShortcutList.ScrollListener,
        CameraGestureManager.GestureEventListener {
    private static final String TAG = "ShootingModeShortcut";

    /**
     * The only message MainHandler acts on; it always leads to handleSelectFocusItemMessage.
     */
    private static final int SELECT_FOCUS_ITEM_MSG = 0x01;
    /**
     * Poll delay in milliseconds used while the shooting mode is not activated or the engine is
     * still connecting.
     */
    private static final long CHECK_INTERVAL_TIME = 50;
    /**
     * Delay before a newly focused item is selected, so a run of quick swipes switches mode only
     * once the user stops moving.
     */
    private static final long SELECT_INTERVAL_TIME = Feature.DELAY_TIME_TO_CHANGE_SHOOTING_MODE;

    // 1st : mode order, 2nd : resource id set
    private final SparseArray<ResourceIdMap.ResourceIdSet> mShootingModeResourceMap = new SparseArray<>();
    /**
     * Posts to the main looper through MainHandler; clear removes every pending message on it.
     */
    private final Handler mHandler = new MainHandler(this);
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final BaseMenuController mBaseMenuController;

    /**
     * Created once in makeList and never replaced; every other method assumes it is non-null, so
     * makeList has to run in the constructor before any callback can arrive.
     */
    private ShootingModeShortcutList mShootingModeShortcutList;
    /**
     * Set by the first startShootingModeChangingAnimation of a change and cleared once focus and
     * selection agree again, so preparePreviewAnimation is requested only once per change.
     */
    private boolean mIsShootingModeChanging = false;

    /**
     * The constructor registers this object with the settings and the engine; clear must be called
     * to undo both registrations.
     */
    protected ShootingModeShortcut(CameraContext cameraContext, Engine engine, BaseMenuController baseMenuController, float x, float y,
            float w, float h) {
        super(cameraContext.getGLContext(), x, y, w, h);

        mCameraContext = cameraContext;
        mEngine = engine;
        mBaseMenuController = baseMenuController;

        // The order string depends on whether facing is 0 and on whether the simple or resizable
        // layout is active; refreshShootingModeShortcut repeats the same choice for a new facing.
        final String modeOrder;
        if (mCameraContext.getCameraSettings().isSimpleMode() ||
                mCameraContext.getCameraSettings().isResizableMode()) {
            modeOrder = CameraShootingMode.getSimpleOrderString(
                    mCameraContext.getCameraSettings().getCameraFacing() == 0);
        } else {
            modeOrder = CameraShootingMode.getOrderString(
                    mCameraContext.getContext(),
                    mCameraContext.getCameraSettings().getCameraFacing() == 0);
        }

        // The map must be filled before makeList, because the adapter's getCount and getView read
        // it.
        resetShootingModeOrder(modeOrder);
        makeList();

        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        mEngine.registerPreviewEventListener(this);
    }

    /**
     * Drops any pending select first, so handleSelectFocusItemMessage cannot run against a view
     * whose listeners are already gone.
     */
    @Override
    public synchronized void clear() {
        mHandler.removeCallbacksAndMessages(null);
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        mEngine.unregisterPreviewEventListener(this);
        super.clear();
    }

    /**
     * Scans items in list order: the first non-null item without a button ends the scan with
     * false, a selected button gives true, and when no item is selected the answer falls back to
     * the list's isExternalShootingModeShortcutItem flag.
     */
    public boolean isCurrentModeEnabled() {
        for (int i = 0; i < mShootingModeShortcutList.getSize(); i++) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mShootingModeShortcutList.getView(i);
            if (item == null) {
                continue;
            }

            if (item.getButton() == null) {
                return false;
            }

            if (item.getButton().isSelected()) {
                return true;
            }
        }

        return mShootingModeShortcutList.isExternalShootingModeShortcutItem();
    }

    /**
     * Linear search by CommandId; the result decides in onShootingModeChanged whether the mode can
     * be selected in the strip or must be handled as an external item.
     */
    public boolean isShootingModeShortcutItemEnabled(CommandId cmdId) {
        boolean isEnableModeItem = false;
        for (int i = 0; i < mShootingModeShortcutList.getSize(); i++) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mShootingModeShortcutList.getView(i);

            if (item != null && item.getCommandId().equals(cmdId)) {
                isEnableModeItem = true;
                break;
            }
        }
        return isEnableModeItem;
    }

    /**
     * Returns true when the tap is ignored (no focus item, engine not PREVIEWING, capture running
     * or camera switching animation running) and false once the tapped item has been focused and
     * the select check has run.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean result = true;

        // The focus item before the tap is kept, so the main button can be refreshed from the old
        // mode to the new one.
        CommandId fromCommandId = mShootingModeShortcutList.getFocusItemCommandId();

        if (fromCommandId == CommandId.EMPTY) {
            Log.v(TAG, "CommandId of focus item is empty.");
        } else if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.v(TAG, "Ignore click event because current state is not PREVIEWING");
        } else if (mCameraContext.isCapturing()) {
            Log.v(TAG, "Ignore click event because is capturing");
        } else if (mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
            Log.v(TAG, "Camera switching animation is running. Return.");
        } else {
            // The click arrives from the item's inner button, so the parent id leads to the
            // ShootingModeShortcutItem that owns it.
            ShootingModeShortcutItem toItem = (ShootingModeShortcutItem) findViewById(view.getParentId());
            CommandId toCommandId = toItem.getCommandId();

            // Only a different target starts the preview transition and hides views; tapping the
            // current mode still recenters it and reruns the select check.
            if (fromCommandId != toCommandId) {
                startShootingModeChangingAnimation();
                mBaseMenuController.hideView(2048);
            }

            mShootingModeShortcutList.changeFocusItem(toItem);
            mShootingModeShortcutList.translateFocusItemPositionToCenter();
            mBaseMenuController.refreshMainButton(fromCommandId, toCommandId);
            // Runs the select check at once rather than through the timer, so a tap switches mode
            // without the SELECT_INTERVAL_TIME delay used for swipes.
            handleSelectFocusItemMessage();

            result = false;
        }

        return result;
    }

    @Override
    public boolean onFlingDirection(int direction, int orientation) {
        return false;
    }

    /**
     * distance becomes the list width while the height stays this view's height; the current mode
     * is announced again so each item updates itself and the current item is recentered.
     */
    public void onLayoutChanged(int distance) {
        mShootingModeShortcutList.setSize(distance, getHeight());
        mShootingModeShortcutList.invalidate();
        mShootingModeShortcutList.makeFocusedBackground();
        notifyShootingModeChanged(CameraShootingMode.getId(mShootingModeShortcutList.getSelectItemCommandId()));
    }

    /**
     * Returns true only when a focus move was requested, even if requestFocusNextItem then finds
     * no next item.
     */
    @Override
    public boolean onScrollDirection(int direction, int orientation, MotionEvent e) {
        boolean result = false;
        Log.v(TAG, "onScrollDirection direction : " + direction + ", orientation : " + orientation);

        // Checks in order: gesture control off, attach modes blocking directions 1 and 3,
        // background recording with detection type 1 blocking every direction; only past those
        // does direction 1 or 3 move the focus.
        if (!mBaseMenuController.isGestureControlAvailable()) {
            Log.w(TAG, "Don't use gesture event now.");
        } else if ((mCameraContext.getCameraSettings().isCreateMyEmojiAttachMode()
                || mCameraContext.getCameraSettings().getAttachMode() != 0)
                && (direction == 3 || direction == 1)) {
            // Do nothing
        } else if (mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING)
                && mCameraContext.getCameraSettings().getSuperSlowMotionDetectionType() == 1) {
            // Do nothing
        } else if (direction == 1) {
            // Direction 1 is passed on as 66 and direction 3 as 17, the two values
            // requestSelectItemWithTimer accepts.
            requestSelectItemWithTimer(66);
            SamsungAnalyticsLogUtil.sendSALog("0002");
            result = true;
        } else if (direction == 3) {
            requestSelectItemWithTimer(17);
            SamsungAnalyticsLogUtil.sendSALog("0001");
            result = true;
        }
        return result;
    }

    /**
     * When the list settles on an item other than the selected one, the select timer restarts;
     * when it settles back on the selected mode, the views hidden at scroll start come back and
     * the change flag is cleared without any mode switch.
     */
    @Override
    public void onScrollEnd() {
        Log.d(TAG, "ShootingModeShortcutList onScrollEnd");

        if (mShootingModeShortcutList.getFocusItemCommandId() == CommandId.EMPTY) {
            Log.v(TAG, "CommandId of focus item is null.");
        } else if (mShootingModeShortcutList.getSelectItemCommandId() == CommandId.EMPTY) {
            Log.v(TAG, "CommandId of select item is null.");
        } else if (!isCurrentFocusItemSelected()){
            restartSelectItemTimer();
        } else {
            mBaseMenuController.showView(2304);
            mCameraContext.getVisualInteractionProvider().hidePreviewAnimation();
            mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
            startOverlayViewBlinkAnimation();

            if (mIsShootingModeChanging) {
                mIsShootingModeChanging = false;
            }
        }
    }

    /**
     * Cancels a pending select so the mode is not switched mid-scroll; onScrollEnd reschedules it
     * if the list stops on another item.
     */
    @Override
    public void onScrollStart() {
        Log.d(TAG, "ShootingModeShortcutList onScrollStart");
        mHandler.removeMessages(SELECT_FOCUS_ITEM_MSG);
        startShootingModeChangingAnimation();
        mBaseMenuController.hideView(2048);
    }

    /**
     * Called by the settings after the mode has actually changed, as opposed to the focus moves
     * made by taps and swipes.
     */
    @Override
    public void onShootingModeChanged(int id, int facing, boolean isFacingChanged) {
        Log.v(TAG, "onShootingModeChanged : id= " + id + ", facing= " + facing + ", isFacingSwitch= " + isFacingChanged);

        // A facing switch can change which modes exist and in what order, so the whole strip is
        // rebuilt and the flag is set so the preview-completion and select paths treat it as an
        // ongoing change.
        if (isFacingChanged) {
            refreshShootingModeShortcut(id, facing);
            refreshShootingModeShortcutItemShader(getOrientation());
            mIsShootingModeChanging = true;
        } else {
            notifyShootingModeChanged(id);
        }

        CommandId commandId = CameraShootingMode.getCommandId(id);

        // A mode without an item in the strip cannot become the selected item, so the list handles
        // it as an external mode instead.
        if (isShootingModeShortcutItemEnabled(commandId)) {
            mShootingModeShortcutList.setSelectItemCommandId(commandId);
        } else {
            mShootingModeShortcutList.handleExternalShootingModeShortcutItem();
        }

        mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
        // Visiting a mode hides its dot and records in preferences that the dot was seen.
        hideOverlayView(CameraShootingMode.getCommandId(id));
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Clears the change flag only when the preview restarted on a mode that is both focused and
     * selected and has its own item in the strip.
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.v(TAG, "onStartPreviewCompleted: " + mIsShootingModeChanging);
        if (isCurrentFocusItemSelected() && !mShootingModeShortcutList.isExternalShootingModeShortcutItem()) {
            if (mIsShootingModeChanging) {
                mIsShootingModeChanging = false;
            }
        }
    }

    /**
     * Shows the dot on the SHOOTING_MODE_INSTAGRAM item only while its preference still records
     * the dot as not seen; the scan stops at the first match.
     */
    public void refreshOverlayView() {
        for (int i = 0; i < mShootingModeShortcutList.getSize(); i++) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mShootingModeShortcutList.getView(i);
            if (item == null) {
                continue;
            }

            if (item.getCommandId().equals(CommandId.SHOOTING_MODE_INSTAGRAM)) {
                boolean dotAnimationShown = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "instagram_shooting_mode_dot_animation", false);
                item.setOverlayViewVisibility(!dotAnimationShown);
                break;
            }
        }
    }

    /**
     * Rebuilds the map for the given facing, then resizes and invalidates the list so it picks up
     * the new map, before announcing shootingMode and restoring the dot state.
     */
    public void refreshShootingModeShortcut(int shootingMode, int facing) {
        Log.v(TAG, "refreshShootingModeShortcut");

        String modeOrder;

        if (mCameraContext.getCameraSettings().isSimpleMode() ||
                mCameraContext.getCameraSettings().isResizableMode()) {
            modeOrder = CameraShootingMode.getSimpleOrderString(facing == 0);
        } else {
            modeOrder = CameraShootingMode.getOrderString(mCameraContext.getContext(), facing == 0);
        }

        resetShootingModeOrder(modeOrder);
        mShootingModeShortcutList.setSize(getWidth(), getHeight());
        mShootingModeShortcutList.invalidate();
        mShootingModeShortcutList.makeFocusedBackground();
        notifyShootingModeChanged(shootingMode);
        refreshOverlayView();
    }

    /**
     * Cancels a pending select without touching the change flag or the hidden views.
     */
    public void removeSelectFocusItemMessage() {
        Log.v(TAG, "removeSelectFocusItemMessage");
        mHandler.removeMessages(SELECT_FOCUS_ITEM_MSG);
    }

    /**
     * Compares the rear enable flag for SHOOTING_MODE_INSTAGRAM with whether the
     * com.instagram.android package and its story-sharing intent handler are present, and when
     * they disagree sets both facing flags to the detected state and rebuilds the strip. A newly
     * found package also resets the dot preference so the dot shows again and sets the smart-tip
     * count to 1.
     */
    protected void checkInstagramPackage() {
        boolean isCameraFeatureSupported = Boolean.parseBoolean((String) Feature.BACK_CAMERA_SHOOTING_MODE_INSTAGRAM.get("support"))
                || Boolean.parseBoolean((String) Feature.FRONT_CAMERA_SHOOTING_MODE_INSTAGRAM.get("support"));

        if (isCameraFeatureSupported) {
            boolean isRearEnabled = CameraShootingMode.isEnable(mCameraContext.getContext(),
                    CommandId.SHOOTING_MODE_INSTAGRAM, false);
            boolean isFrontEnabled = CameraShootingMode.isEnable(mCameraContext.getContext(),
                    CommandId.SHOOTING_MODE_INSTAGRAM, true);
            Log.v(TAG, "isRearInstagramEnabled - " + isRearEnabled + ", isFrontInstagramEnabled - " + isFrontEnabled);

            boolean isSupported = isInstagramSharingSupported(mCameraContext.getContext());

            if ((isRearEnabled && !isSupported) || (!isRearEnabled && isSupported)) {
                Log.v(TAG, "Instagram package was changed, isInstagramInstalled - " + isSupported);
                if (isSupported) {
                    SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "instagram_shooting_mode_dot_animation", false);
                    SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_INSTAGRAM, 1);
                }

                CameraShootingMode.setEnable(mCameraContext.getContext(), Feature.BACK_CAMERA_SHOOTING_MODE_INSTAGRAM, CommandId.SHOOTING_MODE_INSTAGRAM, false, isSupported);
                CameraShootingMode.setEnable(mCameraContext.getContext(), Feature.FRONT_CAMERA_SHOOTING_MODE_INSTAGRAM, CommandId.SHOOTING_MODE_INSTAGRAM, true, isSupported);
                // The focus item's mode is passed, so the rebuilt strip recenters on what the user
                // is looking at.
                refreshShootingModeShortcut(CameraShootingMode.getId(getFocusItemCommandId()), mCameraContext.getCameraSettings().getCameraFacing());
            }

            // If the current mode has no selected item after the check, the camera falls back to
            // the facing's default mode, the strip is announced with SHOOTING_MODE_PHOTO and the
            // select check runs at once.
            if (!isCurrentModeEnabled()) {
                mCameraContext.changeShootingMode(mCameraContext.getCameraSettings().getDefaultShootingMode(mCameraContext.getCameraSettings().getCameraFacing()), false);
                notifyShootingModeChanged(CameraShootingMode.getId(CommandId.SHOOTING_MODE_PHOTO));
                startShootingModeChangingAnimation();
                handleSelectFocusItemMessage();
            }
        }
    }

    /**
     * Exposes the list's focus item id; it is EMPTY when the list has no focus item.
     */
    protected CommandId getFocusItemCommandId() {
        return mShootingModeShortcutList.getFocusItemCommandId();
    }

    /**
     * Returns true when either id is EMPTY, so callers treat an unset list as already settled;
     * false only when both ids are set and differ.
     */
    protected boolean isCurrentFocusItemSelected() {
        boolean result = true;

        if (mShootingModeShortcutList.getSelectItemCommandId() == CommandId.EMPTY) {
            Log.v(TAG, "CommandId of select item is empty.");
        } else if (mShootingModeShortcutList.getFocusItemCommandId() == CommandId.EMPTY) {
            Log.v(TAG, "CommandId of focus item is empty.");
        } else if (mShootingModeShortcutList.getSelectItemCommandId() != mShootingModeShortcutList.getFocusItemCommandId()) {
            result = false;
        }

        return result;
    }

    /**
     * Each item has its own try, so a missing button or text on one item skips only that item.
     * Orientation 0 uses the screen width, 1 and 3 the screen height, and any other value only
     * sets the fading orientation.
     */
    public void refreshShootingModeShortcutItemShader(int orientation) {
        for (int i = 0; i < mShootingModeShortcutList.getSize(); i++) {
            try {
                ShootingModeShortcutItem item = (ShootingModeShortcutItem) mShootingModeShortcutList.getView(i);
                GLText text = item.getButton().getText();
                text.setShaderFadingOrientation(orientation);

                switch (orientation) {
                    case 0:
                        text.setShaderParameter(GLContext.getScreenWidthPixels());

                        // Tablet layouts outside resizable mode fade the text between explicit
                        // side positions; other layouts fall back to shader program 1010.
                        if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
                            float startPos = GLContext.getDimension(R.dimen.quick_setting_pos_x);
                            float endPos = startPos + GLContext.getDimension(R.dimen.shooting_mode_shortcut_shader_width);
                            text.setShaderSideFadingPosition(startPos, endPos);
                            text.setShaderFadingOffset(0.0f, 0.0f);
                        } else {
                            text.setShaderProgram(1010);
                        }
                        break;
                    case 1:
                    case 3:
                        float startPos = 0;
                        float endPos = 0;
                        float baseYOffset = 0.0f;

                        Resolution.ASPECT_RATIO currentAspectRatio = Util.getAspectRatioType(
                                Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(),
                                        mCameraContext.getPreviewLayoutRect().height()));

                        if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
                            // In 4:3 the fade starts at 0 and the y offset is the sum of two
                            // dimensions; otherwise the start comes from the landscape
                            // quick-setting x and the offset subtracts this view's left, for
                            // example 40 minus 10 gives 30.
                            if (currentAspectRatio ==  Resolution.ASPECT_RATIO.RATIO_4x3) {
                                baseYOffset = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_gradient_start_offset_4X3);
                                baseYOffset += GLContext.getDimension(R.dimen.shooting_mode_shortcut_shader_offset);
                            } else {
                                startPos = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
                                baseYOffset = startPos - getLeft(); // Sub component of ShooingModeShortcut has offset.
                            }

                            // The fade always spans shooting_mode_shortcut_shader_width from its
                            // start position.
                            endPos = startPos + GLContext.getDimension(R.dimen.shooting_mode_shortcut_shader_width);

                            text.setShaderParameter(GLContext.getScreenHeightPixels());
                            text.setShaderSideFadingPosition(startPos - 2, endPos);
                            text.setShaderFadingOffset(0.0f, baseYOffset);

                        } else {
                            text.setShaderParameter(GLContext.getScreenHeightPixels());
                            text.setShaderProgram(1010);
                        }

                        break;
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                Log.e(TAG, "refreshShootingModeShortcutItemShader : " + e.toString());
            }
        }
    }

    /**
     * Blinks each mode's dot whose preference is still false; hideOverlayView writes the key to
     * true once that mode is visited, which stops later blinks.
     */
    protected void startOverlayViewBlinkAnimation() {
        if (!SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "instagram_shooting_mode_dot_animation", false)) {
            startOverLayViewBlinkAnimation(CommandId.SHOOTING_MODE_INSTAGRAM);
        }

        if (!SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "video_shooting_mode_dot_animation", false)) {
            startOverLayViewBlinkAnimation(CommandId.SHOOTING_MODE_VIDEO);
        }
    }

    /**
     * True while a select is pending, whether from the SELECT_INTERVAL_TIME timer or from a retry
     * poll.
     */
    boolean isShootingModeChangeTimerRunning() {
        return mHandler.hasMessages(SELECT_FOCUS_ITEM_MSG);
    }

    /**
     * Sets the selection before moving focus, so afterwards both ids match and
     * isCurrentFocusItemSelected is true; if no item has commandId the focus stays where it was,
     * but the list still recenters.
     */
    void setCenterItemWithAnimation(CommandId commandId) {
        Log.v(TAG, "setCenterItemWithAnimation : commandId=" + commandId);

        mShootingModeShortcutList.setSelectItemCommandId(commandId);

        for (int i = 0; i < mShootingModeShortcutList.getSize(); i++) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mShootingModeShortcutList.getView(i);
            if (item != null && item.getCommandId() == commandId) {
                mShootingModeShortcutList.changeFocusItem(item);
            }
        }
        mShootingModeShortcutList.translateFocusItemPositionToCenter();
        mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
    }

    /**
     * Ignored while this view's visibility is 4 or before the first preview completed. A
     * successful focus move starts the preview transition, restarts the select timer and centers
     * the new focus item, so repeated swipes keep pushing the switch back.
     */
    protected void requestSelectItemWithTimer(int direction) {
        if (getVisibility() == 4) {
            Log.v(TAG, "Don't support change mode now");
        } else if (!mCameraContext.isFirstStartingPreviewCompleted()) {
            Log.v(TAG, "first preview is not started");
        } else {
            Log.v(TAG, "requestSelectItemWithTimer direction: " + direction);

            switch (direction) {
                case 17:
                    if (requestFocusNextItem(17)) {
                        startShootingModeChangingAnimation();
                        restartSelectItemTimer();
                        mShootingModeShortcutList.translateFocusItemPositionToCenter();
                    }
                    break;
                case 66:
                    if (requestFocusNextItem(66)) {
                        startShootingModeChangingAnimation();
                        restartSelectItemTimer();
                        mShootingModeShortcutList.translateFocusItemPositionToCenter();
                    }
                    break;
                default:
                    Log.i(TAG, "Don't support this direction value: " + direction);
                    break;
            }
        }
    }

    /**
     * Maps a mode to its dot preference key; every other mode gives null, which hideOverlayView
     * skips.
     */
    private String getPreferenceName(CommandId commandId) {
        String preferenceName = null;

        switch (commandId) {

        case SHOOTING_MODE_INSTAGRAM:
            preferenceName = "instagram_shooting_mode_dot_animation";
            break;
        case SHOOTING_MODE_VIDEO:
            preferenceName = "video_shooting_mode_dot_animation";
            break;
        default:
            break;
        }
        return preferenceName;
    }

    /**
     * Poll loop driven by SELECT_FOCUS_ITEM_MSG: while the mode is not activated or the engine is
     * CONNECTING or CONNECTED it retries every 50 ms; if focus differs from selection it asks the
     * list to select the focus item and retries after 5 ms on failure; once they match it hides
     * the preview animation, refreshes quick settings and restores the hidden views.
     */
    private void handleSelectFocusItemMessage() {
        Log.v(TAG, "Is shooting mode Activated ::" + mCameraContext.isShootingModeActivated());
        if (mCameraContext.isShootingModeActivated()) {
            if (mEngine.isCurrentState(Engine.State.CONNECTING) || mEngine.isCurrentState(Engine.State.CONNECTED)) {
                mHandler.sendEmptyMessageDelayed(SELECT_FOCUS_ITEM_MSG, CHECK_INTERVAL_TIME);
            } else if (!isCurrentFocusItemSelected()) {
                // A successful select schedules nothing further here; the next step comes from the
                // settings' mode-changed callback.
                if (!selectFocusShootingModeShortcutItem()) {
                    Log.v(TAG, "Try again to select to a shooting mode.");
                    mHandler.sendEmptyMessageDelayed(SELECT_FOCUS_ITEM_MSG, 5);
                }
            } else {
                mCameraContext.getVisualInteractionProvider().hidePreviewAnimation();
                mBaseMenuController.refreshQuickSetting(mShootingModeShortcutList.getSelectItemCommandId());
                mBaseMenuController.showView(2304);

                if (mIsShootingModeChanging) {
                    mIsShootingModeChanging = false;
                }
            }
        } else {
            mHandler.sendEmptyMessageDelayed(SELECT_FOCUS_ITEM_MSG, CHECK_INTERVAL_TIME);
        }
    }

    /**
     * Hides the dot on every item with commandId, then marks that mode's dot as seen so
     * startOverlayViewBlinkAnimation skips it from then on.
     */
    private void hideOverlayView(CommandId commandId) {

        for (int i = 0; i < mShootingModeShortcutList.getSize(); i++) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mShootingModeShortcutList.getView(i);
            if (item != null && item.getCommandId().equals(commandId)) {
                item.setOverlayViewVisibility(false);
            }
        }

        String preferenceName = getPreferenceName(commandId);
        if (preferenceName != null) {
            boolean dotAnimationShown = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), preferenceName, false);
            if (!dotAnimationShown) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), preferenceName, true);
            }
        }
    }

    /**
     * Only SHOOTING_MODE_STICKER can be left out: when stickers are unsupported or
     * SUPPORT_AR_EMOJI_MODE_USING_INTERNAL_SHOOTING_MODE_STICKER is set.
     */
    private boolean isShootingModeShortcutAvailable(CommandId cmdId) {
        if (CommandId.SHOOTING_MODE_STICKER.equals(cmdId) && (!mCameraContext.isStickerSupported() || Feature.SUPPORT_AR_EMOJI_MODE_USING_INTERNAL_SHOOTING_MODE_STICKER)) {
            return false;
        }

        return true;
    }

    /**
     * The list fills this view and reports scrolling back to this class, which is how
     * onScrollStart and onScrollEnd arrive.
     */
    private void makeList() {
        mShootingModeShortcutList = new ShootingModeShortcutList(mCameraContext, mBaseMenuController, 0, 0, getWidth(), getHeight());
        mShootingModeShortcutList.setAdapter(new MenuAdapter());
        mShootingModeShortcutList.makeFocusedBackground();
        mShootingModeShortcutList.setScrollListener(this);
        addView(mShootingModeShortcutList);
    }

    /**
     * Sticker items get a circle badge centred on the button's right edge and vertically centred
     * in the badge margin height: buttonWidth 100, badge 10 and margin 20 give x 95 and y 5. Video
     * and SHOOTING_MODE_INSTAGRAM get a dot image flush with the right edge at the top padding;
     * every other mode gets null and has no overlay.
     */
    private GLView makeOverlayView(CommandId commandId, float buttonWidth) {
        GLView v = null;

        if (commandId == CommandId.SHOOTING_MODE_STICKER) {
            final float height = GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_new_badge_margin);
            final float badgeSize = GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_new_badge_size);
            final float x = buttonWidth - (badgeSize / 2);
            final float y = (height - badgeSize) / 2;

            v = new GLCircle(mGLContext, x, y, badgeSize, badgeSize, GLContext.getColor(R.color.new_badge_color), 0f, 1);

        } else if (commandId == CommandId.SHOOTING_MODE_VIDEO || commandId == CommandId.SHOOTING_MODE_INSTAGRAM) {
            final float blinkDotLen = GLContext.getDimension(R.dimen.shooting_mode_shortcut_blink_dot_size);
            final float topPadding = GLContext.getDimension(R.dimen.shooting_mode_shortcut_blink_dot_top_padding);
            final float x = buttonWidth - blinkDotLen;

            v = new GLImage(mCameraContext.getGLContext(), x, topPadding, blinkDotLen, blinkDotLen, true, R.drawable.camera_scene_dot);
        }

        // Overlays let touches pass and take no focus, so they never take clicks or key navigation
        // from the button.
        if (v != null) {
            v.setBypassTouch(true);
            v.setFocusable(false);
        }

        return v;
    }

    /**
     * Lets every item update its own state for modeId, then recenters the list on its current
     * item.
     */
    private void notifyShootingModeChanged(int modeId) {
        for (int i = 0; i < mShootingModeShortcutList.getSize(); i++) {
            ShootingModeShortcutItem item = (ShootingModeShortcutItem) mShootingModeShortcutList.getView(i);
            if (item != null) {
                item.onShootingModeChanged(modeId);
            }
        }
        mShootingModeShortcutList.translateCurrentItemToCenter();
    }

    /**
     * Returns true only if the list moved focus to a different, non-empty item. The main button
     * and quick settings then already show the new mode, while view 256 is shown only if the new
     * focus is the selected mode, as after swiping back.
     */
    private boolean requestFocusNextItem(int keyEvent) {
        boolean isMoved = false;

        Log.v(TAG, "requestFocusNextItem direction: " + keyEvent);
        if (mShootingModeShortcutList.getFocusItemCommandId() == CommandId.EMPTY) {
            Log.v(TAG, "CommandId of focus item is null.");
        } else if (mShootingModeShortcutList.getSelectItemCommandId() == CommandId.EMPTY) {
            Log.v(TAG, "CommandId of select item is null.");
        } else {
            CommandId itemPrevious = mShootingModeShortcutList.getFocusItemCommandId();
            CommandId itemNext = mShootingModeShortcutList.requestFocusNextItem(keyEvent);

            if (itemPrevious == itemNext) {
                Log.w(TAG, "previousCommandId and nextCommandId is same.");
            } else if (itemNext == null || itemNext == CommandId.EMPTY) {
                Log.w(TAG, "Don't find next item.");
            } else {
                mBaseMenuController.hideView(2048);
                mBaseMenuController.refreshMainButton(itemPrevious, itemNext);
                mBaseMenuController.refreshQuickSetting(itemNext);

                if (isCurrentFocusItemSelected()) {
                    mBaseMenuController.showView(256);
                } else {
                    mBaseMenuController.hideView(256);
                }
                mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
                isMoved = true;
            }
        }

        return isMoved;
    }

    /**
     * Each comma-separated token reads NAME:a:b:c:order, where NAME is a CommandId constant and
     * the three flags must all parse as true. For example SHOOTING_MODE_PHOTO:true:true:true:2
     * stores the photo resource set at key 1. Orders 1, 3 and 4 give keys 0, 2 and 3, which the
     * adapter reads through keyAt as positions 0, 1 and 2; a repeated order number overwrites the
     * earlier entry.
     */
    private void resetShootingModeOrder(String order) {
        // Clearing first means modes left out of the new order vanish from the strip.
        mShootingModeResourceMap.clear();

        CommandId commandId;
        String[] tokens = order.split(",");
        String[] detail;

        for (String o : tokens) {
            detail = o.split(":");

            // Empty tokens, as between two commas, are logged and skipped.
            if (detail.length == 0 || detail[0] == null || detail[0].isEmpty()) {
                Log.e(TAG, "Obtained invalid string " + o);
                continue;
            }

            commandId = CommandId.valueOf(detail[0]);

            boolean isSmartCameraDisabled = !Boolean.parseBoolean(detail[2]);
            boolean isRearCameraDisabled = !Boolean.parseBoolean(detail[1]);
            boolean isDisabled = isSmartCameraDisabled || isRearCameraDisabled;
            boolean isEnabled = Boolean.parseBoolean(detail[3]);
            int orderNumber = Integer.parseInt(detail[4]);

            if (isDisabled || !isShootingModeShortcutAvailable(commandId) || !isEnabled) {
                continue;
            }

            // The resource set is tagged with its CommandId, which getView reads back to build the
            // item's command.
            ResourceIdMap.ResourceIdSet resId = ResourceIdMap.get(commandId);
            resId.setCommandId(commandId);

            // orderNumber is start from 1. index start from 0.
            int index = orderNumber - 1;
            mShootingModeResourceMap.put(index, resId);
        }
    }

    /**
     * Removing first makes the delay count from this call, so each focus move postpones the
     * switch.
     */
    private void restartSelectItemTimer() {
        Log.v(TAG, "restartSelectItemTimer");
        mHandler.removeMessages(SELECT_FOCUS_ITEM_MSG);
        mHandler.sendEmptyMessageDelayed(SELECT_FOCUS_ITEM_MSG, SELECT_INTERVAL_TIME);
    }

    /**
     * Returns false when the list could not select its focus item, which makes
     * handleSelectFocusItemMessage retry.
     */
    private boolean selectFocusShootingModeShortcutItem() {
        Log.v(TAG, "selectFocusShootingModeShortcutItem");
        return mShootingModeShortcutList.selectFocusShootingModeShortcutItem();
    }

    /**
     * Blinks only the first item with commandId, and only once its previous overlay animation has
     * finished. REVERSE with repeat count 3 gives four passes, ending on the animation's start
     * value.
     */
    private void startOverLayViewBlinkAnimation(CommandId commandId) {
        ShootingModeShortcutItem item;

        for (int i = 0; i < mShootingModeShortcutList.getSize(); i++) {
            item = (ShootingModeShortcutItem) mShootingModeShortcutList.getView(i);
            if (item != null) {
                if (item.getCommandId().equals(commandId) && item.isAnimationFinished()) {
                    Animation anim = GLUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_shooting_mode_shortcut_overlay_blink),
                            new SineEaseInOut());
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(3);

                    item.setOverlayViewVisibility(true);
                    item.startOverlayViewAnimation(anim);

                    break;
                }
            }
        }
    }

    /**
     * Guarded by the flag, so repeated swipes during one change request the preview animation with
     * arguments 5 and true only once.
     */
    private void startShootingModeChangingAnimation() {
        if (!mIsShootingModeChanging) {
            mIsShootingModeChanging = true;
            mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(5, true);
        }
    }

    private static boolean isInstagramSharingSupported(Context context) {
        final String INSTA_STORY_ACTION = "com.instagram.share.ADD_TO_STORY";
        Intent storyIntent = new Intent(INSTA_STORY_ACTION);
        storyIntent.setType("video/*");

        if (storyIntent.resolveActivity(context.getApplicationContext().getPackageManager()) == null) {
            Log.v(TAG, "Instagram storyIntent resolveActivity null");
        }

        return Util.isPkgExist(context, "com.instagram.android") && (storyIntent.resolveActivity(context.getApplicationContext().getPackageManager()) != null);
    }

    /**
     * Static and holding the view weakly, so a pending delayed message does not keep the view
     * alive; messages arriving after it is collected are dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<ShootingModeShortcut> mShootingModeShortcut;

        public MainHandler(ShootingModeShortcut shootingModeShortcut) {
            super(Looper.getMainLooper());
            mShootingModeShortcut = new WeakReference<>(shootingModeShortcut);
        }

        @Override
        public void handleMessage(Message msg) {
            final ShootingModeShortcut shootingModeShortcut = mShootingModeShortcut.get();
            if (shootingModeShortcut != null) {
                switch (msg.what) {
                    case SELECT_FOCUS_ITEM_MSG:
                        shootingModeShortcut.handleSelectFocusItemMessage();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Caches created items by position, so repeated getView calls return the same instance until
     * reset, and links each new item's button to the previously created one for left and right key
     * focus.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        private ShootingModeShortcutItem mPreviousItem = null;
        private final ArrayList<ShootingModeShortcutItem> mShootingModeShortcutItemList = new ArrayList<>();

        @Override
        public int getCount() {
            return mShootingModeResourceMap.size();
        }

        /**
         * position is an index into the map's sorted keys, not an order number.
         */
        @Override
        public GLView getView(int position, GLView convertView) {
            GLView view = convertView;

            if (view == null) {
                final ResourceIdMap.ResourceIdSet shootingModeResourceIdSet = mShootingModeResourceMap
                        .get(mShootingModeResourceMap.keyAt(position));

                if (shootingModeResourceIdSet == null) {
                    Log.e(TAG, "ShootingModeResourceIdSet is null: " + position);
                    return view;
                }

                CommandId commandId = shootingModeResourceIdSet.getCommandId();
                MenuCommand command = CommandBuilder
                        .buildShootingModeCommand(commandId, false, mCameraContext.getCommandReceiver());
                ShootingModeShortcutItem item = null;
                // A cached item at this position is reused even when convertView is null.
                if (mShootingModeShortcutItemList.size() > position) {
                    item = mShootingModeShortcutItemList.get(position);
                    view = item;
                }

                // Modes whose command builds as null or EmptyCommand get no item, and getView
                // returns null for them.
                if (item == null && command != null && !(command instanceof EmptyCommand)) {
                    final Typeface font;
                    final float fontSize;
                    final float height;

                    final String name = GLContext.getString(shootingModeResourceIdSet.getTitleId());

                    if (!Feature.DEVICE_TABLET) {
                        font = Util.getRobotoCondensedFont();
                    } else {
                        font = Util.getRobotoRegular();
                    }

                    fontSize = GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_font_size);
                    final float padding = GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin);

                    height = GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_height);

                    // Item width is the text width plus the inner margin on both sides: 80 pixels
                    // of text with 12 of padding gives 104.
                    final float textLen = Util.getStringWidth(name, fontSize, font) + (padding * 2);
                    final float x = 0;
                    float y;

                    // Centres the item vertically in this view's height.
                    y = (getHeight() - height) / 2;

                    // The overlay is placed against textLen, so badges and dots sit at the item's
                    // right edge.
                    final GLView overlayView = makeOverlayView(commandId, textLen);

                    item = new ShootingModeShortcutItem(mCameraContext, x, y, textLen, height,
                        shootingModeResourceIdSet, shootingModeResourceIdSet.getCommandId(), command, overlayView);
                    view = item;

                    item.setTouchListener(mShootingModeShortcutList);
                    item.setClickListener(ShootingModeShortcut.this);
                    item.setKeyListener(mShootingModeShortcutList);

                    if (!Feature.DEVICE_TABLET || mCameraContext.getCameraSettings().isResizableMode()) {
                        item.setClipping(false);
                    }

                    // On long press, when not scrolling and not in simple or resizable mode,
                    // cancels the pending select and asks the command receiver to launch the
                    // shortcut setting activity; if that fails the select timer is rescheduled.
                    // Returning false leaves the event unconsumed.
                    item.setLongClickListener(v -> {
                        if (!mShootingModeShortcutList.isScrolling() && !mCameraContext.getCameraSettings().isSimpleMode() &&
                                !mCameraContext.getCameraSettings().isResizableMode()) {
                            mHandler.removeMessages(SELECT_FOCUS_ITEM_MSG);

                            boolean isActivityLaunched = mCameraContext.getCommandReceiver().onLaunchShootingModeShortcutSettingActivity();
                            if (!isActivityLaunched) {
                                mHandler.sendEmptyMessageDelayed(SELECT_FOCUS_ITEM_MSG, SELECT_INTERVAL_TIME);
                            }
                        }

                        return false;
                    });

                    // Focus links follow creation order, which matches list order only when items
                    // are built from first to last.
                    if (mPreviousItem != null) {
                        item.getButton().setNextFocusLeftView(mPreviousItem);
                        mPreviousItem.getButton().setNextFocusRightView(item);
                    }
                    mPreviousItem = item;
                    // Pads with nulls so the item lands at index position: with size 1 and
                    // position 3, two nulls fill indexes 1 and 2 and the item goes to 3.
                    if (mShootingModeShortcutItemList.size() > position) {
                        mShootingModeShortcutItemList.set(position, item);
                    } else {
                        while (mShootingModeShortcutItemList.size() < position) {
                            mShootingModeShortcutItemList.add(null);
                        }
                        mShootingModeShortcutItemList.add(item);
                    }
                }
            }

            return view;
        }

        /**
         * Clearing the cache and mPreviousItem makes the next getView calls build fresh items and
         * start a new focus chain.
         */
        @Override
        public void reset() {
            Log.v(TAG, "MenuAdapter reset");
            mShootingModeShortcutItemList.clear();
            mPreviousItem = null;
        }
    }
}
