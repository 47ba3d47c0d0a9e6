/*
 * A three-argument suspend function that writes an OcrDecodeRequest, built from the key, flags and
 * mode it was constructed with, as the setting metadata of a FenveRiaSessionRequest. invoke makes
 * a new instance carrying the same settings, sets its request to the second argument, and runs
 * invokeSuspend, which returns Unit.INSTANCE without suspending.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import ocr.OcrDecodeRequest;


/** Puts the decode settings into the session request's setting metadata. */
public final class DecodeSettingsApplier extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set only by invoke before invokeSuspend runs; invokeSuspend dereferences it, so running it
     * on an instance whose request was never set throws NullPointerException.
     */
    public FenveRiaSessionRequest request;
    public final String settingKey;
    public final int settingFlags;
    public final int settingMode;
    public DecodeSettingsApplier(String key, int flags, int mode, Continuation continuation) { super(3, continuation);this.settingKey = key;this.settingFlags = flags;this.settingMode = mode; }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        String key = this.settingKey;
        int flags = this.settingFlags;
        int mode = this.settingMode;
        // The argument order is key, flags, mode, which differs from OcrSetupRequest in
        // DecodeSessionStarter.
        this.request.setSettingMetadata(new OcrDecodeRequest(key, flags, mode));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        FenveRiaSessionRequest request = (FenveRiaSessionRequest) object;
        FenveRiaSessionRequest request2 = (FenveRiaSessionRequest) object2;
        Continuation continuation = (Continuation) object3;
        String key = this.settingKey;
        int flags = this.settingFlags;
        int mode = this.settingMode;
        DecodeSettingsApplier applier = new DecodeSettingsApplier(key, flags, mode, continuation);
        applier.request = request2;
        return applier.invokeSuspend(Unit.INSTANCE);
    }
}
