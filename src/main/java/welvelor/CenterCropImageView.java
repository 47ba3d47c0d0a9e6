/*
 * An ImageView set up at construction to scale its image with center crop, plus an integer mode
 * that starts at 1 and is only read and written through its accessors.
 */
package welvelor;

import android.content.Context;
import android.widget.ImageView;

public final class CenterCropImageView extends ImageView {

    public int mode;

    public CenterCropImageView(Context context) {
        super(context);

        mode = 1;
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

}
