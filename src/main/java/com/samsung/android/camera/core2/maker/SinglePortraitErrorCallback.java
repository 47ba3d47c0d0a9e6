/*
 * Whenever the single-bokeh node reports an error, this callback ignores the error code and calls
 * SinglePortraitPhotoMaker.ignoreInitializeMaker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;

public final class SinglePortraitErrorCallback implements SingleBokehNodeBase.SingleBokehNodeCallback {
    @Override
    public final void onError(int i) {
        SinglePortraitPhotoMaker.ignoreInitializeMaker();
    }
}
