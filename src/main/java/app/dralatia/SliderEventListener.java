package app.dralatia;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.analytics.SaLogUtil;
import app.galbefen.ParamMapHelper;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera2.VoiceAssistantManager;
import app.camera.zoom.ActionConsumer;
import app.haptic.HapticFeedbackPlayer;
import app.popup.ComposeMath;
import app.promode.ProUtil;
import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import com.samsung.vcore.sum.core.channel.ChannelConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.Optional;

/**
 * This scroll listener belongs to one pro item's dialer. All three callbacks ignore events while
 * autoFlag is set or when this item is not the selected one.
 */
public final class SliderEventListener
implements ScrollListener {
    public final DralaTiaContainerView view;
    public final Integer itemId;
    public final DralaTiaDialer dialer;

    public SliderEventListener(DralaTiaContainerView dralaTiaContainerView, Integer n, DralaTiaDialer dralaTiaDialer) {
        this.view = dralaTiaContainerView;
        this.itemId = n;
        this.dialer = dralaTiaDialer;
    }

    @Override
    public final void onTickChanged(int step, boolean fromUser) {
        Integer id = this.itemId;
        int proItemId = id;
        DralaTiaContainerView view = this.view;
        // pending is true between a scroll START and END. It is captured here and forwarded to the
        // value listeners with each tick.
        boolean pending = view.pending;
        // Ticks that are rejected here still refresh the level text at the end of the method.
        if (!view.autoFlag && proItemId == view.selectedId && !view.isWidgetShown()) {
            // Programmatic ticks, such as those from setValue, are only logged, so restoring a
            // value neither notifies listeners nor speaks it.
            if (!fromUser) {
                Log.i("DralaTiaContainerView",
                        ComposeMath.concat("onSliderValueChanged() called with: proItemId = [", proItemId, "], step = [", step,
                        "] but returned because not from user"));
            } else {
                View container = view.getWidget(proItemId);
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
                    // The cases differ in how a step maps to currentValue. Items 1, 2 and 4 add
                    // the step size, so size 10 and step 3 give 13. Item 5 subtracts it, so 13 -
                    // 10 gives 3. Items 3 and 6 store the raw step.
                    switch (proItemId) {
                        case 1:
                        case 2:
                        case 4: {
                            Optional.ofNullable(view.getSliderView(proItemId)).ifPresent(new ActionConsumer(19, (byte)0));
                            DralaTiaContainerPresenter presenter = (DralaTiaContainerPresenter)view.presenter;
                            if (proItemId == 4) {
                                // Only the manual focus item (4) records its step on the
                                // presenter.
                                presenter.focusSliderStep = step;
                            }
                            Optional.ofNullable(view.valueChangedListener).ifPresent(new SliderValueListener(proItemId, step, pending));
                            view.currentValue = view.getStepSize(proItemId) + step;
                            // For these items the spoken text uses the raw step, not currentValue.
                            VoiceAssistantManager.speakDelayed(view.getContext(), view.getValueText(proItemId, step));
                            break;
                        }
                        case 3: {
                            view.currentValue = step;
                            DralaTiaContainerPresenter presenter = (DralaTiaContainerPresenter)view.presenter;
                            if (proItemId == 4) {
                                presenter.focusSliderStep = step;
                            }
                            Optional.ofNullable(view.valueChangedListener).ifPresent(new DralaTiaLayoutConsumer(view, proItemId, step, pending, 2));
                            // The spoken value includes exposureOffset. For example, step 5 with
                            // offset -10 is spoken as -5, while currentValue stays 5.
                            VoiceAssistantManager.speakDelayed(view.getContext(), view.getValueText(proItemId, view.exposureOffset + step));
                            break;
                        }
                        case 5: {
                            // currentValue and the spoken value are both the step minus the step
                            // size. The listener, however, receives the raw step.
                            view.currentValue = step - view.getStepSize(proItemId);
                            int value = step - view.getStepSize(proItemId);
                            DralaTiaContainerPresenter presenter = (DralaTiaContainerPresenter)view.presenter;
                            if (proItemId == 4) {
                                presenter.focusSliderStep = value;
                            }
                            Optional.ofNullable(view.valueChangedListener).ifPresent(new DralaTiaLayoutConsumer(view, proItemId, step, pending, 0));
                            VoiceAssistantManager.speakDelayed(view.getContext(), view.getValueText(proItemId, step - view.getStepSize(proItemId)));
                            break;
                        }
                        case 6: {
                            view.currentValue = step;
                            DralaTiaContainerPresenter presenter = (DralaTiaContainerPresenter)view.presenter;
                            if (proItemId == 4) {
                                presenter.focusSliderStep = step;
                            }
                            Optional.ofNullable(view.valueChangedListener).ifPresent(new DralaTiaLayoutConsumer(view, proItemId, step, pending, 1));
                            // As with exposure, the spoken value adds tintOffset while
                            // currentValue holds the raw step.
                            VoiceAssistantManager.speakDelayed(view.getContext(), view.getValueText(proItemId, view.tintOffset + step));
                            break;
                        }
                        default:
                            break;
                    }
                    // The reset button is refreshed after every accepted user tick, so it can
                    // appear or disappear as the value leaves or returns to its default.
                    view.updateResetButton(proItemId);
                }
            }
        }
        // This runs for every tick, including rejected ones, so the level text always follows the
        // dialer. A null level text is skipped.
        Optional.ofNullable(this.dialer.getDisplayLevelText()).ifPresent(new ChannelConsumer(14, this, id));
    }

    @Override
    public final void onStateChanged(ScrollPhase scrollPhase) {
        DralaTiaContainerView view = this.view;
        if (!view.autoFlag) {
            Integer id = this.itemId;
            if (id.intValue() == view.selectedId) {
                switch (scrollPhase) {
                    case START: {
                        Log.i("DralaTiaContainerView", "onScrollEvent: ID = " + id + ", START");
                        // pending is set before the presenter and listeners are told about the
                        // start, so they see a scroll in progress. It is cleared at END.
                        view.pending = true;
                        int proItemId = id;
                        ((DralaTiaContainerPresenter)view.presenter).onScrollStart(proItemId);
                        Optional.ofNullable(view.valueChangedListener).ifPresent(new ActionConsumer(id, 21));
                        break;
                    }
                    case MOVE: {
                        int proItemId = id;
                        DralaTiaContainerPresenter presenter = (DralaTiaContainerPresenter)view.presenter;
                        // Only manual focus reacts to MOVE. Each MOVE event posts another delayed
                        // message 1, 200 ms out.
                        if (proItemId == 4) {
                            Log.i("DralaTiaContainerPresenter", "onManualFocusSliderPressed");
                            presenter.handler.sendEmptyMessageDelayed(1, 200L);
                            presenter.manualFocusPressed = true;
                            return;
                        }
                        return;
                    }
                    case END: {
                        Log.i("DralaTiaContainerView", "onScrollEvent: ID = " + id + ", END");
                        int proItemId = id;
                        DralaTiaContainerPresenter presenter = (DralaTiaContainerPresenter)view.presenter;
                        ContextProvider camera = presenter.camera;
                        // When the camera is destroyed, focus release and analytics are skipped.
                        // pending is still cleared and END is still sent below, so listeners never
                        // stay mid-scroll.
                        if (((Camera)camera).isDestroyed()) {
                            Log.w("DralaTiaContainerPresenter",
                                    "onScrollEnd: returned because camera is destroying");
                        } else {
                            if (proItemId == 4) {
                                presenter.onManualFocusSliderReleased();
                            }
                            int value = presenter.getValue(proItemId);
                            CameraSettings cameraSettings = presenter.cameraSettings;
                            // Report the final slider value to analytics
                            if (value != 0) {
                                switch (proItemId) {
                                    case 1:
                                        SaLogUtil.sendDetailString(SaLogEventId.PRO_SHUTTER_SPEED,
                                                ProUtil.formatShutterSpeed(camera.getApplicationContext(), value, presenter.recordingMode));
                                        break;
                                    case 2:
                                        SaLogUtil.sendDetailString(SaLogEventId.PRO_ISO, ProUtil.formatIsoValue(value, camera.getApplicationContext()));
                                        break;
                                    case 3:
                                        SaLogUtil.sendDetailString(SaLogEventId.PRO_EXPOSURE_VALUE,
                                                ProUtil.formatExposureValue(((app.camera.settings2.CameraSettings)cameraSettings).getEffectiveValue(SettingKey.EXPOSURE_VALUE)));
                                        break;
                                    case 4: {
                                        app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings)cameraSettings;
                                        // When the focus length is -2, no focus analytics are
                                        // sent.
                                        if (settings.getEffectiveValue(SettingKey.FOCUS_LENGTH) != -2) {
                                            SaLogUtil.sendDetail(SaLogEventId.PRO_FOCUS_LENGTH, CameraSettingValue.PRO_MANUAL);
                                            // The float division keeps the fraction before
                                            // scaling. For example, 30 of 120 steps gives 25, and
                                            // the int cast truncates.
                                            int percent = (int)((float)settings.getEffectiveValue(SettingKey.FOCUS_LENGTH) / presenter.focusSliderSteps * 100.0f);
                                            SaLogUtil.sendDetailString(SaLogEventId.PRO_FOCUS_LENGTH_CONTROL, String.valueOf(percent));
                                        }
                                        break;
                                    }
                                    case 5:
                                        SaLogUtil.sendDetailString(SaLogEventId.PRO_KELVIN,
                                                String.valueOf(((app.camera.settings2.CameraSettings)cameraSettings).getEffectiveValue(SettingKey.KELVIN_VALUE) * 100L));
                                        break;
                                    case 6:
                                        ParamMapHelper.sendBeautyCommand((app.camera.settings2.CameraSettings)cameraSettings, SettingKey.COLOR_TINT, SaLogEventId.PRO_TINT_CONTROL_VALUE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // This runs even when the camera was destroyed, so every START is matched
                        // by an END.
                        view.pending = false;
                        Optional.ofNullable(view.valueChangedListener).ifPresent(new ActionConsumer(id, 22));
                        return;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onPositionChanged(int n) {
        DralaTiaContainerView view = this.view;
        if (!view.autoFlag) {
            Integer id = this.itemId;
            if (id.intValue() == view.selectedId) {
                int proItemId = id;
                ContextProvider contextProvider = ((DralaTiaContainerPresenter)view.presenter).camera;
                // 0.8 is used for the EV zero position and for any item id not listed below.
                float intensity = 0.8f;
                // When EV reaches position 0, a distinct pattern plays in place of the normal
                // slider tick.
                if (proItemId == 3 && n == 0) {
                    HapticPattern hapticPattern = HapticPattern.PRO_EV_SLIDER_ZERO;
                    HapticFeedbackPlayer player = ((Camera)contextProvider).hapticFeedbackPlayer;
                    Handler handler = player.handler;
                    // Without a handler, no haptic plays.
                    if (handler != null && hapticPattern != null) {
                        handler.post(() -> HapticFeedbackPlayer.play(player, hapticPattern, 0.8f));
                        return;
                    }
                } else {
                    HapticPattern hapticPattern = HapticPattern.PRO_SLIDER;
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
                    HapticFeedbackPlayer player = ((Camera)contextProvider).hapticFeedbackPlayer;
                    Handler handler = player.handler;
                    if (handler != null && hapticPattern != null) {
                        // The lambda needs an effectively final copy because intensity is
                        // reassigned above.
                        float finalIntensity = intensity;
                        handler.post(() -> HapticFeedbackPlayer.play(player, hapticPattern, finalIntensity));
                    }
                }
            }
        }
    }
}
