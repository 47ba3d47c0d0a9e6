/*
 * The two night capture time choices, AUTO and MAX.
 */
package camera.nightmode;

public enum NightTimeOption {
    AUTO,
    MAX
}
