/*
 * A Consumer that casts its argument to SemDvfsManager and passes it to
 * DvfsHelper.setCameraRunningHint.
 */
package app.camera.events;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class FitsSizePredicate implements Consumer {
    @Override
    public final void accept(Object value) {
        SemDvfsManager it = (SemDvfsManager) value;
        DvfsHelper.setCameraRunningHint(it);
    }
}
