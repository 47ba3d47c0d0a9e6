/*
 * Stand-in for com.samsung.vcore.sum.core.graph.MFDescriptorGraph of the vendor's bundled media
 * library (vcore SUM): a graph built from filter descriptors.
 */
package com.samsung.vcore.sum.core.graph;

import android.util.Pair;

import com.samsung.vcore.sum.core.descriptor.MFDescriptor;

import java.util.List;

public class MFDescriptorGraph extends MFGraph {

    protected MFDescriptorGraph(MFGraph.Builder builder) {
        super(builder);
    }

    /** Takes one link (from, to) into the builder and keeps it in the list of links made. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void lambda$eventPropagation$8(MFGraph.Builder builder, List links, Pair link) {
        builder.addEdge((MFDescriptor) link.first, (MFDescriptor) link.second);
        links.add(link);
    }
}
