/*
 * Lets one Consumer class stand in for five static MakerBase handlers. Each instance fixes a
 * MakerBase and a case index when it is built. Its accept method then casts the incoming value to
 * the type that case expects and passes it on together with the stored MakerBase.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.MakerStateCallback;

import java.util.function.Consumer;

/**
 * Forwards a consumed value to the MakerBase handler selected by caseIndex.
 */
public final class MakerBaseCallbackDispatcher implements Consumer {
    /**
     * This is fixed for the instance's lifetime, so a given dispatcher always routes to the same
     * handler.
     */
    public final int caseIndex;
    public final MakerBase base;

    public MakerBaseCallbackDispatcher(final MakerBase base, int caseIndex) {
        this.caseIndex = caseIndex;
        this.base = base;
    }

    @Override
    public final void accept(final Object obj) {
        // Index 0 expects an Integer and indexes 1 to 3 expect a MakerStateCallback. Any other
        // index, including negative ones, falls to the default and is also treated as a
        // MakerStateCallback. A value of the wrong type makes the cast throw ClassCastException
        // before any handler runs.
        switch (this.caseIndex) {
            case 0:
                MakerBase.acceptIntegerValue(this.base, (Integer) obj);
                break;
            case 1:
                MakerBase.acceptFirstMakerStateCallback(this.base, (MakerStateCallback) obj);
                break;
            case 2:
                MakerBase.acceptSecondMakerStateCallback(this.base, (MakerStateCallback) obj);
                break;
            case 3:
                MakerBase.acceptThirdMakerStateCallback(this.base, (MakerStateCallback) obj);
                break;
            default:
                MakerBase.acceptFourthMakerStateCallback(this.base, (MakerStateCallback) obj);
                break;
        }
    }
}
