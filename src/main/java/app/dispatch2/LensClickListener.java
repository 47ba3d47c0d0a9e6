/*
 * Dispatches clicks in the dual-recording lens-select menu by an action index fixed when the
 * listener is built. Action 0, used for the confirm button, hides the lens-select menu unless a
 * preview animation is running. Every other action treats the clicked view as a LensView and hands
 * its lens type to the presenter's selectLens.
 */
package app.dispatch2;

import com.sec.android.app.camera.interfaces.MenuLayerManager;
import android.util.Log;
import android.view.View;

import app.camera.settings.MenuItemType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import menu.MenuLayout;

public final class LensClickListener implements View.OnClickListener {
    /**
     * 0 closes the menu, while 1 to 4 and any other value select the clicked lens, so those
     * listeners must only be attached to LensView instances or the cast in onClick fails.
     */
    public final int action;
    public final LensSelectView presenter;

    public LensClickListener(LensSelectView menuLayout, int i) {
        this.action = i;
        this.presenter = menuLayout;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MenuLayout menuLayout = this.presenter;
        switch (i) {
            case 0:
                Camera camera = (Camera) ((LensSelectMenuPresenter) menuLayout.presenter).camera;
                // While a preview animation runs, the click does nothing and the menu stays open.
                if (((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                    Log.w("LensSelectMenuPresenter", "onButtonClick : Returned because Preview animation is running");
                    return;
                } else {
                    ((MenuLayerView) camera.getLayerManager().getMenuLayerManager()).hideMenu(MenuLayerManager.MenuId.DUAL_RECORDING_LENS_SELECT);
                    return;
                }
            case 1:
                ((LensSelectMenuPresenter) menuLayout.presenter).selectLens(((LensView) view).getLensType());
                return;
            case 2:
                ((LensSelectMenuPresenter) menuLayout.presenter).selectLens(((LensView) view).getLensType());
                return;
            case 3:
                ((LensSelectMenuPresenter) menuLayout.presenter).selectLens(((LensView) view).getLensType());
                return;
            default:
                ((LensSelectMenuPresenter) menuLayout.presenter).selectLens(((LensView) view).getLensType());
                return;
        }
    }
}
