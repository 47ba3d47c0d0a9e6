/*
 * Shows the skin tone level as a dialer inside a floating container and feeds dialer events back
 * to settings. showDialer builds a scale with one labelled tick per step, creates a new Dialer,
 * wires its scroll listener and the container's right button, shows the container and sets the
 * starting value. The listener writes each position change straight into the presenter's skin tone
 * setting. It sends a beauty command only when a scroll ends and plays a haptic on each tick.
 */
package app.zaltavo;

import app.databinding.FloatingGuidelineBinding2;
import app.galbefen.ParamMapHelper;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import android.content.Context;

import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;
import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext.HapticPattern;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import menu.MenuLayout;

public final class ZaltaVoView extends MenuLayout implements SkinToneView {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Must be set before showDialer or onIndexChanged is called, since both dereference it.
     */
    public FloatingGuidelineBinding2 binding;
    /**
     * Replaced by a new Dialer on each showDialer call.
     */
    public Dialer dialer;

    public final void showDialer(int totalStep, int value) {
        DialerScaleBuilder builder = DialerScaleBuilder.createDefault();
        builder.setTotalStep(totalStep);
        builder.setTickDistance(getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance));
        // The labels are the step indices as text; for example, totalStep 5 gives "0" to "4".
        builder.setLabels(IntStream.range(0, totalStep)
                .mapToObj(String::valueOf)
                .collect(Collectors.toList()));
        DialerScale scale = builder.build();
        dialer = new Dialer(getContext());
        dialer.bindModelWithoutOffset(R.string.live_focus_beauty_skin_smoothness, scale);
        // The listener is attached before setValue, so it is already in place when the starting
        // value is applied.
        dialer.setDialerScrollListener(new SkinToneScrollListener());
        FloatingContainerWidget container = binding.floatingContainer;
        container.setCenterView(dialer);
        container.setShowRightButtonCondition(new ConditionSupplier(6));
        container.setRightButtonAction(new DispatchRunnable(this, 20));
        container.showAnimated(true);
        dialer.setValue(value);
        container.semRequestAccessibilityFocus();
    }

    /**
     * The skin tone dialer's scroll listener (RalvoDorListener's type 2 until its only builder,
     * this view, moved it here).
     */
    private final class SkinToneScrollListener implements ScrollListener {
        @Override
        public void onStateChanged(ScrollPhase phase) {
            // presenter must be a ZaltaVoPresenter or the cast fails.
            ZaltaVoPresenter zaltaVoPresenter = (ZaltaVoPresenter) presenter;
            CameraSettings settings = zaltaVoPresenter.settings;

            switch (phase) {
                case END:
                    SettingKey beautyKey = zaltaVoPresenter.skinToneLevel;
                    // A facing of 1 selects the front log id, and every other facing value selects
                    // the back one.
                    SaLogEventId cameraButtonId = (settings.getFacing() == 1) ? SaLogEventId.FRONT_BOKEH_SKIN_TONE_LEVEL : SaLogEventId.BACK_BOKEH_SKIN_TONE_LEVEL;
                    // Only the END phase sends anything, so a drag sends one command however many
                    // positions it passes.
                    ParamMapHelper.sendBeautyCommand(settings, beautyKey, cameraButtonId);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPositionChanged(int position) {
            ZaltaVoPresenter zaltaVoPresenter = (ZaltaVoPresenter) presenter;

            CameraSettings settings = zaltaVoPresenter.settings;
            SettingKey settingKey = zaltaVoPresenter.skinToneLevel;
            // Each position is written at once, so settings follow the dialer throughout a drag.
            settings.setSettingValue(settingKey, position);
        }

        @Override
        public void onTick(int position) {
            ContextProvider camera = ((ZaltaVoPresenter) presenter).camera;
            ((Camera) camera).playHaptic(HapticPattern.SLIDER);
        }
    }

    public ZaltaVoView(Context context) {
        super(context);
    }

    @Override
    public final void onIndexChanged(int index) {
        binding.floatingContainer.setOrientation(index);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void initialize() {
    }
}
