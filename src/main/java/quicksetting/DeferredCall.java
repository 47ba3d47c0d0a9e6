/*
 * Calls one of two scheduling methods on a MultiRoleHelper when run: mode 0 calls
 * scheduleUniversalSwitchCheck and any other mode calls scheduleAccessibilityCheck. Posting it
 * moves the call to whichever thread runs it.
 */
package quicksetting;

import ck.MultiRoleHelper;

public final class DeferredCall implements Runnable {
    public final int mode;
    public final MultiRoleHelper helper;

    public DeferredCall(MultiRoleHelper multiRoleHelper, int mode) {
        this.mode = mode;
        this.helper = multiRoleHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        MultiRoleHelper multiRoleHelper = this.helper;
        switch (mode) {
            case 0:
                multiRoleHelper.scheduleUniversalSwitchCheck();
                return;
            default:
                multiRoleHelper.scheduleAccessibilityCheck();
                return;
        }
    }
}
