/*
 * Adds tool entries to an o builder one at a time through Consumer, so a tool list can be passed
 * through item by item. Kind 0 adds a ChatCompletionAllowedTools.Tool, and any other kind adds a
 * ChatCompletionTool.
 */
package com.samsung.android.sdk.scs.ai.language;

import b4.o;

import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionAllowedTools;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionTool;

import java.util.function.Consumer;

public final class ToolSerializer implements Consumer {
    public final o builder;
    // Selects which kind of tool entry is written.
    public final int kind;

    public ToolSerializer(o builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        o builder = this.builder;
        switch (kind) {
            case 0:
                // The value type must match the kind; an allowed-tool entry given to a consumer of
                // kind 1 fails the ChatCompletionTool cast.
                SpacRequestSerializer.addAllowedTool(builder, (ChatCompletionAllowedTools.Tool) value);
                return;
            default:
                SpacRequestSerializer.addTool(builder, (ChatCompletionTool) value);
                return;
        }
    }
}
