package filtermenu;

import android.view.View;

import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailBigSliderView;

import app.camera.ui.NightShutterCallback;
import app.camera2.VoiceAssistantManager;

/**
 * Behaviour depends on type. Type 0 steps the level of a FilterDetailBigSliderView; any other
 * type does nothing (the bokeh list's lens-switch step stands in BokehEffectList itself).
 */
public final class ViewAction implements NightShutterCallback {
    public final int type;
    public final View view;

    @Override
    public final void onReset() {
        int type = this.type;
        View view = this.view;
        switch (type) {
            case 0:
                {
                    FilterDetailBigSliderView filterDetailBigSliderView = (FilterDetailBigSliderView) view;
                    // maxLevel is the span of range, not its upper bound. For example, 0..10
                    // gives 10 and 5..10 gives 5, so level is treated as zero-based.
                    int maxLevel = ((Integer) filterDetailBigSliderView.range.getUpper()).intValue()
                            - ((Integer) filterDetailBigSliderView.range.getLower()).intValue();
                    int previousLevel = filterDetailBigSliderView.offset;
                    int newLevel = filterDetailBigSliderView.step + previousLevel;
                    // A step past maxLevel is dropped and the level stays put. updateValue, the
                    // announcement and the content description still run with the previous level.
                    if (newLevel <= maxLevel) {
                        filterDetailBigSliderView.offset = newLevel;
                    }
                    int stepCount = filterDetailBigSliderView.sliderCount;
                    filterDetailBigSliderView.updateValue(previousLevel);
                    VoiceAssistantManager.announce(filterDetailBigSliderView.getContext(),
                            FilterDetailBigSliderView.bigSliderContentDescriptionOf(filterDetailBigSliderView));
                    filterDetailBigSliderView.setContentDescription(FilterDetailBigSliderView.bigSliderContentDescriptionOf(filterDetailBigSliderView));
                    return;
                }
        }
    }

    public ViewAction(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onFillComplete() {
        int type = this.type;
        View view = this.view;
        switch (type) {
            case 0:
                {
                    FilterDetailBigSliderView filterDetailBigSliderView = (FilterDetailBigSliderView) view;
                    int previousLevel = filterDetailBigSliderView.offset;
                    int newLevel = previousLevel - filterDetailBigSliderView.step;
                    // The lower bound is 0, matching the zero-based span in onReset. For example,
                    // level 1 with step 2 stays at 1.
                    if (newLevel >= 0) {
                        filterDetailBigSliderView.offset = newLevel;
                    }
                    int stepCount = filterDetailBigSliderView.sliderCount;
                    filterDetailBigSliderView.updateValue(previousLevel);
                    VoiceAssistantManager.announce(filterDetailBigSliderView.getContext(),
                            FilterDetailBigSliderView.bigSliderContentDescriptionOf(filterDetailBigSliderView));
                    filterDetailBigSliderView.setContentDescription(FilterDetailBigSliderView.bigSliderContentDescriptionOf(filterDetailBigSliderView));
                    return;
                }
        }
    }
}
