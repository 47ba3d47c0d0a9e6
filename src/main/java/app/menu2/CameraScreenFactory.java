/*
 * Builds the menu view and presenter pair chosen by the int type fixed at construction, each time
 * create is called. Most values delegate to static builders on MenuLayerPresenter, handing them
 * owner.host cast to MenuLayerPresenter; of those builders only the exposure one also receives the
 * camera session. Types 13, 21, 22 and 23 are built inline: the context is cast to Camera to make
 * the view, the presenter receives the host's layerRegistry, and the view is linked back through
 * setPresenter. Any value without a case label goes to the filter menu builder.
 */
package app.menu2;

import app.animation.FilterPresenter;
import app.animation.ShootingModeChooserMenuView;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.control.CameraSession;
import app.camera.dialog.ClickHandlerMap;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Objects;

import scanfilter.ScanFilterMenuPresenter;
import scanfilter.ScanFilterMenuView;
import zennetia.ZenneTiaMenuPresenter;
import zennetia.ZenneTiaMenuView2;
import app.whitebalance.WhiteBalanceMenuPresenter;
import app.whitebalance.WhiteBalanceMenuView;

/**
 * Every branch casts owner.host to MenuLayerPresenter, so a host of another type fails with
 * ClassCastException when create runs, not when the factory is built.
 */
public final class CameraScreenFactory implements ScreenFactory {

    /**
     * Only its host is read, and only inside create.
     */
    public final ClickHandlerMap owner;
    /**
     * Menu selector fixed for the factory's life; unrelated to the MenuItemType parameter of
     * create, which is forwarded unchanged to whichever builder or presenter runs.
     */
    public final int type;

    public CameraScreenFactory(ClickHandlerMap owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * The parameter named type shadows the field, so the switch reads this.type explicitly while
     * the bare type is the MenuItemType handed on. A null context passes the Camera cast and then
     * fails in Objects.requireNonNull; a context that is not a Camera fails the cast itself.
     */
    @Override
    public final ViewPresenterPair create(ContextProvider context, CameraSession cameraSession, MenuItemType type) {

        switch (this.type) {
            // Types 0, 2, 8 and 16 all go to the same builder; any difference between them comes
            // only from the MenuItemType passed through.
            case 0:
                return MenuLayerPresenter.createZaltaVoMenu((MenuLayerPresenter) this.owner.host, context, type);
            // Types 1, 3 and 4 share the exposure builder, the only delegated builder here that
            // needs cameraSession.
            case 1:
                return MenuLayerPresenter.createExposureMenu((MenuLayerPresenter) this.owner.host, context, cameraSession, type);
            case 3:
                return MenuLayerPresenter.createExposureMenu((MenuLayerPresenter) this.owner.host, context, cameraSession, type);
            case 2:
                return MenuLayerPresenter.createZaltaVoMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 4:
                return MenuLayerPresenter.createExposureMenu((MenuLayerPresenter) this.owner.host, context, cameraSession, type);
            // Types 5 to 7, 14, 15, 17 to 20 and 24 to 28 all use the shooting mode builder.
            case 5:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 6:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 7:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 8:
                return MenuLayerPresenter.createZaltaVoMenu((MenuLayerPresenter) this.owner.host, context, type);
            // Types 9 through 12 share the recording motion speed builder.
            case 9:
                return MenuLayerPresenter.createRecordingMotionSpeedMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 10:
                return MenuLayerPresenter.createRecordingMotionSpeedMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 11:
                return MenuLayerPresenter.createRecordingMotionSpeedMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 12:
                return MenuLayerPresenter.createRecordingMotionSpeedMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 13:
                // Declares presenter for the whole switch block; types 21, 22 and 23 assign to it
                // rather than redeclare it, because all case labels share one scope.
                MenuLayerPresenter presenter = (MenuLayerPresenter) this.owner.host;
                ShootingModeChooserMenuView view = new ShootingModeChooserMenuView(Objects.requireNonNull((Camera)context));
                FilterPresenter menuPresenter = new FilterPresenter(context, view, presenter.layerRegistry, type);
                // The presenter takes the view in its constructor, so the link from view back to
                // presenter can only be set afterwards.
                view.setPresenter(menuPresenter);
                return new ViewPresenterPair(view, menuPresenter);
            case 14:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 15:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 16:
                return MenuLayerPresenter.createZaltaVoMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 17:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 18:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 19:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 20:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 21:
                presenter = (MenuLayerPresenter) this.owner.host;
                ScanFilterMenuView view2 = new ScanFilterMenuView(Objects.requireNonNull((Camera)context));
                // Clears any children the view already holds before inflating, so the inflated
                // layout ends up as its only content.
                view2.removeAllViews();
                // With attachToRoot true the layout is added as a child of view2, and the returned
                // binding is kept on the view for typed access to its widgets.
                view2.binding = DataBindingUtil.inflate(LayoutInflater.from(view2.getContext()), R.layout.menu_scan_filter_menu, view2, true);
                view2.setRotateAction(view2);
                ScanFilterMenuPresenter menuPresenter2 = new ScanFilterMenuPresenter(context, presenter.layerRegistry, view2, type);
                view2.setPresenter(menuPresenter2);
                return new ViewPresenterPair(view2, menuPresenter2);
            case 22:
                presenter = (MenuLayerPresenter) this.owner.host;
                // Same clear, inflate-and-attach sequence as type 21, with a different layout and
                // presenter.
                ZenneTiaMenuView2 view3 = new ZenneTiaMenuView2(Objects.requireNonNull((Camera)context));
                view3.removeAllViews();
                view3.binding = DataBindingUtil.inflate(LayoutInflater.from(view3.getContext()), R.layout.menu_scan_remove_menu, view3, true);
                view3.setRotateAction(view3);
                ZenneTiaMenuPresenter menuPresenter3 = new ZenneTiaMenuPresenter(context, presenter.layerRegistry, view3, type);
                view3.setPresenter(menuPresenter3);
                return new ViewPresenterPair(view3, menuPresenter3);
            case 23:
                presenter = (MenuLayerPresenter) this.owner.host;
                // Unlike types 21 and 22, nothing is inflated here; the view is used as
                // constructed.
                WhiteBalanceMenuView view4 = new WhiteBalanceMenuView(Objects.requireNonNull((Camera)context));
                WhiteBalanceMenuPresenter menuPresenter4 = new WhiteBalanceMenuPresenter(context, view4, presenter.layerRegistry, type);
                view4.setPresenter(menuPresenter4);
                return new ViewPresenterPair(view4, menuPresenter4);
            case 24:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 25:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 26:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 27:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            case 28:
                return MenuLayerPresenter.createShootingModeMenu((MenuLayerPresenter) this.owner.host, context, type);
            // Reached by every value with no case label, including negatives and anything above
            // 28.
            default:
                return MenuLayerPresenter.createFilterMenu((MenuLayerPresenter) this.owner.host, context, type);
        }
    }

}
