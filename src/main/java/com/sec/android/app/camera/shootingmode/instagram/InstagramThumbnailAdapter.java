/*
 * Supplies the thumbnail strip with bitmaps from a list held by reference, so adding or clearing
 * through this adapter changes the caller's list. Each view holder keeps one clip rectangle, reset
 * to zero width when an image is bound and widened as progress grows. This reveals the image from
 * left to right.
 */
package com.sec.android.app.camera.shootingmode.instagram;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeInstagramThumbnailListAdapterBinding;

import java.util.List;

class InstagramThumbnailAdapter extends RecyclerView.Adapter<InstagramThumbnailAdapter.ViewHolder> {
    /**
     * The caller's list is stored as-is and is not copied.
     */
    private final List<Bitmap> mThumbnailList;

    InstagramThumbnailAdapter(List<Bitmap> thumbnailList) {
        mThumbnailList = thumbnailList;
    }

    @Override
    public int getItemCount() {
        return mThumbnailList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateImage(mThumbnailList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShootingModeInstagramThumbnailListAdapterBinding binding = ShootingModeInstagramThumbnailListAdapterBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    void addThumbnail(Bitmap bitmap) {
        mThumbnailList.add(bitmap);
    }

    void resetThumbnail() {
        mThumbnailList.clear();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ShootingModeInstagramThumbnailListAdapterBinding mViewBinding;
        /**
         * Reused for every bind and progress update instead of allocating a new Rect.
         */
        private Rect mClipBound= new Rect();
        private final int mThumbnailHeight;

        ViewHolder(ShootingModeInstagramThumbnailListAdapterBinding binding) {
            super(binding.getRoot());
            mViewBinding = binding;
            mThumbnailHeight = (int) mViewBinding.getRoot().getContext().getResources().getDimension(R.dimen.instagram_thumbnail_image_height);
        }

        /**
         * Resets the clip to zero width at full thumbnail height, but it is only applied to the
         * view on the next updateProgress.
         */
        void updateImage(Bitmap bitmap) {
            mClipBound.left = 0;
            mClipBound.top = 0;
            mClipBound.right = 0;
            mClipBound.bottom = mThumbnailHeight;
            mViewBinding.instagramThumbnailItem.setImageBitmap(bitmap);
        }

        void updateProgress(float progress) {
            // Progress is capped at 1 and the width is at least 1 px, e.g. 0.5 on a 200 px item
            // gives a clip right edge of 100.
            float currentWidth = Math.min(progress, 1f) * mViewBinding.instagramThumbnailItem.getMeasuredWidth();
            mClipBound.right = Math.max((int) currentWidth, 1);
            mViewBinding.instagramThumbnailItem.setClipBounds(mClipBound);
        }
    }
}
