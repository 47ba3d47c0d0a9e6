/*
 * A three-argument suspend function that stores an OcrEncodeRequest, made from the languages,
 * prior OCR result, mode and flags given at construction, as the setting metadata of a
 * FenveRiaSessionRequest. invoke builds a new instance with the same four values, points its
 * request at the second argument and runs invokeSuspend, which completes without suspending and
 * returns Unit.INSTANCE.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import ocr.OcrEncodeRequest;


/** Puts the encode settings into the session request's setting metadata. */
public final class EncodeSettingsApplier extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Assigned by invoke just before invokeSuspend; invokeSuspend dereferences it, so it must be
     * set first or a NullPointerException follows.
     */
    public FenveRiaSessionRequest request;
    public final String[] languages;
    public final FenveRiaOcrResultV2 resultV2;
    public final int encodeMode;
    public final int encodeFlags;
    public EncodeSettingsApplier(String[] languages, FenveRiaOcrResultV2 resultV2, int mode, int flags, Continuation continuation) { super(3, continuation);this.languages = languages;this.resultV2 = resultV2;this.encodeMode = mode;this.encodeFlags = flags; }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        String[] langs = this.languages;
        FenveRiaOcrResultV2 result = this.resultV2;
        int mode = this.encodeMode;
        int flags = this.encodeFlags;
        // The order is languages, result, mode, flags, matching OcrEncodeSetup in
        // EncodeSessionStarter; the languages array is passed by reference.
        this.request.setSettingMetadata(new OcrEncodeRequest(langs, result, mode, flags));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        FenveRiaSessionRequest request = (FenveRiaSessionRequest) object;
        // Only this second argument becomes the request that the new instance writes to.
        FenveRiaSessionRequest request2 = (FenveRiaSessionRequest) object2;
        Continuation continuation = (Continuation) object3;
        String[] langs = this.languages;
        FenveRiaOcrResultV2 result = this.resultV2;
        int mode = this.encodeMode;
        int flags = this.encodeFlags;
        EncodeSettingsApplier applier = new EncodeSettingsApplier(langs, result, mode, flags, continuation);
        applier.request = request2;
        return applier.invokeSuspend(Unit.INSTANCE);
    }
}
