/*
 * Holds one shared BitrateLevel, created when the class initialises.
 */
package app.shared;

public final class Holder {
    public static final BitrateLevel INSTANCE = new BitrateLevel();
}
