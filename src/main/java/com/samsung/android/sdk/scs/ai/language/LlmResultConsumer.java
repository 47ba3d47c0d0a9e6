/*
 * Bridges a value arriving through a Consumer either to a streaming-task step or to a language
 * feature's service call, picked by kind. Kinds 0 to 3 drive SpacStreamingTaskImpl callbacks.
 * Kinds 4 and up hand the incoming LlmServiceObserver2 to the target component so it can call the
 * service.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.function.Consumer;

public final class LlmResultConsumer implements Consumer {
    // Selects which handler receives the value.
    public final int kind;
    public final Object target;

    public LlmResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The Void cast passes only for null, so this kind must be accepted with a null
                // value; the target Runnable is the work handed on.
                SpacStreamingTaskImpl.runCompletionListener((Runnable) target, (Void) value);
                return;
            case 1:
                // Kind 1 keeps the Callback in target and queues each accepted value on it.
                SpacStreamingTaskImpl.Callback.enqueueValue(value, (SpacStreamingTaskImpl.Callback) target);
                return;
            case 2:
                // Kinds 2 and 3 reverse the roles: target holds the captured exception or next
                // value, and the Callback arrives as the accepted value, so one captured result
                // can be sent to whichever callback accept is given.
                SpacStreamingTaskImpl.notifyFailure((Exception) target, (SpacStreamingTaskImpl.Callback) value);
                return;
            case 3:
                SpacStreamingTaskImpl.notifyNext(target, (SpacStreamingTaskImpl.Callback) value);
                return;
            case 4:
                Corrector.callService((Corrector) target, (LlmServiceObserver2) value);
                return;
            case 5:
                EmojiAugmentor.callService((EmojiAugmentor) target, (LlmServiceObserver2) value);
                return;
            case 6:
                Extractor.callService((Extractor) target, (LlmServiceObserver2) value);
                return;
            case 7:
                // Kind 7 goes to LlmClient.callReleaseNext rather than to a callService handler.
                LlmClient.callReleaseNext((LlmClient) target, (LlmServiceObserver2) value);
                return;
            case 8:
                SmartCoverer.callService((SmartCoverer) target, (LlmServiceObserver2) value);
                return;
            case 9:
                SmartReplyer.callService((SmartReplyer) target, (LlmServiceObserver2) value);
                return;
            case 10:
                Suggester.callService((Suggester) target, (LlmServiceObserver2) value);
                return;
            case 11:
                SuggesterForExternal.callService((SuggesterForExternal) target, (LlmServiceObserver2) value);
                return;
            case 12:
                Summarizer.callService((Summarizer) target, (LlmServiceObserver2) value);
                return;
            case 13:
                ToneConverter.callService((ToneConverter) target, (LlmServiceObserver2) value);
                return;
            // Catches kind 14 and any unlisted value, so such a consumer needs a WritingComposer
            // target.
            default:
                WritingComposer.callService((WritingComposer) target, (LlmServiceObserver2) value);
                return;
        }
    }
}
