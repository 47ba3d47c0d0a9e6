/*
 * Supplies the bokeh effect list's items: each ModeInfo gets a Lottie-frame holder inflated from
 * the list item layout. Before the holder draws its selected or idle state, its content
 * description is set to the entry's title string. selectedPosition and selectionActive are public
 * state written from outside and read by holders during bind.
 */
package app.portrait.bokeh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.ModeInfo;
import app.camera2.CameraSettingsManager;
import app.camera4.BaseEntry;
import app.databinding.LottieFrameBinding;
import app.settings.MultiCallback;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class BokehItemAdapter extends RecyclerView.Adapter<BokehItemViewHolder> {
    /**
     * -1 matches no adapter position, so no holder shows as selected until a real position is
     * written.
     */
    public int selectedPosition = -1;
    public boolean selectionActive = false;
    public final Context context;
    /**
     * The list passed in is kept by reference, so later changes to it show in getItemCount and
     * binding.
     */
    public final ArrayList<ModeInfo> items;
    public final MultiCallback callbacks;

    public BokehItemAdapter(Context context, ArrayList arrayList, MultiCallback multiCallback) {
        this.context = context;
        this.items = arrayList;
        this.callbacks = multiCallback;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(BokehItemViewHolder bokehItemViewHolder, int position) {
        ModeInfo modeInfo = this.items.get(position);
        BaseEntry baseEntry = modeInfo.source;
        bokehItemViewHolder.binding.animation.setContentDescription(CameraSettingsManager.getString(baseEntry.getTitleRes()));
        bokehItemViewHolder.bind(modeInfo);
    }

    @Override
    public final BokehItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        LottieFrameBinding lottieFrameBinding = (LottieFrameBinding) DataBindingUtil.inflate(inflater,
                R.layout.shooting_mode_portrait_bokeh_effect_list_item, viewGroup, false);
        // Holders keep this adapter to read its selection state.
        return new BokehItemViewHolder(this, lottieFrameBinding);
    }
}
