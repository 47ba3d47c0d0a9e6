/*
 * Maps the int type fixed at construction onto one of two static builders on MenuLayerPresenter,
 * each given owner.host cast to MenuLayerPresenter. Types 0 to 2 get the filter menu; 3 and every
 * other value, negatives included, get the exposure menu, the only path that receives the session.
 */
package app.menu2;

import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.control.CameraSession;
import app.camera.dialog.ClickHandlerMap;

public final class ModeScreenFactory implements ScreenFactory {

    public final ClickHandlerMap owner;
    public final int type;

    public ModeScreenFactory(ClickHandlerMap owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final ViewPresenterPair create(ContextProvider context, CameraSession session, MenuItemType type) {

        // A host that is not a MenuLayerPresenter fails with ClassCastException on any branch.
        switch (this.type) {
            case 0:
                return MenuLayerPresenter.createFilterMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 1:
                return MenuLayerPresenter.createFilterMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 2:
                return MenuLayerPresenter.createFilterMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 3:
                return MenuLayerPresenter.createExposureMenu((MenuLayerPresenter) this.owner.host, context, session, type);
            default:
                return MenuLayerPresenter.createExposureMenu((MenuLayerPresenter) this.owner.host, context, session, type);
        }
    }

}
