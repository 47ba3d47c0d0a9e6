/*
 * Stand-in for the vendor cover SDK's com.samsung.android.sdk.cover.ScoverState: the state of the
 * flip cover the cover service reports (its type, whether it is attached, whether it is open, and
 * whether it is a fake cover).
 */
package com.samsung.android.sdk.cover;

public class ScoverState {

    public final int type;
    public final boolean attached;
    public final boolean switchState;
    public final boolean fakeCover;

    public ScoverState(int type, boolean attached, boolean switchState, boolean fakeCover) {
        this.type = type;
        this.attached = attached;
        this.switchState = switchState;
        this.fakeCover = fakeCover;
    }

    public int getType() {
        return type;
    }

    public boolean getAttachState() {
        return attached;
    }

    /** True while the cover is open. */
    public boolean getSwitchState() {
        return switchState;
    }

    public boolean isFakeCover() {
        return fakeCover;
    }
}
