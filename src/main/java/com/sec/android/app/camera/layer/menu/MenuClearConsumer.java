/*
 * Clears one entry of a map keyed by menu id and fits Map.forEach as a BiConsumer. Kind 0 treats
 * the value as a Menu and hands the pair to MenuLayerPresenter.clearMenuEntry. Any other kind
 * casts the value to AbstractMenuView and calls its clear.
 */
package com.sec.android.app.camera.layer.menu;

import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;

import java.util.function.BiConsumer;

public final class MenuClearConsumer implements BiConsumer {
    public final int kind;

    public MenuClearConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object key, Object value) {
        int kind = this.kind;
        // The key is cast for every kind, so a key that is not a MenuId throws ClassCastException
        // even on the default path, where it is not used.
        MenuLayerManager.MenuId menuId = (MenuLayerManager.MenuId) key;
        switch (kind) {
            case 0:
                MenuLayerPresenter.clearMenuEntry(menuId, (MenuLayerPresenter.Menu) value);
                break;
            default:
                ((AbstractMenuView) value).clear();
        }
    }
}
