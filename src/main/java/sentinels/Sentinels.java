/*
 * Holds two singletons, a Sentinels and an EmptySentinel, created once when the class is
 * initialized.
 */
package sentinels;

public final class Sentinels {
  public static final EmptySentinel emptyInstance;
  public static final Sentinels sentinel;

  static {
    sentinel = new Sentinels();
    emptyInstance = new EmptySentinel();
  }
}
