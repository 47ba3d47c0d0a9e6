/*
 * Supplies one of the FenveRia components, chosen by kind. Kind 1 gives
 * VexFwkImageEffectProcessor.Companion.a(), any other value except 0 gives
 * VexFwkImageEnhancer.Companion.a(), and 0 throws an IllegalStateException reporting a missing
 * image caption result.
 */
package fenveria;

import androidx.core.util.Supplier;

import com.samsung.android.vexfwk.sdk.imageeffect.VexFwkImageEffectProcessor;
import com.samsung.android.vexfwk.sdk.imageenhancer.VexFwkImageEnhancer;

import x3.y_2;

public final class FenveRiaComponentSupplier implements Supplier, y_2 {
    public final int kind;

    public FenveRiaComponentSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                throw new IllegalStateException("Image caption result is missing");
            case 1:
                return VexFwkImageEffectProcessor.Companion.a();
            default:
                return VexFwkImageEnhancer.Companion.a();
        }
    }
}
