/*
 * Forwards a callback argument and the stored listener to one of three LttLordaVoEngine failure
 * handlers, chosen by kind.
 */
package app.seldaza;

import kotlin.jvm.functions.Function1;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.VelvaVioListener;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttLordaVoEngine;

import r4.o_2;

public final class TranslateResultCallback implements Function1<Object, Object> {
    public final int kind;
    public final VelvaVioListener listener;

    public TranslateResultCallback(VelvaVioListener velvaVioListener, int kind) {
        this.kind = kind;
        this.listener = velvaVioListener;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        VelvaVioListener velvaVioListener = this.listener;
        switch (this.kind) {
            // Kind 0 expects a Throwable and the other kinds expect an o_2; any other argument
            // type throws ClassCastException.
            case 0:
                return LttLordaVoEngine.onServiceConnectFail(velvaVioListener, (Throwable) obj);
            case 1:
                return LttLordaVoEngine.onTimeoutException(velvaVioListener, (o_2) obj);
            // Covers every kind except 0 and 1.
            default:
                return LttLordaVoEngine.onSdkExecuteFail(velvaVioListener, (o_2) obj);
        }
    }
}
