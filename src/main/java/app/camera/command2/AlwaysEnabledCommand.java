/*
 * A command whose isSuccess always reports true and does nothing else.
 */
package app.camera.command2;

public final class AlwaysEnabledCommand extends Matcher2 {
    @Override
    public final boolean isSuccess() {
        return true;
    }
}
