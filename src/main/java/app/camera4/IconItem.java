/*
 * Entry holding five crop-bound slots, a selected index, a priority, a bitmap and display strings;
 * every field except slots can be written directly.
 */
package app.camera4;

import android.graphics.Bitmap;

import app.camera.settings.CameraCommand;

public final class IconItem extends BaseEntry
{

    public final CropBounds[] slots;
    public int selectedIndex;
    public int priority;
    public Bitmap icon;
    public String title;
    public String label;
    public String description;
    public String subtitle;
    public String hint;

    public IconItem(CameraCommand image, int iconRes, int titleRes)
    {
        super(iconRes, titleRes, 0);
        this.image = image;
        // The slots start out null, and setSlot writes by index, so any index outside 0..4 throws.
        this.slots = new CropBounds[5];
    }

    public final CropBounds[] getSlots() {
        return this.slots;
    }

    public final void clearSelection() {
        // -1 is below every valid slot index.
        this.selectedIndex = -1;
    }

    public final void setSlot(int index, CropBounds slot) {
        this.slots[index] = slot;
    }
}
