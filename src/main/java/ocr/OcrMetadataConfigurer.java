/*
 * A suspend lambda that writes the OCR process mode into a session's config metadata, and also the
 * recognize options when they exist. OcrSessionConfigurer installs it with the mode and options it
 * received. create binds the metadata to a fresh copy, and invoke runs the body at once and
 * returns Unit.
 */
package ocr;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.fenveria.param.FenveRiaOcrProcessMode;
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OcrMetadataConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must be non-null, because invokeSuspend calls getValue on it.
     */
    public final FenveRiaOcrProcessMode processMode;
    /**
     * May be null; in that case OCR_RECOGNIZE_OPTION is not written.
     */
    public final FenveRiaOcrRecognizeOptions options;
    public Object metadata;

    public OcrMetadataConfigurer(FenveRiaOcrProcessMode fenveRiaOcrProcessMode, FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions, Continuation continuation) {
        super(2, continuation);
        this.processMode = fenveRiaOcrProcessMode;
        this.options = fenveRiaOcrRecognizeOptions;
    }

    @Override
    public final Continuation create(Object metadata, Continuation continuation) {
        OcrMetadataConfigurer ocrMetadataConfigurer = new OcrMetadataConfigurer(this.processMode, this.options, continuation);
        ocrMetadataConfigurer.metadata = metadata;
        return ocrMetadataConfigurer;
    }

    @Override
    public final Object invoke(Object metadata, Object continuation) {
        // Casting the argument to FenveRiaMetadataNative here fails fast, before the copy is
        // built.
        OcrMetadataConfigurer ocrMetadataConfigurer = (OcrMetadataConfigurer) create((FenveRiaMetadataNative) metadata, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ocrMetadataConfigurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resumeResult);
        // The bound value must be a FenveRiaMetadataNative or this cast throws.
        FenveRiaMetadataNative fenveRiaMetadataNative = (FenveRiaMetadataNative) this.metadata;
        FenveRiaMetadataKey.OCR_PROCESS_MODE ocr_process_mode = FenveRiaMetadataKey.OCR_PROCESS_MODE.INSTANCE;
        // The mode's integer value is boxed before it is stored. For example, a mode whose
        // getValue returns 1 is stored as Integer 1.
        Integer num = new Integer(this.processMode.getValue());
        FenveRiaOcrRecognizeOptions fenveRiaOcrRecognizeOptions = this.options;
        fenveRiaMetadataNative.set(ocr_process_mode, num);
        // A null options value skips this key entirely rather than storing null.
        if (fenveRiaOcrRecognizeOptions != null) {
            fenveRiaMetadataNative.set(FenveRiaMetadataKey.OCR_RECOGNIZE_OPTION.INSTANCE, fenveRiaOcrRecognizeOptions);
        }
        return Unit.INSTANCE;
    }
}
