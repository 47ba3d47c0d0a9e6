/*
 * Defers a request until its last argument arrives through accept, holding the rest in owner, info
 * and extra. Kind 0 resumes streaming-chat handling once its Task is done, passing on the
 * AtomicReference and AtomicLong it was built with. Kinds 1 to 3 start a configuration, MCP
 * tool-list or smart-reply request with the observer passed in.
 */
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sdk.scs.base.tasks.Task;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class LlmServiceResultConsumer implements Consumer {
    public final Object extra;
    public final Object info;
    // Selects which handler receives the value.
    public final int kind;
    public final Object owner;

    public LlmServiceResultConsumer(Object owner, int kind, Object info, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.info = info;
        this.extra = extra;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // Owner and extra are passed as the same AtomicReference and AtomicLong objects,
                // so any update SpacClient makes to them is seen by whoever else holds those
                // references.
                SpacClient.onStreamingChatPrepared((AtomicReference) this.owner, (SpacStreamingTaskImpl) this.info, (AtomicLong) this.extra, (Task) value);
                return;
            case 1:
                Configuration.requestConfiguration((Configuration) this.owner, (AppInfo) this.info, (Map) this.extra, (LlmServiceObserver2) value);
                return;
            case 2:
                McpClient.callListTools((McpClient) this.owner, (AppInfo) this.info, (List) this.extra, (LlmServiceObserver2) value);
                return;
            default:
                // Any kind past 2 lands here and needs extra to be a String; the cast is checked
                // only when accept runs.
                SmartReplyer.requestReply((SmartReplyer) this.owner, (AppInfo) this.info, (String) this.extra, (LlmServiceObserver2) value);
                return;
        }
    }
}
