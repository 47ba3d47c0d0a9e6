/*
 * Applied to each DralaTiaContainerView from a ProModeView. $r8$classId 0 resizes the slider using
 * the bottom edge of the view's previewRect; any other id pushes the view's current sliderState.
 * Each element must be a DralaTiaContainerView, or the cast throws.
 */
package camera.pro;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.function.Consumer;

public final class SliderContainerConsumer implements Consumer {
    public final int $r8$classId;
    public final ProModeView this$0;

    public SliderContainerConsumer(ProModeView proModeView, int i) {
        this.$r8$classId = i;
        this.this$0 = proModeView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        DralaTiaContainerView view = (DralaTiaContainerView) obj;
        switch (this.$r8$classId) {
            case 0:
                ProModeView proModeView = this.this$0;
                view.updateSliderSize(proModeView.previewRect.bottom);
                return;
            default:
                view.updateSliderState(this.this$0.sliderState);
                return;
        }
    }
}
