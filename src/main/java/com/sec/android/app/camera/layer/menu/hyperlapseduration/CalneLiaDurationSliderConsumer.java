/*
 * A Consumer that takes a CalneLiaDurationListAdapter and, by type code, updates an accessibility
 * state description. Code 0 updates it on a SliderListener receiver and any other code on the
 * slider's seek bar. The receiver and argument must match these casts.
 */
package com.sec.android.app.camera.layer.menu.hyperlapseduration;

import java.util.function.Consumer;

public final class CalneLiaDurationSliderConsumer implements Consumer {
    public final int type;
    public final Object receiver;

    public CalneLiaDurationSliderConsumer(Object obj, int i) {
        this.type = i;
        this.receiver = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                CalneLiaDurationMenuSlider.SliderListener.updateStateDescription((CalneLiaDurationMenuSlider.SliderListener) obj2, (CalneLiaDurationListAdapter) obj);
                return;
            default:
                CalneLiaDurationMenuSlider.updateSeekBarStateDescription((CalneLiaDurationMenuSlider) obj2, (CalneLiaDurationListAdapter) obj);
                return;
        }
    }
}
