/*
 * Packs eight static call targets into one Consumer. The selector chosen at construction picks
 * which static method receives the captured ExtraBundle together with the accepted object. Both
 * fields are final and set only in the constructor, so each instance always routes to the same
 * target.
 */
package com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.singleBokeh.samsung.v2.SecSingleBokehNode;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.node.superNight.mpi.v2.MpiSuperNightNode;
import com.samsung.android.camera.core2.processor.json.data.component.ExtraBundleData;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.BitSet;
import java.util.function.Consumer;

public final  class ExtraBundleConsumer implements Consumer {
    /**
     * Chooses the target in accept. Values 0 through 6 each have their own case, and any other
     * value, negative ones included, falls to the default branch.
     */
    public final int selector;
    public final ExtraBundle bundle;

    public ExtraBundleConsumer(int selector, ExtraBundle extraBundle) {
        this.selector = selector;
        this.bundle = extraBundle;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int selector = this.selector;
        ExtraBundle bundle = this.bundle;
        // The argument is cast to the type the chosen target takes. For example, passing a byte[]
        // to an instance built with selector 1 throws ClassCastException before any target is
        // called.
        switch (selector) {
            case 0:
                ProRgbConversionNode.putDngExtraMetadata(bundle, (byte[]) obj);
                return;
            case 1:
                SecSingleBokehNode.releaseImageAndRemoveF(bundle, (ImageBuffer) obj);
                return;
            case 2:
                SecSingleBokehNode.releaseImageAndRemoveX(bundle, (ImageBuffer) obj);
                return;
            case 3:
                SecSingleBokehNode.releaseImageAndRemoveZAndA(bundle, (ImageBuffer) obj);
                return;
            case 4:
                SecStereoPhotoNode.putMainCameraView(bundle, (ExtraBundle.StereoMainCameraView) obj);
                return;
            case 5:
                MpiSuperNightNode.storeDebugInfo(bundle, (byte[]) obj);
                return;
            case 6:
                ExtraBundleData.restoreFilterFileData(bundle, (FilterFileData) obj);
                return;
            default:
                ExtraBundleData.restorePreprocessingOption(bundle, (BitSet) obj);
                return;
        }
    }
}
