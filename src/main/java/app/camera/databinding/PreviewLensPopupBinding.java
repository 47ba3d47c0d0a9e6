/*
 * Binding for a lens preview popup whose only typed view is a relative layout, handed to the
 * RelativeContainerBinding base. Its table puts four ids at slots 1 to 4: a preview image, a
 * center image, a lens name and a creator line. Dirty tracking is a single flag guarded by the
 * binding's own lock.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class PreviewLensPopupBinding extends RelativeContainerBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        return;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Example: right after invalidateAll the flag is 1, so this returns true; after
        // executeBindings it is 0, so it returns false.
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
        return;
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        PreviewLensPopupBinding.sViewsWithIds.put(AppResources.id.preview_image, 1);
        PreviewLensPopupBinding.sViewsWithIds.put(AppResources.id.more_lens_center_image, 2);
        PreviewLensPopupBinding.sViewsWithIds.put(AppResources.id.popup_lens_name, 3);
        PreviewLensPopupBinding.sViewsWithIds.put(AppResources.id.popup_lens_created_by, 4);
    }

    public PreviewLensPopupBinding(DataBindingComponent bindingComponent, View root, RelativeLayout relativeLayoutRef) {
        super(bindingComponent, root, relativeLayoutRef);
        return;
    }
}
