/*
 * Casts each accepted object to SemDvfsManager and acquires it through DvfsHelper.acquire; any
 * other type throws ClassCastException.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class AcquireConsumer implements Consumer{
    @Override
    public final void accept(Object booleanComponent) {
        DvfsHelper.acquire((SemDvfsManager)booleanComponent);
    }


}
