/*
 * Follows the slide of one lens button back to translationX 0 for ZoomLensItemAnimator. Start
 * reports the move and runs the button's background scale animation. End clears the listener from
 * the reused ViewPropertyAnimator, resets alpha to 1 and translationX to 0, and reports the move
 * finished. It then removes its animator from the animators list and lets the item animator check
 * for idleness.
 */
package zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

public final class MoveAnimatorListener extends AnimatorListenerAdapter {
    public final ZoomLensItemAnimator animator;
    public final ZoomLensButton itemView;
    public final ViewPropertyAnimator propertyAnimator;
    public final RecyclerView.ViewHolder holder;

    public MoveAnimatorListener(ZoomLensItemAnimator zoomLensItemAnimator, ZoomLensButton baseZoomButton, ViewPropertyAnimator viewPropertyAnimator, RecyclerView.ViewHolder viewHolder) {
        super();
        this.animator = zoomLensItemAnimator;
        this.itemView = baseZoomButton;
        this.propertyAnimator = viewPropertyAnimator;
        this.holder = viewHolder;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        View view = this.itemView;
        // A cancel drops the offset at once, but only for an attached view; Animator cancel then
        // also delivers onAnimationEnd, which does the full reset.
        if (view.isAttachedToWindow()) {
            view.setTranslationX(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.propertyAnimator.setListener(null);
        View view = this.holder.itemView;
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        this.animator.dispatchMoveFinished(this.holder);
        this.animator.animators.remove(this.propertyAnimator);
        this.animator.dispatchIfIdle();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchMoveStarting(this.holder);
        this.itemView.startBackgroundScaleAnimation();
    }
}
