/*
 * Wraps a single low-light icon that starts hidden and is shown or hidden according to a detection
 * status.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class AutoNightDetectionIndicator extends TwGLViewGroup {

    protected static final String TAG = "AutoNightDetectionIndicator";
    public static final int LOWLIGHT_DETECTED = 0;
    public static final int LOWLIGHT_NOT_DETECTED = 1;

    public AutoNightDetectionIndicator(TwGLContext gContext, float leftPosition, float topPosition) {
        super(gContext, leftPosition, topPosition);
        addView(new TwGLImage(gContext, 0, 0, R.drawable.indicator_lowlight_under100));
        getView(0).setVisibility(View.INVISIBLE);
    }

    /**
     * Only 0 and 1 have any effect; any other status leaves the icon as it is. getView(0) assumes
     * that the constructor's image is still the first child.
     */
    public void setAutoNightDetectionIndicatorStatus(int status) {
        if (status >= 0 && status <= 1) {
            try {
                switch (status) {
                    case LOWLIGHT_DETECTED:
                        getView(0).setVisibility(View.VISIBLE);
                        break;
                    case LOWLIGHT_NOT_DETECTED:
                        getView(0).setVisibility(View.INVISIBLE);
                        break;
                }
            } catch (IndexOutOfBoundsException e) {
                // Indicator image already removed; nothing to update
            }
        }
    }
}
