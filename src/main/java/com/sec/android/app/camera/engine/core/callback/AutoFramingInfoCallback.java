/*
 * Converts auto-framing reports into tracking rectangles plus a parallel int array through
 * RectConverter. It delivers them, with the tracking state and crop region, to
 * AutoFramingInfoListener objects on the UI thread. This callback allows several listeners, so
 * listeners are added with registerListener and removed with unregisterListener, while setListener
 * throws.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;
import android.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class AutoFramingInfoCallback extends BaseCallback<CallbackManager.AutoFramingInfoListener>
        implements com.samsung.android.camera.core2.callback.AutoFramingInfoCallback {
    public AutoFramingInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    /**
     * Unpacks the pair so that first supplies the rectangles and second the int array; info and
     * regionInfo must be non-null.
     */
    public static void invokeAutoFramingInfoChanged(
            AutoFramingInfoCallback.AutoFramingInfo info,
            Pair<Rect[], int[]> regionInfo,
            CallbackManager.AutoFramingInfoListener listener) {
        dispatchAutoFramingInfoChanged(info, regionInfo, listener);
    }

    private static void dispatchAutoFramingInfoChanged(
            AutoFramingInfoCallback.AutoFramingInfo info,
            Pair<Rect[], int[]> regionInfo,
            CallbackManager.AutoFramingInfoListener listener) {
        listener.onAutoFramingInfoChanged(
                info.manualTrackingState,
                regionInfo.first,
                regionInfo.second,
                info.cropRegion);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.AUTO_FRAMING_INFO, enable ? this : null);
    }

    @Override
    public boolean isMultipleListenersSupported() {
        // Switches BaseCallback into multi-listener mode, which enables register and unregister
        // and disables setListener.
        return true;
    }

    @Override
    public void onAutoFramingInfo(Long requestId, AutoFramingInfoCallback.AutoFramingInfo info, CamDevice device) {
        // Without a tracking state the report is dropped before any region conversion.
        if (info.manualTrackingState == null) {
            return;
        }

        // Conversion runs once on the reporting thread before posting, and every listener then
        // receives the same pair.
        Pair<Rect[], int[]> regionInfo = RectConverter.getRegionInfo(info.trackingRegions, info.cropRegion);

        notifyEventToUiThread((l) -> invokeAutoFramingInfoChanged(info, regionInfo, l));
    }
}
