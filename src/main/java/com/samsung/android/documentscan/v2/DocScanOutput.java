/*
 * Holds the result of a document scan step: an RGB image plus result flags and task bookkeeping.
 * getBitmap checks the packed three-bytes-per-pixel buffer, then rebuilds an opaque ARGB_8888
 * Bitmap from it in row chunks. This is the reverse of the RGB unpacking done for input bitmaps.
 */
package com.samsung.android.documentscan.v2;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

public class DocScanOutput {
    /**
     * This is the same chunk size as input conversion, so the per-chunk int buffer stays near
     * 65536 pixels.
     */
    private static final int PIXELS_PER_CHUNK = 64 * 1024;
    private static final String TAG = "DocumentScanRectify";

    public SSImage ssImage;
    public boolean is_success;
    public boolean is_finger_exist;
    public boolean is_dogear_exist;
    public boolean is_moire_exist;
    public boolean is_canceled;
    public ArrayList<Integer> task_list = null;
    public int task_order = -1;
    public int task_type = -1;
    public ArrayList<SSImage> frameList;

    public DocScanOutput(SSImage ssImage) {
        this.ssImage = ssImage;
    }

    public DocScanOutput() {
        this.ssImage = new SSImage();
    }

    @Override
    public String toString() {

        return "DocScanOutput{" +
                ", [[TASK_TYPE=" + task_type + "]]" +
                ", task_order=" + task_order +
                ", ssImage=" + ssImage +
                ", full_task_list=" + task_list +
                ",\n\t\t\t  (DocScanOutput) is_success=" + is_success +
                ", is_finger_exist=" + is_finger_exist +
                ", is_dogear_exist=" + is_dogear_exist +
                ", is_moire_exist=" + is_moire_exist +
                ", is_canceled=" + is_canceled +
                ", frameList=" + frameList +
                '}';
    }


    /**
     * Checks run in this order: null image, missing buffer or zero size, a side of one pixel or
     * less, overflow, then a buffer length equal to width*height*3. Each failure throws
     * IllegalStateException. For example, 100x50 needs exactly 15000 bytes.
     */
    public Bitmap getBitmap() {
        if (this.ssImage == null) {
            throw new IllegalStateException("DocScanOutput : Output ssImage object is null.");
        } else if (this.ssImage.ImageData == null || this.ssImage.ImageData.length == 0 || this.ssImage.width == 0 || this.ssImage.height == 0) {
            Log.e(TAG, "output ssImage has no image buffer");
            Log.i(TAG, "TIP) To access an intermediate image, set input.need_intermediate_image = true.");
            throw new IllegalStateException("DocScanOutput : Output image has no image buffer.");
        } else if (this.ssImage.width <= 1 || this.ssImage.height <= 1) {
            Log.e(TAG, "ssImage.width : " + this.ssImage.width + "ssImage.height : " + this.ssImage.height);
            Log.e(TAG, "Invalid output : " + this);
            throw new IllegalStateException("DocScanOutput : Output image dimensions are invalid.");
        } else {
            long pixelCount = (long) this.ssImage.width * (long) this.ssImage.height;
            // Without this limit, (int) pixelCount * 3 in the next check could overflow.
            if (pixelCount > Integer.MAX_VALUE / 3L) {
                throw new IllegalStateException("Output image is too large to copy to a Bitmap");
            } else if (this.ssImage.ImageData.length != (int) pixelCount * 3) {
                Log.e(TAG, "Invalid Image Array : " + this);
                throw new IllegalStateException("Output RGB byte array is invalid");
            } else {
                Bitmap bitmap = Bitmap.createBitmap(this.ssImage.width, this.ssImage.height, Bitmap.Config.ARGB_8888);
                
                // Copy the RGB data into the bitmap in chunks of rows
                int width = this.ssImage.width;
                int height = this.ssImage.height;
                byte[] imageData = this.ssImage.ImageData;
                int rowPixels = width;
                // Width 4000 gives 16 rows per chunk. A very wide row is raised to one row, and
                // the count never exceeds the height.
                int rowsPerChunk = Math.max(1, Math.min(height, PIXELS_PER_CHUNK / rowPixels));
                int[] pixels = new int[rowPixels * rowsPerChunk];
                int index = 0;
                for (int yOffset = 0; yOffset < height; yOffset += rowsPerChunk) {
                    int chunkHeight = Math.min(rowsPerChunk, height - yOffset);
                    int pixelCountInChunk = rowPixels * chunkHeight;
                    for (int i = 0; i < pixelCountInChunk; i++) {
                        // Masking turns each signed byte back into 0..255. Without it, a byte such
                        // as (byte) 200 would sign-extend and set high bits over the other
                        // channels when shifted.
                        int r = imageData[index++] & 0xFF;
                        int g = imageData[index++] & 0xFF;
                        int b = imageData[index++] & 0xFF;
                        // Construct ARGB pixel directly: 0xAARRGGBB
                        pixels[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
                    }
                    // index keeps running across chunks while pixels restarts at 0. Each call
                    // writes the chunk's rows starting at yOffset.
                    bitmap.setPixels(pixels, 0, width, 0, yOffset, width, chunkHeight);
                }

                return bitmap;
            }
        }
    }
}
