/*
 * Wraps a fixed id and a boxed Integer as a Consumer so they can be applied later to a listener
 * that is handed in. Each accept call switches on the id and forwards the value, unchanged and
 * still boxed, together with the cast listener to one static notify method. Any unboxing of the
 * value happens in that method.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import java.util.function.Consumer;

/**
 * Ids 0 to 3 notify a DralaTiaValueChangedListener through ProLiteSliderContainerView$3 or
 * DralaTiaContainerView$3. Id 4 and above notify a DralaTiaButtonClickedListener. The accepted
 * listener must be of the type its id expects.
 */
public final class DralaTiaButtonListenerConsumer implements Consumer
{
    /**
     * Chosen at construction and never checked. Besides 5 and up, any negative id also falls to
     * the default branch.
     */
    public final int id;
    public final Integer value;

    public DralaTiaButtonListenerConsumer(int id, Integer value) {
        this.id = id;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView$3.notifyWithValueFirst(this.value, (DralaTiaListener.DralaTiaValueChangedListener)obj);
                return;
            case 1:
                ProLiteSliderContainerView$3.notifyWithValueSecond(this.value, (DralaTiaListener.DralaTiaValueChangedListener)obj);
                return;
            case 2:
                DralaTiaContainerView$3.notifyWithValueFirst(this.value, (DralaTiaListener.DralaTiaValueChangedListener)obj);
                return;
            case 3:
                DralaTiaContainerView$3.notifyWithValueSecond(this.value, (DralaTiaListener.DralaTiaValueChangedListener)obj);
                return;
            case 4:
                ProLiteSliderContainerView.notifyButtonListener(this.value, (DralaTiaListener.DralaTiaButtonClickedListener)obj);
                return;
            // This branch is reached by every id not matched above, including negative ones, so it
            // casts to DralaTiaButtonClickedListener.
            default:
                DralaTiaContainerView.notifyButtonListener(this.value, (DralaTiaListener.DralaTiaButtonClickedListener)obj);
                return;
        }
    }
}
