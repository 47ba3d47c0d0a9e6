/*
 * Drives a filter picker list and turns the user's choice into filter commands and effect-change
 * animation state on the engine. The list is rebuilt from FilterList data, with one invisible
 * placeholder item added at each end, and the selection is held only in each item's focused flag.
 * start() refreshes the list, resolves the initial item from the stored filter setting (or from
 * the newest plug-in filter when launched for a download), and registers the dialog, thumbnail and
 * preview listeners; stop() undoes this and schedules delayed disposal of the image-extraction
 * controller. Broadcasts about installed, removed, loaded or reordered filters rebuild the list
 * while running; otherwise they set a flag that the next start() acts on. Separate paths handle
 * picking an image to extract a custom filter, an edit mode for deleting and reordering items, and
 * detail values kept in the filter manager and mirrored into camera settings.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import com.sec.android.app.camera.R;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.EditNameActivity;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.plugin.PlugInMyFilterStorage;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.FilterManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.layer.menu.effects.data.MyFilterSaveData;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.layer.menu.effects.manager.MyFilterEngineWrapper;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import app.camera.settings.CommandDispatcher;
import logging.DebugLogger;
import app.feature2.CameraFeature;
import app.feature.ConfigHolder;
import app.camera.filter.CommandResourceMap;
import app.camera.filter.BaseItem;
import app.camera.filter.FilterInfo2;
import app.camera.filter.FilterList;
import app.camera.filter.FilterParam;
import camera.interfaces.menu.PreloadScanItemInfo;
import camera.interfaces.menu.ScanItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class FilterMenuV2Presenter extends AbstractMenuPresenter<FilterMenuV2Contract.View> implements
        FilterMenuV2Contract.Presenter, FilterThumbnailController.FilterThumbnailPreviewListener,
        MyFilterExtractController.MyFilterExtractEventListener, Engine.PreviewEventListener {
    /**
     * Delay in milliseconds before stop() discards the extraction controller. If start() or
     * clear() finds the removal still pending, it cancels the timer and runs the removal at once
     * rather than keeping the controller alive.
     */
    private static final int DELAY_TIME_TO_REMOVE_MY_FILTER_DATA = 200;
    /**
     * Lower limit on the upper bound of the effect preview FPS range. Swipe animations and
     * orientation updates to the animation are used only at or above it. For example, with a range
     * whose upper bound is 24, setFilterSwipeChangeAnimationEnabled leaves the flag off and every
     * selection takes the direct command path.
     */
    private static final int MAX_OF_PREVIEW_FPS_RANGE_TO_SUPPORT_FILTER_SWIFT_ANIMATION = 30;
    /**
     * start() shows the tips popup for editing custom filters once the stored custom filter count
     * reaches this value.
     */
    private static final int MY_FILTER_COUNT_FOR_EDIT_TIPS = 1;
    /**
     * Number of invisible placeholder items at each end of mCurrentFilterList. Real filters sit at
     * indices 1 to size-2, and positions passed to the thumbnail controller are shifted down by
     * this amount, because that controller's list holds no placeholders.
     */
    private static final int NUM_PLACE_HOLDER = 1;
    private static final String TAG = "FilterMenuV2Presenter";
    /**
     * Set just before a selection, and only when the effect preview FPS allows it. Once an
     * animation is started or skipped it is set back to false, so each new selection re-evaluates
     * it. When it is false, executeFilterCommand dispatches the command directly.
     */
    private boolean mEnableFilterSwipeChangeAnimation;
    /**
     * Created lazily when the picker opens or pending custom filter data is replayed.
     * removeMyFilterData cancels and nulls it, so the next use builds a fresh one.
     */
    private MyFilterExtractController mMyFilterExtractController;
    private PackageInstaller mPackageInstaller;
    private boolean mIsItemMoved;
    /**
     * Read from the launch intent extra in start(). While true, the initial item is the last
     * filter in plug-in storage instead of the stored setting. onEffectThumbnailPreviewStarted
     * clears it after re-running that selection.
     */
    private boolean mIsFromDownloadFilter;
    /**
     * The item chosen by the latest delete click. It is kept after deletion starts so that dialog
     * callbacks, which arrive later, still know which item to act on.
     */
    private ScanItemInfo mDeleteItem;
    /**
     * Positions saved by onItemSelected. onStartPreviewCompleted uses them to run the swipe
     * animation that had to wait for the engine to reconnect.
     */
    private int mCurSelectedPosition;
    private int mPreSelectedPosition;
    /**
     * Marks a refresh that was requested while the menu was stopped. start() then uses
     * refreshFilterData instead of a plain rebuild, and that call clears the flag.
     */
    private boolean mIsNeedToRefreshFilterData;
    private Toast mToast;
    /**
     * Records that the floating shutter button was hidden for the image picker, so the
     * hide-animation-end callback knows to show it again.
     */
    private boolean mIsNeedShowFloatingShutterButton;
    /**
     * True only between start() and stop(). It gates list refreshes, the install broadcast
     * reaction and onItemSelected.
     */
    private boolean mIsRunning;
    private final CameraSettings mCameraSettings;
    private final FilterList mFilterListData = new FilterList();
    private final FilterThumbnailController mFilterThumbnailController;
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CommandId mCommandId;
    /**
     * The list that is displayed. onInitialize passes this same object to the adapter and the
     * view, so it is cleared and refilled in place and never reassigned. The field is final for
     * that reason.
     */
    private final ArrayList<ScanItemInfo> mCurrentFilterList = new ArrayList<>();
    private final FilterMenuV2Contract.View mView;
    /**
     * Maps the menu command id to the camera setting key that stores the selected filter id.
     * initMap fills it for the seven supported command ids.
     */
    private final EnumMap<CommandId, CameraSettings.Key> mFilterSettingKeyMap = new EnumMap<>(CommandId.class);
    /**
     * Main-looper handler used only to post the delayed removal of extraction data.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The list order as of the last rebuild or saved reorder. onItemDragEnd compares it with the
     * current order to decide whether a new order must be saved.
     */
    private ArrayList<ScanItemInfo> mSavedFilterList = new ArrayList<>();
    private FilterMenuV2Contract.ListMode mMode = FilterMenuV2Contract.ListMode.NORMAL;
    /**
     * A single Runnable instance, so that hasCallbacks and removeCallbacks in start(), stop() and
     * clear() can find the posted removal.
     */
    private final Runnable mRemoveMyFilterDataRunnable = this::removeMyFilterData;
    /**
     * Set when a swipe away from the original item forces an engine reconnect. While set,
     * onListScrollIdle does not re-initialize the animation. onStartPreviewCompleted clears it.
     */
    private boolean mIsWaitingPreviewCompletion = false;
    /**
     * Set when stop() runs while a reconnect is pending. Unregistering the preview listener is
     * then deferred to onStartPreviewCompleted, which also stores the final selection.
     */
    private boolean mIsStopRequested = false;
    /**
     * True between the view's swipe animation start and end callbacks. It suppresses animation
     * re-initialization in onListScrollIdle.
     */
    private boolean mIsFilterSwipeAnimationOperation = false;
    /**
     * Registered in the constructor and unregistered only in clear(), so it outlives start/stop
     * cycles. That is why every case checks mIsRunning, directly or through refreshFilterData.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive : " + intent.getAction());
            switch (intent.getAction()) {
                case "camera.action.FILTER_INSTALLED":
                    // When stopped, this only sets the refresh flag. When running, it rebuilds the
                    // list and restores focus by filter index before the newest filter is selected
                    // below.
                    refreshFilterData(false);
                    if (mIsRunning) {
                        // Selects the filter at the last PlugInFilterStorage index. findInitialItem
                        // falls back to position 1 if that id is not in the list.
                        int initialItemPos = findInitialItem(PlugInFilterStorage.getFilterDBIdByIndex(PlugInFilterStorage.getFilterCount() - 1));
                        // The previous position is whichever item the rebuild focused, so
                        // selecting the new filter moves focus away from it and can run the swipe
                        // animation path.
                        executeFilterCommand(getSelectedItemPosition(), initialItemPos);
                        mView.scrollToInitPosition(initialItemPos, mCameraContext.getCurrentWindowWidth(), mCurrentFilterList.get(initialItemPos).getTitle());
                        mView.updateSliderValue(getSelectedItemPosition(), mCameraContext.getFilterManager().getFilterDetailValue(mCurrentFilterList.get(getSelectedItemPosition()).getName()));
                    }
                    break;
                case "camera.action.FILTER_UNINSTALLED":
                    // Passing true scrolls the list back to whichever item the rebuild left
                    // focused, which may be a fallback if the selected filter was the one removed.
                    refreshFilterData(true);
                    // Edit mode is left because the item showing a delete button may no longer be
                    // in the rebuilt list.
                    if (mMode == FilterMenuV2Contract.ListMode.EDIT) {
                        changeNormalMode();
                        mView.updateSliderValue(getSelectedItemPosition(),
                                mCameraContext.getFilterManager().getFilterDetailValue(mCurrentFilterList.get(getSelectedItemPosition()).getName()));
                    }
                    break;
                case "camera.action.FILTER_LOADED":
                    refreshFilterData(false);
                    break;
                case "camera.action.FILTER_ORDER_CHANGED":
                    // While running, this broadcast causes no rebuild. Only a stopped menu records
                    // that its list order is stale.
                    if (!mIsRunning) {
                        mIsNeedToRefreshFilterData = true;
                    }
                    break;
            }
        }
    };

    /**
     * In secure camera mode the positive button first asks to dismiss the keyguard. The deletion
     * runs only in the success callback, so a failed or cancelled dismissal leaves the item in
     * place.
     */
    private final CameraDialogManager.CameraDialogListener mCameraDialogListener = new CameraDialogManager.CameraDialogListener() {
        @Override
        public void onPositiveButtonClicked(CameraDialogManager.DialogId id) {
            if (mCameraSettings.isSecureCamera()) {
                KeyguardManager km = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (km != null) {
                    km.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            Log.d(TAG, "onPositiveButtonClicked : onDismissSucceeded");
                            onDeleteButtonClicked(id);
                        }
                    });
                }
            } else {
                onDeleteButtonClicked(id);
            }
        }

        @Override
        public void onNegativeButtonClicked(CameraDialogManager.DialogId id) {
            // Cancel is logged only for the remove-filter dialog. The service-terminated alert's
            // cancel does nothing.
            if (CameraDialogManager.DialogId.REMOVE_FILTER_DLG == id) {
                SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_DELETE_DIALOG_CANCEL);
            }
        }
    };

    /**
     * The menu id picks the command id through a one-off EnumMap, and mFilterSettingKeyMap turns
     * that command id into the setting key for the stored selection. A menu id outside the seven
     * listed gives a null command id. The receiver is registered here, not in start(), and pairs
     * with clear().
     */
    public FilterMenuV2Presenter(CameraContext cameraContext, FilterMenuV2Contract.View view, Engine engine, LiveThumbnailPreviewManager filterThumbnailPreviewManager, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);

        mCameraContext = cameraContext;
        mView = view;
        mCameraSettings = mCameraContext.getCameraSettings();
        mIsRunning = false;
        mIsNeedToRefreshFilterData = false;
        mCommandId = new EnumMap<MenuLayerManager.MenuId, CommandId>(MenuLayerManager.MenuId.class) {{
            put(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS, CommandId.BACK_PHOTO_FILTERS_MENU);
            put(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS, CommandId.FRONT_PHOTO_FILTERS_MENU);
            put(MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS, CommandId.BACK_BOKEH_FILTERS_MENU);
            put(MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS, CommandId.SINGLE_BOKEH_FILTERS_MENU);
            put(MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS, CommandId.BACK_VIDEO_FILTERS_MENU);
            put(MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS, CommandId.FRONT_VIDEO_FILTERS_MENU);
            put(MenuLayerManager.MenuId.MACRO_EFFECTS, CommandId.BACK_MACRO_FILTERS_MENU);
        }}.get(menuId);
        mEngine = engine;

        // A thumbnail controller wrapping the supplied live preview manager. It receives the
        // filter list without placeholders in updateAllFilterList.
        mFilterThumbnailController = new FilterThumbnailController(filterThumbnailPreviewManager);
        initMap();

        registerLocalBroadcast();
    }

    /**
     * Builds a placeholder with the EMPTY command's resources, dbId -1 and five "n/a" params,
     * wrapped as a PreloadScanItemInfo. updateAllFilterList adds one before and one after the real
     * filters, so the list has at least two items even when there are no filters.
     */
    private void addInvisiblePlaceHolderItems(ArrayList<ScanItemInfo> filterItems) {
        CommandId commandId = CommandId.EMPTY;
        BaseItem resource = CommandResourceMap.getResource(commandId);
        FilterInfo2 filterInfo = new FilterInfo2(commandId, resource.getTitleRes(), resource.getIconRes());
        filterInfo.dbId = -1;
        filterInfo.params[0] = new FilterParam("n/a");
        filterInfo.params[1] = new FilterParam("n/a");
        filterInfo.params[2] = new FilterParam("n/a");
        filterInfo.params[3] = new FilterParam("n/a");
        filterInfo.params[4] = new FilterParam("n/a");

        filterItems.add(new PreloadScanItemInfo(filterInfo));
    }

    /**
     * Cancels the current toast, if any, so a new message replaces it instead of queueing behind
     * it.
     */
    private void cancelToastMessages() {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = null;
    }

    /**
     * Uses the filterLoaded flag as the marker for which row shows a delete button. The row marked
     * before is cleared first, then the target is marked, so only one row carries it. The title
     * edit and share controls appear only for shooting-mode items.
     */
    private void changeEditMode(int deleteSelectedPosition) {
        Log.v(TAG, "changeEditMode");
        mMode = FilterMenuV2Contract.ListMode.EDIT;
        mView.setMode(mMode);
        updateDeleteButton(getDeleteButtonItemPosition(), false);
        updateDeleteButton(deleteSelectedPosition, true);
        if (mCurrentFilterList.get(deleteSelectedPosition).isShootingModeItem()) {
            updateTitleButton(true);
            mView.showShareButton();
        }
    }

    /**
     * Clears the delete marker, hides the title edit button and lets the view restore normal-mode
     * visibility. start() calls this every time, so each session begins in normal mode.
     */
    private void changeNormalMode() {
        Log.v(TAG, "changeNormalMode");
        mMode = FilterMenuV2Contract.ListMode.NORMAL;
        mView.setMode(mMode);
        updateDeleteButton(getDeleteButtonItemPosition(), false);
        updateTitleButton(false);
        mView.updateNormalModeVisibility();
    }

    /**
     * Orders the two sides so that width is the short side and height the long side, which makes
     * the check independent of orientation. For example, 300x900 gives ratio 3.0 and is rejected
     * as unsupported; 200x300 is rejected because its short side is under 256; 1080x1920 gives
     * about 1.78 and passes. A non-positive side shows the generic error. A null uri passes
     * unchecked.
     */
    private boolean checkSelectedImageSize(Uri uri) {
        if (uri != null) {
            Size imageSize = ImageUtils.getBitmapSize(mCameraContext.getActivity().getContentResolver(), uri);
            int width = Math.min(imageSize.getWidth(), imageSize.getHeight());
            int height = Math.max(imageSize.getWidth(), imageSize.getHeight());
            if (width <= 0 || height <= 0) {
                showToastMessage(AppResources.string.create_my_filter_error_something_went_wrong, Toast.LENGTH_SHORT);
                return false;
            }
            float ratio = (float) height / (float) width;
            if (width < 256) {
                Log.i(TAG, "handlePickImageForMyFilterResult : image size is small, width = " + imageSize.getWidth() + ", height = " + imageSize.getHeight());
                showToastMessage(AppResources.string.create_my_filter_size_error_guide, Toast.LENGTH_LONG);
                return false;
            } else if (ratio >= 2.66f) {
                Log.i(TAG, "handlePickImageForMyFilterResult : image ratio is not supported, width = " + imageSize.getWidth() + ", height = " + imageSize.getHeight());
                showToastMessage(AppResources.string.create_my_filter_ratio_error_guide, Toast.LENGTH_LONG);
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing without a pending item. A service-terminated filter is not removed here; its
     * alert dialog's positive button triggers the uninstall instead. Otherwise, if the item is
     * enabled, focus first moves to a neighbor. Level 2 items are then uninstalled as packages,
     * while levels 3 to 5 are removed by a service intent and their stored detail values dropped.
     * In both cases the row is marked preload and redrawn before removal starts.
     */
    private void deleteItem() {
        if (mDeleteItem != null) {
            if (isServiceTerminatedFilter(mDeleteItem)) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG);
            } else {
                if (mDeleteItem.isEnabled()) {
                    selectNextItem(mDeleteItem);
                }
                if (mDeleteItem.getLevel() == 2) {
                    mDeleteItem.preload = true;
                    mView.updateList(mCurrentFilterList.indexOf(mDeleteItem));
                    uninstallPackage(mDeleteItem.getDescription());
                } else if (mDeleteItem.getLevel() == 3 || mDeleteItem.getLevel() == 4 || mDeleteItem.getLevel() == 5) {
                    mDeleteItem.preload = true;
                    mView.updateList(mCurrentFilterList.indexOf(mDeleteItem));

                    Intent i = new Intent("com.samsung.android.provider.filterprovider.DELETE_MYFILTER");
                    i.setPackage("com.samsung.android.provider.filterprovider");
                    i.putExtra("name", mDeleteItem.getName());
                    i.putExtra("filename", mDeleteItem.getName() + ".sel");
                    mCameraContext.getApplicationContext().startService(i);

                    mCameraContext.getFilterManager().removeFilterDetailValue(mDeleteItem.getName());
                }
            }
        }
    }

    /**
     * Capture is disabled only for switches between the original item and a filter item.
     * Filter-to-filter changes keep capture enabled. onStartPreviewCompleted enables capture
     * again. The command is sent with the item's index as its argument.
     */
    private void executeDirectFilterCommand(ScanItemInfo previousFilter, ScanItemInfo selectedFilter) {
        if (previousFilter != null && (previousFilter.isFilterItem() && isOriginItem(selectedFilter)
                || isOriginItem(previousFilter) && selectedFilter.isFilterItem())) {
            mCameraContext.getLayerManager().getMenuLayerManager().setCaptureAvailable(false);
        }
        CommandDispatcher.dispatch(selectedFilter.getCommandId(), mCameraContext.getCommandReceiverManager(), selectedFilter.getIndex()).execute();
    }

    /**
     * Items that are neither the original item nor filter items, such as one pending deletion,
     * only receive focus: no command runs and false is returned. Otherwise the swipe animation
     * path is used when enabled and there is a previous item, and the direct command path
     * otherwise. Focus then moves and a haptic plays. A previous position of -1 always takes the
     * direct path.
     */
    private boolean executeFilterCommand(int previousSelectedItemPosition, int selectedItemPosition) {
        Log.d(TAG, "executeFilterCommand : previousSelectedItemPosition = " + previousSelectedItemPosition + ", selectedItemPosition = " + selectedItemPosition);
        ScanItemInfo selectedFilter = mCurrentFilterList.get(selectedItemPosition);
        if ((selectedFilter.getCommandId() != CommandId.FILTER_NONE) && !selectedFilter.isFilterItem()) {
            Log.w(TAG, "executeFilterCommand : returned because it's not filter item (delete requested) and not original item");
            selectFilterListItem(previousSelectedItemPosition, selectedItemPosition);
            return false;
        }
        ScanItemInfo previousSelectedFilter = previousSelectedItemPosition != -1 ? mCurrentFilterList.get(previousSelectedItemPosition) : null;
        if (mEnableFilterSwipeChangeAnimation && previousSelectedFilter != null) {
            handleSwipeChangeAnimation(previousSelectedFilter, selectedFilter, previousSelectedItemPosition, selectedItemPosition);
        } else {
            executeDirectFilterCommand(previousSelectedFilter, selectedFilter);
        }
        selectFilterListItem(previousSelectedItemPosition, selectedItemPosition);
        playHaptic();
        return true;
    }

    /**
     * Prefers the item after the deleted one, unless it is the last real filter, in which case it
     * takes the item before. For example, with size 6 (placeholder, A, B, C, D, placeholder),
     * deleting B at 2 gives 3 and deleting D at 4 gives 3. With only one real filter (size 3),
     * deleting position 1 gives 0, the leading placeholder.
     */
    private int findDeleteAndNextItem(ScanItemInfo deleteItem) {
        int deleteItemPosition = mCurrentFilterList.indexOf(deleteItem);
        int selectAnotherPosition = (deleteItemPosition < (mCurrentFilterList.size() - 2)) ? (deleteItemPosition + 1) : (deleteItemPosition - 1);
        return selectAnotherPosition;
    }

    /**
     * Scans only the real filter positions for an item whose index equals the given db id. For
     * example, in a list of placeholder, ids 7, 3, 9, placeholder, id 9 gives 3. An unknown id,
     * including -1, falls back to position 1, the first real filter.
     */
    private int findInitialItem(int selectedItemDbId) {
        Log.d(TAG, "findInitialItem : selectedItemDbId = " + selectedItemDbId);
        for (int i = NUM_PLACE_HOLDER; i < mCurrentFilterList.size() - NUM_PLACE_HOLDER; ++i) {
            if (mCurrentFilterList.get(i).getIndex() == selectedItemDbId) {
                return i;
            }
        }
        return NUM_PLACE_HOLDER;
    }

    /**
     * Used only by initializeSelectedItem to choose the tablet scroll offset.
     */
    private int getDefaultPosition() {
        return Util.isOwner() ? NUM_PLACE_HOLDER : 0;
    }

    /**
     * The first row flagged filterLoaded, which marks the visible delete button, or -1. indexOf
     * returns the first equal element, so for duplicate entries it maps to the earliest one.
     */
    private int getDeleteButtonItemPosition() {
        return mCurrentFilterList.stream()
                .filter(item -> item.filterLoaded)
                .findFirst()
                .map(mCurrentFilterList::indexOf)
                .orElse(-1);
    }

    /**
     * The FPS range is looked up from the engine's capability for the current camera id, so it can
     * differ after switching cameras.
     */
    private Range<Integer> getEffectPreviewFpsRange() {
        CameraId cameraId = mCameraSettings.getCameraId();
        return mEngine.getCapability(cameraId).getAvailableEffectPreviewFpsRange();
    }

    /**
     * Returns the db index of the real filter just before the selection, or -1 when that slot is a
     * placeholder or the selection is -1. For example, in a list of size 6, selected position 1
     * gives -1 because position 0 is a placeholder, and selected position 3 gives the index at
     * position 2.
     */
    private int getLeftItemId(int selectedPosition) {
        if (selectedPosition == -1) {
            return -1;
        }

        int leftPosition = selectedPosition - 1;
        if (leftPosition < 1 || leftPosition >= mCurrentFilterList.size() - 1) {
            return -1;
        }

        return mCurrentFilterList.get(leftPosition).getIndex();
    }

    /**
     * Picks the representative preview size for the aspect ratio of the given layout rectangle's
     * width and height.
     */
    private Size getPreviewSize(Rect layoutRect) {
        return CameraResolution.getRepresentativePreviewSize(AspectRatio.getAspectRatio(layoutRect.width(), layoutRect.height()));
    }

    /**
     * Mirror of getLeftItemId. With size 6, selected position 4 gives -1, because position 5 is
     * the trailing placeholder.
     */
    private int getRightItemId(int selectedPosition) {
        if (selectedPosition == -1) {
            return -1;
        }
        int rightPosition = selectedPosition + 1;
        if (rightPosition < 1 || rightPosition >= mCurrentFilterList.size() - 1) {
            return -1;
        }
        return mCurrentFilterList.get(rightPosition).getIndex();
    }

    /**
     * The first focused row, or -1 if none. Many callers index the list with the result directly,
     * so they require one row to be focused.
     */
    private int getSelectedItemPosition() {
        return mCurrentFilterList.stream()
                .filter(item -> item.focused)
                .findFirst()
                .map(mCurrentFilterList::indexOf)
                .orElse(-1);
    }

    /**
     * If a previous extraction has already produced save data, its preview is applied again. Edit
     * mode is left, and focus moves to position 0 without running a command, which is the position
     * onMyFilterExtractFinished checks before applying a result.
     */
    private void handleImagePickerShowRequest(int menuGroupViewHeight) {
        if (mMyFilterExtractController == null) {
            mMyFilterExtractController = new MyFilterExtractController(mCameraContext.getApplicationContext(), this);
        }

        if (mMyFilterExtractController.getMyFilterSaveData() != null) {
            handleMyFilterExtractFinished();
        }

        if (mMode == FilterMenuV2Contract.ListMode.EDIT) {
            changeNormalMode();
        }

        selectFilterListItem(getSelectedItemPosition(), 0);
        mView.showImagePicker(menuGroupViewHeight);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_FILTER_IMAGE_PICKER, true);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getMyFilterTabInfoEventId(mCameraSettings.getCameraFacing(), mCameraContext.getShootingModeFeature().isRecordingMode()));
    }

    /**
     * Replays custom filter data that onNextButtonClicked handed to the filter manager. It
     * restarts extraction with the saved crop and data and sets the picker button image: the crop
     * bitmap when there is no crop rectangle, otherwise the latest media thumbnail for the image
     * path. The data is cleared at the end on every path, so it is used only once.
     */
    private void handleMyFilterData() {
        FilterManager.MyFilter myFilterData = mCameraContext.getFilterManager().getMyFilterData();

        if (myFilterData != null) {
            String imagePath = myFilterData.getImagePath();
            MyFilterSaveData myFilterSaveData = (MyFilterSaveData) myFilterData.getSaveData();
            Bitmap myFilterResultPreview = myFilterData.getCropBitmap();

            if (imagePath != null && myFilterSaveData != null) {
                if (mMyFilterExtractController == null) {
                    mMyFilterExtractController = new MyFilterExtractController(mCameraContext.getApplicationContext(), this);
                }
                mMyFilterExtractController.start(imagePath, myFilterData.getCropRect(), myFilterSaveData, myFilterResultPreview);

                mView.translateSelectedImage(imagePath);

                if (myFilterData.getCropRect() == null) {
                    mView.setImagePickerButtonBackground(myFilterResultPreview);
                } else {
                    // Either lookup may be null. The background is set only when both the latest
                    // media and its thumbnail exist.
                    Optional.ofNullable(mCameraContext.getLatestMedia())
                            .flatMap(latestMedia -> Optional.ofNullable(latestMedia.getImageThumbnail(Uri.parse(imagePath))))
                            .ifPresent(mView::setImagePickerButtonBackground);
                }
                mView.setNextButtonEnable(true);
                mView.setFromOtherMenu(true);

                mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
                // On tablets with the floating camera button setting at 1, the floating shutter is
                // shown again when returning with data.
                if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)
                        && mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
                    mCameraContext.getLayerManager().getOverlayLayerManager().showFloatingShutterButton(true);
                }
            } else {
                mView.setNextButtonEnable(false);
                mView.setFromOtherMenu(false);
            }
        } else {
            mView.setNextButtonEnable(false);
            mView.setFromOtherMenu(false);
        }

        mCameraContext.getFilterManager().clearMyFilterData();
    }

    /**
     * Applies the extracted result according to the current value of the filter setting key, then
     * enables Next and removes the loading view.
     */
    private void handleMyFilterExtractFinished() {
        CameraSettings.Key key = mCameraContext.getFilterManager().getFilterSettingKey();
        setExtractedMyFilterPreview(mCameraSettings.get(key));
        mView.setNextButtonEnable(true);
        mView.hideLoadingView();
    }

    /**
     * There are three cases. Leaving the original item writes -1000 to the filter setting,
     * disables capture and reconnects the engine; the animation then waits for
     * onStartPreviewCompleted, which reads mPreSelectedPosition and mCurSelectedPosition. Moving
     * to the original item, or between two filters, starts the view animation now. Only the move
     * to the original item disables capture. The final filter id is written in
     * onFilterSwipeChangeAnimationEnd.
     */
    private void handleSwipeChangeAnimation(ScanItemInfo previousFilter, ScanItemInfo selectedFilter, int previousSelectedItemPosition, int selectedItemPosition) {
        if (isOriginItem(previousFilter)) {
            mCameraSettings.set(mFilterSettingKeyMap.get(mCommandId), -1000);
            mCameraContext.getLayerManager().getMenuLayerManager().setCaptureAvailable(false);
            mEngine.reconnectMaker();
            mIsWaitingPreviewCompletion = true;
        } else if (isOriginItem(selectedFilter)) {
            mCameraContext.getLayerManager().getMenuLayerManager().setCaptureAvailable(false);

            mView.startFilterSwipeChangeAnimation(previousSelectedItemPosition, selectedItemPosition);
            // Cleared once the animation starts, so the next selection must enable it again
            // through setFilterSwipeChangeAnimationEnabled.
            mEnableFilterSwipeChangeAnimation = false;
        } else {
            mView.startFilterSwipeChangeAnimation(previousSelectedItemPosition, selectedItemPosition);
            mEnableFilterSwipeChangeAnimation = false;
        }
    }

    /**
     * If the filter setting holds 10002 and no custom filter data is waiting, filter 0 is selected
     * before the picker slides away. stop() applies the same check.
     */
    private void hideImagePicker() {
        Log.i(TAG, "hideImagePicker");
        if ((mCameraSettings.get(mCameraContext.getFilterManager().getFilterSettingKey()) == 10002)
                && (mCameraContext.getFilterManager().getMyFilterData() == null)) {
            mCameraContext.getFilterManager().onFilterSelect(0);
        }
        mView.hideImagePicker(FilterMenuV2Contract.ImagePickerAnimationType.TRANSLATE,
                mCameraContext.getContext().getResources().getInteger(R.integer.animation_duration_filter_detail_layout_translate));

    }

    /**
     * One entry per command id in the constructor's menu map, so every mapped command id has a
     * setting key.
     */
    private void initMap() {
        mFilterSettingKeyMap.put(CommandId.BACK_PHOTO_FILTERS_MENU, CameraSettings.Key.BACK_PHOTO_FILTER);
        mFilterSettingKeyMap.put(CommandId.FRONT_PHOTO_FILTERS_MENU, CameraSettings.Key.FRONT_PHOTO_FILTER);
        mFilterSettingKeyMap.put(CommandId.BACK_BOKEH_FILTERS_MENU, CameraSettings.Key.BACK_PORTRAIT_FILTER);
        mFilterSettingKeyMap.put(CommandId.SINGLE_BOKEH_FILTERS_MENU, CameraSettings.Key.FRONT_PORTRAIT_FILTER);
        mFilterSettingKeyMap.put(CommandId.BACK_VIDEO_FILTERS_MENU, CameraSettings.Key.BACK_VIDEO_FILTER);
        mFilterSettingKeyMap.put(CommandId.FRONT_VIDEO_FILTERS_MENU, CameraSettings.Key.FRONT_VIDEO_FILTER);
        mFilterSettingKeyMap.put(CommandId.BACK_MACRO_FILTERS_MENU, CameraSettings.Key.BACK_MACRO_FILTER);
    }

    /**
     * Clears focus on every row so that only the initial item ends up focused. On tablets the
     * scroll offset is the menu group height dimension, minus twice the download dot width when
     * the item is at the default position; on other devices it is the window width. Non-filter
     * items hide the slider, share and view-original controls.
     */
    private void initializeSelectedItem(int initialItemPosition) {
        ScanItemInfo initialItem = mCurrentFilterList.get(initialItemPosition);

        mCurrentFilterList.forEach(s -> s.focused = false);

        initialItem.focused = true;
        mView.updateSliderValue(initialItem, mCameraContext.getFilterManager().getFilterDetailValue(initialItem.getName()));
        mView.updateList();
        mView.scrollToInitPosition(initialItemPosition, ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)
                ? (initialItemPosition != getDefaultPosition())
                    ? (int) mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.filter_list_menu_group_height_v2)
                        : (int) mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.filter_list_menu_group_height_v2)
                                - (int) mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.filter_list_v2_download_dot_width) * 2
                    : mCameraContext.getCurrentWindowWidth(), initialItem.getTitle());
        if (initialItem.isFilterItem()) {
            mView.showViewOriginalButton();
        } else {
            mView.hideDetailSlider();
            mView.hideShareButton();
            mView.hideViewOriginalButton();
        }
    }

    /**
     * The original, unfiltered item is the one whose command id is FILTER_NONE.
     */
    private boolean isOriginItem(ScanItemInfo item) {
        return item.getCommandId() == CommandId.FILTER_NONE;
    }

    /**
     * Only level 2 items can match, and only when their key equals one of two fixed strings.
     */
    private boolean isServiceTerminatedFilter(ScanItemInfo deleteItem) {
        if (deleteItem.getLevel() != 2) {
            return false;
        }

        return "Seerslab".equals(deleteItem.getKey()) || "Seerslab Inc".equals(deleteItem.getKey());
    }

    private void runSelectedFilterCommand(int selectedItemPosition) {
        executeFilterCommand(getSelectedItemPosition(), selectedItemPosition);
    }

    /**
     * The selection of the newest plug-in filter is posted again to the main handler, so it runs
     * after the current message finishes.
     */
    private void findInitialItemFromLastFilter() {
        int initialItemPosition = findInitialItem(PlugInFilterStorage.getFilterDBIdByIndex(PlugInFilterStorage.getFilterCount() - 1));
        mCameraContext.getMainHandler().post(() -> runSelectedFilterCommand(initialItemPosition));
    }

    /**
     * The delete dialog runs the full deleteItem path. The service-terminated alert goes straight
     * to uninstalling the stored item's package.
     */
    private void onDeleteButtonClicked(CameraDialogManager.DialogId id) {
        if (CameraDialogManager.DialogId.REMOVE_FILTER_DLG == id) {
            deleteItem();
            if (mDeleteItem != null) {
                SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_DELETE_DIALOG_DELETE, SaLogDetailConverter.getDetailFilterName(mDeleteItem.getLevel(), mDeleteItem.getName()));
            }
        } else if (CameraDialogManager.DialogId.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG == id) {
            if (mDeleteItem != null) {
                mDeleteItem.preload = true;
                mView.updateList(mCurrentFilterList.indexOf(mDeleteItem));
                uninstallPackage(mDeleteItem.getDescription());
            }
        }
    }

    /**
     * Resets the selected filter's properties, then reads the default detail values. If they
     * exist, the view is reset, the item's param totals are stored as its detail values, and the
     * defaults are copied into the matching setting keys by index. This requires the default array
     * to be at least as long as the setting key list.
     */
    private void onDetailResetButtonClickedInternal() {
        ScanItemInfo selectItem = mCurrentFilterList.get(getSelectedItemPosition());
        mCameraContext.getFilterManager().resetFilterProperty(selectItem.getIndex());
        String name = selectItem.getName();
        int[] defaultValues = mCameraContext.getFilterManager().getFilterDetailValue(name);
        if (defaultValues != null) {
            mView.resetDetailValue(selectItem);
            mView.resetBigSliderValue(selectItem);
            // Each value is the total of one FilterParam in the item's params array, so a
            // five-param item yields a five-element array.
            int[] values = Arrays.stream(selectItem.scanItem.params).mapToInt(FilterParam::total).toArray();
            mCameraContext.getFilterManager().setFilterDetailValue(name, values);

            for (int i = 0; i < Constants.AI_MY_FILTER_SETTING_KEY_LIST.length; ++i) {
                mCameraSettings.set(Constants.AI_MY_FILTER_SETTING_KEY_LIST[i], defaultValues[i]);
            }
        }
    }

    private void playHaptic() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_LIST_SCROLLING);
    }

    /**
     * The thumbnail controller is stopped before the list is rebuilt and restarted afterwards, so
     * it never runs against a list being cleared. When stopped, this only sets the flag and
     * start() performs the rebuild.
     */
    private void refreshFilterData(boolean isNeedToScroll) {
        Log.d(TAG, "refreshFilterData : needToScroll = " + isNeedToScroll);
        if (mIsRunning) {
            mIsNeedToRefreshFilterData = false;
            mFilterThumbnailController.stop();
            mFilterListData.refresh();
            updateAllFilterList();
            if (mView.isListVisible()) {
                mView.updateList();
                if (isNeedToScroll) {
                    // Scrolls to whichever item the rebuild left focused.
                    mView.scrollToPosition(getSelectedItemPosition(), mCurrentFilterList.get(getSelectedItemPosition()).getTitle());
                }
            }
            startFilterThumbnailController();
        } else {
            mIsNeedToRefreshFilterData = true;
        }
    }

    /**
     * These four actions are the cases handled by mLocalBroadcastReceiver.
     */
    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.FILTER_INSTALLED");
        intentFilter.addAction("camera.action.FILTER_UNINSTALLED");
        intentFilter.addAction("camera.action.FILTER_LOADED");
        intentFilter.addAction("camera.action.FILTER_ORDER_CHANGED");

        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Cancels any running extraction, clears its data and drops the controller.
     * handleImagePickerShowRequest and handleMyFilterData create a new one when needed.
     */
    private void removeMyFilterData() {
        if (mMyFilterExtractController != null) {
            mMyFilterExtractController.cancel();
            mMyFilterExtractController.clear();
            mMyFilterExtractController = null;
        }
    }

    /**
     * The order is saved through the filter manager, then the order-changed broadcast is sent. A
     * running instance's receiver ignores it, and stopped ones flag a refresh.
     */
    private void saveFilterOrder(ArrayList<Integer> originalList, ArrayList<Integer> newList) {
        mCameraContext.getFilterManager().saveOrder(originalList, newList);
        DebugLogger.sendLocalBroadcast(mCameraContext.getApplicationContext(), "camera.action.FILTER_ORDER_CHANGED");
    }

    /**
     * Only moves the focus flag. A negative previous position is skipped, so -1 is accepted.
     */
    private void selectFilterListItem(int previousSelectedItemPosition, int selectedItemPosition) {
        if (previousSelectedItemPosition >= 0) {
            mCurrentFilterList.get(previousSelectedItemPosition).focused = false;
        }
        mCurrentFilterList.get(selectedItemPosition).focused = true;
    }

    /**
     * Moves focus to the neighbor chosen by findDeleteAndNextItem, stores its index in the filter
     * setting, and re-initializes the engine animation with its real neighbors. No filter command
     * is dispatched here.
     */
    private void selectNextItem(ScanItemInfo deleteItem) {
        ScanItemInfo selectedItem = mCurrentFilterList.get(findDeleteAndNextItem(deleteItem));

        mCurrentFilterList.forEach(s -> s.focused = false);

        selectedItem.focused = true;
        mCameraSettings.set(mCameraContext.getFilterManager().getFilterSettingKey(), selectedItem.getIndex());

        int selectedPosition = mCurrentFilterList.indexOf(selectedItem);
        int leftItemId = getLeftItemId(selectedPosition);
        int rightItemId = getRightItemId(selectedPosition);
        mEngine.initEffectChangeAnimation(selectedItem.getIndex(), leftItemId, rightItemId);
    }

    /**
     * Passes the extraction's JSON data to the filter manager, then dispatches with argument
     * 10002. The command is CREATE_MY_FILTER_EXTRACTED when the setting already holds 10002, and
     * FILTER otherwise. This requires a controller with save data.
     */
    private void setExtractedMyFilterPreview(int selectedFilterId) {
        Log.d(TAG, "setExtractedMyFilterPreview value " + selectedFilterId);
        mCameraContext.getFilterManager().updateMyFilterDetailSetting(mMyFilterExtractController.getMyFilterSaveData().getJsonData());

        CommandId commandId = (selectedFilterId == 10002) ? CommandId.CREATE_MY_FILTER_EXTRACTED : CommandId.FILTER;
        CommandDispatcher.dispatch(commandId, mCameraContext.getCommandReceiverManager(), 10002).execute();
    }

    /**
     * Sets the flag only for positions above 0 when the FPS upper bound is at least 30. It never
     * clears the flag, so a flag left set by an earlier call stays set.
     */
    private void setFilterSwipeChangeAnimationEnabled(int selectedPosition) {
        if ((selectedPosition > 0) && (getEffectPreviewFpsRange().getUpper() >= MAX_OF_PREVIEW_FPS_RANGE_TO_SUPPORT_FILTER_SWIFT_ANIMATION)) {
            mEnableFilterSwipeChangeAnimation = true;
        }
    }

    /**
     * The popup is disabled only if it was actually shown, so it keeps trying until it appears
     * once.
     */
    private void showEditingFiltersDownloadGuidePopup() {
        //Disable popup for downloaded Filter
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.EDIT_FILTERS_DOWNLOAD_TIPS)
                && mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.EDIT_FILTERS_DOWNLOAD_TIPS)) {
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.EDIT_FILTERS_DOWNLOAD_TIPS, false);
        }
    }

    private void showEditingMyFilterGuidePopup() {
        //Disable popup for Custom Filter
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.EDIT_CUSTOM_FILTERS_TIPS)
                && mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.EDIT_CUSTOM_FILTERS_TIPS)) {
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.EDIT_CUSTOM_FILTERS_TIPS, false);
        }
    }

    /**
     * Any toast already showing is cancelled first, so messages replace rather than stack.
     */
    private void showToastMessage(int messageId, int length) {
        cancelToastMessages();
        mToast = Toast.makeText(mCameraContext.getContext(), mCameraContext.getContext().getResources().getText(messageId), length);
        mToast.show();
    }

    /**
     * Launches the rename activity with request code 2040 and the selected filter's name. The face
     * rectangle view and guide lines are changed only when the launch succeeds. Otherwise a toast
     * is shown.
     */
    private void startEditNameActivity() {
        final ScanItemInfo selectItem = mCurrentFilterList.get(getSelectedItemPosition());
        Intent intent = new Intent(mCameraContext.getApplicationContext(), EditNameActivity.class);
        intent.putExtra("name", selectItem.getName());

        try {
            mCameraContext.getActivity().startActivityForResult(intent, 2040);
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(false);
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateGuideLineSize(mCameraContext.getPreviewManager().getPreviewLayoutRect(), false);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mCameraContext.getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
            Log.e(FilterMenuV2Presenter.TAG, "startEditNameActivity : Activity is not installed, return.");
        }
    }

    /**
     * Thumbnail size is the list item dimension. The source size is the filter manager's preview
     * callback size when it has one, otherwise the fixed surface size when seamless ratio change
     * is available, otherwise the preview surface size computed from the camcorder or camera
     * resolution setting.
     */
    private void startFilterThumbnailController() {
        int resolutionValue = mCameraContext.getShootingModeFeature().isRecordingMode() ?
                mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) :
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);

        if (mCameraContext.getFilterManager().getFilterPreviewCallbackSize() != null) {
            mFilterThumbnailController.start(mCameraContext.getContext().getResources().getDimensionPixelSize(
                    R.dimen.filter_list_menu_item_size),
                    mCameraContext.getFilterManager().getFilterPreviewCallbackSize());
        } else {
            mFilterThumbnailController.start(mCameraContext.getContext().getResources().getDimensionPixelSize(
                    R.dimen.filter_list_menu_item_size),
                    mCameraContext.isSeamlessPreviewRatioChangeAvailable() ?
                            mCameraContext.getPreviewManager().getFixedSurfaceSize() :
                            mCameraContext.getPreviewManager().getPreviewSurfaceSize(
                                    mCameraContext.getPreviewManager().getPreviewLayoutRect(
                                            Resolution.getResolution(resolutionValue)),
                                    Resolution.getResolution(resolutionValue)));
        }
    }

    /**
     * Does nothing until onItemDeleteClick has fetched the installer. The status target is an
     * empty immutable PendingIntent. An IllegalArgumentException from the uninstall is logged
     * rather than thrown.
     */
    private void uninstallPackage(String pkgname) {
        if (mPackageInstaller != null) {
            try {
                mPackageInstaller.uninstall(pkgname,
                        PendingIntent.getActivity(mCameraContext.getContext(), 0,
                                new Intent(),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                                .getIntentSender());
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "deleteItem: uninstall failed: " + e.getMessage());
            }
        }
    }

    private void unregisterLocalBroadcast() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
    }

    /**
     * Remembers the selected filter's index before clearing. The index is 0 when a placeholder or
     * nothing is focused. The list is rebuilt as placeholder, filters, placeholder, a snapshot is
     * taken, and the thumbnail controller gets the filters without placeholders. Focus is then
     * restored by index. A selected filter that has disappeared is replaced by position 1 and its
     * command is run. With nothing remembered, position 1 is focused without a command. Finally,
     * the default detail values are recorded from param totals.
     */
    private void updateAllFilterList() {
        int selectedPos = getSelectedItemPosition();

        int selectedIndex = (selectedPos > 0 && selectedPos < mCurrentFilterList.size() - NUM_PLACE_HOLDER)
                ? mCurrentFilterList.get(selectedPos).getIndex() : 0;

        mCurrentFilterList.clear();
        mSavedFilterList.clear();

        ArrayList<ScanItemInfo> filters = new ArrayList<>();
        for (Object filter : mFilterListData.filters) {
            // Each FilterList entry is cast to FilterInfo2, so the list must contain only that
            // type.
            filters.add(new ScanItemInfo((FilterInfo2) filter));
        }
        addInvisiblePlaceHolderItems(mCurrentFilterList);
        mCurrentFilterList.addAll(filters);
        addInvisiblePlaceHolderItems(mCurrentFilterList);

        mSavedFilterList.addAll(mCurrentFilterList);
        mFilterThumbnailController.updateAllFilterList(filters);

        if (selectedIndex != 0) {
            int newSelectPosition = -1;
            // Search selected item from new list
            for (int i = 1; i < mCurrentFilterList.size() - 1; i++) {
                if (mCurrentFilterList.get(i).getIndex() == selectedIndex) {
                    newSelectPosition = i;
                    break;
                }
            }
            // Fall back to the first item if the selected item is no longer in the list
            if (newSelectPosition == -1) {
                // With a previous position of -1, this always takes the direct command path and
                // never animates.
                executeFilterCommand(-1, 1);
            } else {
                mCurrentFilterList.get(newSelectPosition).focused = true;
            }
        } else {
            // An item whose index is 0 is treated the same as no selection and also lands here.
            mCurrentFilterList.get(1).focused = true;
        }

        HashMap<String, int[]> filterDefaultDetailSetting = new HashMap<>();
        // Placeholders have no name from the filter data, and items with a null name are skipped.
        // A duplicate name keeps the later item's values.
        for (ScanItemInfo scanItemInfo : mCurrentFilterList) {
            if (scanItemInfo.getName() != null) {
                int[] value = Arrays.stream(scanItemInfo.scanItem.params).mapToInt(FilterParam::total).toArray();
                filterDefaultDetailSetting.put(scanItemInfo.getName(), value);
            }
        }
        mCameraContext.getFilterManager().updateFilterDefaultDetailValue(filterDefaultDetailSetting);
    }

    /**
     * A position of -1 is ignored, which is what getDeleteButtonItemPosition returns when no
     * delete button is visible.
     */
    private void updateDeleteButton(int itemPosition, boolean isLoaded) {
        if (itemPosition != -1) {
            mCurrentFilterList.get(itemPosition).filterLoaded = isLoaded;
            mView.updateList(itemPosition);
        }
    }

    private void updateTitleButton(boolean isTitleVisible) {
        mView.updateFilterTitle(isTitleVisible);
    }

    /**
     * A removal still pending from stop() is run immediately instead of being left on the handler.
     * The lists and filter data are emptied, and the receiver from the constructor is
     * unregistered.
     */
    @Override
    public void clear() {
        if (mHandler.hasCallbacks(mRemoveMyFilterDataRunnable)) {
            mHandler.removeCallbacks(mRemoveMyFilterDataRunnable);
            removeMyFilterData();
        }
        mCurrentFilterList.clear();
        mSavedFilterList.clear();

        Log.v("FilterListData", "clear");
        mFilterListData.filters.clear();

        unregisterLocalBroadcast();
    }

    @Override
    public int[] getCurrentFilterDetailValue(String itemName) {
        return mCameraContext.getFilterManager().getFilterDetailValue(itemName);
    }

    /**
     * Every branch returns true, so back is always consumed. In order of priority, it closes the
     * image picker, then the detail container, then ignores back while the filter effect is
     * disabled, then leaves edit mode, and otherwise hides the list. An extraction that has not
     * yet produced data is cancelled before the later steps.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        if (mView.isImagePickerShowing()) {
            hideImagePicker();
            mView.smoothScrollToDefaultPosition();
            return true;
        } else {
            Optional.ofNullable(mMyFilterExtractController)
                    .filter(controller -> controller.getMyFilterSaveData() == null)
                    .ifPresent(MyFilterExtractController::cancel);
            if (mView.isDetailContainerShowing()) {
                mView.collapseDetailLayout();
                SaLogUtil.sendSaLog(SaLogEventId.FILTER_2DEPTH_DETAIL_SETTING_CLOSE, SaLogDetail.CLOSED_BY_NAVIGATION_BACK);
                return true;
            }
            if (mCameraSettings.get(CameraSettings.Key.FILTER_EFFECT_ENABLED) == 0) {
                Log.w(TAG, "handleBackInvoked : FILTER_EFFECT_ENABLED is disabled. return");
                return true;
            }

            if (mMode == FilterMenuV2Contract.ListMode.EDIT) {
                changeNormalMode();
            } else {
                mView.hideFilterList(true);
                mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
            }
            return true;
        }
    }

    /**
     * The key screen layer is hidden and the current filter id stored only when the command
     * reports success, as in launchGallery.
     */
    @Override
    public void onAllPhotoButtonClicked() {
        if (CommandDispatcher.dispatch(CommandId.CREATE_MY_FILTER, mCameraContext.getCommandReceiverManager(), 0).execute()) {
            mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
            mCameraContext.getFilterManager().storeCurrentFilterId();
        }
    }

    @Override
    public void onBlurClampChangeRequested(boolean enable) {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBlurClamp(enable);
    }

    @Override
    public void onDetailResetButtonClicked() {
        onDetailResetButtonClickedInternal();
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_RESET, SaLogDetail.FLOATING_SLIDER_RESET_FILTER);
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getMyFilterResetButtonEventId(mCameraSettings.getCameraFacing(), mCameraContext.getShootingModeFeature().isRecordingMode()));
    }

    @Override
    public void onDetailResetInContainerButtonClicked() {
        onDetailResetButtonClickedInternal();
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_RESET, SaLogDetail.FLOATING_SLIDER_RESET_FILTER);
        SaLogUtil.sendSaLog(SaLogEventId.FILTER_2DEPTH_DETAIL_SETTING_RESET);
    }

    /**
     * Writes the new value into the filter manager's array and stores it back. The matching
     * setting key is updated by index even when there is no stored array, so valueIndex must be
     * within the setting key list.
     */
    @Override
    public void onDetailValueChanged(String filterName, int valueIndex, int value, int actionId) {
        int[] values = mCameraContext.getFilterManager().getFilterDetailValue(filterName);
        if (values != null) {
            values[valueIndex] = value;
            mCameraContext.getFilterManager().setFilterDetailValue(filterName, values);
        }
        CameraSettings.Key key = Constants.AI_MY_FILTER_SETTING_KEY_LIST[valueIndex];
        mCameraSettings.set(key, value);
    }

    @Override
    public void onDetailViewClick(int viewId, String detailTabAccessibilityText) {
        SaLogUtil.sendSaLog(
                SaLogEventIdConverter.getMyFilterDetailEventId(mCameraSettings.getCameraFacing(), mCameraContext.getShootingModeFeature().isRecordingMode(), viewId),
                detailTabAccessibilityText);
    }

    /**
     * Shows the list once live thumbnails start. For a download launch, the newest filter's
     * selection is posted, then the flag is cleared so later starts of the thumbnail preview do
     * not repeat it.
     */
    @Override
    public void onEffectThumbnailPreviewStarted() {
        Log.i(TAG, "onEffectThumbnailPreviewStarted");
        mView.showFilterList();

        if (mIsFromDownloadFilter) {
            mCameraContext.getMainHandler().post(this::findInitialItemFromLastFilter);
            mIsFromDownloadFilter = false;
        }
    }

    /**
     * Returns false only when the touch point is not accepted. A short tap is consumed without
     * action. A long press cancels unfinished extraction, discards picker state, and hides the
     * list and quick settings.
     */
    @Override
    public boolean onEmptyAreaTouch(boolean longPress, int x, int y) {
        if (!isEmptyAreaTouchAvailable(x, y)) {
            return false;
        }
        if (longPress) {
            Optional.ofNullable(mMyFilterExtractController)
                    .filter(controller -> controller.getMyFilterSaveData() == null)
                    .ifPresent(MyFilterExtractController::cancel);
            if (mView.isImagePickerShowing()) {
                removeMyFilterData();
                mView.resetSelectView();
                mView.setNextButtonEnable(false);
                hideImagePicker();
            }
            if (mView.isDetailContainerShowing()) {
                SaLogUtil.sendSaLog(SaLogEventId.FILTER_2DEPTH_DETAIL_SETTING_CLOSE, SaLogDetail.CLOSED_BY_PREVIEW_TAP);
            }

            mView.hideFilterList(true);
            RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
        }
        return true;
    }

    /**
     * Animation mode 1 while the bottom list animation allows it, 0 otherwise. start() and stop()
     * set the same two values.
     */
    @Override
    public void onFilterBottomListAnimationEnd(boolean enableAnimation) {
        if (enableAnimation) {
            mEngine.setEffectChangeAnimationMode(1);
        } else {
            mEngine.setEffectChangeAnimationMode(0);
        }
    }

    @Override
    public void onFilterDetailCancelButtonClicked() {
        SaLogUtil.sendSaLog(SaLogEventId.FILTER_2DEPTH_DETAIL_SETTING_CLOSE, SaLogDetail.CLOSED_BY_CLOSE_BUTTON);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_FILTER);
    }

    @Override
    public void onFilterDetailSettingClicked() {
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.DOWNLOAD_FILTERS_TIPS);
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.EDIT_CUSTOM_FILTERS_TIPS);

        SaLogUtil.sendSaLog(SaLogEventId.FILTER_2DEPTH_DETAIL_SETTING_SELECT);
    }

    @Override
    public void onFilterListItemClicked() {
        SaLogUtil.sendSaLog(SaLogEventId.FILTER_2DEPTH_LIST_ITEM_SELECT);
    }

    /**
     * The sign of the vertical offset is flipped when the fling target is past the selected
     * position, so the engine moves the effect boundary in the swipe direction.
     */
    @Override
    public void onFilterSwipeChangeAnimation(int fling, int selectedItemPosition, int verticalPosition) {
        if (fling > selectedItemPosition) {
            mEngine.updateEffectChangeAnimation(-verticalPosition);
        } else {
            mEngine.updateEffectChangeAnimation(verticalPosition);
        }
    }

    /**
     * Stores the focused filter's index in the setting once the animation finishes. An index of 0
     * triggers an engine reconnect 50 ms later and leaves capture disabled until the preview
     * restarts. Any other index re-enables capture right away. The engine animation is then
     * re-initialized around the new selection.
     */
    @Override
    public void onFilterSwipeChangeAnimationEnd() {
        int selectedPosition = getSelectedItemPosition();
        int selectedIndex = mCurrentFilterList.get(selectedPosition).getIndex();
        mCameraSettings.set(mFilterSettingKeyMap.get(mCommandId), selectedIndex);

        if (selectedIndex == 0) {
            mCameraContext.getMainHandler().postDelayed(mEngine::reconnectMaker, 50L);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().setCaptureAvailable(true);
        }
        mEngine.initEffectChangeAnimation(selectedIndex, getLeftItemId(selectedPosition), getRightItemId(selectedPosition));
        mIsFilterSwipeAnimationOperation = false;
    }

    @Override
    public void onFilterSwipeChangeAnimationStart() {
        mIsFilterSwipeAnimationOperation = true;
    }

    /**
     * The edit-name activity starts from the preview animation's callback, after the key screen
     * view is hidden.
     */
    @Override
    public void onFilterTitleEditButtonClicked() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(
                PreviewAnimationLayerManager.PreviewAnimationType.EDIT_FILTER, (ImageView view) -> {
                    RequestHelper.hideKeyScreenView(mCameraContext, -1);
                    startEditNameActivity();
                }, null);

        SaLogUtil.sendSaLog(SaLogEventId.FILTER_2DEPTH_TITLE_RENAME);
    }

    @Override
    public void onHideDownloadFilterButton() {
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.DOWNLOAD_FILTERS_TIPS);
    }

    @Override
    public void onImagePickerHidden() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_FILTER_IMAGE_PICKER, false);
    }

    /**
     * Shows the floating shutter again only if it was hidden for the picker and the floating
     * button setting is still 1.
     */
    @Override
    public void onImagePickerHideAnimationEnd() {
        if (mIsNeedShowFloatingShutterButton
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
            mCameraContext.getLayerManager().getOverlayLayerManager().showFloatingShutterButton(true);
            mIsNeedShowFloatingShutterButton = false;
        }
    }

    @Override
    public void onImagePickerHideAnimationStart() {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
    }

    /**
     * Remembers whether the floating shutter was visible before hiding it, so the
     * hide-animation-end callback can restore it.
     */
    @Override
    public void onImagePickerShowAnimationStart() {
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isFloatingShutterButtonVisible()) {
            mIsNeedShowFloatingShutterButton = true;
            mCameraContext.getLayerManager().getOverlayLayerManager().hideFloatingShutterButton(
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1);
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
    }

    /**
     * In secure camera mode the picker opens only after the keyguard is dismissed. An error or
     * cancel scrolls the list back instead. A null KeyguardManager leaves both undone. In every
     * other case the picker opens and the list scrolls to position 0.
     */
    @Override
    public void onImagePickerShowRequest(int menuGroupViewHeight) {
        if (mCameraSettings.isSecureCamera()) {
            KeyguardManager km = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                km.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        handleImagePickerShowRequest(menuGroupViewHeight);
                        mView.smoothScrollByItemClick(0);
                    }

                    @Override
                    public void onDismissError() {
                        super.onDismissError();
                        mView.smoothScrollToDefaultPosition();
                    }

                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                        mView.smoothScrollToDefaultPosition();
                    }
                });
            }
            return;
        }
        handleImagePickerShowRequest(menuGroupViewHeight);
        mView.smoothScrollByItemClick(0);
    }

    /**
     * The adapter and the view both get mCurrentFilterList itself, which is why that list is only
     * ever changed in place.
     */
    @Override
    public void onInitialize() {
        mView.setAdapter(new FilterListV2Adapter(mCameraContext, mCurrentFilterList, 1));
        mView.setFilterData(mCurrentFilterList);
    }

    /**
     * The observer position is shifted down by one placeholder, because the thumbnail controller's
     * list holds only real filters. For example, list position 3 maps to controller position 2.
     * Positions of -1 and rows for which isSubclassOf is true are skipped.
     */
    @Override
    public void onItemAttached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int itemPosition) {
        if ((itemPosition != -1) && !mCurrentFilterList.get(itemPosition).isSubclassOf()) {
            mFilterThumbnailController.updateFilter(mCurrentFilterList.get(itemPosition));
            mFilterThumbnailController.addLiveThumbnailObserver(observer, (itemPosition - NUM_PLACE_HOLDER));
        }
    }

    /**
     * The animation flag is decided before any early return. For jumps of more than one row, for
     * example from position 2 to 5, the engine is initialized with the target's index as both
     * neighbors, so the change animates straight to it. While capturing, NONE is returned.
     * Clicking the focused row returns DETAIL, and any other row is selected and returns SELECT.
     */
    @Override
    public FilterMenuV2Contract.ClickAction onItemClick(int position) {
        int currentSelectedPosition = getSelectedItemPosition();
        setFilterSwipeChangeAnimationEnabled(currentSelectedPosition);

        if (Math.abs(position - currentSelectedPosition) > 1) {
            int currentSelectedIndex = mCurrentFilterList.get(currentSelectedPosition).getIndex();
            int selectedIndex = mCurrentFilterList.get(position).getIndex();
            mEngine.initEffectChangeAnimation(currentSelectedIndex, selectedIndex, selectedIndex);
        }

        if (mView.isImagePickerShowing()) {
            hideImagePicker();
        }

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onItemClick : isCapturing, return.");
            return FilterMenuV2Contract.ClickAction.NONE;
        }

        if (getSelectedItemPosition() == position) {
            return FilterMenuV2Contract.ClickAction.DETAIL;
        }
        onItemSelected(position);
        return FilterMenuV2Contract.ClickAction.SELECT;
    }

    /**
     * The clicked row is stored as the delete target before the filter-item check, so a click on a
     * non-filter row still replaces the stored target even though no dialog appears. The package
     * installer is fetched once and then reused by uninstallPackage.
     */
    @Override
    public void onItemDeleteClick(int position) {
        if (mCameraContext.isCapturing()) {
            return;
        }

        mDeleteItem = mCurrentFilterList.get(position);
        if (!mDeleteItem.isFilterItem()) {
            return;
        }

        if (mPackageInstaller == null) {
            mPackageInstaller = mCameraContext.getActivity().getPackageManager().getPackageInstaller();
        }
        mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.REMOVE_FILTER_DLG, null,
                CameraResources.getString(AppResources.string.delete_my_filter, mDeleteItem.getTitle()));
    }

    /**
     * Uses the same one-placeholder shift as onItemAttached, so every added observer is removed at
     * the same controller position.
     */
    @Override
    public void onItemDetached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int itemPosition) {
        if ((itemPosition != -1) && !mCurrentFilterList.get(itemPosition).isSubclassOf()) {
            mFilterThumbnailController.removeLiveThumbnailObserver(observer, (itemPosition - NUM_PLACE_HOLDER));
        }
    }

    /**
     * The edit branch is taken after a move, or when the dropped row is a preload filter. It
     * leaves edit mode, compares the real filter order with the snapshot (trimming one placeholder
     * from each end), saves and re-snapshots only if they differ, and re-initializes the animation
     * around the dropped row. A drag end without a move on any other row enters edit mode for that
     * row instead.
     */
    @Override
    public void onItemDragEnd(int newSelectedPosition) {
        if (mIsItemMoved || mCurrentFilterList.get(newSelectedPosition).isPreloadFilter()) {
            if (mMode == FilterMenuV2Contract.ListMode.EDIT) {
                changeNormalMode();
            }
            ArrayList<Integer> currentList = mCurrentFilterList.stream()
                    .limit(mCurrentFilterList.size() - 1)
                    .skip(1)
                    .map(ScanItemInfo::getIndex)
                    .collect(Collectors.toCollection(ArrayList::new));
            ArrayList<Integer> savedList = mSavedFilterList.stream()
                    .limit(mSavedFilterList.size() - 1)
                    .skip(1)
                    .map(ScanItemInfo::getIndex)
                    .collect(Collectors.toCollection(ArrayList::new));
            if (!savedList.equals(currentList)) {
                saveFilterOrder(currentList, savedList);
                mSavedFilterList = new ArrayList<>(mCurrentFilterList);
            }
            mIsItemMoved = false;
            final int selectedIndex = mCurrentFilterList.get(newSelectedPosition).getIndex();
            int left = getLeftItemId(newSelectedPosition);
            int right = getRightItemId(newSelectedPosition);
            mEngine.initEffectChangeAnimation(selectedIndex, left, right);
        } else {
            changeEditMode(newSelectedPosition);
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_ACCESS_EDIT_FILTER);
        }
    }

    /**
     * Moves the row in place and tells the thumbnail controller with positions shifted down by one
     * placeholder. The order is saved only at drag end.
     */
    @Override
    public void onItemMove(int from, int to) {
        mIsItemMoved = true;
        ScanItemInfo itemFrom = mCurrentFilterList.get(from);
        mCurrentFilterList.remove(from);
        mCurrentFilterList.add(to, itemFrom);
        mFilterThumbnailController.notifyItemMoved(from - 1, to - 1);
    }

    /**
     * Ignored when stopped. In edit mode with a pending delete target, non-filter rows cannot be
     * selected. Reselecting the focused row only refreshes the reset button. Otherwise the share,
     * slider, view-original and title controls are updated for the new row, the positions are
     * saved for a deferred animation, and the filter command is run. The view is told about the
     * change only when the command runs.
     */
    @Override
    public boolean onItemSelected(int selectedItemPosition) {
        if (!mIsRunning) {
            Log.w(TAG, "onItemSelected : returned because it is not running.");
            return false;
        }

        // If event is occurred in edit mode and selected item is invisible item not filter, then return
        if ((mMode == FilterMenuV2Contract.ListMode.EDIT) && (mDeleteItem != null)
                && (!mCurrentFilterList.get(selectedItemPosition).isFilterItem())) {
            return false;
        }

        int previousSelectedItemPosition = getSelectedItemPosition();
        if (previousSelectedItemPosition == selectedItemPosition) {
            mView.updateResetButtonVisibility();
            return true;
        }

        // add share button if selected item is shootingmode filter in edit mode
        if ((mMode == FilterMenuV2Contract.ListMode.EDIT) && mCurrentFilterList.get(selectedItemPosition).isShootingModeItem()) {
            mView.showShareButton();
        } else {
            mView.hideShareButton();
        }

        if (mCurrentFilterList.get(selectedItemPosition).isFilterItem()) {
            //change value of filter slider
            mView.updateSliderValue(selectedItemPosition, mCameraContext.getFilterManager().getFilterDetailValue(mCurrentFilterList.get(selectedItemPosition).getName()));
            mView.showViewOriginalButton();
            updateTitleButton(mCurrentFilterList.get(selectedItemPosition).isShootingModeItem());
        } else {
            mView.resetDetailValue();
            mView.hideDetailSlider();
            mView.hideViewOriginalButton();
            mView.hideResetButton();
            updateTitleButton(false);
        }

        mPreSelectedPosition = previousSelectedItemPosition;
        mCurSelectedPosition = selectedItemPosition;

        if (executeFilterCommand(previousSelectedItemPosition, selectedItemPosition)) {
            mView.onSelectedPositionChanged(previousSelectedItemPosition, selectedItemPosition,
                    mCurrentFilterList.get(selectedItemPosition).getTitle());
            return true;
        }

        return false;
    }

    /**
     * When the intelligence menu feature is supported, CUSTOM_FILTER is set to 1 before the
     * checks. In demo mode the gallery opens directly. A logged-in child account resets the
     * setting to 0 and shows an alert built from the graduation age. Without a login, onboarding
     * is requested with code 2063. Without the feature, the gallery opens directly.
     */
    @Override
    public void onLaunchGalleryWithoutImagePicker() {
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)
                && mCameraContext != null) {
            mCameraContext.getLayerManager().getOverlayLayerManager().hideFloatingShutterButton(
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1);
        }
        Log.i(TAG, "onLaunchGalleryWithoutImagePicker");
        if (mCameraContext == null) {
            Log.w(TAG, "onLaunchGalleryWithoutImagePicker camera context is null. Return");
            return;
        }

        if (mCameraContext.isGalleryActivityLaunching()) {
            Log.w(TAG, "Gallery activity is Launching. Return");
            return;
        }

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_AWESOME_INTELLIGENCE_MENU)) {
            mCameraSettings.set(CameraSettings.Key.CUSTOM_FILTER, 1);
            if (Util.isShopDemo(mCameraContext.getApplicationContext())) {
                launchGallery();
            } else if (Util.isSamsungAccountLoggedIn(mCameraContext.getActivity())) {
                if (Util.isChildAccount(mCameraContext.getApplicationContext())) {
                    mCameraSettings.set(CameraSettings.Key.CUSTOM_FILTER, 0);
                    int age = Util.getChildGraduateAge(mCameraContext.getApplicationContext());
                    mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.SAMSUNG_CHILD_ALERT_DLG, "",
                            mCameraContext.getApplicationContext().getResources().getQuantityString(AppResources.plurals.txt_child_alert, age, age));
                } else {
                    launchGallery();
                }
            } else {
                Util.requestIntelligentFeatureOnboarding(mCameraContext.getActivity(), 2063);
            }
        } else {
            launchGallery();
        }
    }

    /**
     * The key screen layer is hidden and the current filter id stored only when the command
     * reports success.
     */
    private void launchGallery() {
        if (CommandDispatcher.dispatch(CommandId.CREATE_MY_FILTER, mCameraContext.getCommandReceiverManager(), 0).execute()) {
            mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
            mCameraContext.getFilterManager().storeCurrentFilterId();
        }
    }

    @Override
    public void onListDraggingStated() {
        if (mView.isImagePickerShowing()) {
            hideImagePicker();
        }
    }

    /**
     * Re-initializes the engine animation around the settled selection, except during a swipe
     * animation, while waiting for a reconnect, or when the engine is not previewing.
     */
    @Override
    public void onListScrollIdle() {
        if (mIsFilterSwipeAnimationOperation || mIsWaitingPreviewCompletion) {
            return;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "onListScrollIdle : current state is not PREVIEWING. Return.");
            return;
        }

        int selectedPosition = getSelectedItemPosition();
        int selectedIndex = mCurrentFilterList.get(selectedPosition).getIndex();
        int leftItemId = getLeftItemId(selectedPosition);
        int rightItemId = getRightItemId(selectedPosition);
        mEngine.initEffectChangeAnimation(selectedIndex, leftItemId, rightItemId);
    }

    @Override
    public boolean onListTouchEventIntercepted() {
        return mCameraContext.isCapturing();
    }

    @Override
    public void onMyFilterExtractError() {
        mView.hideLoadingView();
    }

    /**
     * The result is applied only while position 0 is focused, which handleImagePickerShowRequest
     * sets. Otherwise it stays in the controller, and the next picker opening applies it.
     */
    @Override
    public void onMyFilterExtractFinished() {
        int selectedPosition = getSelectedItemPosition();
        if (selectedPosition != 0) {
            //do nothing in case that my filter is not selected.
            return;
        } else {
            handleMyFilterExtractFinished();
        }
    }

    /**
     * Copies the controller's image path, save data, crop rectangle and bitmap into a MyFilterData
     * for the filter manager before discarding the controller, so the next menu can replay it
     * through handleMyFilterData. Showing that menu is posted to the main handler.
     */
    @Override
    public void onNextButtonClicked() {
        if (mMyFilterExtractController == null) {
            Log.i(TAG, "onNextButtonClicked, My filter extract controller is null.");
            return;
        }

        mView.hideFilterList();

        MyFilterData myFilterData = new MyFilterData(
                mMyFilterExtractController.getSelectedImagePath(),
                mMyFilterExtractController.getMyFilterSaveData(),
                mMyFilterExtractController.getCropRect(),
                mMyFilterExtractController.getCropBitmap());
        mCameraContext.getFilterManager().setMyFilterData(myFilterData);

        removeMyFilterData();

        if (mView.isImagePickerShowing()) {
            mView.hideImagePicker(FilterMenuV2Contract.ImagePickerAnimationType.ALPHA,
                    100);
        }

        mView.hideDetailSlider();
        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
        mCameraContext.getMainHandler().post(() ->
                mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuLayerManager.MenuId.CREATE_MY_FILTER));
    }

    /**
     * Orientation changes reach the engine only when the swipe animation is supported at the
     * current FPS range.
     */
    @Override
    public void onOrientationChanged(int previousOrientation) {
        if (getEffectPreviewFpsRange().getUpper() >= MAX_OF_PREVIEW_FPS_RANGE_TO_SUPPORT_FILTER_SWIFT_ANIMATION) {
            mEngine.updateEffectChangeAnimationDirection(previousOrientation);
        }
    }

    /**
     * Returns null if there is no controller, the extraction engine is not running, or the image
     * fails the size checks. Otherwise it clears old data, starts extraction from the uri string
     * with Next disabled until it finishes, and returns a center-cropped thumbnail. That thumbnail
     * is null when none is available.
     */
    @Override
    public Bitmap onPickerImageClick(Uri uri) {
        if (mMyFilterExtractController == null) {
            Log.i(TAG, "onPickerImageClick, My filter extract controller is null.");
            return null;
        }

        if (!MyFilterEngineWrapper.isRunning()) {
            Log.i(TAG, "onPickerImageClick, My filter engine is not running.");
            return null;
        }

        if (!checkSelectedImageSize(uri)) {
            return null;
        }

        mView.setNextButtonEnable(false);

        cancelToastMessages();
        mMyFilterExtractController.clearData();
        mMyFilterExtractController.start(uri.toString());

        Bitmap centerCroppedBitmap = null;
        final Bitmap bitmap = mCameraContext.getLatestMedia().getImageThumbnail(uri);
        if (bitmap != null) {
            centerCroppedBitmap = ImageUtils.getCenterCroppedBitmap(bitmap);
        }
        return centerCroppedBitmap;
    }

    /**
     * Turns the effect back on after a long press. While it is 0, handleBackInvoked ignores back.
     */
    @Override
    public void onPreviewLongPressEnd() {
        mCameraSettings.set(CameraSettings.Key.FILTER_EFFECT_ENABLED, 1);
    }

    @Override
    public void onPreviewLongPressStart() {
        mCameraSettings.set(CameraSettings.Key.FILTER_EFFECT_ENABLED, 0);
    }

    /**
     * Ignored while capturing. With the picker open, the swipe counts from position 0. The
     * direction is XOR'ed with the tablet flag. For example, with position 3 focused, swiping next
     * scrolls to 4 on a phone and to 2 on a tablet.
     */
    @Override
    public void onPreviewSwipeEvent(boolean isSwipeNext) {
        if (mCameraContext.isCapturing()) {
            return;
        }

        int selectedPosition = getSelectedItemPosition();
        if (mView.isImagePickerShowing()) {
            hideImagePicker();
            selectedPosition = 0;
        }

        if (mView.isDetailContainerShowing()) {
            mView.collapseDetailLayout();
        }

        setFilterSwipeChangeAnimationEnabled(selectedPosition);
        mView.setSmoothScrollToPosition(isSwipeNext ^ ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) ? ++selectedPosition : --selectedPosition);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getSwipePreviewEventId(mCommandId));
    }

    @Override
    public void onScrollTickReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onShareButtonClicked() {
        ScanItemInfo selected = mCurrentFilterList.get(getSelectedItemPosition());
        mCameraContext.getFilterManager().requestFilterShare(selected);

        SaLogUtil.sendSaLog(SaLogEventId.FILTER_2DEPTH_SHARE);
    }

    /**
     * The resolution setting comes from the camcorder or camera key depending on recording mode. A
     * picture ratio other than 2 gets a partial blur; ratio 2 gets a plain background.
     */
    @Override
    public void onShowDetailContainerAnimationEnd() {
        int resolution = mCameraContext.getShootingModeFeature().isRecordingMode()
                ? mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)
                : mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        int pictureRatio = CameraResolution.getPictureRatio(resolution);
        if (pictureRatio != 2) {
            mView.enableDetailContainerPartialBlur();
        } else {
            mView.setDetailContainerBackground();
        }
    }

    /**
     * The tips count goes up only when the popup is shown, so it appears at most twice. The
     * attention animation runs whenever the count is below 2, even if the popup is disabled.
     */
    @Override
    public void onShowDownloadFilterButton() {
        final int downloadFiltersTipsState
                = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(PopupLayerManager.PopupId.DOWNLOAD_FILTERS_TIPS);
        if (downloadFiltersTipsState < 2 && mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.DOWNLOAD_FILTERS_TIPS)) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.DOWNLOAD_FILTERS_TIPS);
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(PopupLayerManager.PopupId.DOWNLOAD_FILTERS_TIPS, downloadFiltersTipsState + 1);
        }
        if (downloadFiltersTipsState < 2) {
            mView.startDownLoadFilterAttentionAnimation();
        }
    }

    @Override
    public void onSliderChanged(boolean isDefault) {
        if (isDefault) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.FILTER_SLIDER_DEFAULT_TICK);
        } else {
            mCameraContext.playHaptic(CameraContext.HapticPattern.FILTER_SLIDER_TICK);
        }
    }

    /**
     * Ends the wait started by a reconnect. If stop() came in meanwhile, the listener is
     * unregistered, the pending animation is dropped and the saved selection is written to the
     * setting. Capture is re-enabled. If an animation is still pending from the
     * swipe-from-original path, it starts now from the saved positions.
     */
    @Override
    public void onStartPreviewCompleted() {
        mIsWaitingPreviewCompletion = false;
        if (mIsStopRequested) {
            mEngine.unregisterPreviewEventListener(this);
            mIsStopRequested = false;
            mEnableFilterSwipeChangeAnimation = false;
            if (!mCurrentFilterList.isEmpty()) {
                int selectedIndex = mCurrentFilterList.get(mCurSelectedPosition).getIndex();
                mCameraSettings.set(mFilterSettingKeyMap.get(mCommandId), selectedIndex);
            }
        }
        mCameraContext.getLayerManager().getMenuLayerManager().setCaptureAvailable(true);

        if (mEnableFilterSwipeChangeAnimation) {
            int previousIndex = mCurrentFilterList.get(mPreSelectedPosition).getIndex();
            int selectedIndex = mCurrentFilterList.get(mCurSelectedPosition).getIndex();
            mEngine.initEffectChangeAnimation(previousIndex, selectedIndex, selectedIndex);

            mEngine.setEffectChangeAnimationMode(1);
            mView.startFilterSwipeChangeAnimation(mPreSelectedPosition, mCurSelectedPosition);
            mEnableFilterSwipeChangeAnimation = false;
        }
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onStopSwipeTouch() {
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getSwipeListEventId(mCommandId));
    }

    @Override
    public void onStopTrackingTouch() {
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getAdjustSliderEventId(mCommandId));
    }

    /**
     * Holding the button down disables the filter effect, and release or cancel restores it and
     * logs the event.
     */
    @Override
    public void onViewOriginalButtonTouch(int viewOriginalTouchState) {
        switch (viewOriginalTouchState) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCameraSettings.set(CameraSettings.Key.FILTER_EFFECT_ENABLED, 1);
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getMyFilterViewOriginalButtonEventId(mCameraSettings.getCameraFacing(), mCameraContext.getShootingModeFeature().isRecordingMode()));
                break;
            case MotionEvent.ACTION_DOWN:
                mCameraSettings.set(CameraSettings.Key.FILTER_EFFECT_ENABLED, 0);
                break;
        }
    }

    /**
     * A volume key is consumed during a list drag, and otherwise only when the volume key setting
     * is 1.
     */
    @Override
    public boolean onVolumeKeyDown() {
        if (mView.isListDragging()) {
            return true;
        }
        return mCameraSettings.get(CameraSettings.Key.VOLUME_KEY_TO) == 1;
    }

    /**
     * The filter list must be rebuilt before the initial item is looked up, because positions come
     * from the new list. The initial item comes from the newest plug-in filter for a download
     * launch, otherwise from the stored setting, with position 1 as the fallback. A still-pending
     * extraction removal runs before handleMyFilterData creates a new controller. The preview
     * listener is registered last.
     */
    @Override
    public void start() {
        super.start();
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT, true);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, true);
        }
        mCameraContext.getLayerManager().getMenuLayerManager().setCaptureAvailable(true);

        // Initialization
        mIsRunning = true;
        mCameraContext.getCameraDialogManager().registerCameraDialogListener(mCameraDialogListener);
        mFilterThumbnailController.setThumbnailPreviewStartedListener(this);

        // Filter settings are reset when the filter manager asks for it, and custom filter detail
        // values only when its database version also changed.
        if (mCameraContext.getFilterManager().isNeedToResetFilterSetting(0)) {
            mCameraContext.getFilterManager().resetFilterSettings(0);
            if (mCameraContext.getFilterManager().isFilterProviderDbVersionChanged(0)) {
                mCameraContext.getFilterManager().resetMyFilterDetailValue(); //Initialize MY Filter detailed setting information
            }
        }

        if (mCameraContext.getFilterManager().getMyFilterData() == null) {
            mCameraContext.getFilterManager().restoreCurrentFilterId();
        }

        mIsFromDownloadFilter = RequestHelper.getBooleanIntentExtra(mCameraContext, "request_download_filter", false);

        if (mIsNeedToRefreshFilterData || mIsFromDownloadFilter) {
            refreshFilterData(false);
        } else {
            mFilterListData.refresh();
            updateAllFilterList();
            startFilterThumbnailController();
        }

        int previewResolutionValue = mCameraContext.getShootingModeFeature().isRecordingMode() ?
                mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) :
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        mView.updateChildBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(previewResolutionValue)).bottom);

        changeNormalMode();

        int initialItemPos;
        if (mIsFromDownloadFilter) {
            initialItemPos = findInitialItem(PlugInFilterStorage.getFilterDBIdByIndex(PlugInFilterStorage.getFilterCount() - 1));
        } else {
            initialItemPos = findInitialItem(mCameraSettings.get(mFilterSettingKeyMap.get(mCommandId)));
        }

        initializeSelectedItem(initialItemPos);

        {
            int selectedItemId = mCurrentFilterList.get(initialItemPos).getIndex();
            int leftItemId = getLeftItemId(initialItemPos);
            int rightItemId = getRightItemId(initialItemPos);
            mEngine.initEffectChangeAnimation(selectedItemId, leftItemId, rightItemId);
        }

        mEngine.setEffectChangeAnimationMode(1);

        if (mIsFromDownloadFilter) {
            showEditingFiltersDownloadGuidePopup();
            RequestHelper.removeIntentExtra(mCameraContext, "request_download_filter");
        }
        if (PlugInMyFilterStorage.getMyFilterCount() >= MY_FILTER_COUNT_FOR_EDIT_TIPS) {
            showEditingMyFilterGuidePopup();
        }

        if (mHandler.hasCallbacks(mRemoveMyFilterDataRunnable)) {
            mHandler.removeCallbacks(mRemoveMyFilterDataRunnable);
            removeMyFilterData();
        }

        handleMyFilterData();

        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByEffectsTab(mCommandId));

        mEngine.registerPreviewEventListener(this);
    }

    /**
     * Cleanup tied to start() is done only if it ran. The filter effect is left enabled, the
     * extraction controller is scheduled for removal after 200 ms, and detail values are saved.
     * While a reconnect is pending, unregistering the preview listener waits for
     * onStartPreviewCompleted.
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");
        super.stop();
        if (mIsRunning) {
            mFilterThumbnailController.stop();
            mFilterThumbnailController.setThumbnailPreviewStartedListener(null);
            mCameraContext.getCameraDialogManager().unregisterCameraDialogListener(mCameraDialogListener);
            mEngine.setEffectChangeAnimationMode(0);
        }

        if (mView.isImagePickerShowing() && !mView.isHideAnimationStated()) {
            mView.hideImagePicker(FilterMenuV2Contract.ImagePickerAnimationType.TRANSLATE, 0);
        }

        mView.hideFilterList();
        mCameraSettings.set(CameraSettings.Key.FILTER_EFFECT_ENABLED, 1);
        if (!mHandler.hasCallbacks(mRemoveMyFilterDataRunnable)) {
            mHandler.postDelayed(mRemoveMyFilterDataRunnable, DELAY_TIME_TO_REMOVE_MY_FILTER_DATA);
        }
        mView.resetSelectView();
        mView.setNextButtonEnable(false);

        //Save MyFilter detailed setting information
        mCameraContext.getFilterManager().saveFilterDetailValue();

        if ((mCameraSettings.get(mCameraContext.getFilterManager().getFilterSettingKey()) == 10002)
                && (mCameraContext.getFilterManager().getMyFilterData() == null)) {
            mCameraContext.getFilterManager().onFilterSelect(0);
        }

        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MACRO_MENU_EFFECT, false);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, false);
        }
        mCameraContext.getLayerManager().getMenuLayerManager().setCaptureAvailable(true);

        if (mIsWaitingPreviewCompletion) {
            mIsStopRequested = true;
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }


        cancelToastMessages();
        mIsRunning = false;
    }

    /**
     * Immutable holder for the image path, save data, crop rectangle and crop bitmap. Each getter
     * returns the value given to the constructor, with no copying or checks.
     */
    public static class MyFilterData implements FilterManager.MyFilter {
        private final String mImagePath;
        private final Object mSaveData;
        private final Rect mCropRect;
        private final Bitmap mBitmap;

        public MyFilterData(String imagePath, Object saveData, Rect cropRect, Bitmap bitmap) {
            mImagePath = imagePath;
            mSaveData = saveData;
            mCropRect = cropRect;
            mBitmap = bitmap;
        }

        @Override
        public Bitmap getCropBitmap() {
            return mBitmap;
        }

        @Override
        public Rect getCropRect() {
            return mCropRect;
        }

        @Override
        public String getImagePath() {
            return mImagePath;
        }

        @Override
        public Object getSaveData() {
            return mSaveData;
        }
    }
}
