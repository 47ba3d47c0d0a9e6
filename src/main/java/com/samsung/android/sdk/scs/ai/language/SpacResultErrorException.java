/*
 * Reports a failed SPAC result with the numeric code passed to the base ResultException and with
 * SPAC-specific details: an error code string, a phase and an optional model code and message. The
 * four-argument constructor leaves both model fields null. getErrorCodeClassified maps the numeric
 * code through SpacErrorClassifier.
 */
package com.samsung.android.sdk.scs.ai.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.scs.base.ResultException;

public final class SpacResultErrorException extends ResultException {

    /**
     * Public copy of the code given to super; getErrorCode returns the same value.
     */
    public final int mErrorCode;

    private final String spacErrorCode;
    private final String phase;
    private final Integer modelCode;
    private final String modelMessage;

    public SpacResultErrorException(int errorCode, @NonNull String spacErrorCode,
                                    @NonNull String phase, @NonNull String message) {
        this(errorCode, spacErrorCode, phase, message, null, null);
    }

    public SpacResultErrorException(int errorCode, @NonNull String spacErrorCode,
                                    @NonNull String phase, @NonNull String message,
                                    @Nullable Integer modelCode, @Nullable String modelMessage) {
        super(errorCode, message);
        this.mErrorCode = errorCode;
        this.spacErrorCode = spacErrorCode;
        this.phase = phase;
        this.modelCode = modelCode;
        this.modelMessage = modelMessage;
    }

    public int getErrorCode() { return mErrorCode; }

    /**
     * The classification is worked out again from mErrorCode on every call; nothing is cached.
     */
    public @NonNull SpacErrorClassifier.ErrorCode getErrorCodeClassified() {
        return SpacErrorClassifier.getErrorCode(mErrorCode);
    }

    public @Nullable Integer getModelCode() { return modelCode; }

    public @Nullable String getModelMessage() { return modelMessage; }

    public @NonNull String getPhase() { return phase; }
    public @NonNull String getSpacErrorCode() { return spacErrorCode; }
}
