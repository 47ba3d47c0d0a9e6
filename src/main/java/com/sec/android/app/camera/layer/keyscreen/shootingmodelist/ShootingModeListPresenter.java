/*
 * Drives the shooting mode carousel: it builds the mode list from camera settings, hands its index
 * to the view's adapter, and turns the item the user moves to into a mode change or the more menu.
 * Camera settings, the preview animation layer and the engine call it back on mode, setting,
 * preview size and preview start events, which it passes on to the view. onInitialize or start
 * registers the listeners and sets mIsActive, and stop undoes both. A more menu request made while
 * the engine is not previewing is held in mNeedShowMoreMenu until onStartPreviewCompleted.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import app.camera.settings.CommandDispatcher;

import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import app.camera.filter.BaseItem;
import app.camera.filter.CommandResourceMap;
import camera.interfaces.menu.ShootingModeList;

public class ShootingModeListPresenter implements ShootingModeListContract.Presenter, CameraSettings.ShootingModeChangedListener,
        CameraSettings.CameraSettingChangedListener, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        Engine.PreviewEventListener {
    private static final String TAG = "ShootingModeListPresenter";

    private final CameraContext mCameraContext;
    private final ShootingModeListContract.View mView;
    private final Engine mEngine;
    /**
     * Replaced by makeShootingModeData on each refresh; its commandIndex is the SparseArray that
     * the adapter and the view read, and clear sets the field to null.
     */
    private ShootingModeList mShootingModeListMap;
    /**
     * True between onInitialize or start and stop; it guards onItemMoved and decides whether
     * onShootingModeChanged also sets the initial mode.
     */
    private boolean mIsActive;
    /**
     * Title id of the current mode, set in onShootingModeChanged; while it is still unknown,
     * changeShootingMode executes nothing and reports success.
     */
    private CommandId mCurrentShootingModeTitleCommandId = CommandId.COMMAND_ID_UNKNOWN;
    /**
     * Set when the more item is chosen outside the previewing state, and cleared by
     * onStartPreviewCompleted or stop.
     */
    private boolean mNeedShowMoreMenu;

    public ShootingModeListPresenter(CameraContext cameraContext, ShootingModeListContract.View view, Engine engine) {
        mCameraContext = cameraContext;
        mView = view;
        mEngine = engine;
        // Built here so mShootingModeListMap exists before onInitialize creates the adapter from
        // it.
        makeShootingModeData();
    }

    private boolean changeShootingMode(CommandId commandId) {
        // Selecting the current mode again while the more menu is open only closes the menu
        if (mCurrentShootingModeTitleCommandId != CommandId.COMMAND_ID_UNKNOWN) {
            if (mCurrentShootingModeTitleCommandId == commandId && mCameraContext.getLayerManager().getMenuLayerManager()
                    .isActive(MenuLayerManager.MenuId.MORE_MENU)) {
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.MORE_MENU);
                if (VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
                    VoiceAssistantManager.speakTtsAllAtOnce(mCameraContext.getContext(), mCameraContext.getContext().getResources()
                            .getString(CommandResourceMap.getResource(mCurrentShootingModeTitleCommandId).getSummaryRes())
                            + ", " + mCameraContext.getContext().getResources().getString(R.string.mode));
                }
                return true;
            }
            // A false result makes onItemMoved ask the view to retry the change.
            return RequestHelper.executeCommand(mCameraContext, commandId, null);
        }
        // Reached before any onShootingModeChanged call: nothing is executed, yet true is
        // returned, so no retry follows.
        return true;
    }

    private void makeShootingModeData() {
        boolean isResizable = mCameraContext.getCameraSettings().isResizableMode();
        String order = isResizable ? CameraShootingMode.getSimpleOrderString(mCameraContext.getApplicationContext())
                : CameraShootingMode.getOrderString(mCameraContext.getApplicationContext());
        // For example, resizable mode gives the simple order and no more item, while attach mode
        // keeps the full order but also drops the more item.
        boolean needShootingMoreMode = !mCameraContext.getCameraSettings().isAttachMode() && !isResizable;

        // Checks that an installed package meets a minimum version code; the result goes to
        // ShootingModeList together with the order and the more item flag.
        boolean isVisionIntelligenceSupported = PackageUtil.isPkgVersionSupported(mCameraContext.getApplicationContext(),
                "com.samsung.android.visionintelligence", 400_000_000L);

        mShootingModeListMap = new ShootingModeList(order, needShootingMoreMode, isVisionIntelligenceSupported);
    }

    /**
     * Registers only the mode change and preview size listeners; start registers the setting and
     * preview event listeners itself, and stop removes all four.
     */
    private void registerListeners() {
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
    }

    private void unregisterListeners() {
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
    }

    // Falls back to the default mode when a listed mode is no longer enabled
    private void validateCurrentShootingModes() {
        if (mShootingModeListMap == null) {
            return;
        }
        SparseArray<BaseItem> items = mShootingModeListMap.commandIndex;
        if (items == null) {
            return;
        }
        // Walks the index in key order; the first disabled mode stops the loop, so there is at
        // most one refresh and one translate.
        for (int i = 0; i < items.size(); i++) {
            BaseItem item = items.valueAt(i);
            CommandId id = item.getCommandId();
            if (id == CommandId.SHOOTING_MODE_MORE) {
                continue;
            }
            if (!CameraShootingMode.isEnable(mCameraContext.getContext(), id)) {
                // The id now names the default mode, which both the refreshed list and the
                // translation use.
                id = CameraShootingMode.getDefaultShootingModeCommandId();
                onRefreshList(id);
                mView.translateList(id);
                return;
            }
        }
    }

    @Override
    public void clear() {
        mShootingModeListMap.commandIndex.clear();
        mShootingModeListMap = null;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (key == CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE) {
            // Any nonzero override value locks gestures; 0 unlocks them.
            mView.setGestureLock(newValue != 0);
        }
    }

    @Override
    public void onFocusPositionChanged() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_LIST_SCROLLING);
    }

    @Override
    public void onInitialize() {
        // The adapter receives the live commandIndex, along with the resizable flag as read at
        // this moment.
        mView.setAdapter(new ShootingModeListAdapter(mCameraContext.getContext(), mShootingModeListMap.commandIndex,
                mCameraContext.getCameraSettings().isResizableMode()));
        // Registering and setting mIsActive here means a later start skips its own registration.
        registerListeners();
        mIsActive = true;
    }

    @Override
    public boolean onItemMoved(CommandId commandId) {
        // An inactive presenter, a camera that is not running, a null id, or a dual recording lens
        // menu that is pending or shown each reject the move with false.
        if (!mIsActive) {
            return false;
        }
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onItemMoved: Returned camera is not running");
            return false;
        }
        if (commandId == null) {
            Log.w(TAG, "onItemMoved: commandId is null");
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isShowRequested(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT)) {
            Log.w(TAG, "onItemMoved: returns because dual recording lens select menu is showing");
            return false;
        }

        if (CommandId.SHOOTING_MODE_MORE.equals(commandId)) {
            // A more menu that is already open counts as handled.
            if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
                return true;
            }
            // Outside previewing, the menu is deferred: the flag is set and true is returned, and
            // onStartPreviewCompleted dispatches the command later.
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                Log.w(TAG, "onItemMoved: Do not show more menu if preview animation is running.");
                mNeedShowMoreMenu = true;
                return true;
            }
            CommandDispatcher.dispatch(commandId, mCameraContext.getCommandReceiverManager(), null).execute();
        } else if (!changeShootingMode(commandId)) {
            mView.retryChangeShootingMode(commandId);
            return false;
        }
        return true;
    }

    @Override
    public boolean onListTouchEventIntercepted() {
        // && binds tighter than ||. Touches are blocked when the camera is not running, or when a
        // recording has started or a capture is requested or running, while no background
        // recording stop is requested.
        return !mCameraContext.isRunning()
                || (mCameraContext.isRecordingProcessStarted() || mCameraContext.isCaptureRequested() || mCameraContext.isCapturing())
                && !mCameraContext.isStopBackgroundRecordingRequested();
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewRect, boolean isCurtainType, boolean fitToPreview) {
        // Only the preview rect is used; the curtain and fit flags are ignored.
        mView.updateFontStyle(previewRect);
    }

    @Override
    public void onRefreshList() {
        // Keeps the position on the current mode's title id, which may still be unknown before the
        // first mode change.
        onRefreshList(mCurrentShootingModeTitleCommandId);
    }

    @Override
    public void onSelectedShootingModeRemoved() {
        // Only closes the more menu when it is active; nothing else changes.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.MORE_MENU);
        }
    }

    @Override
    public void onShootingModeChanged(int shootingMode, int subMode, boolean isIntent) {
        // While inactive, the view also records this mode as its initial mode.
        if (!mIsActive) {
            mView.setInitialShootingMode(CameraShootingMode.getCommandId(shootingMode));
        }
        mView.setSelectedShootingMode(CameraShootingMode.getCommandId(shootingMode));
        // Stored as the title id, so that a repeat selection in changeShootingMode can be matched
        // against it.
        mCurrentShootingModeTitleCommandId = CameraShootingMode
                .getTitleCommandId(CameraShootingMode.getCommandId(shootingMode));
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.i(TAG, "onStartPreviewCompleted");
        if (mNeedShowMoreMenu) {
            // Cleared before dispatching, so each deferred request shows the menu once.
            mNeedShowMoreMenu = false;
            CommandDispatcher.dispatch(CommandId.SHOOTING_MODE_MORE, mCameraContext.getCommandReceiverManager(), null).execute();
        }
    }

    @Override
    public void onStartPreviewRequested() {}

    @Override
    public void start() {
        if (!mIsActive) {
            registerListeners();
            mIsActive = true;
        }
        // Runs on every start, so modes disabled while stopped are replaced by the default before
        // the font style is refreshed.
        validateCurrentShootingModes();
        mView.updateFontStyle(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, this);
        mEngine.registerPreviewEventListener(this);
    }

    @Override
    public void stop() {
        // Dropping the pending flag means a more menu request made before stop is not shown after
        // the next preview start.
        mNeedShowMoreMenu = false;
        mEngine.unregisterPreviewEventListener(this);
        mView.stopChangeShootingModeRunnable();
        mView.stopAnimator();
        unregisterListeners();
        mIsActive = false;
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE,
                this);
    }

    @Override
    public void onRefreshList(CommandId currentCommandId) {
        // The old index is emptied, then a fresh ShootingModeList is built and its new index is
        // handed to the view before the position is refreshed, so the position lookup sees the new
        // data.
        mShootingModeListMap.commandIndex.clear();
        makeShootingModeData();
        mView.refreshListData(mShootingModeListMap.commandIndex);
        mView.refreshListPosition(currentCommandId);
    }

}
