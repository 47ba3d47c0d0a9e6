/*
 * Static helpers that turn an inference reply bundle into a list of BasicEntity by delegating
 * parsing to BasicEntityExtractor.parseEntities.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.scs.ai.text.entity.BasicEntity;
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntityExtractor;

import java.util.List;

public final class BasicEntityResult {
    private BasicEntityResult() {
    }

    @NonNull
    public static List<BasicEntity> fromBundle(@Nullable Bundle bundle) {
        return BasicEntityExtractor.parseEntities(bundle);
    }

    @NonNull
    public static List<BasicEntity> fromResult(@Nullable GenericInferenceResult result) {
        // A null result is passed on as a null bundle, so both entry points handle null the same
        // way.
        return fromBundle(result != null ? result.getBundle() : null);
    }
}
