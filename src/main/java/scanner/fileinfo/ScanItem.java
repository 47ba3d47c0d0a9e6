/*
 * Mutable data for one scan list entry: its size, title, file path, thumbnail, and selection and
 * editing flags.
 */
package scanner.fileinfo;

import android.graphics.Bitmap;

public final class ScanItem {
    public boolean editing;
    public String filePath;
    public int height;
    public boolean selected;
    public Bitmap thumbnail;
    public String title;
    public int width;

    /**
     * Takes width before height. Both flags start false and the thumbnail stays null.
     */
    public ScanItem(int width, int height, String title, String filePath) {
        this.title = title;
        this.filePath = filePath;
        this.height = height;
        this.width = width;
        this.selected = false;
        this.editing = false;
    }

    public ScanItem() {
    }
}
