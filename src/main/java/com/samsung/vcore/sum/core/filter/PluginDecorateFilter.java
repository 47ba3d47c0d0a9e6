/*
 * Wraps a filter so that it carries a plugin's delegator. The constructor hands the delegator to
 * the wrapped filter once, and run forwards straight to that filter; a filter that does not
 * override setExecuteDelegator ignores the delegator.
 */
package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.functional.ExecuteDelegator;

/**
 * Wraps a filter so that a plugin's delegator carries out its work.
 */
public class PluginDecorateFilter extends MediaFilterBase {
    private final MediaFilter filter;
    private final ExecuteDelegator delegator;

    public PluginDecorateFilter(MFDescriptor descriptor, MediaFilter filter, ExecuteDelegator delegator) {
        super(descriptor);
        this.filter = filter;
        this.delegator = delegator;
        // Done at construction, so the wrapped filter holds the delegator before its first run.
        c(delegator, filter);
    }

    @Override
    public MutableMediaBuffer run(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        return filter.run(ibuf, obuf);
    }

    public static void c(ExecuteDelegator delegator, MediaFilter filter) {
        filter.setExecuteDelegator(delegator);
    }
}
