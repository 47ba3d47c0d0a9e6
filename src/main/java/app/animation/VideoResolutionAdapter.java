/*
 * RecyclerView adapter that shows ValueLabel entries as resolution chooser items. Each item is
 * inflated from the video_resolution_item layout into a VideoResolutionViewHolder. When binding
 * and handling touches, the holder reads the adapter's context, spanCount and listener.
 */
package app.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.ValueLabel;
import com.sec.android.app.camera.interfaces.Resolution;
import app.databinding.FrameTextBinding;
import app.dispatch.ConsumerDispatcher;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class VideoResolutionAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Stored as given, not copied. getItemCount and binding read it directly, so RecyclerView must
     * be notified whenever the caller changes it.
     */
    public final ArrayList items;
    /**
     * Null until setListener is called. While it is null, a touch release on an item is ignored.
     */
    public Callback listener;
    /**
     * Number of items per row. Binding uses it to pick item width and interval, and 0 picks the
     * generic width with no interval.
     */
    public int spanCount = 0;

    public VideoResolutionAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    public final void setListener(Callback callback) {
        this.listener = callback;
    }

    public final void setSpanCount(int i) {
        this.spanCount = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((VideoResolutionViewHolder) viewHolder).bind((ValueLabel) this.items.get(i));
    }

    public final void updateResolution(Resolution resolution) {
        // Finds the first item whose source equals the given resolution and passes it to
        // ConsumerDispatcher kind 4. Nothing happens if no item matches.
        this.items.stream().filter(new SizeMatchPredicate(0, resolution)).findFirst().ifPresent(new ConsumerDispatcher(4));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        FrameTextBinding frameTextBinding = (FrameTextBinding) DataBindingUtil.inflate(inflater, R.layout.video_resolution_item, viewGroup, false, DataBindingUtil.getDefaultComponent());
        return new VideoResolutionViewHolder(this, frameTextBinding);
    }
}
