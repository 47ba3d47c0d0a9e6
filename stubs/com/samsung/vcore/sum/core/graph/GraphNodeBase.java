/*
 * Stand-in for com.samsung.vcore.sum.core.graph.GraphNodeBase of the vendor's bundled media library
 * (vcore SUM): a node of a graph, holding the filter that was found for it.
 */
package com.samsung.vcore.sum.core.graph;

import com.samsung.vcore.sum.core.filter.MediaFilter;
import com.samsung.vcore.sum.core.filter.MediaFilterRetriever;

public abstract class GraphNodeBase {

    private MediaFilter filter;

    /** Takes a filter found on a retry, when the retriever accepts it. */
    public static void lambda$retry$5(GraphNodeBase node, MediaFilterRetriever retriever, Object found) {
        if (found instanceof MediaFilter && retriever.matches((MediaFilter) found)) {
            node.filter = (MediaFilter) found;
        }
    }
}
