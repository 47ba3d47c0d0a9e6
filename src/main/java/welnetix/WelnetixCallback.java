package welnetix;

/**
 * The step WelnetixExecutor hands a request to while no camera screen is current (mode 3, its
 * nextAction); app.lut.menu.ActionConsumer kind 3 runs it.
 */
public interface WelnetixCallback {
    void execute();
}
