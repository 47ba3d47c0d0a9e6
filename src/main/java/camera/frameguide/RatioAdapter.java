/*
 * Adapter for the ratio list, whose positions index AspectRatios.aspectRatioIds, the same list
 * RatioScrollListener uses to turn a centered position into a ratio id. Each bound label shows the
 * ratio text for the current rotation, is selected when its position equals selectedPosition, and
 * gets a RatioClickListener. FrameGuideMenu sets rotation and RatioScrollListener sets
 * selectedPosition; updateSelection then repaints the highlight on the attached rows.
 */
package camera.frameguide;

import app.animation.ActionDispatcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SingleTextBinding;

import com.sec.android.app.camera.R;

import java.util.List;

import app.camera2.AspectRatios;

public final class RatioAdapter extends RecyclerView.Adapter {
    public final ActionDispatcher callback;
    public final Context context;
    public boolean enabled;
    public final List ratios = AspectRatios.aspectRatioIds;
    public int rotation;
    /**
     * -1 means no ratio is highlighted.
     */
    public int selectedPosition = -1;

    public RatioAdapter(Context context2, ActionDispatcher actionDispatcher) {
        this.context = context2;
        this.callback = actionDispatcher;
    }

    public final String formatRatio(int i) {
        String str;
        // When rotated sideways, swap the two sides of the "w:h" label.
        if (this.rotation % 180 != 0) {
            String aspectRatioLabel = AspectRatios.aspectRatioLabel(i);
            if (aspectRatioLabel == null) {
                str = null;
            } else {
                int indexOf = aspectRatioLabel.indexOf(58);
                str = aspectRatioLabel.substring(indexOf + 1) + ":" + aspectRatioLabel.substring(0, indexOf);
            }
        } else {
            str = AspectRatios.aspectRatioLabel(i);
        }
        // A ratio id with no label shows an empty string rather than null.
        return str != null ? str : "";
    }

    @Override
    public final int getItemCount() {
        return this.ratios.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RatioViewHolder ratioViewHolder = (RatioViewHolder) viewHolder;
        int intValue = ((Integer) this.ratios.get(i)).intValue();
        SingleTextBinding singleTextBinding = ratioViewHolder.binding;
        singleTextBinding.textView.setText(formatRatio(intValue));
        TextView textView = singleTextBinding.textView;
        // The highlight comes from the position, so a recycled holder loses any highlight it had
        // before.
        textView.setSelected(i == this.selectedPosition);
        // A recycled holder may still be animating toward an old angle; cancelling first lets the
        // new rotation hold.
        textView.animate().cancel();
        textView.setRotation((float) this.rotation);
        // The listener captures this row's ratio id and adapter position when the row is bound.
        ratioViewHolder.itemView.setOnClickListener(new RatioClickListener(this, intValue, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RatioViewHolder((SingleTextBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.frame_guide_ratio_item, viewGroup, false, DataBindingUtil.getDefaultComponent()));
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        RatioViewHolder ratioViewHolder = (RatioViewHolder) viewHolder;
        super.onViewAttachedToWindow(ratioViewHolder);
        View view = ratioViewHolder.binding.textView;
        view.animate().cancel();
        // Rotation may have changed while the view was detached, because FrameGuideMenu only
        // updates attached children, so it is applied again here.
        view.setRotation((float) this.rotation);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        RatioViewHolder ratioViewHolder = (RatioViewHolder) viewHolder;
        ratioViewHolder.binding.textView.animate().cancel();
        super.onViewDetachedFromWindow(ratioViewHolder);
    }

    public final void updateSelection(RecyclerView recyclerView) {
        boolean z;
        // Only attached rows are updated; rows bound later get their highlight in
        // onBindViewHolder.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RatioViewHolder ratioViewHolder = (RatioViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            int bindingAdapterPosition = ratioViewHolder.getBindingAdapterPosition();
            SingleTextBinding singleTextBinding = ratioViewHolder.binding;
            if (bindingAdapterPosition == -1) {
                singleTextBinding.textView.setSelected(false);
            } else {
                if (bindingAdapterPosition == this.selectedPosition) {
                    z = true;
                } else {
                    z = false;
                }
                singleTextBinding.textView.setSelected(z);
            }
        }
    }
}
