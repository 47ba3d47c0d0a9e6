/*
 * Runnable carrying a WatchServiceManagerImpl and a keyguard flag. Code 0 finishes the activity
 * unless it is in keyguard, and any other code starts the Bluetooth permission check.
 * isStartAvailable posts code 1, and startBluetoothPermissionCheck hands code 0 to
 * PermissionUtils.
 */
package com.sec.android.app.camera.watch;

public final class WatchPermissionRunnable implements Runnable
{
    public final int type;
    public final WatchServiceManagerImpl impl;
    public final boolean flag;

    public WatchPermissionRunnable(WatchServiceManagerImpl impl, boolean flag, int type) {
        this.type = type;
        this.impl = impl;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch(this.type)
        {
            default:
                WatchServiceManagerImpl.checkBluetoothPermission(this.impl, flag);
                break;
            case 0:
                WatchServiceManagerImpl.finishActivity(this.impl, flag);
                break;
        }
    }
}
