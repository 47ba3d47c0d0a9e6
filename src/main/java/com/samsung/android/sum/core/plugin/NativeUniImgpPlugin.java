package com.samsung.android.sum.core.plugin;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;

import java.util.HashMap;

/**
 * The image-processing plugin backed by the native library; buffers go to it by index.
 */
public class NativeUniImgpPlugin {

    /** Gives the buffer the next index of the map that is passed to the native side. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putBuffer(NativeUniImgpPlugin plugin, HashMap buffers, MediaBuffer buffer) {
        buffers.put(buffers.size(), buffer);
    }
}
