/*
 * Stand-in for com.samsung.vcore.sum.core.graph.MFGraph of the vendor's bundled media library
 * (vcore SUM), whose own sources are not in the tree: filters (by descriptor) and the links between
 * them; the builder collects both.
 */
package com.samsung.vcore.sum.core.graph;

import android.util.Pair;

import com.samsung.vcore.sum.core.descriptor.MFDescriptor;

import java.util.ArrayList;
import java.util.List;

public class MFGraph {

    private final List<MFDescriptor> nodes;
    private final List<Pair<MFDescriptor, MFDescriptor>> edges;

    protected MFGraph(Builder builder) {
        this.nodes = new ArrayList<>(builder.nodes);
        this.edges = new ArrayList<>(builder.edges);
    }

    public static class Builder {
        protected final List<MFDescriptor> nodes = new ArrayList<>();
        protected final List<Pair<MFDescriptor, MFDescriptor>> edges = new ArrayList<>();

        public Builder addNode(MFDescriptor descriptor) {
            if (!nodes.contains(descriptor)) {
                nodes.add(descriptor);
            }
            return this;
        }

        /** Links one filter to the next; both become nodes. */
        public Builder addEdge(MFDescriptor from, MFDescriptor to) {
            addNode(from);
            addNode(to);
            edges.add(new Pair<>(from, to));
            return this;
        }
    }
}
