/*
 * Backs several Predicate uses with one class, and the selector chosen at construction decides
 * what is tested. Some branches call static checks on stream configurations or long arrays in the
 * maker classes, some ask a node whether it is activated, and the last checks a forwarder's class.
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

public final class ConfigPredicate implements Predicate {
    public final int mSelector;

    public ConfigPredicate(int selector) {
        mSelector = selector;
    }

    @Override
    public boolean test(Object t) {
        switch (mSelector) {
            case 0:
                return AiHighResPhotoMaker.isMinimumResolutionConfig((SecStreamConfig) t);

            case 1:
                return AutoPhotoMaker.isDefaultPixelMode((SecStreamConfig) t);

            case 2:
                return MidHighResPhotoMaker.isMinimumResolutionConfig((SecStreamConfig) t);

            case 3:
                return ProcessingPhotoMakerBase.isMatchingArray((long[]) t);

            // Cases 4 to 7 each cast to a different node type before calling isActivated, so a
            // predicate built with one of these selectors must be given nodes of that kind or it
            // throws ClassCastException.
            case 4:
                return ((SaivQRCodeNode) t).isActivated();

            case 5:
                return ((SceneDetectionNodeBase) t).isActivated();

            case 6:
                return ((MivezaCompositionGuideNode) t).isActivated();

            case 7:
                return ((SmartScanNodeBase) t).isActivated();

            default:
            // Class.isInstance returns false for null rather than throwing, and every selector
            // without its own case, negative ones included, lands here.
            case 8:
                return DynamicShotInfoCallbackForwarder.class.isInstance((CallbackForwarder) t);
        }
    }
}
