/*
 * Applies one sensor tilt reading to the preview overlay's guide lines and then to the multi AF
 * view, in two stages. A kind 0 consumer, built with three tilt values and the visible rect, is
 * applied to a GuideLineView. It updates the inclinometer, and it updates the level meter with
 * hysteresis and smoothing. It then builds a kind 1 consumer carrying the same tilt and that
 * GuideLineView. If the layer view has a multiAfView, the kind 1 consumer dims it while either
 * indicator is active. The level meter's fields carry state from one reading to the next.
 */
package app.camera.previewoverlay;

import android.graphics.Rect;
import android.view.View;

import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;

import java.util.Optional;
import java.util.function.Consumer;

public final class OverlayConsumer implements Consumer {

    public final int kind;
    public final PreviewOverlayLayerView layerView;
    /**
     * Tilt values for one reading on three axes; the level meter only uses the first two.
     */
    public final float tiltX;
    public final float tiltY;
    public final float tiltZ;
    /**
     * Holds the visible Rect for kind 0 and the GuideLineView for kind 1; accept casts it
     * according to kind.
     */
    public final Object payload;

    public OverlayConsumer(PreviewOverlayLayerView outerInstance, float physX, float physY, float physZ,
        Rect visRect) {
        this.kind = 0;
        this.layerView = outerInstance;
        this.tiltX = physX;
        this.tiltY = physY;
        this.tiltZ = physZ;
        this.payload = visRect;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0:
                Rect visibleRect = (Rect) payload;
                GuideLineView guideLineView = (GuideLineView) object;
                PreviewOverlayLayerView source = layerView;
                boolean inclinometerEnabled = source.inclinometerEnabled;
                float tiltX = this.tiltX;
                float tiltY = this.tiltY;
                float tiltZ = this.tiltZ;
                // The inclinometer receives all three axes, but only while it is enabled on the
                // layer view.
                if (inclinometerEnabled) {
                    guideLineView.getInclinometer().updateTilt(tiltX, tiltY, tiltZ);
                }
                if (source.levelMeterEnabled) {
                    LevelMeter levelMeter = guideLineView.getLevelMeter();
                    // When the level meter is not locked, none of its state changes here, though
                    // its isAnimating flag is still read below.
                    if (levelMeter.isLocked) {
                        // Hysteresis between 2.75 and 3.3 keeps the level meter from flickering
                        float magnitude = LevelMeter.magnitude(tiltX, tiltY);
                        // A magnitude of 3.0, for example, leaves isAnimating as it was: it stays
                        // true if the last change came from a value below 2.75, and false if it
                        // came from one above 3.3.
                        if (magnitude < 2.75f) {
                            levelMeter.isAnimating = true;
                        } else if (magnitude > 3.3f) {
                            levelMeter.isAnimating = false;
                        }
                        if (!levelMeter.isAnimating) {
                            levelMeter.cancelAnimations();
                        } else {
                            // On the first animating reading, isAligned is false, so the guide is
                            // placed at the raw tilt. Setting isAligned makes later readings
                            // smooth against the stored center.
                            if (!levelMeter.isAligned) {
                                levelMeter.updateLevel(LevelMeter.magnitude(tiltX, tiltY),
                                    levelMeter.calculateGuidePosition(tiltX, tiltY, visibleRect));
                                levelMeter.isAligned = true;
                            } else {
                                // Averages the previous reading with the new one. With a stored
                                // centerX of 1.0 and a tiltX of 1.2, avgX is 1.1, and since the
                                // difference of 0.2 exceeds 0.05, the level is redrawn at 1.1.
                                float avgX = (levelMeter.centerX + tiltX) / 2.0f;
                                float avgY = (levelMeter.centerY + tiltY) / 2.0f;
                                // If both axes move by 0.05 or less, the redraw is skipped, but
                                // the stored center below is still replaced by the raw tilt.
                                if (Math.abs(levelMeter.centerX - tiltX) > 0.05f || Math.abs(levelMeter.centerY - tiltY) > 0.05f) {
                                    levelMeter.updateLevel(LevelMeter.magnitude(avgX, avgY),
                                        levelMeter.calculateGuidePosition(avgX, avgY, visibleRect));
                                }
                            }
                            levelMeter.centerX = tiltX;
                            levelMeter.centerY = tiltY;
                        }
                    }
                    // The inclinometer is reset whenever the level meter is animating, even when
                    // the meter was not locked in this call.
                    if (guideLineView.getLevelMeter().isAnimating) {
                        guideLineView.getInclinometer().reset();
                    }
                }
                // A null multiAfView skips the second stage. Otherwise the kind 1 consumer
                // receives the same tilt values and this GuideLineView.
                Optional multiAfView = Optional.ofNullable(source.multiAfView);
                multiAfView.ifPresent(
                    new OverlayConsumer(source, guideLineView, tiltX, tiltY, tiltZ));
                break;
            default:
                GuideLineView guideLineView2 = (GuideLineView) payload;
                View multiAfView2 = (MultiAfView) object;
                PreviewOverlayLayerView afView = layerView;
                float tiltX2 = this.tiltX;
                float tiltY2 = this.tiltY;
                float tiltZ2 = this.tiltZ;
                boolean alpha = false;
                // This is true only when the inclinometer is enabled and reports the tilt as
                // aligned; the && skips isTiltAligned when it is disabled.
                boolean alpha2 = afView.inclinometerEnabled && guideLineView2.getInclinometer()
                    .isTiltAligned(tiltX2, tiltY2, tiltZ2);
                if (afView.levelMeterEnabled && guideLineView2.getLevelMeter().isAnimating) {
                    alpha = true;
                }
                // The view drops to 0.65 alpha if either indicator is active and returns to full
                // opacity otherwise.
                multiAfView2.setAlpha(alpha || alpha2 ? 0.65f : 1.0f);
                break;
        }
    }

    // Constructor for the second branch (kind 1)
    public OverlayConsumer(PreviewOverlayLayerView outerInstance, GuideLineView guideLineView, float physX,
        float physY, float physZ) {
        this.kind = 1;
        this.layerView = outerInstance;
        this.payload = guideLineView;
        this.tiltX = physX;
        this.tiltY = physY;
        this.tiltZ = physZ;
    }
}
