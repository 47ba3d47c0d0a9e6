/*
 * Holds the views of one page thumbnail item, which are looked up once when the holder is created
 * so later binds can reuse them. The same holder serves both grid and list layouts, with a
 * separate page-number TextView for each; DragAndDropCallback checks for this type when deciding
 * whether an item may be dragged.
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

public final class ScanImageViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final CheckBox checkBox;
    public final View checkboxBackground;
    public final TextView gridPageNumber;
    public final ImageView imageView;
    /**
     * The only field that is not final. The constructor leaves it null.
     */
    public Size imageVisibleSize;
    public final TextView listPageNumber;
    public final View loadingLayer;
    public final View reorderOverlay;
    public final View selectionOverlay;

    public ScanImageViewHolder(View view) {
        super(view);
        // findViewById returns null for an id the inflated layout lacks, so a layout without one
        // of these views leaves that field null.
        this.cardView = (CardView) view.findViewById(R.id.card_view);
        this.imageView = (ImageView) view.findViewById(R.id.image_view);
        this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        this.checkboxBackground = view.findViewById(R.id.checkbox_background);
        this.selectionOverlay = view.findViewById(R.id.selection_overlay);
        this.reorderOverlay = view.findViewById(R.id.reorder_overlay);
        this.loadingLayer = view.findViewById(R.id.loading_layer);
        this.gridPageNumber = (TextView) view.findViewById(R.id.grid_view_text_page_number);
        this.listPageNumber = (TextView) view.findViewById(R.id.list_view_text_page_number);
    }
}
