/*
 * Supplies default or empty values on demand, choosing one factory by an integer kind fixed at
 * construction, so one class stands in for many separate Supplier implementations. Each get call
 * runs the chosen branch again, and nothing is cached between calls. The branches reach static
 * factories on camera processing nodes, JSON data classes and SUM core classes, plus three plain
 * collection constructors. The only state is the final kind, so a built instance always behaves
 * the same way.
 */
package com.samsung.android.camera.core2.node.localtm.samsung.v1;

import com.samsung.android.camera.core2.node.macroRawSr.arcsoft.v1.ArcMacroRawSrNode;
import com.samsung.android.camera.core2.node.socialImgEnhance.arcsoft.v1.ArcSIENode;
import com.samsung.android.camera.core2.node.sshdr.arcsoft.ArcSsHdrNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.SecStereoPhotoNodeBase;
import com.samsung.android.camera.core2.node.superResolution.arcsoft.ArcSRNodeBase;
import com.samsung.android.camera.core2.node.superResolution.arcsoft.v2.ArcSRNode;
import com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v1.ArcSRRawNode;
import com.samsung.android.camera.core2.node.tetraSr.samsung.v1.SecTetraSrNode;
import com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1.ArcUwSRNode;
import com.samsung.android.camera.core2.processor.json.data.component.ExtraBundleData;
import com.samsung.android.camera.core2.processor.util.RecoveryJsonDataWriter;
import com.samsung.android.sum.core.descriptor.CodecDescriptor;
import com.samsung.android.sum.core.filter.DecoratedPluginFilter;
import com.samsung.android.sum.core.filter.MediaCodecFilter;
import com.samsung.android.sum.core.message.MessageChannelRouter;
import com.samsung.android.sum.core.message.MessageSubscriberBase;
import com.samsung.android.sum.core.types.NumericEnum;
import com.sec.android.app.camera.layer.menu.beauty.GalbeFenView;

import java.util.BitSet;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class DefaultValueSupplier implements Supplier {
    /**
     * Selects the branch in get. It is final and set once, so every call on one instance takes the
     * same path.
     */
    public final int kind;

    /**
     * The value is not range-checked here. Any int is accepted, and an unknown kind only shows up
     * at get time as the fallback result.
     */
    public DefaultValueSupplier(int k) {
        this.kind = k;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 28 map to fixed factories. Any other value, including negatives, gets the
        // GalbeFenView fallback.
        switch (this.kind) {
            case 0:
                return SecLocaltmNode.createDefaultSunDetectionInfo();
            case 1:
                return ArcMacroRawSrNode.createEmptyRect();
            case 2:
                return ArcSIENode.supplyDefaultValue();
            case 3:
                return ArcSsHdrNodeBase.getDefaultExtraCaptureInfo();
            case 4:
                return SecStereoPhotoNodeBase.createEmptyFocusInfo();
            case 5:
                return ArcSRNodeBase.getEmptyCropRect();
            case 6:
                return ArcSRNodeBase.getDefaultShotMode();
            case 7:
                return ArcSRNode.getDefaultCaptureInfo();
            case 8:
                return ArcSRRawNode.getDefaultShotMode();
            case 9:
                return ArcSRRawNode.getDefaultCropRegion();
            case 10:
                // Fully qualified because the v1 ArcSRRawNode is imported under the same simple
                // name. Cases 8 and 9 reach v1, while cases 10 and 11 reach v2.
                return com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2.ArcSRRawNode.defaultCropRegion();
            case 11:
                return com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2.ArcSRRawNode.defaultShotModeValues();
            case 12:
                return SecTetraSrNode.emptyRect();
            case 13:
                return ArcUwSRNode.emptyCropRegion();
            case 14:
                // Cases 14, 18 and 24 build a new empty collection on every call. Two get calls
                // with kind 14 therefore return two distinct BitSets that share no bits.
                return new BitSet();
            case 15:
                // For cases 15 and 16 the factory's result is handed back as the supplied value.
                // Get returns it rather than throwing it.
                return ExtraBundleData.createMissingPictureStreamException();
            case 16:
                return ExtraBundleData.createMissingMakerKeysException();
            case 17:
                return ExtraBundleData.createPreprocessingOption();
            case 18:
                return new ConcurrentHashMap();
            case 19:
                return RecoveryJsonDataWriter.getZeroSize();
            case 20:
                return CodecDescriptor.c();
            case 21:
                return DecoratedPluginFilter.d();
            case 22:
                return DecoratedPluginFilter.c();
            case 23:
                return MediaCodecFilter.e();
            case 24:
                return new HashSet();
            case 25:
                return MessageChannelRouter.a();
            case 26:
                return MessageSubscriberBase.c();
            case 27:
                return NumericEnum.c();
            // Kind 28 and the default branch both go to GalbeFenView, but through different
            // factories. An out-of-range kind such as 29 therefore does not give the same value as
            // 28.
            case 28:
                return GalbeFenView.supplyDefaultValue();
            default:
                return GalbeFenView.supplyFallbackValue();
        }
    }

}
