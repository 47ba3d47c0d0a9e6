/*
 * Drives the capture-view toggle button: each click flips the CAPTURE_VIEW_LAYOUT setting between
 * 0 and 1, and layout-state changes redraw the button. The label is shown at construction only
 * while the setting is 0 and a stored preference is still true. The first click that finds the
 * label visible saves false to that preference and hides the label. Between start and stop the
 * presenter is registered with the layout state manager.
 */
package com.sec.android.app.camera.layer.keyscreen.captureviewbutton;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

public class CaptureViewButtonPresenter implements CaptureViewButtonContract.Presenter {
    private final CameraContext mCameraContext;
    private final CaptureViewButtonContract.View mView;

    public CaptureViewButtonPresenter(CameraContext cameraContext, CaptureViewButtonContract.View view) {
        this.mCameraContext = cameraContext;
        this.mView = view;
        // The preference defaults to true, so the label keeps appearing until a click has saved
        // false.
        if (cameraContext.getCameraSettings().get(CameraSettings.Key.CAPTURE_VIEW_LAYOUT) == 0 && SharedPreferencesHelper.loadPreferences(this.mCameraContext.getApplicationContext(), "pref_capture_view_text_exposure_key", true)) {
            this.mView.showButtonText();
        }
    }

    @Override // com.sec.android.app.camera.interfaces.BaseContract.Presenter
    public void clear() {
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.captureviewbutton.CaptureViewButtonContract.Presenter
    public void onButtonClicked() {
        if (this.mView.isButtonTextVisible()) {
            SharedPreferencesHelper.savePreferences(this.mCameraContext.getApplicationContext(), "pref_capture_view_text_exposure_key", false);
            this.mView.hideButtonText();
        }
        CameraSettings cameraSettings = this.mCameraContext.getCameraSettings();
        CameraSettings.Key key = CameraSettings.Key.CAPTURE_VIEW_LAYOUT;
        // A stored 1 becomes 0 and any other value, including 0, becomes 1.
        cameraSettings.set(key, this.mCameraContext.getCameraSettings().get(key) == 1 ? 0 : 1);
        // Reads the setting back after the set, so the announced state is the stored value; a
        // value of 1 is announced as capture view on.
        this.mView.announceButtonClickResultForAccessibility(this.mCameraContext.getCameraSettings().get(key) == 1);
    }

    @Override // com.sec.android.app.camera.interfaces.LayoutStateManager.LayoutStateChangedListener
    public void onLayoutStateChanged(LayoutState layoutState, int i) {
        // Nothing is redrawn when capture view is unsupported; otherwise the button shows as on
        // only for the CAPTURE_VIEW layout type.
        if (this.mCameraContext.isCaptureViewSupported()) {
            this.mView.updateCaptureViewButton(layoutState.getType() == LayoutState.Type.CAPTURE_VIEW);
        }
    }

    @Override // com.sec.android.app.camera.interfaces.BaseContract.Presenter
    public void start() {
        this.mCameraContext.getLayoutStateManager().registerLayoutStateChangedListener(this);
    }

    @Override // com.sec.android.app.camera.interfaces.BaseContract.Presenter
    public void stop() {
        this.mCameraContext.getLayoutStateManager().unregisterLayoutStateChangedListener(this);
    }
}
