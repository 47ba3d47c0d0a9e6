package com.samsung.vcore.sum.core.filter;

import com.samsung.android.sum.core.Tag;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * What every filter keeps: its descriptor and its tags (one main tag, others by key).
 */
public abstract class MediaFilterBase implements MediaFilter {
    private MFDescriptor descriptor;
    private Tag tag;
    private final Map<Enum<?>, Tag> keyedTags = new HashMap<>();

    protected MediaFilterBase() {
    }

    protected MediaFilterBase(MFDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public MFDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Tag getTag() {
        return tag;
    }

    @Override
    public Tag getTag(Enum<?> key) {
        return keyedTags.get(key);
    }

    /** The first tag names the filter; later ones become its secondary name. */
    @Override
    public void addTag(String name) {
        if (tag == null) {
            tag = new Tag(name);
        } else {
            tag.setSecondary(name);
        }
    }

    @Override
    public void addTag(Enum<?> key, String name) {
        keyedTags.put(key, new Tag(name));
    }

    @Override
    public Stream<MediaFilter> stream() {
        return Stream.of(this);
    }
}
