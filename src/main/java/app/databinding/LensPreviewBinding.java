/*
 * Binding with no variables for a lens preview item: inflateBindings maps six slots, passes five
 * of them to the ImageFrameBinding base, clears the tag of the slot-0 FrameLayout, and requests a
 * first rebind. invalidateAll sets pendingFlags to 1 and executeBindings clears it, both under the
 * instance monitor.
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

public final class LensPreviewBinding extends ImageFrameBinding {
    public static final SparseIntArray viewIdIndex;
    public long pendingFlags;

    public LensPreviewBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, TextView textView) {
        super(bindingComponent, root, imageView, imageView2, frameLayout, imageView3, textView);
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized(this) {
            this.pendingFlags = 0;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.pendingFlags == 0 ? false : true;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized(this) {
            this.pendingFlags = 1;
        }

        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdIndex = ids;
        // Ids take slots 1 to 5; slot 0, the root FrameLayout, has no id entry.
        ids.put(R.id.lens_preview_layout, 1);
        ids.put(R.id.lens_preview, 2);
        ids.put(R.id.selected_rect, 3);
        ids.put(R.id.badge, 4);
        ids.put(R.id.title, 5);
    }

    public static LensPreviewBinding inflateBindings(DataBindingComponent component, View view) {
                        Object viewsWithIds = LensPreviewBinding.viewIdIndex;
                        // Six slots, indices 0 to 5; an id that is not found leaves a null slot,
                        // which is passed on as null.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, LensPreviewBinding.viewIdIndex);
                        // Argument order differs from slot order: badge (slot 4) is first,
                        // lens_preview (slot 2) second, lens_preview_layout (slot 1) third,
                        // selected_rect (slot 3) fourth, and title (slot 5) fifth.
                        ImageView view1 = (ImageView) bindings[4];
                        ImageView view2 = (ImageView) bindings[2];
                        FrameLayout layout = (FrameLayout) bindings[1];
                        ImageView view3 = (ImageView) bindings[3];
                        TextView view4 = (TextView) bindings[5];
                        LensPreviewBinding binding = new LensPreviewBinding(component, view, view1, view2, layout, view3, view4);
                        // Replaced with 1 by invalidateAll; the slot-0 root FrameLayout is never
                        // passed to the base, so on the next line its tag is cleared straight from
                        // the array.
                        binding.pendingFlags = -1L;
                        ((FrameLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
    }
}
