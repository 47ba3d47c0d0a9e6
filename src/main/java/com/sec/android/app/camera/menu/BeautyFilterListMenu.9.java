package com.sec.android.app.camera.menu;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.BeautyTabItem;
import com.sec.android.app.camera.widget.gl.FilterItem;
import com.sec.android.app.camera.widget.gl.FilterMenuDragDropBox;
import com.sec.android.app.camera.widget.gl.ManualBeautyItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Beauty tab, manual beauty, body beauty and filter lists for the camera menu. Each adapter caches
 * the views it builds in a SparseArray, so a view is only built once until its adapter is reset.
 */
public class BeautyFilterListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener,
        GLView.TouchListener, GLView.DragListener, CameraGestureManager.GestureEventListener,
        CameraContext.PreviewLayoutChangedListener {

    // View group
    private GLViewGroup mFilterListGroup;

    private CameraSettings mCameraSettings;

    // View size
    private final float BEAUTY_ITEM_WIDTH = GLContext
            .getDimension(R.dimen.beauty_item_width);
    private final float BEAUTY_ITEM_HEIGHT = GLContext
            .getDimension(R.dimen.beauty_item_height);
    private final float FILTER_ITEM_SIZE = GLContext
            .getDimension(R.dimen.filter_list_menu_item_size);
    private final float MANUAL_BEAUTY_ITEM_SIZE = GLContext
            .getDimension(R.dimen.manual_beauty_item_size);

    // List Control
    private GLList mBeautyTabList;
    private GLGridList mManualBeautyList;
    private GLGridList mBodyBeautyList;
    private FilterScrollList mFilterScrollList;

    // Item list
    private final SparseArray<BeautyTabItem> mBeautyTabItemList = new SparseArray<BeautyTabItem>();
    private final SparseArray<ManualBeautyItem> mManualBeautyItemList = new SparseArray<ManualBeautyItem>();
    private final SparseArray<FilterItem> mFilterItemList = new SparseArray<FilterItem>();

    private final ArrayList<FilterMenuDragDropBox> mDragDropItemList = new ArrayList<FilterMenuDragDropBox>();

    private boolean mIsNeedToSetScreenId = true;

    private final ArrayList<CommandId> mBeautyCommandIdList;
    private final ArrayList<ResourceIdMap.ResourceIdSet> mBeautyResourceIdSetList;

    /**
     * This lock is static, so it is shared by every instance of the menu. Take it whenever
     * mCurrentFilterList is read.
     */
    private static final Object mFilterListLock = new Object();

    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mCurrentFilterList;

    /**
     * These are the head and tail of the chain of drag-drop boxes. Each new box is linked to
     * mLastBox, so the chain follows the order in which getView is called.
     */
    private FilterMenuDragDropBox mFirstBox;
    private FilterMenuDragDropBox mLastBox;

    private class ManualBeautyAdapter implements GLAbsList.Adapter {
        private final ArrayList<CommandId> mCommandIdList;
        private final ArrayList<ResourceIdMap.ResourceIdSet> mResourceIdSetList;

        /**
         * getCount uses the resource list and getView uses the command list at the same position,
         * so the two lists need to stay the same length and in the same order.
         */
        private ManualBeautyAdapter(CommandId parentCommandId) {
            mCommandIdList = CommandIdMap.getSubCommandIdList(parentCommandId);
            mResourceIdSetList = ResourceIdMap.get(mCommandIdList);
        }

        @Override
        public int getCount() {
            return mResourceIdSetList.size();
        }

        @Override
        public void reset() {
            mManualBeautyItemList.clear();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            // A new item is built only when there is no convertView, no cached item for this
            // command's ordinal and a command could be built. In every other case convertView is
            // returned as it is.
            if (convertView == null) {
                CommandId commandId = mCommandIdList.get(position);
                ManualBeautyItem item = mManualBeautyItemList.get(commandId.ordinal());
                MenuCommand menuCommand = CommandBuilder.buildCommand(commandId,
                        mCameraContext.getCommandReceiver());

                if (item == null && menuCommand != null) {
                    item = new ManualBeautyItem(mCameraContext, 0, 0,
                            MANUAL_BEAUTY_ITEM_SIZE, MANUAL_BEAUTY_ITEM_SIZE,
                            mResourceIdSetList.get(position), commandId, menuCommand);
                    item.setTouchListener(mManualBeautyList);

                    if (!Feature.DEVICE_TABLET) {
                        item.setRotatable(true);
                        item.setCenterPivot(true);
                    }

                    mManualBeautyItemList.put(commandId.ordinal(), item);

                    return item;
                }
            }

            return convertView;
        }
    }

    private class BodyBeautyAdapter implements GLAbsList.Adapter {
        private final ArrayList<CommandId> mCommandIdList;
        private final ArrayList<ResourceIdMap.ResourceIdSet> mResourceIdSetList;

        private BodyBeautyAdapter(CommandId parentCommandId) {
            mCommandIdList = CommandIdMap.getSubCommandIdList(parentCommandId);
            mResourceIdSetList = ResourceIdMap.get(mCommandIdList);
        }

        @Override
        public int getCount() {
            return mResourceIdSetList.size();
        }

        @Override
        public void reset() {
            // This clears the same cache that ManualBeautyAdapter uses, so a reset here also drops
            // the manual beauty items.
            mManualBeautyItemList.clear();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            if (convertView == null) {
                CommandId commandId = mCommandIdList.get(position);
                ManualBeautyItem item = mManualBeautyItemList.get(commandId.ordinal());
                MenuCommand menuCommand = CommandBuilder.buildCommand(commandId,
                        mCameraContext.getCommandReceiver());

                if (item == null && menuCommand != null) {
                    item = new ManualBeautyItem(mCameraContext, 0, 0,
                            MANUAL_BEAUTY_ITEM_SIZE, MANUAL_BEAUTY_ITEM_SIZE,
                            mResourceIdSetList.get(position), commandId, menuCommand);
                    item.setTouchListener(mBodyBeautyList);
                    item.setRotatable(true);
                    item.setCenterPivot(true);

                    // Items from both beauty adapters share one cache keyed by command ordinal, so
                    // their command ids must not collide.
                    mManualBeautyItemList.put(commandId.ordinal(), item);

                    return item;
                }
            }

            return convertView;
        }
    }

    private class BeautyTabListAdapter implements GLAbsList.Adapter {

        @Override
        public int getCount() {
            return mBeautyResourceIdSetList.size();
        }

        @Override
        public void reset() {
            mBeautyTabItemList.clear();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            if (convertView == null) {
                CommandId commandId = mBeautyCommandIdList.get(position);
                BeautyTabItem item = mBeautyTabItemList.get(commandId.ordinal());
                MenuCommand menuCommand = CommandBuilder.buildCommand(commandId,
                        mCameraContext.getCommandReceiver());

                if (item == null && menuCommand != null) {
                    item = new BeautyTabItem(mCameraContext, 0, 0, BEAUTY_ITEM_WIDTH,
                            BEAUTY_ITEM_HEIGHT, mBeautyResourceIdSetList.get(position),
                            commandId, menuCommand);
                    item.setTouchListener(mBeautyTabList);

                    mBeautyTabItemList.put(commandId.ordinal(), item);

                    return item;
                }
            }

            return convertView;
        }
    }

    private class FilterAdapter implements GLAbsList.Adapter {

        @Override
        public int getCount() {
            synchronized (mFilterListLock) {
                return mCurrentFilterList.size();
            }
        }

        @Override
        public void reset() {
            // Clearing the head and tail means the next round of getView calls starts a new
            // drag-drop chain instead of linking onto boxes that were dropped.
            mFirstBox = null;
            mLastBox = null;
            mDragDropItemList.clear();
            mFilterItemList.clear();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            if (convertView == null) {
                FilterItem item = null;
                ResourceIdMap.FilterResourceIdSet resourceIdSet;

                synchronized (mFilterListLock) {
                    resourceIdSet = mCurrentFilterList.get(position);
                }

                // Filter items are cached by filter index, not by command ordinal.
                item = mFilterItemList.get(resourceIdSet.getFilterIndex());

                if (item == null) {
                    final MenuCommand menuCommand = CommandBuilder.buildExternalEffectCommand(
                            resourceIdSet.getCommandId(), resourceIdSet.getDBId(),
                            mCameraContext.getCommandReceiver());

                    if (menuCommand != null) {
                        item = new FilterItem(mCameraContext, 0, 0, FILTER_ITEM_SIZE,
                                FILTER_ITEM_SIZE, resourceIdSet, resourceIdSet.getCommandId(),
                                menuCommand);
                        final FilterItem finalFilterItem = item;
                        item.setTouchListener(mFilterScrollList);
                        // On tablets, a filter with index 10001 is dimmed and drawn at 0.4 alpha
                        // when Util.isOwner() is false.
                        if (Feature.DEVICE_TABLET && item.getFilterIndex() == 10001) {
                            if (Util.isOwner() == false) {
                                // dim
                                item.setDim(true);
                                // 40% transparency
                                item.setAlpha(0.4f);
                            }
                        }

                        if (!Feature.DEVICE_TABLET) {
                            item.setRotatable(true);
                            item.setCenterPivot(true);
                        }

                        // The item's DB id is compared with the filter currently selected for
                        // video or photo, depending on whether the mode records. A different
                        // filter hides the slider and centres the tapped item. Tapping the
                        // selected filter bounces it and refreshes the slider.
                        item.setClickListener(view -> {
                            int selectedFilter = 0;

                            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                                selectedFilter = mCameraSettings.getVideoFilter();
                            } else {
                                selectedFilter = mCameraSettings.getPhotoFilter();
                            }

                            if (((FilterItem) view).getFilterDBId() != selectedFilter) {
                                hideFilterSlider();
                                // An item with index 10001 never takes focus or moves to the
                                // centre.
                                if (finalFilterItem.getFilterIndex() != 10001) {
                                    mFilterScrollList.changeFocusItem(finalFilterItem);
                                    mFilterScrollList.translateFocusItemPositionToCenter();
                                }
                            } else {
                                startCenterRectBounceAnimation();
                                refreshFilterSlider();
                            }

                            return true;
                        });

                        item.setTag(resourceIdSet.getCommandId().ordinal());

                        item.setDeleteClickListener((deletePkgName, commandId) -> {
                            // This flag is cleared before the uninstall starts, so the screen id
                            // is not set while the uninstall is in progress.
                            mIsNeedToSetScreenId = false;
                            final Intent intent = new Intent(
                                    "camera.action.ACTION_FILTER_UNINSTALL_REQUESTED");
                            // The broadcast carries the DB id of the filter, while the uninstall
                            // call uses the package name.
                            intent.putExtra("unInstalledFilterId",
                                    resourceIdSet.getDBId());
                            CameraLocalBroadcastManager.send(mCameraContext.getContext(), intent);

                            Util.uninstallFilterPackage(mCameraContext.getActivity(), deletePkgName,
                                    2027);
                            SamsungAnalyticsLogUtil.sendSALog("3043");
                        });

                        mFilterItemList.put(resourceIdSet.getFilterIndex(), item);

                        // An item with index 10001 is returned on its own, outside any drag-drop
                        // box, so it is never part of the drag chain or mDragDropItemList.
                        if (resourceIdSet.getFilterIndex() == 10001) {
                            return item;
                        }

                        FilterMenuDragDropBox itemDragDropBox = new FilterMenuDragDropBox(
                                mCameraContext.getGLContext(), mFilterListGroup, mLastBox);
                        itemDragDropBox.enableAreaLine(true);
                        mLastBox = itemDragDropBox;

                        if (mFirstBox == null) {
                            mFirstBox = itemDragDropBox;
                        }

                        // This object tag marks the item as sitting inside a drag-drop box.
                        item.setObjectTag("dropBox");
                        itemDragDropBox.setDragListener(BeautyFilterListMenu.this);
                        itemDragDropBox.addView(item);
                        mDragDropItemList.add(itemDragDropBox);

                        return itemDragDropBox;

                    }
                }
            }

            return convertView;
        }
    }

    private static class BeautyFilterListMenuHandler extends Handler {
        private final WeakReference<BeautyFilterListMenu> mBeautyFilterListMenu;

        private BeautyFilterListMenuHandler(BeautyFilterListMenu menu) {
            // Messages are always handled on the main thread, whichever thread posts them.
            super(Looper.getMainLooper());
            // A weak reference lets pending messages outlive the menu without keeping it alive.
            // Once the menu has been collected, its messages are dropped.
            mBeautyFilterListMenu = new WeakReference<>(menu);
        }

        @Override
        public void handleMessage(Message message) {
            BeautyFilterListMenu menu = mBeautyFilterListMenu.get();

            if (menu == null) {
                Log.w("BeautyFilterListMenu", "handleMessage : Reference is not valid, return.");
                return;
            } else {
                menu.handleMessage(message);
            }
        }
    }
}
