/*
 * Builds the service request bundle from the params and passes it to a caller-supplied factory.
 * The runnable the factory returns is then submitted to the executor. If the factory or the
 * submission throws, the bundle is closed before the same throwable is rethrown. On success the
 * bundle stays open, because the factory's runnable still refers to it.
 */
package com.samsung.android.sdk.scs.ai.language;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutor;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceRunnable;
import com.samsung.android.sdk.scs.base.tasks.Task;

import java.util.function.Function;

final class LlmRequestExecutor {
    private LlmRequestExecutor() {
    }

    @NonNull
    public static <T> Task<T> execute(@NonNull LanguageServiceExecutor<?> executor,
                                      @NonNull LlmRequestParams requestParams,
                                      @NonNull Function<ServiceRequestBundle,
                                              LlmServiceRunnable<T>> taskFactory) {
        // Creating the request duplicates any data descriptors, so from here on this method owns
        // them until the runnable takes over.
        ServiceRequestBundle requestBundle = requestParams.createServiceRequest();
        try {
            return executor.executeRequest(taskFactory.apply(requestBundle));
        } catch (Throwable throwable) {
            requestBundle.close();
            throw throwable;
        }
    }
}
