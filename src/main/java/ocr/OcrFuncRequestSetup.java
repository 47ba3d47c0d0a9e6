/*
 * A Kotlin two-argument suspend lambda that configures a helper-process request for image OCR of a
 * given function type. create copies the captured input, function type and options into a fresh
 * instance and stores the request in it. invoke runs invokeSuspend on that instance right away.
 * That call sets the use case and installs a RecognizeRequestSetter, without ever suspending.
 */
package ocr;

import com.samsung.android.fenveria.ocr.FenveRiaImageOcrFuncType;
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.fenveria.sdk.ocr.RecognizeRequestSetter;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OcrFuncRequestSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Null until create stores the request; invokeSuspend casts it, so it must run on an instance
     * made by create.
     */
    public Object request;
    public final Object input;
    public final FenveRiaImageOcrFuncType funcType;
    public final FenveRiaOcrRecognizeOptions options;

    public OcrFuncRequestSetup(Object input, FenveRiaImageOcrFuncType funcType, FenveRiaOcrRecognizeOptions options, Continuation continuation) {
        super(2, continuation);
        this.input = input;
        this.funcType = funcType;
        this.options = options;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FenveRiaImageOcrFuncType funcType = this.funcType;
        FenveRiaOcrRecognizeOptions options = this.options;
        OcrFuncRequestSetup setup = new OcrFuncRequestSetup(this.input, funcType, options, continuation);
        setup.request = value;
        return setup;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        OcrFuncRequestSetup result = (OcrFuncRequestSetup) create((FenveRiaHelperProcess.Request) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        result.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before the request is touched.
        kotlin.ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        request.setUsecase(VexFwkUsecase.IMAGE_OCR);
        request.setOnRequestSetup(new RecognizeRequestSetter(this.input, this.funcType, this.options, null));
        return Unit.INSTANCE;
    }
}
