/*
 * Routes a finished Task back to the component that started it, chosen by kind, and also serves as
 * a ChatClient whose completions() wraps the delegate. Because one class covers many components,
 * the kind given at construction must match the delegate's runtime type: onComplete casts delegate
 * to the class named for that kind, and a mismatch throws ClassCastException only when the task
 * completes.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.spac.chat.ChatClient;
import com.samsung.android.sdk.scs.ai.language.spac.chat.ChatCompletionsClient;
import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;

public final class ChatClientTaskListener implements ChatClient, OnCompleteListener {
    public final Object delegate;
    // Selects which completion handler is run.
    public final int kind;

    public ChatClientTaskListener(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.OnCompleteListener
    public void onComplete(Task task) {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 1:
                Corrector.onTaskComplete((Corrector) delegate, task);
                return;
            case 2:
                EmojiAugmentor.onTaskComplete((EmojiAugmentor) delegate, task);
                return;
            case 3:
                Extractor.onTaskComplete((Extractor) delegate, task);
                return;
            case 4:
                // Kind 4 goes to LlmClient.callReleaseDeInit rather than to an onTaskComplete
                // handler like the other kinds.
                LlmClient.callReleaseDeInit((LlmClient) delegate, task);
                return;
            case 5:
                SmartCoverer.onTaskComplete((SmartCoverer) delegate, task);
                return;
            case 6:
                SmartReplyer.onTaskComplete((SmartReplyer) delegate, task);
                return;
            case 7:
                Suggester.onTaskComplete((Suggester) delegate, task);
                return;
            case 8:
                SuggesterForExternal.onTaskComplete((SuggesterForExternal) delegate, task);
                return;
            case 9:
                Summarizer.onTaskComplete((Summarizer) delegate, task);
                return;
            case 10:
                ToneConverter.onTaskComplete((ToneConverter) delegate, task);
                return;
            // Catches kind 11 and also 0 and any other value not listed above, so each such kind
            // needs a WritingComposer delegate.
            default:
                WritingComposer.onTaskComplete((WritingComposer) delegate, task);
                return;
        }
    }

    @Override // com.samsung.android.sdk.scs.ai.language.spac.chat.ChatClient
    public ChatCompletionsClient completions() {
        // Ignores kind: the delegate must be a ChatCompletionsClient here, and the caller gets the
        // wrapper built by SpacClientFacades rather than the delegate itself.
        return SpacClientFacades.wrapChatCompletionsClient((ChatCompletionsClient) this.delegate);
    }
}
