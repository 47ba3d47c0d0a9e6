package com.samsung.android.sdk.scs.ai.language.spac.common;

import androidx.annotation.NonNull;

/**
 * Compute options for SPaC.
 */
public final class SpacComputeOptions {
    private final boolean allowComputeNodeAffinity;

    /**
     * Instances are immutable, so changing the builder and building again does not affect earlier
     * results.
     */
    private SpacComputeOptions(boolean allowComputeNodeAffinity) {
        this.allowComputeNodeAffinity = allowComputeNodeAffinity;
    }

    /**
     * Creates a builder for SPaC compute options.
     *
     * @return The created builder.
     */
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns whether compute node affinity is allowed.
     */
    public boolean allowComputeNodeAffinity() {
        return this.allowComputeNodeAffinity;
    }

    /**
     * Builds {@link SpacComputeOptions} instances.
     */
    public static final class Builder {
        /**
         * Defaults to false, so compute node affinity is disallowed unless
         * allowComputeNodeAffinity(true) is called before build().
         */
        private boolean value;

        /**
         * Builds the SPaC compute options.
         */
        @NonNull
        public SpacComputeOptions build() {
            return new SpacComputeOptions(value);
        }

        /**
         * Sets whether compute node affinity is allowed.
         *
         * @param value Whether compute node affinity is allowed.
         */
        @NonNull
        public Builder allowComputeNodeAffinity(boolean value) {
            this.value = value;
            return this;
        }
    }
}
