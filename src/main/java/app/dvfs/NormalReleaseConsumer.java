/*
 * Casts each accepted object to SemDvfsManager and releases it through DvfsHelper.releaseNormal.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class NormalReleaseConsumer implements Consumer{
    @Override
    public final void accept(Object booleanComponent) {
        DvfsHelper.releaseNormal((SemDvfsManager)booleanComponent);
    }


}
