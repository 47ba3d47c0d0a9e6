/*
 * Turns an XMPInjectorNode error callback into a static call on the maker it was created with,
 * casting the stored PhotoMakerBase down when the error fires.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.XMPInjectorNode;

/**
 * Forwards XMP node errors to the panorama maker chosen by {@code mSelector}.
 */
public final class XmpErrorDispatcher implements XMPInjectorNode.XMPInjectorNodeCallback {
    public final PhotoMakerBase mMaker;
    public final int mSelector;

    public XmpErrorDispatcher(PhotoMakerBase maker, int selector) {
        mMaker = maker;
        mSelector = selector;
    }

    @Override
    public void onError() {
        // Selector 0 reports to the dual panorama maker, and any other value uses the panorama
        // maker's init error report. The stored maker must match, or the cast throws
        // ClassCastException.
        switch (mSelector) {
            case 0:
                DualPanoramaPhotoMaker.onXmpError((DualPanoramaPhotoMaker) mMaker);
                break;

            default:
            case 1:
                PanoramaPhotoMaker.reportInitError((PanoramaPhotoMaker) mMaker);
                break;
        }
    }
}
