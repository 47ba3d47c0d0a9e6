/*
 * Shared base for list entries. It holds three resource ids that are fixed at construction and a
 * CameraCommand that setImage can replace. IconItem, SettingItem and ValueItem extend it.
 */
package app.camera4;

import app.camera.settings.CameraCommand;

public class BaseEntry
{
    public CameraCommand image;
    public final int iconRes;
    public final int descRes;
    public final int titleRes;

    public CameraCommand getImage() {
        return this.image;
    }

    public int getDescRes() {
        return this.descRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    public void setImage(CameraCommand image) {
        this.image = image;
    }

    public BaseEntry(int iconRes, int titleRes, int descRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }

    /**
     * Calls the three-argument constructor first so that the final ids are set before image is
     * assigned; the other constructor leaves image null.
     */
    public BaseEntry(CameraCommand image, int iconRes, int titleRes, int descRes)
    {
        this(iconRes, titleRes, descRes);
        this.image = image;
    }

}
