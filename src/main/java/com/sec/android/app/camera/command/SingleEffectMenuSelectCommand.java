/*
 * Maps the command id to an effect id at construction, then on execute either starts the effect
 * download or selects that effect.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class SingleEffectMenuSelectCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mEffect;

    public SingleEffectMenuSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mEffect = CommandIdMap.getModeIDByCommandID(commandId);
    }

    @Override
    public boolean execute() {
        // The mapped ids 9002 and 1025 both lead to the effect download path rather than a normal
        // effect selection.
        if (mEffect == 9002 || mEffect == 1025) {
            return mReceiver.onEffectDownloadMenuCommand();
        } else {
            return mReceiver.onSingleEffectMenuSelect(mEffect);
        }
    }
}
