/*
 * Binds the zoom button views given to its constructor as a ZoomButtonBinding3, without binding
 * any data into them. The dirty flags only record whether invalidateAll has requested a rebind
 * that executeBindings has not yet cleared.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class ZoomButtonBindingImpl extends ZoomButtonBinding3 {

    /**
     * Six ids cover seven views, and zoomButtonTextLayout has no entry. zoom_button_text takes
     * slot 4 before zoom_button_x at 5, the reverse of their order in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.zoom_button, 1);
        sViewsWithIds.put(AppResources.id.zoom_button_background, 2);
        sViewsWithIds.put(AppResources.id.zoom_focus_text, 3);
        sViewsWithIds.put(AppResources.id.zoom_button_text, 4);
        sViewsWithIds.put(AppResources.id.zoom_button_x, 5);
        sViewsWithIds.put(AppResources.id.zoom_normal_text, 6);
    }

    public long mDirtyFlags;

    public ZoomButtonBindingImpl(DataBindingComponent component, View view, RelativeLayout layout,
            DynamicBackgroundView view1, TextView view2, ImageView view3, LinearLayout layout1,
            ZoomLensTextButton button, TextView view4) {
        // Arguments go to the base unchanged, so view3 is the X image and layout1 the text layout.
        super(component, view, layout, view1, view2, view3, layout1, button, view4);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces every bit with 0x1 before scheduling, so hasPendingBindings stays true
            // until the next executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
