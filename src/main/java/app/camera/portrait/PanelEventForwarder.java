package app.camera.portrait;

import android.view.ViewGroup;

import audiopanel.AudioSliderDialer;

import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

/**
 * Forwards an AudioControlPanelView's slider events to the panel (type 0, the bokeh effect dialer,
 * runs as BokehGuideView's own listener, its only builder). The owner must be an
 * AudioControlPanelView and the widget one of its AudioSliderDialers.
 */
public final class PanelEventForwarder implements ScrollListener {
    public final int type;
    public final ViewGroup owner;
    public final ViewGroup widget;

    public PanelEventForwarder(ViewGroup owner, ViewGroup widget, int type) {
        this.type = type;
        this.owner = owner;
        this.widget = widget;
    }

    private final void eventForward(ScrollPhase scrollPhase) {
    }

    @Override // camera.dialer.ScrollListener
    public final void onPositionChanged(int i) {
        switch (type) {
            default:
                AudioControlPanelView audioControlPanelView = (AudioControlPanelView) this.owner;
                // Only the currently selected slider forwards its events to the panel
                if (((AudioSliderDialer) this.widget) == audioControlPanelView.sliders.get(AudioControlPanelView.toSliderIndex(audioControlPanelView.selectedIndex))) {
                    audioControlPanelView.onPositionChanged(i);
                    return;
                }
                return;
        }
    }

    @Override // camera.dialer.ScrollListener
    public final void onStateChanged(ScrollPhase scrollPhase) {
        // Audio sliders ignore scroll state changes.
    }

    @Override // camera.dialer.ScrollListener
    public final void onTick(int i) {
        switch (type) {
            default:
                AudioControlPanelView audioControlPanelView = (AudioControlPanelView) this.owner;
                // Ticks from sliders that are not selected are dropped.
                if (((AudioSliderDialer) this.widget) == audioControlPanelView.sliders.get(AudioControlPanelView.toSliderIndex(audioControlPanelView.selectedIndex))) {
                    audioControlPanelView.onTick(i);
                    return;
                }
                return;
        }
    }
}
