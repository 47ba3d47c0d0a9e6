/*
 * Runnable that re-lays out a CreatePresetMenuView with its rotationValue read when run, not when
 * built, so a delayed run uses the current rotation. Both mode branches act the same.
 */
package app.preset.menu;

public final class DeferredRefresher implements Runnable {

    public final int mode;
    public final CreatePresetMenuView host;

    public DeferredRefresher(CreatePresetMenuView host, int i) {

        this.mode = i;
        this.host = host;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                CreatePresetMenuView createPresetMenuView = host;
                createPresetMenuView.layoutContent(createPresetMenuView.rotationValue);
                return;
            default:
                CreatePresetMenuView createPresetMenuView2 = host;
                createPresetMenuView2.layoutContent(createPresetMenuView2.rotationValue);
                return;
        }
    }
}
