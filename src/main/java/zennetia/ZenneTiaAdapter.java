/*
 * Feeds a list of ItemConfig entries to RecyclerView items, each drawn by a ZenneTiaItemViewHolder
 * using the adapter's context and theme flag. Binding is left entirely to the holder's bind
 * method. When an item leaves the window, its Lottie animation is cancelled if running, its
 * animator listeners are removed, and its layout is made clickable again, so a recycled holder
 * starts without a running animation or leftover listeners.
 */
package zennetia;

import app.accessibility.delegate.ItemConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LottieItemBaseBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class ZenneTiaAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Picks the dark or light background drawables in each holder's bind.
     */
    public final boolean darkTheme;
    public final ArrayList items;
    /**
     * Set through setListener, and null until then.
     */
    public ZenneTiaListener listener;

    public ZenneTiaAdapter(AppCompatActivity appCompatActivity, ArrayList list, boolean z) {
        this.context = appCompatActivity;
        this.items = list;
        this.darkTheme = z;
    }

    public final void setListener(ZenneTiaListener zenneTiaListener) {
        this.listener = zenneTiaListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ZenneTiaItemViewHolder) viewHolder).bind((ItemConfig) this.items.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(this.context);
        int i2 = LottieItemBaseBinding.DEFAULT_ID;
        // Inflated with attachToParent false, because RecyclerView attaches the item itself.
        return new ZenneTiaItemViewHolder(this, (LottieItemBaseBinding) DataBindingUtil.inflate(from, R.layout.menu_scan_remove_list_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ZenneTiaItemViewHolder zenneTiaItemViewHolder = (ZenneTiaItemViewHolder) viewHolder;
        LottieItemBaseBinding lottieItemBaseBinding = zenneTiaItemViewHolder.binding;
        LottieAnimationView lottieAnimationView = lottieItemBaseBinding.iconLottie;
        // cancelAnimation is called only while an animation is running.
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
        lottieAnimationView.removeAllAnimatorListeners();
        // The item layout leaves the window clickable, whatever state it was in.
        lottieItemBaseBinding.itemLayout.setClickable(true);
        super.onViewDetachedFromWindow(zenneTiaItemViewHolder);
    }
}
