/*
 * Holds an immutable snapshot of tiled-log consistency: health and failure kind as raw strings,
 * plus optional timestamps and a grace period. Values are set through the Builder, and build()
 * copies them into the instance. build() throws NullPointerException unless both health and
 * failureKind were set first. The typed getters parse the stored strings on each call, so a string
 * that names no constant reads back as UNKNOWN, while the raw-value getters still return it
 * unchanged.
 */
package com.samsung.android.sdk.scs.ai.language.spac.transparency;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class TiledLogConsistencyStatus {
    /**
     * Stored as text rather than as the enum, so values missing from this enum are kept; getHealth
     * maps them to UNKNOWN.
     */
    private final String health;
    private final String failureKind;
    private final Long lastVerifiedAtMillis;
    private final Long failureSinceMillis;
    /**
     * Primitive, so it reads 0 when the builder never set it, unlike the nullable timestamps,
     * which stay null.
     */
    private final long gracePeriodMillis;
    private final Long graceEndsAtMillis;

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public TiledLogConsistencyHealth getHealth() {
        return TiledLogConsistencyHealth.parse(this.health);
    }

    @NonNull
    public String getHealthValue() {
        return this.health;
    }

    @NonNull
    public TiledLogConsistencyFailureKind getFailureKind() {
        return TiledLogConsistencyFailureKind.parse(this.failureKind);
    }

    @NonNull
    public String getFailureKindValue() {
        return this.failureKind;
    }

    @Nullable
    public Long getLastVerifiedAtMillis() {
        return this.lastVerifiedAtMillis;
    }

    @Nullable
    public Long getFailureSinceMillis() {
        return this.failureSinceMillis;
    }

    public long getGracePeriodMillis() {
        return this.gracePeriodMillis;
    }

    @Nullable
    public Long getGraceEndsAtMillis() {
        return this.graceEndsAtMillis;
    }

    private TiledLogConsistencyStatus(Builder builder) {
        // A builder without health or failureKind fails here with a NullPointerException whose
        // message names the missing field.
        this.health = (String) Objects.requireNonNull(builder.health, "health");
        this.failureKind = (String) Objects.requireNonNull(builder.failureKind, "failureKind");
        this.lastVerifiedAtMillis = builder.lastVerifiedAtMillis;
        this.failureSinceMillis = builder.failureSinceMillis;
        this.gracePeriodMillis = builder.gracePeriodMillis;
        this.graceEndsAtMillis = builder.graceEndsAtMillis;
    }

    public static final class Builder {
        private String failureKind;
        private Long failureSinceMillis;
        private Long graceEndsAtMillis;
        private long gracePeriodMillis;
        private String health;
        private Long lastVerifiedAtMillis;

        @NonNull
        public Builder health(@NonNull TiledLogConsistencyHealth health) {
            // Stores the constant's name, so the enum and string overloads give identical state;
            // for example, HEALTHY is stored as "HEALTHY".
            return health(health.name());
        }

        @NonNull
        public Builder health(@NonNull String health) {
            this.health = health;
            return this;
        }

        @NonNull
        public Builder failureKind(@NonNull TiledLogConsistencyFailureKind failureKind) {
            return failureKind(failureKind.name());
        }

        @NonNull
        public Builder failureKind(@NonNull String failureKind) {
            this.failureKind = failureKind;
            return this;
        }

        @NonNull
        public Builder lastVerifiedAtMillis(@Nullable Long lastVerifiedAtMillis) {
            this.lastVerifiedAtMillis = lastVerifiedAtMillis;
            return this;
        }

        @NonNull
        public Builder failureSinceMillis(@Nullable Long failureSinceMillis) {
            this.failureSinceMillis = failureSinceMillis;
            return this;
        }

        @NonNull
        public Builder gracePeriodMillis(long gracePeriodMillis) {
            this.gracePeriodMillis = gracePeriodMillis;
            return this;
        }

        @NonNull
        public Builder graceEndsAtMillis(@Nullable Long graceEndsAtMillis) {
            this.graceEndsAtMillis = graceEndsAtMillis;
            return this;
        }

        @NonNull
        public TiledLogConsistencyStatus build() {
            return new TiledLogConsistencyStatus(this);
        }
    }
}
