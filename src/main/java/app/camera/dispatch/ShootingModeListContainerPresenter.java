/*
 * Presenter that keeps the shooting-mode list container's nudge state across mode changes, menu
 * visibility and the camera lifecycle. When the nudge feature is supported, start restores a
 * pending command from preferences and registers for mode changes, menu state and a local
 * activate-mode broadcast. stop undoes these and saves the current or pending command. A closed
 * menu with a command attached schedules hideNudgeRunnable after 2000 ms on the main-thread
 * handler.
 */
package app.camera.dispatch;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuVisibilityListener;
import app.camera.settings.ValueChangeListener;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeNudgeUtils;
import app.camera2.ShootingModeUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContainerView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;

public final class ShootingModeListContainerPresenter implements ContainerPresenterContract, ValueChangeListener, MenuVisibilityListener {
    /**
     * Cleared by onValueChanged and by stop. When non-null, closing the menu reschedules the
     * runnable, and stop saves it ahead of the pending command.
     */
    public CameraCommand commandId;
    public int currentModeId = 0;
    public CameraCommand pendingCommandId;
    /**
     * Each post is preceded by removeCallbacks, so these paths leave at most one copy queued.
     */
    public final NudgeCheckTask hideNudgeRunnable = new NudgeCheckTask(ShootingModeListContainerPresenter.this);
    public final ModeActivationReceiver intentReceiver = new ModeActivationReceiver(this);
    public boolean nudgeShown;
    /**
     * Cast to Camera in start, stop and onMenuVisibilityChanged, so it must be a Camera.
     */
    public final ContextProvider context;
    public final ContainerViewContract view;

    @Override
    public final void clear() {
    }

    @Override
    public final void onValueChanged(int modeId, int value, boolean flag) {
        // Only modeId is used; value and flag have no effect.
        this.currentModeId = modeId;
        CameraCommand cameraCommand = this.commandId;
        // A command that is still attached becomes pending before commandId is cleared, so it
        // survives the mode change.
        if (cameraCommand != null) {
            this.pendingCommandId = cameraCommand;
        }
        this.handler.removeCallbacks(this.hideNudgeRunnable);
        this.commandId = null;
        CameraCommand cameraCommand2 = ShootingModeUtil.getCommandIdByModeId(modeId);
        // Example: with commandId X and a new mode whose command is neither in order nor MORE, X
        // becomes pending, commandId is cleared, and nudgeShown turns true without any view call.
        if (ShootingModeUtil.isCommandInOrder(this.context.getApplicationContext(), cameraCommand2)) {
            this.pendingCommandId = ShootingModeUtil.resolveCommand(cameraCommand2);
            this.nudgeShown = false;
            ((ShootingModeListContainerView) this.view).hideNudge();
        } else if (cameraCommand2 == CameraCommand.SHOOTING_MODE_MORE) {
            // Switching to the MORE entry hides the nudge but keeps pendingCommandId.
            this.nudgeShown = false;
            ((ShootingModeListContainerView) this.view).hideNudge();
        } else if (this.pendingCommandId != null) {
            this.nudgeShown = true;
        }
    }

    // 开启菜单，则不显示nudge
    @Override
    public final void onMenuVisibilityChanged(boolean visible) {
        if (visible) {
            this.handler.removeCallbacks(this.hideNudgeRunnable);
            ((ShootingModeListContainerView) this.view).hideNudge();
        } else if (this.commandId != null) {
            // With a command attached, closing the menu restarts the delay only if the menu layer
            // no longer reports itself active; without a command, nothing happens.
            this.handler.removeCallbacks(this.hideNudgeRunnable);
            if (!((MenuLayerView) ((Camera) this.context).getLayerManagerView().getMenuLayerManager()).isMenuActive()) {
                this.handler.postDelayed(this.hideNudgeRunnable, 2000);
            }
        }
    }

    @Override
    public final void start() {
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MORE_SHOOTING_MODE_NUDGE)) {
            return;
        }
        Context context2 = this.context.getApplicationContext();
        CameraCommand cameraCommand = null;
        // A stored name that matches no CameraCommand constant makes valueOf throw, which leaves
        // pending null; disabled nudges also leave it null.
        if (ShootingModeNudgeUtils.isNudgeEnabled(context2)) {
            String str = DeviceUtils.getPreferenceString(context2, "pref_shooting_mode_nudge_pending_mode", "");
            try {
                cameraCommand = CameraCommand.valueOf(str);
            } catch (IllegalArgumentException ignored) {
            }
        }
        this.pendingCommandId = cameraCommand;
        Log.i("ShootingModeListContainerPresenter", "start : pending nudge " + this.pendingCommandId);
        Camera camera = (Camera) this.context;
        camera.cameraSettings2.addShootingModeListener(this);
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).stateListeners.addIfAbsent(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ACTIVATE_SHOOTING_MODE");
        // The receiver is registered only here and unregistered in stop, so the two calls must be
        // paired.
        CameraLocalBroadcastManager.register(camera, this.intentReceiver, intentFilter);
    }

    @Override
    public final void stop() {
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MORE_SHOOTING_MODE_NUDGE)) {
            return;
        }
        Camera camera = (Camera) this.context;
        camera.getClass();
        CameraLocalBroadcastManager.unregister(camera, this.intentReceiver);
        camera.cameraSettings2.removeShootingModeListener(this);
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).stateListeners.remove(this);
        Context context2 = this.context.getApplicationContext();
        CameraCommand cameraCommand = this.commandId;
        if (cameraCommand == null) {
            cameraCommand = this.pendingCommandId;
        }
        // Saves commandId if set, else pendingCommandId, for the next start to restore; the state
        // is then reset.
        ShootingModeNudgeUtils.setPendingMode(context2, cameraCommand);
        this.handler.removeCallbacks(this.hideNudgeRunnable);
        this.commandId = null;
        ((ShootingModeListContainerView) this.view).hideNudge();
        this.pendingCommandId = null;
        this.nudgeShown = false;
    }

    public ShootingModeListContainerPresenter(ContextProvider contextProvider, ContainerViewContract containerViewContract) {
        this.context = contextProvider;
        this.view = containerViewContract;
    }

    /**
     * Field initializers run before the constructor body wherever they appear, so the handler
     * exists before any callback.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

}
