/*
 * Predicate that uses kind to choose its check: whether a picture request type matches a stored
 * picture format, whether a path is an expired temp file, or whether a menu id can be shown by a
 * menu layer view. The single owner object is cast to whatever type that kind expects.
 */
package com.samsung.android.camera.core2;

import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.processor.work.worker.RemoveProcessTempFileWorker;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;

import java.nio.file.Path;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object owner;

    public FilterPredicate(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // The owner is the format and the tested object is the request type.
                return CamDeviceRequestOptions.PictureRequestType.matchesFormat((PictureDataInfo.PicFormat) this.owner, (CamDeviceRequestOptions.PictureRequestType) obj);
            case 1:
                return ((RemoveProcessTempFileWorker.Logic) this.owner).isExpiredTempFile((Path) obj);
            // Every kind other than 0 and 1 is treated as the menu check.
            default:
                MenuLayerView menuLayerView = (MenuLayerView) this.owner;
                MenuLayerManager.MenuId menuItemType = (MenuLayerManager.MenuId) obj;
                // The current menu always passes; another menu passes only when its view exists
                // and has a parent, so an unknown id or a detached view gives false.
                if (menuItemType != menuLayerView.currentMenu) {
                    AbstractMenuView menuLayout = menuLayerView.menuViews.get(menuItemType);
                    return menuLayout != null && menuLayout.getParent() != null;
                }
                return true;
        }
    }

}
