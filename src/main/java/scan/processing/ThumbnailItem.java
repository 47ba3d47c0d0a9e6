/*
 * Mutable data for one thumbnail: its size, bitmap, name, path and processing, video and locked
 * flags.
 */
package scan.processing;

import android.graphics.Bitmap;

public final class ThumbnailItem {
    public int width;
    public int height;
    public Bitmap thumbnail;
    public String name;
    public String filePath;
    public boolean isProcessing;
    public boolean isVideo;
    public boolean isLocked;

    /**
     * Takes height before width. Processing and locked start false, and the bitmap stays null
     * until it is assigned.
     */
    public ThumbnailItem(String name, String filePath, int height, int width, boolean isVideo) {
        this.name = name;
        this.filePath = filePath;
        this.width = width;
        this.height = height;
        this.isProcessing = false;
        this.isLocked = false;
        this.isVideo = isVideo;
    }

    /**
     * Leaves every field at its Java default.
     */
    public ThumbnailItem() {
    }
}
