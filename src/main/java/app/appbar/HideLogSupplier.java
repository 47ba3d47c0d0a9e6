/*
 * Produces, when invoke() is called, one of two seslSetHide log lines carrying the animate flag.
 * Kind 0 reports a forced hide, and any other kind reports the call as blocked with
 * canChangeToHideState=false.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import functions.AlphaListener;

/** Lazy log-message builder for hide-animation state. */
public final class HideLogSupplier implements AlphaListener {
    public final int kind;
    public final boolean animate;

    public HideLogSupplier(boolean animate, int kind) {
        this.kind = kind;
        this.animate = animate;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = AppBarLayout.h0;
                return "seslSetHide(animate=" + this.animate + ", force=true)";
            default:
                int i2 = AppBarLayout.h0;
                // With animate true this yields seslSetHide(animate=true) blocked
                // canChangeToHideState=false.
                return "seslSetHide(animate=" + this.animate + ") blocked canChangeToHideState=false";
        }
    }
}
