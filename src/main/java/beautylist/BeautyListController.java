/*
 * Presenter for the manual-beauty list. It keeps the subscriber entries that BeautyItemViewHolder
 * reads by position to find the command to dispatch, and the camera context that the command is
 * dispatched through. start lines the list view up with the bottom edge of the preview layout
 * rectangle, and clear empties the subscriber list and then drops it.
 */
package beautylist;

import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;

import app.dralatia.OneShotLayoutListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;

import java.util.ArrayList;

public final class BeautyListController implements BeautyListPresenter {
    public final ContextProvider camera;
    /**
     * Indexed by item position in BeautyItemViewHolder, in step with the adapter's items.
     */
    public ArrayList subscribers = new ArrayList();
    public final BeautyListView view;
    public final CameraCommand type;

    public BeautyListController(ContextProvider contextProvider, BeautyListView beautyListView, CameraCommand cameraCommand) {
        this.camera = contextProvider;
        this.view = beautyListView;
        this.type = cameraCommand;
    }

    @Override
    public final void clear() {
        this.subscribers.clear();
        this.subscribers = null;
    }

    @Override
    public final void start() {
        // The bottom edge of the preview layout rect becomes the list's base line.
        int i = ((Camera) this.camera).previewController.getPreviewLayoutRect().bottom;
        BeautyListView beautyListView = this.view;
        beautyListView.setBaseLine(i);
        ManualBeautyListView manualBeautyListView = (ManualBeautyListView) beautyListView;
        // Positioning the indicator needs a laid-out view, so before layout a one-shot global
        // layout listener is registered with the same value.
        if (manualBeautyListView.isLaidOut()) {
            manualBeautyListView.updateIndicatorPosition(i);
        } else {
            manualBeautyListView.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(manualBeautyListView, i, 2));
        }
    }

    @Override
    public final void stop() {
    }
}
