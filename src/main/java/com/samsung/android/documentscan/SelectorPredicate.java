/*
 * Routes one raw Predicate implementation to many different static test methods, picking the
 * target by an integer fixed at construction. Each call to test casts its argument to the type the
 * chosen method expects and returns that method's result unchanged. A caller must pass objects
 * that match the selector: Integers for 0 to 6 and 9 to 19, map entries for 7 and 8, strings for
 * 20 to 22, 24 and 27, and the listed media types for 23, 25, 26 and 28.
 */
package com.samsung.android.documentscan;

import com.samsung.android.sdk.scs.ai.translation.NeuralTranslator;
import com.samsung.android.smartscan.SmartScanRectify;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.android.sum.core.descriptor.MFDescriptorBase;
import com.samsung.android.sum.core.descriptor.MediaParserDescriptor;
import com.samsung.android.sum.core.descriptor.PluginDescriptor;
import com.samsung.android.sum.core.filter.ImgpDecorateFilter;
import com.samsung.vcore.sum.core.filter.collection.ParallelSharedFilter;
import com.samsung.android.sum.core.types.MediaType;
import com.samsung.android.sum.core.types.NumericEnum;
import com.samsung.android.sum.core.types.SocVendor;
import com.sec.android.app.camera.filter.FilterStorage;
import com.sec.android.app.camera.interfaces.FilterManager;

import java.util.Map;
import java.util.function.Predicate;

public final class SelectorPredicate implements Predicate {
    /**
     * Chooses the branch in test; it is final, so one instance always applies the same check, and
     * values outside 0 to 28 fall to the default filter check.
     */
    public final int selector;

    public SelectorPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object o) {
        // The cast happens inside each branch, so an argument of the wrong type fails with
        // ClassCastException only when test runs, not when the predicate is built; for example,
        // selector 3 given the string "2" throws rather than returning false.
        switch (this.selector) {
            case 0:
                return DocumentScanRectify.isDefaultColorEnhancementReleaseTask((Integer) o);
            case 1:
                return DocumentScanRectify.isAboveDefaultDewarpInitTask((Integer) o);
            case 2:
                return DocumentScanRectify.isDefaultDewarpInitTask((Integer) o);
            case 3:
                return DocumentScanRectify.isDefaultColorEnhancementTask((Integer) o);
            case 4:
                return DocumentScanRectify.isAtLeastDeblurTask((Integer) o);
            case 5:
                return DocumentScanRectify.isAboveDefaultDewarpExecTask((Integer) o);
            case 6:
                return DocumentScanRectify.isNotDefaultColorEnhancementExecTask((Integer) o);
            case 7:
                // Selectors 7 and 8 take a raw Map.Entry, which suits filtering a map's entrySet
                // stream.
                return NeuralTranslator.a((Map.Entry) o);
            case 8:
                return NeuralTranslator.e((Map.Entry) o);
            case 9:
                return SmartScanRectify.isDefaultDewarpIdForInit((Integer) o);
            case 10:
                return SmartScanRectify.isDefaultColorEnhancementId((Integer) o);
            case 11:
                return SmartScanRectify.isTaskIdPositiveForDeinit((Integer) o);
            case 12:
                return SmartScanRectify.isDefaultDewarpId((Integer) o);
            case 13:
                return SmartScanRectify.isDefaultColorEnhancementIdForDeinit((Integer) o);
            case 14:
                return SmartScanRectify.isTaskIdAtLeastTwo((Integer) o);
            case 15:
                return SmartScanRectify.isExecuteTaskIdPositive((Integer) o);
            case 16:
                return SmartScanRectify.isDewarpId((Integer) o);
            case 17:
                return SmartScanRectify.isTaskIdNotDefaultColor((Integer) o);
            case 18:
                return SmartScanRectify.isColorEnhancementId((Integer) o);
            case 19:
                return SmartScanRectify.isTaskIdPositive((Integer) o);
            case 20:
                return Def.a((String) o);
            case 21:
                return Def.c((String) o);
            case 22:
                return MFDescriptorBase.a((String) o);
            case 23:
                return MediaParserDescriptor.c((MediaType) o);
            case 24:
                return PluginDescriptor.c((String) o);
            case 25:
                return ImgpDecorateFilter.d((MFDescriptor) o);
            case 26:
                return ParallelSharedFilter.g((MediaBuffer) o);
            case 27:
                return NumericEnum.b((String) o);
            case 28:
                return SocVendor.a((SocVendor) o);
            // Reached by any selector not listed above, including negatives such as -1 and values
            // above 28, so no selector is rejected outright.
            default:
                return FilterStorage.isMyFilter((FilterManager.Filter) o);
        }
    }
}
