/*
 * Sets the seek bar's accessibility state description to the label of the entry at the slider's
 * selectedIndex within the CaptureResultNotifier passed to accept. Every kind value takes the same
 * path. The argument must be a CaptureResultNotifier, and selectedIndex must lie within its list,
 * or the cast or the get throws.
 */
package calnelia.duration;

import app.accessibility.delegate.ModeEntry2;

import java.util.Objects;
import java.util.function.Consumer;

public final class ItemStateDescriptionConsumer implements Consumer
{
    public final int kind;
    public final CalneLiaDurationSliderView slider;

    public ItemStateDescriptionConsumer(CalneLiaDurationSliderView sliderView, int n)
    {
        this.kind = n;
        this.slider = sliderView;
    }

    @Override
    public final void accept(Object object)
    {
        int n = this.kind;
        CaptureResultNotifier notifier = (CaptureResultNotifier) object;
        CalneLiaDurationSliderView sliderView;
        switch (n)
        {
            case 0:
                sliderView = this.slider;
                sliderView.binding.seekBar.setStateDescription(Objects.requireNonNull((ModeEntry2) notifier.items.get(sliderView.selectedIndex)).label);
                break;
            default:
                sliderView = this.slider;
                sliderView.binding.seekBar.setStateDescription(Objects.requireNonNull((ModeEntry2) notifier.items.get(sliderView.selectedIndex)).label);
        }

    }
}
