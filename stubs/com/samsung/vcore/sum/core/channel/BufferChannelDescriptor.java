/*
 * Stand-in for com.samsung.vcore.sum.core.channel.BufferChannelDescriptor of the vendor's bundled
 * media library (vcore SUM): the channel that carries buffers along a graph's edge, by its type and
 * how many buffers it may hold at once.
 */
package com.samsung.vcore.sum.core.channel;

public class BufferChannelDescriptor {

    private final int type;
    private final int capacity;

    public BufferChannelDescriptor(int type, int capacity) {
        this.type = type;
        this.capacity = capacity;
    }

    @Override
    public String toString() {
        return "BufferChannelDescriptor[type=" + type + ", capacity=" + capacity + "]";
    }
}
