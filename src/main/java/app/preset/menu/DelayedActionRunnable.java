/*
 * Runnable posted for a PresetRenameMenu: mode 0 asks the name field's window insets controller to
 * show the keyboard, and any other mode relayouts the menu for its stored rotation.
 */
package app.preset.menu;

import android.view.WindowInsets;

public final class DelayedActionRunnable implements Runnable {
    public final int mode;
    public final PresetRenameMenu owner;

    public DelayedActionRunnable(PresetRenameMenu presetRenameMenu, int mode) {
        this.mode = mode;
        this.owner = presetRenameMenu;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PresetRenameMenu menu = owner;
                // When the field has no controller, nothing happens.
                if (menu.binding.nameInput.getWindowInsetsController() != null) {
                    menu.binding.nameInput.getWindowInsetsController().show(WindowInsets.Type.ime());
                    break;
                }
                break;
            }
            case 1: {
                PresetRenameMenu view = owner;
                view.updateLayout(view.rotation);
                break;
            }
            default: {
                PresetRenameMenu view = owner;
                view.updateLayout(view.rotation);
                break;
            }
        }
    }
}
