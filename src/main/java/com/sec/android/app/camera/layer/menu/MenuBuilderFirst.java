/*
 * Builds a menu for a menu id by using an integer kind, fixed at construction, to choose one
 * static factory of MenuLayerPresenter$1. The builder then passes that factory the stored owner
 * along with the context, engine and menu id. It holds no mutable state: kind and owner are final,
 * so one instance always builds through the same factory. Each build call invokes that factory
 * again, and nothing is cached between calls. MenuBuilderSecond follows the same pattern with its
 * own table of factories.
 */
package com.sec.android.app.camera.layer.menu;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.MenuLayerManager;

/**
 * Implements MenuLayerPresenter.Builder, so a caller can hold a builder for a menu without knowing
 * which factory it wraps until build runs.
 */
public final class MenuBuilderFirst implements MenuLayerPresenter.Builder {
    /**
     * Final and set only in the constructor, so the factory a given builder uses never changes
     * over its life.
     */
    public final int kind;
    /**
     * Passed unchanged as the first argument to every factory, so each menu this builder makes is
     * created with this owner.
     */
    public final MenuLayerPresenter$1 owner;

    /**
     * Stores both arguments without checking them: an out-of-range kind is not rejected here and
     * only reaches the default branch when build runs.
     */
    public MenuBuilderFirst(MenuLayerPresenter$1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Returns whatever the chosen factory returns, calling it anew on every call. For example,
     * kind 9 calls createGroupFilterMenu, kind 28 calls createExposureValueMenu, and kind 29 or -1
     * reaches createRalvoDorMenu.
     */
    @Override
    public final MenuLayerPresenter.Menu build(CameraContext context, Engine engine, MenuLayerManager.MenuId menuId) {
        // Fields are copied to locals before the switch; both are final, so the copies always
        // equal the fields.
        int kind = this.kind;
        MenuLayerPresenter$1 owner = this.owner;
        // Each kind from 0 to 28 maps to one factory. Any other value, including a negative one,
        // falls through to createRalvoDorMenu. The same kind number selects a different
        // menu in MenuBuilderSecond.
        switch (kind) {
            case 0:
                return MenuLayerPresenter$1.createZaltaVoMenu2(owner, context, engine, menuId);
            case 1:
                return MenuLayerPresenter$1.createGalbeFen3(owner, context, engine, menuId);
            case 2:
                return MenuLayerPresenter$1.createZaltaVoMenu(owner, context, engine, menuId);
            case 3:
                return MenuLayerPresenter$1.createEffectsMenu7(owner, context, engine, menuId);
            case 4:
                return MenuLayerPresenter$1.createEffectsMenu6(owner, context, engine, menuId);
            case 5:
                return MenuLayerPresenter$1.createEffectsMenu(owner, context, engine, menuId);
            case 6:
                return MenuLayerPresenter$1.createEffectsMenu2(owner, context, engine, menuId);
            case 7:
                return MenuLayerPresenter$1.createEffectsMenu3(owner, context, engine, menuId);
            case 8:
                return MenuLayerPresenter$1.createEffectsMenu5(owner, context, engine, menuId);
            case 9:
                return MenuLayerPresenter$1.createGroupFilterMenu(owner, context, engine, menuId);
            case 10:
                return MenuLayerPresenter$1.createEffectsMenu4(owner, context, engine, menuId);
            case 11:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu5(owner, context, engine, menuId);
            case 12:
                return MenuLayerPresenter$1.createManualColorTuneMenu(owner, context, engine, menuId);
            case 13:
                return MenuLayerPresenter$1.createElreVioCustomizedOptionMenu(owner, context, engine, menuId);
            case 14:
                return MenuLayerPresenter$1.createZaltaVoMenu4(owner, context, engine, menuId);
            case 15:
                return MenuLayerPresenter$1.createBraraTixLensMenu(owner, context, engine, menuId);
            case 16:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu4(owner, context, engine, menuId);
            case 17:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu7(owner, context, engine, menuId);
            case 18:
                return MenuLayerPresenter$1.createManualColorTuneMenuSlot(owner, context, engine, menuId);
            case 19:
                return MenuLayerPresenter$1.createCalneLiaDurationMenu(owner, context, engine, menuId);
            case 20:
                return MenuLayerPresenter$1.createRecordingMotionSpeedMenu3(owner, context, engine, menuId);
            case 21:
                return MenuLayerPresenter$1.createRecordingMotionSpeedMenu5(owner, context, engine, menuId);
            case 22:
                return MenuLayerPresenter$1.createVideoResolutionChooserMenu8(owner, context, engine, menuId);
            case 23:
                return MenuLayerPresenter$1.createRecordingMotionSpeedMenu4(owner, context, engine, menuId);
            case 24:
                return MenuLayerPresenter$1.createRecordingMotionSpeedMenu2(owner, context, engine, menuId);
            case 25:
                return MenuLayerPresenter$1.createRecordingMotionSpeedMenu(owner, context, engine, menuId);
            case 26:
                return MenuLayerPresenter$1.createZaltaVoMenu3(owner, context, engine, menuId);
            case 27:
                return MenuLayerPresenter$1.createShootingModeChooserMenu(owner, context, engine, menuId);
            case 28:
                return MenuLayerPresenter$1.createExposureValueMenu(owner, context, engine, menuId);
            // The default builds a real menu rather than throwing, so an unlisted kind produces
            // createRalvoDorMenu's menu with no error.
            default:
                return MenuLayerPresenter$1.createRalvoDorMenu(owner, context, engine, menuId);
        }
    }
}
