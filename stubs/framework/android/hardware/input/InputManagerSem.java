/*
 * Stand-in for the vendor member android.hardware.input.InputManager#semGetLidState() of the phone's
 * firmware: the state of the lid (cover) switch, 1 when closed, 0 when open. The host has no lid:
 * it is open. build/SemFramework.java adds it to InputManager.
 */
package android.hardware.input;

public final class InputManagerSem {

    private InputManagerSem() {
    }

    public static int semGetLidState(InputManager self) {
        return 0;
    }
}
