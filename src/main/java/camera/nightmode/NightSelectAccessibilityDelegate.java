/*
 * Forwards accessibility focus changes on a night-mode time button to the indicator's
 * selectTimeButtonEventListener, then sends the event as usual. Event type 32768 is
 * TYPE_VIEW_ACCESSIBILITY_FOCUSED and reports true. Type 65536 is
 * TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED and reports false. Other events pass through untouched.
 */
package camera.nightmode;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;

public final class NightSelectAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int action;
    public final NightSelectTimeIndicator indicator;

    public NightSelectAccessibilityDelegate(NightSelectTimeIndicator nightSelectTimeIndicator, int i) {
        this.action = i;
        this.indicator = nightSelectTimeIndicator;
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        // Action 0 and every other value take the same steps, so the constructor's int does not
        // change the outcome.
        switch (this.action) {
            case 0:
                if (accessibilityEvent.getEventType() == 32768) {
                    NightSelectTimeIndicator nightSelectTimeIndicator = this.indicator;
                    // The listener is read with no null check, so it must be set before focus
                    // events arrive.
                    nightSelectTimeIndicator.selectTimeButtonEventListener.onButtonAccessibilityFocused(true);
                } else if (accessibilityEvent.getEventType() == 65536) {
                    NightSelectTimeIndicator nightSelectTimeIndicator = this.indicator;
                    nightSelectTimeIndicator.selectTimeButtonEventListener.onButtonAccessibilityFocused(false);
                }
                // The superclass call still delivers the event, so the listener runs alongside
                // normal delivery rather than replacing it.
                super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
                return;
            default:
                if (accessibilityEvent.getEventType() == 32768) {
                    NightSelectTimeIndicator nightSelectTimeIndicator = this.indicator;
                    nightSelectTimeIndicator.selectTimeButtonEventListener.onButtonAccessibilityFocused(true);
                } else if (accessibilityEvent.getEventType() == 65536) {
                    NightSelectTimeIndicator nightSelectTimeIndicator = this.indicator;
                    nightSelectTimeIndicator.selectTimeButtonEventListener.onButtonAccessibilityFocused(false);
                }
                super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
                return;
        }
    }
}
