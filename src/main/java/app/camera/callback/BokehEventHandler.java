/*
 * Forwards single-bokeh focused rects and normalized rects from the camera core to listeners
 * through dispatch, but only while the camera's shooting mode is active; status callbacks are only
 * logged.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

import java.util.SortedMap;
import com.sec.android.app.camera.Camera;

public final class BokehEventHandler extends ListenerBase implements SingleBokehEventCallback {
    public SortedMap focusedRects;
    public SortedMap rectsCache;

    public BokehEventHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onBokehFocusedRects(int state, BokehFocusedRectWithPet[] focusedRectsWithPet, CamDevice camDevice) {
        // This check runs on every callback, so rects that arrive while shooting mode is inactive
        // are dropped, not queued.
        if (!((Camera) ((CommonEngine) this.context).getCameraContext()).isShootingModeActive()) {
            return;
        }
        // Both rect kinds use the same consumer class, and the trailing code tells them apart: 5
        // here and 6 for normalized rects.
        dispatch(new com.samsung.android.imagetranslation.util.SwitchedConsumer(this, focusedRectsWithPet, state, 5));
    }

    @Override
    public final void onBokehNormalizedRects(int state, NormalizedRect[] normalizedRects, CamDevice camDevice) {
        if (!((Camera) ((CommonEngine) this.context).getCameraContext()).isShootingModeActive()) {
            return;
        }
        dispatch(new com.samsung.android.imagetranslation.util.SwitchedConsumer(this, normalizedRects, state, 6));
    }

    @Override
    public final void onBokehStatus(int errorCode, CamDevice camDevice) {
        // Every error code is logged without filtering, and nothing is dispatched to listeners.
        androidx.compose.remote.core.operations.a_2.logErrorInt(errorCode, "onError : ", "SingleBokehEventCallback");
    }
}
