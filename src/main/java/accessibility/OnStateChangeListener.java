/*
 * Callback that reports a single boolean state when it changes.
 */
package accessibility;

public interface OnStateChangeListener {

    public void onStateChanged(boolean state);
}
