/*
 * Packs several unrelated yes/no checks into one Predicate, with an integer kind fixed at
 * construction choosing which check test runs. Depending on kind, the argument is cast to a stream
 * configuration, a MakerFactory configuration, a long array, a processing node or a callback
 * forwarder. The answer then comes from the matching static check or from the node's own
 * isActivated. The caller must pass an object of the type the chosen kind expects.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.DynamicShotInfoCallbackForwarder;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.node.MivezaCompositionGuideNode;
import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;

import java.util.function.Predicate;

public final class MakerConfigPredicate implements Predicate {
    /**
     * Decides both which check runs and which type test casts its argument to.
     */
    public final int kind;

    public MakerConfigPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // A non-null argument of the wrong type makes the cast throw ClassCastException before any
        // check runs.
        switch (this.kind) {
            case 0:
                return AiHighResPhotoMaker.filterStreamConfig((SecStreamConfig) obj);
            case 1:
                return AutoPhotoMaker.isDefaultSensorPixelMode((SecStreamConfig) obj);
            case 2:
                return MakerFactory$1.matchesConfiguration((MakerFactory.Configuration) obj);
            case 3:
                return MakerFactory$1.acceptsConfiguration((MakerFactory.Configuration) obj);
            case 4:
                return MakerFactory$1.filterConfiguration((MakerFactory.Configuration) obj);
            case 5:
                return MakerFactory$1.checkConfiguration((MakerFactory.Configuration) obj);
            case 6:
                return MakerFactory$1.testConfiguration((MakerFactory.Configuration) obj);
            case 7:
                return MidHighResPhotoMaker.isMinimumResolutionConfig((SecStreamConfig) obj);
            case 8:
                // Kind 8 hands the raw long array to the filter without copying or unpacking it.
                return ProcessingPhotoMakerBase.filterValues((long[]) obj);
            case 9:
                // Kinds 9 to 12 ask the node itself whether it is activated instead of calling a
                // static check.
                return ((SaivQRCodeNode) obj).isActivated();
            case 10:
                return ((SceneDetectionNodeBase) obj).isActivated();
            case 11:
                return ((MivezaCompositionGuideNode) obj).isActivated();
            case 12:
                return ((SmartScanNodeBase) obj).isActivated();
            // Kind 13 and any unlisted kind test whether the forwarder is a
            // DynamicShotInfoCallbackForwarder; a null argument gives false, since
            // Class.isInstance returns false for null.
            default:
                return DynamicShotInfoCallbackForwarder.class.isInstance((CallbackForwarder) obj);
        }
    }
}
