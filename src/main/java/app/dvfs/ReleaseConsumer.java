/*
 * Casts each accepted object to SemDvfsManager and releases it through DvfsHelper.release, the
 * general release helper.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class ReleaseConsumer implements Consumer{
    @Override
    public final void accept(Object booleanComponent) {
        DvfsHelper.release((SemDvfsManager)booleanComponent);
    }


}
