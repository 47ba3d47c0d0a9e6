package app.galbefen;

import app.animation.ValueDispatcher;
import app.camera.settings.HapticPattern;

import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import com.sec.android.app.camera.Camera;

import java.util.Optional;

/**
 * Scroll listener shared by the dialers. createDialer attaches variant 0 to the main dialer. Every
 * variant forwards haptics, scroll phase and ticks to the presenter.
 */
public final class BeautyEventListenerImpl implements ScrollListener {
    public final int variant;
    public final GalbeFenView galbeFenView;

    public BeautyEventListenerImpl(GalbeFenView galbeFenView, int variant) {
        this.variant = variant;
        this.galbeFenView = galbeFenView;
    }

    @Override
    public final void onPositionChanged(int position) {
        switch (this.variant) {
            case 0:
                ((Camera) ((GalbeFenPresenter) this.galbeFenView.presenter).activity).dispatchEvent(HapticPattern.SLIDER);
                return;
            default:
                ((Camera) ((GalbeFenPresenter) this.galbeFenView.presenter).activity).dispatchEvent(HapticPattern.SLIDER);
                return;
        }
    }

    @Override
    public final void onStateChanged(ScrollPhase scrollPhase) {
        switch (this.variant) {
            case 0:
                ((GalbeFenPresenter) this.galbeFenView.presenter).handleTouchEvent(scrollPhase);
                return;
            default:
                ((GalbeFenPresenter) this.galbeFenView.presenter).handleTouchEvent(scrollPhase);
                return;
        }
    }

    @Override
    public final void onTick(int tick) {
        switch (this.variant) {
            case 0:
                GalbeFenView galbeFenView = this.galbeFenView;
                ((GalbeFenPresenter) galbeFenView.presenter).onSliderProgressChanged(tick);
                // The adapter can be null, for example before the list is initialized. In that
                // case the tick simply does not reach the list.
                Optional.ofNullable(galbeFenView.binding.beautyList.adapter).ifPresent(new ValueDispatcher(tick, 26));
                return;
            default:
                ((GalbeFenPresenter) this.galbeFenView.presenter).onSliderProgressChanged(tick);
                return;
        }
    }
}
