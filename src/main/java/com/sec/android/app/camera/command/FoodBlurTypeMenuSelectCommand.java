/*
 * Carries a food blur type that the constructor maps from the command id through CommandIdMap;
 * execute hands it to onFoodBlurTypeSelect and returns the receiver's boolean result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class FoodBlurTypeMenuSelectCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mFoodBlurType;

    public FoodBlurTypeMenuSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mFoodBlurType = CommandIdMap.getModeIDByCommandID(commandId);
    }

    @Override
    public boolean execute() {
        return mReceiver.onFoodBlurTypeSelect(mFoodBlurType);
    }
}
