/*
 * Six anchor choices: three horizontal spots, each plain or ABOVE.
 */
package camera.watermark;

public enum Placement {
    LEFT, MIDDLE, RIGHT,
    LEFT_ABOVE, MIDDLE_ABOVE, RIGHT_ABOVE
}
