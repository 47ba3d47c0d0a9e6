/*
 * Turns a stored pair of objects into an IntConsumer that forwards each int it receives: kind 0
 * passes a MediaMuxerFilter, a MediaExtractor and the int to handleTrack, and any other kind
 * passes two Lists and the int to MFGraph.linkAtIndex.
 */
package com.samsung.vcore.sum.core.filter;

import android.media.MediaExtractor;

import com.samsung.vcore.sum.core.graph.MFGraph;

import java.util.List;
import java.util.function.IntConsumer;

public final class TrackIndexConsumer implements IntConsumer {
    public final int kind;
    /**
     * Typed as Object because its real type depends on kind; a pair that does not match its kind's
     * casts throws ClassCastException on the first accept.
     */
    public final Object first;
    public final Object second;

    public TrackIndexConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        switch (this.kind) {
            case 0:
                MediaMuxerFilter.handleTrack((MediaMuxerFilter) this.first, (MediaExtractor) this.second, i);
                return;
            default:
                MFGraph.linkAtIndex((List) this.first, (List) this.second, i);
                return;
        }
    }
}
