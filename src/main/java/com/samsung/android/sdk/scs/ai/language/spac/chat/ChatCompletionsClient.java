package com.samsung.android.sdk.scs.ai.language.spac.chat;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletion;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionChunk;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionCreateParams;
import com.samsung.android.sdk.scs.ai.language.spac.common.SpacStreamingTask;
import com.samsung.android.sdk.scs.base.tasks.Task;

/**
 * Client interface for creating chat completions using the SPAC API.
 */
public interface ChatCompletionsClient {
  /**
   * Creates a model response for the given chat conversation using a non-streaming API call.
   *
   * @param parameters The parameters for the chat completion request. Must not be null.
   * @return A {@link Task} that completes with a {@link ChatCompletion} containing the response.
   */
  @NonNull
  Task<ChatCompletion> create(@NonNull ChatCompletionCreateParams parameters);

  /**
   * Creates a model response for the given chat conversation using a streaming API call.
   * The response is delivered as a series of {@link ChatCompletionChunk} objects.
   *
   * @param parameters The parameters for the chat completion request. Must not be null.
   * @return A {@link SpacStreamingTask} that emits {@link ChatCompletionChunk} objects.
   */
  @NonNull
  SpacStreamingTask<ChatCompletionChunk> createStreaming(@NonNull ChatCompletionCreateParams parameters);
}
