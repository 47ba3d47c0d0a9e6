package app.camera.dispatch;


import app.animation.AnimatorDispatchListener;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CarouselItemView;


import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView;








/**
 * Runs the one action selected by kind on target. Each case casts target to its own type, so a
 * target of the wrong type fails with ClassCastException. Kinds 8 and up were built only by the
 * other version's camera requests (app.request), which stay out; they do nothing here, as kind 2
 * does: only app.rennelio's rename-my-filter screen built it, and only app.menu2 builds that screen.
 */
public final class EventRunner implements Runnable {
    /** Selects which action {@link #run()} performs on {@link #target}. */
    public final int kind;
    public final Object target;

    public EventRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseId = kind;
        Object target = this.target;
        switch (caseId) {
            case 0:
                {
                    // Extend the item button's touch area vertically and to the right to cover
                    // the item's layout, which holds it.
                    CarouselItemView item = (CarouselItemView) target;
                    int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                    Rect rect = new Rect();
                    item.primaryButton.getHitRect(rect);
                    double top = rect.top;
                    View parent = item.shortcutListItemLayout;
                    int height = parent.getHeight();
                    View child = item.primaryButton;
                    // Top and bottom each grow by half the parent-child height gap. For example,
                    // parent 120 and child 40 move top up 40 and bottom down 40. Right grows by
                    // the full width gap, and left stays.
                    rect.top = (int) (top - (height - child.getHeight()) * 0.5d);
                    double bottom = rect.bottom;
                    rect.bottom = (int) (((parent.getHeight() - child.getHeight()) * 0.5d) + bottom);
                    int right = rect.right;
                    rect.right = (parent.getWidth() - child.getWidth()) + right;
                    parent.setTouchDelegate(new TouchDelegate(rect, child));
                    return;
                }
            case 3:
                ((elrelia.save.ProcessorProgressListener) target).presenter.view.hideProgress();
                return;
            case 4:
                ((RecyclerView) target).invalidateItemDecorations();
                return;
            case 5:
                ((elrelia.save.ImageSaveController) target).refreshAdapter();
                return;
            case 6:
                {
                    ScanFlattenEffectView view = (ScanFlattenEffectView) target;
                    // The request flag is cleared even when there is no target view to align to.
                    view.flattenRequested = false;
                    View targetView = view.targetView;
                    if (targetView != null) {
                        view.alignOverlayTo(targetView);
                    }
                    return;
                }
            case 7:
                {
                    ScanFlattenEffectView effectView = (ScanFlattenEffectView) ((AnimatorDispatchListener) target).target;
                    // INVISIBLE, so the container keeps its layout space. animationDone
                    // is set before tryFinish() so that call sees the animation as finished.
                    effectView.container.setVisibility(View.INVISIBLE);
                    effectView.animationDone = true;
                    effectView.tryFinish();
                    return;
                }
        }
    }
}
