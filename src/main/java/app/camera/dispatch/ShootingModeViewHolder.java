/*
 * Holds one carousel item and turns a click on either of its two views into a focus change on the
 * adapter's focusView. Clicks are ignored while translation is disabled. A click on the already
 * focused item only scrolls one pixel, and only when the list is not idle. Any other item's
 * position goes to the list's adapter through a consumer.
 */
package app.camera.dispatch;

import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CarouselItemView;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

import java.util.Optional;

public final class ShootingModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ShootingModeListAdapter adapter;

    public ShootingModeViewHolder(ShootingModeListAdapter shootingModeListAdapter, View view) {
        super(view);
        this.adapter = shootingModeListAdapter;
        // Binding once here wires both views to this holder; a view without a binding gets no
        // listeners.
        Optional binding = Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(view));
        binding.ifPresent(new ClickListenerBinder(this, 0));
        binding.ifPresent(new ClickListenerBinder(this, 1));
    }

    @Override
    public final void onClick(View view) {
        ShootingModeListAdapter shootingModeListAdapter = this.adapter;
        int bindingAdapterPosition = getBindingAdapterPosition();
        ShootingModeListView shootingModeListView = shootingModeListAdapter.focusView;
        if (!shootingModeListView.translateEnabled) {
            Log.w("ShootingModeListView", "onItemClick return view is not enabled");
        } else if (shootingModeListView.focusedPosition == bindingAdapterPosition) {
            Log.w("ShootingModeListView", "Ignore onItemClick event. Current focus position is " + bindingAdapterPosition + " Last scroll state is " + shootingModeListView.initialPosition);
            // initialPosition holds the last scroll state, so a tap on the focused item while the
            // list is idle does nothing more.
            if (shootingModeListView.initialPosition != 0) {
                shootingModeListView.smoothScrollBy(1, 0);
            }
        } else {
            shootingModeListView.pendingLayout = false;
            Optional.ofNullable(shootingModeListView.getAdapter()).ifPresent(new ModePositionConsumer(shootingModeListView, bindingAdapterPosition, 2));
        }
    }
}
