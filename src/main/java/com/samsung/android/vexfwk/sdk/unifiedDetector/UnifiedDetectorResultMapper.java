/*
 * Converts the total result of a unified-detector session into a FenveRiaUnifiedDetector.Result.
 * invoke reads field a of the incoming o, wraps it in a new o and gives that to a fresh copy
 * through create. invokeSuspend reads the same field, rethrows it if it is a failed Kotlin Result,
 * and looks up UNIFIED_DETECTOR_RESULT in the result metadata. Each tag becomes an Object entry
 * with tag, score and rect, or a Scene entry with tag and score. A tag in neither category is
 * logged and dropped, and a missing metadata entry gives f0_2.a as the list.
 */
package com.samsung.android.vexfwk.sdk.unifiedDetector;

import android.util.Log;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.param.FenveRiaUnifiedDetectorResult;
import com.samsung.android.vexfwk.param.FenveRiaUnifiedDetectorTagInfo;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import si.o;

import ti.f0_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Coroutine body that maps a session result to the detected tags. */
public final class UnifiedDetectorResultMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;

    /**
     * The arity is passed through unchanged; create always passes 2.
     */
    public UnifiedDetectorResultMapper(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UnifiedDetectorResultMapper unifiedDetectorResultMapper = new UnifiedDetectorResultMapper(2, continuation);
        unifiedDetectorResultMapper.receiver = obj;
        return unifiedDetectorResultMapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object value = ((o) obj).a;
        Continuation continuation = (Continuation) obj2;
        return ((UnifiedDetectorResultMapper) create(new o(value), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object value = ((o) this.receiver).a;
        // A failed session result is rethrown here instead of being mapped to an empty tag list.
        ResultKt.throwOnFailure(value);
        // The cast only runs after the failure check, so at this point the value must be a
        // FenveRiaSessionTotalResult.
        FenveRiaUnifiedDetectorResult unifiedResult = ((FenveRiaSessionTotalResult) value).getResultMetadata().get(FenveRiaMetadataKey.UNIFIED_DETECTOR_RESULT.INSTANCE);
        List tagInfos;
        if (unifiedResult != null) {
            Iterable tags = unifiedResult.getTags();
            Collection destination = new ArrayList();
            Iterator it = tags.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                FenveRiaUnifiedDetectorTagInfo buffer = (FenveRiaUnifiedDetectorTagInfo) element;
                Object tagInfo = null;
                // The object category is tested first, so a tag that reports both categories
                // becomes an Object entry with its rect.
                if (buffer.isObjectCategory()) {
                    tagInfo = new FenveRiaUnifiedDetector.TagInfo.Object(buffer.getTag(), buffer.getScore(), buffer.getRect());
                } else if (buffer.isSceneCategory()) {
                    tagInfo = new FenveRiaUnifiedDetector.TagInfo.Scene(buffer.getTag(), buffer.getScore());
                } else {
                    // For example, a tag with an unknown category and score 0.8 is logged here and
                    // left out, so the list can be shorter than getTags.
                    Log.e(FenveRiaUnifiedDetector.TAG, "Unknown category " + buffer.getTagCategory() + " for tag " + buffer.getTag() + " with score " + buffer.getScore());
                }
                if (tagInfo != null) {
                    destination.add(tagInfo);
                }
            }
            // The entries keep the order in which getTags iterates, minus any dropped tags.
            tagInfos = (List) destination;
        } else {
            // Only reached when the metadata holds no unified detector result.
            tagInfos = f0_2.a;
        }
        return new FenveRiaUnifiedDetector.Result(tagInfos);
    }
}
