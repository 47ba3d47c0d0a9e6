/*
 * Turns sensor readings into preview overlay updates, but only while a shooting mode is active and
 * the engine is in the PREVIEWING state. Readings are throttled through lastUpdate, which is
 * shared across calls, and only the first three values are used. The overlay's stereo capture flag
 * and rotation offset decide the target. The values go either to the level indicator, or, together
 * with the preview layout rectangle, to an OverlayConsumer that runs on the guide line view if
 * that view exists.
 */
package app.camera.previewoverlay;

import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.control.CameraStatus;
import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import java.util.Optional;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class SensorOverlayListener implements SensorEventListener {
    public final PreviewOverlayLayerPresenter host;
    /**
     * Wall-clock time in ms of the last reading that passed the throttle; starting at 0 lets the
     * first reading through.
     */
    public long lastUpdate;

    public SensorOverlayListener(final PreviewOverlayLayerPresenter host) {
        this.host = host;
        this.lastUpdate = 0L;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        final PreviewOverlayLayerPresenter host = this.host;
        final ContextProvider camera = host.camera;
        if (((Camera) camera).isShootingModeActive()) {
            if (((CommonEngine) host.previewState).isCurrentState(Engine.State.PREVIEWING)) {
                // Example: with lastUpdate at 1000, a reading at 1059 is dropped and one at 1060
                // passes.
                final long currentTimeMillis = System.currentTimeMillis();
                // Throttle updates to at most one every 60 ms
                if (currentTimeMillis - this.lastUpdate >= 60L) {
                    // The timestamp is stored before any branch, so a reading that passes the
                    // throttle but is then forwarded nowhere still starts a new 60 ms window.
                    this.lastUpdate = currentTimeMillis;
                    final PreviewOverlayLayerView overlayLayer = host.overlayLayer;
                    // The event must carry at least three values; indexes 0 to 2 are read without
                    // a length check.
                    final float f = sensorEvent.values[0];
                    final float f2 = sensorEvent.values[1];
                    final float f3 = sensorEvent.values[2];
                    final Rect previewRect = ((Camera) camera).previewController.getPreviewLayoutRect();
                    // With stereo capture on and a rotation offset of 0, nothing is forwarded at
                    // all.
                    if (overlayLayer.stereoCaptureEnabled) {
                        if (overlayLayer.rotationOffset != 0) {
                            final View guideLineView = overlayLayer.guideLineView;
                            // A visibility other than 0 (View.VISIBLE) counts the same as no guide
                            // line, so the values go to the level indicator instead.
                            if (guideLineView == null || guideLineView.getVisibility() != 0) {
                                overlayLayer.binding.levelIndicator.updateOrientation(f, f2, f3);
                                return;
                            }
                            Optional.ofNullable(overlayLayer.guideLineView).ifPresent(new OverlayConsumer(overlayLayer, f, f2, f3, previewRect));
                            return;
                        }
                    } else {
                        Optional.ofNullable(overlayLayer.guideLineView).ifPresent(new OverlayConsumer(overlayLayer, f, f2, f3, previewRect));
                    }
                }
            }
        }
    }
}
