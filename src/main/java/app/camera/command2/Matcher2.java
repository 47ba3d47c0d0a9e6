/*
 * Abstract base whose subclasses report a yes-or-no result through isSuccess.
 */
package app.camera.command2;

public abstract class Matcher2 {
    public abstract boolean isSuccess();
}
