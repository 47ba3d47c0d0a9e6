/*
 * Maps an int to a zoom ratio by calling getZoomRatio on the engine reached through the client's
 * cameraProvider, cast to ProVideoSupplier, and its presenter.
 */
package camera.pro;

import java.util.function.IntToDoubleFunction;

import app.tortavik.EllaZaClient;
import com.sec.android.app.camera.engine.CommonEngine;

public final class ZoomLevelFunction implements IntToDoubleFunction {
    public final EllaZaClient this$0;

    public ZoomLevelFunction(EllaZaClient ellaZaClient) {
        this.this$0 = ellaZaClient;
    }

    @Override // java.util.function.IntToDoubleFunction
    public final double applyAsDouble(int i) {
        return ((CommonEngine) ((ProVideoSupplier) this.this$0.cameraProvider).presenter.engine).getZoomRatio(i);
    }
}
