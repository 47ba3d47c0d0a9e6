/*
 * Binds a list of ImageInfo2 entries to text rows of the LUT menu and shows the selection from
 * each item's loaded flag. The vertical flag chooses between two layouts. Vertical rows all share
 * one width, measured once from every title and kept between minimum and maximum dimensions.
 * Horizontal rows wrap their text at a fixed row height. Row taps are handled by
 * LutItemViewHolder, which changes the loaded flags on these same item objects and then calls
 * notifyDataSetChanged.
 */
package app.lut.menu;

import app.accessibility.delegate.ImageInfo2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ConstraintTextBinding;

import com.sec.android.app.camera.R;

import java.util.List;

import app.camera2.TypefaceUtil;

public final class LutListAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * The list is stored as given, and click handling changes its entries in place.
     */
    public final List<ImageInfo2> items;
    public final LayoutInflater inflater;
    /**
     * 0 means the width has not been measured yet. After the first call to measureItemWidth the
     * value is cached, and nothing in this class resets it, so later changes to titles do not
     * resize the rows.
     */
    public int itemWidth;
    /**
     * While this is null, LutItemViewHolder ignores taps.
     */
    public PreviewLutMenu menuView;
    public boolean vertical;

    public LutListAdapter(Context context, List<ImageInfo2> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * i is the item position and i2 is the dimension resource for the text size; position 0 always
     * shows the Off string whatever its title.
     */
    public final TextView createItemView(int i, int i2) {
        TextView textView = new TextView(this.context);
        if (i == 0) {
            textView.setText(this.context.getResources().getText(R.string.Title_off));
        } else {
            textView.setText(this.items.get(i).title);
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
        textView.setTextSize(0, this.context.getResources().getDimension(i2));
        textView.setTypeface(TypefaceUtil.getSemiBoldTypeface());
        return textView;
    }

    public final int measureItemWidth() {
        if (this.itemWidth == 0) {
            int i = 0;
            int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.preview_lut_vertical_item_min_width);
            int dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize(R.dimen.preview_lut_vertical_item_max_width);
            for (int i2 = 0; i2 < this.items.size(); i2++) {
                TextView createItemView = createItemView(i2, R.dimen.preview_lut_vertical_item_text_size);
                // measure(0, 0) passes UNSPECIFIED specs, so each text reports its natural
                // single-line width.
                createItemView.measure(0, 0);
                i = Math.max(i, createItemView.getMeasuredWidth());
            }
            // The widest title is clamped between the two dimensions. With a minimum of 200 and a
            // maximum of 400, a widest text of 520 gives 400 and a widest text of 150 gives 200.
            this.itemWidth = Math.max(dimensionPixelSize, Math.min(dimensionPixelSize2, i));
        }
        return this.itemWidth;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LutItemViewHolder lutItemViewHolder = (LutItemViewHolder) viewHolder;
        ImageInfo2 imageInfo2 = this.items.get(position);
        Context context = lutItemViewHolder.adapter.context;
        ConstraintTextBinding constraintTextBinding2 = lutItemViewHolder.binding;
        imageInfo2.loaded = imageInfo2.loaded;
        imageInfo2.mimeType = imageInfo2.mimeType;
        // Here the Off row is recognized by orientation equal to 1, not by its position.
        if (imageInfo2.orientation == 1) {
            constraintTextBinding2.titleText.setText(context.getResources().getText(R.string.Title_off));
        } else {
            constraintTextBinding2.titleText.setText(imageInfo2.title);
        }
        View linearLayout = constraintTextBinding2.rootLayout;
        TextView textView2 = constraintTextBinding2.titleText;
        linearLayout.setSelected(imageInfo2.loaded);
        // -1 is opaque white, which is used for rows that are not selected.
        textView2.setTextColor(imageInfo2.loaded ? context.getResources().getColor(R.color.pro_button_text_active, null) : -1);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) textView2.getLayoutParams();
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.preview_lut_item_text_padding);
        if (lutItemViewHolder.adapter.vertical) {
            layoutParams.width = lutItemViewHolder.adapter.measureItemWidth();
            // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. A width of 0 inside a ConstraintLayout
            // stretches the text to its constraints, so it fills the measured row width.
            layoutParams.height = -2;
            layoutParams2.width = 0;
            layoutParams2.height = -2;
            textView2.setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
            textView2.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.preview_lut_item_height));
            textView2.setTextSize(0, context.getResources().getDimension(R.dimen.preview_lut_vertical_item_text_size));
            // Alignment 5 is VIEW_START and gravity 8388627 is START combined with
            // CENTER_VERTICAL, which puts the title at the start of the row, vertically centered.
            textView2.setTextAlignment(5);
            textView2.setGravity(8388627);
        } else {
            layoutParams.width = -2;
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.preview_lut_item_height);
            layoutParams2.width = -2;
            layoutParams2.height = -1;
            textView2.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            textView2.setMinHeight(0);
            textView2.setTextSize(0, context.getResources().getDimension(R.dimen.preview_lut_item_text_size));
            // Alignment 4 and gravity 17 both center the text.
            textView2.setTextAlignment(4);
            textView2.setGravity(17);
        }
        // Both modes set every size field, so a recycled holder bound in the other mode carries
        // nothing over. Reapplying the params triggers a new layout pass.
        linearLayout.setLayoutParams(layoutParams);
        textView2.setLayoutParams(layoutParams2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToParent is false because RecyclerView adds the row to the list itself.
        return new LutItemViewHolder(this, (ConstraintTextBinding) DataBindingUtil.inflate(this.inflater, R.layout.menu_lut_menu_list_item, viewGroup, false, DataBindingUtil.getDefaultComponent()));
    }
}
