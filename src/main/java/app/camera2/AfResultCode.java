/*
 * Tags each autofocus outcome with a fixed integer code: NONE is -1, success results are 0, 1000
 * and 1001, and error results use 1 through 41.
 */
package app.camera2;

public enum AfResultCode {
    NONE(-1),

    // success related result
    SUCCESS(0),
    SUCCESS_PET_ONLY(1000),
    SUCCESS_TRACKING_AF_LOCKED(1001),

    // error related result
    ERROR_INVALID_DEPTH(1),
    ERROR_DISTANCE_TOO_FAR(11),
    ERROR_DISTANCE_TOO_CLOSE(12),
    ERROR_LENS_PARTIALLY_COVERED(21),
    ERROR_LOW_LIGHT_CONDITION(31),
    ERROR_NO_FACE_DETECTED(41);

    private final int mMetadata;

    AfResultCode(int metadata) {
        mMetadata = metadata;
    }

    /**
     * Static accessor for the stored code, e.g. ERROR_NO_FACE_DETECTED gives 41; a null argument
     * throws NullPointerException.
     */
    public static int getMetadata(AfResultCode result) {
        return result.mMetadata;
    }
}
