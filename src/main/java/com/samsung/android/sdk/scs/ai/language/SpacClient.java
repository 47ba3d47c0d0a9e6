/*
 * Sends requests to the cloud language service through a LanguageServiceExecutor and allows at
 * most one request in flight per client. Each typed call serializes its params and builds a
 * per-call copy of the bound AppInfo with the streaming flag set. It then goes through the private
 * request method, which validates the JSON, adds auth headers and wraps everything in an envelope
 * for submit. submit claims the activeRequest slot under releaseLock and starts the runnable. The
 * slot is freed on failure or on a result or complete event. map turns the raw SpacResult into a
 * typed value and closes it, and release empties the slot and deinitializes the executor.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.gson.JsonObject;

import com.samsung.android.sdk.scs.ai.language.service.AuthHeader;
import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutor;
import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutors;
import com.samsung.android.sdk.scs.ai.language.service.SpacCancelRunnable;
import com.samsung.android.sdk.scs.ai.language.service.SpacServiceRunnable;
import com.samsung.android.sdk.scs.ai.language.spac.chat.ChatClient;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletion;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionChunk;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionCreateParams;
import com.samsung.android.sdk.scs.ai.language.spac.common.SpacStreamingTask;
import com.samsung.android.sdk.scs.ai.language.spac.image.ImageClient;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImageEditParams;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImagesResponse;
import com.samsung.android.sdk.scs.ai.language.spac.transparency.TiledLogConsistencyStatus;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class SpacClient {
    /**
     * Log tag used only by the streaming path and its chunk diagnostics.
     */
    private static final String TAG = "ScsApi@SpacDiagStream";
    private final LanguageServiceExecutor<ISuggestionServiceBase> serviceExecutor;
    /**
     * Read only when auth headers are generated for each request.
     */
    private final Context context;
    /**
     * Null when the client is built with the context-only constructor. In that case every typed
     * call and both facades throw IllegalStateException through requireBoundAppInfo, while the
     * public request overloads, cancel and release still work.
     */
    private final AppInfo boundAppInfo;
    /**
     * Single slot for the one in-flight runnable. submit claims it with compareAndSet(null,
     * runnable), so a second request made before the first frees it is rejected, and cancel()
     * reads the request id from it.
     */
    private final AtomicReference<SpacServiceRunnable> activeRequest = new AtomicReference<>();
    /**
     * Guards the releasing flag together with the slot claim and the execute call in submit, so a
     * release cannot slip in between the check and the start of a runnable.
     */
    private final Object releaseLock = new Object();
    /**
     * True only while release is running; it is reset afterwards, so the client accepts requests
     * again once release returns.
     */
    private boolean releasing;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public SpacClient(@NonNull Context context, @NonNull AppInfo appInfo) {
        this(LanguageServiceExecutors.spacClient(context), context, appInfo);
    }

    /**
     * The executor can be supplied directly here. appInfo may be null, which leaves only the raw
     * request overloads, cancel and release usable.
     */
    public SpacClient(LanguageServiceExecutor<ISuggestionServiceBase> serviceExecutor, Context context, AppInfo appInfo) {
        this.serviceExecutor = serviceExecutor;
        this.context = context;
        this.boundAppInfo = appInfo;
    }

    /**
     * Without bound AppInfo, callers must pass an AppInfo to the public request overloads
     * themselves.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public SpacClient(@NonNull Context context) {
        this(LanguageServiceExecutors.spacClient(context), context, null);
    }

    @NonNull
    public ChatClient chat() {
        // Checks the bound AppInfo up front, so an unbound client fails here instead of on its
        // first chat call.
        requireBoundAppInfo();
        return SpacClientFacades.chat(this);
    }

    @NonNull
    public Task<ChatCompletion> createChat(@NonNull ChatCompletionCreateParams params) {
        // Serialization runs before the try, so a params error throws with no payload to close.
        SpacRequestPayload payload = SpacRequestSerializer.serialize(params);
        try {
            Task<SpacResult> submittedTask = request(
                    withStreaming(false),
                    params.taskName(),
                    payload.requestJson(),
                    payload.attachments());
            // The raw result is parsed into a ChatCompletion only when the submitted task
            // completes. The payload is closed as soon as this method returns or throws, not when
            // the request finishes.
            return map(submittedTask, SpacResponseParser::chatCompletion);
        } finally {
            payload.close();
        }
    }

    @NonNull
    public SpacStreamingTask<ChatCompletionChunk> createStreamingChat(@NonNull ChatCompletionCreateParams params) {
        SpacRequestPayload payload = SpacRequestSerializer.serialize(params);
        // Filled by the submitted callback, which submit runs before executing the runnable. Until
        // then it is null, and cancelling the stream completes with false.
        AtomicReference<String> requestIdRef = new AtomicReference<>();
        // Used for logging only: the first chunk logs seq=1, and after three chunks the complete
        // event logs chunks=3.
        AtomicLong chunkSequence = new AtomicLong();

        SpacStreamingTaskImpl<ChatCompletionChunk> streamingTask = new SpacStreamingTaskImpl<>(
                () -> cancel(requestIdRef.get()), requestIdRef::get);
        try {
            request(
                    withStreaming(true),
                    params.taskName(),
                    payload.requestJson(),
                    payload.attachments(),
                    submitted -> {
                        requestIdRef.set(submitted.getTaskId());
                        Log.d(TAG, "SCS requestId=" + requestIdRef.get() + " typed.prepared");
                        // Runnable::run makes the listener run on whichever thread completes the
                        // task.
                        submitted.addOnCompleteListener(Runnable::run, result -> {
                            if (!result.isSuccessful()) {
                                Exception exception = result.getException();
                                Log.d(TAG, "SCS requestId=" + requestIdRef.get()
                                        + " raw.failure type="
                                        + (exception == null
                                        ? "none"
                                        : exception.getClass().getSimpleName()));
                                // A failure that carries no exception still fails the stream,
                                // using a generic IllegalStateException.
                                streamingTask.fail(exception == null
                                        ? new IllegalStateException("SPAC stream failed")
                                        : exception);
                                return;
                            }
                            SpacResult spacResult = result.getResult();
                            // A successful but null result is ignored; it neither advances nor
                            // ends the stream.
                            if (spacResult == null) {
                                return;
                            }
                            try {
                                // Event types other than chunk and complete, such as result, are
                                // closed and dropped without touching the stream.
                                if (SpacContract.EVENT_CHUNK.equals(spacResult.getEventType())) {
                                    long sequence = chunkSequence.incrementAndGet();
                                    Log.d(TAG, "SCS requestId=" + requestIdRef.get()
                                            + " raw.chunk seq=" + sequence);
                                    ChatCompletionChunk chunk = SpacResponseParser.chunk(spacResult);
                                    diagnosticChunk(requestIdRef.get(), sequence, chunk);
                                    streamingTask.next(chunk);
                                } else if (SpacContract.EVENT_COMPLETE.equals(spacResult.getEventType())) {
                                    Log.d(TAG, "SCS requestId=" + requestIdRef.get()
                                            + " raw.complete chunks=" + chunkSequence.get());
                                    streamingTask.complete();
                                }
                            } catch (RuntimeException e) {
                                // Runtime errors from parsing or from the chunk diagnostics fail
                                // the stream instead of escaping the listener.
                                Log.d(TAG, "SCS requestId=" + requestIdRef.get()
                                        + " typed.failure type=" + e.getClass().getSimpleName());
                                streamingTask.fail(e);
                            } finally {
                                // Each non-null result is closed here, whether it was forwarded,
                                // ignored or failed to parse.
                                spacResult.close();
                            }
                        });
                    });
        } finally {
            payload.close();
        }
        return streamingTask;
    }

    @NonNull
    public Task<ImagesResponse> editImage(@NonNull ImageEditParams params) {
        // Follows the same pattern as createChat, with ImagesResponse as the parsed type.
        SpacRequestPayload payload = SpacRequestSerializer.serialize(params);
        try {
            Task<SpacResult> submittedTask = request(
                    withStreaming(false),
                    params.taskName(),
                    payload.requestJson(),
                    payload.attachments());
            return map(submittedTask, SpacResponseParser::imagesResponse);
        } finally {
            payload.close();
        }
    }

    @NonNull
    public ImageClient image() {
        // Checks the bound AppInfo up front, like chat().
        requireBoundAppInfo();
        return SpacClientFacades.image(this);
    }

    @NonNull
    public Task<Void> releaseConnections() {
        // The request carries only the operation field, with no task name and no attachments.
        JsonObject request = new JsonObject();
        request.addProperty("operation", SpacContract.OP_RELEASE_CONNECTIONS);
        Task<SpacResult> submittedTask = request(
                withStreaming(false),
                null,
                request.toString(),
                Collections.emptyMap());
        // On success the typed task completes with null; a failure passes the raw exception
        // through.
        return map(submittedTask, result -> null);
    }

    @NonNull
    public Task<SpacResult> request(@NonNull AppInfo appInfo,
                                    @Nullable String taskName,
                                    @NonNull String requestJson) {
        return request(appInfo, taskName, requestJson, Collections.emptyMap());
    }

    @NonNull
    public Task<SpacResult> request(@NonNull AppInfo appInfo,
                                    @Nullable String taskName,
                                    @NonNull String requestJson,
                                    @NonNull Map<String, ParcelFileDescriptor> attachments) {
        // An empty consumer means no hook runs before execution.
        return request(appInfo, taskName, requestJson, attachments, task -> {
        });
    }

    @NonNull
    public Task<Boolean> cancel() {
        SpacServiceRunnable active = activeRequest.get();
        // With no active request the id is null, so the private cancel completes with false.
        return cancel(active == null ? null : active.getRequestId());
    }

    @NonNull
    public Task<Optional<TiledLogConsistencyStatus>> tiledLogConsistencyStatus() {
        return queryConsistency(null);
    }

    @NonNull
    public Task<Optional<TiledLogConsistencyStatus>> tiledLogConsistencyStatus(@NonNull String treeKeyId) {
        // A null treeKeyId throws NullPointerException; the no-argument overload is the way to
        // omit it.
        Objects.requireNonNull(treeKeyId, "treeKeyId");
        return queryConsistency(treeKeyId);
    }

    public void release() {
        SpacServiceRunnable active;
        synchronized (releaseLock) {
            // A concurrent or nested release returns immediately while one is already running.
            if (releasing) {
                return;
            }
            releasing = true;
            // While releasing is true, submit rejects new requests and skips execute, so the
            // runnable taken out here cannot be replaced during teardown.
            active = activeRequest.getAndSet(null);
        }
        try {
            if (active != null) {
                active.release();
            }
        } finally {
            try {
                // deInit still runs if releasing the active runnable throws.
                serviceExecutor.deInit();
            } finally {
                synchronized (releaseLock) {
                    // Clearing the flag in the innermost finally means a failing deInit cannot
                    // leave the client rejecting every later request.
                    releasing = false;
                }
            }
        }
    }

    @NonNull
    private Task<SpacResult> request(@NonNull AppInfo appInfo,
                                     @Nullable String taskName,
                                     @NonNull String requestJson,
                                     @NonNull Map<String, ParcelFileDescriptor> attachments,
                                     @NonNull Consumer<Task<SpacResult>> submittedUser) {
        // Validation and header generation run before the envelope exists, so failures here throw
        // with nothing to close. The streaming flag passed to the runnable is the AppInfo's mode
        // as echoed by validateRequest.
        SpacContract.Operation operation = SpacContract.validateRequest(appInfo, requestJson);
        Map<String, String> headers = new AuthHeader(appInfo).generateHeaderMap(context);
        SpacServiceRunnable runnable = new SpacServiceRunnable(
                serviceExecutor, operation.streaming(), headers);

        SpacRequestEnvelope envelope = SpacRequestEnvelope.create(taskName, requestJson, attachments);
        return submit(envelope, runnable, submittedUser);
    }

    @NonNull
    private Task<SpacResult> submit(@NonNull SpacRequestEnvelope envelope,
                                    @NonNull SpacServiceRunnable runnable,
                                    @NonNull Consumer<Task<SpacResult>> submittedUser) {
        synchronized (releaseLock) {
            // Whether the slot is busy or a release is in progress, the rejection closes the
            // envelope, because the runnable never took ownership of it.
            if (releasing || !activeRequest.compareAndSet(null, runnable)) {
                envelope.close();
                throw new IllegalStateException("SPAC client already has an active request");
            }
            // The bundle and its close callback are handed over only after the slot is claimed and
            // inside the lock.
            runnable.configure(envelope.bundle(), envelope::close);
        }
        Task<SpacResult> task = runnable.getTask();
        // Frees the active slot once the request fails or reaches a terminal event.
        task.addOnCompleteListener(Runnable::run, t -> {
            // A failed task frees the slot. A successful one frees it only on result or complete
            // events, so chunk events keep it held.
            if (!t.isSuccessful()) {
                activeRequest.compareAndSet(runnable, null);
                return;
            }
            SpacResult result = t.getResult();
            if (result != null
                    && (SpacContract.EVENT_COMPLETE.equals(result.getEventType())
                    || SpacContract.EVENT_RESULT.equals(result.getEventType()))) {
                // compareAndSet against this runnable never clears a slot that release has emptied
                // or a later request has since claimed.
                activeRequest.compareAndSet(runnable, null);
            }
        });
        try {
            try {
                // The hook runs before the deadline starts and before execution, so it can record
                // the task id and attach listeners first.
                submittedUser.accept(task);
                runnable.startDeadline();
                synchronized (releaseLock) {
                    // Execution is skipped if release began in the meantime or the task has
                    // already finished.
                    if (!releasing && !task.isComplete()) {
                        serviceExecutor.execute(runnable);
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from the hook, the deadline or the executor fails the task so
                // its listeners see it, then propagates to the caller.
                runnable.getSource().trySetException(e);
                throw e;
            }
        } catch (Throwable t) {
            // Any throwable, including errors, frees the slot and closes the runnable's input
            // before it is rethrown.
            activeRequest.compareAndSet(runnable, null);
            runnable.closeInput();
            throw t;
        }
        return task;
    }

    private Task<Boolean> cancel(String requestId) {
        SpacServiceRunnable active = activeRequest.get();
        // A null, stale or mismatched id yields a task already completed with false, so an id from
        // a finished request cancels nothing.
        if (requestId == null || active == null || !requestId.equals(active.getRequestId())) {
            TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
            source.setResult(false);
            return source.getTask();
        }
        // The cancel runs on the same executor, and its Boolean result comes from
        // SpacCancelRunnable.
        SpacCancelRunnable cancel = new SpacCancelRunnable(serviceExecutor, requestId);
        serviceExecutor.execute(cancel);
        return cancel.getTask();
    }

    private <T> Task<T> map(Task<SpacResult> task, ResultMapper<T> mapper) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        task.addOnCompleteListener(Runnable::run, t -> {
            if (!t.isSuccessful()) {
                // trySet calls ignore a second completion instead of throwing.
                source.trySetException(t.getException());
                return;
            }
            SpacResult result = t.getResult();
            try {
                // The mapper may receive null. In releaseConnections the mapper ignores the result
                // and returns null, so that typed task completes with null.
                source.trySetResult(mapper.map(result));
            } catch (RuntimeException e) {
                source.trySetException(e);
            } finally {
                // The result is closed after mapping even when the mapper throws, so mappers must
                // not keep it.
                if (result != null) {
                    result.close();
                }
            }
        });
        return source.getTask();
    }

    private Task<Optional<TiledLogConsistencyStatus>> queryConsistency(String treeKeyId) {
        JsonObject request = new JsonObject();
        request.addProperty("operation", SpacContract.OP_TLOG_STATUS);
        // With treeKeyId "k1" the JSON becomes
        // {"operation":"transparency.tiled_log_consistency_status","treeKeyId":"k1"}; with null
        // the key is left out.
        if (treeKeyId != null) {
            request.addProperty("treeKeyId", treeKeyId);
        }
        Task<SpacResult> submittedTask = request(
                withStreaming(false),
                null,
                request.toString(),
                Collections.emptyMap());
        return map(submittedTask, SpacResponseParser::tiledLogConsistencyStatus);
    }

    /**
     * Logs only counts and a normalized finish reason, never the content text. A missing finish
     * reason becomes "none", and one such as "error" becomes "other".
     */
    private static void diagnosticChunk(String requestId,
                                        long sequence,
                                        ChatCompletionChunk chunk) {
        String prefix = "SCS requestId=" + requestId;
        Log.d(TAG, prefix + " typed.chunk seq=" + sequence
                + " choices=" + chunk.choices().size()
                + " usage=" + chunk.usage().isPresent());
        for (ChatCompletionChunk.Choice choice : chunk.choices()) {
            ChatCompletionChunk.Delta delta = choice.delta();
            String reason = choice.finishReason().orElse("none");
            // Finish reasons outside the known set are logged as "other".
            if (!Arrays.asList("none", "stop", "length", "tool_calls",
                    "content_filter", "function_call").contains(reason)) {
                reason = "other";
            }
            // A null delta counts as zero for content characters, tool calls and extra fields.
            Log.d(TAG, prefix + " typed.choice seq=" + sequence
                    + " index=" + choice.index()
                    + " contentChars=" + (delta == null
                    ? 0 : delta.content().map(String::length).orElse(0))
                    + " toolCalls=" + (delta == null
                    ? 0 : delta.toolCalls().map(toolCalls -> toolCalls.size()).orElse(0))
                    + " extraFields=" + (delta == null
                    ? 0 : delta.extraFields().map(fields -> fields.size()).orElse(0))
                    + " finishReason=" + reason);
        }
    }

    private void requireBoundAppInfo() {
        // Triggered by the context-only constructor; the message points callers to the factory
        // that supplies AppInfo.
        if (boundAppInfo == null) {
            throw new IllegalStateException(
                    "Use AiServices.getSpacClient(context, appInfo)");
        }
    }

    /**
     * Copies the bound key, signing key, app id, token, user id, server URL, account type and
     * request type into a fresh AppInfo with only the streaming mode changed, leaving the bound
     * instance untouched.
     */
    private AppInfo withStreaming(boolean streaming) {
        requireBoundAppInfo();
        return new AppInfo.Builder()
                .setApiKey(boundAppInfo.getApiKey())
                .setSigningKey(boundAppInfo.getSigningKey())
                .setAppId(boundAppInfo.getAppId())
                .setAccessToken(boundAppInfo.getAccessToken())
                .setUserId(boundAppInfo.getUserId())
                .setServerUrl(boundAppInfo.getServerUrl())
                .setAccountType(boundAppInfo.getAccountType())
                .setRequestType(boundAppInfo.getRequestType())
                .setStreamingMode(streaming)
                .build();
    }

    /**
     * Converts a raw result into a typed value; map closes the result after this returns or
     * throws.
     */
    public interface ResultMapper<T> {
        T map(SpacResult result);
    }
}
