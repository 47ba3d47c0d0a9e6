/*
 * Ten shot kinds as plain enum constants, with no data or behavior.
 */
package welnetix;

public enum ShotMode {
    DEFAULT,
    SINGLE,
    PANORAMIC,
    MANUAL_MODE,
    SLOW_MOTION,
    SUPER_SLOW_MOTION,
    FOOD_MODE,
    TIME_LAPSE,
    PORTRAIT,
    LOW_LIGHT;

    ShotMode() {
    }
}
