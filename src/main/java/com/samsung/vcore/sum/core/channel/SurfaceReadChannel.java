package com.samsung.vcore.sum.core.channel;

/**
 * The channel a filter reads its input from.
 */
public class SurfaceReadChannel extends SurfaceChannelImpl {
}
