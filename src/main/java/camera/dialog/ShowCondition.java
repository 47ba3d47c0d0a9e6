/*
 * A contract for a yes-or-no check of whether something may be shown.
 */
package camera.dialog;

public interface ShowCondition {
    boolean isEnabled();
}
