/*
 * A Runnable that calls setExpanded on the container's c with the container's e. Both mode values
 * make the same call.
 */
package ui.expandable;

import com.google.android.material.chip.SeslExpandableContainer;

public final class ExpandRunnable implements Runnable {

    public final int mode;
    public final SeslExpandableContainer container;

    public ExpandRunnable(SeslExpandableContainer keep, int i) {
        this.mode = i;
        this.container = keep;
    }

    @Override
    public final void run() {
        // Fields are read when run executes, not at construction, so the value passed is whatever
        // e holds at that moment.
        SeslExpandableContainer container = this.container;
        switch (this.mode) {
            case 0:
                container.c.setExpanded(container.e);
                return;
            default:
                container.c.setExpanded(container.e);
                return;
        }
    }
}
