/*
 * Binds a frame guide panel: top and bottom guidelines, a floating wrapper, an index selector with
 * two icon-and-text entries, an enable button and a ratio list. The public constructor maps the
 * tree into sixteen slots once. The private one casts them for the base class, clears the root's
 * tag, records the binding on the root and schedules a pass. With no variables, dirtyFlags is the
 * only state, and all it signals is a pending pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.frameguide.FrameGuideRatioList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FrameGuideBinding extends FrameGuideBaseBinding {
    /**
     * Fifteen ids fill slots 1 to 15, leaving slot 0 for the root ConstraintLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.top_guideline, 1);
        viewIds.put(R.id.bottom_guideline, 2);
        viewIds.put(R.id.frame_guide_panel_wrapper, 3);
        viewIds.put(R.id.frame_guide_index_selector, 4);
        viewIds.put(R.id.frame_guide_index_first, 5);
        viewIds.put(R.id.frame_guide_index_first_icon, 6);
        viewIds.put(R.id.frame_guide_index_first_text, 7);
        viewIds.put(R.id.frame_guide_index_seconds, 8);
        viewIds.put(R.id.frame_guide_index_seconds_icon, 9);
        viewIds.put(R.id.frame_guide_index_seconds_text, 10);
        viewIds.put(R.id.frame_guide_panel, 11);
        viewIds.put(R.id.frame_guide_enable_button, 12);
        viewIds.put(R.id.frame_guide_enable_button_bg, 13);
        viewIds.put(R.id.frame_guide_enable_button_text, 14);
        viewIds.put(R.id.frame_guide_ratio_list, 15);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public FrameGuideBinding(View view, DataBindingComponent dataBindingComponent) {
        // Java requires the this(...) call to come first, so mapBindings runs in the argument list
        // and its array goes to the private constructor. The size 16 is one slot per id plus the
        // root.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 16, null, viewIds));
    }

    // Takes the views resolved once by mapBindings
    private FrameGuideBinding(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        // Every slot reaches the base in the base's order rather than slot order: bottom_guideline
        // (slot 2) comes first, top_guideline (slot 1) last, and the root (slot 0) second to last.
        super(dataBindingComponent, view, (Guideline) bindings[2], (ConstraintLayout) bindings[12], (View) bindings[13], (ViewAnimator) bindings[14], (LinearLayout) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[8], (ImageView) bindings[9], (TextView) bindings[10], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[11], (FloatingContainerWidget) bindings[3], (FrameGuideRatioList) bindings[15], (ConstraintLayout) bindings[0], (Guideline) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
