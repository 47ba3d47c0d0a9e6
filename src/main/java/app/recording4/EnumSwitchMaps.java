/*
 * Abstract class with no members, so it is never instantiated directly.
 */
package app.recording4;

public abstract class EnumSwitchMaps {
}
