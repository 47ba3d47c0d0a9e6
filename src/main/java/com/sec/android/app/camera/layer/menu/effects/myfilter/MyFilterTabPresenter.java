/*
 * Drives the My filter tab of the effects menu. It builds the filter list from MyFilterListData,
 * keeps the selection across rebuilds, puts a live thumbnail from the camera frame into list index
 * 1, and deletes filters through a confirmation dialog and a provider service. Local broadcasts
 * about inserted, deleted, loaded or reordered filters lead to refreshMyFilterData, which rebuilds
 * at once while started and otherwise sets a flag that start() consumes. start() and stop()
 * bracket the thumbnail listener, the dialog listener and pending main-thread posts, while the
 * broadcast receiver lives from the constructor until clear().
 */
package com.sec.android.app.camera.layer.menu.effects.myfilter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.data.FilterListItem;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PlugInFilterManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabContract;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabPresenter;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.resourcedata.MyFilterListData;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.ArrayList;

public class MyFilterTabPresenter extends AbstractFilterTabPresenter<MyFilterTabContract.View>
                                  implements MyFilterTabContract.Presenter, LiveThumbnailPreviewManager.OriginalThumbnailPreviewListener {
    private static final String TAG = "MyFilterTabPresenter";
    /**
     * Main-looper handler, so thumbnail callbacks can post view updates to the UI thread; stop()
     * drops whatever is still queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MyFilterListData mMyFilterListData = new MyFilterListData();
    /**
     * Item chosen in onItemDeleteClick and kept until the user confirms the dialog, when
     * deleteItem reads it.
     */
    private FilterListItem mDeleteItem = null;
    private final LiveThumbnailPreviewManager mLiveThumbnailPreviewManager;
    /**
     * Shared by updateAllMyFilterList and onOriginalThumbnailPreview, so a thumbnail is never
     * written into the list while it is being cleared and refilled.
     */
    private final Object mFilterListUpdateLock = new Object();
    private final CameraDialogManager.CameraDialogListener mCameraDialogListener = new CameraDialogManager.CameraDialogListener() {
        @Override
        public void onCreateDialog(CameraDialogManager.DialogId dialogId) {
        }

        @Override
        public void onDismissDialog(CameraDialogManager.DialogId dialogId) {
        }

        // Only the positive button of REMOVE_MY_FILTER_DLG does anything. This listener is
        // registered only between start() and stop(), so a confirmation while stopped is not
        // handled here.
        @Override
        public void onPositiveButtonClicked(CameraDialogManager.DialogId dialogId) {
            if (CameraDialogManager.DialogId.REMOVE_MY_FILTER_DLG == dialogId) {
                deleteItem();
            }
        }

        @Override
        public void onNegativeButtonClicked(CameraDialogManager.DialogId dialogId) {
        }

        @Override
        public void onCancelDialog(CameraDialogManager.DialogId dialogId) {
        }
    };
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive : " + intent.getAction());
            // First maps the action string to a code and then dispatches on the code. An unknown
            // action keeps -1 and matches no case.
            int requestCode = -1;
            switch (intent.getAction()) {
                case "camera.action.ACTION_MY_FILTER_DELETED":
                    requestCode = 0;
                    break;
                case "camera.action.ACTION_MY_FILTER_INSERTED":
                    requestCode = 1;
                    break;
                case "camera.action.MY_FILTER_LOADED":
                    requestCode = 2;
                    break;
                case "camera.action.MY_FILTER_ORDER_CHANGED":
                    requestCode = 3;
                    break;
            }
            switch (requestCode) {
                case 0: // ACTION_MY_FILTER_DELETED
                    // A deletion may remove the selected item, so the list is also scrolled back
                    // to whatever is selected after the rebuild.
                    refreshMyFilterData(true);
                    break;
                case 1: // ACTION_MY_FILTER_INSERTED
                case 2: // MY_FILTER_LOADED
                    refreshMyFilterData(false);
                    break;
                // Order changes are only remembered while stopped, so the next start() rebuilds.
                // While running, the broadcast is ignored.
                case 3: // MY_FILTER_ORDER_CHANGED
                    if (!mIsRunning) {
                        mIsNeedToRefreshFilterData = true;
                    }
                    break;
            }
        }
    };

    public MyFilterTabPresenter(CameraContext cameraContext, MyFilterTabContract.View view,
                                LiveThumbnailPreviewManager liveThumbnailPreviewManager, CommandId commandId) {
        super(cameraContext, view, commandId);
        mLiveThumbnailPreviewManager = liveThumbnailPreviewManager;
        // The key maps must be filled before start() reads the slider setting through them. The
        // list is built once here so it exists before the adapter is attached in onInitialize.
        initMap();
        updateAllMyFilterList();
        registerLocalBroadcast();
    }

    @Override
    public void clear() {
        mCurrentFilterList.clear();
        mSavedFilterList.clear();
        mMyFilterListData.clear();
        // Pairs with registerLocalBroadcast in the constructor; after clear() no broadcast reaches
        // this presenter.
        unregisterLocalBroadcast();
    }

    @Override
    public boolean onCreateMyFilterClick() {
        MenuCommand command = CommandBuilder.buildFilterCommand(CommandId.CREATE_MY_FILTER,
                10001, mCameraContext.getCommandReceiver());
        // A null command, meaning nothing could be built, counts as not handled.
        return command != null && command.execute();
    }

    @Override
    public void onInitialize() {
        // The adapter gets the presenter's own list object. updateAllMyFilterList refills that
        // same list in place rather than replacing it.
        mView.setAdapter(new MyFilterListAdapter(mCameraContext.getContext(), mCurrentFilterList, 1));
    }

    @Override
    public void onItemDeleteClick(int position) {
        // Deleting is refused while a capture is in progress, so no dialog opens.
        if (mCameraContext.isCapturing()) {
            return;
        }
        mDeleteItem = mCurrentFilterList.get(position);
        mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.REMOVE_MY_FILTER_DLG, mDeleteItem.getTitle(),
                String.format(mCameraContext.getContext().getString(R.string.delete_my_filter), mDeleteItem.getTitle()));
    }

    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        // Position 1 is the first entry after the leading placeholder. Selecting it shows the
        // create tips and the create button, and any other position hides both.
        boolean isDummyPosition = (position - 1) == 0;
        if (isDummyPosition) {
            showMyFilterCreateTips();
        } else {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.MY_FILTER_CREATE_TIPS);
        }
        mView.setCreateMyFilterButtonVisibility(isDummyPosition);
    }

    @Override
    public void onOriginalThumbnailPreview(byte[] frameArray, int width, int height) {
        synchronized (mFilterListUpdateLock) {
            if (mCurrentFilterList.isEmpty()) {
                return;
            }
            // Both sides start at the square item size. The longer frame side is then scaled up to
            // keep the aspect ratio: with size 100 and a 1920x1080 frame, scaledWidth becomes
            // 100*1920/1080 = 177 in integer math.
            int scaledWidth = (int) mCameraContext.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size);
            int scaledHeight = (int) mCameraContext.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size);
            if (width > height) {
                scaledWidth = scaledHeight * width / height;
            } else {
                scaledHeight = scaledWidth * height / width;
            }
            Bitmap bm = ImageUtils.convertYuvToRGB(mCameraContext.getContext(),
                    frameArray, width, height, scaledWidth, scaledHeight, 90,
                    mCameraContext.getCameraSettings().getCameraFacing() == 0);

            // The scaled bitmap is cropped to its centre to fit the item.
            bm = ImageUtils.getCenterCroppedBitmap(bm);
            // Index 1 is the slot that receives the live thumbnail. The empty check above only
            // proves the list has some items, not that it has two.
            mCurrentFilterList.get(1).setFilterThumbnail(bm);
            // Only the view notification goes to the main thread; the bitmap is stored inside the
            // lock.
            mHandler.post(() -> mView.notifyOriginalThumbnailUpdated(1));
        }
    }

    @Override
    public void start() {
        mIsRunning = true;
        // The intensity setting is found in two steps: command id to filter key, then filter key
        // to intensity key, both filled by initMap.
        mView.initializeSlider(R.string.intensity,
                mCameraContext.getContext().getResources().getInteger(R.integer.filter_intensity_level_num_of_step),
                mCameraSettings.getSettingValue(mFilterIntensitySettingKeyMap.get(mFilterSettingKeyMap.get(mCommandId))));
        // A pending refresh restarts the thumbnail manager itself, so it is started directly only
        // when no refresh is due.
        if (mIsNeedToRefreshFilterData) {
            refreshMyFilterData(false);
        } else {
            mLiveThumbnailPreviewManager.setOriginalThumbnailPreviewListener(this);
            mLiveThumbnailPreviewManager.start();
        }
        mView.setMode(AbstractFilterTabContract.ListMode.NORMAL);
        // Opening the tab turns off the new badge preference.
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                "pref_key_my_filter_new_badge_enabled", false);
        // Selection has to be set before showMyFilterCreateTips, which reads the selected item.
        initializeSelectedItem();
        showMyFilterCreateTips();
        mCameraContext.getCameraDialogManager().registerCameraDialogListener(mCameraDialogListener);
    }

    @Override
    public void stop() {
        mIsRunning = false;
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.MY_FILTER_CREATE_TIPS);
        mLiveThumbnailPreviewManager.setOriginalThumbnailPreviewListener(null);
        mLiveThumbnailPreviewManager.stop();
        // Removes queued thumbnail notifications, so none reach the view after stopping.
        mHandler.removeCallbacksAndMessages(null);
        mCameraContext.getCameraDialogManager().unregisterCameraDialogListener(mCameraDialogListener);
    }

    @Override
    protected boolean isDeletableFilterExist() {
        // True as soon as any entry is a real filter item; placeholders and the entry at index 1
        // do not count unless isFilterItem says so.
        for (FilterListItem item : mCurrentFilterList) {
            if (item.isFilterItem()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void saveFilterOrder(ArrayList<Integer> hiddenOrder, ArrayList<Integer> shownOrder) {
        mCameraContext.getPlugInFilterManager().saveOrder(PlugInFilterManager.Type.MY_FILTER, hiddenOrder, shownOrder);
        // Persists the order first, then tells every receiver. This presenter ignores the
        // broadcast while running.
        CameraLocalBroadcastManager.send(mCameraContext.getContext(),
                new Intent("camera.action.MY_FILTER_ORDER_CHANGED"));
    }

    private void deleteItem() {
        // When the deleted filter is selected, selection first moves to 0 and the list scrolls to
        // position 1, the entry that holds DB id 0.
        if (mDeleteItem.isSelected()) {
            mCameraContext.getCommandReceiver().onMyFilterSelect(0);
            mView.scrollToInitPosition(1, mCameraContext.getCurrentWindowWidth());
        }
        // The list is not edited here. The filter provider service is asked to delete the named
        // filter and its file (name plus .sel), and the list is rebuilt only when
        // refreshMyFilterData runs.
        Intent intent = new Intent("com.samsung.android.provider.filterprovider.DELETE_MYFILTER");
        intent.setPackage("com.samsung.android.provider.filterprovider");
        intent.putExtra("name", mDeleteItem.getName());
        intent.putExtra("filename", mDeleteItem.getName() + ".sel");
        mCameraContext.getContext().startService(intent);
        mView.setMode(AbstractFilterTabContract.ListMode.NORMAL);
    }

    private void initMap() {
        mFilterSettingKeyMap.put(CommandId.BACK_PHOTO_MY_FILTERS_TAB, CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER);
        mFilterSettingKeyMap.put(CommandId.FRONT_PHOTO_MY_FILTERS_TAB, CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER);
        mFilterSettingKeyMap.put(CommandId.BACK_VIDEO_MY_FILTERS_TAB, CameraSettingsBase.Key.BACK_VIDEO_MY_FILTER);
        mFilterSettingKeyMap.put(CommandId.FRONT_VIDEO_MY_FILTERS_TAB, CameraSettingsBase.Key.FRONT_VIDEO_MY_FILTER);
        mFilterIntensitySettingKeyMap.put(CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER,
                CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL);
        mFilterIntensitySettingKeyMap.put(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER,
                CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL);
        mFilterIntensitySettingKeyMap.put(CameraSettingsBase.Key.BACK_VIDEO_MY_FILTER,
                CameraSettingsBase.Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL);
        mFilterIntensitySettingKeyMap.put(CameraSettingsBase.Key.FRONT_VIDEO_MY_FILTER,
                CameraSettingsBase.Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL);
    }

    private void initializeSelectedItem() {
        // All flags are cleared before one is set, so exactly one item ends up selected. The
        // slider appears only for a real filter, and the create button only for the DB id 0 entry.
        int selectedPosition = findInitialItem(0);
        FilterListItem selectedItem = mCurrentFilterList.get(selectedPosition);
        mCurrentFilterList.forEach(item -> item.setSelected(false));
        selectedItem.setSelected(true);
        mView.scrollToInitPosition(selectedPosition, mCameraContext.getCurrentWindowWidth());
        if (selectedItem.isFilterItem()) {
            mView.showSlider();
        }
        mView.setCreateMyFilterButtonVisibility(selectedItem.getFilterDBId() == 0);
    }

    /**
     * Stops thumbnail delivery before rebuilding and restarts it after, so callbacks resume on the
     * new list. When not running, it only sets the flag that start() checks.
     */
    private void refreshMyFilterData(boolean needToSelectPreview) {
        if (mIsRunning) {
            mIsNeedToRefreshFilterData = false;
            mLiveThumbnailPreviewManager.setOriginalThumbnailPreviewListener(null);
            mLiveThumbnailPreviewManager.stop();
            mMyFilterListData.refreshResource();
            updateAllMyFilterList();
            if (mView.isListVisible()) {
                mView.updateList();
                if (needToSelectPreview) {
                    mView.scrollToInitPosition(getSelectedItemPosition(), mCameraContext.getCurrentWindowWidth());
                }
                // A stored setting of 0, the same value deleteItem selects, hides the slider and
                // shows the create button.
                if (mCameraSettings.getSettingValue(mFilterSettingKeyMap.get(mCommandId)) == 0) {
                    mView.hideSlider(true);
                    mView.setCreateMyFilterButtonVisibility(true);
                }
            }
            mLiveThumbnailPreviewManager.setOriginalThumbnailPreviewListener(this);
            mLiveThumbnailPreviewManager.start();
        } else {
            mIsNeedToRefreshFilterData = true;
        }
    }

    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ACTION_MY_FILTER_INSERTED");
        intentFilter.addAction("camera.action.ACTION_MY_FILTER_DELETED");
        intentFilter.addAction("camera.action.MY_FILTER_LOADED");
        intentFilter.addAction("camera.action.MY_FILTER_ORDER_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
    }

    private void showMyFilterCreateTips() {
        // Tips appear only when the selected entry has DB id 0, the popup is enabled and it is not
        // already showing.
        int selectedPosition = getSelectedItemPosition();
        int filterDBId = mCurrentFilterList.get(selectedPosition).getFilterDBId();
        if (filterDBId != 0) {
            return;
        }

        if (!mCameraContext.getLayerManager().getPopupLayerManager().
                isPopupEnabled(PopupLayerManager.PopupId.MY_FILTER_CREATE_TIPS)) {
            return;
        }
        if (mCameraContext.getLayerManager().getPopupLayerManager().
                isPopupVisible(PopupLayerManager.PopupId.MY_FILTER_CREATE_TIPS)) {
            return;
        }
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.MY_FILTER_CREATE_TIPS);
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
    }

    private void updateAllMyFilterList() {
        synchronized (mFilterListUpdateLock) {
            // Only selections strictly between the first and last index are remembered by DB id;
            // placeholders and an empty list leave 0, which means select index 1.
            int prevSelectedItemDBId = 0;
            int prevSelectedItemPosition = getSelectedItemPosition();
            if (prevSelectedItemPosition > 0 && prevSelectedItemPosition < mCurrentFilterList.size() - 1) {
                prevSelectedItemDBId = mCurrentFilterList.get(prevSelectedItemPosition).getFilterDBId();
            }

            mCurrentFilterList.clear();
            mSavedFilterList.clear();
            // Real items sit between placeholder items added at both ends; the search loop below
            // scans index 1 up to size-2.
            addInvisiblePlaceHolderItems(mCurrentFilterList);
            mMyFilterListData.getMyFilterResourceList()
                    .stream()
                    .map(FilterListItem::new)
                    .forEach(mCurrentFilterList::add);
            addInvisiblePlaceHolderItems(mCurrentFilterList);
            mSavedFilterList.addAll(mCurrentFilterList);
            if (prevSelectedItemDBId != 0) {
                int selectedItemPosition = -1;
                // Finds the previous selection by DB id, since positions shift after inserts or
                // deletes. If the item is gone, for example id 7 was just deleted, -1 falls back
                // to index 1.
                for (int i = 1; i < mCurrentFilterList.size() - 1; i++) {
                    FilterListItem candidate = mCurrentFilterList.get(i);
                    if (candidate.getFilterDBId() == prevSelectedItemDBId) {
                        selectedItemPosition = i;
                        break;
                    }
                }
                selectedItemPosition = selectedItemPosition == -1 ? 1 : selectedItemPosition;
                mCurrentFilterList.get(selectedItemPosition).setSelected(true);
            } else {
                mCurrentFilterList.get(1).setSelected(true);
            }
        }
    }
}
