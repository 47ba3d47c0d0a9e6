/*
 * Intercepts touches on the bokeh effect RecyclerView whenever the presenter reports the effect
 * panel shown, so the list's item views get no touches while the panel is shown.
 */
package app.camera.portrait;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class BokehListTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {

    public final BokehGuideView view;

    public BokehListTouchInterceptor(BokehGuideView view) {
        this.view = view;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return ((PortraitView) this.view.presenter).isEffectPanelShown();
    }
}
