/*
 * Holds the views of one page or add-page item, looked up once when the holder is created. It also
 * holds a cached image size that PageAdapter uses to set list-mode item heights.
 */
package elrelia.save;

import android.util.Size;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Mutable and kept across rebinds of this holder. loadImage overwrites it whenever a bitmap
     * loads, and updateItemLayout computes it from the file only when it is still null.
     */
    public Size imageSize;
    public final CardView cardView;
    public final ImageView imageView;
    public final CheckBox checkBox;
    public final View checkboxBackground;
    public final View selectionOverlay;
    public final View reorderOverlay;
    public final TextView gridPageNumber;
    public final TextView listPageNumber;

    public PageViewHolder(View view) {
        super(view);
        cardView = (CardView) view.findViewById(R.id.card_view);
        imageView = (ImageView) view.findViewById(R.id.image_view);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        checkboxBackground = view.findViewById(R.id.checkbox_background);
        selectionOverlay = view.findViewById(R.id.selection_overlay);
        reorderOverlay = view.findViewById(R.id.reorder_overlay);
        gridPageNumber = (TextView) view.findViewById(R.id.grid_view_text_page_number);
        listPageNumber = (TextView) view.findViewById(R.id.list_view_text_page_number);
    }
}
