/*
 * Configures a FenveRiaHelperConfiguration.Session for barcode scanning from a mode, a maximum
 * count and a usecase captured at construction. invoke copies the template through create with the
 * session argument. invokeSuspend then sets the session usecase to BARCODE_SCAN, installs a
 * BarcodeMetadataSetter with the same three settings as the config-metadata callback, and installs
 * a BufferStreamConfigurer as the input-buffer-stream callback. Both nested lambdas are templates
 * built with null continuations; they act only when the session calls them with a metadata object
 * or a stream.
 */
package app.barcode.session;

import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerMode;
import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerUsecase;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SessionConfigurer extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null on the template and set only by create, so invokeSuspend must run on the copy that
     * create returns.
     */
    public Object session;
    public final FenveRiaBarcodeScannerMode scannerMode;
    public final int maxCount;
    public final FenveRiaBarcodeScannerUsecase scannerUsecase;

    public SessionConfigurer(FenveRiaBarcodeScannerMode mode, int maxCount, FenveRiaBarcodeScannerUsecase usecase, Continuation continuation) {
        super(2, continuation);
        this.scannerMode = mode;
        this.maxCount = maxCount;
        this.scannerUsecase = usecase;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SessionConfigurer configurer = (SessionConfigurer) create((FenveRiaHelperConfiguration.Session) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        configurer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy keeps the same mode, count and usecase, so each configured session receives
        // identical scanner settings.
        SessionConfigurer instance = new SessionConfigurer(this.scannerMode, this.maxCount, this.scannerUsecase, continuation);
        instance.session = value;
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object resultObj) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resultObj);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.session;
        VexFwkUsecase usecase = VexFwkUsecase.BARCODE_SCAN;
        session.setUsecase(usecase);
        // The settings are passed on unchanged, so the metadata that BarcodeMetadataSetter writes
        // matches this instance's constructor arguments.
        BarcodeMetadataSetter metaSetter = new BarcodeMetadataSetter(this.scannerMode, this.maxCount, this.scannerUsecase, (Continuation) null);
        session.setConfigMetadata(metaSetter);
        BufferStreamConfigurer bufferConfigurer = new BufferStreamConfigurer(2, (Continuation) null);
        session.setInputBufferStream(bufferConfigurer);
        return Unit.INSTANCE;
    }
}
