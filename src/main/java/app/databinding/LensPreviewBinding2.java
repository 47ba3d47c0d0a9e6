/*
 * Builds the binding for a lens preview layout: a FrameLayout root holding another FrameLayout,
 * three ImageViews and a TextView, with no bound expressions. inflateBindings maps six slots and
 * passes the five non-root slots to the base constructor. It then clears the root's layout tag,
 * attaches the binding to the root and schedules a first rebind. Afterwards the binding only sets
 * and clears mDirtyFlags under its own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class LensPreviewBinding2 extends ImageFrameBinding {
    /**
     * Ids map to slots 1 to 5. Slot 0, the root, comes from its layout tag.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long mDirtyFlags;

    static {
        VIEW_IDS.put(R.id.lens_preview_layout, 1);
        VIEW_IDS.put(R.id.lens_preview, 2);
        VIEW_IDS.put(R.id.selected_rect, 3);
        VIEW_IDS.put(R.id.badge, 4);
        VIEW_IDS.put(R.id.title, 5);
    }

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public LensPreviewBinding2(DataBindingComponent dataBindingComponent, View root, ImageView focusSquare, ImageView focusSquareInner, FrameLayout frameFocusMeteringGuide, ImageView ivAutoObjectLabeling, TextView triggerGuideText) {
        super(dataBindingComponent, root, (android.widget.ImageView) focusSquare, (android.widget.ImageView) focusSquareInner, (android.widget.FrameLayout) frameFocusMeteringGuide, (android.widget.ImageView) ivAutoObjectLabeling, (android.widget.TextView) triggerGuideText);

    }


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Override                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = (long)1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != (long)0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        // No observable fields exist, so every change notification returns false and causes no
        // rebind.
        default:
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, and its value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    public static LensPreviewBinding2 inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = LensPreviewBinding2.VIEW_IDS;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, LensPreviewBinding2.VIEW_IDS);
                    // Arguments are taken from slots 4, 2, 1, 3 and 5, in the base constructor's
                    // order. Keep these indices in step with VIEW_IDS when the layout changes.
                    ImageView view1 = (ImageView) bindings[4];
                    ImageView view2 = (ImageView) bindings[2];
                    FrameLayout layout = (FrameLayout) bindings[1];
                    ImageView view3 = (ImageView) bindings[3];
                    TextView view4 = (TextView) bindings[5];
                    LensPreviewBinding2 binding = new LensPreviewBinding2(component, view, view1, view2, layout, view3, view4);
                    binding.mDirtyFlags = -1L;
                    ((FrameLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    // Sets bit 1 and requests a rebind, so hasPendingBindings reports true until
                    // executeBindings runs.
                    binding.invalidateAll();
                    return binding;
    }
}
