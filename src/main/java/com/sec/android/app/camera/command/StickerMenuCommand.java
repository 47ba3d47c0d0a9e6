/*
 * Dispatches a sticker menu choice by its raw, unmapped id: 9011 requests a download, 9012 an
 * edit, ids 13500 to 13999 do nothing, and any other id selects that sticker.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class StickerMenuCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mStickerId;

    public StickerMenuCommand(CommandInterface receiver, int stickerId) {
        mReceiver = receiver;
        mStickerId = stickerId;
    }

    @Override
    public boolean execute() {
        if (mStickerId == 9011) {
            mReceiver.onStickerDownloadCommand();
        } else if (mStickerId >= 13500 && mStickerId < 14000) {
            // IDs in this range are not dispatched
        } else if (mStickerId == 9012) {
            // Only the edit branch returns the receiver's result; every other branch, the skipped
            // range included, falls through to return true.
            return mReceiver.onStickerEditCommand();
        } else {
            mReceiver.onStickerMenuSelect(mStickerId);
        }
        return true;
    }
}
