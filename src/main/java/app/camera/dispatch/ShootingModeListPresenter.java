/*
 * Keeps the shooting mode carousel in step with the camera. It builds the mode order and entries,
 * listens for setting, region, preview area and engine events while started, and turns item moves
 * into mode commands. start and stop bracket the listener registrations, and mIsModeListStarted
 * makes each one happen once per start. clear drops the settings object that start,
 * refreshModeList and initModeState share. Value changes set the selected mode and
 * mCurrentCommandId, which onItemMoved uses to show the more menu, hide it, or dispatch a new mode
 * with a delayed retry on failure.
 */
package app.camera.dispatch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings2.CameraSettings;
import app.analytics.SaLogUtil;
import app.camera.command2.CommandDispatcher2;
import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import app.camera.control.ShutterListener;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.ValueChangeListener;
import app.camera4.BaseEntry;
import app.camera4.ShootingModeTable;
import app.camera2.ShootingModeNudgeUtils;
import app.camera2.ShootingModeUtil;
import app.camera2.VoiceAssistantManager;
import quicksetting.SwitchConsumer;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.Optional;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class ShootingModeListPresenter implements ShootingModeListViewContract, ValueChangeListener,
        RegionListener, FocusAreaListener, ShutterListener {

    /**
     * This is cast to Camera throughout, so the provider must be a Camera instance.
     */
    public final ContextProvider mCamera;
    /**
     * Most methods cast this to ShootingModeListView, so the view must be that class.
     */
    public final ShootingModeListViewApi mShootingModeListViewApi;
    public CameraSettings mCameraSettings;
    /**
     * This is cast to CommonEngine to add and remove the engine listener and to check for the
     * PREVIEWING state.
     */
    public final CameraSession mPreviewLayer;
    /**
     * True between start and stop. start reads its previous value so that the value and engine
     * listeners are registered only once.
     */
    public boolean mIsModeListStarted;
    /**
     * Set when the more item is chosen while the engine is not previewing. onStartPreviewCompleted
     * then dispatches the more command, and stop discards the request.
     */
    public boolean mIsMoreMenuPending;

    /**
     * Holds the resolved command of the last mode value received. While it is still
     * COMMAND_ID_UNKNOWN, onItemMoved dispatches nothing for ordinary modes.
     */
    public CameraCommand mCurrentCommandId = CameraCommand.COMMAND_ID_UNKNOWN;

    public ShootingModeListPresenter(ContextProvider camera, ShootingModeListViewApi shootingModeListViewApi,
                              CameraSession previewLayer) {

        mCamera = camera;
        mShootingModeListViewApi = shootingModeListViewApi;
        mPreviewLayer = previewLayer;

        initModeState();
    }

    /**
     * Replaces mCameraSettings with a new instance built from the mode order. It is called from
     * the constructor and from refreshModeList.
     */
    public void initModeState() {
        Camera cam = (Camera) mCamera;
        boolean isDontChangeOrderMode = cam.cameraSettings.modeSettings.isDefaultOrderEnabled();
        // The built-in default order is used when the default-order setting is on, otherwise the
        // stored order list.
        String modeKindsOrderString = isDontChangeOrderMode
                ? ShootingModeUtil.buildDefaultOrder(mCamera.getApplicationContext())
                : ShootingModeUtil.getOrderList(mCamera.getApplicationContext());

        // Vision intelligence is supported from package version 400000000 on.
        boolean isSupportVisionIntelligence = false;
        Context applicationContext = mCamera.getApplicationContext();
        try {
            PackageInfo packageInfo = applicationContext.getPackageManager()
                    .getPackageInfo("com.samsung.android.visionintelligence", 0);
            Log.i("PackageUtil",
                    "isPkgVersionSupported : pkgVersionCode: " + packageInfo.getLongVersionCode()
                    + ", versionCode: 400000000");
            // A version of exactly 400000000 qualifies and 399999999 does not. A missing package
            // leaves the flag false through the catch below.
            if (packageInfo.getLongVersionCode() >= 400000000L) {
                isSupportVisionIntelligence = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Package not installed.
        }
        boolean isSupportMode = cam.cameraSettings.isSettingSupported();

        // The second flag is true only when the setting is unsupported and default order is off.
        // For example, unsupported with default order on gives false.
        mCameraSettings = new CameraSettings(modeKindsOrderString, !isSupportMode && !isDontChangeOrderMode, isSupportVisionIntelligence);
    }

    @Override
    public void start() {
        // Captured before the flag is set, so later steps can tell a first start from a repeated
        // one.
        boolean wasStarted = mIsModeListStarted;
        if (!mIsModeListStarted) {
            Camera cam = (Camera) mCamera;
            cam.cameraSettings.addStateListener(this);
            ((PreviewAnimationLayerView) cam.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
            mIsModeListStarted = true;
        }

        // This block is skipped after clear, which sets mCameraSettings to null.
        if (mCameraSettings != null) {
            SparseArray<BaseEntry> emptyImages = mCameraSettings.imageSettings;
            if (emptyImages != null) {
                for (int i = 0; i < emptyImages.size(); i++) {
                    CameraCommand commandId = emptyImages.valueAt(i).getImage();
                    // The more entry is never checked for being enabled.
                    if (commandId != CameraCommand.SHOOTING_MODE_MORE) {
                        Camera cam = (Camera) mCamera;
                        if (!ShootingModeUtil.isModeEnabled(cam, commandId)) {
                            ((ShootingModeListView) mShootingModeListViewApi).attach(CameraCommand.SHOOTING_MODE_PHOTO);
                            break;
                        }
                    }
                }
            }
        }
        mShootingModeListViewApi.setNewShootingModes(ShootingModeNudgeUtils.getNewModes(mCamera.getApplicationContext()));

        Camera cam = (Camera) mCamera;
        Rect visibleRect = cam.previewController.getPreviewRect();
        ShootingModeListView view = (ShootingModeListView) mShootingModeListViewApi;
        // The preview bottom is stored before refreshAdapterItems, so the refresh uses the current
        // preview rect.
        view.previewBottom = visibleRect.bottom;
        view.refreshAdapterItems();

        if (!wasStarted) {
            cam.cameraSettings.addValueListener(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, this);
        }

        // Rebind the first and the last item.
        ShootingModeListAdapter adapter = view.getAdapter();
        // This runs only with a scroll listener and a non-empty list. With five modes, items 0 and
        // 4 are rebound. With one mode, lastPosition is 0, so item 0 is not notified twice.
        if (view.scrollListener != null && adapter != null && adapter.shootingModes.size() != 0) {
            adapter.notifyItemChanged(0);
            int lastPosition = adapter.shootingModes.size() - 1;
            if (lastPosition > 0) {
                adapter.notifyItemChanged(lastPosition);
            }
        }

        view.cancelScroll();
        if (!wasStarted) {
            ((CommonEngine) mPreviewLayer).addListener(this);
        }
    }

    @Override
    public void onStopPreviewStarted() {
        // do nothing
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.i("ShootingModeListPresenter", "onStartPreviewCompleted");

        // The flag is cleared before dispatch, so a deferred more menu is requested once per
        // preview start. The dispatch result is not acted on.
        if (mIsMoreMenuPending) {
            mIsMoreMenuPending = false;
            CommandDispatcher2.dispatch(((Camera) mCamera).cameraRuntime, CameraCommand.SHOOTING_MODE_MORE, null).isSuccess();
        }
    }

    @Override
    public void stop() {
        // Drops a deferred more menu so that it cannot be dispatched after the list has stopped.
        mIsMoreMenuPending = false;

        ((CommonEngine) mPreviewLayer).removeListener(this);
        ShootingModeListView view = (ShootingModeListView) mShootingModeListViewApi;
        // The scroll listener and init callback are disabled as well as removed from the queue,
        // and running item animations are ended.
        view.scrollListener.enabled = false;
        view.initCallback.enabled = false;
        view.removePendingCallbacks();
        RecyclerView.ItemAnimator itemAnimator = view.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.endAnimations();
        }

        Camera cam = (Camera) mCamera;
        cam.cameraSettings.removeStateListener(this);
        ((PreviewAnimationLayerView) cam.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
        // Reset so that the next start registers every listener again.
        mIsModeListStarted = false;

        cam.cameraSettings.removeValueListener(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, this);
    }

    @Override
    public void clear() {
        // Requires mCameraSettings to be non-null. Afterwards start skips its entry check until
        // initModeState runs again.
        mCameraSettings.imageSettings.clear();
        mCameraSettings = null;
    }

    @Override
    public void onRegionChanged(int curAreaType, int newAreaType, SettingKey key) {
        // Only the overridden video setting type affects the list. Any non-zero new area type
        // locks gestures: 2 locks and 0 unlocks.
        if (key == SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE) {
            boolean isGestureLocked = newAreaType != 0;
            mShootingModeListViewApi.setGestureLock(isGestureLocked);
        }
    }

    @Override
    public void onAreaChanged(Rect rect, boolean isShown) {
        ShootingModeListView view = (ShootingModeListView) mShootingModeListViewApi;
        // The preview bottom is updated whatever isShown says, and the items refresh against it.
        view.previewBottom = rect.bottom;
        view.refreshAdapterItems();
    }

    @Override
    public void onValueChanged(int newValue, int oldValue, boolean fromRemote) {
        if (!mIsModeListStarted) {
            // Before start, the value sets the initial mode as well as the selected one.
            mShootingModeListViewApi.setInitialShootingMode(ShootingModeUtil.getCommandIdByModeId(newValue));
        }
        mShootingModeListViewApi.setSelectedShootingMode(ShootingModeUtil.getCommandIdByModeId(newValue));
        // The command is stored in resolved form, so onItemMoved compares against the command
        // after resolveCommand.
        mCurrentCommandId = ShootingModeUtil.resolveCommand(ShootingModeUtil.getCommandIdByModeId(newValue));

        // When the mode is removed from the new-mode set, its first use is logged and the list's
        // new modes are reloaded.
        if (ShootingModeNudgeUtils.removeNewMode(mCamera.getApplicationContext(), mCurrentCommandId)) {
            SaLogUtil.sendSaLog(SaLogEventId.NUDGE_ADDED_MODE_FIRST_USE, mCurrentCommandId);
            mShootingModeListViewApi.setNewShootingModes(ShootingModeNudgeUtils.getNewModes(mCamera.getApplicationContext()));
        }
    }

    /**
     * Returns true when the move was handled or deferred, and false when it was refused or the
     * mode change failed. Checks run in this order: camera running, non-null command, dual
     * recording lens menu absent, then the more-menu cases.
     */
    public boolean onItemMoved(CameraCommand commandId) {
        Camera cam = (Camera) mCamera;
        if (!cam.startedCameraFlag) {
            Log.w("ShootingModeListPresenter", "onItemMoved: Returned camera is not running");
            return false;
        }
        if (commandId == null) {
            Log.w("ShootingModeListPresenter", "onItemMoved: commandId is null");
            return false;
        }

        if (MenuItemType.DUAL_RECORDING_LENS_SELECT.equals(((MenuLayerView) cam.getLayerManagerView().getMenuLayerManager()).pendingMenu)
                || ((MenuLayerView) cam.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.DUAL_RECORDING_LENS_SELECT})) {
            Log.w("ShootingModeListPresenter", "onItemMoved: returns because dual recording lens select menu is showing");
            return false;
        }

        // An already shown more menu needs no dispatch. If the engine is not previewing, the menu
        // is deferred to onStartPreviewCompleted.
        if (CameraCommand.SHOOTING_MODE_MORE.equals(commandId)) {
            if (((MenuLayerView) cam.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
                return true;
            }
            if (!((CommonEngine) mPreviewLayer).isCurrentState(Engine.State.PREVIEWING)) {
                Log.w("ShootingModeListPresenter", "onItemMoved: Do not show more menu if preview animation is running.");
                mIsMoreMenuPending = true;
                return true;
            }
        }

        // Case1. show the more menu.
        if (CameraCommand.SHOOTING_MODE_MORE.equals(commandId)) {
            CommandDispatcher2.dispatch(cam.cameraRuntime, CameraCommand.SHOOTING_MODE_MORE, null).isSuccess();
            return true;
        }

        // Case2. reselecting the current mode hides a shown more menu; without a current mode nothing is done.
        if (mCurrentCommandId != CameraCommand.COMMAND_ID_UNKNOWN) {
            // Reselecting the current mode while no more menu is shown falls through and
            // dispatches the same command again.
            if (mCurrentCommandId == commandId) {
                if (((MenuLayerView) cam.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
                    ((MenuLayerView) cam.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.MORE_MENU);
                    if (VoiceAssistantManager.isVoiceAssistantActive(cam)) {
                        // The spoken text is the mode title followed by the mode string, joined by
                        // a comma.
                        String text = cam.getResources().getString(ShootingModeTable.getModeInfo(mCurrentCommandId).getTitleRes()) + ", " + cam.getResources().getString(R.string.mode);
                        VoiceAssistantManager.speak(cam, text);
                    }
                    return true;
                }
            }
        } else {
            // With no known current mode, the move is reported as handled without any dispatch.
            return true;
        }

        // Case3. select a different mode, retrying later if the change fails.
        boolean isModeChanged = CommandDispatcher2.dispatch(cam.cameraRuntime, commandId, null).isSuccess();
        if (!isModeChanged) {
            // On retry, queued callbacks are cleared and the init callback is armed with this
            // command. The command's index is then handed to the view through a posted runnable,
            // and the callback runs after 50 ms.
            ShootingModeListView view = (ShootingModeListView) mShootingModeListViewApi;
            view.removePendingCallbacks();
            Log.i("ShootingModeListView", "retryChangeShootingMode : CommandId=" + commandId);
            PrefixMergeFunction retryCallback = view.initCallback;
            retryCallback.commandId = commandId;
            Optional.ofNullable(view.getAdapter()).map(new ModeIndexFunction(1, commandId)).ifPresent(new ModeListConsumer(view, 1));
            view.postDelayed(retryCallback, 50L);
            return false;
        }
        return true;
    }

    public void refreshModeList() {
        // Requires mCameraSettings to be non-null. It empties the current entries, builds a new
        // settings object through initModeState, then passes the new entries to the adapter if one
        // is set.
        mCameraSettings.imageSettings.clear();
        initModeState();
        // Hand the reloaded entries to the adapter.
        SparseArray<BaseEntry> imageSettings = mCameraSettings.imageSettings;
        Optional.ofNullable(((ShootingModeListView) mShootingModeListViewApi).getAdapter())
                .ifPresent(new SwitchConsumer(imageSettings, 15));
    }

}
