/*
 * Holds every argument of a summarize request until the LlmServiceObserver2 arrives through
 * accept, then starts it on the Summarizer. Field arity, set from the constructor's kind, chooses
 * start for 0 and startStreaming for any other value. Both calls receive the same six captured
 * values.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;
import java.util.function.Consumer;

public final class SummarizeConsumer implements Consumer {
    public final AppInfo appInfo;
    // Selects which summarize request is started.
    public final int arity;
    public final SummarizeLevel level;
    public final Map options;
    public final Summarizer summarizer;
    public final SummarizeSubTask subTask;
    public final String text;

    /**
     * The last parameter is stored in arity; the others are kept as given, with no null checks.
     */
    public SummarizeConsumer(Summarizer summarizer, AppInfo appInfo, String text, SummarizeLevel summarizeLevel, SummarizeSubTask summarizeSubTask, Map options, int kind) {
        this.arity = kind;
        this.summarizer = summarizer;
        this.appInfo = appInfo;
        this.text = text;
        this.level = summarizeLevel;
        this.subTask = summarizeSubTask;
        this.options = options;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (this.arity) {
            case 0:
                Summarizer.start(this.summarizer, this.appInfo, this.text, this.level, this.subTask, this.options, (LlmServiceObserver2) value);
                return;
            default:
                // Only 0 selects the non-streaming call; 1 or any other number streams.
                Summarizer.startStreaming(this.summarizer, this.appInfo, this.text, this.level, this.subTask, this.options, (LlmServiceObserver2) value);
                return;
        }
    }
}
