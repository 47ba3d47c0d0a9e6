/*
 * Casts the object it is handed to a DVFS manager and releases it through
 * DvfsManagerHolder.releaseAfterBoost.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class ReleaseSecureConsumer implements Consumer {
    @Override
    public final void accept(Object manager) {
        DvfsManagerHolder.releaseAfterBoost((SemDvfsManager) manager);
    }
}
