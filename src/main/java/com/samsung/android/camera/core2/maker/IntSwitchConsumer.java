package com.samsung.android.camera.core2.maker;

import java.util.function.Consumer;

/**
 * A Consumer whose constructor-fixed selector chooses between two unrelated actions on each
 * accepted value.
 */
public final class IntSwitchConsumer implements Consumer {
    public final int selector;

    public IntSwitchConsumer(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ProcessingPhotoMakerBase.consumeInteger((Integer) obj);
                return;
            // Every selector except 0 comes here, and the value is cast to RepeatingModeInfo, so a
            // value of any other type throws ClassCastException.
            default:
                ((MakerRepeatingModeManager.RepeatingModeInfo) obj).clear();
                return;
        }
    }
}
