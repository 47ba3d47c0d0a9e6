package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;

/**
 * A single HDR-on icon, hidden at construction and toggled by setHdrStatus. Only the icon gets the
 * width and height.
 */
public class HDRIndicator extends GLViewGroup {

    private GLImage mHDRIcon;

    public HDRIndicator(GLContext context, float x, float y, float width, float height) {
        super(context, x, y);

        mHDRIcon = new GLImage(context, 0, 0, width, height, true, R.drawable.indicator_hdr_on);
        mHDRIcon.setVisibility(4, false);
        mHDRIcon.setTitle(GLContext.getString(R.string.Title_HDR));
        mHDRIcon.setSubTitle(GLContext.getString(R.string.OPTION_ON));
        addView(mHDRIcon);
    }

    public void setHdrStatus(boolean show) {
        if (show) {
            mHDRIcon.setVisibility(0);
        } else {
            mHDRIcon.setVisibility(4);
        }
    }
}
