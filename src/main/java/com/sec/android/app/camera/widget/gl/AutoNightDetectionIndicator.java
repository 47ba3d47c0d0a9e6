package com.sec.android.app.camera.widget.gl;

import android.view.View;

import com.sec.android.app.camera.R;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLViewGroup;

/**
 * Single image at index 0, visible only while low light is detected.
 */
public class AutoNightDetectionIndicator extends GLViewGroup {

    protected static final String TAG = "AutoNightDetectionIndicator";
    public static final int LOWLIGHT_DETECTED = 0;
    public static final int LOWLIGHT_NOT_DETECTED = 1;

    public AutoNightDetectionIndicator(GLContext gContext, float leftPosition, float topPosition) {
        super(gContext, leftPosition, topPosition);
        addView(new GLImage(gContext, 0, 0, R.drawable.indicator_lowlight_under100));
        getView(0).setVisibility(View.INVISIBLE);
    }

    public void setAutoNightDetectionIndicatorStatus(int status) {
        // Values other than the two constants are ignored and leave the current visibility
        // unchanged.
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
