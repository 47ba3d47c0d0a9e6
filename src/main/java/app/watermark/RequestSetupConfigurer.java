/*
 * Builder callback that prepares an invisible-watermark process request for one bitmap. invoke
 * makes a copy through create, binds the Request as its target and runs invokeSuspend at once,
 * which sets the use case and installs a ColorSpaceApplier for the same bitmap. That applier is
 * stored with a null continuation, and its request is bound only when it is invoked.
 */
package app.watermark;

import android.graphics.Bitmap;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Sets up an invisible watermark process request for the given bitmap. */
@SuppressWarnings("unchecked")
public final class RequestSetupConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public Object request;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The bitmap carries over to each copy, so every copy configures requests for the same
        // bitmap.
        RequestSetupConfigurer configurer = new RequestSetupConfigurer(bitmap, continuation);
        configurer.request = obj;
        return configurer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast fails with ClassCastException if the argument is not a process Request.
        RequestSetupConfigurer configurer = (RequestSetupConfigurer) create((FenveRiaHelperProcess.Request) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        configurer.invokeSuspend(unit);
        return unit;
    }

    public RequestSetupConfigurer(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        // This is the same use case that SessionConfigurer sets on the session.
        request.setUsecase(VexFwkUsecase.INVISIBLE_WATERMARK);
        request.setOnRequestSetup(new ColorSpaceApplier(bitmap, null));
        return Unit.INSTANCE;
    }
}
