/*
 * Drives one fade step of a lens button inside ZoomLensItemAnimator, where adding selects a
 * fade-in and otherwise a fade-out. On start it reports the add or remove to RecyclerView, and a
 * fade-in also starts the button's background scale animation. On end it settles the holder and
 * reports completion. It then drops its property animator from the shared animators list and lets
 * ZoomLensItemAnimator check whether all work is done.
 */
package zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final ZoomLensItemAnimator animator;
    public final boolean adding;
    public final ZoomLensButton itemView;
    public final ViewPropertyAnimator propertyAnimator;
    public final RecyclerView.ViewHolder holder;

    public FadeAnimatorListener(ZoomLensItemAnimator zoomLensItemAnimator, ZoomLensButton baseZoomButton, boolean adding, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder) {
        super();
        this.animator = zoomLensItemAnimator;
        this.itemView = baseZoomButton;
        this.adding = adding;
        this.propertyAnimator = viewPropertyAnimator;
        this.holder = viewHolder;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        View view = this.itemView;
        // A cancelled fade jumps straight to its final alpha, 1 for an add and 0 for a remove, but
        // only while the view is still attached.
        if (view.isAttachedToWindow()) {
            view.setAlpha(this.adding ? 1.0f : 0.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaches this listener first, because View.animate() hands back the same
        // ViewPropertyAnimator for the view, and a later animation must not call into this one.
        this.propertyAnimator.setListener(null);
        RecyclerView.ViewHolder viewHolder = this.holder;
        ZoomLensItemAnimator zoomLensItemAnimator = this.animator;
        if (this.adding) {
            ((ZoomLensButton) viewHolder.itemView).setAlpha(1.0f);
            zoomLensItemAnimator.dispatchAddFinished(viewHolder);
        } else {
            zoomLensItemAnimator.finishRemove(viewHolder);
        }
        this.animator.animators.remove(this.propertyAnimator);
        this.animator.dispatchIfIdle();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        SimpleItemAnimator simpleItemAnimator = this.animator;
        if (this.adding) {
            simpleItemAnimator.dispatchAddStarting(viewHolder);
            this.itemView.startBackgroundScaleAnimation();
        } else {
            simpleItemAnimator.dispatchRemoveStarting(viewHolder);
        }
    }
}
