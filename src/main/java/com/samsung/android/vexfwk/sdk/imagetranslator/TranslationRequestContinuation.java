/*
 * Prepares a helper process for one image-translation request. It captures the source and target
 * language, both OCR result forms, an upside-down flag and the image. invoke binds a fresh copy to
 * the given FenveRiaHelperProcess through create and runs invokeSuspend at once. That sets a
 * TranslationRequest built from the captured values and registers a TranslationResultContinuation
 * as the finally step, giving it the V2 OCR result and the same helper process.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator;

import android.graphics.Bitmap;

import lordavo.TranslationRequest;

import com.samsung.android.fenveria.param.FenveRiaOcrResult;
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TranslationRequestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
/**
 * Filled only by create on each bound copy; an instance built by the constructor alone leaves it
 * null.
 */
public Object process;
public final String $sourceLanguage;
public final String $targetLanguage;
public final FenveRiaOcrResult $ocrResult;
public final FenveRiaOcrResultV2 $ocrResultV2;
public final boolean $upsideDown;
public final Bitmap $translationImage;

public TranslationRequestContinuation(String sourceLanguage, String targetLanguage, FenveRiaOcrResult fenveRiaOcrResult, FenveRiaOcrResultV2 fenveRiaOcrResultV2, boolean upsideDown, Bitmap bitmap, Continuation continuation) {
super(2, continuation);
this.$sourceLanguage = sourceLanguage;
this.$targetLanguage = targetLanguage;
this.$ocrResult = fenveRiaOcrResult;
this.$ocrResultV2 = fenveRiaOcrResultV2;
this.$upsideDown = upsideDown;
this.$translationImage = bitmap;
}

@Override
public final Object invoke(Object helperProcess, Object completion) {
TranslationRequestContinuation translationRequestContinuation = (TranslationRequestContinuation) create((FenveRiaHelperProcess) helperProcess, (Continuation) completion);
Unit unit = Unit.INSTANCE;
translationRequestContinuation.invokeSuspend(unit);
return unit;
}

@Override
public final Continuation create(Object value, Continuation completion) {
// All six captured values are passed by reference, so every bound copy shares the same Bitmap and
// OCR objects.
TranslationRequestContinuation translationRequestContinuation = new TranslationRequestContinuation(this.$sourceLanguage, this.$targetLanguage, this.$ocrResult, this.$ocrResultV2, this.$upsideDown, this.$translationImage, completion);
translationRequestContinuation.process = value;
return translationRequestContinuation;
}

@Override
public final Object invokeSuspend(Object result) {
CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
kotlin.ResultKt.throwOnFailure(result);
FenveRiaHelperProcess fenveRiaHelperProcess = (FenveRiaHelperProcess) this.process;
Bitmap translationImage = this.$translationImage;
String sourceLanguage = this.$sourceLanguage;
String targetLanguage = this.$targetLanguage;
FenveRiaOcrResult fenveRiaOcrResult = this.$ocrResult;
FenveRiaOcrResultV2 fenveRiaOcrResultV2 = this.$ocrResultV2;
boolean upsideDown = this.$upsideDown;
// The argument order differs from the fields: the image goes after the upside-down flag, and the
// trailing argument is null.
fenveRiaHelperProcess.setRequest(new TranslationRequest(sourceLanguage, targetLanguage, fenveRiaOcrResult, fenveRiaOcrResultV2, upsideDown, translationImage, null));
// Only the V2 OCR result is forwarded; the result step hands it back unchanged in a successful
// translation.
fenveRiaHelperProcess.setFinally(new TranslationResultContinuation(this.$ocrResultV2, fenveRiaHelperProcess, null));
return Unit.INSTANCE;
}
}
