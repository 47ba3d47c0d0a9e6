/*
 * Turns a text chunk into a yes/no check against a size limit by forwarding to one of three chunk
 * strategies, chosen by an integer kind fixed at construction.
 */
package com.samsung.android.sdk.scs.ai.extension.lts;

import java.util.function.Predicate;

public final class ChunkPredicate implements Predicate {
    public final int kind;
    public final int limit;

    /**
     * Arguments arrive as limit, then kind, the reverse of the field order.
     */
    public ChunkPredicate(int limit, int kind) {
        this.kind = kind;
        this.limit = limit;
    }

    // Dispatches to the chunk strategy selected by kind
    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        int limit = this.limit;
        String str = (String) obj;
        // Kind 0 selects lines and 1 paragraphs; any other value, negatives included, falls
        // through to sentences.
        switch (kind) {
            case 0:
                return LineChunkStrategy.testChunk(limit, str);
            case 1:
                return ParagraphChunkStrategy.testChunk(limit, str);
            default:
                return SentenceChunkStrategy.testChunk(limit, str);
        }
    }
}
