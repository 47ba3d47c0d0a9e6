/*
 * Feeds the help panel's horizontal list with image-and-caption cells that repeat without end. The
 * item count is reported as Integer.MAX_VALUE and each position is wrapped onto the shared item
 * list, so the auto scroll never reaches the end. An empty list makes the modulo throw
 * ArithmeticException on bind.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.data.ElreVioHelpGuideItem;
import com.sec.android.app.camera.databinding.ShootingModeElreVioHelpGuideItemBinding;

import java.util.ArrayList;

class ElreVioHelpGuideAdapter extends RecyclerView.Adapter<ElreVioHelpGuideAdapter.ViewHolder> {

    /**
     * This is the same list object the help panel passes in, so items appended to it later appear
     * on the next bind.
     */
    private final ArrayList<ElreVioHelpGuideItem> mItemList;
    private final Context mContext;

    public ElreVioHelpGuideAdapter(Context context, ArrayList<ElreVioHelpGuideItem> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @Override
    public void onBindViewHolder(@NonNull ElreVioHelpGuideAdapter.ViewHolder holder, int position) {
        // For example, position 9 with four items binds item 1, because 9 % 4 is 1.
        ElreVioHelpGuideItem item = mItemList.get(position % mItemList.size());

        holder.mViewBinding.imageView.setImageResource(item.getImageResourceId());
        // Measuring with unspecified width and height gives the image its natural size, which the
        // next lines scale so its height matches the dimension. With a 300-pixel target and a
        // measure 900 wide and 600 high, the factor is 0.5, giving a 450 x 300 cell.
        holder.mViewBinding.imageView.measure(0, 0);
        float scrollXPosition = mContext.getResources().getDimension(R.dimen.single_take_photo_help_guide_image_height) /
                holder.mViewBinding.imageView.getMeasuredHeight();
        holder.mViewBinding.imageView.getLayoutParams().width = (int) (scrollXPosition * holder.mViewBinding.imageView.getMeasuredWidth());  // width
        holder.mViewBinding.imageView.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.single_take_photo_help_guide_image_height);  // height

        // Sets the caption width equal to the scaled image width.
        holder.mViewBinding.textView.setWidth(holder.mViewBinding.imageView.getLayoutParams().width);
        holder.mViewBinding.textView.setText(item.getString());
    }

    @NonNull
    @Override
    public ElreVioHelpGuideAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        ShootingModeElreVioHelpGuideItemBinding itemViewBinding
                = ShootingModeElreVioHelpGuideItemBinding.inflate(layoutInflater, parent, false);
        return new ElreVioHelpGuideAdapter.ViewHolder(itemViewBinding);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ShootingModeElreVioHelpGuideItemBinding mViewBinding;

        public ViewHolder(@NonNull ShootingModeElreVioHelpGuideItemBinding binding) {
            super(binding.getRoot());

            mViewBinding = binding;
        }
    }
}
