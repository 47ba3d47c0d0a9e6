/*
 * Chooses which of two low-light indicator images, if either, is visible. The constructor adds the
 * 40lux image first and the 250lux image second, so their child indices 0 and 1 equal
 * LOWLIGHT_DETECTED and SMART_IS_DETECTED, and both start hidden.
 * setAutoNightDetectionIndicatorStatus shows one image and hides the other, or hides both for
 * LOWLIGHT_NOT_DETECTED.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLAutoNightDetectionIndicator extends TwGLViewGroup {
    protected static final String TAG = "TwGLAutoNightDetectionIndicator";

    /**
     * These double as child indices for getView; LOWLIGHT_NOT_DETECTED has no image of its own.
     */
    public static final int LOWLIGHT_DETECTED = 0;
    public static final int SMART_IS_DETECTED = 1;
    public static final int LOWLIGHT_NOT_DETECTED = 2;

    public TwGLAutoNightDetectionIndicator(TwGLContext glContext, float left, float top) {
        super(glContext, left, top);

        TwGLImage lowImage = new TwGLImage(glContext,
                                     0,
                                     0,
                                     R.drawable.indicator_lowlight_40lux);
        addView(lowImage);

        TwGLImage smartImage = new TwGLImage(glContext,
                                               0,
                                               0,
                                               R.drawable.indicator_lowlight_250lux);
        addView(smartImage);

        getView(LOWLIGHT_DETECTED).setVisibility(INVISIBLE);
        getView(SMART_IS_DETECTED).setVisibility(INVISIBLE);
    }

    /**
     * Values outside 0 to 2 are ignored and leave the current state unchanged; an
     * IndexOutOfBoundsException from getView is swallowed the same way.
     */
    public void setAutoNightDetectionIndicatorStatus(int arrIndex){
        if(arrIndex >= 0 && arrIndex <= 2) {
            try{
                switch(arrIndex){
                    case LOWLIGHT_DETECTED:
                        getView(LOWLIGHT_DETECTED).setVisibility(VISIBLE);
                        getView(SMART_IS_DETECTED).setVisibility(INVISIBLE);
                        break;
                    case SMART_IS_DETECTED:
                        getView(SMART_IS_DETECTED).setVisibility(VISIBLE);
                        getView(LOWLIGHT_DETECTED).setVisibility(INVISIBLE);
                        break;
                    case LOWLIGHT_NOT_DETECTED:
                        getView(LOWLIGHT_DETECTED).setVisibility(INVISIBLE);
                        getView(SMART_IS_DETECTED).setVisibility(INVISIBLE);
                        break;
                }
            }catch (IndexOutOfBoundsException e) {
            }
        }
    }
}
