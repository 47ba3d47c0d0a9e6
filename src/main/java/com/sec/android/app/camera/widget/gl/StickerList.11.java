package com.sec.android.app.camera.widget.gl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.resourcedata.StickerListData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StickerList extends GLViewGroup implements GLView.ClickListener,
        GLView.OrientationChangeListener, StickerCategoryItem.CategoryItemSelectListener , GLView.TouchListener,
        StickerItem.DeleteClickListener, GLAbsList.ScrollListener, CameraSettings.CameraSettingChangedListener {

    public interface StickerListLayoutChangeListener {
        void onStickerListLayoutChanged(boolean isVisible);
    }

    public interface StickerItemSelectListener {
        boolean isStickerItemSelectAvailable();
    }

    private ArrayList<ResourceIdMap.ResourceIdSet> mCategoryResourceIdSets;

    private GLGridList mCategoryList;

    private Map<CommandId, SparseArray<ArrayList<ResourceIdMap.StickerResourceIdSet>>> mStickerResourceIdSets;
    /**
     * ConcurrentHashMap rejects null keys and values, so every grid list stored here must be
     * non-null.
     */
    private Map<CommandId, SparseArray<GLGridList>> mStickerListMap = new ConcurrentHashMap<>();
    private int mCurrentAnimationTime = 0;

    private final float STICKER_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_item_size);
    private final float CATEGORY_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sticker_category_item_button_width);
    private final float CATEGORY_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_category_list_item_size);

    private StickerItemSelectListener mStickerItemSelectListener;
    private StickerListData mStickerListData;
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    private int mOrientation;

    /**
     * Runs on the main looper and holds the list weakly, so a queued message never keeps a
     * detached StickerList alive; messages arriving after it is collected are dropped.
     */
    private static class StickerListHandler extends Handler {
        private final WeakReference<StickerList> mStickerList;

        StickerListHandler(StickerList stickerList) {
            super(Looper.getMainLooper());
            mStickerList = new WeakReference<>(stickerList);
        }

        @Override
        public void handleMessage(Message msg) {
            StickerList stickerList = mStickerList.get();

            if (stickerList != null) {
                switch (msg.what) {
                    // Message 1 carries the current animation time
                    case 1:
                        // obj is unboxed as an Integer total duration; any other payload throws
                        // ClassCastException.
                        int totalDuration = (int) msg.obj;
                        // Once the elapsed time passes the total it wraps to 0, so the wheel
                        // restarts instead of overshooting. With a total of 3000, a time of 3100
                        // becomes 0.
                        if (stickerList.mCurrentAnimationTime > totalDuration) {
                            stickerList.mCurrentAnimationTime = 0;
                        }
                        stickerList.updateProgressWheel(totalDuration);
                        break;
                }
            }
        }
    }

    private class StickerListAdapter implements GLAbsList.Adapter {
        private final SparseArray<StickerItem> mStickerListArray = new SparseArray<>();
        private final CommandId mCategoryCommandId;
        private final int mDownloadCategoryId;

        private StickerListAdapter(CommandId categoryCommandId, int downloadCategoryId) {
            mCategoryCommandId = categoryCommandId;
            mDownloadCategoryId = downloadCategoryId;
        }

        @Override
        public int getCount() {
            // A download category with no entry counts as empty and gives 0, not an error.
            return mStickerResourceIdSets.get(mCategoryCommandId).get(mDownloadCategoryId, new ArrayList<>()).size();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView glView = convertView;

            // Built items are cached per position, so scrolling back reuses the same StickerItem
            // with its listeners; reset() drops the cache so items are rebuilt.
            if (glView == null) {
                StickerItem stickerItem;
                ResourceIdMap.StickerResourceIdSet stickerResourceIdSet;
                ArrayList<ResourceIdMap.StickerResourceIdSet> stickerResourceIdSets = mStickerResourceIdSets.get
                        (mCategoryCommandId).get(mDownloadCategoryId);
                if (stickerResourceIdSets == null) {
                    Log.e("StickerList", "stickerResourceIdSets is null: " + mCategoryCommandId.name() +
                            ", downloadCategoryId : " + mDownloadCategoryId);
                    // With no sticker set for this download category, the list gets a null view
                    // for the position.
                    return null;
                }
                stickerResourceIdSet = stickerResourceIdSets.get(position);
                glView = mStickerListArray.get(position);
                if (glView == null) {
                    MenuCommand command = CommandBuilder.buildExternalEffectCommand(stickerResourceIdSet.getCommandId(),
                            stickerResourceIdSet.getId(), mCameraContext.getCommandReceiver());
                    // Recent items keep the category id of their source sticker. Download items
                    // carry their download category id. All others use this adapter's category and
                    // 0.
                    switch (mCategoryCommandId) {
                        case STICKER_CATEGORY_RECENT:
                            stickerItem = new StickerItem(mCameraContext, 0, 0,
                                    STICKER_LIST_ITEM_SIZE, STICKER_LIST_ITEM_SIZE,
                                    stickerResourceIdSet, stickerResourceIdSet.getId(), 0,
                                    command, stickerResourceIdSet.getCategoryId());
                            break;
                        case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                            stickerItem = new StickerItem(mCameraContext, 0, 0,
                                    STICKER_LIST_ITEM_SIZE, STICKER_LIST_ITEM_SIZE,
                                    stickerResourceIdSet, stickerResourceIdSet.getId(),
                                    stickerResourceIdSet.getDownloadCategoryId(), command, mCategoryCommandId);
                            break;
                        default:
                            stickerItem = new StickerItem(mCameraContext, 0, 0,
                                    STICKER_LIST_ITEM_SIZE, STICKER_LIST_ITEM_SIZE,
                                    stickerResourceIdSet, stickerResourceIdSet.getId(), 0,
                                    command, mCategoryCommandId);
                            break;
                    }
                    // The grid list for this category and download id must already be in
                    // mStickerListMap when its adapter builds items; touch and focus events are
                    // routed to it.
                    stickerItem.setTouchListener(mStickerListMap.get(mCategoryCommandId).get(mDownloadCategoryId));
                    stickerItem.setFocusListener(mStickerListMap.get(mCategoryCommandId).get(mDownloadCategoryId));
                    stickerItem.setClickListener(v -> {
                        // Clicking sends sticker id 0 for the current category unless the stored
                        // sticker id is already 0 or 1. The click is always consumed.
                        if (mCameraSettings.getStickerId() != 0 && mCameraSettings.getStickerId() != 1) {
                            mCameraContext.getCommandReceiver().onStickerSelect(getStickerCategoryCommandId(), 0);
                        }
                        return true;
                    });
                    stickerItem.setSelectListener(v -> {
                        boolean retValue = true;
                        // Selection is allowed when no listener is set. Returning false rejects
                        // it, and nothing is saved to the recent list.
                        if (mStickerItemSelectListener == null || mStickerItemSelectListener.isStickerItemSelectAvailable()) {
                            // Stickers with id 1 and 2 are not saved to the recent list
                            if (stickerResourceIdSet.getId() != 2
                                    && stickerResourceIdSet.getId() != 1) {
                                mStickerListData.saveRecentSticker(stickerResourceIdSet.getName(),
                                        stickerResourceIdSet.getPackage());
                            }
                        } else {
                            retValue = false;
                        }
                        return retValue;
                    });

                    stickerItem.setLongClickListener(item -> {
                        // Long press opens the delete layout only in the MY_EMOJI category with
                        // sticker category 1, and never while that grid is scrolling. Otherwise it
                        // returns false and the long press is not consumed.
                        if (getStickerCategoryCommandId() == CommandId.STICKER_CATEGORY_MY_EMOJI &&
                                mCameraSettings.getStickerCategory() == 1) {
                            GLGridList stickerList = mStickerListMap.get(CommandId.STICKER_CATEGORY_MY_EMOJI)
                                    .get(0);
                            if (stickerList != null && !stickerList.isScrolling()) {
                                updateDeleteLayout(true);
                                return true;
                            }
                        }
                        return false;
                    });

                    stickerItem.setDeleteClickListener(StickerList.this);
                    glView = stickerItem;
                    mStickerListArray.put(position, stickerItem);
                }
            }
            return glView;
        }

        public void reset() {
            mStickerListArray.clear();
        }
    }

    private class CategoryMenuAdapter implements GLAbsList.Adapter {
        private final SparseArray<StickerCategoryItem> mCategoryItemList = new SparseArray<>();

        @Override
        public int getCount() {
            return mCategoryResourceIdSets.size();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView glView = convertView;

            if (glView == null) {
                // Category items are cached per position like sticker items. Their size is fixed
                // when built, so a later orientation change leaves cached items at their old size
                // until reset() clears the cache.
                glView = mCategoryItemList.get(position);
                if (glView == null) {
                    ResourceIdMap.ResourceIdSet resIds = mCategoryResourceIdSets.get(position);
                    MenuCommand command = CommandBuilder.buildCommand(resIds.getCommandId(), mCameraContext.getCommandReceiver());
                    float width = CATEGORY_BUTTON_WIDTH;
                    float height = CATEGORY_LIST_ITEM_SIZE;
                    // Orientations 1 and 3 swap width and height, except on tablets
                    if (mOrientation == 1 || mOrientation == 3) {
                        if (Feature.DEVICE_TABLET) {
                            width = CATEGORY_BUTTON_WIDTH;
                            height = CATEGORY_LIST_ITEM_SIZE;
                        } else {
                            width = CATEGORY_LIST_ITEM_SIZE;
                            height = CATEGORY_BUTTON_WIDTH;
                        }
                    }

                    StickerCategoryItem categoryItem;
                    // A category with the FACE_AR_DOWNLOAD command must come as a
                    // StickerResourceIdSet, or the cast throws ClassCastException. Other
                    // categories pass download id 0.
                    if (resIds.getCommandId() == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
                        categoryItem = new StickerCategoryItem(mCameraContext, 0, 0,
                                width, height, resIds, ((ResourceIdMap.StickerResourceIdSet) resIds)
                                .getDownloadCategoryId(), resIds.getCommandId(), command);
                    } else {
                        categoryItem = new StickerCategoryItem(mCameraContext, 0, 0,
                                width, height, resIds, 0, resIds.getCommandId(), command);
                    }
                    // Touches go to mCategoryList, so it must be created before this adapter
                    // builds items.
                    categoryItem.setTouchListener(mCategoryList);
                    categoryItem.setCategoryItemSelectListener(StickerList.this);
                    glView = categoryItem;
                    mCategoryItemList.put(position, categoryItem);
                }
            }
            return glView;
        }

        public void reset() {
            mCategoryItemList.clear();
        }
    }

}
