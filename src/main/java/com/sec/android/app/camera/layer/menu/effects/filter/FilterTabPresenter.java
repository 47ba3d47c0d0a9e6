/*
 * Runs the filter tab of the camera effects menu. It builds a list of filter items with invisible
 * placeholder items at both ends, gives that list to the view's adapter and to the live thumbnail
 * controller, and rebuilds it when local broadcasts report that filters were installed,
 * uninstalled, loaded or reordered. start() and stop() set the running state, and a refresh asked
 * for while stopped is put off by a flag until the next start(). Deleting a filter goes from
 * onItemDeleteClick through a confirmation dialog and, on a secure camera, a keyguard dismissal,
 * then to a package uninstall or a request to the filter provider service. Because list positions
 * count the leading placeholder, thumbnail controller indices are list positions minus one.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import android.app.Activity;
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

import com.sec.android.app.camera.resourcedata.FilterListData;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabPresenter;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersContract;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersPresenter;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

import com.sec.android.app.camera.widget.gl.FilterItem;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class FilterTabPresenter extends AbstractFilterTabPresenter<FilterTabContract.View>
        implements FilterTabContract.Presenter, FilterThumbnailController.FilterThumbnailPreviewListener {

    private static final String TAG = "FilterTabPresenter";

    /**
     * Source of the filter entries. reload() refreshes it, and updateAllFilterList copies
     * getItems() into new FilterItem objects.
     */
    private final FilterListData mFilterListData = new FilterListData();
    /**
     * Receives only real items, never placeholders, so every index passed to it is the list
     * position minus one.
     */
    private final FilterThumbnailController mFilterThumbnailController;

    /**
     * Registered in the constructor and unregistered only in clear(), so it keeps receiving
     * between stop() and start(). refreshFilterData then records the need to refresh instead of
     * rebuilding.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive : " + intent.getAction());
            switch (intent.getAction()) {
                case "camera.action.FILTER_INSTALLED":
                    // The list is not rebuilt during a drag. The flag is read and cleared in
                    // onItemDragEnd, which performs the deferred refresh.
                    if (mView.isItemDragging()) {
                        mIsNewFilterInstalled = true;
                    } else {
                        refreshFilterData(false);
                    }
                    break;
                case "camera.action.FILTER_UNINSTALLED":
                    // An uninstall refresh also scrolls back to the selected item. If the list is
                    // in edit mode, it returns to normal mode, sets the slider to level 10 and
                    // shows it at the selected position.
                    refreshFilterData(true);
                    if (mMode == ListMode.EDIT) {
                        changeNormalMode();
                        mView.setSliderLevel(10);
                        showSlider(getSelectedItemPosition());
                    }
                    break;
                case "camera.action.FILTER_LOADED":
                    refreshFilterData(false);
                    break;
                case "camera.action.FILTER_ORDER_CHANGED":
                    // Marks the data stale only while stopped, so the next start() takes the
                    // refreshFilterData path.
                    if (!mIsRunning) {
                        mIsNeedToRefreshFilterData = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered in start() and unregistered in stop(), so dialog results are handled only while
     * the tab runs.
     */
    private final CameraDialogManager.CameraDialogListener mCameraDialogListener = new CameraDialogManager.CameraDialogListener() {
        @Override
        public void onNegativeButtonClicked(DialogId dialogId) {
            if (DialogId.REMOVE_FILTER_DLG == dialogId) {
                SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_DELETE_DIALOG_CANCEL);
            }
        }

        @Override
        public void onPositiveButtonClicked(DialogId dialogId) {
            // On a secure camera the delete runs only from onDismissSucceeded. If the
            // KeyguardManager is null, or the dismissal does not succeed, nothing is deleted.
            if (mCameraSettings.isSecureCamera()) {
                KeyguardManager keyguardManager = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager != null) {
                    keyguardManager.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            Log.d(TAG, "onPositiveButtonClicked : onDismissSucceeded");
                            onDeleteButtonClicked(dialogId);
                        }
                    });
                }
            } else {
                // Normal case
                onDeleteButtonClicked(dialogId);
            }
        }
    };

    /**
     * Fetched lazily in onItemDeleteClick. uninstallPackage does nothing while it is still null.
     */
    private PackageInstaller mPackageInstaller;
    /**
     * Created only in createAddingFiltersPresenter. start(), stop(), clear() and onBackKeyUp()
     * dereference it, so that method must run before any of them.
     */
    private AddingFiltersContract.Presenter mAddingFiltersPresenter;
    /**
     * Set on each delete click, even when the item turns out not to be deletable, and kept until
     * the next click. The dialog callbacks read it later.
     */
    private FilterItem mDeleteItem;

    /**
     * Set when an install broadcast arrives mid-drag; consumed by onItemDragEnd.
     */
    private boolean mIsNewFilterInstalled;

    public FilterTabPresenter(CameraContext cameraContext, FilterTabContract.View view, LiveThumbnailPreviewManager liveThumbnailPreviewManager, CommandId commandId) {
        super(cameraContext, view, commandId);

        // FilterList
        mFilterThumbnailController = new FilterThumbnailController(liveThumbnailPreviewManager);

        // The key maps must be filled before start() reads the intensity setting through them.
        initMap();
        registerLocalBroadcast();
    }

    @Override
    public void clear() {
        // Besides emptying the lists, this stops broadcast delivery, which start() does not
        // restore.
        mCurrentFilterList.clear();
        mSavedFilterList.clear();
        mFilterListData.clear();
        unregisterLocalBroadcast();
        mAddingFiltersPresenter.clear();
    }

    @Override
    public void createAddingFiltersPresenter(AddingFiltersContract.View view) {
        // An existing presenter is reused and only bound to the new view.
        if (mAddingFiltersPresenter == null) {
            mAddingFiltersPresenter = new AddingFiltersPresenter(mCameraContext, view);
        }
        view.setPresenter(mAddingFiltersPresenter);
    }

    @Override
    public void handlePreviewSwipeEvent(boolean isLeft) {
        if (mCameraContext.isCapturing()) {
            return;
        }
        int itemPosition = getSelectedItemPosition();
        // The XOR reverses direction on tablets. For example, from position 3 a left swipe goes to
        // 4 on a phone and to 2 on a tablet. The result is not range-checked here.
        if (isLeft ^ FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            ++itemPosition;
        } else {
            --itemPosition;
        }
        mView.setSmoothScrollToPosition(itemPosition);
    }

    @Override
    public void onAddingFiltersMenuVisibilityChanged(boolean visible) {
        if (visible) {
            mView.hideFilterTitle();
            if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                mView.hideFilterDialerTitle();
            }
        } else {
            mView.showFilterTitle();
            if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                mView.showFilterDialerTitle();
            }
        }
    }

    @Override
    public boolean onBackKeyUp() {
        if (mAddingFiltersPresenter.onBackKeyUp()) {
            return true;
        }
        return super.onBackKeyUp();
    }

    @Override
    public void onEffectThumbnailPreviewStarted() {
        mView.showFilterList();
    }

    @Override
    public void onInitialize() {
        // The adapter is given mCurrentFilterList itself, and updateAllFilterList changes that
        // list in place, so the adapter sees each rebuild after an updateList call.
        FilterListAdapter adapter = new FilterListAdapter(mCameraContext.getContext(), mCurrentFilterList, 1);
        mView.setAdapter(adapter);

        // Users for whom Util.isOwner() is false get a dimmed download button.
        if (!Util.isOwner()) {
            mView.setDownloadButtonDim(true);
        }
    }

    @Override
    public void onItemAttached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int itemPosition) {
        // Skips -1 and placeholder rows. A real item at list position p maps to thumbnail index p
        // - 1, so position 1 becomes index 0.
        if (itemPosition == -1 || mCurrentFilterList.get(itemPosition).isPlaceholder()) {
            return;
        }
        mFilterThumbnailController.updateFilter(mCurrentFilterList.get(itemPosition));
        mFilterThumbnailController.addLiveThumbnailObserver(observer, itemPosition - 1);
    }

    @Override
    public void onItemDeleteClick(int itemPosition) {
        // Deletion is ignored while a capture or post-processing capture is running.
        if (mCameraContext.isCapturing() || mCameraContext.isPostProcessingCapturing()) {
            return;
        }
        mDeleteItem = mCurrentFilterList.get(itemPosition);
        if (!mDeleteItem.isDeletable()) {
            return;
        }
        // Announce that this filter is about to be uninstalled
        Intent filledFilterIntent = new Intent("camera.action.FILTER_UNINSTALL_REQUESTED");
        // Sent before the user confirms, so cancelling the dialog does not withdraw this
        // announcement.
        filledFilterIntent.putExtra("unInstalledFilterId", mDeleteItem.getId());
        CameraLocalBroadcastManager.send(mCameraContext.getApplicationContext(), filledFilterIntent);

        Activity activity = mCameraContext.getActivity();
        // Obtained before the dialog so that uninstallPackage has an installer when the user
        // confirms.
        if (mPackageInstaller == null) {
            mPackageInstaller = activity.getPackageManager().getPackageInstaller();
        }
        // The dialog message is the delete_my_filter string formatted with the item's title; the
        // result arrives in mCameraDialogListener.
        mCameraContext.getCameraDialogManager()
                .showCameraDialog(DialogId.REMOVE_FILTER_DLG, null,
                        String.format(mCameraContext.getApplicationContext().getString(R.string.delete_my_filter), mDeleteItem.getTitle()));
    }

    @Override
    public void onItemDetached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int itemPosition) {
        if (itemPosition == -1 || mCurrentFilterList.get(itemPosition).isPlaceholder()) {
            return;
        }
        // Uses the same minus-one index mapping as onItemAttached.
        mFilterThumbnailController.removeLiveThumbnailObserver(observer, itemPosition - 1);
    }

    @Override
    public void onItemDragEnd(int itemPosition) {
        // If installs arrived during the drag, the single refresh they deferred runs here after
        // the inherited drag handling.
        super.onItemDragEnd(itemPosition);
        if (mIsNewFilterInstalled) {
            refreshFilterData(false);
            mIsNewFilterInstalled = false;
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        super.onItemMove(fromPosition, toPosition);
        // Keeps the thumbnail controller's order in step with the list, using the same minus-one
        // offset.
        mFilterThumbnailController.notifyItemMoved(fromPosition - 1, toPosition - 1);
    }

    @Override
    public void onStopSwipeTouch() {
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getSwipeListEventId(mCommandId));
    }

    @Override
    public void onStopTrackingTouch() {
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getAdjustSliderEventId(mCommandId));
    }

    @Override
    public void saveFilterOrder(ArrayList<Integer> fromPositions, ArrayList<Integer> toPositions) {
        // The order is persisted first and then broadcast. This presenter's own receiver acts on
        // the broadcast only while stopped.
        mCameraContext.getFilterManager().saveOrder(fromPositions, toPositions);
        CameraLocalBroadcastManager.send(mCameraContext.getApplicationContext(), new Intent("camera.action.FILTER_ORDER_CHANGED"));
    }

    @Override
    public void start() {
        // Order matters here: the filter settings are reset if the provider database version
        // changed, and the current filter id is restored, before the intensity is read and the
        // list is built.
        super.start();
        mIsRunning = true;
        mCameraContext.getCameraDialogManager().registerCameraDialogListener(mCameraDialogListener);
        mFilterThumbnailController.setThumbnailPreviewStartedListener(this);
        mAddingFiltersPresenter.start();

        if (mCameraContext.getFilterManager().isFilterProviderDbVersionChanged(0)) {
            mCameraContext.getFilterManager().resetFilterSettings(0);
        }
        mCameraContext.getFilterManager().restoreCurrentFilterId();

        // Looks up command id, then filter key, then intensity key, using the maps filled by
        // initMap.
        int intensity = mCameraSettings.get(mFilterIntensitySettingKeyMap.get(mFilterSettingKeyMap.get(mCommandId)));
        mView.setSliderLevel(intensity);

        // A refresh deferred while stopped goes through refreshFilterData; otherwise the data is
        // reloaded and the list rebuilt directly.
        if (mIsNeedToRefreshFilterData) {
            refreshFilterData(false);
        } else {
            mFilterListData.reload();
            updateAllFilterList();
            startFilterThumbnailController();
        }

        changeNormalMode();
        initializeSelectedItem();

        // The extra is removed after the tip is shown, so a later start() with the same activity
        // intent does not show it again.
        if (mCameraContext.getActivity().getIntent().getBooleanExtra("request_download_filter", false)) {
            showEditingFiltersDownloadGuidePopup();
            mCameraContext.getActivity().getIntent().removeExtra("request_download_filter");
        }

        mView.showFilterDialerTitle();
    }

    @Override
    public void stop() {
        // Makes stop() safe to call repeatedly or before start().
        if (!mIsRunning) {
            return;
        }
        super.stop();
        mIsRunning = false;
        mCameraContext.getCameraDialogManager().unregisterCameraDialogListener(mCameraDialogListener);
        mFilterThumbnailController.stop();
        mFilterThumbnailController.setThumbnailPreviewStartedListener(null);
        mAddingFiltersPresenter.stop();
        mView.hide();
    }

    private int findDeleteAndNextItem(FilterItem item) {
        // Picks the item after the deleted one unless that would be the trailing placeholder, then
        // picks the one before. With size 6 (placeholders at 0 and 5), index 2 gives 3 and index 4
        // gives 3.
        int index = mCurrentFilterList.indexOf(item);
        if (index < mCurrentFilterList.size() - 1 - 1) {
            index += 1;
         } else {
            index -= 1;
        }
        return index;
    }

    private Size getPreviewSize(Rect rect) {
        return CameraResolution.getRepresentativePreviewSize(
                AspectRatio.getAspectRatio(rect.width(), rect.height()));
    }

    private void initMap() {
        mFilterSettingKeyMap.put(CommandId.BACK_PHOTO_FILTERS_TAB, CameraSettings.Key.BACK_PHOTO_FILTER);
        mFilterSettingKeyMap.put(CommandId.FRONT_PHOTO_FILTERS_TAB, CameraSettings.Key.FRONT_PHOTO_FILTER);
        mFilterSettingKeyMap.put(CommandId.BACK_MACRO_FILTERS_TAB, CameraSettings.Key.BACK_MACRO_FILTER);
        mFilterSettingKeyMap.put(CommandId.BACK_VIDEO_FILTERS_TAB, CameraSettings.Key.BACK_VIDEO_FILTER);
        mFilterSettingKeyMap.put(CommandId.FRONT_VIDEO_FILTERS_TAB, CameraSettings.Key.FRONT_VIDEO_FILTER);

        mFilterIntensitySettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_FILTER, CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL);
        mFilterIntensitySettingKeyMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER, CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL);
        mFilterIntensitySettingKeyMap.put(CameraSettings.Key.BACK_MACRO_FILTER, CameraSettings.Key.BACK_MACRO_FILTER_INTENSITY_LEVEL);
        mFilterIntensitySettingKeyMap.put(CameraSettings.Key.BACK_VIDEO_FILTER, CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL);
        mFilterIntensitySettingKeyMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER, CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL);
    }

    private void initializeSelectedItem() {
        // All selection flags are cleared first so that exactly the chosen item ends up selected.
        int itemPosition = findInitialItem(0);
        FilterItem selectedItem = mCurrentFilterList.get(itemPosition);

        mCurrentFilterList.forEach(filterItem -> filterItem.setSelected(false));
        selectedItem.setSelected(true);
        mView.updateList();

        // The scroll padding is a dimension resource on tablets and the current window width
        // elsewhere; refreshFilterData uses the same rule.
        int paddingSize = FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)
                ? (int) mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.filter_list_menu_group_height)
                : mCameraContext.getCurrentWindowWidth();
        mView.scrollToInitPosition(itemPosition, paddingSize, selectedItem.getTitle());

        // A deletable selection shows the intensity slider. Otherwise the slider is hidden and the
        // adding-filters tip may be shown.
        if (selectedItem.isDeletable()) {
            mView.showSlider();
        } else {
            mView.hideSlider(false);
            showAddingFiltersButtonGuidePopup();
        }
    }

    private boolean isServiceTerminatedFilter(FilterItem item) {
        // Only filters installed as packages can be service-terminated
        if (item.getType() != 2) {
            return false;
        }
        // Matches two exact author strings. Calling equals on the literal gives false for a null
        // author.
        return "Seerslab".equals(item.getAuthor()) || "Seerslab Inc".equals(item.getAuthor());
    }

    private void deleteItem() {
        if (mDeleteItem == null) {
            return;
        }

        // These filters get an alert dialog instead. Confirming it in onDeleteButtonClicked
        // uninstalls the package, but no next item is selected on that path.
        if (isServiceTerminatedFilter(mDeleteItem)) {
            mCameraContext.getCameraDialogManager()
                        .showCameraDialog(DialogId.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG);
        } else {
            // The selection moves to a neighbour, and that id is saved to settings, before the
            // item is marked deleted.
            if (mDeleteItem.isSelected()) {
                selectNextItem(mDeleteItem);
            }
            // Type 2 is uninstalled as a package, types 3 and 4 are removed through the provider
            // service, and any other type only has its selection moved.
            if (mDeleteItem.getType() == 2) {
                // Filter installed as a package
                mDeleteItem.markDeleted();
                mView.updateList(mCurrentFilterList.indexOf(mDeleteItem));

                uninstallPackage(mDeleteItem.getPackageName());
            } else if (mDeleteItem.getType() == 3 || mDeleteItem.getType() == 4) {
                // Filter stored by the filter provider
                mDeleteItem.markDeleted();
                mView.updateList(mCurrentFilterList.indexOf(mDeleteItem));

                // An explicit service intent to the provider package; the file name sent is the
                // item name plus ".sel".
                Intent intent = new Intent(("com.samsung.android.provider.filterprovider.DELETE_MYFILTER"));
                intent.setPackage("com.samsung.android.provider.filterprovider");
                intent.putExtra("name", mDeleteItem.getName());
                intent.putExtra("filename", mDeleteItem.getName() + ".sel");
                mCameraContext.getApplicationContext().startService(intent);
            }
        }
    }

    private void onDeleteButtonClicked(DialogId dialogId) {
        if (DialogId.REMOVE_FILTER_DLG == dialogId) {
            deleteItem();

            if (mDeleteItem != null) {
                // Type 4 is logged with a fixed label in place of its name.
                if (mDeleteItem.getType() == 4) {
                    SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_DELETE_DIALOG_DELETE, "User created");
                } else {
                    SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_DELETE_DIALOG_DELETE, mDeleteItem.getName());
                }
            }
        } else if (DialogId.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG == dialogId) {
            if (mDeleteItem != null) {
                mDeleteItem.markDeleted();
                mView.updateList(mCurrentFilterList.indexOf(mDeleteItem));

                uninstallPackage(mDeleteItem.getPackageName());
            }
        }
    }

    /**
     * The thumbnail controller is stopped before the data is reloaded and started again once the
     * list is rebuilt.
     */
    private void refreshFilterData(boolean scrollToInit) {
        if (mIsRunning) {
            mIsNeedToRefreshFilterData = false;
            mFilterThumbnailController.stop();
            mFilterListData.reload();
            updateAllFilterList();
            // The view is refreshed, and optionally scrolled to the selected item, only when the
            // list is visible.
            if (mView.isListVisible()) {
                mView.updateList();

                if (scrollToInit) {
                    int itemPosition = getSelectedItemPosition();
                    int paddingSize = FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)
                            ? (int) mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.filter_list_menu_group_height)
                            : mCameraContext.getCurrentWindowWidth();
                    mView.scrollToInitPosition(itemPosition, paddingSize, getSelectedItemTitle());
                }
            }
            startFilterThumbnailController();
        } else {
            // While stopped, only the flag is set; start() performs the refresh.
            mIsNeedToRefreshFilterData = true;
        }
    }

    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.FILTER_INSTALLED");
        intentFilter.addAction("camera.action.FILTER_UNINSTALLED");
        intentFilter.addAction("camera.action.FILTER_LOADED");
        intentFilter.addAction("camera.action.FILTER_ORDER_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, intentFilter);
    }

    private void selectNextItem(FilterItem item) {
        FilterItem selectNextItem = mCurrentFilterList.get(findDeleteAndNextItem(item));
        mCurrentFilterList.forEach(filterItem -> filterItem.setSelected(false));
        selectNextItem.setSelected(true);
        // Persists the new selection's id under the current filter setting key.
        mCameraSettings.set(mCameraContext.getFilterManager().getFilterSettingKey(), selectNextItem.getId());
    }

    private void showAddingFiltersButtonGuidePopup() {
        // The tip is shown at most 3 times. The count grows only when showPopup reports success,
        // and allow-to-show-again is cleared either way.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MY_FILTER) && Util.isOwner()) {
            if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupId.ADDING_FILTERS_BUTTON_TIPS)) {
                return;
            }
            if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(PopupId.ADDING_FILTERS_BUTTON_TIPS)
                    == 3) {
                return;
            }
            if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.ADDING_FILTERS_BUTTON_TIPS)) {
                int popupCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(PopupId.ADDING_FILTERS_BUTTON_TIPS) + 1;
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(PopupId.ADDING_FILTERS_BUTTON_TIPS, popupCount);
            }
            mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS,
                    false);
        }
    }

    private void showEditingFiltersDownloadGuidePopup() {
        if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupId.EDIT_FILTERS_DOWNLOAD_TIPS)) {
            return;
        }
        // The download tip is disabled after its first successful display.
        if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.EDIT_FILTERS_DOWNLOAD_TIPS)) {
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupId.EDIT_FILTERS_DOWNLOAD_TIPS, false);
        }
    }

    private void startFilterThumbnailController() {
        // The video or photo resolution setting is chosen by recording mode. It feeds both the
        // preview surface size given to the controller and the layout rect used below.
        int resolutionCode = mCameraContext.getShootingModeFeature().isRecordingMode() ? mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) :
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        mFilterThumbnailController.start(
                mCameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.filter_list_menu_item_size),
                mCameraContext.getPreviewManager().getPreviewSurfaceSize(
                        mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(resolutionCode)),
                        Resolution.getResolution(resolutionCode)),
                mCameraSettings.getCameraFacing());

        // The view's child background is adjusted to the bottom edge of the preview layout rect.
        mView.updateChildBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(resolutionCode)).bottom);
    }

    private void uninstallPackage(String packageName) {
        // The installer stays null until a delete click; an IllegalArgumentException from
        // uninstall is logged and otherwise ignored.
        if (mPackageInstaller != null) {
            try {
                mPackageInstaller.uninstall(packageName,
                        PendingIntent.getActivity(mCameraContext.getContext(), 0,
                                new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                                .getIntentSender());
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "deleteItem: uninstall failed: " + e.getMessage());
            }
        }
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
    }

    private void updateAllFilterList() {
        // Only a real item's id is remembered; positions 0 and size - 1 are the placeholders.
        int prevSelectedId = 0; // 0 means no selection to restore
        int prevPosition = getSelectedItemPosition();
        if (prevPosition > 0 && prevPosition < mCurrentFilterList.size() - 1) {
            prevSelectedId = mCurrentFilterList.get(prevPosition).getId();
        }
        mCurrentFilterList.clear();
        mSavedFilterList.clear();
        ArrayList<FilterItem> itemList = new ArrayList<>();
        // Each data entry is wrapped in a new FilterItem, so the selection flag is set again
        // further down.
        mFilterListData.getItems().stream().map(FilterItem::new).forEach(itemList::add);
        // Placeholders are added before and after the real items, and mSavedFilterList is a copy
        // of that full list.
        addInvisiblePlaceHolderItems(mCurrentFilterList);
        mCurrentFilterList.addAll(itemList);
        addInvisiblePlaceHolderItems(mCurrentFilterList);
        mSavedFilterList.addAll(mCurrentFilterList);
        // The controller gets the list without placeholders, which is where the minus-one index
        // offset comes from.
        mFilterThumbnailController.updateAllFilterList(itemList);

        // Restoring selected filter
        if (prevSelectedId != 0) {
            int prevPositionAfterUpdate = -1;
            for (int i = 1; i < mCurrentFilterList.size() - 1; i++) {
                if (mCurrentFilterList.get(i).getId() == prevSelectedId) {
                    prevPositionAfterUpdate = i;
                    break;
                }
            }
            if (prevPositionAfterUpdate == -1) {
                // Removed the previous selected filter.
                executeFilterCommand(-1, 1);
            } else {
                mCurrentFilterList.get(prevPositionAfterUpdate).setSelected(true);
            }
        } else {
            // With nothing to restore, the first real item, at position 1, is selected.
            mCurrentFilterList.get(1).setSelected(true);
        }
    }
}
