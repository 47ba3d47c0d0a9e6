/*
 * Runs one of two presenter jobs, chosen by the action code fixed at construction. Action 0 copies
 * the preset helper's remain-count suppression flag to the key screen's indicator manager and then
 * resets the key screen. Any other action reads the engine's current zoom level and stores it
 * under ZOOM_VALUE. Target fields are read when the task runs, not when it is built, so their
 * latest values are used.
 */
package camera.pro;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;

public final class ZoomOrIndicatorTask implements Runnable {
    public final int action;
    public final ProPresenter target;

    public ZoomOrIndicatorTask(final ProPresenter target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only 0 is matched; every other action value falls through to the zoom save.
        switch (this.action) {
            case 0 -> {
                final var presenter = this.target;
                final var context = (Camera) presenter.controller;
                final var keyScreen = context.getLayerManagerView().getKeyScreenLayerManager();
                final var indicators = keyScreen.getIndicatorManager();

                indicators.setRemainCountIndicatorSuppressed(presenter.presetHelper.suppressRemainCount);
                keyScreen.reset();
            }
            default -> {
                final var presenter = this.target;
                // zoom 값 저장
                final var s = presenter.settings;
                final var zoomKey = SettingKey.ZOOM_VALUE;
                final var controller = presenter.modeController;
                final int zoomValue = ((CommonEngine) controller).getCurrentZoomLevel();
                ((CameraSettings) s).setSettingValue(zoomKey, zoomValue);
            }
        }
    }
}
