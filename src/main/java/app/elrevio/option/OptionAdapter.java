/*
 * Shows option entries as rows in a RecyclerView. onCreateViewHolder inflates the item layout into
 * an OptionViewHolder, and onBindViewHolder copies the entry's icon, animation and title into it
 * before bind sets the colours and alpha for its state. The listener field is the menu view that
 * row animations use to reach the presenter.
 */
package app.elrevio.option;

import app.accessibility.delegate.StateCopy;
import app.databinding.IndicatorLayoutBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setListener is called; while it is null, OptionAnimatorListener skips the toggle
     * but still plays the click sound.
     */
    public CustomizedOptionMenuView listener;
    public final Context context;
    /**
     * Kept by reference, so getItemCount always reflects the list that was passed in.
     */
    public final ArrayList options;

    public final void setListener(CustomizedOptionMenuView customizedOptionMenuView) {
        this.listener = customizedOptionMenuView;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
        // The entry is stored on the holder first, because bind and the row's animators read
        // holder.option.
        optionViewHolder.option = (StateCopy) this.options.get(i);
        IndicatorLayoutBinding binding = optionViewHolder.binding;
        binding.iconView.setBackgroundResource(optionViewHolder.option.drawableId);
        binding.animationView.setAnimation(optionViewHolder.option.rawId);
        // setText(int) takes a string resource id, so index must hold one.
        binding.titleView.setText(optionViewHolder.option.index);
        // bind runs last because it builds the content description from the title text just set.
        optionViewHolder.bind();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated unattached because RecyclerView adds the view itself.
        return new OptionViewHolder(this, (IndicatorLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.shooting_mode_single_take_customized_option_item, viewGroup, false, DataBindingUtil.getDefaultComponent()));
    }

    public OptionAdapter(Camera context, ArrayList options3) {
        this.context = context;
        this.options = options3;
    }
}
