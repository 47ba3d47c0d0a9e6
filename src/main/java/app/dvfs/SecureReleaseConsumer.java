/*
 * Casts each accepted object to SemDvfsManager and releases it through DvfsHelper.releaseSecure.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class SecureReleaseConsumer implements Consumer{
    @Override
    public final void accept(Object booleanComponent) {
        DvfsHelper.releaseSecure((SemDvfsManager)booleanComponent);
    }


}
