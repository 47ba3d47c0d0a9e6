/*
 * Fills a list with one cell per scan filter, each taken from a LabelInfo that carries an id, a
 * label and a checked flag. onCreateViewHolder inflates a cell and wraps it in a
 * ScanFilterViewHolder. onBindViewHolder copies the item's label, checked state and id-based
 * thumbnail into that cell's views. The list is held by reference, so its size is the row count.
 * ScanFilterMenuView builds the list, creates this adapter and sets itself as the listener.
 */
package scanfilter;

import app.accessibility.delegate.LabelInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.StrokedTextBinding;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class ScanFilterAdapter extends RecyclerView.Adapter {
    /**
     * The activity passed to the constructor, used as the inflater's context.
     */
    public final Context context;
    public final ArrayList<LabelInfo> items;
    /**
     * ScanFilterMenuView.initialize sets this to the menu view itself.
     */
    public FilterSelectListener listener;

    public ScanFilterAdapter(AppCompatActivity appCompatActivity, ArrayList<LabelInfo> items) {
        this.context = appCompatActivity;
        this.items = items;
    }

    public final void setListener(FilterSelectListener filterSelectListener) {
        this.listener = filterSelectListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ScanFilterViewHolder scanFilterViewHolder = (ScanFilterViewHolder) viewHolder;
        // The holder keeps the item it currently shows, and a recycled holder gets a new one on
        // every rebind.
        scanFilterViewHolder.item = this.items.get(position);
        StrokedTextBinding strokedTextBinding = scanFilterViewHolder.binding;
        strokedTextBinding.label.setText(scanFilterViewHolder.item.label);
        strokedTextBinding.container.setSelected(scanFilterViewHolder.item.checked);
        strokedTextBinding.container.setContentDescription(scanFilterViewHolder.item.label);
        // Thumbnail per filter id; unknown ids and 0 show the unfiltered thumbnail
        strokedTextBinding.badge.setImageResource(scanFilterViewHolder.item.id != 1 ? scanFilterViewHolder.item.id != 2 ? scanFilterViewHolder.item.id != 3 ? scanFilterViewHolder.item.id != 4 ? R.drawable.scan_filter_thumbnail_none : R.drawable.scan_filter_thumbnail_bw : R.drawable.scan_filter_thumbnail_grayscale : R.drawable.scan_filter_thumbnail_natural : R.drawable.scan_filter_thumbnail_clean);
        // INVISIBLE rather than GONE keeps the icon's space reserved, so a cell lays out the same
        // whether or not it is checked. For example, id 3 with checked true gets the grayscale
        // thumbnail, a selected container and a visible icon.
        strokedTextBinding.icon.setVisibility(scanFilterViewHolder.item.checked ? View.VISIBLE : View.INVISIBLE);
        strokedTextBinding.label.setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The item layout is scan_filter_item, whose binding the mapper builds as a StrokedTextBinding
        // (app.databinding.ScanFilterBinding); the holder is not attached here, RecyclerView adds it.
        return new ScanFilterViewHolder(this, (StrokedTextBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.scan_filter_item, viewGroup, false));
    }
}
