/*
 * Holds the int selector that setPreferredDisplayRefreshRate switches on for each rate.
 */
package app.camera.events;

public final class RefreshRateMode {

    public final int mode;

    public RefreshRateMode(int i) {
        this.mode = i;
    }
}
