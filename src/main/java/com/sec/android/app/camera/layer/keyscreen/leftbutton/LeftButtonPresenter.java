/*
 * Handles the actions of the left key-screen button. Pause, resume and snapshot clicks go straight
 * to ShootingActionProvider, marked as view clicks. Quick view opens the gallery only when no
 * capture, picture saving or gallery launch is under way. An assistant menu item (number 2) is
 * registered on request, and its broadcast runs the same quick view path. stop unregisters that
 * item and cancels the view's animators.
 */
package com.sec.android.app.camera.layer.keyscreen.leftbutton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.AssistantMenuManager;

public class LeftButtonPresenter implements LeftButtonContract.Presenter {
    private static final String TAG = "LeftButtonPresenter";

    private final CameraContext mCameraContext;
    private final LeftButtonContract.View mView;
    private final Engine mEngine;
    private final ShootingActionProvider mShootingActionProvider;

    /**
     * Registered with AssistantMenuManager as item 2. A received broadcast goes through the same
     * checks as a tap on the quick view button.
     */
    private final BroadcastReceiver mAssistantMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onQuickViewButtonClick();
        }
    };

    public LeftButtonPresenter(CameraContext cameraContext, LeftButtonContract.View view
            , ShootingActionProvider shootingActionProvider, Engine engine) {
        mCameraContext = cameraContext;
        mView = view;
        mEngine = engine;
        mShootingActionProvider = shootingActionProvider;
    }

    @Override
    public void clear() {
    }

    @Override
    public QuickViewThumbnailLoader getQuickViewThumbnailLoader() {
        return new QuickViewThumbnailLoader(mCameraContext);
    }

    @Override
    public boolean onPauseButtonClick() {
        return mShootingActionProvider.performRecordPauseButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public void onQuickViewButtonClick() {
        Log.d(TAG, "onQuickViewButtonClick");
        if (mCameraContext.isCapturing() || mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            Log.w(TAG, "onQuickViewButtonClick : Capture is now in progress.");
            return;
        }
        if (mEngine.isPictureSaving()) {
            Log.w(TAG, "onQuickViewButtonClick : Picture saving is now in progress.");
            return;
        }
        if (mCameraContext.getLatestMedia() == null) {
            Log.w(TAG, "onQuickViewButtonClick : Latest media is not ready.");
            return;
        }
        if (mCameraContext.isGalleryActivityLaunching()) {
            Log.w(TAG, "onQuickViewButtonClick : Gallery is launching already.");
            return;
        }
        SamsungAnalyticsLogUtil.sendSALog("0110");
        mCameraContext.launchGallery(true);
    }

    @Override
    public void onRegisterAssistantMenu() {
        AssistantMenuManager.getInstance(mCameraContext).registerItem(2, mAssistantMenuReceiver);
    }

    @Override
    public boolean onResumeButtonClick() {
        return mShootingActionProvider.performRecordResumeButtonClick(CameraContext.InputType.VIEW_CLICK);
    }


    @Override
    public void onSnapShotButtonClick() {
        mShootingActionProvider.performRecordSnapShotButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        AssistantMenuManager.getInstance(mCameraContext).unregisterItem(2, mAssistantMenuReceiver);
        mView.cancelAllAnimator();
    }
}
