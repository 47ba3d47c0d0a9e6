/*
 * Routes each accepted value into one ExtraBundle fixed at construction, with the integer type
 * picking a static writer or a callback delivery method on a node or data class. The same instance
 * therefore always writes to, or delivers from, the same bundle. A consumer built for one value
 * type must only be fed that type.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1.ProRgbConversionNode;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.node.superNight.mpi.v2.MpiSuperNightNode;
import com.samsung.android.camera.core2.processor.json.data.component.ExtraBundleData;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;

import java.util.BitSet;
import java.util.function.Consumer;

/**
 * ExtraBundle consumer
 * Passes the accepted value together with a fixed ExtraBundle to the handler selected by type.
 */
public final class BundleConsumer implements Consumer {
    public final int type;
    public final ExtraBundle bundle;

    public BundleConsumer(int type, ExtraBundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    @Override
    public final void accept(Object param) {
        // Each branch casts param to the type its handler takes, so a value of the wrong type
        // throws ClassCastException before the handler runs.
        switch (type) {
            case 0:
                MultiFrameNodeBase.deliverToCallback(bundle, (MultiFrameNodeBase.MultiFrameNodeCallback) param);
                break;
            case 1:
                MultiFrameNodeBase.deliverResultToCallback(bundle, (MultiFrameNodeBase.MultiFrameNodeCallback) param);
                break;
            case 2:
                ProRgbConversionNode.putByteData(bundle, (byte[]) param);
                break;
            case 3:
                SecStereoPhotoNode.putStereoMainCameraView(bundle, (ExtraBundle.StereoMainCameraView) param);
                break;
            case 4:
                MpiSuperNightNode.putByteData(bundle, (byte[]) param);
                break;
            case 5:
                ExtraBundleData.putFilterFileData(bundle, (FilterFileData) param);
                break;
            // Every type above 5, and any negative type, lands here and expects a BitSet.
            default:
                ExtraBundleData.putBitSet(bundle, (BitSet) param);
                break;
        }
    }
}
