/*
 * A Kotlin two-argument suspend lambda that configures a helper-process request for image OCR.
 * create copies the captured input and options into a new instance holding the request. invoke
 * then runs invokeSuspend at once. That call sets the use case and installs an OcrSessionSetup,
 * without ever suspending.
 */
package ocr;

import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OcrRequestSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to a Request, so it must run on an instance that
     * create produced.
     */
    public Object request;
    public final Object input;
    public final FenveRiaOcrRecognizeOptions options;

    public OcrRequestSetup(Object input, FenveRiaOcrRecognizeOptions options, Continuation continuation) {
        super(2, continuation);
        this.input = input;
        this.options = options;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        OcrRequestSetup setup = new OcrRequestSetup(this.input, this.options, continuation);
        setup.request = value;
        return setup;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        OcrRequestSetup result = (OcrRequestSetup) create((FenveRiaHelperProcess.Request) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        result.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the use case or setup is applied.
        kotlin.ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        request.setUsecase(VexFwkUsecase.IMAGE_OCR);
        request.setOnRequestSetup(new OcrSessionSetup(this.input, this.options, null));
        return Unit.INSTANCE;
    }
}
