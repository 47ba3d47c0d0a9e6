/*
 * Holds the single WelnetixExecutor created when this class initializes.
 */
package welnetix;

public abstract class ExecutorHolder {
    public static final WelnetixExecutor executor = new WelnetixExecutor();
}
