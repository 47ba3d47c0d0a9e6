/*
 * Receives completion of an SCS Task and forwards it to one of three static completion handlers on
 * LongTextSummarizer. Each listener is bound to a single handler by its kind at construction. The
 * handler also receives the summarizer and the future held here, so one future can be passed
 * through successive task callbacks.
 */
package com.samsung.android.sdk.scs.ai.extension.lts;

import com.samsung.android.sdk.scs.base.tasks.Task;

import java.util.concurrent.CompletableFuture;

public final class SummarizerCompletionListener implements com.samsung.android.sdk.scs.base.tasks.OnCompleteListener {
    public final int kind;
    public final LongTextSummarizer summarizer;
    public final CompletableFuture voidCompletableFuture;

    /**
     * All three values are stored unchanged and read again on every onComplete call.
     */
    public SummarizerCompletionListener(LongTextSummarizer longTextSummarizer, CompletableFuture completableFuture, int kind) {
        this.kind = kind;
        this.summarizer = longTextSummarizer;
        this.voidCompletableFuture = completableFuture;
    }

    // Dispatches to the summarizer's completion handler selected by kind
    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
        LongTextSummarizer longTextSummarizer = this.summarizer;
        CompletableFuture completableFuture = this.voidCompletableFuture;
        // Kind 0 goes to the first handler and 1 to the second; any other value goes to the third,
        // so an out-of-range kind never fails here.
        switch (kind) {
            case 0:
                LongTextSummarizer.handleFirstCompletion(longTextSummarizer, completableFuture, task);
                return;
            case 1:
                LongTextSummarizer.handleSecondCompletion(longTextSummarizer, completableFuture, task);
                return;
            default:
                LongTextSummarizer.handleThirdCompletion(longTextSummarizer, completableFuture, task);
                return;
        }
    }
}
