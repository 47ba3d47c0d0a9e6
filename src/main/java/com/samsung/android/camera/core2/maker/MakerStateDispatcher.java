/*
 * Lets a MakerBase notification be passed as a Consumer, always for the maker held at
 * construction. Mode 0 takes an Integer for the first preview repeating request notice. Modes 1 to
 * 3 and every other mode each hand a MakerStateCallback to one of four state notifiers.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.MakerStateCallback;

import java.util.function.Consumer;

public final class MakerStateDispatcher implements Consumer {
    public final int mode;
    public final MakerBase maker;

    /**
     * The maker is fixed per instance, so one dispatcher serves a single maker for its whole life.
     */
    public MakerStateDispatcher(MakerBase makerBase, int modeValue) {
        maker = makerBase;
        mode = modeValue;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object input) {
        int mode2 = mode;
        MakerBase makerBase = maker;
        switch (mode2) {
            case 0:
                MakerBase.notifyFirstPrevRepeatingReqAsync(makerBase, (Integer) input);
                return;
            case 1:
                MakerBase.notifyStateCallbackI(makerBase, (MakerStateCallback) input);
                return;
            case 2:
                MakerBase.notifyStateCallbackM(makerBase, (MakerStateCallback) input);
                return;
            case 3:
                MakerBase.notifyStateCallbackP(makerBase, (MakerStateCallback) input);
                return;
            default:
                MakerBase.notifyStateCallbackQ(makerBase, (MakerStateCallback) input);
                return;
        }
    }
}
