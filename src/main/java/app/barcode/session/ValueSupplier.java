/*
 * Returns one of many fixed values from invoke, chosen by an int selector that is fixed at
 * construction. Most cases call a static accessor on an SDK class or return a singleton INSTANCE.
 * Case 5 builds a serial descriptor for kotlin.Unit. Any selector outside 0 to 23, including a
 * negative one, falls through to ConfigUiAnchorPointKt.a(). This class caches nothing, so every
 * call recomputes its value, and case 5 returns a new SerialDescriptorImpl each time.
 */
package app.barcode.session;

import com.samsung.android.sdk.routines.v3.capability.NeedsApproval;
import com.samsung.android.sdk.routines.v3.capability.RoutineItemDescription;
import com.samsung.android.sdk.routines.v3.data.parameter.representation.LinkedParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ParameterRepresentation;
import com.samsung.android.sdk.routines.v3.util.ConfigUiAnchorPointKt;
import com.samsung.android.vexfwk.sdk.barcode.FenveRiaBarcodeScanner;
import com.samsung.android.vexfwk.sdk.bokeheffect.VexFwkPortraitBokehEffect;
import com.samsung.android.vexfwk.sdk.depthmap.VexFwkDepthMapProcessor;
import com.samsung.android.vexfwk.sdk.focallength.VexFwkFocalLengthProcessor;
import com.samsung.android.vexfwk.sdk.frcrunner.VexFwkFrcRunner;

import om.DescriptorBuilder;
import om.Kind;
import om.SerialDescriptorImpl;
import om.Serializer;

import qm.ResolutionArrayFactory;

import rm.AudioFragment;
import rm.BitrateCalculator;
import rm.PortraitVideoPresenter;
import rm.PrefixMergeFunction;
import rm.PresetAdapter;

import ti.ByteArrayUtils;

import yl.StringUtils2;

import functions.AlphaListener;

public final class ValueSupplier implements AlphaListener {

    /**
     * Values 0 to 23 pick a specific case; any other value picks the default branch.
     */
    public final int selector;

    public ValueSupplier(int selector) {
        this.selector = selector;
    }

    /**
     * Picks case 5, the kotlin.Unit descriptor, whatever factory is passed.
     */
    public ValueSupplier(ResolutionArrayFactory factory) {
        this.selector = 5;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return FenveRiaBarcodeScanner.d();
            case 1: return FenveRiaBarcodeScanner.i();
            case 2: return FenveRiaBarcodeScanner.f();
            case 3: return FenveRiaBarcodeScanner.g();
            case 4: return FenveRiaBarcodeScanner.e();
            case 5: {
                // Descriptor for kotlin.Unit
                Kind kind = Kind.OBJECT;
                // Unit has no type parameters, so this empty array becomes the descriptor's empty
                // type-parameter list.
                Serializer[] typeParameters = new Serializer[0];
                // Follows the usual descriptor rules: blank serial names are rejected, and CLASS
                // kind must go through the class builder; OBJECT kind passes the second check.
                if (StringUtils2.isBlank("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (kind.equals(Kind.CLASS)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                // The element count is read from the builder, and no elements are added to it
                // here, so the count is whatever a new DescriptorBuilder starts with.
                return new SerialDescriptorImpl("kotlin.Unit", kind, builder.elements.size(), ByteArrayUtils.toList(typeParameters), builder);
            }
            // Cases 6 to 23 return values straight from their sources, without building anything
            // in this class.
            case 6: return NeedsApproval.Policy.a();
            case 7: return RoutineItemDescription.a();
            case 8: return VexFwkPortraitBokehEffect.d();
            case 9: return VexFwkPortraitBokehEffect.c();
            case 10: return VexFwkPortraitBokehEffect.e();
            case 11: return BitrateCalculator.INSTANCE;
            case 12: return PortraitVideoPresenter.INSTANCE;
            case 13: return AudioFragment.INSTANCE;
            case 14: return PrefixMergeFunction.INSTANCE;
            case 15: return PresetAdapter.INSTANCE;
            case 16: return VexFwkDepthMapProcessor.d();
            case 17: return LinkedParameter.a();
            case 18: return ParameterRepresentation.b();
            case 19: return ParameterRepresentation.a();
            case 20: return ParameterRepresentation.DisplayItem.a();
            case 21: return VexFwkFocalLengthProcessor.c();
            case 22: return VexFwkFrcRunner.e();
            case 23: return VexFwkFrcRunner.f();
            default: return ConfigUiAnchorPointKt.a();
        }
    }
}
