/*
 * Callback interface with one no-argument hook that implementers run when fired.
 */
package app.animation.util;

public interface Trigger {

    void onTrigger();
}
