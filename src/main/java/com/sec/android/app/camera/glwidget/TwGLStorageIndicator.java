/*
 * Shows a storage indicator icon when the storage value is 1 and hides it when it is 0. Any other
 * value is ignored, so the icon keeps whatever visibility it already had, including at
 * construction.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLStorageIndicator extends TwGLViewGroup {
    private TwGLImage mMMCIcon;

    public TwGLStorageIndicator(TwGLContext glContext, float left, float top, int storage) {
        super(glContext, left, top);

        mMMCIcon = new TwGLImage(glContext, 0, 0, R.drawable.indicator_storage_t_flash);
        setStorage(storage);
        addView(mMMCIcon);
    }

    public void setStorage(int storage) {
        if(storage < 0 || storage > 1) {
            return;
        }
        switch (storage) {
        case 0:
            mMMCIcon.setVisibility(INVISIBLE);
            break;
        case 1:
            mMMCIcon.setVisibility(VISIBLE);
            break;
        }
    }
}
