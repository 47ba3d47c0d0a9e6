/*
 * Builds a menu for a menu id by using the final integer kind given at construction to pick one
 * static factory of MenuLayerPresenter$1. It then forwards the stored owner, context, engine and
 * menu id to that factory. The class mirrors MenuBuilderFirst but has its own table, so a kind
 * number has meaning only together with the builder class that holds it. Nothing is cached, and
 * each build call runs the factory again.
 */
package com.sec.android.app.camera.layer.menu;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.MenuLayerManager;

/**
 * Because kind numbers overlap with MenuBuilderFirst's, a caller must know which of the two
 * builder classes it constructs to know which menu a number yields.
 */
public final class MenuBuilderSecond implements MenuLayerPresenter.Builder {
    public final int kind;
    public final MenuLayerPresenter$1 owner;

    /**
     * Accepts any int and any owner as given; nothing is checked until build dispatches on kind.
     */
    public MenuBuilderSecond(MenuLayerPresenter$1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * For example, kind 2 calls createPreviewLutMenu, kind 18 calls createGalbeFen4, and kind 19
     * calls createGalbeFen, which every value outside the table reaches.
     */
    @Override
    public final MenuLayerPresenter.Menu build(CameraContext context, Engine engine, MenuLayerManager.MenuId menuId) {
        int kind = this.kind;
        MenuLayerPresenter$1 owner = this.owner;
        // Kinds 0 to 18 map to one factory each. Any other value, including a negative one, falls
        // through to createGalbeFen.
        switch (kind) {
            case 0:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu10(owner, context, engine, menuId);
            case 1:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu2(owner, context, engine, menuId);
            case 2:
                return MenuLayerPresenter$1.createPreviewLutMenu(owner, context, engine, menuId);
            case 3:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu11(owner, context, engine, menuId);
            case 4:
                return MenuLayerPresenter$1.createScanFilterMenu(owner, context, engine, menuId);
            case 5:
                return MenuLayerPresenter$1.createZenneTiaMenu(owner, context, engine, menuId);
            case 6:
                return MenuLayerPresenter$1.createMenuInstance(owner, context, engine, menuId);
            case 7:
                return MenuLayerPresenter$1.createWhiteBalanceTintMenu(owner, context, engine, menuId);
            case 8:
                return MenuLayerPresenter$1.createZaltaVoMenu5(owner, context, engine, menuId);
            case 9:
                return MenuLayerPresenter$1.createFoodColorTuneMenu(owner, context, engine, menuId);
            case 10:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu3(owner, context, engine, menuId);
            case 11:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu(owner, context, engine, menuId);
            case 12:
                return MenuLayerPresenter$1.createElreVioCustomizedOptionMenu2(owner, context, engine, menuId);
            case 13:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu6(owner, context, engine, menuId);
            case 14:
                return MenuLayerPresenter$1.createDorlaBexMenu(owner, context, engine, menuId);
            case 15:
                return MenuLayerPresenter$1.createGalbeFen2(owner, context, engine, menuId);
            case 16:
                return MenuLayerPresenter$1.createGalbeFenSlot(owner, context, engine, menuId);
            case 17:
                return MenuLayerPresenter$1.createGalbeFen5(owner, context, engine, menuId);
            case 18:
                return MenuLayerPresenter$1.createGalbeFen4(owner, context, engine, menuId);
            // The default builds a menu instead of failing, so a mistyped kind goes unreported.
            default:
                return MenuLayerPresenter$1.createGalbeFen(owner, context, engine, menuId);
        }
    }
}
