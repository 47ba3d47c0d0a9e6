/*
 * Writes three barcode scanner settings into a FenveRiaMetadataNative object, as a Kotlin suspend
 * lambda that takes two arguments. A caller keeps a template instance that holds the mode, the
 * maximum count and the usecase. Each invoke makes a new copy of it through create, bound to the
 * metadata argument, and then runs invokeSuspend once. invokeSuspend sets the scanner mode,
 * maximum count and usecase keys in that order and returns Unit without suspending.
 * SessionConfigurer builds the template with a null continuation and passes it to
 * setConfigMetadata.
 */
package app.barcode.session;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerMode;
import com.samsung.android.fenveria.param.FenveRiaBarcodeScannerUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BarcodeMetadataSetter extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null on the template instance and filled only by create, so invokeSuspend must run on the
     * copy that create returns, not on the template.
     */
    public Object metadata;
    public final FenveRiaBarcodeScannerMode scannerMode;
    public final int maxCount;
    public final FenveRiaBarcodeScannerUsecase scannerUsecase;

    public BarcodeMetadataSetter(FenveRiaBarcodeScannerMode mode, int maxCount, FenveRiaBarcodeScannerUsecase usecase, Continuation continuation) {
        super(2, continuation);
        this.scannerMode = mode;
        this.maxCount = maxCount;
        this.scannerUsecase = usecase;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A new instance per call leaves the template's metadata field untouched, so one template
        // can be applied to many metadata objects.
        BarcodeMetadataSetter setter = (BarcodeMetadataSetter) create((FenveRiaMetadataNative) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        setter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BarcodeMetadataSetter result = new BarcodeMetadataSetter(this.scannerMode, this.maxCount, this.scannerUsecase, continuation);
        result.metadata = value;
        return result;
    }

    @Override
    public final Object invokeSuspend(Object resultObj) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resultObj holds a failed Result; invoke passes Unit, so this check passes.
        kotlin.ResultKt.throwOnFailure(resultObj);
        FenveRiaMetadataNative meta = (FenveRiaMetadataNative) this.metadata;
        FenveRiaBarcodeScannerMode mode = this.scannerMode;
        // Enum settings are stored as their int codes from getValue, boxed to Integer for the
        // generic set call.
        int value = mode.getValue();
        Integer boxedValue = value;
        meta.set(FenveRiaMetadataKey.BARCODE_SCANNER_MODE.INSTANCE, boxedValue);
        int maxCount = this.maxCount;
        boxedValue = maxCount;
        meta.set(FenveRiaMetadataKey.BARCODE_SCANNER_MAX_COUNT.INSTANCE, boxedValue);
        FenveRiaBarcodeScannerUsecase usecase = this.scannerUsecase;
        int value3 = usecase.getValue();
        boxedValue = value3;
        meta.set(FenveRiaMetadataKey.BARCODE_SCANNER_USECASE.INSTANCE, boxedValue);
        return Unit.INSTANCE;
    }
}
