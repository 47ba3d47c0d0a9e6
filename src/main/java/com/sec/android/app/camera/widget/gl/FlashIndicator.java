/*
 * Shows one of two stacked indicator images, a flash icon or a red-eye icon. Both sit at the
 * group's origin and start hidden, and setFlashStatus picks which one is visible.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Locale;

public class FlashIndicator extends TwGLViewGroup {
    private TwGLImage mFlashIcon;
    private TwGLImage mFlashRedEye;

    public FlashIndicator(TwGLContext ctx, float x, float y) {
        super(ctx, x, y);

        // The locale is read once here, so a language change after construction keeps the icon
        // chosen now.
        if (Locale.getDefault().getLanguage().equals("ko")) {
            mFlashIcon = new TwGLImage(ctx, 0, 0, R.drawable.indicator_flash_on_kr);
        } else {
            mFlashIcon = new TwGLImage(ctx, 0, 0, R.drawable.indicator_flash_on);
        }
        mFlashRedEye = new TwGLImage(ctx, 0, 0, R.drawable.indicator_flash_red_eye);

        addView(mFlashIcon);
        addView(mFlashRedEye);

        mFlashIcon.setVisibility(INVISIBLE, false);
        mFlashRedEye.setVisibility(INVISIBLE, false);
    }

    /**
     * Status 0 hides both images, statuses 1 and 2 both show the plain flash icon, and status 3
     * shows only the red-eye icon.
     */
    public void setFlashStatus(int status) {
        // Out-of-range values are ignored
        if (status < 0 || status > 3) {
            return;
        }
        switch (status) {
            case 0:
                try {
                    mFlashIcon.setVisibility(INVISIBLE, false);
                    mFlashRedEye.setVisibility(INVISIBLE, false);
                } catch (IndexOutOfBoundsException e) {
                    // ignored
                }
                break;
            case 1:
            case 2:
                try {
                    mFlashIcon.setVisibility(VISIBLE, false);
                    mFlashRedEye.setVisibility(INVISIBLE, false);
                } catch (IndexOutOfBoundsException e) {
                    // ignored
                }
                break;
            case 3:
                try {
                    // Any IndexOutOfBoundsException is swallowed. If the second call throws it,
                    // the first image's change stays applied.
                    mFlashRedEye.setVisibility(VISIBLE, false);
                    mFlashIcon.setVisibility(INVISIBLE, false);
                } catch (IndexOutOfBoundsException e) {
                    // ignored
                }
                break;
        }
    }
}
