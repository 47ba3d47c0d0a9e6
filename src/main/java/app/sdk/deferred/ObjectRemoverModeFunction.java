/*
 * Binds an object remover mode to one of six static helpers, chosen by index, and applies it to
 * whatever argument invoke receives. Indexes 0 to 2 call helpers on the image object remover, and
 * 3 to 5 call helpers on the general object remover. The argument's expected type depends on the
 * index: a remover instance, a session config builder or native metadata.
 */
package app.sdk.deferred;

import functions.Action1;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.vexfwk.param.FenveRiaObjectRemoverMode;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;

public final class ObjectRemoverModeFunction implements Action1 {
    public final int index;
    public final FenveRiaObjectRemoverMode mode;

    public ObjectRemoverModeFunction(FenveRiaObjectRemoverMode fenveRiaObjectRemoverMode, int i) {
        this.index = i;
        this.mode = fenveRiaObjectRemoverMode;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        FenveRiaObjectRemoverMode fenveRiaObjectRemoverMode = this.mode;
        switch (i) {
            case 0:
                return VexFwkImageObjectRemover.c(fenveRiaObjectRemoverMode, (VexFwkImageObjectRemover) obj);
            case 1:
                return VexFwkImageObjectRemover.i(fenveRiaObjectRemoverMode, (FenveRiaSessionConfigRequest.Builder) obj);
            case 2:
                return VexFwkImageObjectRemover.d(fenveRiaObjectRemoverMode, (FenveRiaMetadataNative) obj);
            case 3:
                return VexFwkObjRemover.i(fenveRiaObjectRemoverMode, (FenveRiaMetadataNative) obj);
            case 4:
                return VexFwkObjRemover.f(fenveRiaObjectRemoverMode, (VexFwkObjRemover) obj);
            // Index 5 and any index outside 0 to 4 land here, so the argument must then be a
            // session config request builder.
            default:
                return VexFwkObjRemover.k(fenveRiaObjectRemoverMode, (FenveRiaSessionConfigRequest.Builder) obj);
        }
    }
}
