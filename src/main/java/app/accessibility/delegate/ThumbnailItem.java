/*
 * One thumbnail slot whose position and command type are fixed. The bitmap starts null and loaded
 * starts false, while selected comes from the caller.
 */
package app.accessibility.delegate;

import android.graphics.Bitmap;

import app.camera.settings.CameraCommand;

public final class ThumbnailItem {
    public Bitmap thumbnail;
    public final int position;
    public final CameraCommand type;
    public boolean selected;
    public boolean loaded;
    
    public ThumbnailItem(int pos, CameraCommand t, boolean sel) {
        this.type = t;
        this.position = pos;
        this.selected = sel;
    }
}
