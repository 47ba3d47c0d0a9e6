/*
 * Forwards a fixed ScrollPhase. With kind 0 the input is a ScrollListener and receives
 * onStateChanged directly. Any other kind takes a DialerProvider, reads the scrollListener of that
 * AbstractDialer and re-dispatches through a kind-0 consumer only when a listener is set, so a
 * dialer without a listener is a no-op.
 */
package camera.dialer;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import java.util.Optional;
import java.util.function.Consumer;

public final class ScrollPhaseConsumer implements Consumer
{
    public final ScrollPhase phase;
    public final int actionId;

    public ScrollPhaseConsumer(int type, ScrollPhase scrollPhase) {
        this.actionId = type;
        this.phase = scrollPhase;
    }

    @Override
    public final void accept(Object obj) {
        Object obj2 = obj;
        ScrollPhase currentPhase = this.phase;
        switch (this.actionId)
        {
            case 0: {
                ScrollListener listener = (ScrollListener) obj2;
                listener.onStateChanged(currentPhase);
                } break;
            default: {
                DialerProvider provider = (DialerProvider) obj2;
                int defaultValue = DialerScrollView.DEFAULT_VALUE;
                // The provider is cast to AbstractDialer, so any other DialerProvider throws
                // ClassCastException.
                ScrollListener listener = ((AbstractDialer) provider).scrollListener;
                Optional listenerOpt = Optional.ofNullable(listener);
                ScrollPhaseConsumer phaseConsumer = new ScrollPhaseConsumer(0, currentPhase);
                listenerOpt.ifPresent(phaseConsumer);
                } break;
        }
    }
}
