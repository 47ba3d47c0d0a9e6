/*
 * Empty abstract class with no fields or methods.
 */
package camera.nightmode;

public abstract class SwitchMapHolder {
}
