/*
 * Describes one image to composite: its pixels, taken from either a Bitmap or a ByteBuffer, its
 * size, its placement in the output (startX, startY), and its format and memory layout. All of
 * these are fixed at construction, and CompositingProcessor.processCompositing takes an array of
 * these elements.
 */
package com.samsung.android.post.effect;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class CompositingElement
{
    protected static final String TAG = "POST_EFFECT/CompositingElement";

    public final Bitmap bitmap;
    public final ByteBuffer byteBuffer;

    public final int width;
    public final int height;

    public final int startX;
    public final int startY;

    public final int format;
    public final int rowStride;
    public final int sliceHeight;

    /**
     * Bitmap form: byteBuffer is null, format is RGBA, and rowStride and sliceHeight equal the
     * bitmap's width and height, so here rowStride counts pixels rather than bytes.
     */
    public CompositingElement(Bitmap aBitmap, int aStartX, int aStartY)
    {
        byteBuffer = null;
        bitmap = aBitmap;

        width = aBitmap.getWidth();
        height = aBitmap.getHeight();

        startX = aStartX;
        startY = aStartY;

        format = CompositingProcessor.IMAGE_FORMAT_RGBA_8888; // fixed 0
        rowStride = aBitmap.getWidth();
        sliceHeight = aBitmap.getHeight();
    }

    public CompositingElement(
            ByteBuffer aByteBuffer,
            int aWidth, int aHeight,
            int aStartX, int aStartY,
            int aFormat, int aRowStride,
            int aSliceHeight)
    {
        byteBuffer = aByteBuffer;
        bitmap = null;

        width = aWidth;
        height = aHeight;

        startX = aStartX;
        startY = aStartY;

        format = aFormat;
        rowStride = aRowStride;
        sliceHeight = aSliceHeight;
    }
}
