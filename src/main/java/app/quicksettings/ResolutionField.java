/*
 * Constants naming the attributes that describe one camera resolution entry.
 */
package app.quicksettings;

public enum ResolutionField {
    RESOLUTION_NAME,
    RESOLUTION_ID,
    RESOLUTION_RATIO,
    RESOLUTION_MAX_FPS,
    RESOLUTION_PICTURE_SIZE,
    RESOLUTION_VIDEO_SIZE
}
