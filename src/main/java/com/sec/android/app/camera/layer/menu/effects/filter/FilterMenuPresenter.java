/*
 * Drives the filter picker in the camera's effects menu. It turns FilterList data into
 * ScanItemInfo rows framed by placeholder rows, keeps the focused row in step with the stored
 * filter setting, and feeds live thumbnails through FilterThumbnailController. A local broadcast
 * receiver is registered in the constructor and removed only in clear(); it reacts to filters
 * being installed, uninstalled, loaded or reordered. While the presenter is not running, the
 * receiver only sets mIsNeedToRefreshFilterData, and start() does the rebuild. Deleting a filter
 * runs from onItemDeleteClick through a confirmation dialog, and on a secure camera a keyguard
 * dismissal, to deleteItem, which either uninstalls a package or asks a service in another package
 * to delete the filter. createAddingFiltersPresenter must run before start(), stop(), clear() or
 * back handling, since those call the adding-filters presenter without a null check.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import logging.DebugLogger;
import com.sec.android.app.camera.R;
import app.callback.ListAddConsumer;

import app.feature.CameraFeatures;

import app.feature2.CameraFeature;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterPresenter;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersContract;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersPresenter;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.Util;

import camera.interfaces.menu.ScanItemInfo;

import app.camera.filter.FilterInfo2;
import app.camera.filter.FilterList;

import java.util.ArrayList;

public class FilterMenuPresenter extends AbstractFilterPresenter<FilterMenuContract.View> implements FilterMenuContract.Presenter, FilterThumbnailController.FilterThumbnailPreviewListener, Engine.PreviewEventListener {
    private static final String TAG = "FilterTabPresenter";
    /**
     * Created once by createAddingFiltersPresenter and reused; it is started, stopped and cleared
     * together with this presenter.
     */
    private AddingFiltersContract.Presenter mAddingFiltersPresenter;
    /**
     * Row picked in onItemDeleteClick and kept so that the dialog callbacks, which arrive later,
     * know which row to delete.
     */
    private ScanItemInfo mDeleteItem;
    private final FilterThumbnailController mFilterThumbnailController;
    /**
     * Set when an install broadcast arrives in the middle of a drag; onItemDragEnd runs the
     * postponed refresh and clears it.
     */
    private boolean mIsNewFilterInstalled;
    /**
     * Fetched lazily on the first delete click; uninstallPackage does nothing while it is still
     * null.
     */
    private PackageInstaller mPackageInstaller;
    /**
     * Backing filter data; refresh() reloads it and updateAllFilterList() turns its filters into
     * list rows.
     */
    private final FilterList mFilterListData = new FilterList();
    /**
     * Stays registered from construction to clear(), so it can fire while the presenter is
     * stopped; the branches rely on mIsRunning, either directly or through refreshFilterData.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FilterTabPresenter", "onReceive : " + intent.getAction());
            String action = intent.getAction();
            switch (action) {
                case "camera.action.FILTER_UNINSTALLED":
                    FilterMenuPresenter.this.refreshFilterData(true);
                    // After an uninstall in edit mode, the list goes back to normal mode, the
                    // slider is reset to level 10 and shown for the selected row.
                    if (FilterMenuPresenter.this.mMode == AbstractFilterPresenter.ListMode.EDIT) {
                        FilterMenuPresenter.this.changeNormalMode();
                        FilterMenuPresenter.this.mView.setSliderLevel(10);
                        FilterMenuPresenter filterMenuPresenter = FilterMenuPresenter.this;
                        filterMenuPresenter.showSlider(filterMenuPresenter.getSelectedItemPosition());
                    }
                    break;
                case "camera.action.FILTER_ORDER_CHANGED":
                    // While running, the order change is ignored here; saveFilterOrder sends this
                    // same action right after storing the new order.
                    if (!FilterMenuPresenter.this.mIsRunning) {
                        FilterMenuPresenter.this.mIsNeedToRefreshFilterData = true;
                    }
                    break;
                case "camera.action.FILTER_INSTALLED":
                    // Refresh is postponed until the dragged item is dropped
                    if (FilterMenuPresenter.this.mView.isItemDragging()) {
                        FilterMenuPresenter.this.mIsNewFilterInstalled = true;
                    } else {
                        FilterMenuPresenter.this.refreshFilterData(false);
                    }
                    break;
                case "camera.action.FILTER_LOADED":
                    FilterMenuPresenter.this.refreshFilterData(false);
                    break;
                default:
                    break;
            }
        }
    };
    private final CameraDialogManager.CameraDialogListener mCameraDialogListener = new CameraDialogManager.CameraDialogListener() {
        @Override
        public void onPositiveButtonClicked(final CameraDialogManager.DialogId dialogId) {
            // On a secure camera the delete goes ahead only from onDismissSucceeded, after the
            // keyguard has been dismissed.
            if (FilterMenuPresenter.this.mCameraSettings.isSecureCamera()) {
                KeyguardManager keyguardManager = (KeyguardManager) FilterMenuPresenter.this.mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager != null) {
                    keyguardManager.requestDismissKeyguard(FilterMenuPresenter.this.mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            Log.d("FilterTabPresenter", "onPositiveButtonClicked : onDismissSucceeded");
                            FilterMenuPresenter.this.onDeleteButtonClicked(dialogId);
                        }
                    });
                    return;
                }
                return;
            }
            FilterMenuPresenter.this.onDeleteButtonClicked(dialogId);
        }

        @Override
        public void onNegativeButtonClicked(CameraDialogManager.DialogId dialogId) {
            // Only a cancel on the remove-filter dialog is logged; cancels of other dialogs do
            // nothing here.
            if (CameraDialogManager.DialogId.REMOVE_FILTER_DLG == dialogId) {
                SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_DELETE_DIALOG_CANCEL);
            }
        }
    };

    /**
     * The receiver is registered here rather than in start(), so data changes are tracked even
     * while stopped; clear() is the matching unregister.
     */
    public FilterMenuPresenter(CameraContext cameraContext, FilterMenuContract.View view, LiveThumbnailPreviewManager liveThumbnailPreviewManager, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        this.mFilterThumbnailController = new FilterThumbnailController(liveThumbnailPreviewManager);
        initMap();
        registerLocalBroadcast();
    }

    @Override
    public void start() {
        super.start();
        // Which visibility event fires depends on MODE_CUSTOM_SETTING being 39, whereas stop()
        // chooses by mCommandId.
        if (this.mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT, true);
        } else {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, true);
        }
        // mIsRunning must be set before the refresh below, because refreshFilterData only rebuilds
        // the rows when it is true.
        this.mIsRunning = true;
        this.mCameraContext.getCameraDialogManager().registerCameraDialogListener(this.mCameraDialogListener);
        this.mFilterThumbnailController.setThumbnailPreviewStartedListener(this);
        // Needs mAddingFiltersPresenter from createAddingFiltersPresenter; a null field fails
        // here.
        this.mAddingFiltersPresenter.start();
        if (this.mCameraContext.getFilterManager().isNeedToResetFilterSetting(0)) {
            this.mCameraContext.getFilterManager().resetFilterSettings(0);
        }
        this.mCameraContext.getFilterManager().restoreCurrentFilterId();
        // The slider level comes from two lookups, mCommandId to filter key and filter key to
        // intensity key; for BACK_PHOTO_FILTERS_MENU that is BACK_PHOTO_FILTER, then
        // BACK_PHOTO_FILTER_INTENSITY_LEVEL.
        this.mView.setSliderLevel(this.mCameraSettings.get(this.mFilterIntensitySettingKeyMap.get(this.mFilterSettingKeyMap.get(this.mCommandId))));
        // A refresh queued while stopped goes through refreshFilterData, which also clears the
        // flag; otherwise the same reload, rebuild and thumbnail start run inline, without a list
        // redraw or scroll.
        if (this.mIsNeedToRefreshFilterData) {
            refreshFilterData(false);
        } else {
            this.mFilterListData.refresh();
            updateAllFilterList();
            startFilterThumbnailController();
        }
        // Selection is set up only after the rows exist, since initializeSelectedItem indexes into
        // mCurrentFilterList.
        changeNormalMode();
        initializeSelectedItem();
        // The download tip belongs to one start only; removing the intent extra keeps later starts
        // from showing it again.
        if (RequestHelper.getBooleanIntentExtra(this.mCameraContext, "request_download_filter", false)) {
            showEditingFiltersDownloadGuidePopup();
            RequestHelper.removeIntentExtra(this.mCameraContext, "request_download_filter");
        }
        this.mView.showFilterDialerTitle();
        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByEffectsTab(this.mCommandId));
    }

    @Override
    public void stop() {
        // Hiding the list and sending the visibility event happen even when already stopped; only
        // the teardown below is guarded.
        this.mView.hideFilterList(false);
        if (this.mCommandId == CommandId.BACK_MACRO_FILTERS_MENU) {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT, false);
        } else {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, false);
        }
        // Guards against a second stop running super.stop() and the listener removal twice.
        if (!this.mIsRunning) {
            return;
        }
        super.stop();
        this.mIsRunning = false;
        this.mCameraContext.getCameraDialogManager().unregisterCameraDialogListener(this.mCameraDialogListener);
        this.mFilterThumbnailController.stop();
        this.mFilterThumbnailController.setThumbnailPreviewStartedListener(null);
        this.mAddingFiltersPresenter.stop();
    }

    @Override
    public void clear() {
        // Empties both row lists and the backing data, then drops the receiver registered in the
        // constructor; nothing in this class registers it again.
        this.mCurrentFilterList.clear();
        this.mSavedFilterList.clear();
        Log.v("FilterListData", "clear");
        this.mFilterListData.filters.clear();
        unregisterLocalBroadcast();
        this.mAddingFiltersPresenter.clear();
    }

    @Override
    public void onInitialize() {
        // The adapter is built over mCurrentFilterList; the download button is dimmed when
        // Util.isOwner() is false.
        this.mView.setAdapter(new FilterListAdapter(this.mCameraContext.getContext(), this.mCurrentFilterList, 1));
        if (!Util.isOwner()) {
            this.mView.setDownloadButtonDim(true);
        }
    }

    /**
     * scrollToSelected asks for a scroll back to the selected item after the update. When not
     * running nothing is rebuilt, and the flag makes the next start() do it.
     */
    private void refreshFilterData(boolean scrollToSelected) {
        // Thumbnails are stopped before the rows are rebuilt and restarted afterwards, so the
        // controller receives the new list through updateAllFilterList while it is stopped.
        if (this.mIsRunning) {
            this.mIsNeedToRefreshFilterData = false;
            this.mFilterThumbnailController.stop();
            this.mFilterListData.refresh();
            updateAllFilterList();
            // The data is rebuilt either way; only the view redraw and the optional scroll depend
            // on the list being visible.
            if (this.mView.isListVisible()) {
                this.mView.updateList();
                if (scrollToSelected) {
                    // The scroll offset is a dimension resource on tablets and the window width on
                    // other devices, the same choice initializeSelectedItem makes.
                    this.mView.scrollToInitPosition(getSelectedItemPosition(), CameraFeatures.getBoolean(CameraFeature.DEVICE_TABLET) ? (int) this.mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.filter_list_menu_group_height) : this.mCameraContext.getCurrentWindowWidth(), getSelectedItemTitle());
                }
            }
            startFilterThumbnailController();
            return;
        }
        this.mIsNeedToRefreshFilterData = true;
    }

    @Override
    public boolean onEmptyAreaTouch(boolean isTouchUp, int x, int y) {
        if (!isEmptyAreaTouchAvailable(x, y)) {
            return false;
        }
        // Any touch in the available area returns true; isTouchUp only decides whether the filter
        // list and quick setting list are hidden.
        if (isTouchUp) {
            this.mView.hideFilterList(true);
            RequestHelper.hideQuickSettingList2(this.mCameraContext, false, true);
        }
        return true;
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onStartPreviewCompleted() {
        // Capture is made available again once the preview start has completed.
        this.mCameraContext.getLayerManager().getMenuLayerManager().setCaptureAvailable(true);
    }

    @Override
    public boolean onPreviewLongPressStart(MotionEvent motionEvent) {
        // With quick view plus support, a long press inside the key screen's getViewVisibleRect(4)
        // area is left unhandled and the filter stays on.
        if (CameraFeatures.getBoolean(CameraFeature.SUPPORT_QUICK_VIEW_PLUS) && this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(4).contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            return false;
        }
        // The filter effect is off while the preview is long-pressed
        this.mCameraSettings.set(CameraSettings.Key.FILTER_EFFECT_ENABLED, 0);
        return true;
    }

    @Override
    public void onPreviewLongPressEnd() {
        // Pairs with onPreviewLongPressStart and turns the filter effect back on.
        this.mCameraSettings.set(CameraSettings.Key.FILTER_EFFECT_ENABLED, 1);
    }

    @Override
    public boolean onVolumeKeyDown() {
        // A volume press is consumed while the list is being dragged; otherwise it is consumed
        // only when VOLUME_KEY_TO is 1.
        if (this.mView.isListDragging()) {
            return true;
        }
        return this.mCameraSettings.get(CameraSettings.Key.VOLUME_KEY_TO) == 1;
    }

    @Override
    public void onAddingFiltersMenuVisibilityChanged(boolean isVisible) {
        // The filter title toggles on every device; the dialer title follows it only on tablets.
        if (isVisible) {
            this.mView.hideFilterTitle();
            if (!CameraFeatures.getBoolean(CameraFeature.DEVICE_TABLET)) {
                return;
            }
            this.mView.hideFilterDialerTitle();
            return;
        }
        this.mView.showFilterTitle();
        if (!CameraFeatures.getBoolean(CameraFeature.DEVICE_TABLET)) {
            return;
        }
        this.mView.showFilterDialerTitle();
    }

    @Override
    public void handlePreviewSwipeEvent(boolean z) {
        int i;
        // Swipes are ignored while a capture is running.
        if (this.mCameraContext.isCapturing()) {
            return;
        }
        int selectedItemPosition = getSelectedItemPosition();
        FilterMenuContract.View view = this.mView;
        // The XOR flips the direction on tablets: from position 3, z true moves to 4 on a phone
        // but to 2 on a tablet, and z false does the opposite.
        if (z ^ CameraFeatures.getBoolean(CameraFeature.DEVICE_TABLET)) {
            i = selectedItemPosition + 1;
        } else {
            i = selectedItemPosition - 1;
        }
        view.setSmoothScrollToPosition(i);
    }

    @Override
    public void onStopTrackingTouch() {
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getAdjustSliderEventId(this.mCommandId));
    }

    @Override
    public void onStopSwipeTouch() {
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getSwipeListEventId(this.mCommandId));
    }

    @Override
    public void onItemAttached(FilterThumbnailController.FilterLiveThumbnailObserver filterLiveThumbnailObserver, int i) {
        // The controller's index is the row position minus one, since row 0 holds the leading
        // placeholder; -1 means no position, and rows whose isSubclassOf() is true get no
        // thumbnail.
        if (i != -1 && !this.mCurrentFilterList.get(i).isSubclassOf()) {
            this.mFilterThumbnailController.updateFilter(this.mCurrentFilterList.get(i));
            this.mFilterThumbnailController.addLiveThumbnailObserver(filterLiveThumbnailObserver, i - 1);
        }
    }

    @Override
    public void onItemDetached(FilterThumbnailController.FilterLiveThumbnailObserver filterLiveThumbnailObserver, int i) {
        if (i != -1 && !this.mCurrentFilterList.get(i).isSubclassOf()) {
            // Uses the same minus-one mapping as onItemAttached, so adding and removing an
            // observer address the same slot.
            this.mFilterThumbnailController.removeLiveThumbnailObserver(filterLiveThumbnailObserver, i - 1);
        }
    }

    @Override
    public void saveFilterOrder(ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2) {
        // Stores the order, then sends the FILTER_ORDER_CHANGED action that the receiver handles.
        this.mCameraContext.getFilterManager().saveOrder(arrayList, arrayList2);
        DebugLogger.sendBroadcast(this.mCameraContext.getApplicationContext(), "camera.action.FILTER_ORDER_CHANGED");
    }

    @Override
    public void createAddingFiltersPresenter(AddingFiltersContract.View view) {
        // Later calls reuse the first presenter and only hand it to the given view.
        if (this.mAddingFiltersPresenter == null) {
            this.mAddingFiltersPresenter = new AddingFiltersPresenter(this.mCameraContext, view);
        }
        view.setPresenter(this.mAddingFiltersPresenter);
    }

    @Override
    public void onItemDragEnd(int i) {
        // An install that arrived during the drag is applied only now, after the base class has
        // handled the drop.
        super.onItemDragEnd(i);
        if (this.mIsNewFilterInstalled) {
            refreshFilterData(false);
            this.mIsNewFilterInstalled = false;
        }
    }

    @Override
    public void onItemMove(int i, int i2) {
        super.onItemMove(i, i2);
        // Thumbnail slots move with the rows, shifted down by one for the leading placeholder.
        this.mFilterThumbnailController.notifyItemMoved(i - 1, i2 - 1);
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i("FilterTabPresenter", "handleBackInvoked");
        // The adding-filters screen gets the back event first; while FILTER_EFFECT_ENABLED is 0,
        // as during a preview long press, back is consumed without hiding anything. Every path
        // returns true.
        if (this.mAddingFiltersPresenter.onBackInvoked()) {
            return true;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.FILTER_EFFECT_ENABLED) == 0) {
            Log.w("FilterTabPresenter", "handleBackInvoked : FILTER_EFFECT_ENABLED is enabled. return");
            return true;
        }
        this.mView.hideFilterList(true);
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
        return true;
    }

    @Override
    public void onItemDeleteClick(int i) {
        // Delete clicks are ignored during capture or post-processing, and only filter items go on
        // to the dialog.
        if (!this.mCameraContext.isCapturing() && !this.mCameraContext.isPostProcessingCapturing()) {
            ScanItemInfo scanItemInfo = this.mCurrentFilterList.get(i);
            this.mDeleteItem = scanItemInfo;
            if (scanItemInfo.isFilterItem()) {
                // The uninstall request is broadcast with the filter index before the user has
                // confirmed in the dialog.
                Intent intent = new Intent("camera.action.FILTER_UNINSTALL_REQUESTED");
                intent.putExtra("unInstalledFilterId", this.mDeleteItem.getIndex());
                CameraLocalBroadcastManager.send(this.mCameraContext.getApplicationContext(), intent);
                // Fetched here so that uninstallPackage has an installer after confirmation.
                if (this.mPackageInstaller == null) {
                    this.mPackageInstaller = this.mCameraContext.getActivity().getPackageManager().getPackageInstaller();
                }
                this.mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.REMOVE_FILTER_DLG, null, CameraResources.getString(AppResources.string.delete_my_filter, this.mDeleteItem.getTitle()));
            }
        }
    }

    @Override
    public void onEffectThumbnailPreviewStarted() {
        // The list appears only after thumbnail preview has started; start() registers this
        // listener before any call to startFilterThumbnailController.
        this.mView.showFilterList();
    }

    private void initializeSelectedItem() {
        // Focus is cleared on every row before the chosen one is marked, so exactly one row ends
        // up focused.
        int findInitialItem = findInitialItem(0);
        ScanItemInfo scanItemInfo = this.mCurrentFilterList.get(findInitialItem);
        this.mCurrentFilterList.forEach(FilterMenuPresenter::clearFocusForInit);
        scanItemInfo.focused = true;
        this.mView.updateList();
        this.mView.scrollToInitPosition(findInitialItem, CameraFeatures.getBoolean(CameraFeature.DEVICE_TABLET) ? (int) this.mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.filter_list_menu_group_height) : this.mCameraContext.getCurrentWindowWidth(), scanItemInfo.getTitle());
        // A filter row shows the intensity slider; any other row hides it and may show the
        // adding-filters tip.
        if (scanItemInfo.isFilterItem()) {
            this.mView.showSlider();
            return;
        }
        this.mView.hideSlider(false);
        showAddingFiltersButtonGuidePopup();
    }

    private void showAddingFiltersButtonGuidePopup() {
        // The tip needs the feature flag, the owner user, the popup enabled and a shown count
        // other than 3; each successful show adds one, so a count of 2 becomes 3 and stops further
        // tips. Show-again is turned off even when showPopup fails.
        if (CameraFeatures.getBoolean(CameraFeature.SUPPORT_MY_FILTER) && Util.isOwner() && this.mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS) && this.mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS) != 3) {
            if (this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS)) {
                PopupLayerManager popupLayerManager = this.mCameraContext.getLayerManager().getPopupLayerManager();
                PopupLayerManager.PopupId popupId = PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS;
                popupLayerManager.setPopupCount(popupId, this.mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(popupId) + 1);
            }
            this.mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS, false);
        }
    }

    private void showEditingFiltersDownloadGuidePopup() {
        // The popup is disabled only after a successful show, so a failed show leaves it enabled
        // for the next request.
        if (this.mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.EDIT_FILTERS_DOWNLOAD_TIPS) && this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.EDIT_FILTERS_DOWNLOAD_TIPS)) {
            this.mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.EDIT_FILTERS_DOWNLOAD_TIPS, false);
        }
    }

    private void initMap() {
        // Seven menu command ids each map to one filter setting key, and each filter key maps to
        // its intensity key; start() chains the two maps.
        this.mFilterSettingKeyMap.put(CommandId.BACK_PHOTO_FILTERS_MENU, CameraSettings.Key.BACK_PHOTO_FILTER);
        this.mFilterSettingKeyMap.put(CommandId.FRONT_PHOTO_FILTERS_MENU, CameraSettings.Key.FRONT_PHOTO_FILTER);
        this.mFilterSettingKeyMap.put(CommandId.BACK_BOKEH_FILTERS_MENU, CameraSettings.Key.BACK_PORTRAIT_FILTER);
        this.mFilterSettingKeyMap.put(CommandId.SINGLE_BOKEH_FILTERS_MENU, CameraSettings.Key.FRONT_PORTRAIT_FILTER);
        this.mFilterSettingKeyMap.put(CommandId.BACK_MACRO_FILTERS_MENU, CameraSettings.Key.BACK_MACRO_FILTER);
        this.mFilterSettingKeyMap.put(CommandId.BACK_VIDEO_FILTERS_MENU, CameraSettings.Key.BACK_VIDEO_FILTER);
        this.mFilterSettingKeyMap.put(CommandId.FRONT_VIDEO_FILTERS_MENU, CameraSettings.Key.FRONT_VIDEO_FILTER);
        this.mFilterIntensitySettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_FILTER, CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL);
        this.mFilterIntensitySettingKeyMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER, CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL);
        this.mFilterIntensitySettingKeyMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTER, CameraSettings.Key.BACK_PORTRAIT_FILTER_INTENSITY_LEVEL);
        this.mFilterIntensitySettingKeyMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTER, CameraSettings.Key.FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL);
        this.mFilterIntensitySettingKeyMap.put(CameraSettings.Key.BACK_MACRO_FILTER, CameraSettings.Key.BACK_MACRO_FILTER_INTENSITY_LEVEL);
        this.mFilterIntensitySettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_FILTER, CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL);
        this.mFilterIntensitySettingKeyMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER, CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL);
    }

    private void registerLocalBroadcast() {
        // The four actions match the cases handled in mLocalBroadcastReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.FILTER_INSTALLED");
        intentFilter.addAction("camera.action.FILTER_UNINSTALLED");
        intentFilter.addAction("camera.action.FILTER_LOADED");
        intentFilter.addAction("camera.action.FILTER_ORDER_CHANGED");
        CameraLocalBroadcastManager.register(this.mCameraContext.getApplicationContext(), this.mLocalBroadcastReceiver, intentFilter);
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(this.mCameraContext.getApplicationContext(), this.mLocalBroadcastReceiver);
    }

    private void startFilterThumbnailController() {
        // Recording modes use the camcorder resolution, others the camera resolution; the same id
        // drives both preview layout rect lookups below.
        int resolutionId = this.mCameraContext.getShootingModeFeature().isRecordingMode() ? this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) : this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        // Thumbnail size is the list item dimension; the source size is the filter manager's
        // preview callback size when it is non-null, else the preview surface size for the layout
        // rect.
        this.mFilterThumbnailController.start(this.mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.filter_list_menu_item_size), this.mCameraContext.getFilterManager().getFilterPreviewCallbackSize() != null ? this.mCameraContext.getFilterManager().getFilterPreviewCallbackSize() : this.mCameraContext.getPreviewManager().getPreviewSurfaceSize(this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(resolutionId)), Resolution.getResolution(resolutionId)));
        // Row backgrounds are aligned to the bottom edge of the preview layout rect.
        this.mView.updateChildBackground(this.mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(resolutionId)).bottom);
    }

    private Size getPreviewSize(Rect rect) {
        // Picks the representative preview size for the aspect ratio of the rect's width and
        // height.
        return CameraResolution.getRepresentativePreviewSize(AspectRatio.getAspectRatio(rect.width(), rect.height()));
    }

    private void onDeleteButtonClicked(CameraDialogManager.DialogId dialogId) {
        // Two dialogs end here: the confirm dialog runs deleteItem, which may raise the
        // service-terminated alert instead, and confirming that alert uninstalls the package named
        // by the item's description.
        if (CameraDialogManager.DialogId.REMOVE_FILTER_DLG == dialogId) {
            deleteItem();
            if (this.mDeleteItem != null) {
                // This log is sent even when deleteItem only raised the alert.
                SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_DELETE_DIALOG_DELETE, SaLogDetailConverter.getDetailFilterName(this.mDeleteItem.getLevel(), this.mDeleteItem.getName()));
            }
        } else if (CameraDialogManager.DialogId.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG == dialogId && this.mDeleteItem != null) {
            ScanItemInfo scanItemInfo = this.mDeleteItem;
            // The row is flagged preload and redrawn before the uninstall is started.
            scanItemInfo.preload = true;
            this.mView.updateList(this.mCurrentFilterList.indexOf(scanItemInfo));
            uninstallPackage(this.mDeleteItem.getDescription());
        }
    }

    private void deleteItem() {
        ScanItemInfo scanItemInfo = this.mDeleteItem;
        if (scanItemInfo != null) {
            // Such filters are not deleted directly; the alert is shown, and its positive button
            // comes back through onDeleteButtonClicked.
            if (isServiceTerminatedFilter(scanItemInfo)) {
                this.mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG);
                return;
            }
            // If the deleted row is enabled, focus and the filter setting move to a neighbouring
            // row first.
            if (this.mDeleteItem.isEnabled()) {
                selectNextItem(this.mDeleteItem);
            }
            // Level 2 items are removed by uninstalling the package in getDescription(); levels 3
            // to 5 by starting a service in another package with the name and the name plus
            // ".sel". Other levels get no deletion request.
            if (this.mDeleteItem.getLevel() == 2) {
                this.mDeleteItem.preload = true;
                this.mView.updateList(this.mCurrentFilterList.indexOf(this.mDeleteItem));
                uninstallPackage(this.mDeleteItem.getDescription());
            } else if (this.mDeleteItem.getLevel() == 3 || this.mDeleteItem.getLevel() == 4 || this.mDeleteItem.getLevel() == 5) {
                this.mDeleteItem.preload = true;
                this.mView.updateList(this.mCurrentFilterList.indexOf(this.mDeleteItem));
                Intent intent = new Intent("com.samsung.android.provider.filterprovider.DELETE_MYFILTER");
                intent.setPackage("com.samsung.android.provider.filterprovider");
                intent.putExtra("name", this.mDeleteItem.getName());
                intent.putExtra("filename", this.mDeleteItem.getName() + ".sel");
                this.mCameraContext.getApplicationContext().startService(intent);
            }
        }
    }

    private void uninstallPackage(String str) {
        PackageInstaller packageInstaller = this.mPackageInstaller;
        if (packageInstaller != null) {
            try {
                // An IllegalArgumentException from uninstall is logged, not rethrown; the
                // PendingIntent wraps an empty Intent.
                packageInstaller.uninstall(str, PendingIntent.getActivity(this.mCameraContext.getContext(), 0, new Intent(), 201326592).getIntentSender());
            } catch (IllegalArgumentException e2) {
                Log.w("FilterTabPresenter", "deleteItem: uninstall failed: " + e2.getMessage());
            }
        }
    }

    // Next item after the deleted one, or the previous one when it is the last real item
    private int findDeleteAndNextItem(ScanItemInfo scanItemInfo) {
        // With six rows, size - 2 is 4: a row at position 3 gives 4, while the last real row at
        // position 4 gives 3.
        int indexOf = this.mCurrentFilterList.indexOf(scanItemInfo);
        if (indexOf < this.mCurrentFilterList.size() - 2) {
            return indexOf + 1;
        }
        return indexOf - 1;
    }

    private boolean isServiceTerminatedFilter(ScanItemInfo scanItemInfo) {
        // Only level 2 items can match, and only when getKey() equals one of the two fixed
        // strings.
        if (scanItemInfo.getLevel() != 2) {
            return false;
        }
        return "Seerslab".equals(scanItemInfo.getKey()) || "Seerslab Inc".equals(scanItemInfo.getKey());
    }

    private void selectNextItem(ScanItemInfo scanItemInfo) {
        // The neighbour becomes the only focused row, and its index is written to the filter
        // manager's current setting key.
        ScanItemInfo scanItemInfo2 = this.mCurrentFilterList.get(findDeleteAndNextItem(scanItemInfo));
        this.mCurrentFilterList.forEach(FilterMenuPresenter::clearFocusForNext);
        scanItemInfo2.focused = true;
        this.mCameraSettings.set(this.mCameraContext.getFilterManager().getFilterSettingKey(), scanItemInfo2.getIndex());
    }

    private static void clearFocusForInit(ScanItemInfo scanItemInfo) {
        scanItemInfo.focused = false;
    }

    private static void clearFocusForNext(ScanItemInfo scanItemInfo) {
        scanItemInfo.focused = false;
    }

    private void updateAllFilterList() {
        // The position is read before the lists are cleared, since it refers to the old rows;
        // position 0, the last position or beyond yields index 0.
        int selectedItemPosition = getSelectedItemPosition();
        int index = (selectedItemPosition <= 0 || selectedItemPosition >= this.mCurrentFilterList.size() + -1) ? 0 : this.mCurrentFilterList.get(selectedItemPosition).getIndex();
        this.mCurrentFilterList.clear();
        this.mSavedFilterList.clear();
        ArrayList<ScanItemInfo> arrayList = new ArrayList<>();
        // Each filter becomes a ScanItemInfo collected into arrayList through ListAddConsumer; the
        // rows are then placeholders, filters, placeholders, and mSavedFilterList receives the
        // same order.
        this.mFilterListData.filters.stream().map(filter -> new ScanItemInfo((FilterInfo2) filter)).forEach(new ListAddConsumer(arrayList, 4));
        addInvisiblePlaceHolderItems(this.mCurrentFilterList);
        this.mCurrentFilterList.addAll(arrayList);
        addInvisiblePlaceHolderItems(this.mCurrentFilterList);
        this.mSavedFilterList.addAll(this.mCurrentFilterList);
        this.mFilterThumbnailController.updateAllFilterList(arrayList);
        // With index 0, the first real row at position 1 is focused without searching.
        if (index == 0) {
            this.mCurrentFilterList.get(1).focused = true;
            return;
        }
        // Searches positions 1 through size - 2 for the old filter index; for example, index 17
        // found at position 4 focuses row 4.
        int i = 1;
        while (true) {
            if (i >= this.mCurrentFilterList.size() - 1) {
                i = -1;
                break;
            } else if (this.mCurrentFilterList.get(i).getIndex() == index) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            // When the old filter is no longer in the list, no row is focused here and
            // executeFilterCommand(-1, 1) is called instead.
            executeFilterCommand(-1, 1);
        } else {
            this.mCurrentFilterList.get(i).focused = true;
        }
    }
}
