/*
 * Backs a reorderable, checkable list of sticker packages in a RecyclerView, where each row is a
 * StickerDragItem bound from one package in the shared list. Binding picks the row's image source
 * by sticker category and by whether the package is preloaded. It also makes a row click toggle
 * the package's isChecked flag and a touch on the drag handle start a drag through the registered
 * drag listener. During a drag, onItemMove swaps list entries, and onItemClear hands the resulting
 * order to PlugInStickerLoader. The checked flags are read back by the count methods and by
 * deleteSticker, which removes checked packages from the list.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerLoader;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StickerDragDropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ListItemTouchHelper.ItemAdapter {
    private static final String TAG = "StickerDragDropAdapter";
    /**
     * This is the caller's list itself, not a copy, so swaps, removals and isChecked changes made
     * here are seen by whoever passed it in.
     */
    private final List<PlugInStickerStorage.StickerPackage> mStickerPackageList;
    private Context mContext;
    private CheckChangeListener mCheckChangeListener;
    private StickerItemDragListener mStickerItemDragListener;

    StickerDragDropAdapter(Context context, List<PlugInStickerStorage.StickerPackage> stickerPackageList) {

        mContext = context;
        mStickerPackageList = stickerPackageList;
    }

    @Override
    public int getItemCount() {
        return mStickerPackageList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the package object's hashCode, so it follows the package rather than
        // its position as rows move.
        return mStickerPackageList.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        final PlugInStickerStorage.StickerPackage stickerPackage = mStickerPackageList.get(position);
        Bitmap stickerBitmap = null;
        final StickerDragItem stickerDragItem = ((CustomViewHolder) viewHolder).getStickerDragItem();
        // Preloaded packages cannot be selected, and INVISIBLE rather than GONE keeps the
        // checkbox's space so their rows stay aligned with the others.
        stickerDragItem.mCheckBox.setVisibility(stickerPackage.isPreloaded ? View.INVISIBLE : View.VISIBLE);
        stickerDragItem.mCheckBox.setChecked(stickerPackage.isChecked);
        // Skips the check animation so a recycled row shows the bound state at once instead of
        // animating from the previous package's state.
        stickerDragItem.mCheckBox.jumpDrawablesToCurrentState();

        CommandId commandId = PlugInStickerStorage.getStickerCategory(stickerPackage.packageName);
        // Categories not listed here never call setStickerImage, so the image view keeps whatever
        // the recycled row last showed.
        switch (commandId) {
            case STICKER_CATEGORY_MY_EMOJI:
                stickerBitmap = ImageUtils.getBitmap(ImageUtils.getResources(mContext, stickerPackage.packageName),
                        stickerPackage.representativePressedResourceId);
                stickerDragItem.setStickerImage(stickerBitmap, false);
                break;
            case STICKER_CATEGORY_FACE_AR:
            case STICKER_CATEGORY_FACE_AR_3D:
            case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
            case STICKER_CATEGORY_LOCAL_CSC:
            case STICKER_CATEGORY_FRAME:
                // Preloaded packages load the image by resource id from the package's own
                // resources, while downloaded ones carry the encoded image bytes in
                // representativePressedResource.
                if (stickerPackage.isPreloaded) {
                    stickerBitmap = ImageUtils.getBitmap(ImageUtils.getResources(mContext, stickerPackage.packageName),
                            stickerPackage.representativePressedResourceId);
                } else {
                    stickerBitmap = BitmapFactory.decodeByteArray(stickerPackage.representativePressedResource, 0,
                            stickerPackage.representativePressedResource.length);
                }
                stickerDragItem.setStickerImage(stickerBitmap, false);
                break;
            case STICKER_CATEGORY_STAMP:
            case STICKER_CATEGORY_WATERMARK:
                if (stickerPackage.isPreloaded) {
                    stickerBitmap = ImageUtils.getBitmap(ImageUtils.getResources(mContext, stickerPackage.packageName),
                            stickerPackage.representativePressedResourceId);
                }
                // Passing true selects the tinted stamp style in StickerDragItem.
                stickerDragItem.setStickerImage(stickerBitmap, true);
                break;
        }
        // Preloaded rows show the package's application label and hide the artist line, while
        // downloaded rows show contentName and cpName.
        if (stickerPackage.isPreloaded) {
            stickerDragItem.mStickerTitle.setText(Util.getApplicationLabel(mContext, stickerPackage.packageName));
            stickerDragItem.mStickerArtistName.setVisibility(View.GONE);
        } else {
            stickerDragItem.mStickerTitle.setText(stickerPackage.contentName);
            stickerDragItem.mStickerArtistName.setText(stickerPackage.cpName);
            stickerDragItem.mStickerArtistName.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on each bind, so a recycled row refers to the
        // package now bound and not an earlier one.
        stickerDragItem.setOnClickListener(v -> {
            if (!stickerPackage.isPreloaded) {
                // The new value is the inverse of what the checkbox shows and is written to both
                // model and checkbox so they agree. The listener is told afterwards so it sees the
                // updated flag, for example through getCheckedCount.
                stickerPackage.isChecked = !stickerDragItem.mCheckBox.isChecked();
                stickerDragItem.mCheckBox.setChecked(stickerPackage.isChecked);
                if (mCheckChangeListener != null) {
                    mCheckChangeListener.onCheckChange();
                }
            }
        });

        stickerDragItem.mDragHandler.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            // Masking drops the pointer-index bits so only the action kind is compared. Returning
            // false leaves the event unconsumed.
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mStickerItemDragListener.onStartDrag(viewHolder);
            }
            return false;
        });
    }

    @NonNull
    @Override
    public StickerDragDropAdapter.CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself, and the layout's
        // root must be a StickerDragItem for the cast in CustomViewHolder.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.sticker_drag_item, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onItemClear() {
        // Hands the list's current order, as left by onItemMove, to updateStickerMainOrder.
        PlugInStickerLoader.updateStickerMainOrder(mContext, mStickerPackageList);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries and reports the move so list order and on-screen order agree; for
        // example, moving from 2 to 3 exchanges those two packages.
        Collections.swap(mStickerPackageList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        SamsungAnalyticsLogUtil.sendSALog("4083", fromPosition);
    }

    void deleteSticker() {
        Log.d(TAG, "deleteSticker");
        // Names are collected first and removed in a second loop, because removing from
        // mStickerPackageList while the for-each iterates it would throw
        // ConcurrentModificationException.
        List<String> deletePackageList = new ArrayList<>();
        for (PlugInStickerStorage.StickerPackage stickerPackage : mStickerPackageList) {
            if (stickerPackage.isChecked) {
                deletePackageList.add(stickerPackage.packageName);
            }
        }
        for (String packageName : deletePackageList) {
            removeItem(packageName);
        }
    }

    /**
     * Counts packages that are not preloaded, which are the ones a row click can check; for
     * example, 3 preloaded and 2 downloaded give 2.
     */
    int getAllCount() {
        int allCount = 0;
        for (PlugInStickerStorage.StickerPackage stickerPackage : mStickerPackageList) {
            if (!stickerPackage.isPreloaded) {
                allCount++;
            }
        }
        return allCount;
    }

    /**
     * Counts every checked package without filtering by isPreloaded.
     */
    int getCheckedCount() {
        int checkedCount = 0;
        for (PlugInStickerStorage.StickerPackage stickerPackage : mStickerPackageList) {
            if (stickerPackage.isChecked) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Returns true as soon as one non-preloaded package is found, and false for an empty list.
     */
    boolean isDownloadStickerExist() {
        boolean downloadable = false;
        for (PlugInStickerStorage.StickerPackage stickerPackage : mStickerPackageList) {
            if (!stickerPackage.isPreloaded) {
                downloadable = true;
                break;
            }
        }
        return downloadable;
    }

    /**
     * Preloaded packages keep their flag, and one full rebind then shows all the new checkbox
     * states.
     */
    void setAllChecked(boolean isChecked) {
        for (PlugInStickerStorage.StickerPackage stickerPackage : mStickerPackageList) {
            if (!stickerPackage.isPreloaded) {
                stickerPackage.isChecked = isChecked;
            }
        }
        notifyDataSetChanged();
    }

    void setCheckChangeListener(CheckChangeListener listener) {
        mCheckChangeListener = listener;
    }

    void setStickerItemDragListener(StickerItemDragListener listener) {
        mStickerItemDragListener = listener;
    }

    /**
     * Returns the first package whose name matches, or null when none does.
     */
    private PlugInStickerStorage.StickerPackage getStickerPackage(String packageName) {
        for (PlugInStickerStorage.StickerPackage sp : mStickerPackageList) {
            if (sp.packageName.equals(packageName)) {
                return sp;
            }
        }
        return null;
    }

    private void removeItem(String packageName) {
        PlugInStickerStorage.StickerPackage stickerPackage = getStickerPackage(packageName);
        if (stickerPackage != null) {
            // Removes that exact object, then clears its flag; each removal triggers its own full
            // rebind.
            mStickerPackageList.remove(stickerPackage);
            stickerPackage.isChecked = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Called with the row's holder when a touch goes down on its drag handle.
     */
    public interface StickerItemDragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    /**
     * Called after a row click has changed a package's isChecked flag.
     */
    interface CheckChangeListener {
        void onCheckChange();
    }

    /**
     * The item view itself is the StickerDragItem, so the holder only keeps a typed reference to
     * it.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        private final StickerDragItem mStickerDragItem;

        CustomViewHolder(View itemView) {
            super(itemView);
            mStickerDragItem = (StickerDragItem) itemView;
        }

        private StickerDragItem getStickerDragItem() {
            return mStickerDragItem;
        }
    }
}
