/*
 * Tests MediaType values against one captured MediaType: kind 0 uses matchesType, kind 1
 * matchesTrackType and any other kind matchesMuxerType, each given the captured type first and the
 * tested type second.
 */
package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.types.MediaType;

import java.util.function.Predicate;

public final class MuxerTypePredicate implements Predicate {
    public final int kind;
    /**
     * The reference side of every comparison; it stays fixed while the tested type varies per
     * call.
     */
    public final MediaType mediaType;

    public MuxerTypePredicate(MediaType mediaType, int kind) {
        this.kind = kind;
        this.mediaType = mediaType;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return MediaMuxerFilter.matchesType(this.mediaType, (MediaType) obj);
            case 1:
                return MediaMuxerFilter.matchesTrackType(this.mediaType, (MediaType) obj);
            default:
                return MediaMuxerFilter.matchesMuxerType(this.mediaType, (MediaType) obj);
        }
    }
}
