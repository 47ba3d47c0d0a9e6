/*
 * Holds a maker and an event code. On accept, it downcasts the maker to the panorama type chosen
 * by classId and passes the event and the accepted callback to that type's static dispatch method.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

/** Forwards a panorama event to the panorama maker selected by classId. */
public final class PanoramaEventCallbackDispatcher implements Consumer {
    public final int classId;
    public final PhotoMakerBase maker;
    public final int event;

    /**
     * The parameter order is maker, event, then classId, so swapping the two ints changes both the
     * event sent and the branch taken.
     */
    public PanoramaEventCallbackDispatcher(PhotoMakerBase photoMakerBase, int event, int classId) {
        this.classId = classId;
        this.maker = photoMakerBase;
        this.event = event;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                // For classId 0 the stored maker must be a DualPanoramaPhotoMaker, otherwise this
                // cast throws ClassCastException.
                DualPanoramaPhotoMaker dualPanoramaPhotoMaker = (DualPanoramaPhotoMaker) this.maker;
                DualPanoramaPhotoMaker.dispatchPanoramaEvent(dualPanoramaPhotoMaker, this.event, (PanoramaEventCallback) obj);
                break;
            default:
                PanoramaPhotoMaker panoramaPhotoMaker = (PanoramaPhotoMaker) this.maker;
                PanoramaPhotoMaker.dispatchPanoramaEvent(panoramaPhotoMaker, this.event, (PanoramaEventCallback) obj);
                break;
        }
    }
}
