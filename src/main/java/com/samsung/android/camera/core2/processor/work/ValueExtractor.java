/*
 * A java.util.function.Function whose behaviour is fixed by an index given at construction. apply
 * switches on that index, casts its argument to the type that case expects and returns the
 * resulting value. Most cases pass the argument to a static method of another class, and the rest
 * call a getter, toString or Collections.unmodifiableSet on it.
 */
package com.samsung.android.camera.core2.processor.work;

import android.os.Bundle;

import androidx.work.WorkerParameters;

import com.samsung.android.motionphoto.MPComposeInfo;
import com.samsung.android.motionphoto.MPVdisMeta;
import com.samsung.android.sdk.globalpostprocmgr.NotificationMessageReader;
import com.samsung.android.sdk.pen.ocr.SpenOcrBlockData;
import com.samsung.android.sdk.pen.ocr.SpenOcrPageData;
import com.samsung.android.sdk.routines.v3.internal.HandlerProvider;
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslator;
import com.samsung.android.sivs.ai.sdkcommon.translation.LanguageDirection;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class ValueExtractor implements Function {
    /**
     * Selects the branch taken in apply, and any value outside 0 to 28, negatives included, falls
     * to the default branch.
     */
    public final int functionIndex;

    public ValueExtractor(int functionIndex) {
        this.functionIndex = functionIndex;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must match the type the chosen case casts to, or a ClassCastException is
        // thrown. For example index 0 needs WorkerParameters and returns its input Data, while
        // index 2 needs a Bundle and returns its string form.
        switch (this.functionIndex) {
            case 0:
                return((WorkerParameters) obj).getInputData();
            case 1:
                return MPComposeInfo.a((String) obj);
            case 2:
                return ((Bundle) obj).toString();
            case 3:
                // Cases 3 to 19 all take a long array and each hands it to a different static
                // method of MPVdisMeta.
                return MPVdisMeta.r((long[]) obj);
            case 4:
                return MPVdisMeta.b((long[]) obj);
            case 5:
                return MPVdisMeta.f((long[]) obj);
            case 6:
                return MPVdisMeta.c((long[]) obj);
            case 7:
                return MPVdisMeta.q((long[]) obj);
            case 8:
                return MPVdisMeta.o((long[]) obj);
            case 9:
                return MPVdisMeta.d((long[]) obj);
            case 10:
                return MPVdisMeta.i((long[]) obj);
            case 11:
                return MPVdisMeta.m((long[]) obj);
            case 12:
                return MPVdisMeta.l((long[]) obj);
            case 13:
                return MPVdisMeta.p((long[]) obj);
            case 14:
                return MPVdisMeta.n((long[]) obj);
            case 15:
                return MPVdisMeta.h((long[]) obj);
            case 16:
                return MPVdisMeta.a((long[]) obj);
            case 17:
                return MPVdisMeta.g((long[]) obj);
            case 18:
                return MPVdisMeta.k((long[]) obj);
            case 19:
                return MPVdisMeta.t((long[]) obj);
            case 20:
                return ((MPVdisMeta) obj).toBundle();
            case 21:
                return ((File) obj).toString();
            case 22:
                return ((NotificationMessageReader.NotificationMessage) obj).getAction();
            case 23:
                return SpenOcrPageData.b((SpenOcrBlockData) obj);
            case 24:
                return HandlerProvider.a((String) obj);
            case 25:
                // The returned set is a read-only view over the given set.
                return Collections.unmodifiableSet((Set) obj);
            case 26:
                return NeuralTranslator.a((LanguageDirection) obj);
            case 27:
                return ((LanguageDirection) obj).getSourceLanguage();
            case 28:
                // Expects a Map.Entry whose key is a LanguageDirection, and a key of any other
                // type fails the cast.
                return (LanguageDirection) ((Map.Entry) obj).getKey();
            default:
                // Reached for index 29 and for every other index outside 0 to 28, treating the
                // argument as a LanguageDirection and returning its target language.
                return ((LanguageDirection) obj).getTargetLanguage();
        }
    }
}
