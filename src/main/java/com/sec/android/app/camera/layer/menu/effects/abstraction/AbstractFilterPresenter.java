/*
 * Base presenter for a filter list with one placeholder entry at each end. mCurrentFilterList is
 * reordered live as items are dragged, while mSavedFilterList keeps the last saved order. On drag
 * end, both index sequences go to the subclass's saveFilterOrder when they differ. Selecting an
 * item dispatches that item's command with its index, moves the focused flag that marks the
 * selection, and shows or hides the intensity slider. A drag that ends without a move enters edit
 * mode, where filterLoaded marks the item showing its delete button.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import app.camera.settings.CommandDispatcher;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import camera.interfaces.menu.PreloadScanItemInfo;
import camera.interfaces.menu.ScanItemInfo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.stream.Collectors;

public abstract class AbstractFilterPresenter<V extends AbstractFilterContract.View> extends AbstractMenuPresenter<V>
        implements AbstractFilterContract.Presenter, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener {
    private static final String TAG = "AbstractFilterTabPresenter";
    /**
     * findInitialItem and the order comparison in onItemDragEnd each skip exactly one entry at
     * each end.
     */
    protected static final int NUM_PLACE_HOLDER = 1;
    protected final V mView;
    protected final CameraContext mCameraContext;
    protected final CameraSettings mCameraSettings;

    protected final CommandId mCommandId;
    protected ArrayList<ScanItemInfo> mCurrentFilterList;
    protected ArrayList<ScanItemInfo> mSavedFilterList;
    protected EnumMap<CommandId, CameraSettings.Key> mFilterSettingKeyMap;
    protected EnumMap<CameraSettings.Key, CameraSettings.Key> mFilterIntensitySettingKeyMap;
    protected ListMode mMode = ListMode.NORMAL;
    protected boolean mIsNeedToRefreshFilterData;
    protected boolean mIsRunning;
    /**
     * Set by onItemMove and cleared at the end of onItemDragEnd, so it tells a drop after a real
     * move from a press that never moved.
     */
    protected boolean mIsItemMoved;

    public enum ListMode {
        NORMAL,
        EDIT
    }

    public AbstractFilterPresenter(CameraContext cameraContext, V view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
        mCurrentFilterList = new ArrayList<>();
        mSavedFilterList = new ArrayList<>();
        mFilterSettingKeyMap = new EnumMap<>(CommandId.class);
        mFilterIntensitySettingKeyMap = new EnumMap<>(CameraSettings.Key.class);
        mCameraContext = cameraContext;
        mView = view;
        mCameraSettings = mCameraContext.getCameraSettings();
        mIsRunning = false;
        mIsNeedToRefreshFilterData = false;
        // Maps the menu to its filter command, which is also the key into mFilterSettingKeyMap;
        // menu ids not listed give null.
        mCommandId = new EnumMap<MenuLayerManager.MenuId, CommandId>(MenuLayerManager.MenuId.class) {{
            put(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS, CommandId.BACK_PHOTO_FILTERS_MENU);
            put(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS, CommandId.FRONT_PHOTO_FILTERS_MENU);
            put(MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS, CommandId.BACK_BOKEH_FILTERS_MENU);
            put(MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS, CommandId.SINGLE_BOKEH_FILTERS_MENU);
            put(MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS, CommandId.BACK_VIDEO_FILTERS_MENU);
            put(MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS, CommandId.FRONT_VIDEO_FILTERS_MENU);
            put(MenuLayerManager.MenuId.MACRO_EFFECTS, CommandId.BACK_MACRO_FILTERS_MENU);
        }}.get(menuId);
    }

    public void addInvisiblePlaceHolderItems(ArrayList<ScanItemInfo> tempList) {
        // Adds a single PreloadScanItemInfo built from null, matching NUM_PLACE_HOLDER.
        tempList.add(new PreloadScanItemInfo(null));
    }

    private int getDeleteButtonItemPosition() {
        // filterLoaded doubles as the delete-button flag (see updateDeleteButton). This returns
        // the first item with it set, or -1.
        return mCurrentFilterList.stream().filter(item -> item.filterLoaded).findFirst()
                .map(mCurrentFilterList::indexOf).orElse(-1);
    }

    private void updateDeleteButton(int itemPosition, boolean visibility) {
        // -1 means no item, so nothing changes; otherwise only that one row is redrawn.
        if (itemPosition != -1) {
            mCurrentFilterList.get(itemPosition).filterLoaded = visibility;
            mView.updateList(itemPosition);
        }
    }

    public void changeEditMode(int pos) {
        Log.v(TAG, "changeEditMode");
        mMode = ListMode.EDIT;
        // The current button is hidden before the new one is shown, so entering edit mode on
        // another item moves the button.
        updateDeleteButton(getDeleteButtonItemPosition(), false);
        updateDeleteButton(pos, true);
    }

    public void changeNormalMode() {
        Log.v(TAG, "changeNormalMode");
        mMode = ListMode.NORMAL;
        updateDeleteButton(getDeleteButtonItemPosition(), false);
    }

    public boolean executeFilterCommand(int currentItemPosition, int nextItemPosition) {
        // Refuses items that are neither the FILTER_NONE entry nor a filter item; onItemSelected
        // then scrolls back.
        if (mCurrentFilterList.get(nextItemPosition).getCommandId() != CommandId.FILTER_NONE
                && !mCurrentFilterList.get(nextItemPosition).isFilterItem()) {
            Log.w(TAG, "executeFilterCommand: returned because it's not filter item (delete requested) and not original item");
            return false;
        }
        CommandId commandId = mCurrentFilterList.get(nextItemPosition).getCommandId();
        Integer commandInfo = mCurrentFilterList.get(nextItemPosition).getIndex();
        // The item's index is passed as the command's argument.
        CommandDispatcher.dispatch(commandId, mCameraContext.getCommandReceiverManager(), commandInfo).execute();
        // -1 means nothing was focused yet, so only the new item gets the flag.
        if (currentItemPosition >= 0) {
            mCurrentFilterList.get(currentItemPosition).focused = false;
        }
        mCurrentFilterList.get(nextItemPosition).focused = true;
        playHaptic();
        return true;
    }

    public int findInitialItem(int defaultPosition) {
        int currentValue = mCameraSettings.get(mFilterSettingKeyMap.get(mCommandId));
        // Bounds skip the placeholder at each end.
        for (int i = 1; i < mCurrentFilterList.size() - 1; i++) {
            if (mCurrentFilterList.get(i).getIndex() == currentValue) {
                return i;
            }
        }
        // With no match, +1 shifts past the leading placeholder, e.g. 0 becomes 1.
        return defaultPosition + 1;
    }

    @Override
    public int getSelectedItemPosition() {
        // The selection is the first item whose focused flag is set, or -1.
        return mCurrentFilterList.stream().filter(item -> item.focused).findFirst()
                .map(mCurrentFilterList::indexOf).orElse(-1);
    }

    public String getSelectedItemTitle() {
        // Matches on focused. Returns null if no item is focused.
        for (int i = 0; i < mCurrentFilterList.size(); i++) {
            if (mCurrentFilterList.get(i).focused) {
                return mCurrentFilterList.get(i).getTitle();
            }
        }
        return null;
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        // In edit mode Back only leaves edit mode, restores the slider and consumes the event;
        // otherwise the caller handles it.
        if (mMode == ListMode.EDIT) {
            changeNormalMode();
            showSlider(getSelectedItemPosition());
            return true;
        }
        return false;
    }

    @Override
    public void handlePreviewSwipeEvent(boolean isLeft) {
        if (mCameraContext.isCapturing()) {
            return;
        }
        // A left swipe scrolls to the next position and a right swipe to the previous, e.g.
        // selected 3 goes to 4 or 2.
        mView.setSmoothScrollToPosition(isLeft ? getSelectedItemPosition() + 1 :
                getSelectedItemPosition() - 1);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getSwipePreviewEventId(mCommandId));
    }

    @Override
    public boolean onItemClick(int itemPosition) {
        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onItemClick : isCapturing, return.");
            return false;
        }
        // Clicking the already selected item does nothing and returns false.
        if (getSelectedItemPosition() == itemPosition) {
            return false;
        }

        onItemSelected(itemPosition);
        return true;
    }

    @Override
    public void onItemDragEnd(int itemPosition) {
        // A drag that ends without any move on a non-preload item opens edit mode for it, and the
        // order is not compared.
        if (!mIsItemMoved && !mCurrentFilterList.get(itemPosition).isPreloadFilter()) {
            changeEditMode(itemPosition);
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_ACCESS_EDIT_FILTER);
            return;
        }

        if (mMode == ListMode.EDIT) {
            changeNormalMode();
            showSlider(itemPosition);
        }

        // limit(size-1) drops the trailing placeholder and skip(1) the leading one, so [P,a,b,c,P]
        // becomes [a,b,c]. The first list comes from the current order, the second from the saved
        // one.
        ArrayList<Integer> savedFilterList = mCurrentFilterList.stream().limit(mCurrentFilterList.size() - 1).skip(1)
                .map(ScanItemInfo::getIndex).collect(Collectors.toCollection(ArrayList::new));
        ArrayList<Integer> currentFilterList = mSavedFilterList.stream().limit(mSavedFilterList.size() - 1).skip(1)
                .map(ScanItemInfo::getIndex).collect(Collectors.toCollection(ArrayList::new));
        // The saved copy is replaced only after a changed order goes to saveFilterOrder; an
        // unchanged order saves nothing.
        if (!currentFilterList.equals(savedFilterList)) {
            saveFilterOrder(savedFilterList, currentFilterList);
            mSavedFilterList = new ArrayList<>(mCurrentFilterList);
        }
        mIsItemMoved = false;
    }

    @Override
    public boolean onItemSelected(int nextItemPosition) {
        if (!mView.isListVisible()) {
            return false;
        }
        int previousItemPosition = getSelectedItemPosition();
        // Reselecting the current item only brings the slider back.
        if (previousItemPosition == nextItemPosition) {
            showSlider(nextItemPosition);
            return true;
        }
        if (mCurrentFilterList.get(nextItemPosition).isFilterItem()) {
            // A newly chosen filter starts its slider at level 10 before it is shown.
            mView.setSliderLevel(10);
            showSlider(nextItemPosition);
        } else {
            mView.hideSlider(true);
        }
        // If the command is refused, the list scrolls back to the previous selection and false is
        // returned.
        if (executeFilterCommand(previousItemPosition, nextItemPosition)) {
            mView.onSelectedPositionChanged(previousItemPosition, nextItemPosition,
                    mCurrentFilterList.get(nextItemPosition).getTitle());
        } else {
            mView.setSmoothScrollToPosition(previousItemPosition);
            return false;
        }
        return true;
    }

    @Override
    public void onItemMove(int from, int to) {
        mIsItemMoved = true;
        // Remove, then insert at to: moving from 2 to 4 in [a,b,c,d,e] gives [a,b,d,e,c], matching
        // the adapter's notifyItemMoved.
        ScanItemInfo item = mCurrentFilterList.get(from);
        mCurrentFilterList.remove(from);
        mCurrentFilterList.add(to, item);
    }

    @Override
    public boolean onListTouchEventIntercepted() {
        return mCameraContext.isCapturing();
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewAnimationRect, boolean forceFocusChanged, boolean isAnimating) {
        // Only the bottom edge of the preview rect is passed on.
        mView.updateChildBackground(previewAnimationRect.bottom);
    }

    @Override
    public void onScrollTickReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onSliderProgressChanged(int progress) {
        // Two lookups: menu command to filter setting key, then that key to its intensity key;
        // progress is stored as given.
        mCameraSettings.set(mFilterIntensitySettingKeyMap.get(mFilterSettingKeyMap.get(mCommandId)), progress);
    }

    public void playHaptic() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_LIST_SCROLLING);
    }

    public abstract void saveFilterOrder(ArrayList<Integer> currentFilterData, ArrayList<Integer> savedFilterData);

    public void showSlider(int itemPosition) {
        // The slider is not shown for non-filter items, when it is already visible, or in edit
        // mode.
        if (!mCurrentFilterList.get(itemPosition).isFilterItem()) {
            return;
        }
        if (mView.isSliderVisible() || mMode == ListMode.EDIT) {
            return;
        }
        mView.showSlider();
    }

    @Override
    public void start() {
        // start and stop pair the registration, so size changes reach updateChildBackground only
        // between them.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
    }

    @Override
    public void stop() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
    }
}
