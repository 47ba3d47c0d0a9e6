/*
 * Abstract class with no members, so it cannot be instantiated.
 */
package app.light;

public abstract class SwitchMaps {
}
