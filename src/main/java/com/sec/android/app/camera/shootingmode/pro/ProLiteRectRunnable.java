/*
 * Carries a Rect to a pro tip background update on one of two lite views. The view is chosen by an
 * integer code fixed at construction, and nothing is applied until run() is called.
 */
package com.sec.android.app.camera.shootingmode.pro;

import android.graphics.Rect;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;

public final class ProLiteRectRunnable implements Runnable {

    // Selects which view receives the rect.
    public final int type;

    public final AbstractShootingModeView view;

    /**
     * The Rect reference is stored as given and handed on at run time, so changes made to it
     * before run() are what the target receives.
     */
    public final Rect rect;

    public ProLiteRectRunnable(AbstractShootingModeView view, Rect rect, int type) {
        this.type = type;
        this.view = view;
        this.rect = rect;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ProLiteVideoView.runProTipButtonBackgroundUpdate((ProLiteVideoView) this.view, this.rect);
                break;
            // Any code other than 0 lands here, so the view must be a ProLiteView or the cast
            // throws.
            default:
                ProLiteView.invokePostProTipBackground((ProLiteView) this.view, this.rect);
                break;
        }
    }
}
