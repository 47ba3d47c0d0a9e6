/*
 * Suspend lambda that unwraps a request outcome and returns the IMAGE_TAGGER_RESULT_V2 entry from
 * its metadata. invoke rewraps the incoming argument's value in a new object of the same type,
 * passes it through create, and returns the fresh copy's invokeSuspend result. A failed outcome is
 * logged under the VexFwkImageTaggerV2 tag and rethrown. A successful one is read as a
 * FenveRiaSessionTotalResult.
 */
package app.eltevan;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTaggerV2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import si.o;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResultFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultFetchContinuation resultFetchContinuation = new ResultFetchContinuation(2, continuation);
        resultFetchContinuation.state = obj;
        return resultFetchContinuation;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // An argument of any other type throws ClassCastException before create runs.
        Object obj3 = ((o) obj).a;
        return ((ResultFetchContinuation) create(new o(obj3), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            Object obj2 = ((o) this.state).a;
            // When the helper yields a throwable, it is logged and then rethrown unchanged, so the
            // caller sees the original error.
            Throwable error = o.a(obj2);
            if (error != null) {
                com.samsung.android.sdk.scs.ai.core.a_2.logException("Failed to process request : ", VexFwkImageTaggerV2.TAG, error);
                throw error;
            }
            // On success the value must be a FenveRiaSessionTotalResult. A missing entry falls back
            // to ComponentFactory kind 1, a new result with an empty set.
            return ((FenveRiaSessionTotalResult) obj2).getResultMetadata().getOrElse(FenveRiaMetadataKey.IMAGE_TAGGER_RESULT_V2.INSTANCE, new ComponentFactory(1));
        } catch (Throwable th) {
            // Whatever was caught leaves unchanged, whether the rethrown failure or a
            // ClassCastException; sneakyThrow lets checked throwables through without a throws
            // clause.
            throw sneakyThrow(th);
        }
    }

    /**
     * create builds copies with arity 2.
     */
    public ResultFetchContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
