/*
 * Captures the arguments for one FenveRia call and makes that call only when get() runs, again on
 * every get(), since no result is cached. The six-argument constructor serves the object removers
 * and the five-argument one the image effect processor; get() casts the shared fields back to the
 * types its kind expects.
 */
package app.imaging;

import com.samsung.android.vexfwk.sdk.common.FenveRiaSdkBase;
import com.samsung.android.vexfwk.sdk.imageeffect.VexFwkImageEffectProcessor;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkVideoObjectRemover;

import java.util.function.Supplier;

/**
 * Deferred call into a FenveRia remover or effect processor. The same fields hold different types
 * for each kind.
 */
public final class RemoverTask implements Supplier{
    public final Object target;
    public final Object mask;
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    /**
     * Always sets kind 2, the effect-processor branch of get(), with the mask, segmentation mask,
     * processor, effect and flag stored in the fields that branch reads.
     */
    public RemoverTask(Object mask, VexFwkImageEffectProcessor.SegMask first, VexFwkImageEffectProcessor second,
            VexFwkImageEffectProcessor.ImageEffect target, boolean flag) {
        this.kind = 2;
        this.mask = mask;
        this.first = first;
        this.second = second;
        this.target = target;
        this.flag = flag;
    }

    /**
     * kind must be 0 for the image remover or 1 for the video remover; any other value reaches the
     * effect-processor branch, whose casts expect the other constructor's types and throw on these
     * Strings.
     */
    public RemoverTask(boolean editEntity, Object completion, String mode, String type, FenveRiaSdkBase adapter, int proceedingJoinPoint) {
        this.kind = proceedingJoinPoint;
        this.flag = editEntity;
        this.mask = completion;
        this.first = mode;
        this.second = type;
        this.target = adapter;
    }


    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                return VexFwkImageObjectRemover.i(this.flag, (VexFwkImageObjectRemover.ObjectMask)this.mask, (String)this.first, (String)this.second, (VexFwkImageObjectRemover)this.target);
            case 1:
                return VexFwkVideoObjectRemover.d(this.flag, (VexFwkVideoObjectRemover.ObjectMask)this.mask, (String)this.first, (String)this.second, (VexFwkVideoObjectRemover)this.target);
            default:
                return VexFwkImageEffectProcessor.e(this.mask, (VexFwkImageEffectProcessor.SegMask)this.first, (VexFwkImageEffectProcessor)this.second, (VexFwkImageEffectProcessor.ImageEffect)this.target, this.flag);
        }
    }


}
