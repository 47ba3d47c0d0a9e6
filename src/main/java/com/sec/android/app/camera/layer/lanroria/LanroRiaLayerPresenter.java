/*
 * Coordinates the layer by building and driving child presenters for the floating shutter button
 * and timer, and by sending overlay visibility events for screen flash and the voice notice. While
 * the timer is shown, a back invoked listener is registered so that a back press can cancel the
 * countdown. Hiding the timer unregisters that listener. While the presenter is started, it
 * listens for shooting mode chooser visibility and hides the floating shutter container when the
 * chooser is shown. The child presenters must be created through the create methods before start,
 * stop or clear run, because those methods dereference them without checks.
 */
package com.sec.android.app.camera.layer.lanroria;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.dimscreen.BackInvokedRouter;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonContract;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonPresenter;
import com.sec.android.app.camera.layer.lanroria.timer.TimerContract;
import com.sec.android.app.camera.layer.lanroria.timer.TimerPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.EnumSet;

public class LanroRiaLayerPresenter implements LanroRiaLayerContract.Presenter,
        ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "LanroRiaLayerPresenter";
    /**
     * Built with this presenter. It is registered with the back invoked manager only between
     * onTimerShowRequested and onTimerHideRequested.
     */
    private final BackInvokedEventManager.BackInvokedEventListener mBackInvokedEventListener
            = new BackInvokedRouter(this, 4);
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    /**
     * Created lazily by createFloatShutterButtonPresenter and reused afterwards. start and stop
     * dereference it, so it must exist first.
     */
    private FloatingShutterButtonPresenter mFloatingShutterButtonPresenter;
    private final ShootingActionProvider mShootingActionProvider;
    /**
     * Created lazily by createTimerPresenter and set back to null by clear. The timer show and
     * hide handlers dereference it.
     */
    private TimerPresenter mTimerPresenter;
    private final LanroRiaLayerContract.View mView;

    public LanroRiaLayerPresenter(CameraContext cameraContext, Engine engine,
                                             LanroRiaLayerContract.View view,
                                             ShootingActionProvider shootingActionProvider) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = view;
        mShootingActionProvider = shootingActionProvider;
    }

    /**
     * Static entry point that lets holders of a presenter reference reach the private back
     * handling.
     */
    public static boolean dispatchBackInvoked(LanroRiaLayerPresenter presenter) {
        return presenter.handleBackInvoked();
    }

    /**
     * Consumes the back event only when a shutter timer is counting down and capture has not
     * started, in which case it cancels the timer. For example, if the timer is running but
     * capture has already begun, it returns false and the back event falls through.
     */
    private boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        if (mEngine.getShutterTimerManager().isTimerRunning() && !mCameraContext.isCapturing()) {
            mEngine.getShutterTimerManager().cancelShutterTimer();
            return true;
        }
        return false;
    }

    /**
     * True when any one of the four listed popups is visible. This feeds the voice control margin
     * check.
     */
    private boolean isPopupVisible() {
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.QUICK_SETTING)
                || mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.FOOD_HELP_GUIDE)
                || mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.PANORAMA_HELP_GUIDE)
                || mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.ZOOM_RESTRICTION)) {
            return true;
        }
        return false;
    }

    /**
     * Requires createTimerPresenter to have run. A later createTimerPresenter call builds a fresh
     * timer presenter.
     */
    @Override
    public void clear() {
        mTimerPresenter.clear();
        mTimerPresenter = null;
    }

    /**
     * A repeat call does not rebuild the presenter. It attaches the existing one, which still
     * holds the view passed on the first call.
     */
    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void createFloatShutterButtonPresenter(FloatingShutterButtonContract.View view) {
        if (mFloatingShutterButtonPresenter == null) {
            mFloatingShutterButtonPresenter = new FloatingShutterButtonPresenter(mCameraContext, view);
        }
        view.setPresenter(mFloatingShutterButtonPresenter);
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void createTimerPresenter(TimerContract.View view) {
        if (mTimerPresenter == null) {
            mTimerPresenter = new TimerPresenter(mCameraContext, mEngine, view);
        }
        view.setPresenter(mTimerPresenter);
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public AspectRatio getPreviewRatio() {
        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        return AspectRatio.getAspectRatio(previewLayoutRect.width(), previewLayoutRect.height());
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public Rect getPreviewRect() {
        return mCameraContext.getPreviewManager().getPreviewLayoutRect();
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public boolean isNeedToUpdateVoiceControlMargin(int orientation) {
        if (mCameraContext.getShootingModeFeature() != null && mCameraContext.getShootingModeProvider() != null) {
            if (mCameraContext.getShootingModeFeature().isRecordingMode() && Util.isLandscape(orientation)) {
                return true;
            }
            if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(41)) {
                return true;
            }
            if (isPopupVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public boolean onBackKeyUp() {
        Log.i(TAG, "onBackKeyUp");
        return handleBackInvoked();
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public boolean onFloatingShutterButtonClick() {
        // The tap is logged before the click is attempted. The return value is whatever the
        // shooting action provider reports for the floating shutter input.
        SaLogUtil.sendSaLog(SaLogEventId.TAP_FLOATING_SHUTTER);
        return mShootingActionProvider.performShutterButtonClick(CameraContext.InputType.FLOATING_SHUTTER);
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void onHideScreenFlashRequested() {
        // The flash view is hidden before listeners are told it is no longer visible, which is the
        // reverse of the start order.
        mView.performHideScreenFlash();
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH, false);
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void onHideVoiceRecognitionNoticeRequested() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE, false);
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void onShowVoiceRecognitionNoticeRequested() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE, true);
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void onStartScreenFlashRequested() {
        // Listeners learn that the flash overlay is visible before the view starts drawing it.
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_SCREEN_FLASH, true);
        mView.performStartScreenFlash();
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void onTimerHideRequested(boolean animation) {
        // Restores the floating shutter container and removes the back listener, so after this a
        // back press no longer cancels anything here.
        mTimerPresenter.onHideRequested(animation);
        mView.setFloatingShutterContainerVisibility(true);
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(
                LayerManager.LayerId.SHOOTING_MODE_OVERLAY_LAYER);
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void onTimerShowRequested(CameraContext.InputType inputType, boolean animation) {
        mView.setFloatingShutterContainerVisibility(false);
        mTimerPresenter.onShowRequested(animation);
        mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(
                LayerManager.LayerId.SHOOTING_MODE_OVERLAY_LAYER, mBackInvokedEventListener);
    }

    @Override // com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract.Presenter
    public void onUpdateVoiceRecognitionRequested(int noticeType) {
        // The recording flag is read at call time, so the notice reflects the current mode.
        mView.updateVoiceRecognitionNotice(noticeType, mCameraContext.getShootingModeFeature().isRecordingMode());
    }

    @Override // com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // Only reacts when the floating camera button setting equals 1. The container is hidden
        // while the mode chooser is visible and shown again when the chooser hides, and any other
        // setting value leaves it untouched.
        if (ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER.equals(viewId)
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
            mView.setFloatingShutterContainerVisibility(!isVisible);
        }
    }

    @Override
    public void start() {
        // Subscribes only to chooser visibility. stop must unsubscribe with the same id set and
        // this listener.
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER), this);
        mFloatingShutterButtonPresenter.start();
    }

    @Override
    public void stop() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER), this);
        // Stopping also hides the whole layer view, after the child presenter stops.
        mFloatingShutterButtonPresenter.stop();
        mView.hideView();
    }
}
