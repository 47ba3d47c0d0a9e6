/*
 * Declares an empty abstract class with no members.
 */
package aeaf;

public abstract class SwitchMaps {
}
