/*
 * Adapts the engine's getZoomRatio to an IntToDoubleFunction; ZoomPresenter passes it to
 * ZoomValueFormatter so zoom values turn into engine ratios.
 */
package app.zoom;

import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;

import java.util.function.IntToDoubleFunction;

public final class ZoomRatioFunction implements IntToDoubleFunction {
    public final CameraSession engine;

    public ZoomRatioFunction(CameraSession cameraSession) {
        this.engine = cameraSession;
    }

    @Override
    public final double applyAsDouble(int n) {
        return ((CommonEngine) this.engine).getZoomRatio(n);
    }
}
