package app.camera.portrait;

import android.view.ViewGroup;

import audiopanel.AudioSliderDialer;

import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

/**
 * Forwards an AudioControlPanelView's slider events to the panel (type 0, the bokeh effect dialer,
 * runs as BokehGuideView's own listener, its only builder). The owner must be an
 * AudioControlPanelView and the widget one of its AudioSliderDialers.
 */
public final class PanelEventForwarder implements DialerScrollListener {
    public final int type;
    public final ViewGroup owner;
    public final ViewGroup widget;

    public PanelEventForwarder(ViewGroup owner, ViewGroup widget, int type) {
        this.type = type;
        this.owner = owner;
        this.widget = widget;
    }

    private final void eventForward(ScrollState scrollPhase) {
    }

    @Override // DialerScrollListener
    public final void onScrollChanged(int i) {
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

    @Override // DialerScrollListener
    public final void onScrollEvent(ScrollState scrollPhase) {
        // Audio sliders ignore scroll state changes.
    }

    @Override // DialerScrollListener
    public final void onScrollTickReached(int i) {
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
