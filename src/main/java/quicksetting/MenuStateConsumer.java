/*
 * Updates each received menu command on the presenter with only the boolean flag given at
 * construction; the other update arguments are null. Both case indexes take the same path, so the
 * index does not change the outcome.
 */
package quicksetting;

import app.camera.settings.CameraCommand;

import java.util.function.Consumer;

public final class MenuStateConsumer implements Consumer {
    public final int caseIndex;
    public final QuickSettingPresenter owner;
    public final boolean flag;

    public MenuStateConsumer(QuickSettingPresenter quickSettingPresenter, boolean z, int i) {
        this.caseIndex = i;
        this.owner = quickSettingPresenter;
        this.flag = z;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.caseIndex;
        CameraCommand cameraCommand = (CameraCommand) obj;
        // The same boxed flag goes to every command this consumer receives.
        Boolean valueOf = Boolean.valueOf(this.flag);
        QuickSettingPresenter quickSettingPresenter = this.owner;
        switch (i) {
            case 0:
                quickSettingPresenter.updateItem(cameraCommand, null, valueOf, null);
                return;
            default:
                quickSettingPresenter.updateItem(cameraCommand, null, valueOf, null);
                return;
        }
    }
}
