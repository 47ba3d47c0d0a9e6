package com.samsung.android.sdk.scs.ai.language.spac.common;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.scs.base.tasks.Task;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Represents a streaming SPaC task with callbacks that fire while results are produced.
 *
 * @param <T> The type of value emitted during streaming.
 */
public interface SpacStreamingTask<T> {

    /**
     * Registers a callback that runs after the task completes.
     *
     * @param listener The callback to invoke on completion.
     * @return This task for chaining.
     */
    @NonNull
    SpacStreamingTask<T> addOnCompleteListener(@NonNull Runnable listener);

    /**
     * Registers a completion callback on the specified executor.
     *
     * @param executor The executor used to run callbacks.
     * @param listener The callback to invoke on completion.
     * @return This task for chaining.
     */
    @NonNull
    SpacStreamingTask<T> addOnCompleteListener(@NonNull Executor executor, @NonNull Runnable listener);

    /**
     * Registers a callback that receives failures.
     *
     * @param listener The failure callback to invoke.
     * @return This task for chaining.
     */
    @NonNull
    SpacStreamingTask<T> addOnFailureListener(@NonNull Consumer<Exception> listener);

    /**
     * Registers a failure callback on the specified executor.
     *
     * @param executor The executor used to run callbacks.
     * @param listener The failure callback to invoke.
     * @return This task for chaining.
     */
    @NonNull
    SpacStreamingTask<T> addOnFailureListener(@NonNull Executor executor, @NonNull Consumer<Exception> listener);

    /**
     * Registers a callback that receives each streamed value.
     *
     * @param listener The streaming-value callback to invoke.
     * @return This task for chaining.
     */
    @NonNull
    SpacStreamingTask<T> addOnNextListener(@NonNull Consumer<T> listener);

    /**
     * Registers a streaming-value callback on the specified executor.
     *
     * @param executor The executor used to run callbacks.
     * @param listener The streaming-value callback to invoke.
     * @return This task for chaining.
     */
    @NonNull
    SpacStreamingTask<T> addOnNextListener(@NonNull Executor executor, @NonNull Consumer<T> listener);

    /**
     * Requests cancellation of this streaming task.
     *
     * @return A task with the result of the cancellation.
     */
    @NonNull
    Task<Boolean> cancel();

    /**
     * Checks whether the task has completed.
     *
     * @return {@code true} if the task has completed.
     */
    boolean isComplete();
}
