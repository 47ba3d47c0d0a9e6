/*
 * Gathers the panel's small deferred steps into one Runnable type selected by a kind code. Several
 * kinds chain together: kind 1 animates the transition back to 0 and hands over a kind-4 runnable.
 * PanelCheckRunnable starts a transition with kinds 10 and 11. Kind 2 builds the 400 ms reset
 * scroll, whose per-frame work ScrollAnimationListener performs.
 */
package quatavik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

public final class PanelRunnable implements Runnable {
    public final int kind;
    public final QuataVikPanelView panel;

    public PanelRunnable(QuataVikPanelView panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        QuataVikPanelView panel = this.panel;
        switch (kind) {
            case 0:
                QuataVikPanelView.startResetSqueeze(panel);
                return;
            case 1:
                panel.resetPhase = AnimationState.RETURNING;
                panel.animateTransitionTo(0.0F, 400L, new PanelRunnable(panel, 4));
                return;
            case 2:
                // The reset scroll runs only while a reset is in progress and the list uses a
                // LinearLayoutManager; otherwise the task does nothing.
                if (panel.resetInProgress) {
                    RecyclerView.LayoutManager layoutManager = panel.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        View firstView = manager.findViewByPosition(0);
                        // Item 0 is not laid out, so its offset cannot be measured; the reset is
                        // dropped and the list scrolls there smoothly instead.
                        if (firstView == null) {
                            panel.cancelReset();
                            panel.smoothScrollToPosition(0);
                            return;
                        }
                        int count = panel.proItemIds.size();
                        // The array has one more slot than there are items because indices 0
                        // through count inclusive are sampled; with 5 items, 6 offsets are read.
                        int[] startOffsets = new int[count + 1];
                        for (int index = 0; index <= count; index++) {
                            startOffsets[index] = panel.getItemOffset(index);
                        }
                        // With a pending hold reset, the item whose id is 6 ends with only the
                        // item gap. indexOf gives -1 when that id is absent, which skips the
                        // override.
                        int holdIndex = panel.pendingHoldReset ? panel.proItemIds.indexOf(6) : -1;
                        int[] endOffsets = panel.computeItemWidths(false, holdIndex);
                        if (holdIndex != -1) {
                            endOffsets[holdIndex] = panel.itemGap;
                        }
                        // This is the distance of item 0 from its resting start, which
                        // ScrollAnimationListener shrinks to zero; for example, a left edge of 120
                        // and padding of 20 give 100.
                        int offset = manager.getDecoratedLeft(firstView) - panel.getPaddingStart();
                        // Offsets, progress fields and the new animator are all stored on the
                        // panel; keeping the animator in scrollAnimator lets the end listener
                        // below ignore one that a later reset has replaced.
                        panel.startOffsets = startOffsets;
                        panel.endOffsets = endOffsets;
                        panel.scrollProgress = 0.0F;
                        panel.resetSqueezeProgress = 0.0F;
                        (panel.scrollAnimator = ValueAnimator.ofFloat(0.0F, 1.0F)).setInterpolator(QuataVikPanelView.restingInterpolator);
                        panel.scrollAnimator.setDuration(400L);
                        panel.scrollAnimator.addUpdateListener(new ScrollAnimationListener(panel, manager, offset));
                        // Unless cancelled, the end reaches the panel only while this is still
                        // its current animator.
                        panel.scrollAnimator.addListener(new AnimatorListenerAdapter() {
                            private boolean cancelled;

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                this.cancelled = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (!this.cancelled && panel.scrollAnimator == animator) {
                                    panel.onPanelAnimationEnd();
                                }
                            }
                        });
                        panel.scrollAnimator.start();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                QuataVikPanelView.settleSqueezeEnd(panel);
                return;
            case 4:
                {
                    PathInterpolator restingInterpolator = QuataVikPanelView.restingInterpolator;
                    panel.cancelPendingReset();
                    return;
                }
            case 5:
                {
                    PathInterpolator restingInterpolator = QuataVikPanelView.restingInterpolator;
                    // 4 is View.INVISIBLE, so the panel keeps its layout space but is not drawn;
                    // hidden is then cleared.
                    panel.setVisibility(4);
                    panel.hidden = false;
                    return;
                }
            case 6:
                // Squeeze scrolling takes over only while a reset squeeze is partly applied and no
                // settle animation owns the position; otherwise only the divider gap is
                // recomputed.
                if (panel.resetSqueezeProgress > 0.0F && panel.settleAnimator == null) {
                    panel.applySqueezeScroll();
                    return;
                } else {
                    panel.updateDividerGap();
                    return;
                }
            case 7:
                panel.showing = false;
                return;
            case 8:
                // The deferred value is read and nulled before it is applied, so it is consumed
                // once; a null pending value just clears the deferral.
                if (panel.tintDeferred) {
                    panel.tintDeferred = false;
                    Boolean pendingVisible = panel.pendingTintVisible;
                    panel.pendingTintVisible = null;
                    if (pendingVisible != null) {
                        panel.setTintVisibleAnimated(pendingVisible, true);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                QuataVikPanelView.clearTintPending(panel);
                return;
            case 10:
                QuataVikPanelView.applyScrollStep(panel);
                return;
            case 11:
                {
                    PathInterpolator restingInterpolator = QuataVikPanelView.restingInterpolator;
                    panel.cancelTransition();
                    return;
                }
            // Kinds 12 and up, and negative kinds, recompute the divider gap, like the fallback in
            // case 6.
            default:
                {
                    PathInterpolator restingInterpolator = QuataVikPanelView.restingInterpolator;
                    panel.updateDividerGap();
                    return;
                }
        }
    }
}
