/*
 * Lookup table from a CameraCommand ordinal to a small branch number, used to tell the two photo
 * beauty type commands apart.
 */
package app.camera.command3;

import app.camera.settings.CameraCommand;

// Switch indices for the back and front photo beauty type commands.
public abstract class PhotoBeautyTypeMap {
    /**
     * Has one slot per enum constant. Every slot stays 0 except back beauty, which is 1, and front
     * beauty, which is 2.
     */
    public static final int[] BEAUTY_TYPE_SWITCH_MAP = new int[CameraCommand.values().length];

    static {
        try {
            BEAUTY_TYPE_SWITCH_MAP[CameraCommand.BACK_PHOTO_BEAUTY_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        // NoSuchFieldError is swallowed so class initialization still succeeds if a constant is
        // absent at runtime; that slot then stays 0.
        try {
            BEAUTY_TYPE_SWITCH_MAP[CameraCommand.FRONT_PHOTO_BEAUTY_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

    public PhotoBeautyTypeMap() {
    }
}
