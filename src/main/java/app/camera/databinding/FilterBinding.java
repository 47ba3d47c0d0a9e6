/*
 * Binds a small filter item layout by searching the view tree itself. The public constructor runs
 * ViewDataBinding.mapBindings with this class's id table to collect views into a three-slot array.
 * The private constructor passes the typed views to ImageConstraintBinding, clears their tags and
 * schedules a first rebind. After that, executeBindings only resets the dirty flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class FilterBinding extends ImageConstraintBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public FilterBinding(View root, DataBindingComponent bindingComponent) {
        // The 3 is the array size, so slots 0 to 2 exist. The table puts download_filter at slot 2
        // and filter_dot at slot 1; no table entry uses 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // bindings holds the views found by mapBindings, indexed by their binding tag
    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the view in that slot has another type: slot 2
        // must be an ImageView and slot 0 a ConstraintLayout.
        super(bindingComponent, root
            , (ImageView) bindings[2], (ConstraintLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(root);
        // The field initializer has already run and set mDirtyFlags to all ones. invalidateAll
        // replaces that with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // These slot numbers must match the indexes cast in the private constructor;
        // download_filter at slot 2 becomes the ImageView argument.
        viewIdMap.put(AppResources.id.filter_dot, 1);
        viewIdMap.put(AppResources.id.download_filter, 2);
    }

}
