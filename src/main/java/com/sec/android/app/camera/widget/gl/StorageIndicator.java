/*
 * Shows one of two overlaid icons at the same spot; both are hidden until setStorage picks one by
 * device number.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class StorageIndicator extends TwGLViewGroup {

    private TwGLImage mMMCIcon;
    private TwGLImage mImageIcon;

    public StorageIndicator(TwGLContext context, float x, float y) {
        super(context, x, y);

        mMMCIcon = new TwGLImage(context, 0f, 0f, R.drawable.indicator_storage);
        mMMCIcon.setVisibility(View.INVISIBLE);
        mImageIcon = new TwGLImage(context, 0f, 0f, R.drawable.indicator_image_number);
        mImageIcon.setVisibility(View.INVISIBLE);

        addView(mMMCIcon);
        addView(mImageIcon);
    }

    /**
     * Device 0 shows the image-number icon and device 1 the storage icon, hiding the other. Any
     * other value returns early and leaves the icons as they were, so both stay hidden until a
     * valid value is set.
     */
    public void setStorage(int device) {
        if (device < 0 || device > 1) {
            return;
        }
        switch (device) {
        case 0:
            mImageIcon.setVisibility(View.VISIBLE);
            mMMCIcon.setVisibility(View.INVISIBLE);
            break;
        case 1:
            mMMCIcon.setVisibility(View.VISIBLE);
            mImageIcon.setVisibility(View.INVISIBLE);
            break;
        }
    }

}
