/*
 * Runs a one-time action once a view tree has been laid out. The listener holds a
 * FilterMenuV2Presenter2 in f$0 and a DispatchingRunnable in f$1. Its only case, the default, runs
 * for every id.
 */
package app.animation;

import android.view.View;
import android.view.ViewTreeObserver;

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
        switch (this.$r8$classId) {
            default: {
                FilterMenuV2Presenter2 presenter = (FilterMenuV2Presenter2) this.f$0;
                // Detaches first, so later layout passes do not hide the content or run the action
                // again.
                presenter.listener.shortcutLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // INVISIBLE hides the content but, unlike GONE, keeps its space in the layout.
                presenter.views.contentLayout.setVisibility(View.INVISIBLE);
                ((DispatchingRunnable) this.f$1).run();
                return;
            }
        }
    }
}
