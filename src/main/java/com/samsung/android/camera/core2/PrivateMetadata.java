/*
 * Four nested enums each tie their constants to a fixed int code kept in a final field and read
 * through getValue. For CompositionGuideCommand and CompositionGuideMode the code differs from
 * ordinal(), so callers needing the numeric code must use getValue.
 */
package com.samsung.android.camera.core2;

public interface PrivateMetadata {
    enum CompositionGuideCommand {
        /**
         * Codes start at 1, so COMMAND_RESET (ordinal 0) yields 1 and
         * COMMAND_CHECK_STABLE_TO_RESET yields 2.
         */
        COMMAND_RESET(1),
        COMMAND_CHECK_STABLE_TO_RESET(2);

        private final int value;

        CompositionGuideCommand(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    enum CompositionGuideMode {
        /**
         * MODE_NONE holds -1 while its ordinal is 0; each later code is one below its ordinal.
         */
        MODE_NONE(-1),
        MODE_LITE(0),
        MODE_NORMAL(1);

        private final int value;

        CompositionGuideMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    enum DngLinearCompressionMode {
        LINEAR_16BIT(0),
        /**
         * Though deprecated, it still holds code 1, between the two linear modes.
         */
        @Deprecated NON_LINEAR_12BIT(1),
        LINEAR_12BIT(2);

        private final int value;

        DngLinearCompressionMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    enum LabsCaptureMode {
        MODE_NONE(0),
        MODE_STAR_EFFECT(1),
        MODE_SMART_SCAN(2);

        private final int value;

        LabsCaptureMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }
}
