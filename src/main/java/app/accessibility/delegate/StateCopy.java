/*
 * Takes a snapshot of a StateHolder's fields when it is built. Later changes to the holder's
 * drawableId, rawId or enabled do not reach the copy, and only enabled can still change here.
 */
package app.accessibility.delegate;

import app.camera.settings.SettingKey;

public final class StateCopy {
    public final SettingKey source;
    public final int index;
    public final int drawableId;
    public final int rawId;
    public boolean enabled;

    public StateCopy(StateHolder stateHolder) {
        this.source = ((StateHolder) stateHolder).source;
        this.index = ((StateHolder) stateHolder).index;
        this.drawableId = ((StateHolder) stateHolder).drawableId;
        this.rawId = ((StateHolder) stateHolder).rawId;
        this.enabled = ((StateHolder) stateHolder).enabled;
    }
}
