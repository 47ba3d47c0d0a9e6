/*
 * Captures the arguments for one of three static SDK helpers and calls that helper when get runs,
 * so the work can be deferred to whoever holds the Supplier. kind picks the helper: 0 for the
 * image object remover, 1 for the video object remover, and anything else for the image effect
 * processor. The fields are untyped, so each branch casts them back to the types its constructor
 * stored.
 */
package app.sdk.deferred;

import com.samsung.android.vexfwk.sdk.common.FenveRiaSdkBase;
import com.samsung.android.vexfwk.sdk.imageeffect.VexFwkImageEffectProcessor;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkVideoObjectRemover;

import java.util.function.Supplier;

public final class DeferredRemovalSupplier implements Supplier {
    public final int kind;
    public final Object input;
    public final Object segMask;
    public final Object extra;
    public final Object effect;
    public final boolean flag;

    /**
     * Sets kind 2 for the image effect path; here input stays an untyped Object, and segMask holds
     * a SegMask rather than a String.
     */
    public DeferredRemovalSupplier(Object obj, VexFwkImageEffectProcessor.SegMask segMask2, VexFwkImageEffectProcessor fenveRiaImageEffectProcessor, VexFwkImageEffectProcessor.ImageEffect imageEffect, boolean z) {
        this.kind = 2;
        this.input = obj;
        this.segMask = segMask2;
        this.extra = fenveRiaImageEffectProcessor;
        this.effect = imageEffect;
        this.flag = z;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                VexFwkImageObjectRemover.ObjectMask objectMask = (VexFwkImageObjectRemover.ObjectMask) this.input;
                String str = (String) this.segMask;
                String str2 = (String) this.extra;
                VexFwkImageObjectRemover fenveRiaImageObjectRemover = (VexFwkImageObjectRemover) this.effect;
                // The flag is passed first here and in case 1, while the default branch passes it
                // last.
                return VexFwkImageObjectRemover.j(this.flag, objectMask, str, str2, fenveRiaImageObjectRemover);
            case 1:
                VexFwkVideoObjectRemover.ObjectMask objectMask2 = (VexFwkVideoObjectRemover.ObjectMask) this.input;
                String str3 = (String) this.segMask;
                String str4 = (String) this.extra;
                VexFwkVideoObjectRemover fenveRiaVideoObjectRemover = (VexFwkVideoObjectRemover) this.effect;
                return VexFwkVideoObjectRemover.d(this.flag, objectMask2, str3, str4, fenveRiaVideoObjectRemover);
            default:
                VexFwkImageEffectProcessor.SegMask segMask2 = (VexFwkImageEffectProcessor.SegMask) this.segMask;
                VexFwkImageEffectProcessor fenveRiaImageEffectProcessor = (VexFwkImageEffectProcessor) this.extra;
                VexFwkImageEffectProcessor.ImageEffect imageEffect = (VexFwkImageEffectProcessor.ImageEffect) this.effect;
                boolean z = this.flag;
                return VexFwkImageEffectProcessor.e(this.input, segMask2, fenveRiaImageEffectProcessor, imageEffect, z);
        }
    }

    /**
     * kind comes from the caller and must be 0 or 1: any other value reaches the default branch,
     * whose casts fit only the first constructor's field types, so the String fields would fail
     * the SegMask cast.
     */
    public DeferredRemovalSupplier(boolean z, Object obj, String str, String str2, FenveRiaSdkBase fenveRiaSdkBase, int i) {
        this.kind = i;
        this.flag = z;
        this.input = obj;
        this.segMask = str;
        this.extra = str2;
        this.effect = fenveRiaSdkBase;
    }
}
