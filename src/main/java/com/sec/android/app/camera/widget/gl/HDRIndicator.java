/*
 * Holds one HDR icon that starts hidden and is shown or hidden by setHdrStatus.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.app.camera.R;

public class HDRIndicator extends TwGLViewGroup {

    private TwGLImage mHDRIcon;

    public HDRIndicator(TwGLContext context, float x, float y, float width, float height) {
        super(context, x, y);

        // The icon fills the given size from the group's origin and stays hidden until
        // setHdrStatus(true) is called.
        mHDRIcon = new TwGLImage(context, 0, 0, width, height, true, R.drawable.indicator_hdr_on);
        mHDRIcon.setVisibility(INVISIBLE, false);
        mHDRIcon.setTitle(TwGLContext.getString(R.string.Title_HDR));
        mHDRIcon.setSubTitle(TwGLContext.getString(R.string.OPTION_ON));
        addView(mHDRIcon);
    }

    /**
     * Only the visibility changes; the icon stays a child of the group between calls.
     */
    public void setHdrStatus(boolean show) {
        if (show) {
            mHDRIcon.setVisibility(VISIBLE);
        } else {
            mHDRIcon.setVisibility(INVISIBLE);
        }
    }
}
