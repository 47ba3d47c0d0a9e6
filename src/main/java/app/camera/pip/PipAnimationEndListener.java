/*
 * Finishes PiP and preview-list animations, with the kind passed at construction choosing the
 * work, acting on views held by the panel's binding. Some kinds toggle visibility: they hide
 * binding.d and binding.b, show binding.k, or hide the list. One kind starts a staggered
 * scale-and-fade entrance for each list item. Others hand control back to the panel or presenter
 * once the animation stops. Apart from its two final fields the listener holds no state, so each
 * instance serves exactly one role.
 */
package app.camera.pip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;

/**
 * Listener that finalizes PiP animations once they complete.
 */
public final class PipAnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final MultiRecordingView panel;

    public PipAnimationEndListener(MultiRecordingView panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            // Kind 6 restores full list opacity on cancel and detaches the listeners from
            // listAutoHideSet, so the cancelled set triggers none of them later; other kinds only
            // delegate.
            case 6:
                super.onAnimationCancel(animation);
                panel.binding.f.setAlpha(1.0f);
                panel.listAutoHideSet.removeAllListeners();
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                // Kind 0 does not call super; it only hides the two PiP control views.
                panel.binding.d.setVisibility(View.INVISIBLE);
                panel.binding.b.setVisibility(View.INVISIBLE);
                return;
            case 1:
                super.onAnimationEnd(animation);
                panel.binding.k.setVisibility(View.VISIBLE);
                return;
            case 2:
                super.onAnimationEnd(animation);
                panel.binding.f.setAlpha(1.0f);
                MultiPreviewListView list = panel.binding.f;
                list.setVisibility(View.VISIBLE);
                // With auto-tracking on, every item is animated; otherwise a fixed three are,
                // which needs itemViews to hold at least three entries.
                int visibleCount = list.autoTrackingEnabled ? list.items.size() : 3;
                for (int i = 0; i < visibleCount; i++) {
                    Animation scale = DeviceUtils.createScaleAnimation(
                            0.8f, 0.8f, new PathInterpolator(0.25f, 0.0f, 0.25f, 1.3f), list.scaleDuration);
                    int fadeDuration = list.fadeInDuration;
                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration((long) fadeDuration);
                    alpha.setInterpolator(new LinearInterpolator());
                    AnimationSet itemAnim = new AnimationSet(true);
                    itemAnim.addAnimation(scale);
                    itemAnim.addAnimation(alpha);
                    // Each item starts later than the one before: item i begins at openStartDelay
                    // + i * openStartDelayInterval, so with a delay of 100 and an interval of 50,
                    // items 0, 1 and 2 start at 100, 150 and 200 ms.
                    itemAnim.setStartOffset((i * list.openStartDelayInterval) + list.openStartDelay);
                    list.itemViews[i].view.startAnimation(itemAnim);
                }
                return;
            case 3:
                super.onAnimationEnd(animation);
                // While another animation is still running, the PiP state update, the analytics
                // event and the auto-hide scheduling are all skipped.
                if (panel.isAnimating()) {
                    return;
                } else {
                    MultiRecordingPresenter presenter = (MultiRecordingPresenter) panel.presenter;
                    presenter.updatePipState();
                    if (presenter.isRecordingActive()) {
                        SaLogUtil.sendEvent(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP_IS_RECORDING);
                    } else {
                        SaLogUtil.sendEvent(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP);
                    }
                    panel.scheduleHideControls();
                    return;
                }
            case 4:
                super.onAnimationEnd(animation);
                // Kind 4 removes all listeners from listAnimator, including this one, before
                // calling onCaptureDone.
                panel.listAnimator.removeAllListeners();
                panel.onCaptureDone();
                return;
            case 5:
                super.onAnimationEnd(animation);
                ((MultiRecordingPresenter) panel.presenter).updateOverlayBounds();
                return;
            default:
                super.onAnimationEnd(animation);
                // Any kind not handled above hides the preview list when its animation ends.
                panel.binding.f.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
