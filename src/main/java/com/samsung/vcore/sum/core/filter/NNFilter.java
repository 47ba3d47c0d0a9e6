package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;

import java.util.function.Consumer;

/**
 * A neural-network step; the host has no model runtime, so its output is its input.
 */
public class NNFilter extends MediaFilterBase {

    public NNFilter(MFDescriptor descriptor) {
        super(descriptor);
    }

    @Override
    public MutableMediaBuffer run(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        obuf.setData(ibuf.getData());
        return obuf;
    }

    /** Hands the filter to the action. */
    public static void i(NNFilter filter, Consumer<NNFilter> action) {
        action.accept(filter);
    }
}
