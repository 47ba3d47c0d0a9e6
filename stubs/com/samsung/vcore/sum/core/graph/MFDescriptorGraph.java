/*
 * Stand-in for com.samsung.vcore.sum.core.graph.MFDescriptorGraph of the vendor's bundled media
 * library (vcore SUM): a graph built from filter descriptors, with the condition of each edge (the
 * channel that carries it, the evaluator that lets buffers pass, or a channel type) and the options
 * that the graph runs with.
 */
package com.samsung.vcore.sum.core.graph;

import android.util.Pair;

import com.samsung.vcore.sum.core.channel.BufferChannelDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.evaluate.Evaluator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MFDescriptorGraph extends MFGraph implements Graph {

    private final Graph.Option option;
    private final Map<Pair<MFDescriptor, MFDescriptor>, Object> edgeConditions;

    private MFDescriptorGraph(MFGraph.Builder builder, Graph.Option option) {
        super(builder);
        this.option = option;
        this.edgeConditions = builder instanceof Builder ? new HashMap<>(((Builder) builder).conditions) : new HashMap<>();
    }

    @Override
    public Graph.Option getOption() {
        return option;
    }

    /** Takes one link (from, to) into the builder and keeps it in the list of links made. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void lambda$eventPropagation$8(MFGraph.Builder builder, List links, Pair link) {
        builder.addEdge((MFDescriptor) link.first, (MFDescriptor) link.second);
        links.add(link);
    }

    public static class Builder extends MFGraph.Builder {
        private final Map<Pair<MFDescriptor, MFDescriptor>, Object> conditions = new HashMap<>();

        @Override
        public Builder addNode(MFDescriptor descriptor) {
            super.addNode(descriptor);
            return this;
        }

        public Builder addNode(MFDescriptor from, MFDescriptor to) {
            addEdge(from, to);
            return this;
        }

        public Builder addNode(MFDescriptor from, MFDescriptor to, BufferChannelDescriptor channel) {
            return addNode(from, to, (Object) channel);
        }

        public Builder addNode(MFDescriptor from, MFDescriptor to, Evaluator evaluator) {
            return addNode(from, to, (Object) evaluator);
        }

        /** An edge whose channel is of the given type. */
        public Builder addNode(MFDescriptor from, MFDescriptor to, int channelType) {
            return addNode(from, to, (Object) channelType);
        }

        private Builder addNode(MFDescriptor from, MFDescriptor to, Object condition) {
            addEdge(from, to);
            conditions.put(new Pair<>(from, to), condition);
            return this;
        }

        public MFDescriptorGraph build(Graph.Option option) {
            return new MFDescriptorGraph(this, option);
        }
    }
}
