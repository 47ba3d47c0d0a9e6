/*
 * Runs one deferred call with the stored int, chosen by kind: 0 refreshes a NavigationItemBase, 1
 * calls smoothScrollToPosition on the h field of an n_2 target, and any other value calls moveTo
 * on a PositionTarget.
 */
package app.ui;

import widget.PositionTarget;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final int option;
    public final Object target;

    public ActionRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.option = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((NavigationItemBase) this.target).refresh(this.option);
                return;
            case 1:
                ((com.google.android.material.datepicker.n_2) this.target).h.smoothScrollToPosition(this.option);
                return;
            default:
                ((PositionTarget) this.target).moveTo(this.option);
                return;
        }
    }
}
