/*
 * Stand-in for com.samsung.vcore.sum.core.filter.collection.ParallelSharedFilter of the vendor's
 * bundled media library (vcore SUM): a group of filters that share one input.
 */
package com.samsung.vcore.sum.core.filter.collection;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.channel.BufferChannel;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.filter.MediaFilter;
import com.samsung.vcore.sum.core.filter.MediaFilterGroupBase;

public class ParallelSharedFilter extends MediaFilterGroupBase {

    public ParallelSharedFilter(MFDescriptor descriptor) {
        super(descriptor);
    }

    /** Sends the shared input to one member's channel. */
    public static void f(MediaBuffer buffer, BufferChannel channel) {
        channel.send(buffer);
    }

    /** Adds one member filter. */
    public static void d(ParallelSharedFilter group, MediaFilter filter) {
        group.addFilter(filter);
    }
}
