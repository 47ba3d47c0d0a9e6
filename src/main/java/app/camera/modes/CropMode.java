/*
 * Two crop choices, FULL or CROP, with no data attached.
 */
package app.camera.modes;

public enum CropMode {
    FULL,

    CROP,
}
