/*
 * Defers one portrait bokeh operation until something calls get(), so the call can be handed
 * around as a plain Supplier. The effect, bitmap and bokeh settings are captured once in the
 * constructor and passed unchanged to whichever static operation kind selects.
 */
package app.bokeh;

import android.graphics.Bitmap;

import com.samsung.android.vexfwk.sdk.bokeheffect.VexFwkPortraitBokehEffect;

import java.util.function.Supplier;

/**
 * Supplier that runs one of two bokeh operations of {@link VexFwkPortraitBokehEffect},
 * selected by {@code kind}.
 */
public final class BokehSupplier implements Supplier {
    /**
     * Chooses the operation: 0 runs k, and every other value, including negatives, runs n.
     */
    public final int kind;

    public final VexFwkPortraitBokehEffect effect;
    public final Bitmap bitmap;
    public final VexFwkPortraitBokehEffect.BokehEffect bokehEffect;

    public BokehSupplier(VexFwkPortraitBokehEffect fenveRiaPortraitBokehEffect, Bitmap bitmap, VexFwkPortraitBokehEffect.BokehEffect bokehEffect, int i) {
        this.kind = i;
        this.effect = fenveRiaPortraitBokehEffect;
        this.bitmap = bitmap;
        this.bokehEffect = bokehEffect;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Each call to get() runs the chosen operation again with the same captured arguments and
        // returns its result as a plain Object.
        switch (kind) {
            case 0:
                return VexFwkPortraitBokehEffect.k(effect, bitmap, bokehEffect);
            default:
                return VexFwkPortraitBokehEffect.n(effect, bitmap, bokehEffect);
        }
    }
}
