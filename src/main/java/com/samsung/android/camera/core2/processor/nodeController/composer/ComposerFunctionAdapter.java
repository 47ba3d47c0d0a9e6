/*
 * Adapts one Function object to one of eleven branches, chosen once at construction by an integer
 * and used on every apply call. The argument is cast to the type that branch expects, so a
 * mismatched case and input fails with ClassCastException.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Dispatches to the composer function selected by the case id.
 */
public final class ComposerFunctionAdapter implements Function {

    /**
     * Fixed at construction; values 0 to 9 pick a specific branch, and any other value, negatives
     * included, falls through to the default.
     */
    public final int caseId;

    public ComposerFunctionAdapter(int caseId) {
        this.caseId = caseId;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // For example, caseId 7 casts the input to FilterFileData and returns its filter selection
        // file, while caseId 11 and caseId -1 both reach mapSecondInteger.
        switch (this.caseId) {
            case 0:
                return AiHighResNodeChainComposer$1.mapExtraBundle((ExtraBundle) obj);
            case 1:
                return AiIspNodeChainComposer$1.mapExtraBundle((ExtraBundle) obj);
            case 2:
                return FusionHighResNodeChainComposer$1.mapExtraBundle((ExtraBundle) obj);
            case 3:
                return HighResNodeChainComposer$1.mapExtraBundle((ExtraBundle) obj);
            case 4:
                return SIENodeChainComposer$1.mapExtraBundle((ExtraBundle) obj);
            case 5:
                return DraftDualBokehNodeChainComposer.mapConcurrentMap((ConcurrentHashMap) obj);
            case 6:
                return DraftSingleBokehNodeChainComposer.mapInteger((Integer) obj);
            case 7:
                return ((FilterFileData) obj).getFilterSelFile();
            case 8:
                return ProRgbConversionNodeChainComposer.mapSize((Size) obj);
            case 9:
                return SingleBokehNodeChainComposer.mapFirstInteger((Integer) obj);
            default:
                return SingleBokehNodeChainComposer.mapSecondInteger((Integer) obj);
        }
    }
}
