/*
 * Declares an empty abstract class with no members.
 */
package app.layer.smarttips;

public abstract class SmartTipsTypeSwitchMap {
}
