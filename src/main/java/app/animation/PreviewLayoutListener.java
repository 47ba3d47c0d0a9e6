package app.animation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.animation.ShootingModeChooserMenuView;
import app.whitebalance.WhiteBalanceMenuView;
import filtermenu.FilterMenuV2Presenter2;
import com.sec.android.app.camera.receiver.DispatchingRunnable;


/**
 * One-shot layout listeners that detach themselves after the first layout pass.
 */
public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;

    public PreviewLayoutListener(int i, Object obj, Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Every case removes this listener before doing its work, so each body runs on a single
        // layout pass only.
        switch (this.$r8$classId) {
            // Detaching before running the deferred action keeps a layout it triggers from running
            // it a second time.
            case 0:
                ((ShootingModeChooserMenuView) this.f$0).binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((DeferredRunnable) this.f$1).run();
                return;
            case 1: {
                FilterMenuV2Presenter2 presenter = (FilterMenuV2Presenter2) this.f$0;
                presenter.listener.shortcutLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // INVISIBLE keeps the content's layout space, unlike GONE.
                presenter.views.contentLayout.setVisibility(View.INVISIBLE);
                ((DispatchingRunnable) this.f$1).run();
                return;
            }
            default: {
                WhiteBalanceMenuView menuView = (WhiteBalanceMenuView) this.f$0;
                menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The bounds are applied only after the menu has finished its first layout.
                menuView.binding.whiteBalancePreset.applyBounds((Rect) this.f$1);
                return;
            }
        }
    }
}
