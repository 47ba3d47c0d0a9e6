/*
 * Mutable holder of the center button's mode, resource type and capture state.
 */
package app.common.util;

public final class ButtonState {
    public int mode;
    public Object resourceType;
    public Object state;
}
