/*
 * Connects one pro slider item's dialer to the container view; scroll changes, scroll phases and
 * ticks are acted on only in manual mode and only for the selected item. A value change goes to
 * the presenter, the optional value listener, the view's currentValue and VoiceAssistantManager,
 * with the number adjusted per item. START and END set and clear the view's pending flag, which
 * each value change reads and hands on. Ticks post haptic feedback to the camera's event handler.
 */
package app.dralatia;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.camera.settings.HapticPattern;
import app.camera2.VoiceAssistantManager;
import app.camera.events.HapticHelper;
import app.camera.zoom.ActionConsumer;
import app.popup.ComposeMath;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import com.samsung.vcore.sum.core.channel.ChannelConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.Optional;

public final class SliderEventListener
implements DialerScrollListener {
    public final DralaTiaContainerView view;
    public final Integer itemId;
    public final DralaTiaDialer dialer;

    public SliderEventListener(DralaTiaContainerView dralaTiaContainerView, Integer n, DralaTiaDialer dralaTiaDialer) {
        this.view = dralaTiaContainerView;
        this.itemId = n;
        this.dialer = dralaTiaDialer;
    }

    @Override
    public final void onScrollChanged(int step) {
        // The dialer calls this only while it notifies scroll changes, which a user scroll does.
        boolean fromUser = this.dialer.isNotifyScrollChangeEnabled();
        Integer id = this.itemId;
        int proItemId = id;
        DralaTiaContainerView view = this.view;
        // Captured on entry, so the consumers built below get the drag state as it was when this
        // change arrived.
        boolean pending = view.pending;
        // Changes are ignored in auto mode, for an item other than the selected one, or while a
        // widget is shown; the level text update at the end still runs in every case.
        if (!view.autoFlag && proItemId == view.selectedId && !view.isWidgetShown()) {
            if (!fromUser) {
                Log.i("DralaTiaContainerView",
                        ComposeMath.concat("onSliderValueChanged() called with: proItemId = [", proItemId, "], step = [", step,
                        "] but returned because not from user"));
            } else {
                View container = view.getWidget(proItemId);
                // A missing or hidden slider container means the change is only logged; the
                // presenter, listener and reset button are not touched.
                if (container == null) {
                    Log.w("DralaTiaContainerView",
                            ComposeMath.concat("onSliderValueChanged() called with: proItemId = [", proItemId, "], step = [", step,
                            "] but returned because container is null"));
                } else if (container.getVisibility() != View.VISIBLE) {
                    Log.w("DralaTiaContainerView",
                            ComposeMath.concat("onSliderValueChanged() called with: proItemId = [", proItemId, "], step = [", step,
                            "] but returned because container is not visible"));
                } else {
                    Log.i("DralaTiaContainerView",
                            ComposeMath.concat("onSliderValueChanged() called with: proItemId = [", proItemId, "], step = [", step,
                            "]"));
                    // Ids 1, 2 and 4 send the raw step to the presenter but add getStepSize for
                    // the listener and currentValue; ids 3 and 6 keep the raw step and add an
                    // offset only for speech; id 5 subtracts getStepSize. Any other id changes
                    // nothing but still refreshes the reset button.
                    switch (proItemId) {
                        case 1:
                        case 2:
                        case 4: {
                            Optional.ofNullable(view.getSliderView(proItemId)).ifPresent(new ActionConsumer(19, (byte)0));
                            view.presenter.onSliderValueChanged(proItemId, step);
                            // Example: if getStepSize returns 10 for this item and step is 5, the
                            // presenter receives 5 while the listener and currentValue receive 15;
                            // speech uses 5.
                            Optional.ofNullable(view.valueChangedListener).ifPresent(listener -> listener.onSliderValueChanged(proItemId, view.getStepSize(proItemId) + step));
                            view.currentValue = view.getStepSize(proItemId) + step;
                            VoiceAssistantManager.speakDelayed(view.getContext(), view.getValueText(proItemId, step));
                            break;
                        }
                        case 3: {
                            view.currentValue = step;
                            view.presenter.onSliderValueChanged(proItemId, step);
                            // The consumer gets the raw step and the pending flag captured on
                            // entry.
                            Optional.ofNullable(view.valueChangedListener).ifPresent(new DralaTiaLayoutConsumer(view, proItemId, step, pending, 2));
                            // Speech adds exposureOffset, so with an offset of -10 a step of 12 is
                            // spoken as getValueText for 2.
                            VoiceAssistantManager.speakDelayed(view.getContext(), view.getValueText(proItemId, view.exposureOffset + step));
                            break;
                        }
                        case 5: {
                            // Example: with getStepSize 4 and step 7, currentValue, the presenter
                            // and speech all use 3, while the consumer below is given the raw 7.
                            view.currentValue = step - view.getStepSize(proItemId);
                            int value = step - view.getStepSize(proItemId);
                            view.presenter.onSliderValueChanged(proItemId, value);
                            Optional.ofNullable(view.valueChangedListener).ifPresent(new DralaTiaLayoutConsumer(view, proItemId, step, pending, 0));
                            VoiceAssistantManager.speakDelayed(view.getContext(), view.getValueText(proItemId, step - view.getStepSize(proItemId)));
                            break;
                        }
                        case 6: {
                            view.currentValue = step;
                            view.presenter.onSliderValueChanged(proItemId, step);
                            Optional.ofNullable(view.valueChangedListener).ifPresent(new DralaTiaLayoutConsumer(view, proItemId, step, pending, 1));
                            VoiceAssistantManager.speakDelayed(view.getContext(), view.getValueText(proItemId, view.tintOffset + step));
                            break;
                        }
                        default:
                            break;
                    }
                    // Runs after every accepted change, including ids with no case, so the reset
                    // button follows the new value.
                    view.updateResetButton(proItemId);
                }
            }
        }
        // Runs for every scroll change, even ignored ones, whenever the dialer has level text; the
        // consumer receives this listener and the item id.
        Optional.ofNullable(this.dialer.getDisplayLevelText()).ifPresent(new ChannelConsumer(14, this, id));
    }

    @Override
    public final void onScrollEvent(ScrollState scrollPhase) {
        DralaTiaContainerView view = this.view;
        // Phases are ignored in auto mode or for an unselected item, so pending is neither set nor
        // cleared for them.
        if (!view.autoFlag) {
            Integer id = this.itemId;
            if (id.intValue() == view.selectedId) {
                switch (scrollPhase) {
                    case START: {
                        Log.i("DralaTiaContainerView", "onScrollEvent: ID = " + id + ", START");
                        // pending stays true until END, so every value change during the drag
                        // passes true to its consumer.
                        view.pending = true;
                        int proItemId = id;
                        view.presenter.onScrollStart(proItemId);
                        // The listener gets the value stored by the last accepted change, which is
                        // the drag's starting value.
                        Optional.ofNullable(view.valueChangedListener).ifPresent(listener -> listener.onScrollStarted(proItemId, view.currentValue));
                        break;
                    }
                    case MOVE: {
                        int proItemId = id;
                        // Only manual focus reacts to MOVE: the presenter marks the focus slider
                        // pressed.
                        view.presenter.onScrollMove(proItemId);
                        return;
                    }
                    case END: {
                        Log.i("DralaTiaContainerView", "onScrollEvent: ID = " + id + ", END");
                        int proItemId = id;
                        // The presenter releases manual focus and reports the final slider value
                        // to analytics, unless the camera is no longer running.
                        view.presenter.onScrollEnd(proItemId);
                        // Cleared only after the presenter call, so pending is still true while
                        // the presenter handles the end.
                        view.pending = false;
                        Optional.ofNullable(view.valueChangedListener).ifPresent(listener -> listener.onScrollEnded(proItemId, view.currentValue));
                        return;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Plays a haptic tick for the selected manual item; the pattern and strength depend on the
     * item id and on the tick index n.
     */
    @Override
    public final void onScrollTickReached(int n) {
        DralaTiaContainerView view = this.view;
        if (!view.autoFlag) {
            Integer id = this.itemId;
            if (id.intValue() == view.selectedId) {
                int proItemId = id;
                Camera camera = (Camera) view.getContext();
                // 0.8 stays in force for the item 3 zero tick and for any id outside 1 to 6.
                float intensity = 0.8f;
                // Only item 3 at tick 0 gets the distinct zero pattern; its other ticks use the
                // common pattern at 0.48.
                if (proItemId == 3 && n == 0) {
                    HapticPattern hapticPattern = HapticPattern.PRO_EV_SLIDER_ZERO;
                    HapticHelper player = camera.eventDispatcher;
                    Handler handler = player.handler;
                    if (handler != null && hapticPattern != null) {
                        // Vibration is posted to the helper's handler rather than run on the
                        // calling thread.
                        handler.post(() -> HapticHelper.vibrate(player, hapticPattern, 0.8f));
                        return;
                    }
                } else {
                    HapticPattern hapticPattern = HapticPattern.PRO_SLIDER;
                    // Example: a tick on item 4 plays the common pattern at 0.42, and one on item
                    // 5 at 0.48.
                    switch (proItemId) {
                        case 1:
                            intensity = 0.63f;
                            break;
                        case 2:
                            intensity = 0.67f;
                            break;
                        case 3:
                        case 5:
                            intensity = 0.48f;
                            break;
                        case 4:
                            intensity = 0.42f;
                            break;
                        case 6:
                            intensity = 0.45f;
                            break;
                        default:
                            break;
                    }
                    HapticHelper player = camera.eventDispatcher;
                    Handler handler = player.handler;
                    if (handler != null && hapticPattern != null) {
                        float finalIntensity = intensity;
                        handler.post(() -> HapticHelper.vibrate(player, hapticPattern, finalIntensity));
                    }
                }
            }
        }
    }
}
