/*
 * Carries out the right side button's actions. Camera switches go through CommandDispatcher, and
 * snapshot clicks go to the ShootingActionProvider. An assistant menu item can be registered whose
 * broadcast triggers the same camera switch as a click. Both button actions are reported as
 * VIEW_CLICK input, and the start, stop and clear lifecycle calls do nothing.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import app.camera.settings.CommandDispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.provider.AssistantMenuManager;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class RightButtonPresenter implements RightButtonContract.Presenter {

    private final CameraContext mCameraContext;
    private final ShootingActionProvider mShootingActionProvider;

    /**
     * Every broadcast it receives switches the camera, whatever the intent carries; it is handed
     * to AssistantMenuManager under item 1.
     */
    private final BroadcastReceiver mAssistantMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSwitchCameraButtonClick();
        }
    };

    public RightButtonPresenter(CameraContext cameraContext, RightButtonContract.View view, ShootingActionProvider shootingActionProvider) {
        mCameraContext = cameraContext;
        mShootingActionProvider = shootingActionProvider;
    }

    @Override
    public boolean isResizableMode() {
        return mCameraContext.getCameraSettings().isResizableMode();
    }

    @Override
    public void onEnableAssistantMenu(boolean enable) {
        // Registration runs on the background handler, so it happens after this call returns, and
        // unregistering must use the same receiver and item 1.
        mCameraContext.getBackgroundHandler().post(() -> {
            AssistantMenuManager assistantMenuManager = AssistantMenuManager.getInstance(mCameraContext);
            if (enable) {
                assistantMenuManager.registerItem(1, mAssistantMenuReceiver);
            } else {
                assistantMenuManager.unregisterItem(1, mAssistantMenuReceiver);
            }
        });
    }

    @Override
    public void onRecordSnapshotButtonClick() {
        mShootingActionProvider.performRecordSnapShotButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public boolean onSnapshotButtonVisibilityRequested() {
        // Starts at true so a null CameraSettings still shows the button; with settings present,
        // the button is hidden in attach-video mode and otherwise follows the shooting mode's
        // snapshot support.
        AtomicBoolean result = new AtomicBoolean(true);
        Optional.ofNullable(mCameraContext.getCameraSettings())
                .ifPresent(cameraSettings -> result.set(!cameraSettings.isAttachVideoMode() && mCameraContext.getShootingModeFeature().isRecordingSnapshotSupported()));
        return result.get();
    }

    @Override
    public void onSwitchCameraButtonClick() {
        CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA, mCameraContext.getCommandReceiverManager(), CameraContext.InputType.VIEW_CLICK)
                .execute();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void clear() {
    }
}
