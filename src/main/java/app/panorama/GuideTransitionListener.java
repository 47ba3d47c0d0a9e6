/*
 * Follows one TransitionSet run on a DualPanoramaGuide. Both callbacks log, but they act only
 * while the guide's pendingTransition is still this exact set, so a set replaced by a newer one
 * cannot touch the guide's state. Start marks the guide as resetting. End clears both the pending
 * transition and that flag, and during capture it also forces a fresh layout.
 */
package app.panorama;

import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.transition.TransitionSet;
import android.util.Log;

import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;

public final class GuideTransitionListener extends TransitionListenerAdapter {
    public final DualPanoramaGuide guide;
    public final TransitionSet transitionSet;

    public GuideTransitionListener(DualPanoramaGuide dualPanoramaGuide, TransitionSet transitionSet) {
        this.guide = dualPanoramaGuide;
        this.transitionSet = transitionSet;
    }

    @Override // android.transition.TransitionListenerAdapter, android.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        StringBuilder sb = new StringBuilder("onTransitionEnd : isCurrent = ");
        DualPanoramaGuide dualPanoramaGuide = this.guide;
        sb.append(dualPanoramaGuide.pendingTransition == this.transitionSet);
        sb.append(", state = ");
        sb.append(dualPanoramaGuide.captureState);
        Log.v("DualPanoramaGuide", sb.toString());
        if (dualPanoramaGuide.pendingTransition == this.transitionSet) {
            dualPanoramaGuide.pendingTransition = null;
            dualPanoramaGuide.resetting = false;
            // Outside CAPTURING the end only clears state; while capturing, the guide is marked
            // dirty and a layout pass is requested.
            if (dualPanoramaGuide.captureState == GuideState.CAPTURING) {
                dualPanoramaGuide.layoutDirty = true;
                dualPanoramaGuide.requestLayout();
            }
        }
    }

    @Override // android.transition.TransitionListenerAdapter, android.transition.Transition.TransitionListener
    public final void onTransitionStart(Transition transition) {
        StringBuilder sb = new StringBuilder("onTransitionStart : isCurrent = ");
        DualPanoramaGuide dualPanoramaGuide = this.guide;
        sb.append(dualPanoramaGuide.pendingTransition == this.transitionSet);
        sb.append(", state = ");
        sb.append(dualPanoramaGuide.captureState);
        Log.v("DualPanoramaGuide", sb.toString());
        // This is an identity comparison, not equals, so only the set stored as current can set
        // resetting.
        if (dualPanoramaGuide.pendingTransition == this.transitionSet) {
            dualPanoramaGuide.resetting = true;
        }
    }
}
