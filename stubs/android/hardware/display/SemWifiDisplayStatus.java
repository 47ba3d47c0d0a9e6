/*
 * Stand-in for the phone firmware's android.hardware.display.SemWifiDisplayStatus, the state of
 * screen mirroring to a Wi-Fi display (DisplayManager#semGetWifiDisplayStatus): the active
 * display's state (0 none, 1 connecting, 2 connected, as AOSP's WifiDisplayStatus counts) and
 * whether its screen is up yet (1) or still pending (0).
 */
package android.hardware.display;

public final class SemWifiDisplayStatus {

    private final int activeDisplayState;
    private final int connectedState;

    public SemWifiDisplayStatus(int activeDisplayState, int connectedState) {
        this.activeDisplayState = activeDisplayState;
        this.connectedState = connectedState;
    }

    public int getActiveDisplayState() {
        return activeDisplayState;
    }

    public int getConnectedState() {
        return connectedState;
    }
}
