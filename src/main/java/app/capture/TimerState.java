/*
 * Timer progress states; their declared order matters because they are compared by ordinal.
 */
package app.capture;

public enum TimerState {
    IDLE,
    REQUESTED,
    STARTED;

}
