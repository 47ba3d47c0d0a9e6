/*
 * Draws one scan-remove list item from its ItemConfig and stores that config in item. bind sets
 * the label, icon, description and selection, and it picks the text colour, alpha and background
 * drawable from the entry's enabled flag and the adapter's dark-theme flag. Clicks on the item
 * layout go to a ClickDispatcher built with this holder and kind 27.
 */
package zennetia;

import app.accessibility.delegate.ItemConfig;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LottieItemBaseBinding;

import app.settings.ClickDispatcher;

import com.sec.android.app.camera.R;

public final class ZenneTiaItemViewHolder extends RecyclerView.ViewHolder {
    public final ZenneTiaAdapter adapter;
    public final LottieItemBaseBinding binding;
    /**
     * Null until the first bind, and replaced on every bind.
     */
    public ItemConfig item;

    public ZenneTiaItemViewHolder(ZenneTiaAdapter zenneTiaAdapter, LottieItemBaseBinding lottieItemBaseBinding) {
        super(lottieItemBaseBinding.getRoot());
        this.adapter = zenneTiaAdapter;
        this.binding = lottieItemBaseBinding;
        lottieItemBaseBinding.itemLayout.setOnClickListener(new ClickDispatcher(this, 27));
    }

    public final void bind(ItemConfig itemConfig) {
        ZenneTiaAdapter zenneTiaAdapter = this.adapter;
        Context context = zenneTiaAdapter.context;
        this.item = itemConfig;
        LottieItemBaseBinding lottieItemBaseBinding = this.binding;
        TextView textView = lottieItemBaseBinding.itemText;
        View view = lottieItemBaseBinding.itemImage;
        View view2 = lottieItemBaseBinding.itemLayout;
        ImageView imageView = lottieItemBaseBinding.itemIcon;
        textView.setText(itemConfig.label);
        // Enabled entries get the selected text colour, and other entries get the default text
        // colour.
        textView.setTextColor(this.item.enabled ? context.getResources().getColor(R.color.menu_scan_remove_menu_list_item_selected_color, null) : context.getResources().getColor(R.color.default_text_color, null));
        view2.setSelected(this.item.enabled);
        view2.setContentDescription(this.item.label);
        imageView.setImageResource(this.item.info.titleRes);
        // Four drawables, chosen first by theme and then by the enabled flag: dark and on, dark
        // and off, light and on, light and off.
        view.setBackgroundResource(zenneTiaAdapter.darkTheme ? this.item.enabled ? R.drawable.menu_scan_remove_list_background_dark : R.drawable.menu_scan_remove_list_off_background_dark : this.item.enabled ? R.drawable.menu_scan_remove_list_background_light : R.drawable.menu_scan_remove_list_off_background_light);
        // Disabled entries are dimmed to 0.6 alpha, and enabled ones are reset to full alpha so a
        // recycled holder does not keep an earlier dimming.
        if (this.item.enabled) {
            imageView.setAlpha(1.0f);
            textView.setAlpha(1.0f);
        } else {
            imageView.setAlpha(0.6f);
            textView.setAlpha(0.6f);
        }
        // Static icon, image and text are always shown. The Lottie view is always hidden, so a
        // recycled holder starts from the static look.
        view.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        lottieItemBaseBinding.iconLottie.setVisibility(View.GONE);
    }
}
