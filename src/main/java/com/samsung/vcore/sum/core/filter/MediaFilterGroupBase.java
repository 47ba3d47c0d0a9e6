/*
 * Runs member filters in insertion order as a chain, each taking the previous member's result as
 * its input. The group hands its own message producer down to the members, and stream flattens
 * nested groups so the whole tree can be walked.
 */
package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.message.MessageProducer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/**
 * A group that runs its filters one after another, each on what the one before gave.
 */
public abstract class MediaFilterGroupBase extends MediaFilterBase implements MediaFilterGroup {
    /**
     * Copy-on-write, so adding a filter while run or stream iterates does not disturb them; each
     * loop sees the list as it was when the loop began.
     */
    protected final List<MediaFilter> filters = new CopyOnWriteArrayList<>();

    protected MediaFilterGroupBase(MFDescriptor descriptor) {
        super(descriptor);
    }

    @Override
    public void addFilter(MediaFilter filter) {
        filters.add(filter);
    }

    @Override
    public List<MediaFilter> getFilters() {
        return filters;
    }

    @Override
    public MutableMediaBuffer run(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        MediaBuffer in = ibuf;
        MutableMediaBuffer out = obuf;
        for (MediaFilter filter : filters) {
            // Every member gets the group's own obuf, and the buffer it returns becomes the next
            // member's input; with no members the group returns obuf and never reads ibuf.
            out = filter.run(in, obuf);
            in = out;
        }
        return out;
    }

    /** The group's producer goes to every member, so their messages leave through the group. */
    @Override
    public void setMessageProducer(MessageProducer messageProducer) {
        // Only members present at this call receive the producer; a filter added later does not.
        filters.forEach(filter -> c(messageProducer, filter));
    }

    @Override
    public Stream<MediaFilter> stream() {
        return Stream.concat(Stream.of(this), filters.stream().flatMap(MediaFilter::stream));
    }

    public static void c(MessageProducer messageProducer, MediaFilter filter) {
        filter.setMessageProducer(messageProducer);
    }
}
