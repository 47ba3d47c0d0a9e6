/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.ParallelDescriptor of the vendor's bundled
 * media library (vcore SUM): describes filters that run side by side on parts of one input. Its
 * helpers set, on one member descriptor, how the input is split and whether input and output are
 * shared.
 */
package com.samsung.vcore.sum.core.descriptor;

import com.samsung.vcore.sum.core.types.SplitType;

public class ParallelDescriptor extends MFDescriptor {

    public static final String OPTION_SPLIT_TYPE = "split-type";
    public static final String OPTION_SHARED_INPUT = "shared-input";
    public static final String OPTION_SHARED_OUTPUT = "shared-output";

    public ParallelDescriptor(String name) {
        super(name);
    }

    public static void c(SplitType splitType, MFDescriptor descriptor) {
        descriptor.setOption(OPTION_SPLIT_TYPE, splitType);
    }

    public static void g(boolean shared, MFDescriptor descriptor) {
        descriptor.setOption(OPTION_SHARED_INPUT, shared);
    }

    public static void f(boolean shared, MFDescriptor descriptor) {
        descriptor.setOption(OPTION_SHARED_OUTPUT, shared);
    }
}
