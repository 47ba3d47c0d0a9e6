/*
 * Bundles an RGB image with corner coordinates and processing flags as the input to a document
 * scan step. Each corner list is flattened into an interleaved x,y float array, and its size field
 * is set to twice the point count. convertBitmapToSSImage scales bitmaps larger than fifty million
 * pixels down, then unpacks every pixel into three bytes, a chunk of rows at a time. The
 * fromBitmap factories pair that conversion with one of the two constructors. Only the
 * three-argument forms fill the initial coordinates.
 */
package com.samsung.android.documentscan.v2;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class DocScanInput {
    public static final String DEBUG_INFO_IMAGE_TYPE_CAMERA_ORIGINAL = "original";
    public static final String DEBUG_INFO_IMAGE_TYPE_CAMERA_DRAFT = "draft";
    public static final String DEBUG_INFO_IMAGE_TYPE_UNKNOWN = "unknown";
    public static final String DEBUG_INFO_IMAGE_TYPE_DEFAULT = "default";
    public static final String DEBUG_INFO_LOCATION_GRID_VIEW = "grid_view";
    public static final String DEBUG_INFO_LOCATION_EDIT = "edit";
    public static final String DEBUG_INFO_LOCATION_SINGLE_SCAN = "single_scan";
    public static final String DEBUG_INFO_LOCATION_MULTI_SCAN = "multi_scan";
    public static final String DEBUG_INFO_LOCATION_UNKNOWN = "unknown";
    // Bitmaps with a larger pixel area are scaled down before conversion.
    private static final long maxInputArea = 50000000L;
    /**
     * Each row chunk holds about this many pixels (65536), so the int buffer passed to getPixels
     * stays small instead of matching the whole image.
     */
    private static final int PIXELS_PER_CHUNK = 64 * 1024;
    // Used when debug.documentscan.rectify.target_resolution is unset or not positive.
    private static final int DEFAULT_TARGET_RESOLUTION = 12000000;
    public ArrayList<Integer> task_list;
    public SSImage ssImage;
    public float[] coordArray;      // current coords
    /**
     * Equals coordArray.length, that is, two floats per corner point.
     */
    public int coordSize;
    public float[] initialCoordArray;   // crop coords, initial to scan
    public int initialCoordSize;

    public boolean isMoireOnlyCropRegion = false;
    public boolean use_re_detection = true;
    public boolean text_straighten_after_dewarper = false;
    @Deprecated
    public boolean ratio_correction_after_dewarper = true;
    public boolean need_intermediate_image = true;
    public boolean clock_speed_up = false;
    public float[] camera_intrinsics = null;
    public int debug_info_image_id = -1;
    public String debug_info_image_type = DEBUG_INFO_IMAGE_TYPE_UNKNOWN;
    public String debug_info_location = DEBUG_INFO_LOCATION_UNKNOWN;
    public ArrayList<PointF> cornerList;
    /**
     * Field initializers run on every construction, so each new instance reads the system property
     * again.
     */
    public int target_resolution = resolveTargetResolution();

    public int two_page_scan_base_width = -1;
    public int two_page_scan_base_height = -1;

    /**
     * cornerList is kept by reference, while coordArray is a separate flattened array. Later edits
     * to the list do not reach coordArray. Both lists must be non-null because size() is called on
     * each.
     */
    public DocScanInput(SSImage ssImage, ArrayList<PointF> cornerList, ArrayList<PointF> initialCornerList) {
        this.ssImage = ssImage;
        this.cornerList = cornerList;
        this.coordSize = cornerList.size() * 2;
        this.coordArray = parseCoord(cornerList);
        this.initialCoordSize = initialCornerList.size() * 2;
        this.initialCoordArray = parseCoord(initialCornerList);
    }

    /**
     * Replaces only the initial coordinates. coordArray and cornerList keep their current values.
     */
    public void setInitialCoordList(ArrayList<PointF> initialCornerList) {
        this.initialCoordSize = initialCornerList.size() * 2;
        this.initialCoordArray = parseCoord(initialCornerList);
    }

    /**
     * Points are written as x0,y0,x1,y1 and so on. For example, (10,20),(30,40) gives
     * [10,20,30,40], and an empty list gives an empty array.
     */
    private float[] parseCoord(ArrayList<PointF> coordList) {
        float[] parsedFArray = new float[coordList.size() * 2];
        int idx = 0;
        for (PointF point : coordList) {
            parsedFArray[idx++] = point.x;
            parsedFArray[idx++] = point.y;
        }
        return parsedFArray;
    }

    @Override
    public String toString() {
        // ssImage is dereferenced for its size, so this throws NullPointerException when ssImage
        // is null. Unset arrays print as null through Arrays.toString.
        return "DocScanInput{" +
                ", task_list=" + task_list +
                ", ssImage=[" + ssImage.width + "," + ssImage.height + "]" +
                ", ssImage.ImageData = " + ssImage +
                ",\n\t\t (DocScanInput) current_coord=" + Arrays.toString(coordArray) +
                ", currentCoordSize=" + coordSize +
                ",\n\t\t (DocScanInput) initial_coord=" + Arrays.toString(initialCoordArray) +
                ", initialCoordSize=" + initialCoordSize +
                ",\n\t\t (DocScanInput) target_resolution=" + target_resolution +
                ", isMoireOnlyCropRegion=" + isMoireOnlyCropRegion +
                ", use_re_detection=" + use_re_detection +
                ",\n\t\t (DocScanInput) is_TLS=" + text_straighten_after_dewarper +
                ", need_intermediate_image=" + need_intermediate_image +
                ", clock_speed_up=" + clock_speed_up +
                ",\n\t\t (DocScanInput) image_type=" + debug_info_image_type +
                ", image_id=" + debug_info_image_id +
                ", intrinsic=" + Arrays.toString(camera_intrinsics) +
                ", 2page_size=[" + two_page_scan_base_width + "," + two_page_scan_base_height + "]" +
                ", location=" + debug_info_location +
                '}';
    }

    /**
     * Area is multiplied in long to avoid int overflow. For example, 10000x6000 is 60,000,000,
     * which is above 50,000,000. The ratio is then sqrt(50/60), about 0.9129, giving about
     * 9128x5477, which keeps the aspect ratio and lands just under the limit.
     */
    public static SSImage convertBitmapToSSImage(Bitmap bitmap) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Bitmap resizedInput = null;
        if ((long) srcWidth * (long) srcHeight > maxInputArea) {
            // Only the value "1" keeps the full-size bitmap. An absent property defaults to "0",
            // so resizing stays on.
            boolean skipResize = "1".equals(SystemPropertyReader.get(
                    "debug.documentscan.rectify.skip_resize", "0"));

            if (!skipResize) {
                float ratio = (float) Math.sqrt(
                        (double) maxInputArea / ((long) srcWidth * (long) srcHeight));
                int scaledWidth = (int) ((float) srcWidth * ratio);
                int scaledHeight = (int) ((float) srcHeight * ratio);
                Log.i("DocumentScanRectify", "Bitmap is exceed 12MP, is resized to : (" + srcWidth + ", " + srcHeight + ") -> (" + scaledWidth + ", " + scaledHeight + ")");
                resizedInput = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                // From here on, only the scaled copy is converted and later recycled. The caller's
                // bitmap itself is left untouched.
                bitmap = resizedInput;
            } else {
                Log.i("DocumentScanRectify", "Bitmap exceeds 12MP but resize is skipped by debug.documentscan.rectify.skip_resize : (" + srcWidth + ", " + srcHeight + ")");
            }
        }

        // The finally block recycles the scaled copy even if conversion throws. The returned
        // SSImage holds its own byte array, so it does not need that bitmap.
        try {
            return copyRgbDataFromBitmap(bitmap);
        } finally {
            if (resizedInput != null && !resizedInput.isRecycled()) {
                resizedInput.recycle();
            }
        }
    }

    /**
     * Produces tightly packed RGB bytes, row by row, three per pixel, with alpha dropped.
     */
    private static SSImage copyRgbDataFromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        long pixelCount = (long) width * (long) height;
        // The limit keeps pixelCount * 3 within int range for the byte array. Rejecting zero also
        // stops the division by width below from dividing by zero.
        if (pixelCount == 0L || pixelCount > Integer.MAX_VALUE / 3L) {
            throw new IllegalArgumentException(
                    "Bitmap dimensions are invalid or too large to convert to RGB data");
        }

        byte[] imageDataArray = new byte[(int) pixelCount * 3];
        int rowPixels = width;
        // For example, width 4000 gives 65536 / 4000 = 16 rows per chunk. A row wider than 65536
        // gives 0, which is raised to 1, and a short image is capped at its height.
        int rowsPerChunk = Math.max(1, Math.min(height, PIXELS_PER_CHUNK / rowPixels));
        int[] pixels = new int[rowPixels * rowsPerChunk];
        int index = 0;
        for (int yOffset = 0; yOffset < height; yOffset += rowsPerChunk) {
            int chunkHeight = Math.min(rowsPerChunk, height - yOffset);
            // Rows are written from the start of the buffer with stride width, so only the first
            // pixelCountInChunk entries are fresh. The last chunk may be shorter than
            // rowsPerChunk.
            bitmap.getPixels(pixels, 0, width, 0, yOffset, width, chunkHeight);
            int pixelCountInChunk = rowPixels * chunkHeight;
            for (int i = 0; i < pixelCountInChunk; i++) {
                int pixel = pixels[i];
                // Unpack the ARGB pixel into R, G, B bytes
                imageDataArray[index++] = (byte) ((pixel >> 16) & 0xFF);
                imageDataArray[index++] = (byte) ((pixel >> 8) & 0xFF);
                imageDataArray[index++] = (byte) (pixel & 0xFF);
            }
        }

        SSImage ssImage = new SSImage();
        ssImage.width = width;
        ssImage.height = height;
        ssImage.ImageData = imageDataArray;
        return ssImage;
    }

    /**
     * Falls back to the 12,000,000 default when the property is zero or negative. It warns only
     * when a different positive value is in effect.
     */
    private static int resolveTargetResolution() {
        int resolved = SystemPropertyReader.getInt(
                "debug.documentscan.rectify.target_resolution", DEFAULT_TARGET_RESOLUTION);
        if (resolved <= 0) {
            return DEFAULT_TARGET_RESOLUTION;
        }
        if (resolved != DEFAULT_TARGET_RESOLUTION) {
            Log.w("DocumentScanRectify", "target_resolution overridden by debug.documentscan.rectify.target_resolution : " + resolved);
        }
        return resolved;
    }

    /**
     * The instance this builds leaves initialCoordArray null and initialCoordSize at zero. Use the
     * three-argument form or setInitialCoordList to fill them.
     */
    public static DocScanInput fromBitmap(Bitmap bitmap, ArrayList<PointF> cornerList) {
        return new DocScanInput(convertBitmapToSSImage(bitmap), cornerList);
    }

    public DocScanInput(SSImage ssImage, ArrayList<PointF> cornerList) {
        this.ssImage = ssImage;
        this.cornerList = cornerList;
        this.coordSize = cornerList.size() * 2;
        this.coordArray = parseCoord(cornerList);
    }

    public static DocScanInput fromBitmap(Bitmap bitmap, ArrayList<PointF> cornerList, ArrayList<PointF> initialCornerList) {
        return new DocScanInput(convertBitmapToSSImage(bitmap), cornerList, initialCornerList);
    }
}
