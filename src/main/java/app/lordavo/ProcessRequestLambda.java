package app.lordavo;

import android.content.Context;
import android.util.Log;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocEdgeSnap;
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslatorV2;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * One class covers two helper-process setups, chosen by classId. Any value other than 0 behaves
 * like 1.
 */
public final class ProcessRequestLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object process;
    // 0 sets up the language pack install popup, 1 the document edge snap request
    public final int classId;
    public final Object $docEdgeSnap;
    public final Object $imageBuffer;

    /**
     * For classId 0, first must be a List of VexFwkLanguagePackInfo and second a Context, despite
     * the field names. Otherwise first must be a FenveRiaDocEdgeSnap.
     */
    public ProcessRequestLambda(Object first, Object second, Continuation completion, int classId) {
        super(2, completion);
        this.classId = classId;
        this.$docEdgeSnap = first;
        this.$imageBuffer = second;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.classId) {
            case 0:
                // Field values carry into the copy unchanged. A value that does not match classId
                // fails at the cast here.
                ProcessRequestLambda lambda = new ProcessRequestLambda((List) this.$docEdgeSnap, (Context) this.$imageBuffer, completion, 0);
                lambda.process = obj;
                return lambda;
            default:
                ProcessRequestLambda edgeSnapLambda = new ProcessRequestLambda((FenveRiaDocEdgeSnap) this.$docEdgeSnap, this.$imageBuffer, completion, 1);
                edgeSnapLambda.process = obj;
                return edgeSnapLambda;
        }
    }

    @Override
    public final Object invoke(Object fenveRiaHelperProcess, Object completion) {
        switch (this.classId) {
            case 0:
                return ((ProcessRequestLambda) create(fenveRiaHelperProcess, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ProcessRequestLambda) create(fenveRiaHelperProcess, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0:
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                FenveRiaHelperProcess helperProcess = (FenveRiaHelperProcess) this.process;
                Log.i(FenveRiaImageTranslatorV2.TAG, "showInstallPopupAsync");
                // Both hooks go on the same process. The finally step receives the captured pack
                // list and the context.
                helperProcess.setRequest(new UsecaseSetupLambda(2, null));
                helperProcess.setFinally(new LanguagePackInstallLambda((List) this.$docEdgeSnap, (Context) this.$imageBuffer, null));
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutine_suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                FenveRiaHelperProcess edgeSnapProcess = (FenveRiaHelperProcess) this.process;
                ((FenveRiaDocEdgeSnap) this.$docEdgeSnap).validateImageBuffer(this.$imageBuffer);
                edgeSnapProcess.setRequest(new com.samsung.android.vexfwk.sdk.docscan.j(this.$imageBuffer, null));
                edgeSnapProcess.setFinally(new com.samsung.android.vexfwk.sdk.docscan.k(2, null));
                return Unit.INSTANCE;
        }
    }
}
