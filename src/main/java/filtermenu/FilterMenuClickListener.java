/*
 * Runs one of three click actions, picked by the action code. Action 0 closes the host menu.
 * Action 1 dispatches CREATE_MY_FILTER to the camera runtime; on success it hides the key screen
 * layer and syncs the selected filter id. Any other code ends the image-picker step: it stores a
 * helper built from the picker's last values on the filter manager, tears the picker down and
 * posts a HideResolutionRunnable to the main handler.
 */
package filtermenu;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import app.camera.command2.CommandDispatcher2;
import app.image.model.CapturedImage;
import ck.MultiRoleHelper;
import provider.FilterProviderImpl;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import settings.FilterGroup;
import settings.FilterProvider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController;

public final class FilterMenuClickListener implements View.OnClickListener {

    // fields
    public final FilterMenuV2View2 owner;
    /**
     * Selects the branch in onClick; 0 and 1 have fixed meanings and every other value takes the
     * default branch.
     */
    public final int action;

    // constructors
    public FilterMenuClickListener(FilterMenuV2View2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                owner.state.host.menu.close();
                break;
            case 1: {
                FilterMenuV2Presenter2 presenter = (FilterMenuV2Presenter2) owner.state.getPresenter();
                CameraCommand command = CameraCommand.CREATE_MY_FILTER;
                Integer zero = 0;
                Camera camera = (Camera) presenter.activity;
                // The follow-up UI changes happen only if dispatching with argument 0 reports
                // success; a failed dispatch leaves the screen unchanged.
                if (CommandDispatcher2.dispatch(camera.cameraRuntime, command, zero).isSuccessful()) {
                    camera.getLayerManagerView().setKeyScreenLayerVisibility(false);
                    FilterManager filterManager = camera.filterManager;
                    FilterProvider provider = filterManager.filterProvider;
                    FilterGroup group = filterManager.getFilterGroup();
                    FilterProviderImpl providerImpl = (FilterProviderImpl) provider;
                    // An id of 10002 is skipped, so selectedFilterId keeps its previous value in
                    // that case; the stored id is looked up again from a fresh getFilterGroup
                    // call.
                    if (providerImpl.getFilterId(group) != 10002) {
                        filterManager.selectedFilterId = providerImpl.getFilterId(filterManager.getFilterGroup());
                    }
                }
                break;
            }
            default: {
                FilterMenuV2Presenter2 presenter = (FilterMenuV2Presenter2) owner.state.getPresenter();
                ContextProvider activity = presenter.activity;
                FilterMenuV2View menuView = presenter.view;
                // Without an image picker helper the click only logs, and the menu stays as it is.
                if (presenter.imagePickerHelper == null) {
                    Log.i("FilterMenuV2Presenter", "onNextButtonClicked, My filter extract controller is null.");
                } else {
                    menuView.hideMenu();
                    // The helper is built from the controller's stored values before
                    // releaseImagePicker runs, with each value cast to the type MultiRoleHelper
                    // takes.
                    CreateMyFilterController controller = presenter.imagePickerHelper.lastValues;
                    MultiRoleHelper helper = new MultiRoleHelper((String) controller.presenter, (CapturedImage) controller.task,
                            (Rect) controller.context, (Bitmap) controller.lastValues, 3);
                    Camera camera = (Camera) activity;
                    camera.filterManager.filterSetKind = helper;
                    presenter.releaseImagePicker();

                    // The picker is hidden with ALPHA and 100 only while the menu is showing; the
                    // expand controller is canceled in either case.
                    if (menuView.isMenuShowing()) {
                        menuView.imagePickerController.hideImagePicker(AnimationProperty.ALPHA, 100);
                    }
                    menuView.expandController.cancel();

                    camera.getLayerManagerView().setKeyScreenLayerVisibility(false);
                    camera.mainHandler.post(new HideResolutionRunnable(presenter, 0));
                }
                break;
            }
        }
    }
}
