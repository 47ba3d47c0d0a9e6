/*
 * Links scrolling of the bokeh effect list to selection: while the list is visible, each scroll
 * reports the snapped item's position to the list's callback, unless a selection-driven scroll is
 * running. Scroll state changes keep the list's scrollLocked and scrollOnSelect flags current and,
 * at idle, hand the snapped view to an ActionConsumer.
 */
package app.portrait.bokeh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.portrait.BokehEffectCallback;
import app.panorama.DispatchRunnable;
import app.settings.ActionConsumer;

import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;

import java.util.Optional;

public final class BokehScrollListener extends RecyclerView.OnScrollListener {

    public final BokehEffectList bokehEffectList;

    /**
     * Holds the last posted follow-up so that a later idle state can remove it.
     */
    private Runnable pendingDispatch;

    public BokehScrollListener(BokehEffectList bokehEffectList) {
        this.bokehEffectList = bokehEffectList;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BokehEffectList bokehEffectList = this.bokehEffectList;
        // 0 is SCROLL_STATE_IDLE: both flags are reset and the snapped view is handled. After a
        // smooth scroll, the follow-up this listener posted earlier is removed
        // before the new follow-up is posted.
        if (newState == 0) {
            bokehEffectList.scrollOnSelect = false;
            bokehEffectList.scrollLocked = false;
            Optional.ofNullable(bokehEffectList.snapHelper.findSnapView(bokehEffectList.layoutManager)).ifPresent(new ActionConsumer(this, 25));
            if (bokehEffectList.smoothScrolling) {
                bokehEffectList.removeCallbacks(pendingDispatch);
                pendingDispatch = new DispatchRunnable(bokehEffectList, 21);
                bokehEffectList.post(pendingDispatch);
                return;
            }
            return;
        }
        // 1 is SCROLL_STATE_DRAGGING: a user drag sets scrollLocked, which stays set until the
        // next idle state.
        if (newState == 1) {
            bokehEffectList.scrollLocked = true;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BokehEffectList bokehEffectList = this.bokehEffectList;
        // 0 is View.VISIBLE; scrolls of a hidden or gone list report nothing.
        if (bokehEffectList.getVisibility() != 0) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        View snapView = bokehEffectList.snapHelper.findSnapView(bokehEffectList.layoutManager);
        // With no snapped view there is no position to report.
        if (snapView == null) {
            return;
        }
        int position = bokehEffectList.layoutManager.getPosition(snapView);
        // While scrollOnSelect is set, the position is not reported; the flag is cleared at the
        // next idle state.
        if (bokehEffectList.scrollOnSelect) {
            return;
        }
        ((BokehEffectCallback) bokehEffectList.listener).onBokehEffectSelected(position);
    }
}
