/*
 * Binds a list of resolution items to buttons in a RecyclerView, each showing the item's localized
 * title, its selected state and color, and an accessibility description giving the title, whether
 * it is a size or fps choice, and that it is a button. Taps go to an optional listener with the
 * item bound to the holder. Selection is stored in the items' own flags and becomes visible on the
 * next bind.
 */
package com.sec.android.app.camera.layer.menu.videoresolutionchooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.ArrayList;

import com.sec.android.app.camera.setting.ResolutionItem;

import databinding.VideoResolutionChooserItemBinding;

public class VideoResolutionChooserAdapter extends RecyclerView.Adapter<VideoResolutionChooserAdapter.ViewHolder> {
    /**
     * Stored by reference, so changes made to these items elsewhere show up at the next bind.
     */
    private final ArrayList<ResolutionItem> mItemList;
    private final Context mContext;
    private ItemEventListener mItemEventListener;

    public VideoResolutionChooserAdapter(Context context, ArrayList<ResolutionItem> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoResolutionChooserItemBinding viewBinding = VideoResolutionChooserItemBinding.inflate(
                LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.updateItem(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setItemEventListener(ItemEventListener itemEventListener) {
        mItemEventListener = itemEventListener;
    }

    /**
     * Only the first matching item is set. Other items have their flags cleared, and no rebind is
     * triggered.
     */
    public void setSelected(Resolution resolution) {
        mItemList.forEach(item -> item.setSelected(false));
        mItemList.stream().filter(item -> item.getResolution().equals(resolution)).findFirst().ifPresent(selected -> selected.setSelected(true));
    }

    public ResolutionItem get(String title) {
        // Compares each item's title as resolved through the context and returns the first match,
        // or null when nothing matches.
        return mItemList.stream().filter(item -> item.getTitle(mContext).equals(title)).findFirst().orElse(null);
    }

    public interface ItemEventListener {
        void onItemClick(ResolutionItem item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final VideoResolutionChooserItemBinding mViewBinding;
        private ResolutionItem mItem;

        public ViewHolder(@NonNull VideoResolutionChooserItemBinding binding) {
            super(binding.getRoot());
            mViewBinding = binding;
            // Returning true here stops the view's own touch handling, so a finger tap is reported
            // through ACTION_UP; the click listener below still serves clicks that do not come
            // from touch, such as performClick from accessibility.
            mViewBinding.itemButton.setOnTouchListener((view, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // There is no break, so after reporting the click ACTION_UP falls through
                        // to ACTION_CANCEL and returns true; any action other than down, up and
                        // cancel returns false and goes to the view's default handling.
                        if (mItemEventListener != null) {
                            mItemEventListener.onItemClick(mItem);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                        return false;
                }
                return true;
            });

            mViewBinding.itemButton.setOnClickListener(v -> {
                if (mItemEventListener != null) {
                    mItemEventListener.onItemClick(mItem);
                }
            });
        }

        public void updateItem(ResolutionItem item) {
            // Holders are reused, so the current item is stored on each bind for the touch and
            // click handlers to report.
            mItem = item;
            mViewBinding.itemButton.setText(mItem.getTitle(mContext));
            mViewBinding.itemButton.setSelected(mItem.isSelected());
            mViewBinding.itemButton.setTextColor(mItem.isSelected() ?
                    mContext.getResources().getColor(R.color.video_resolution_chooser_item_selected_color, null) :
                    mContext.getResources().getColor(R.color.default_text_color, null));

            // Type 0 gets the size label and any other type the fps label; the final description
            // joins the title, that label and the button word with commas.
            String description = item.getType() == 0 ?
                    mContext.getResources().getString(R.string.video_resolution_chooser_size_title) :
                    mContext.getResources().getString(R.string.video_resolution_chooser_fps_title);
            description += ", " + mContext.getResources().getString(R.string.button);
            mViewBinding.itemButton.setContentDescription(item.getTitle(mContext) + ", " + description);
        }
    }
}
