/*
 * Stand-in for com.samsung.vcore.sum.core.graph.GraphBase of the vendor's bundled media library
 * (vcore SUM): what every graph shares. Its helper puts a buffer into an event under a name.
 */
package com.samsung.vcore.sum.core.graph;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.message.Event;

public abstract class GraphBase {

    public static void checkSender(Event event, MediaBuffer buffer, String key) {
        event.put(key, buffer);
    }
}
