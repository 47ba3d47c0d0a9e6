/*
 * Presenter for the scan animation layer. It follows the multi-scan setting while started and
 * answers back presses by cancelling the animation. Its cancel handler removes back handling,
 * queues work on the camera controller and ends any active document scan. The camera provider must
 * be the Camera activity, since every camera access casts to it, and stop removes the setting
 * listener that start adds.
 */
package app.scananimation;

import android.util.Log;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import app.camera.settings.ContextProvider;
import app.camera.settings.LayerType;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.touch.BackInvokedCallbackManager;
import app.dispatch3.ScanManager;
import app.dispatch3.ScanRunnable;
import app.scan.text.DocumentScanManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;

import android.view.View;

import app.camera.settings.BackHandler;

public final class ScanAnimationPresenter implements
        ScanAnimationContract,
        RegionListener {
    public final ContextProvider camera;
    public final ScanAnimationView view;
    public final BackHandler backInvokedListener;

    /**
     * Constructs a new ScanAnimationPresenter with the Camera and ScanAnimationView.
     *
     * @param camera Camera, used as {@link Camera}.
     * @param view   ScanAnimationView to show animation.
     */
    public ScanAnimationPresenter(ContextProvider camera, ScanAnimationView view) {
        // The back handler is a method reference to handleBackInvoked, created once per presenter.
        this.backInvokedListener = this::handleBackInvoked;
        this.camera = camera;
        this.view = view;
    }

    /**
     * Throws ClassCastException if the provider is not a Camera.
     */
    private Camera getCameraActivity() {
        return (Camera) this.camera;
    }

    /**
     * Back cancels the animation: running animators are cancelled (their cancel callback tells
     * this presenter); with none running, the animation ends here. The view and its root are
     * hidden either way, and back always counts as handled.
     */
    private boolean handleBackInvoked() {
        Log.i("ScanAnimationPresenter", "handleBackInvoked");
        ScanAnimationView scanView = this.view;
        Log.i("ScanAnimationView", "cancelAnimation");
        // enabled is restored before any cancelling, so it holds even when no animator is running.
        scanView.enabled = true;
        boolean cancelled = false;
        if (scanView.transitionAnimator != null && scanView.transitionAnimator.isStarted()) {
            scanView.transitionAnimator.cancel();
            cancelled = true;
        }
        if (scanView.hideAnimator != null && scanView.hideAnimator.isStarted()) {
            scanView.hideAnimator.cancel();
            cancelled = true;
        }
        if (!cancelled) {
            scanView.presenter.onAnimationEnd();
        }
        scanView.setVisibility(View.INVISIBLE);
        scanView.clearImage();
        scanView.binding.getRoot().setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * Handle animation cancel.
     */
    public void handleAnimationCancel() {
        Log.i("ScanAnimationPresenter", "onAnimationCancel");
        Camera camera = getCameraActivity();
        // Stops back presses from reaching this layer after the cancel; the manager must be a
        // BackInvokedCallbackManager, or the cast throws.
        BackInvokedEventManager backInvokedEventManager =
                camera.getLayerManagerView().getBackInvokedEventManager();
        ((BackInvokedCallbackManager) backInvokedEventManager)
                .unregisterListener(LayerType.SCAN_ANIMATION_LAYER);
        ScanManager cameraController = camera.getCameraController();
        // ScanRunnable with mode 1 runs later through the controller's handler, not inside this
        // call.
        cameraController.handler.post(new ScanRunnable(cameraController, 1));
        DocumentScanManager effectProcessor = camera.getEffectProcessor();
        // Re-enables the callbacks and clears the flag only when a document scan is active, so
        // repeated cancels do nothing more here.
        if (effectProcessor.documentScanActive) {
            effectProcessor.callbacks.setEnabled(true);
            effectProcessor.documentScanActive = false;
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void start() {
        // Registers for MULTI_SCAN_MODE changes; stop removes the same listener.
        getCameraActivity().cameraSettings2.addSettingListener(SettingKey.MULTI_SCAN_MODE, this);
    }

    @Override
    public void stop() {
        getCameraActivity().cameraSettings2.removeSettingListener(SettingKey.MULTI_SCAN_MODE, this);
    }

    @Override
    public void onRegionChanged(int external, int type, SettingKey lastValue) {
        if (lastValue == SettingKey.MULTI_SCAN_MODE) {
            // A value of 1 turns multi-scan mode on, and any other value turns it off; other
            // setting keys are ignored.
            boolean elreLiaMode = type == 1;
            view.setElreLiaMode(elreLiaMode);
        }
    }
}
