/*
 * Passes the menu id given at construction to onLiveFocusButtonSelect without mapping it, unlike
 * the select commands that translate ids through CommandIdMap, and returns the receiver's result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class LaunchLiveFocusCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mMenuId;

    public LaunchLiveFocusCommand(CommandInterface receiver, int menuId) {
        mReceiver = receiver;
        mMenuId = menuId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onLiveFocusButtonSelect(mMenuId);
    }
}
