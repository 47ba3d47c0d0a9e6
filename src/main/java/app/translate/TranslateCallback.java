/*
 * Adapts a float-consumer callback to one of three engine calls, with the kind fixed at
 * construction.
 */
package app.translate;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.VelvaVioListener;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttLordaVoEngine;

import functions.FloatConsumer;

import common.Unit;

/**
 * One class serves three callbacks; kind picks whether LttLordaVoEngine.c, f or d
 * receives the listener and the argument.
 */
public final class TranslateCallback implements FloatConsumer {
    public final int kind;
    public final VelvaVioListener listener;

    public TranslateCallback(VelvaVioListener velvaVioListener, int kind) {
        this.kind = kind;
        this.listener = velvaVioListener;
    }

    @Override // functions.FloatConsumer
    public final Object invoke(Object obj) {
        // Any kind other than 0 or 1 falls to the default case and reaches d.
        switch (this.kind) {
            case 0:
                // The argument must be a Throwable here; any other type throws ClassCastException.
                return LttLordaVoEngine.c(this.listener, (Throwable) obj);
            case 1:
                // Kinds 1 and the default cast the argument to Unit, so a Throwable passed here
                // fails the cast.
                return LttLordaVoEngine.f(this.listener, (Unit) obj);
            default:
                return LttLordaVoEngine.d(this.listener, (Unit) obj);
        }
    }
}
