/*
 * Stores the maker typed as PhotoMakerBase and casts it down only when the error arrives, so the
 * maker passed in must match the branch the selector picks.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.ConverterNode;

/**
 * Forwards converter node errors to the panorama maker chosen by {@code mSelector}.
 */
public final class ConverterErrorDispatcher implements ConverterNode.ConverterNodeCallback {
    public final PhotoMakerBase mMaker;
    public final int mSelector;

    public ConverterErrorDispatcher(PhotoMakerBase maker, int selector) {
        mMaker = maker;
        mSelector = selector;
    }

    @Override
    public void onError() {
        // Selector 0 expects a DualPanoramaPhotoMaker and any other value expects a
        // PanoramaPhotoMaker. A mismatch throws ClassCastException inside onError.
        switch (mSelector) {
            case 0:
                DualPanoramaPhotoMaker.onConverterError((DualPanoramaPhotoMaker) mMaker);
                break;

            default:
            case 1:
                PanoramaPhotoMaker.onConverterError((PanoramaPhotoMaker) mMaker);
                break;
        }
    }
}
