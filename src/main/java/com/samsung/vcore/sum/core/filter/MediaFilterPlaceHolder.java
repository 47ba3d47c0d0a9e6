/*
 * Stands in for a filter that can be put, swapped or taken out later, and forwards every
 * MediaFilter call to the held filter. While it is empty, the getters give null, run returns obuf
 * untouched, stream is empty and tags are dropped.
 */
package com.samsung.vcore.sum.core.filter;

import com.samsung.android.sum.core.Tag;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.functional.PlaceHolder;

import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Stands where a filter will be put later; until then it holds nothing and does nothing.
 */
public class MediaFilterPlaceHolder implements MediaFilter, PlaceHolder<MediaFilter> {
    private MediaFilter instance;

    @Override
    public boolean isEmpty() {
        return instance == null;
    }

    @Override
    public void put(MediaFilter newItem) {
        // Replaces any filter already held; the old one is simply no longer referenced here.
        this.instance = newItem;
    }

    @Override
    public MediaFilter reset() {
        // Returns the filter that was held, or null if the holder was empty, and leaves the holder
        // empty.
        MediaFilter old = instance;
        instance = null;
        return old;
    }

    @Override
    public MFDescriptor getDescriptor() {
        return instance != null ? instance.getDescriptor() : null;
    }

    @Override
    public Tag getTag() {
        return instance != null ? instance.getTag() : null;
    }

    @Override
    public Tag getTag(Enum<?> key) {
        return instance != null ? instance.getTag(key) : null;
    }

    @Override
    public void addTag(String tag) {
        // A tag given while the holder is empty is not kept, so a filter put in later does not get
        // it.
        c(this, filter -> filter.addTag(tag));
    }

    @Override
    public void addTag(Enum<?> key, String tag) {
        c(this, filter -> filter.addTag(key, tag));
    }

    @Override
    public MutableMediaBuffer run(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        return instance != null ? instance.run(ibuf, obuf) : obuf;
    }

    @Override
    public Stream<MediaFilter> stream() {
        // The held filter's own stream, so a held group yields its members too; the placeholder
        // itself never appears in it.
        return instance != null ? instance.stream() : Stream.empty();
    }

    /** Hands the held filter to the action, when there is one. */
    public static void c(MediaFilterPlaceHolder holder, Consumer<MediaFilter> action) {
        if (holder.instance != null) {
            action.accept(holder.instance);
        }
    }
}
