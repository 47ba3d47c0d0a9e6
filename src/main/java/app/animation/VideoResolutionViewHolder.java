/*
 * A single chooser item. Binding sets the ValueLabel's text, width, background, icon visibility,
 * colours and spoken description. A completed touch is reported to the adapter's listener. bind
 * stores the item so the touch handler passes the entry currently shown, since RecyclerView reuses
 * holders for different items.
 */
package app.animation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.ValueLabel;
import app.camera2.DeviceUtils;
import app.databinding.FrameTextBinding;

import com.sec.android.app.camera.R;

public final class VideoResolutionViewHolder extends RecyclerView.ViewHolder {
    public final VideoResolutionAdapter adapter;
    public final FrameTextBinding binding;
    public ValueLabel item;

    public VideoResolutionViewHolder(VideoResolutionAdapter videoResolutionAdapter, FrameTextBinding frameTextBinding) {
        super(frameTextBinding.getRoot());
        this.adapter = videoResolutionAdapter;
        this.binding = frameTextBinding;
        View titleView = frameTextBinding.titleText;
        // The touch listener returns true for down, up and cancel, which consumes ordinary taps
        // before click handling. Selection therefore comes from onTitleTouch. The click listener
        // can still run when a click is performed another way, such as through accessibility.
        titleView.setOnTouchListener(this::onTitleTouch);
        titleView.setOnClickListener(new ClickDispatcher(this, 1));
    }

    public final void bind(ValueLabel valueLabel) {
        this.item = valueLabel;
        View container = this.binding.container;
        TextView titleText = this.binding.titleText;
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        ValueLabel valueLabel2 = this.item;
        VideoResolutionAdapter videoResolutionAdapter = this.adapter;
        Context context = videoResolutionAdapter.context;
        String label = valueLabel2.getLabel(context);
        int i = 0;
        // Sets the minimum width. Mode 0 items that DeviceUtils reports as double width take two
        // item widths plus one interval for the span count, spanning the gap to the next cell.
        // Other items take one width. spanCount 5 uses the five-item width resource, and span
        // counts outside 2 to 5 add no interval.
        int max = (this.item.mode == 0 && DeviceUtils.isDoubleWidthResolution(this.item.source)) ? (((int) context.getResources().getDimension(videoResolutionAdapter.spanCount == 5 ? R.dimen.video_resolution_chooser_five_item_width : R.dimen.video_resolution_chooser_item_width)) * 2) + (videoResolutionAdapter.spanCount != 2 ? videoResolutionAdapter.spanCount != 3 ? videoResolutionAdapter.spanCount != 4 ? videoResolutionAdapter.spanCount != 5 ? 0 : context.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_five_item_interval) : context.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_four_item_interval) : context.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_interval) : context.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_two_item_interval)) : (int) context.getResources().getDimension(videoResolutionAdapter.spanCount == 5 ? R.dimen.video_resolution_chooser_five_item_width : R.dimen.video_resolution_chooser_item_width);
        // The measured width is rounded up so that a fractional text width never clips the label.
        int ceil = (int) Math.ceil(titleText.getPaint().measureText(label));
        // The final width is the larger of the minimum and the measured label plus padding on both
        // sides. For example, a 100 px minimum against 80 px of text plus 2 × 16 px of padding
        // gives 112 px.
        layoutParams.width = Math.max(max, (((int) context.getResources().getDimension(R.dimen.video_resolution_chooser_item_horizontal_padding)) * 2) + ceil);
        if (this.item.resolved) {
            container.setBackground(context.getResources().getDrawable(R.drawable.camera_video_resolution_chooser_item_button_bg, null));
        } else {
            container.setBackground(null);
        }
        titleText.setText(this.item.getLabel(context));
        // 8 is View.GONE, so disabled items hide the icon and give up its space. Enabled items
        // keep 0, which is View.VISIBLE.
        if (!this.item.enabled) {
            i = 8;
        }
        this.binding.iconImage.setVisibility(i);
        titleText.setSelected(this.item.resolved);
        // Text colour, background and selected state all follow resolved, so they change together.
        titleText.setTextColor(this.item.resolved ? context.getResources().getColor(R.color.video_resolution_chooser_item_selected_color, null) : context.getResources().getColor(R.color.default_text_color, null));
        // The spoken description is the label, then the size or frame-rate title depending on
        // mode, then the word for button.
        titleText.setContentDescription(this.item.getLabel(context) + ", " + (this.item.mode == 0 ? context.getResources().getString(R.string.video_resolution_chooser_size_title) : context.getResources().getString(R.string.video_resolution_chooser_fps_title)) + ", " + context.getResources().getString(R.string.button));
        titleText.semSetButtonShapeEnabled(true);
    }

    /**
     * The title's touch listener (SwitchTouchListener kind 1 before; this holder was its
     * only builder).
     */
    public final boolean onTitleTouch(View v, MotionEvent event) {
        VideoResolutionViewHolder holder = this;
        holder.getClass();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Down and cancel are
        // consumed without effect, and up reports the bound item. Any other action, such as a
        // move, returns false.
        int action = event.getAction();
        if (action != 0) {
            if (action == 1) {
                // The listener is read when the event arrives, so one set after binding still
                // receives it.
                ActionListener listener = holder.adapter.listener;
                if (listener != null) {
                    listener.onItemSelected(holder.item);
                }
            } else if (action != 3) {
                return false;
            }
        }
        return true;
    }
}
