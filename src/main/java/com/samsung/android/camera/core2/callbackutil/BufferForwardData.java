/*
 * Bundles a byte buffer with its image info and camera device, alongside the inherited ready flag.
 */
package com.samsung.android.camera.core2.callbackutil;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.nio.ByteBuffer;

public class BufferForwardData extends ForwardData {
    public ByteBuffer buffer;
    public ImageInfo imageInfo;
    public CamDevice camDevice;
}
