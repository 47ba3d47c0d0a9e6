/*
 * Entry that adds two mutable ints, value and extra, to BaseEntry; its final overrides return the
 * same inherited fields.
 */
package app.camera4;

import app.camera.settings.CameraCommand;

public final class ValueItem extends BaseEntry
{

    public int value;
    public int extra;

    public ValueItem(CameraCommand image, int iconRes, int titleRes, int value, int extra)
    {
        // Calls the two-argument constructor, which zeroes value and extra, and then overwrites
        // them; the description resource is always 0.
        this(iconRes, titleRes);
        this.image = image;
        this.value = value;
        this.extra = extra;
    }

    public ValueItem(int iconRes, int titleRes)
    {
        super(iconRes, titleRes, 0);
        this.value = 0;
        this.extra = 0;
    }

    @Override
    public final CameraCommand getImage() {
        return this.image;
    }

    @Override
    public final int getDescRes() {
        return this.descRes;
    }

    @Override
    public final int getIconRes() {
        return this.iconRes;
    }

    @Override
    public final int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public final void setImage(CameraCommand image) {
        this.image = image;
    }
}
