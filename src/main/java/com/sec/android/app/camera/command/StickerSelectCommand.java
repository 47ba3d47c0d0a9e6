/*
 * Packages a sticker choice as a MenuCommand: the constructor stores the receiver, a category
 * command id and a sticker id, and execute hands both ids to onStickerSelect and returns its
 * result. Neither id is checked here.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class StickerSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private final CommandId mCommandId;
    private final int mStickerId;

    StickerSelectCommand(CommandInterface receiver,
                                               CommandId categoryCommandId, int stickerId) {
        mCommandId = categoryCommandId;
        mReceiver = receiver;
        mStickerId = stickerId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onStickerSelect(mCommandId, mStickerId);
    }
}
