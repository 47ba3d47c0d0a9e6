package com.samsung.android.sdk.scs.ai.language;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.samsung.android.sdk.scs.ai.language.service.LanguageServiceExecutors;

/**
 * A {@link Corrector} that runs on the external correction service executor.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CorrectorForExternal extends Corrector {
    /**
     * Constructs a CorrectorForExternal instance.
     *
     * @param context the application context
     */
    public CorrectorForExternal(@NonNull final Context context) {
        super(context);
    }

    /**
     * Assigns the external correction executor and its feature name.
     *
     * @param context the application context
     */
    @Override
    public void createExecutor(Context context) {
        // Overrides the base executor so this corrector uses the external correction executor.
        mServiceExecutor = LanguageServiceExecutors.correctionForExternal(context);
        // Set together with the executor so the feature name always matches the external service
        // chosen above.
        featureName = "FEATURE_AI_GEN_CORRECTION_FOR_EXTERNAL";
    }
}
