package com.samsung.vcore.sum.core.filter;

import com.samsung.android.sum.core.Tag;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.functional.ExecuteDelegator;
import com.samsung.vcore.sum.core.message.MessageProducer;

import java.util.stream.Stream;

/**
 * One step of media processing: takes an input buffer and fills an output buffer.
 */
public interface MediaFilter {

    MFDescriptor getDescriptor();

    Tag getTag();

    Tag getTag(Enum<?> key);

    void addTag(String tag);

    void addTag(Enum<?> key, String tag);

    MutableMediaBuffer run(MediaBuffer ibuf, MutableMediaBuffer obuf);

    /** This filter and, for a group, the filters it holds. */
    Stream<MediaFilter> stream();

    /** A filter that sends messages keeps the producer; others ignore it. */
    default void setMessageProducer(MessageProducer messageProducer) {
    }

    /** A filter whose work may run elsewhere keeps the delegator; others ignore it. */
    default void setExecuteDelegator(ExecuteDelegator delegator) {
    }
}
