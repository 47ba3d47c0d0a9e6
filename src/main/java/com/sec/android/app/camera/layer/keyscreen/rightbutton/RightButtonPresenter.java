/*
 * Turns right-button input into camera actions. A switch-camera tap, whether it comes from the
 * view or from an assistant-menu broadcast, asks the command receiver to switch cameras. Only if
 * that succeeds does the presenter tell the view to spin the button. Snapshot taps go straight to
 * the shooting action provider. onRegisterAssistantMenu and stop register and unregister the same
 * receiver under item 1, so each registration needs a matching stop.
 */
package com.sec.android.app.camera.layer.keyscreen.rightbutton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.provider.AssistantMenuManager;

public class RightButtonPresenter implements RightButtonContract.Presenter {

    private static final String TAG = RightButtonPresenter.class.getSimpleName();

    private final CameraContext mCameraContext;
    private final ShootingActionProvider mShootingActionProvider;

    private final RightButtonContract.View mView;

    /**
     * Any broadcast delivered to this receiver is handled exactly like a switch-camera button tap.
     */
    private final BroadcastReceiver mAssistantMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSwitchCameraButtonClick();
        }
    };

    public RightButtonPresenter(CameraContext cameraContext, RightButtonContract.View view, ShootingActionProvider shootingActionProvider) {
        mCameraContext = cameraContext;
        mView = view;
        mShootingActionProvider = shootingActionProvider;
    }

    @Override
    public void start() {

    }

    @Override
    public void onSwitchCameraButtonClick() {

        boolean isSucceedToSwitchCamera = mCameraContext.getCommandReceiver().onSwitchCameraSelect(CameraContext.InputType.VIEW_CLICK);
        // A refused switch leaves the button still, so the spin always reflects an accepted
        // switch.
        if (isSucceedToSwitchCamera) {
            mView.startSwitchCameraButtonAnimation();
        }
    }

    @Override
    public void onRecordSnapshotButtonClick() {
        mShootingActionProvider.performRecordSnapShotButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public void onRegisterAssistantMenu() {
        AssistantMenuManager.getInstance(mCameraContext).registerItem(1, mAssistantMenuReceiver);

    }

    @Override
    public void stop() {
        // Uses the same item id and receiver instance as onRegisterAssistantMenu, so the pair
        // cancels out.
        AssistantMenuManager.getInstance(mCameraContext).unregisterItem(1, mAssistantMenuReceiver);
    }

    @Override
    public void clear() {

    }
}
