package app.zaltavo;

import app.databinding.FloatingGuidelineBinding2;
import app.ralvodor.RalvoDorListener;
import app.panorama.DispatchRunnable;
import app.galbefen.ConditionSupplier;

import android.content.Context;

import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import menu.MenuLayout;

public final class ZaltaVoView extends MenuLayout implements SkinToneView {
    public static final int DEFAULT_POSITION = 0;
    public FloatingGuidelineBinding2 binding;
    public Dialer dialer;

    /**
     * Builds a new Dialer on every call and makes it the container's centre view. binding must
     * already be set.
     */
    public final void showDialer(int totalStep, int value) {
        DialerScaleBuilder builder = DialerScaleBuilder.createDefault();
        builder.setTotalStep(totalStep);
        builder.setTickDistance(getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance));
        // There is one label per step, counting from zero. For example, totalStep 5 gives "0" to
        // "4".
        builder.setLabels(IntStream.range(0, totalStep)
                .mapToObj(String::valueOf)
                .collect(Collectors.toList()));
        DialerScale scale = builder.build();
        dialer = new Dialer(getContext());
        dialer.bindModelWithoutOffset(R.string.live_focus_beauty_skin_smoothness, scale);
        dialer.setDialerScrollListener(new RalvoDorListener(this, 2));
        FloatingContainerWidget container = binding.floatingContainer;
        container.setCenterView(dialer);
        container.setShowRightButtonCondition(new ConditionSupplier(6));
        container.setRightButtonAction(new DispatchRunnable(this, 20));
        container.showAnimated(true);
        // The value is applied only after the dialer is bound to its scale and the container is
        // shown.
        dialer.setValue(value);
        container.semRequestAccessibilityFocus();
    }

    public ZaltaVoView(Context context) {
        super(context);
    }

    @Override
    public final void onIndexChanged(int index) {
        // Forwards the orientation index to the floating container.
        binding.floatingContainer.setOrientation(index);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void initialize() {
    }
}
