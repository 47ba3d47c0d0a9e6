/*
 * Applies one of three item animations to a view holder, chosen by action: 0 fades the item out, 1
 * slides it back to no horizontal offset, and any other value fades it in.
 */
package zoom;

import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;

import java.util.function.Consumer;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

public final class ViewHolderActionConsumer implements Consumer {
    public final int action;
    public final ZoomLensItemAnimator animator;

    public ViewHolderActionConsumer(ZoomLensItemAnimator zoomLensItemAnimator, int i) {
        action = i;
        animator = zoomLensItemAnimator;
    }

    @Override
    public void accept(Object viewHolder) {
        int i = action;
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) viewHolder;
        switch (i) {
            case 0:
                animator.animateAlpha(holder, false);
                return;
            case 1: {
                ZoomLensButton button = (ZoomLensButton) holder.itemView;
                ViewPropertyAnimator animate = button.animate();
                ZoomLensItemAnimator zoomLensItemAnimator = animator;
                // The animator is listed before start, so MoveAnimatorListener finds it to remove
                // when the slide ends.
                zoomLensItemAnimator.animators.add(animate);
                // The start delay is reset to 0 because the view's shared ViewPropertyAnimator
                // would keep a delay set by an earlier animation.
                animate.translationX(0.0f).setInterpolator(ZoomLensListView.INTERPOLATOR).setDuration(zoomLensItemAnimator.getMoveDuration()).setStartDelay(0L).setListener(new MoveAnimatorListener(zoomLensItemAnimator, button, animate, holder)).start();
                return;
            }
            default:
                animator.animateAlpha(holder, true);
                return;
        }
    }
}
