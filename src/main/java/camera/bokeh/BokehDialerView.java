/*
 * A floating dialer menu for choosing a lighting effect level. initialize builds a stepped scale
 * labelled from 0 up, binds it to a new Dialer placed in the floating container, and wires the
 * container's right button to reset the value. layoutDialer must run after initialize, because it
 * sets the value on the dialer that initialize created. It first anchors the bottom guideline to
 * the preview's top edge and then picks constraints. The choice depends on whether the menu item's
 * command key is the quick-setting indicator and whether the preview is square. Finally it shows
 * the container and requests accessibility focus. layoutBinding must be assigned before either
 * call.
 */
package camera.bokeh;

import android.content.Context;
import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility.delegate.CameraTaskHandler;
import app.galbefen.ConditionSupplier;
import app.camera.settings.CameraCommand;
import app.databinding.GuidelineFloatingBaseBinding;
import app.ralvodor.RalvoDorListener;

import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import menu.MenuLayout;

public final class BokehDialerView extends MenuLayout implements BokehMenuContract {
    public GuidelineFloatingBaseBinding layoutBinding;
    /**
     * Level restored by the right button; it is the first label of the scale, "0".
     */
    public static final int DEFAULT_LEVEL = 0;
    /**
     * Preview bounds from the last layoutDialer call; the presenter reads it back for the
     * container's updateLayout.
     */
    public Rect previewRect;
    public Dialer dialer;

    public BokehDialerView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        int numOfSteps = getResources().getInteger(R.integer.bokeh_lighting_level_num_of_step);
        DialerScaleBuilder builder = DialerScaleBuilder.createDefault();
        builder.setTotalStep(numOfSteps);
        builder.setTickDistance(getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance));
        // One label per step, counting from zero; for example, 5 steps give the labels "0" to "4".
        builder.setLabels(IntStream.range(0, numOfSteps).mapToObj(Integer::toString).collect(Collectors.toList()));
        DialerScale scale = builder.build();
        dialer = new Dialer(getContext());
        dialer.bindModelWithoutOffset(R.string.live_focus_lighting, scale);
        dialer.setDialerScrollListener(new RalvoDorListener(this, 3));
        layoutBinding.floatingContainer.setCenterView(dialer);
        layoutBinding.floatingContainer.setRightButtonAction(() -> {
            dialer.setValue(DEFAULT_LEVEL);
        });
        layoutBinding.floatingContainer.setShowRightButtonCondition(new ConditionSupplier(7));
    }

    @Override
    public void clear() {

    }

    @Override
    public void onIndexChanged(int index) {
        // The rotation index goes straight to the container as its orientation.
        layoutBinding.floatingContainer.setOrientation(index);
    }

    public void layoutDialer(int effectLevel, Rect previewRect) {
        this.previewRect = previewRect;
        // The guideline sits at the preview's top edge, so a square preview can hang the container
        // just above it.
        layoutBinding.bottomGuideline.setGuidelineBegin(previewRect.top);

        // menuItem must be a CameraTaskHandler whose command key is a CameraCommand, or these
        // casts throw.
        boolean isFromQuickSetting = CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) menuItem).commandKey);
        if (isFromQuickSetting) {
            // For example, a 1080x1080 preview is square, so the container's bottom is tied to the
            // bottom guideline. A 1080x1440 preview instead ties its top below the shutter
            // guideline with a top margin.
            boolean isSquare = this.previewRect.width() == this.previewRect.height();
            // Every vertical field is written in both cases, setting the unused side to UNSET with
            // a zero margin. This keeps constraints from an earlier call, such as square then
            // non-square, from lingering.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutBinding.floatingContainer.getLayoutParams();
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = isSquare ? ConstraintLayout.LayoutParams.UNSET : layoutBinding.shutterGuideline.getId();
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topMargin = isSquare ? 0 : getResources().getDimensionPixelSize(R.dimen.exposure_value_menu_indicator_top_margin);
            layoutParams.bottomToTop = isSquare ? layoutBinding.bottomGuideline.getId() : ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomMargin = isSquare ? getResources().getDimensionPixelSize(R.dimen.exposure_value_menu_indicator_bottom_margin) : 0;
            layoutBinding.floatingContainer.setLayoutParams(layoutParams);
        } else {
            // Default placement is centred horizontally, directly below the top guideline with the
            // floating container margin, and has no bottom constraint.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutBinding.floatingContainer.getLayoutParams();
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = layoutBinding.topGuideline.getId();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomMargin = 0;
            layoutBinding.floatingContainer.setLayoutParams(layoutParams);
        }

        layoutBinding.floatingContainer.show(true);
        // The value is applied after the container is shown and the layout chosen; dialer is null
        // here if initialize has not run.
        dialer.setValue(effectLevel);
        layoutBinding.floatingContainer.semRequestAccessibilityFocus();
    }
}
