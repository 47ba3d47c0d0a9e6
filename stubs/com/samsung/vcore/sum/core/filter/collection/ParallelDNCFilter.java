/*
 * Stand-in for com.samsung.vcore.sum.core.filter.collection.ParallelDNCFilter of the vendor's
 * bundled media library (vcore SUM): a divide-and-conquer group of filters.
 */
package com.samsung.vcore.sum.core.filter.collection;

import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.filter.MediaFilter;
import com.samsung.vcore.sum.core.filter.MediaFilterGroupBase;

public class ParallelDNCFilter extends MediaFilterGroupBase {

    public ParallelDNCFilter(MFDescriptor descriptor) {
        super(descriptor);
    }

    /** Adds one member filter. */
    public static void d(ParallelDNCFilter group, MediaFilter filter) {
        group.addFilter(filter);
    }
}
