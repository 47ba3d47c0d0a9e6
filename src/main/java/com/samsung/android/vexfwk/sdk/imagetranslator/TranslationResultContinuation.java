/*
 * Turns the finished translation session into a FenveRiaImageTranslatorV2.TranslationResult.
 * invoke re-wraps the incoming Result's value for create and runs invokeSuspend on the new copy. A
 * failed session is logged and its throwable rethrown; otherwise the numeric
 * TRANSLATION_RESULT_CODE is mapped to a VexFwkTranslationResultCode, and its ordinal picks the
 * result. Success gathers the output image, the language directions, an OCR result rebuilt from
 * metadata and the V2 OCR result captured at request time. Each error variant carries a message,
 * except LanguagePackRequired, which carries the required languages.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator;

import com.samsung.android.sdk.scs.ai.core.ScsCoreUtils;
import com.samsung.android.vexfwk.imagetranslation.VexFwkTranslationResultCode;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.param.FenveRiaLanguageDirections;
import com.samsung.android.fenveria.param.FenveRiaOcrAdditionalMeta;
import com.samsung.android.fenveria.param.FenveRiaOcrResult;
import com.samsung.android.fenveria.param.FenveRiaOcrResultMeta;
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;
import com.samsung.android.vexfwk.param.FenveRiaRequiredLanguages;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionExtensionsKt;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TranslationResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
public Object outcome;
/**
 * The V2 OCR result from the request side, returned as is in Success rather than rebuilt from
 * session metadata.
 */
public final FenveRiaOcrResultV2 $ocrResult;
public final FenveRiaHelperProcess $this_with;

public TranslationResultContinuation(FenveRiaOcrResultV2 fenveRiaOcrResultV2, FenveRiaHelperProcess fenveRiaHelperProcess, Continuation continuation) {
super(2, continuation);
this.$ocrResult = fenveRiaOcrResultV2;
this.$this_with = fenveRiaHelperProcess;
}

@Override
public final Object invoke(Object result, Object completion) {
Object value = ((Result) result).a;
Continuation continuation = (Continuation) completion;
return ((TranslationResultContinuation) create(new Result(value), continuation)).invokeSuspend(Unit.INSTANCE);
}

@Override
public final Continuation create(Object value, Continuation completion) {
TranslationResultContinuation translationResultContinuation = new TranslationResultContinuation(this.$ocrResult, this.$this_with, completion);
translationResultContinuation.outcome = value;
return translationResultContinuation;
}

@Override
public final Object invokeSuspend(Object result) {
CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
kotlin.ResultKt.throwOnFailure(result);
Object value = ((Result) this.outcome).a;
// A non-null throwable marks the session as failed; it is logged and rethrown rather than mapped
// to an Error result.
Throwable error = Result.a(value);
if (error != null) {
ScsCoreUtils.logException("Failed to process request : ", FenveRiaImageTranslatorV2.TAG, error);
throw sneakyThrow(error);
}
FenveRiaSessionTotalResult fenveRiaSessionTotalResult = (FenveRiaSessionTotalResult) value;
// Read without any null fallback, unlike the other keys; the stored value must be a Number and is
// narrowed to int before fromInt.
int intValue = ((Number) fenveRiaSessionTotalResult.getResultMetadata().getOrThrow(FenveRiaMetadataKey.TRANSLATION_RESULT_CODE.INSTANCE)).intValue();
VexFwkTranslationResultCode fromInt = VexFwkTranslationResultCode.Companion.fromInt(intValue);
// Shared fallback for the language directions and required languages when their keys are absent.
List emptyList = EmptyList.INSTANCE;
// Cases match enum ordinals, so they depend on the declaration order of
// VexFwkTranslationResultCode; for example, ordinals 3, 4, 5 or 9 fall to default and yield
// Others.
switch (fromInt.ordinal()) {
case 0:
FenveRiaOcrResultMeta fenveRiaOcrResultMeta = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.OCR_RESULT.INSTANCE);
FenveRiaOcrResult fenveRiaOcrResult;
// With no OCR_RESULT the rebuilt OCR result is null; when it is present, the additional meta is
// attached only if OCR_ADDITIONAL_RESULT is also present.
if (fenveRiaOcrResultMeta != null) {
FenveRiaOcrAdditionalMeta fenveRiaOcrAdditionalMeta = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.OCR_ADDITIONAL_RESULT.INSTANCE);
fenveRiaOcrResult = fenveRiaOcrAdditionalMeta != null ? new FenveRiaOcrResult(fenveRiaOcrResultMeta, fenveRiaOcrAdditionalMeta) : new FenveRiaOcrResult(fenveRiaOcrResultMeta);
} else {
fenveRiaOcrResult = null;
}
FenveRiaLanguageDirections languageDirections;
// The image is taken from output buffer index 1, and missing language directions become the empty
// list.
return new FenveRiaImageTranslatorV2.TranslationResult.Success(FenveRiaSessionExtensionsKt.getOutputBufferOrThrow(fenveRiaSessionTotalResult, 1).getBitmap(), (languageDirections = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.LANGUAGE_DIRECTIONS.INSTANCE)) != null ? languageDirections : emptyList, fenveRiaOcrResult, this.$ocrResult);
case 1:
// Every error branch reads the same message key and substitutes Unknown error when it is absent.
String message4 = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.TRANSLATION_ERROR_MESSAGE.INSTANCE);
if (message4 == null) {
message4 = "Unknown error";
}
return new FenveRiaImageTranslatorV2.TranslationResult.Error.InvalidDirection(message4);
case 2:
FenveRiaRequiredLanguages requiredLanguages = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.REQUIRED_LANGUAGES.INSTANCE);
// Missing required languages give an empty list, not null.
return new FenveRiaImageTranslatorV2.TranslationResult.Error.LanguagePackRequired(requiredLanguages != null ? requiredLanguages : emptyList);
// Ordinals 6 to 8 split safety-filter failures into general, network and token variants, each with
// the same message handling.
case 6:
String message = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.TRANSLATION_ERROR_MESSAGE.INSTANCE);
if (message == null) {
message = "Unknown error";
}
return new FenveRiaImageTranslatorV2.TranslationResult.Error.SafetyFilterError(message);
case 7:
String message2 = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.TRANSLATION_ERROR_MESSAGE.INSTANCE);
if (message2 == null) {
message2 = "Unknown error";
}
return new FenveRiaImageTranslatorV2.TranslationResult.Error.SafetyFilterNetworkError(message2);
case 8:
String message3 = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.TRANSLATION_ERROR_MESSAGE.INSTANCE);
if (message3 == null) {
message3 = "Unknown error";
}
return new FenveRiaImageTranslatorV2.TranslationResult.Error.SafetyFilterSATokenError(message3);
default:
String message5 = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.TRANSLATION_ERROR_MESSAGE.INSTANCE);
if (message5 == null) {
message5 = "Unknown error";
}
return new FenveRiaImageTranslatorV2.TranslationResult.Error.Others(message5);
}
}

// Rethrows any throwable without declaring it as checked.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
// Erasure removes the cast to T, so the original throwable is thrown unchecked; the return type
// only lets the caller write throw.
throw (T) thrown;
}
}
