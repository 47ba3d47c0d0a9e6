/*
 * Night scene icon states: only code 1 counts as on, while codes 1 and 2 both count as active.
 */
package app.camera.scene;

public enum NightSceneState {
    NONE(0),
    ON(1),
    OFF(2);

    private final int mState;

    NightSceneState(int mState) {
        this.mState = mState;
    }

    public final boolean isNightSceneOn() {
        return mState == 1;
    }

    public final boolean isNightSceneActive() {
        return mState > 0;
    }
}
