/*
 * Turns one integer code into a Consumer action, so a single class can serve as the callback
 * wherever a Consumer is taken. The code fixed at construction picks a case in accept. That case
 * casts the incoming object to the type it expects, then either calls a method on it or hands it
 * to a static helper in another class. The caller must pair each code with objects of the matching
 * type, because a mismatch throws ClassCastException at the cast.
 */
package com.sec.android.app.camera.layer.previewanimation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.provider.CallStateManager;
import com.sec.android.app.camera.service.AbstractCallbackService;
import com.sec.android.app.camera.shootingmode.common.manager.IntervalManager;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.fun.FunAdapter;
import com.sec.android.app.camera.shootingmode.fun.FunView;

import java.util.function.Consumer;

public final class ListenerDispatcher implements Consumer {
    /**
     * Selects the action in accept, and it never changes, so each instance does the same thing to
     * every object it receives.
     */
    public final int type;

    public ListenerDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object listener) {
        // Codes 0-3 notify preview-animation listeners, code 5 cancels an animator. Codes 13-25
        // notify or act on other listeners and managers. Codes 26-28 act on spring animations and
        // a drawable.
        switch (this.type) {
            // The cast comes before the call, so an object of the wrong type fails rather than
            // being skipped, and a null listener fails with NullPointerException on the call.
            case 0:
                ((PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener) listener).onSeamlessPreviewRatioChangeAnimationStarted();
                return;
            case 1:
                ((PreviewAnimationLayerManager.PreviewRotateAnimationListener) listener).onPreviewRotateAnimationStarted();
                return;
            case 2:
                ((PreviewAnimationLayerManager.SeamlessAnimationEndListener) listener).onSeamlessAnimationEnd();
                return;
            case 3:
                ((PreviewAnimationLayerManager.PreviewChangeAnimationListener) listener).onPreviewChangeAnimationStarted();
                return;
            case 5:
                ((ObjectAnimator) listener).cancel();
                return;
            case 13:
                ((PreviewManager.PreviewLayoutChangedListener) listener).onPreviewLayoutChanged();
                return;
            case 14:
                // Here the object is a settings instance rather than a listener, and it becomes
                // the helper's argument.
                CallStateManager.resetCallStatus((CameraSettings) listener);
                return;
            case 16:
                ((AbstractCallbackService.CompleteListener) listener).onCompleted();
                return;
            case 17:
                // Codes 17, 18 and 21 route one-shot interval events through static
                // IntervalManager helpers, while 19, 20, 22 and 23 call the listener's own methods
                // directly.
                IntervalManager.notifyOneShotIntervalStarted((IntervalManager.IntervalEventListener) listener);
                return;
            case 18:
                IntervalManager.notifyOneShotIntervalFinished((IntervalManager.IntervalEventListener) listener);
                return;
            case 19:
                ((IntervalManager.IntervalEventListener) listener).onIntervalStarted();
                return;
            case 20:
                ((IntervalManager.IntervalEventListener) listener).onIntervalCanceled();
                return;
            case 21:
                IntervalManager.notifyOneShotIntervalCanceled((IntervalManager.IntervalEventListener) listener);
                return;
            case 22:
                ((IntervalManager.IntervalEventListener) listener).onIntervalFinished();
                return;
            case 23:
                ((IntervalManager.IntervalEventListener) listener).onIntervalUpdate();
                return;
            case 24:
                ((ZoomRockerPresenter.ZoomRockerTouchEventListener) listener).onZoomRockerSideButtonLongPressed();
                return;
            case 25:
                ((ZoomRockerSlider.ZoomRockerEventListener) listener).onZoomRockerSideButtonLongPressed();
                return;
            case 26:
                // Codes 26 and 27 hand the same SpringAnimation type to two different view holder
                // helpers, so the code alone decides between reset and back.
                FunAdapter.FunViewHolder.dispatchShutterResetSpring((SpringAnimation) listener);
                return;
            case 27:
                FunAdapter.FunViewHolder.dispatchShutterBackSpring((SpringAnimation) listener);
                return;
            case 28:
                FunView.dispatchResetDrawableTint((Drawable) listener);
                return;
            // The overlay views' codes (4 and 6 to 12), 15 and the more list's code are not built:
            // those steps run in their own classes. Any other code does nothing.
            default:
                break;
        }
    }
}
