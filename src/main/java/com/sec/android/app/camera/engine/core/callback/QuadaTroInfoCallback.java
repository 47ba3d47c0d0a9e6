/*
 * Passes tracking-region results to QuadaTroInfoListeners as translated rects together with an int
 * array, built by RectConverter.getRegionInfo. enable registers this object under the
 * NATURAL_BLUR_INFO maker callback id. onQuadaTroInfo converts the regions using the crop region,
 * the active array size and the preview layout rect, then posts through notifyEventToUiThread.
 * dispatchQuadaTroInfo sends the raw trackingState along with the converted pair.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;
import android.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class QuadaTroInfoCallback extends BaseCallback<CallbackManager.QuadaTroInfoListener> implements
        com.samsung.android.camera.core2.callback.QuadaTroInfoCallback {
    public QuadaTroInfoCallback(InternalEngine engine,
            MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void onQuadaTroInfo(Long requestId, QuadaTroInfo quadaTroInfo, CamDevice camDevice) {
        // Conversion runs on the calling thread before posting. The active array size and preview
        // layout are read when the result arrives, not when the UI thread runs. quadaTroInfo
        // must be non-null, because its fields are read here.
        Pair<Rect[], int[]> translatedQuadaTroInfos = RectConverter.getRegionInfo(
                quadaTroInfo.trackingRegions,
                quadaTroInfo.cropRegion,
                mEngine.getSensorInfoActiveArraySize(),
                mEngine.getCameraContext().getPreviewManager().getPreviewLayoutRect());
        // Only trackingState is read from quadaTroInfo at delivery; its regions reach the listener
        // only in converted form.
        notifyEventToUiThread(listener -> dispatchQuadaTroInfo(quadaTroInfo, translatedQuadaTroInfos,
                listener));
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.NATURAL_BLUR_INFO, enable ? this : null);
    }

    static void dispatchQuadaTroInfo(QuadaTroInfo quadaTroInfo,
            Pair<Rect[], int[]> translatedQuadaTroInfos,
            CallbackManager.QuadaTroInfoListener listener) {
        // first carries the converted rects and second the int array that getRegionInfo returned
        // with them.
        listener.onQuadaTroInfoChanged(quadaTroInfo.trackingState, translatedQuadaTroInfos.first,
                (int[]) translatedQuadaTroInfos.second);
    }
}
