/*
 * Maps raw integer error codes to the ErrorCode categories through the static getErrorCode method.
 * Codes 1 to 16 are handled first by a range check, known codes by an explicit switch, and any
 * other code goes to ErrorClassifier, whose result is matched back into this enum by constant
 * name. The result is DEVICE_UNKNOWN_ERROR when this enum has no constant of that name.
 */
package com.samsung.android.sdk.scs.ai.language;

import androidx.annotation.NonNull;

public final class SpacErrorClassifier {

    /**
     * Private and empty, so the class is never instantiated and getErrorCode is called statically.
     */
    private SpacErrorClassifier() {
    }

    /**
     * Get the error classification for SpacAi.
     *
     * @param error raw error code
     *
     * @return classified error code
     */
    public static @NonNull ErrorCode getErrorCode(int error) {
        // Codes 1 through 16 inclusive return here before the switch, so none of them reaches the
        // default branch; for example 5 gives DEVICE_NETWORK_ERROR, while 0 and 17 go on to the
        // switch.
        if (error >= 1 && error <= 16) {
            return ErrorCode.DEVICE_NETWORK_ERROR;
        }
        switch (error) {
            case 102:
                return ErrorCode.DEVICE_INIT_ERROR;
            case 103:
                return ErrorCode.DEVICE_INTERNAL_ERROR;

            // Many raw codes share one category, and the same categories appear again in later
            // groups; case order does not matter because every case returns at once.
            case 800002:
            case 800003:
            case 800004:
            case 800100:
            case 800101:
            case 800102:
            case 800400:
            case 880100:
            case 880101:
            case 880102:
            case 880103:
            case 880104:
            case 880105:
            case 880106:
                return ErrorCode.SPAC_ERROR;

            case 800010:
                return ErrorCode.AUTH_SPAC_ERROR;

            // 1000, 1025 and 1011 all give the general CLIENT_ERROR, while nearby codes such as
            // 1010 and 1026 give more specific client categories.
            case 1000:
            case 1025:
                return ErrorCode.CLIENT_ERROR;
            case 1010:
                return ErrorCode.CLIENT_ERROR_INVALID_REQUEST_TYPE;
            case 1011:
                return ErrorCode.CLIENT_ERROR;
            case 1026:
                return ErrorCode.CLIENT_ERROR_INPUT_TOO_LONG;
            case 1024:
                return ErrorCode.CLIENT_ERROR_MANDATORY_FIELD_MISSING;
            case 1098:
                return ErrorCode.CLIENT_ERROR_BUSY;
            case 1099:
                return ErrorCode.CLIENT_ERROR_CANCEL;
            case 1097:
                return ErrorCode.CLIENT_ERROR_UNSUPPORTED_DEVICE;
            case 1900:
                return ErrorCode.CLIENT_ERROR_UNSUPPORTED_LANGUAGE;
            case 1108:
                return ErrorCode.CLIENT_ERROR_MODEL_UPDATE_REQUIRED;
            case 1107:
                return ErrorCode.CLIENT_ERROR_KERNEL_UPDATE_REQUIRED;
            // 5252 is the only code mapped directly to a safety-filter category; the other
            // SAFETY_FILTER constants can come only from the default branch.
            case 5252:
                return ErrorCode.SAFETY_FILTER_TOXIC_ERROR;

            case 6000:
                return ErrorCode.SPAC_ERROR;
            case 6002:
                return ErrorCode.DEVICE_SPAC_NETWORK_ERROR;
            case 6001:
                return ErrorCode.SPAC_POLICY_ERROR;
            case 7002:
                return ErrorCode.SPAC_SERVER_QUOTA_EXCEEDED_ERROR;
            case 9002:
            case 9500:
                return ErrorCode.SERVER_ERROR;
            case 9001:
                return ErrorCode.SERVER_UNVAILABLE;
            case 9000:
                return ErrorCode.SERVER_INTERNAL_ERROR;

            case 880111:
            case 880112:
            case 880113:
            case 880114:
            case 880115:
            case 880117:
            case 880110:
            case 880006:
            case 880119:
                return ErrorCode.SPAC_ERROR;

            case 800200:
            case 800001:
            case 800000:
            case 800006:
            case 800014:
            case 800008:
            case 800009:
            case 800012:
            case 800005:
            case 800013:
                return ErrorCode.SPAC_ERROR;
            case 800300:
                return ErrorCode.SPAC_ERROR;
            case 800007:
            case 800016:
                return ErrorCode.AUTH_SPAC_ERROR;
            case 800011:
                return ErrorCode.DEVICE_SPAC_NETWORK_ERROR;
            case 800015:
            case 801000:
                return ErrorCode.SPAC_SERVER_ERROR;
            case 800017:
                return ErrorCode.CLIENT_ERROR_CANCEL;

            case 2700:
                return ErrorCode.AUTH_SPAC_ERROR;

            // The ErrorClassifier result is converted by constant name, so it survives only if
            // this enum declares a constant spelled exactly the same; otherwise valueOf throws
            // IllegalArgumentException.
            default:
                try {
                    return ErrorCode.valueOf(ErrorClassifier.getErrorCode(error).name());
                } catch (IllegalArgumentException e) {
                    // A classified name with no matching constant here yields this fallback
                    // instead of an exception.
                    return ErrorCode.DEVICE_UNKNOWN_ERROR;
                }
        }
    }

    /**
     * getErrorCode matches constants by name, so renaming one changes which ErrorClassifier
     * results map onto it; the number stored with each constant plays no part in that lookup.
     */
    public enum ErrorCode {
        // 1XX Device related errors
        DEVICE_NETWORK_ERROR(101),
        DEVICE_INIT_ERROR(102),
        DEVICE_INTERNAL_ERROR(103),
        DEVICE_UNKNOWN_ERROR(199),
        // 2XX Client related errors
        CLIENT_ERROR(200),
        CLIENT_ERROR_INVALID_REQUEST_TYPE(201),
        CLIENT_ERROR_BUSY(221),
        CLIENT_ERROR_CANCEL(222),
        AUTH_SPAC_ERROR(302),
        // 6XX Spac related errors
        SPAC_ERROR(600),
        SPAC_POLICY_ERROR(603),
        DEVICE_SPAC_NETWORK_ERROR(606),
        SPAC_SERVER_ERROR(607),
        SPAC_SERVER_QUOTA_EXCEEDED_ERROR(609),
        // 18X Watch related errors
        DEVICE_WATCH_CONNECTION_ERROR(180),
        DEVICE_WATCH_DATA_LAYER_ERROR(181),
        DEVICE_WATCH_ON_DEVICE_PACKAGE_ERROR(182),
        DEVICE_WATCH_INTERNAL_ERROR(183),
        DEVICE_WATCH_NOT_SUPPORT_TASK_ERROR(184),
        DEVICE_EXCEED_RATE_LIMIT(250),
        // 21X Validation Error
        CLIENT_ERROR_MANDATORY_FIELD_MISSING(210),
        CLIENT_ERROR_INPUT_TOO_LONG(211),
        CLIENT_ERROR_UNSUPPORTED_DEVICE(220),
        CLIENT_ERROR_UNSUPPORTED_LANGUAGE(230),
        CLIENT_ERROR_KERNEL_UPDATE_REQUIRED(240),
        CLIENT_ERROR_MODEL_UPDATE_REQUIRED(241),

        // 30X Auth related errors
        AUTH_ERROR(300),
        AUTH_SA_ERROR(301),
        // 40X Safety filter errors
        SAFETY_FILTER_ERROR(400),
        SAFETY_FILTER_UNSUPPORTED_LANGUAGE_ERROR(401),
        SAFETY_FILTER_RECITATION_ERROR(402),
        SAFETY_FILTER_TOXIC_ERROR(403),
        // 50X Server related errors
        SERVER_ERROR(500),
        SERVER_QUOTA_ERROR(501),
        SERVER_INTERNAL_ERROR(502),
        SERVER_UNVAILABLE(503);

        private final int mError;

        ErrorCode(int error) {
            mError = error;
        }
    }
}
