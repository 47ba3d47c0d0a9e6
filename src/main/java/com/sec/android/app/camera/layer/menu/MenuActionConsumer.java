package com.sec.android.app.camera.layer.menu;

import androidx.lifecycle.LifecycleObserver;

import com.sec.android.app.camera.interfaces.MenuLayerManager;

import java.util.function.Consumer;

/**
 * Consumer that forwards each accepted value to a menu view or menu presenter,
 * selected by the given mode.
 */
public final class MenuActionConsumer implements Consumer {
    public final Object target;
    public final int model;

    /**
     * @param target The {@link MenuLayerView} or {@link MenuLayerPresenter} to forward to.
     * @param model Selects which handler receives the accepted value.
     */
    public MenuActionConsumer(Object target, int model) {
        this.model = model;
        this.target = target;
    }

    /**
     * Forwards the accepted {@link MenuLayerManager.MenuId} or {@link LifecycleObserver}.
     */
    @Override
    public final void accept(Object obj) {
        // Modes 0 and 1 cast the target to MenuLayerView and the value to MenuId. Any other mode
        // casts them to MenuLayerPresenter and LifecycleObserver. A mode that does not match the
        // target's type throws ClassCastException only when accept runs, not at construction.
        switch (model) {
            case 0:
                MenuLayerView.applyToMenuId((MenuLayerView) target,
                        (MenuLayerManager.MenuId) obj);
                break;
            case 1:
                MenuLayerView.updateForMenuId((MenuLayerView) target,
                        (MenuLayerManager.MenuId) obj);
                break;
            default:
                MenuLayerPresenter.handleLifecycleObserver((MenuLayerPresenter) this.target, (LifecycleObserver) obj);
        }
    }
}
