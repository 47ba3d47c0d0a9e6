package com.samsung.android.vexfwk.sdk.docscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.vexfwk.docscan.FenveRiaDocDewarpModes;
import com.samsung.android.vexfwk.docscan.FenveRiaDocRefineModes;
import com.samsung.android.vexfwk.param.FenveRiaDocumentCorners;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;
import com.samsung.vcore.sum.core.service.ServiceProxySupplier;

import java.io.Serializable;
import java.util.function.Supplier;

/**
 * Defers one processing call until get() runs. kind picks the call and decides how the four slots
 * are cast.
 */
public final class ProcessingSupplier implements Supplier {
    public final Serializable firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final int kind;

    /**
     * This constructor always sets kind 1: refine with these modes, this image and this refiner.
     */
    public ProcessingSupplier(FenveRiaDocRefineModes.Companion.EnhancementMode enhancementMode, FenveRiaDocRefineModes.Companion.ColorFilterType colorFilterType, Object image, FenveRiaDocRefiner fenveRiaDocRefiner) {
        this.kind = 1;
        this.firstArg = enhancementMode;
        this.secondArg = colorFilterType;
        this.thirdArg = image;
        this.fourthArg = fenveRiaDocRefiner;
    }

    @Override
    public final Object get() {
        // Slot types per kind: 0 is corners, dewarp mode, image, dewarper; 1 is enhancement mode,
        // color filter, image, refiner; 2 is String, Context, proxy supplier, String; any other is
        // int[], remover, Rect, Bitmap. A wrong slot type throws ClassCastException here, not at
        // construction.
        switch (this.kind) {
            case 0:
                {
                    FenveRiaDocumentCorners corners = (FenveRiaDocumentCorners) this.firstArg;
                    FenveRiaDocDewarpModes.Companion.DewarpMode dewarpMode = (FenveRiaDocDewarpModes.Companion.DewarpMode) this.secondArg;
                    FenveRiaDocDewarper dewarper = (FenveRiaDocDewarper) this.fourthArg;
                    return FenveRiaDocDewarper.runDewarp(this.thirdArg, corners, dewarpMode, dewarper);
                }
            case 1:
                {
                    FenveRiaDocRefineModes.Companion.EnhancementMode enhancementMode = (FenveRiaDocRefineModes.Companion.EnhancementMode) this.firstArg;
                    FenveRiaDocRefineModes.Companion.ColorFilterType colorFilterType = (FenveRiaDocRefineModes.Companion.ColorFilterType) this.secondArg;
                    FenveRiaDocRefiner refiner = (FenveRiaDocRefiner) this.fourthArg;
                    return FenveRiaDocRefiner.runRefine(enhancementMode, colorFilterType, this.thirdArg, refiner);
                }
            case 2:
                return ServiceProxySupplier.supplyProxy((ServiceProxySupplier) this.thirdArg, (String) this.firstArg, (Context) this.secondArg,
                        (String) this.fourthArg);
            default:
                return VexFwkObjRemover.runRemoval((Rect) this.thirdArg, (int[]) this.firstArg, (VexFwkObjRemover) this.secondArg, (Bitmap) this.fourthArg);
        }
    }

    /**
     * Parameter order differs from field order: the first parameter fills thirdArg, then firstArg,
     * secondArg, fourthArg. firstArg is Serializable, so only values such as enums, Strings or
     * int[] fit there.
     */
    public ProcessingSupplier(Object thirdValue, Serializable firstValue, Object secondValue, Object fourthValue, int kind) {
        this.kind = kind;
        this.thirdArg = thirdValue;
        this.firstArg = firstValue;
        this.secondArg = secondValue;
        this.fourthArg = fourthValue;
    }
}
