/*
 * Turns a SefNode error callback into a static call on the maker it was created with, casting the
 * stored PhotoMakerBase down when the error fires.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.SefNode;

/**
 * Forwards SEF node errors to the panorama maker chosen by {@code mSelector}.
 */
public final class SefErrorDispatcher implements SefNode.SefNodeCallback {
    public final PhotoMakerBase mMaker;
    public final int mSelector;

    public SefErrorDispatcher(PhotoMakerBase maker, int selector) {
        mMaker = maker;
        mSelector = selector;
    }

    @Override
    public void onError() {
        // Selector 0 reports to the dual panorama maker, and every other value uses the panorama
        // maker's generic error report.
        switch (mSelector) {
            case 0:
                DualPanoramaPhotoMaker.onSefError((DualPanoramaPhotoMaker) mMaker);
                break;

            default:
            case 1:
                PanoramaPhotoMaker.reportGenericError((PanoramaPhotoMaker) mMaker);
                break;
        }
    }
}
