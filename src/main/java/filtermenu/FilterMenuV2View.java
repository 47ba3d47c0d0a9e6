/*
 * Hosts the second filter menu and wires its controllers to one shared FilterMenuHolder and
 * FilterListState. The constructor builds the controllers in dependency order. initialize then
 * fills the list from the presenter's items and marks the holder initialized. After that,
 * orientation changes, filter application and selection go through the presenter from
 * holder.getState() and the individual controllers. clear releases listeners and drops the snap
 * helper and layout manager, and volume keys are swallowed while the menu shows.
 */
package filtermenu;

import app.camera.settings2.CameraSettings;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import action.CameraSession;
import app.filter.BadgeSetting;
import com.sec.android.app.camera.engine.CommonEngine;
import app.accessibility.delegate.FilterState;
import app.accessibility.delegate.FixedFilterState;
import filterpicker.MediaItem;
import menu.MenuLayout;
import preview.PreviewEngine;
import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ViewVisibilityEvents;
import app.preview.ThumbnailGrid;
import app.camera.ui.NightShutterCallback;
import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;

public final class FilterMenuV2View extends MenuLayout implements FilterMenuListener, NightShutterCallback, FilterListCallback, OrientationCallback {

    public final FilterRecyclerController recyclerController;
    public final FilterMenuHolder holder;
    public final CameraSession listPresenter;
    public final FilterDetailController expandController;
    public final FilterListState state;
    public final BadgeSetting panelController;
    public final DetailContainer listController;
    public final FilterMenuView scrollController;
    public final OriginalViewController viewOriginalController;
    public final ImagePickerController imagePickerController;
    public final FilterTouchHandler touchHandler;
    public boolean fromOtherMenu;

    public FilterMenuV2View(Camera camera) {
        super(camera);
        this.state = new FilterListState();
        // The supplier reads menuState each time it is called, so the holder sees the current
        // value rather than one captured now.
        this.holder = FilterMenuHolder.inflate(this, () -> (FilterMenuState) this.menuState, this);
        this.listPresenter = new CameraSession(9, this.holder, state);
        this.panelController = new BadgeSetting(this.holder);
        this.viewOriginalController = new OriginalViewController(this.holder);
        this.imagePickerController = new ImagePickerController(this.holder, state);
        // The fallback listener reaches MenuLayout's onTouch through forwardTouch; calling this
        // class's onTouch instead would hand the event back to touchHandler.
        this.touchHandler = new FilterTouchHandler(this.holder, state, (View.OnTouchListener) (v, event) -> FilterMenuV2View.forwardTouch(this, v, event));
        // FilterDetailController is built before DetailContainer, FilterMenuView and
        // FilterRecyclerController because each of them takes it.
        FilterDetailController filterDetailController = new FilterDetailController(this.holder, state, viewOriginalController);
        this.expandController = filterDetailController;
        DetailContainer buttonPanelController = new DetailContainer(this.holder, state, filterDetailController, viewOriginalController, this.panelController);
        this.listController = buttonPanelController;
        this.scrollController = new FilterMenuView(this.holder, state, filterDetailController, this.imagePickerController);
        this.recyclerController = new FilterRecyclerController(holder, state, buttonPanelController, filterDetailController, listPresenter, scrollController, viewOriginalController);
        scrollController.attachScrollListener();
        // holder.orientation is set before inflateForOrientation. The animator is built
        // afterwards, so it receives holder.currentState as that call leaves it.
        holder.orientation = listController.getDisplayRotationDegrees();
        listController.inflateForOrientation(listController.getOrientation());
        holder.controller = new FilterListAnimator(holder.menuView.getContext(), holder.binding, holder.currentState, this);
        // Posting defers the rotation check until after the view's queued work, when the display
        // rotation may differ from the value read above.
        holder.menuView.post(() -> syncDetailOrientation(listController));
    }

    /** Kind 22 of the old dispatch2.DispatchTask (posted only by the constructor above). */
    private static void syncDetailOrientation(DetailContainer detailContainer) {
        int displayDegrees = detailContainer.getDisplayRotationDegrees();
        FilterMenuHolder state = detailContainer.screenState;
        // Only a changed rotation triggers an update of the detail container.
        if (displayDegrees != state.orientation) {
            state.orientation = displayDegrees;
            detailContainer.update();
        }
    }

    /** Kind 19 of the old dispatch2.DispatchTask (posted only by onIndexChanged). */
    private static void updateSession(Object target) {
        // target must be a CameraSession, or the cast throws.
        CameraSession session = (CameraSession) target;
        session.update();
    }

    public static boolean forwardTouch(FilterMenuV2View menuView, View view, MotionEvent event) {
        return menuView.superOnTouch(view, event);
    }

    public final void reset() {
        listPresenter.reset();
    }

    public final void hideFilterList() {
        Log.i("FilterMenuV2View", "hideFilterList: true");
        // Pending fades are cancelled first so a running fade-in cannot undo the fade-out below.
        this.holder.controller.cancelFadeIn();
        this.holder.controller.cancelFadeOut();
        // The detail collapses when it is visible or its expand view is expanded. Only a visible
        // detail gets the hide animation with a DetailViewRunnable given 0.
        if (this.expandController.isDetailVisible() || this.holder.isStateReady()) {
            this.holder.currentState.expandView.setExpand(false);
            this.viewOriginalController.hide();
            if (this.expandController.isDetailVisible()) {
                this.holder.controller.hide(new DetailViewRunnable(this.viewOriginalController, 0));
            }
        }
        this.holder.controller.fadeOut();
    }

    public final void hideMenu() {
        holder.controller.cancel();
        holder.suspended = false;
        viewOriginalController.reset();
        expandController.dismissDetail();
        // The animation is cancelled, suspension cleared, the original view reset and the detail
        // dismissed before the overlay is set to 4, View.INVISIBLE.
        holder.binding.overlayView.setVisibility(4);
    }

    public final boolean isMenuShowing() {
        return holder.controller.isShowing();
    }

    public final void selectFilterItem(FilterItemHolder holder, int position) {
        FilterMenuV2Presenter presenter = (FilterMenuV2Presenter) this.holder.getState();
        ThumbnailGrid thumbnails = presenter.thumbnailLoader;
        ArrayList<FilterState> list = presenter.items;
        // Positions 0 and size - 1 fall outside the thumbnail range: with 10 items, positions 1 to
        // 8 map to thumbnails 0 to 7. FixedFilterState items are skipped.
        if (position >= 1 && position < list.size() - 1) {
            FilterState state = list.get(position);
            state.getClass();
            if (!(state instanceof FixedFilterState)) {
                thumbnails.addItem(presenter.items.get(position));
                thumbnails.select(holder, position - 1);
            }
        }
    }

    public final void updateSelection(FilterItemHolder itemHolder, int position) {
        FilterMenuV2Presenter presenter = (FilterMenuV2Presenter) this.holder.getState();
        ArrayList<FilterState> list = presenter.items;
        // -1 stays for the first and last positions and for fixed filters, and deselect is called
        // with it in every case.
        int index = -1;
        if (position >= 1 && position < list.size() - 1) {
            FilterState state = list.get(position);
            state.getClass();
            if (!(state instanceof FixedFilterState)) {
                index = position - 1;
            }
        }
        ThumbnailGrid thumbnails = presenter.thumbnailLoader;
        thumbnails.deselect(itemHolder, index);
    }

    public final void applyFilter() {
        FilterMenuV2Presenter presenter = (FilterMenuV2Presenter) this.holder.getState();
        PreviewEngine engine = presenter.previewController;
        ContextProvider activity = presenter.activity;
        ArrayList<FilterState> list = presenter.items;
        // With no items there is nothing to apply, but the pending flag is still cleared.
        if (list.isEmpty()) {
            presenter.filterApplyPending = false;
            return;
        }
        int activeIndex = presenter.findActiveIndex();
        int filterId = list.get(activeIndex).getIndexAlt();
        ((CameraSettings) presenter.settings).setSettingValue((SettingKey) presenter.menuFilterMap.get(presenter.currentMenu), filterId);
        // The id is written to the setting that menuFilterMap holds for the current menu. An id of
        // 0 schedules a reconnect on the main handler after 50 ms; any other id re-enables
        // capture.
        if (filterId == 0) {
            Handler handler = ((Camera) activity).mainHandler;
            engine.getClass();
            // Kind 20 of the old dispatch2.DispatchTask (posted only here).
            handler.postDelayed(() -> ((CommonEngine) engine).reconnectMaker(), 50);
        } else {
            ((Camera) activity).getLayerManagerView().getMenuLayerManager().setCaptureAvailable(true);
        }
        int findPreviousItemId = presenter.findPreviousItemId(activeIndex);
        int findNextItemId = presenter.findNextItemId(activeIndex);
        ((CommonEngine) engine).initEffectTransition(filterId, findPreviousItemId, findNextItemId);
        // Cleared after the transition starts, as on the empty path.
        presenter.filterApplyPending = false;
    }

    @Override
    public final void onFillComplete() {
        scrollController.applySnapOffset();
    }

    public final void hideImagePickerEvent() {
        Camera activity = (Camera) ((FilterMenuV2Presenter) holder.getState()).activity;
        ViewVisibilityEvents events = activity.getLayerManagerView().getViewVisibilityEventManager();
        ScreenElement screenElement = ScreenElement.MENU_FILTER_IMAGE_PICKER;
        ((ViewVisibilityManager) events).sendVisibilityEvent(screenElement, false);
    }
    public final void enableCenterButton() {
        Camera activity = (Camera) ((FilterMenuV2Presenter) holder.getState()).activity;
        activity.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonEnabled(true);
    }

    public final void scrollTo(int index) {
        recyclerController.onItemChanged(index);
    }

    public final void refreshPanel() {
        panelController.updateLayout();
    }

    @Override
    public final void onIndexChanged(int flag) {
        androidx.room.coroutines.b.logInfoInt(flag, "onOrientationChanged: ", "FilterMenuV2View");
        // The new value is stored even before initialization, but the controllers are only updated
        // once initialize has set holder.initialized.
        holder.orientation = flag;
        if(holder.initialized){
            recyclerController.updateOrientation(flag);
            listPresenter.updateOrientation(flag, true);
            imagePickerController.applyRotation(flag);
            listController.update();
            viewOriginalController.hide();
            panelController.updateLayout();
            // With the list panel visible (0), the session update is posted to run after the
            // panel's pending work.
            if (holder.binding.listPanel.getVisibility() == 0) {
                View view = holder.binding.listPanel;
                CameraSession session = listPresenter;
                view.post(() -> updateSession(session));
            }
        }
    }

    @Override
    public final void clear() {
        Log.i("FilterMenuV2View", "clear");
        panelController.clear();
        viewOriginalController.reset();
        holder.controller.cancel();
        holder.controller.release();
        imagePickerController.stopImageUpdate();
        imagePickerController.release();
        // Scroll listeners are removed before snapHelper and layoutManager are nulled, so none of
        // them runs against the nulled fields.
        holder.binding.filterList.clearOnScrollListeners();
        // The adapter listener is only cleared once initialize has run.
        if (holder.initialized) {
            state.adapter.clearListener();
        }
        // Resetting the flag stops onIndexChanged from driving the released controllers.
        holder.initialized = false;
        state.snapHelper = null;
        state.layoutManager = null;
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        // The stroke is drawn after the children, on top of them, and only while the detail
        // container is visible (0).
        if (this.holder.binding.detailContainer.getVisibility() == 0) {
            this.listController.drawStroke(canvas);
        }
    }

    @Override
    public final void initialize() {
        // Controllers are set up before the adapter is attached, and initialized is set last.
        // Until then, onIndexChanged and clear skip list work, because the adapter and data are
        // not yet in place.
        scrollController.setupRecycler();
        expandController.updateMirrorLayout();
        viewOriginalController.setup();
        expandController.populateSliders();
        listPresenter.initialize();
        panelController.initialize();
        expandController.bindCloseButton();
        imagePickerController.setup();
        recyclerController.resetRotation();
        holder.getState();
        FilterMenuV2Presenter state = (FilterMenuV2Presenter)holder.getState();
        FilterMenuV2View view = state.menuView;
        ArrayList<FilterState> list = state.items;
        // The adapter is built from the presenter's activity and items and attached to the
        // presenter's menuView.
        FilterListAdapter adapter = new FilterListAdapter(state.activity, list);
        view.setAdapter(adapter);
        view.setFilterData(list);
        holder.initialized = true;
    }

    @Override
    public final void onReset() {
        this.scrollController.applySnapCenter();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed on both press and release while the menu shows, so neither half
        // reaches MenuLayout.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && isMenuShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && isMenuShowing()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.touchHandler.onTouch(view, event);
    }

    public void setAdapter(FilterListAdapter adapter) {
        recyclerController.setAdapter(adapter);
    }
    public void setFilterData(ArrayList<FilterState> list) {
        recyclerController.setFilterList(list);
    }
    public void setFromOtherMenu(boolean z) {
        this.fromOtherMenu = z;
    }
    public void setImageData(@NonNull ArrayList<MediaItem> list) {
        imagePickerController.showItems(list);
    }
    public void setImagePickerButtonBackground(Bitmap bitmap) {
        imagePickerController.setImageBitmap(bitmap);
    }
    public void setMode(FilterMenuEditState vision) {
        recyclerController.setMode(vision);
    }
    public void setNextButtonEnable(boolean enable) {
        imagePickerController.setPickerVisible(enable);
    }
    public void setSmoothScrollToPosition(int index) {
        scrollController.scrollIfNeeded(index);
    }
    public void setViewOriginalButtonSuppressed(boolean b2) {
        viewOriginalController.setLocked(b2);
    }

    /**
     * Bridge so the static forwardTouch can call the inherited onTouch.
     */
    private boolean superOnTouch(View view, MotionEvent event) {
        return super.onTouch(view, event);
    }

}
