package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.descriptor.MFDescriptor;

/**
 * The filters that run one neural-network model, in order.
 */
public class NNFWFilterGroup extends MediaFilterGroupBase {

    public NNFWFilterGroup(MFDescriptor descriptor) {
        super(descriptor);
    }

    /** Adds one member filter. */
    public static void e(NNFWFilterGroup group, MediaFilter filter) {
        group.addFilter(filter);
    }
}
