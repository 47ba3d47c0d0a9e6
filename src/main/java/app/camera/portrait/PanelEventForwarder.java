package app.camera.portrait;

import android.view.ViewGroup;

import audiopanel.AudioSliderDialer;

import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * Type 0 expects a BokehGuideView owner with a FloatingContainerWidget. Any other type expects an
 * AudioControlPanelView owner with an AudioSliderDialer. A mismatched pairing throws
 * ClassCastException when the first event arrives.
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
            case 0:
                ((PortraitView) ((BokehGuideView) this.owner).presenter).hideShutterButton();
                return;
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
        // Only type 0 reacts to scroll state changes. Audio sliders ignore them.
        switch (type) {
            case 0:
                ((PortraitView) ((BokehGuideView) this.owner).presenter).onTouchPhaseChanged(scrollPhase);
                return;
            default:
                return;
        }
    }

    @Override // camera.dialer.ScrollListener
    public final void onTick(int i) {
        switch (type) {
            case 0:
                ((FloatingContainerWidget) this.widget).updateButtonVisibility(true);
                ((PortraitView) ((BokehGuideView) this.owner).presenter).setZoomLevel(i);
                return;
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
