/*
 * Compares each element it receives against one fixed CameraCommand, with kind selecting the
 * element type. Kind 0 sets a SettingMenuItem's checked flag to whether its key equals the
 * command, so applying it to every item of a menu sets matching items and clears the rest. Any
 * other kind casts to CarouselItemView and compares its command id.
 */
package quicksetting;

import app.databinding.CarouselItemView;
import app.accessibility.delegate.SettingMenuItem;
import app.camera.settings.CameraCommand;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.function.Consumer;

public final class CommandConsumer implements Consumer<Object> {
    public final CameraCommand command;
    public final int kind;

    public CommandConsumer(int kind, CameraCommand command) {
        this.kind = kind;
        this.command = command;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        CameraCommand cameraCommand = this.command;
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if an element of another type is passed for
                // this kind.
                SettingMenuItem settingMenuItem = (SettingMenuItem) obj;
                settingMenuItem.checked = settingMenuItem.key.equals(cameraCommand);
                return;
            }
            default: {
                CarouselItemView carouselItemView = (CarouselItemView) obj;
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                // CameraCommand is an enum, so == matches equals here. On a match, the two
                // getClass calls only dereference the items, throwing NullPointerException if
                // either is null.
                if (carouselItemView.commandItem.getCommandId() == cameraCommand) {
                    carouselItemView.commandItem.getClass();
                    carouselItemView.actionItem.getClass();
                }
                return;
            }
        }
    }
}
