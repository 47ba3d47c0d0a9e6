package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.fenveria.param.FenveRiaDocumentCorners;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import java.util.Arrays;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

/**
 * Per-request step that writes the sizes and the source and target corners into the request's
 * setting metadata.
 */
public final class DocumentCornersMetadataSetup extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FenveRiaSessionRequest request;
    public final int[] sizes;
    public final FenveRiaDocumentCorners sourceCorners;
    public final FenveRiaDocumentCorners targetCorners;

    public DocumentCornersMetadataSetup(int[] sizes, FenveRiaDocumentCorners sourceCorners, FenveRiaDocumentCorners targetCorners, kotlin.coroutines.Continuation completion) {
        super(3, completion);
        // The sizes array is kept by reference, so later changes by the caller show up in the
        // metadata.
        this.sizes = sizes;
        this.sourceCorners = sourceCorners;
        this.targetCorners = targetCorners;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        DocumentCornersMetadataSetup documentCornersMetadataSetup = new DocumentCornersMetadataSetup(this.sizes, this.sourceCorners, this.targetCorners, (kotlin.coroutines.Continuation) p2);
        documentCornersMetadataSetup.request = (FenveRiaSessionRequest) p1;
        return documentCornersMetadataSetup.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // The sizes are the two line indices that HelperProcessLambda takes from its target line
        // pair; the corners go in as point lists, the form of the DOCUMENT_LINE_NEW_POINT result.
        int[] sizes = this.sizes;
        FenveRiaDocumentCorners sourceCorners = this.sourceCorners;
        FenveRiaDocumentCorners targetCorners = this.targetCorners;
        this.request.setSettingMetadata(metadata -> {
            metadata.set(FenveRiaMetadataKey.DOCUMENT_LINE_TARGET_INDEX.INSTANCE, sizes);
            metadata.set(FenveRiaMetadataKey.DOCUMENT_LINE_ORIGINAL_POINT.INSTANCE, Arrays.asList(sourceCorners.getPoints()));
            metadata.set(FenveRiaMetadataKey.DOCUMENT_LINE_TARGET_POINT.INSTANCE, Arrays.asList(targetCorners.getPoints()));
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
