/*
 * Casts the object it is handed to a DVFS manager and applies the boost hint to it through
 * DvfsManagerHolder.setBoostHint.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class BoostHintConsumer implements Consumer {
    @Override
    public final void accept(Object manager) {
        DvfsManagerHolder.setBoostHint((SemDvfsManager) manager);
    }
}
