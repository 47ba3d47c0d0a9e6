package filtermenu;

import android.view.View;

import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailBigSliderView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;

import app.camera.portrait.BokehEffectCallback;
import app.camera.portrait.PortraitView;
import app.camera.ui.NightShutterCallback;
import app.camera2.VoiceAssistantManager;

/**
 * Behaviour depends on type. Type 0 steps the level of a FilterDetailBigSliderView. Any other
 * value toggles lens switching on the portrait view reached through a BokehEffectList listener.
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
                    // maxLevel is the span of levelRange, not its upper bound. For example, 0..10
                    // gives 10 and 5..10 gives 5, so level is treated as zero-based.
                    int maxLevel = ((Integer) filterDetailBigSliderView.levelRange.getUpper()).intValue()
                            - ((Integer) filterDetailBigSliderView.levelRange.getLower()).intValue();
                    int previousLevel = filterDetailBigSliderView.level;
                    int newLevel = filterDetailBigSliderView.step + previousLevel;
                    // A step past maxLevel is dropped and the level stays put. updateLevel, the
                    // announcement and the content description still run with the previous level.
                    if (newLevel <= maxLevel) {
                        filterDetailBigSliderView.level = newLevel;
                    }
                    int stepCount = FilterDetailBigSliderView.STEP_COUNT;
                    filterDetailBigSliderView.updateLevel(previousLevel);
                    VoiceAssistantManager.announce(filterDetailBigSliderView.getContext(),
                            FilterDetailBigSliderView.getBigSliderDescription(filterDetailBigSliderView));
                    filterDetailBigSliderView.setContentDescription(FilterDetailBigSliderView.getBigSliderDescription(filterDetailBigSliderView));
                    return;
                }
            default:
                ((PortraitView) ((BokehEffectCallback) ((BokehEffectList) view).listener).presenter.view).setLensSwitchEnabled(true);
                return;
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
                    int previousLevel = filterDetailBigSliderView.level;
                    int newLevel = previousLevel - filterDetailBigSliderView.step;
                    // The lower bound is 0, matching the zero-based span in onReset. For example,
                    // level 1 with step 2 stays at 1.
                    if (newLevel >= 0) {
                        filterDetailBigSliderView.level = newLevel;
                    }
                    int stepCount = FilterDetailBigSliderView.STEP_COUNT;
                    filterDetailBigSliderView.updateLevel(previousLevel);
                    VoiceAssistantManager.announce(filterDetailBigSliderView.getContext(),
                            FilterDetailBigSliderView.getBigSliderDescription(filterDetailBigSliderView));
                    filterDetailBigSliderView.setContentDescription(FilterDetailBigSliderView.getBigSliderDescription(filterDetailBigSliderView));
                    return;
                }
            default:
                ((PortraitView) ((BokehEffectCallback) ((BokehEffectList) view).listener).presenter.view).setLensSwitchEnabled(false);
                return;
        }
    }
}
