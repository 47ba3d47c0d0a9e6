/*
 * Flash status indicator built from three stacked images, of which setFlashStatus shows at most
 * one. For a status from 1 to 3, the child at index status - 1 is made visible and the other two
 * are hidden. FLASH_ON hides all three.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLFlashIndicator extends TwGLViewGroup {
    /**
     * Status codes taken by setFlashStatus; valid values run from FLASH_ON to FLASH_OFF, and
     * anything outside that range is ignored.
     */
    public static final int FLASH_ON = 0;
    public static final int FLASH_AUTO = 1;
    public static final int FLASH_RED_EYE = 2;
    public static final int FLASH_OFF = 3;

    public TwGLFlashIndicator(TwGLContext context, float x, float y) {
        super(context, x, y);

        // Children are added in this order, so they sit at indexes 0, 1 and 2, which
        // setFlashStatus reads by index.
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_flash_on));
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_flash_auto));
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_flash_red_eye));

        // All three images start hidden until the first status is set.
        for (int i = 0; i < 3; i++) {
            getView(i).setVisibility(INVISIBLE, false);
        }
    }

    public void setFlashStatus(int status) {
        if (status < FLASH_ON || status > FLASH_OFF) {
            return;
        }

        // Only three children exist, so indexes 0 to 2 are read for all four statuses. A group
        // that has lost children raises IndexOutOfBoundsException, which leaves the visibility as
        // far as it was applied.
        try {
            switch (status) {
            case FLASH_ON:
                getView(FLASH_ON).setVisibility(INVISIBLE, false);
                getView(FLASH_AUTO).setVisibility(INVISIBLE, false);
                getView(FLASH_RED_EYE).setVisibility(INVISIBLE, false);
                break;

            case FLASH_AUTO:
                getView(FLASH_ON).setVisibility(VISIBLE, false);
                getView(FLASH_AUTO).setVisibility(INVISIBLE, false);
                getView(FLASH_RED_EYE).setVisibility(INVISIBLE, false);
                break;

            case FLASH_RED_EYE:
                getView(FLASH_AUTO).setVisibility(VISIBLE, false);
                getView(FLASH_ON).setVisibility(INVISIBLE, false);
                getView(FLASH_RED_EYE).setVisibility(INVISIBLE, false);
                break;

            case FLASH_OFF:
                getView(FLASH_RED_EYE).setVisibility(VISIBLE, false);
                getView(FLASH_ON).setVisibility(INVISIBLE, false);
                getView(FLASH_AUTO).setVisibility(INVISIBLE, false);
                break;
            }
        } catch (IndexOutOfBoundsException e) {
            // do nothing
        }
    }
}
