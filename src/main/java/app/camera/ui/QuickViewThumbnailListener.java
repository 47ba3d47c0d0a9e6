/*
 * When a quick-view thumbnail animation ends, modes 1 and 2 log the update state as false and end
 * the async trace section "UpdateQuickViewThumbnail" with cookie 0. Any other mode only runs the
 * default end handling.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.TraceWrapper;

import app.camera2.DeviceUtils;

public final class QuickViewThumbnailListener extends AnimatorListenerAdapter {
    public final int mode;
    public QuickViewThumbnailListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1:
                super.onAnimationEnd(animator);

                DeviceUtils.logState("Update - QuickViewThumbnail", false);
                TraceWrapper.asyncTraceEnd("UpdateQuickViewThumbnail", 0);
                return;
            case 2:
                super.onAnimationEnd(animator);

                DeviceUtils.logState("Update - QuickViewThumbnail", false);
                TraceWrapper.asyncTraceEnd("UpdateQuickViewThumbnail", 0);
                return;
            // Mode 0 and any unlisted mode neither log nor end the trace.
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }
}
