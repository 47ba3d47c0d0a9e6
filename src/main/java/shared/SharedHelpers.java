/*
 * Holds one SharedHelper instance, created when the class initializes.
 */
package shared;

public final class SharedHelpers {
    public static final SharedHelper helper = new SharedHelper();
}
