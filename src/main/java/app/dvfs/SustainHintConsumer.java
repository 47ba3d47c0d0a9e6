/*
 * Casts the object it is handed to a DVFS manager and applies the sustain hint through
 * DvfsManagerHolder.setSustainHint.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class SustainHintConsumer implements Consumer {
    @Override
    public final void accept(Object manager) {
        DvfsManagerHolder.setSustainHint((SemDvfsManager) manager);
    }
}
