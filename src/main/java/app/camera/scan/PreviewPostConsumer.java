/*
 * Captures a presenter, a byte buffer, a mode, a name, a flag and a float array. When given a
 * Handler, it posts a ScanRunnable built from exactly those values.
 */
package app.camera.scan;

import android.os.Handler;

import java.util.function.Consumer;

import scanning.ScanRunnable;

public final class PreviewPostConsumer
implements Consumer {
    public final ScanPresenter presenter;
    public final byte[] data;
    public final int mode;
    public final String name;
    public final boolean enabled;
    public final float[] values;

    public PreviewPostConsumer(ScanPresenter scanPresenter, byte[] byArray, int n, String string2, boolean bl, float[] fArray) {
        this.presenter = scanPresenter;
        this.data = byArray;
        this.mode = n;
        this.name = string2;
        this.enabled = bl;
        this.values = fArray;
    }

    /**
     * The argument must be a Handler, or the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object object) {
        ((Handler) object).post(new ScanRunnable(this.presenter, this.data, this.mode, this.name, this.enabled, this.values));
    }
}
