/*
 * Binds one object remover mode at construction and, on each invoke, passes that mode with the
 * cast argument to one FenveRia static helper and returns its result. Kinds 0 to 2 go to
 * VexFwkImageObjectRemover and the rest to VexFwkObjRemover.
 */
package app.imaging;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.vexfwk.param.FenveRiaObjectRemoverMode;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;

/**
 * Callback over an object remover mode. kind picks which FenveRia static helper receives the mode
 * and the argument.
 */
public final class RemoverInvoker implements gj.k{
    public final FenveRiaObjectRemoverMode mode;
    public final int kind;

    public RemoverInvoker(FenveRiaObjectRemoverMode objectRemoverMode, int proceedingJoinPoint) {
        this.kind = proceedingJoinPoint;
        this.mode = objectRemoverMode;
    }


    @Override
    public final Object invoke(Object decoder) {
        // The argument's expected type follows kind: the remover itself for 0 and 4, a session
        // config builder for 1 and default, native metadata for 2 and 3; a mismatch throws
        // ClassCastException.
        switch(this.kind) {
            case 0:
                return VexFwkImageObjectRemover.c(this.mode, (VexFwkImageObjectRemover)decoder);
            case 1:
                return VexFwkImageObjectRemover.g(this.mode, (FenveRiaSessionConfigRequest.Builder)decoder);
            case 2:
                return VexFwkImageObjectRemover.d(this.mode, (FenveRiaMetadataNative)decoder);
            case 3:
                return VexFwkObjRemover.g(this.mode, (FenveRiaMetadataNative)decoder);
            case 4:
                return VexFwkObjRemover.f(this.mode, (VexFwkObjRemover)decoder);
            // Any kind outside 0 to 4 lands here, so it must be given a
            // FenveRiaSessionConfigRequest.Builder.
            default:
                return VexFwkObjRemover.j(this.mode, (FenveRiaSessionConfigRequest.Builder)decoder);
        }
    }


}
