/*
 * Holds one image entry: its name, a changeable label, its dimensions, a tag list, an optional
 * thumbnail and checked and favorite flags.
 */
package imageedit;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.ArrayList;

public final class ImageItem {
    public int height;
    public final ArrayList tags;
    public Bitmap thumbnail;
    public final int width;
    public final String name;
    public String label;
    /**
     * Stays 0x0 until assigned. Only width is final; height can change.
     */
    public Size size = new Size(0, 0);
    public boolean checked = false;
    public boolean favorite = false;

    public ImageItem(String str, String str2, int i, int i2, ArrayList arrayList, boolean z) {
        this.name = str;
        this.label = str2;
        this.width = i;
        this.height = i2;
        this.tags = arrayList;
        this.favorite = z;
    }
}
