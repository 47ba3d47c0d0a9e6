/*
 * Keeps one filter list item. The constructor reads the thumbnail corner radius and stroke width
 * from the host activity's resources. When the binding is a FilterItemBinding, the holder keeps it
 * and sends clicks on its root view through a ClickDispatcher that targets this holder. The paint,
 * SRC_IN transfer mode and rect are created once per holder and exposed as fields.
 */
package filtermenu;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ClickDispatcher;
import app.databinding.FilterItemBinding;
import app.preview.FilterItemCallbacks;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class FilterItemHolder extends RecyclerView.ViewHolder implements FilterItemCallbacks {

    public final FilterListAdapter adapter;
    /**
     * Stays null when the constructor receives another binding type, so readers must check it, as
     * updateThumbnailScale does.
     */
    public FilterItemBinding binding;

    public final float thumbnailRadius;
    public final int thumbnailStroke;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public final RectF rect = new RectF(0, 0, 0, 0);

    public FilterItemHolder(FilterListAdapter adapter, ViewDataBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        // adapter.host must be a Camera, or this cast throws ClassCastException.
        Camera camera = (Camera) this.adapter.host;
        this.thumbnailRadius = camera.getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius);
        camera = (Camera) this.adapter.host;
        // The stroke dimension is truncated toward zero to whole pixels, so 2.75 becomes 2.
        this.thumbnailStroke = (int) camera.getResources().getDimension(R.dimen.create_my_filter_thumbnail_image_stroke);
        // Only a FilterItemBinding gets a click listener; any other binding leaves the root view
        // without one here.
        if (binding instanceof FilterItemBinding) {
            this.binding = (FilterItemBinding) binding;
            this.binding.getRoot().setOnClickListener(new ClickDispatcher(this, 13));
        }
    }
}
