/*
 * Shared singleton plus a static handler field that stays null until something assigns it.
 */
package app.annotation.value;

public final class ValueRegistry {
    public static final ValueRegistry instance = new ValueRegistry();
    public static ButtonActionFactory handler;
}
