package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.fenveria.param.FenveRiaDocumentCorners;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Configures one edge snap process request. Its setup step carries the sizes and the source and
 * target corners into the metadata.
 */
public final class EdgeSnapRequestSetup extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int[] sizes;
    public final FenveRiaDocumentCorners sourceCorners;
    public final FenveRiaDocumentCorners targetCorners;
    public Object request;

    public EdgeSnapRequestSetup(int[] sizes, FenveRiaDocumentCorners sourceCorners, FenveRiaDocumentCorners targetCorners, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.sizes = sizes;
        this.sourceCorners = sourceCorners;
        this.targetCorners = targetCorners;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        EdgeSnapRequestSetup edgeSnapRequestSetup = new EdgeSnapRequestSetup(this.sizes, this.sourceCorners, this.targetCorners, completion);
        edgeSnapRequestSetup.request = value;
        return edgeSnapRequestSetup;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((EdgeSnapRequestSetup) create((FenveRiaHelperProcess.Request) p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        FenveRiaHelperProcess.Request processRequest = (FenveRiaHelperProcess.Request) this.request;
        // The use case is set before the setup step is attached. The setup step is built with a
        // null completion, and its invoke makes a fresh copy for each request.
        processRequest.setUsecase(VexFwkUsecase.DOCUMENT_EDGE_SNAP);
        int[] sizes = this.sizes;
        FenveRiaDocumentCorners sourceCorners = this.sourceCorners;
        FenveRiaDocumentCorners targetCorners = this.targetCorners;
        processRequest.setOnRequestSetup(new DocumentCornersMetadataSetup(sizes, sourceCorners, targetCorners, null));
        return Unit.INSTANCE;
    }
}
