/*
 * Converts NV21 YUV frames to ARGB bitmaps with the RenderScript YUV-to-RGB intrinsic. convert
 * lazily builds input and output allocations and a bitmap, rebuilding them only when its four size
 * arguments change, then copies the bytes in, runs the script and copies the result out. release
 * destroys the script, allocations and RenderScript context, and finalize calls it.
 */
package co.miveza.mgcsc.composition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public class YuvConverter {

    private ScriptIntrinsicYuvToRGB yuvToRgbScript;
    private Allocation yuvAllocation;
    private Allocation rgbaAllocation;
    private RenderScript renderScript;
    private Bitmap outputBitmap;

    private int cachedWidth;
    private int cachedHeight;
    private int cachedLeft;
    private int cachedTop;

    public YuvConverter(Context context) {

        // Create a RenderScript context
        renderScript = RenderScript.create(context.getApplicationContext());

        // Create the YUV to RGBA conversion script
        yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript,
                Element.U8_4(renderScript));
    }

    /**
     * The same bitmap instance is returned and overwritten on later calls with unchanged sizes, so
     * callers must copy it if they keep it across frames.
     */
    public Bitmap convert(int width, int height, int left, int top, byte[] yuvData) {

        if (outputBitmap == null) {
            outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // Cached values start at zero, so the first call with non-zero sizes always builds the
        // allocations.
        if (cachedWidth != width ||
                cachedHeight != height ||
                cachedLeft != left ||
                cachedTop != top) {

            // Create the input Allocation for YUV data
            Type.Builder yuvType = new Type.Builder(renderScript, Element.YUV(renderScript))
                    .setX(left).setY(top)
                    .setYuvFormat(ImageFormat.NV21);
            // The old allocation is destroyed before replacement so its native memory is freed
            // rather than left to garbage collection.
            if (yuvAllocation != null) {
                yuvAllocation.destroy();
            }
            // The input's dimensions come from left and top, so yuvData must hold an NV21 frame of
            // that size.
            yuvAllocation = Allocation.createTyped(renderScript, yuvType.create(),
                    Allocation.USAGE_SCRIPT);

            // Create the output Allocation for RGBA data
            Type.Builder rgbaType = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                    .setX(width).setY(height);
            if (rgbaAllocation != null) {
                rgbaAllocation.destroy();
            }
            rgbaAllocation = Allocation.createTyped(renderScript, rgbaType.create(),
                    Allocation.USAGE_SCRIPT);

            cachedWidth = width;
            cachedHeight = height;
            cachedLeft = left;
            cachedTop = top;

            // The bitmap is recreated so its size matches the new output allocation that copyTo
            // writes into.
            outputBitmap.recycle();
            outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Copy YUV data to the input Allocation
        yuvAllocation.copyFrom(yuvData);

        // Set the input Allocation for the conversion script
        yuvToRgbScript.setInput(yuvAllocation);

        // Run the conversion script on the RGBA Allocation
        yuvToRgbScript.forEach(rgbaAllocation);

        // Copy the RGBA output data to a Bitmap
        rgbaAllocation.copyTo(outputBitmap);

        // Return the converted Bitmap
        return outputBitmap;
    }

    @Override
    public void finalize() throws Throwable {
        // Nulls each field after destroying it, so calling release again does nothing, but convert
        // cannot be used afterwards.
        release();
        super.finalize();
    }

    public void release() {
        // Clean up resources
        if (yuvToRgbScript != null) {
            yuvToRgbScript.destroy();
            yuvToRgbScript = null;
        }

        if (yuvAllocation != null) {
            yuvAllocation.destroy();
            yuvAllocation = null;
        }

        if (rgbaAllocation != null) {
            rgbaAllocation.destroy();
            rgbaAllocation = null;
        }

        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }

}
