/*
 * Builds a binding for an inflated filter-detail layout. The public constructor collects the root
 * and fifteen id-listed views with mapBindings. The private constructor casts fifteen slots to
 * image views, sliders, layouts, a scroll view, a text view and a plain view, and passes them to
 * the base binding. After that it clears the container's tag, records the binding on the root and
 * calls invalidateAll. With no variables or observed fields, the binding's only state is the dirty
 * flag, changed under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailBigSliderView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailEdgeFadeLayout;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSliderLayout;

public final class FilterDetailBinding3 extends FilterDetailBaseBinding {
    /**
     * Ids are numbered 1–15; the array from mapBindings needs 16 entries because slot 0 holds the
     * root.
     */
    public static final SparseIntArray  sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.detail_title_group, 1);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_cancel, 2);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_title, 3);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_reset_in_container, 4);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_cancel_touch_area, 5);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_setting, 6);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_scroll, 7);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_list, 8);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_bottom_container, 9);
        FilterDetailBinding3.sViewsWithIds.put(R.id.dummy_slider_layout, 10);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_big_slider_layout, 11);
        FilterDetailBinding3.sViewsWithIds.put(R.id.detail_big_slider, 12);
        FilterDetailBinding3.sViewsWithIds.put(R.id.default_big_point, 13);
        FilterDetailBinding3.sViewsWithIds.put(R.id.current_big_point, 14);
        FilterDetailBinding3.sViewsWithIds.put(R.id.slider_handler, 15);
    }
    
    private FilterDetailBinding3(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Apart from the root, arguments follow the ids' alphabetical order, e.g.
        // current_big_point (14) first and slider_handler (15) last. detail_cancel_touch_area (5)
        // is passed as a plain View.
        super(dataBindingComponent, view, (ImageView)array[14], (ImageView)array[13], (FilterDetailBigSliderView)array[12], (ConstraintLayout)array[11], (ConstraintLayout)array[9], (ImageView)array[2], (View)array[5], (ConstraintLayout)array[0], (FilterDetailSliderLayout)array[8], (ImageView)array[4], (HorizontalScrollView)array[7], (FilterDetailEdgeFadeLayout)array[6], (TextView)array[3], (ImageView)array[10], (ImageView)array[15]);
        // invalidateAll below replaces this with 1 and schedules a rebind.
        this.mDirtyFlags = -1L;
        super.detailContainer.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    public FilterDetailBinding3(final View view, final DataBindingComponent dataBindingComponent) {
        // 16 is one more than the largest index in sViewsWithIds; adding an id means raising it.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 16, null, FilterDetailBinding3.sViewsWithIds));
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }
}
