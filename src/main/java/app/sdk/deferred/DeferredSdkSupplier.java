/*
 * Stores four arguments and a kind chosen by the caller, then on get passes them to one of four
 * static helpers: an object remover, a service proxy supplier, a document dewarper or a document
 * refiner. Kinds 0 to 2 are matched explicitly; any other value, including negatives, takes the
 * refiner branch. Each branch casts the untyped fields to the types its helper takes, so the
 * caller must fill them to match the kind.
 */
package app.sdk.deferred;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.sum.core.service.ServiceProxySupplier;
import com.samsung.android.vexfwk.docscan.FenveRiaDocDewarpModes;
import com.samsung.android.vexfwk.docscan.FenveRiaDocRefineModes;
import com.samsung.android.vexfwk.param.FenveRiaDocumentCorners;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocDewarper;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocRefiner;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;

import java.io.Serializable;
import java.util.function.Supplier;

public final class DeferredSdkSupplier implements Supplier {
    public final int kind;
    public final Object first;
    /**
     * Declared Serializable; each case casts it to a different type: int[], String,
     * FenveRiaDocumentCorners or ColorFilterType.
     */
    public final Serializable second;
    public final Object third;
    public final Object fourth;

    /**
     * The fields follow the argument order, with kind last; nothing ties the argument types to
     * kind, so a mismatch shows up only as a ClassCastException when get runs.
     */
    public DeferredSdkSupplier(Object obj, Serializable serializable, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = serializable;
        this.third = obj2;
        this.fourth = obj3;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return VexFwkObjRemover.c((Rect) this.first, (int[]) this.second, (VexFwkObjRemover) this.third, (Bitmap) this.fourth);
            case 1:
                return ServiceProxySupplier.b((ServiceProxySupplier) this.first, (String) this.second, (Context) this.third, (String) this.fourth);
            case 2:
                FenveRiaDocumentCorners fenveRiaDocumentCorners = (FenveRiaDocumentCorners) this.second;
                FenveRiaDocDewarpModes.Companion.DewarpMode dewarpMode = (FenveRiaDocDewarpModes.Companion.DewarpMode) this.third;
                FenveRiaDocDewarper fenveRiaDocDewarper = (FenveRiaDocDewarper) this.fourth;
                // first is passed without a cast, and the dewarper instance is the last argument.
                return FenveRiaDocDewarper.e(this.first, fenveRiaDocumentCorners, dewarpMode, fenveRiaDocDewarper);
            default:
                FenveRiaDocRefineModes.Companion.EnhancementMode enhancementMode = (FenveRiaDocRefineModes.Companion.EnhancementMode) this.first;
                FenveRiaDocRefineModes.Companion.ColorFilterType colorFilterType = (FenveRiaDocRefineModes.Companion.ColorFilterType) this.second;
                FenveRiaDocRefiner fenveRiaDocRefiner = (FenveRiaDocRefiner) this.fourth;
                // third is passed without a cast, and the refiner comes last among the arguments
                // even though it is stored in fourth.
                return FenveRiaDocRefiner.d(enhancementMode, colorFilterType, this.third, fenveRiaDocRefiner);
        }
    }
}
