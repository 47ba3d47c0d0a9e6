/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.common.util;

public abstract class EnumSwitchMaps {
}
