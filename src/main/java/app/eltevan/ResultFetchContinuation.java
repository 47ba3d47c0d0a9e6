package app.eltevan;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTaggerV2;

import gj.n;

import kotlin.Unit;
import si.o;

/**
 * Turns a wrapped process outcome into the IMAGE_TAGGER_RESULT_V2 metadata entry, or rethrows the
 * throwable it carries.
 */
public final class ResultFetchContinuation extends yi.i implements n {
    public Object state;

    @Override
    public final wi.c_2 create(Object obj, wi.c_2 continuation) {
        ResultFetchContinuation resultFetchContinuation = new ResultFetchContinuation(2, continuation);
        resultFetchContinuation.state = obj;
        return resultFetchContinuation;
    }

    @Override // gj.n
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = ((o) obj).a;
        // Unlike the setup lambdas, this returns the body's result rather than the unit value.
        return ((ResultFetchContinuation) create(new o(obj3), (wi.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            Object obj2 = ((o) this.state).a;
            Throwable error = o.a(obj2);
            // A non-null throwable is logged and rethrown as is, so no metadata lookup happens.
            if (error != null) {
                com.samsung.android.sdk.scs.ai.core.a_2.v("Failed to process request : ", VexFwkImageTaggerV2.TAG, error);
                throw error;
            }
            // On success the value must be a FenveRiaSessionTotalResult. A missing entry falls back
            // to ComponentFactory kind 1, a new result with an empty set.
            return ((FenveRiaSessionTotalResult) obj2).getResultMetadata().getOrElse(FenveRiaMetadataKey.IMAGE_TAGGER_RESULT_V2.INSTANCE, new ComponentFactory(1));
        } catch (Throwable th) {
            // Anything thrown leaves through sneakyThrow unchanged, including checked throwables,
            // instead of being wrapped.
            throw sneakyThrow(th);
        }
    }

    public ResultFetchContinuation(int i, wi.c_2 continuation) {
        super(i, continuation);
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
