/*
 * Base presenter for a filter list. mCurrentFilterList holds the live order, and mSavedFilterList
 * holds the order last passed to saveFilterOrder. The selection is kept in each item's selected
 * flag, and edit mode shows one item's delete button. Clicks and swipes lead to onItemSelected,
 * which runs a FilterCommand, moves the flag and shows or hides the slider. Drags change the live
 * order through onItemMove, and onItemDragEnd either enters edit mode or hands a changed order to
 * saveFilterOrder. start and stop register and unregister for preview size changes, which pass the
 * preview bottom on to the view.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.stream.Collectors;

import command.CommandDispatcher;
import command.FilterCommand;

import com.sec.android.app.camera.widget.gl.FilterItem;
import item.PlaceHolderItem;

public abstract class AbstractFilterTabPresenter<V extends AbstractFilterTabContract.View>
        implements AbstractFilterTabContract.Presenter, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener {
    private static final String TAG = "AbstractFilterTabPresenter";
    protected final CameraContext mCameraContext;
    protected final V mView;
    protected final CameraSettings mCameraSettings;
    protected final CommandId mCommandId;
    /**
     * EDIT while a delete button is shown; in that mode showSlider does nothing.
     */
    protected ListMode mMode = ListMode.NORMAL;
    protected ArrayList<FilterItem> mCurrentFilterList = new ArrayList<>();
    /**
     * Compared with the live order at the end of a drag; it is replaced by a new copy of the list,
     * so later moves do not change it.
     */
    protected ArrayList<FilterItem> mSavedFilterList = new ArrayList<>();
    /**
     * Both maps start empty; a lookup with no entry yields a null key.
     */
    protected EnumMap<CommandId, CameraSettings.Key> mFilterSettingKeyMap = new EnumMap<>(CommandId.class);
    protected EnumMap<CameraSettings.Key, CameraSettings.Key> mFilterIntensitySettingKeyMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * mIsItemMoved is set by onItemMove and cleared at the end of onItemDragEnd, so a press
     * without any movement can be told apart from a real drag.
     */
    protected boolean mIsRunning, mIsItemMoved, mIsNeedToRefreshFilterData;
    protected static final int NUM_PLACE_HOLDER = 1;

    public enum ListMode {
        NORMAL,
        EDIT
    }
    public AbstractFilterTabPresenter(CameraContext cameraContext, V view, CommandId commandId) {
        mCameraContext = cameraContext;
        mView = view;
        mCameraSettings = cameraContext.getCameraSettings();
        mCommandId = commandId;
        mIsRunning = false;
        mIsNeedToRefreshFilterData = false;
    }

    public abstract void saveFilterOrder(ArrayList<Integer> position, ArrayList<Integer> newPosition);

    /**
     * Index of the first item that shows its delete button, or -1 if none does.
     */
    private int getDeleteButtonItemPosition() {
        return mCurrentFilterList.stream()
                .filter(FilterItem::isDeleteButton)
                .findFirst()
                .map(mCurrentFilterList::indexOf)
                .orElse(-1);
    }
    /**
     * Returns -1 when nothing is selected; executeFilterCommand checks for a negative value before
     * it clears the old flag.
     */
    @Override
    public int getSelectedItemPosition() {
        return mCurrentFilterList.stream()
                .filter(FilterItem::isSelected)
                .findFirst()
                .map(mCurrentFilterList::indexOf)
                .orElse(-1);
    }
    /**
     * Returns null when no item is selected.
     */
    public String getSelectedItemTitle() {
        for (int i = 0; i < mCurrentFilterList.size(); i++) {
            if (mCurrentFilterList.get(i).isSelected()) {
                return mCurrentFilterList.get(i).getTitle();
            }
        }
        return null;
    }
    @Override
    public boolean onBackKeyUp() {
        return handleBackKeyUp();
    }

    @Override
    public boolean onEmptyAreaTouchUp() {
        return handleBackKeyUp();
    }

    /**
     * The back key and a tap on an empty area both leave edit mode and reopen the slider for the
     * selected item. Returning true consumes the event; in normal mode it returns false, so the
     * event passes on.
     */
    private boolean handleBackKeyUp() {
        if (mMode == ListMode.EDIT) {
            changeNormalMode();
            showSlider(getSelectedItemPosition());
            return true;
        }
        return false;
    }
    @Override
    public boolean onItemClick(int pos) {
        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onItemClick : isCapturing, return.");
            return false;
        }
        int prevPos = getSelectedItemPosition();
        if (prevPos == pos) {
            return false;
        }
        onItemSelected(pos);
        return true;
    }
    @Override
    public void onItemDragEnd(int pos) {
        if (!mIsItemMoved && !mCurrentFilterList.get(pos).isDraggable()) {
            changeEditMode(pos);
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_ACCESS_EDIT_FILTER);
            return;
        }
        if (mMode == ListMode.EDIT) {
            changeNormalMode();
            showSlider(pos);
        }

        // Only the items between the first and the last one are compared
        ArrayList<Integer> filterOrders = mCurrentFilterList.stream()
                .limit(mCurrentFilterList.size() - 1)
                .skip(1)
                .map(FilterItem::getId)
                .collect(Collectors.toCollection(ArrayList::new));

        // Both lists need at least one item here, because Stream.limit throws on a negative size.
        ArrayList<Integer> savedFilterOrders = mSavedFilterList.stream()
                .limit(mSavedFilterList.size() - 1)
                .skip(1)
                .map(FilterItem::getId)
                .collect(Collectors.toCollection(ArrayList::new));

        if (!savedFilterOrders.equals(filterOrders)) {
            saveFilterOrder(filterOrders, savedFilterOrders);
            mSavedFilterList = new ArrayList<>(mCurrentFilterList);
        }

        mIsItemMoved = false;
    }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        mIsItemMoved = true;
        FilterItem item = mCurrentFilterList.get(fromPosition);
        mCurrentFilterList.remove(fromPosition);
        mCurrentFilterList.add(toPosition, item);
    }

    @Override
    public void onItemSelected(int pos) {
        if (!mView.isListVisible()) {
            return;
        }
        int prevPos = getSelectedItemPosition();
        if (prevPos == pos) {
            showSlider(pos);
            return;
        }

        if (mCurrentFilterList.get(pos).isAdjustable()) {
            mView.setSliderLevel(10);
            showSlider(pos);
        } else {
            mView.hideSlider(true);
        }
        executeFilterCommand(prevPos, pos);
        mView.onSelectedPositionChanged(prevPos, pos, mCurrentFilterList.get(pos).getTitle());
    }

    @Override
    public void handlePreviewSwipeEvent(boolean isRight) {
        if (mCameraContext.isCapturing()) {
            return;
        }
        int pos = getSelectedItemPosition();
        int nextPos = isRight ? pos + 1 : pos - 1;
        mView.setSmoothScrollToPosition(nextPos);
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getSwipePreviewEventId(mCommandId));
    }
    @Override
    public boolean onListTouchEventIntercepted() {
        return mCameraContext.isCapturing();
    }

    @Override
    public void onScrollTickReached() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }
    @Override
    public void onSliderProgressChanged(int progress) {
        mCameraSettings.set(mFilterIntensitySettingKeyMap.get(mFilterSettingKeyMap.get(mCommandId)), progress);
    }
    /**
     * The slider is shown only for an adjustable item, only when it is not already visible and
     * only outside edit mode.
     */
    public void showSlider(int position) {
        if (!mCurrentFilterList.get(position).isAdjustable()) {
            return;
        }
        if (mView.isSliderVisible()) {
            return;
        }
        if (mMode == ListMode.EDIT) {
            return;
        }
        mView.showSlider();
    }
    /**
     * Builds a command from the item's command id and id. Only when a command is created does it
     * move the selected flag from prevPos to pos (skipped when prevPos is negative), run the
     * command and play haptic feedback.
     */
    public void executeFilterCommand(int prevPos, int pos) {
        if(mCurrentFilterList.get(pos).getCommandId() != CommandId.FILTER_NONE &&  ! mCurrentFilterList.get(pos).isAdjustable()) {
            Log.w(TAG, "executeFilterCommand: returned because it's not filter item (delete requested) and not original item");
            return;
        }
        FilterCommand command = CommandDispatcher.createFilterCommand(mCurrentFilterList.get(pos).getCommandId(), mCurrentFilterList.get(pos).getId(), mCameraContext.getCommandReceiver());
        if (command != null) {
            if (!(prevPos < 0)) {
                mCurrentFilterList.get(prevPos).setSelected(false);
            }
            mCurrentFilterList.get(pos).setSelected(true);
            command.execute();
            playHaptic();
        }
    }

    public void playHaptic() {
        mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_LIST_SCROLLING);
    }

    /**
     * Reads the stored filter id for mCommandId and returns its index, searching only the inner
     * items and skipping the first and last. If none matches it returns initialPos + 1; for
     * example, 0 becomes 1, the first inner index.
     */
    public int findInitialItem(int initialPos) {
        int index = mCameraSettings.get(mFilterSettingKeyMap.get(mCommandId));
        for (int i = 1; i < mCurrentFilterList.size() - 1; i++) {
            if (mCurrentFilterList.get(i).getId() == index) {
                return i;
            }
        }
        return initialPos + 1;
    }
    /**
     * Hides the delete button already shown, if any, before showing it at position.
     */
    public void changeEditMode(int position) {
        Log.v(TAG, "changeEditMode");
        mMode = ListMode.EDIT;
        int prevPos = getDeleteButtonItemPosition();
        updateDeleteButton(prevPos, false);
        updateDeleteButton(position, true);
    }

    public void changeNormalMode() {
        Log.v(TAG, "changeNormalMode");
        mMode = ListMode.NORMAL;
        int prevPos = getDeleteButtonItemPosition();
        updateDeleteButton(prevPos, false);
    }
    /**
     * -1 means no item, so nothing changes; otherwise only that row of the view is refreshed.
     */
    private void updateDeleteButton(int position, boolean visible) {
        if (position != -1) {
            mCurrentFilterList.get(position).setDeleteButtonVisible(visible);
            mView.updateList(position);
        }
    }
    /**
     * Appends one placeholder to the end of the given list.
     */
    public void addInvisiblePlaceHolderItems(ArrayList<FilterItem> list) {
        list.add(new PlaceHolderItem());
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean obscured, boolean animationEnded) {
        mView.updateChildBackground(rect.bottom);
    }
    @Override
    public void start() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
    }
    @Override
    public void stop() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
    }
}
