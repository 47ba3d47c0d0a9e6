/*
 * Adapts a SpacClient to the ChatClient and ImageClient interfaces by forwarding each call to the
 * matching SpacClient method. Facade calls therefore share that client's single active-request
 * slot and its bound AppInfo, and hold no state of their own beyond the client reference.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.spac.chat.ChatClient;
import com.samsung.android.sdk.scs.ai.language.spac.chat.ChatCompletionsClient;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletion;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionChunk;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionCreateParams;
import com.samsung.android.sdk.scs.ai.language.spac.common.SpacStreamingTask;
import com.samsung.android.sdk.scs.ai.language.spac.image.ImageClient;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImageEditParams;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImagesResponse;
import com.samsung.android.sdk.scs.base.tasks.Task;

final class SpacClientFacades {
    private SpacClientFacades() {
    }

    public static ChatClient chat(SpacClient client) {
        // One delegate is built per chat() call, and the returned ChatClient lambda hands back
        // this same instance every time it is asked.
        ChatCompletionsClient delegate = new ChatCompletionsClient() {
            @Override
            public Task<ChatCompletion> create(ChatCompletionCreateParams params) {
                return client.createChat(params);
            }

            @Override
            public SpacStreamingTask<ChatCompletionChunk> createStreaming(ChatCompletionCreateParams params) {
                return client.createStreamingChat(params);
            }
        };
        return () -> delegate;
    }

    public static ImageClient image(SpacClient client) {
        return new ImageClient() {
            @Override
            public Task<ImagesResponse> edit(ImageEditParams params) {
                // Params are forwarded unchanged.
                return client.editImage(params);
            }
        };
    }
}
