/*
 * Casts each accepted object to SemDvfsManager and sets hint 1200 on it through
 * DvfsHelper.applyNormalHint.
 */
package app.dvfs;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class NormalHintConsumer implements Consumer{
    @Override
    public final void accept(Object booleanComponent) {
        DvfsHelper.applyNormalHint((SemDvfsManager)booleanComponent);
    }


}
