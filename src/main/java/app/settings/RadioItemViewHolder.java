/*
 * Holds one radio list row's radio button and title. A tap anywhere on the row reports that row's
 * current position to the owning adapter's itemClickListener.
 */
package app.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class RadioItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RadioListAdapter adapter;
    public final RadioButton radioButton;
    public final TextView titleView;

    public RadioItemViewHolder(RadioListAdapter radioListAdapter, View view) {
        super(view);
        this.adapter = radioListAdapter;
        this.radioButton = (RadioButton) view.findViewById(R.id.radio);
        this.titleView = (TextView) view.findViewById(android.R.id.title);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // This position can be -1 (NO_POSITION) while the row is being removed, so the listener
        // has to reject negative values.
        this.adapter.itemClickListener.onItemClick(getBindingAdapterPosition());
    }
}
