/*
 * Captures one target and tests each incoming value against it with a helper chosen by kind,
 * returning that helper's boolean, which suits filters such as Stream.filter or removeIf. Kinds 0
 * to 4 go to DynamicLoader, UniqueThread, BasketCollector and StreamConfigUtils checks. Any other
 * kind passes a Size target and a SecStreamConfig value to fitsStreamConfigSize.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;

import java.util.function.Predicate;

public final class PredicateDispatcher implements Predicate {
    public final int kind;
    public final Object target;

    public PredicateDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                return DynamicLoader.matchesLoadState((DynamicLoader)target, (DynamicLoader.LoadState)obj);
            case 1:
                // Here the target is a Thread and the tested value a UniqueThread, so the captured
                // object's type must follow the kind.
                return UniqueThread.UniqueThreadGroup.isSameThread((Thread)target, (UniqueThread)obj);
            case 2:
                return BasketCollector.matchesImageInfo((ImageInfo)target, (BasketCollector.Item)obj);
            case 3:
                return BasketCollector.matchesKey((ExtraBundle.Key)target, (BasketCollector.Item)obj);
            case 4:
                return StreamConfigUtils.isDistinctStreamConfig((SecStreamConfig)target, (SecStreamConfig)obj);
            default:
                return StreamConfigUtils.fitsStreamConfigSize((Size)target, (SecStreamConfig)obj);
        }
    }
}
