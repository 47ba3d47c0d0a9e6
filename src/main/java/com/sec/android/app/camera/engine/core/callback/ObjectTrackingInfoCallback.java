/*
 * Feeds object-tracking results to PriveZaInfoChangeListener instances, registering for
 * OBJECT_TRACKING_INFO through enable. onObjectTrackingInfo requires a tracking state, the AF
 * regions and the crop region. When all three are present it logs the first region and posts
 * through notifyEventToUiThread. dispatchPriveZaInfo then hands the listener the state, that
 * region's rect and the crop region as received.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ObjectTrackingInfoCallback extends BaseCallback<AeAfCallbackManager.PriveZaInfoChangeListener> implements
        com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback {

    private static final String TAG = ObjectTrackingInfoCallback.class.getSimpleName();

    public ObjectTrackingInfoCallback(InternalEngine engine,
            MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void onObjectTrackingInfo(Long requestId, ObjectTrackingInfo objectTrackingInfo, CamDevice camDevice) {
        Integer trackingState = objectTrackingInfo.state;
        Rect cropRegion = objectTrackingInfo.cropRegion;
        MeteringRectangle[] afRegion = objectTrackingInfo.regions;

        // Results without a tracking state are dropped. This also guarantees the int unboxing in
        // dispatchPriveZaInfo cannot throw.
        if (trackingState == null) {
            return; // Drop Metadata
        }

        // A missing region array or crop region drops the result silently. Only afRegion[0] is
        // used, so the array must be non-empty; its rect is also read for the log line.
        if (afRegion != null && cropRegion != null) {
            MeteringRectangle meteringRect = afRegion[0];
            Log.d(TAG, "onObjectTrackingInfoChanged : state=" + trackingState + ", afRegion=" + meteringRect.toString() +
                    ", afRect=" + meteringRect.getRect().toString() + ", cropRegion=" + cropRegion.toString());
            notifyEventToUiThread(listener -> dispatchPriveZaInfo(trackingState, meteringRect, cropRegion, listener));
        }
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.OBJECT_TRACKING_INFO, enable ? this : null);
    }

    /**
     * Unlike the detection callbacks, no RectConverter translation is applied, so coordinates
     * reach the listener exactly as the core reported them.
     */
    static void dispatchPriveZaInfo(int trackingState, MeteringRectangle afRegion, Rect cropRegion,
            AeAfCallbackManager.PriveZaInfoChangeListener listener) {
        listener.onPriveZaInfoChanged(trackingState, afRegion.getRect(), cropRegion);
    }
}
