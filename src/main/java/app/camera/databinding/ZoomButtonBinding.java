/*
 * Concrete zoom button binding that forwards the root and four views to ZoomButtonBaseBinding and
 * runs a flag-only cycle. invalidateAll sets one bit and requests a rebind, hasPendingBindings
 * tests it, and executeBindings clears it. A static table maps three layout ids to slots 1 to 3.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensImageButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class ZoomButtonBinding extends ZoomButtonBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Takes views that are already resolved and does not call invalidateAll, so a new instance
     * reports no pending bindings until invalidateAll runs.
     */
    public ZoomButtonBinding(DataBindingComponent bindingComponent,
                             View root,
                             ImageView image,
                             RelativeLayout zoomButtonBackground,
                             DynamicBackgroundView dynamicBackground,
                             ZoomLensImageButton zoomButton) {
        super(bindingComponent, root, image, zoomButtonBackground, dynamicBackground, zoomButton);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is written under the monitor, so hasPendingBindings sees it from any thread.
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
        // Accepts any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The rebind only resets the flag; the zoom views are not touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags;

    static {
        // Slots run 1 to 3 in the listed order: zoom_button at 1, zoom_button_background at 2 and
        // image at 3.
        viewIdMap.put(AppResources.id.zoom_button, 1);
        viewIdMap.put(AppResources.id.zoom_button_background, 2);
        viewIdMap.put(AppResources.id.image, 3);
    }

}
