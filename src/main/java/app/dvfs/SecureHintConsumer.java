/*
 * Casts each accepted object to SemDvfsManager and sets hint 1201 on it through
 * DvfsHelper.applySecureHint.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class SecureHintConsumer implements Consumer{
    @Override
    public final void accept(Object booleanComponent) {
        DvfsHelper.applySecureHint((SemDvfsManager)booleanComponent);
    }


}
