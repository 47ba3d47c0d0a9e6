/*
 * Sets up a helper process for a document edge snap as a two-argument suspend lambda. create makes
 * a fresh copy with the same edge snap and image buffer and stores the given process in it, and
 * invoke runs that copy's body at once. The body first has the edge snap validate the buffer, then
 * gives the process a request configurer built from the buffer and a result code extractor as its
 * final step.
 */
package app.lordavo;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.sdk.docscan.EdgeSnapRequestConfigurer;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocEdgeSnap;
import com.samsung.android.vexfwk.sdk.docscan.ResultCodeExtractor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The document edge snap request's helper-process setup (classId 1).
 */
public final class ProcessRequestLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Null on the instance built by the constructor. Only the copy from create holds the process.
     */
    public Object process;
    // 1: the document edge snap request
    public final int classId;
    /**
     * Must be a FenveRiaDocEdgeSnap. Both create and invokeSuspend cast it.
     */
    public final Object $docEdgeSnap;
    public final Object $imageBuffer;

    /**
     * first must be a FenveRiaDocEdgeSnap.
     */
    public ProcessRequestLambda(Object first, Object second, Continuation completion, int classId) {
        super(2, completion);
        this.classId = classId;
        this.$docEdgeSnap = first;
        this.$imageBuffer = second;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The copy always gets classId 1, whatever this instance's classId is.
        ProcessRequestLambda edgeSnapLambda = new ProcessRequestLambda((FenveRiaDocEdgeSnap) this.$docEdgeSnap, this.$imageBuffer, completion, 1);
        edgeSnapLambda.process = obj;
        return edgeSnapLambda;
    }

    @Override
    public final Object invoke(Object fenveRiaHelperProcess, Object completion) {
        return ((ProcessRequestLambda) create(fenveRiaHelperProcess, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperProcess edgeSnapProcess = (FenveRiaHelperProcess) this.process;
        ((FenveRiaDocEdgeSnap) this.$docEdgeSnap).validateImageBuffer(this.$imageBuffer);
        // Validation runs first, so if it throws, the process gets neither a request nor a final
        // step.
        edgeSnapProcess.setRequest(new EdgeSnapRequestConfigurer(this.$imageBuffer, null));
        edgeSnapProcess.setFinally(new ResultCodeExtractor(2, null));
        return Unit.INSTANCE;
    }
}
