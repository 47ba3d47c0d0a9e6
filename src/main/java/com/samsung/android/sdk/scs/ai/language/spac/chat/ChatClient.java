package com.samsung.android.sdk.scs.ai.language.spac.chat;

import androidx.annotation.NonNull;

/**
 *  Provides access to the SPAC Chat Completion API.
 */
public interface ChatClient {

    @NonNull
    ChatCompletionsClient completions();

}
