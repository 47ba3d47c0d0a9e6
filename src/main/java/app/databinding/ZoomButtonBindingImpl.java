/*
 * Builds a ZoomBinding for a zoom button layout with no variables or expressions. inflateBindings
 * maps the views into slots through sViewsWithIds, casts each slot to the type its constructor
 * parameter needs, passes them in parameter order, clears the root's binding tag and schedules a
 * pass. That pass only zeroes mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensStrokeView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;
import androidx.databinding.ViewDataBinding;

public final class ZoomButtonBindingImpl extends ZoomBinding {

    /**
     * Slot 0 is not listed because mapBindings fills it with the root from the root's binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.zoom_button, 1);
        sViewsWithIds.put(R.id.zoom_button_background, 2);
        sViewsWithIds.put(R.id.zoom_button_lens_stroke, 3);
        sViewsWithIds.put(R.id.zoom_focus_text, 4);
        sViewsWithIds.put(R.id.zoom_button_text, 5);
        sViewsWithIds.put(R.id.zoom_button_x, 6);
        sViewsWithIds.put(R.id.zoom_normal_text, 7);
    }

    public ZoomButtonBindingImpl(DataBindingComponent bindingComponent, View root, RelativeLayout zoomButton,
            DynamicBackgroundView zoomButtonBackground, ZoomLensStrokeView zoomButtonLensStroke,
            TextView zoomButtonText, ImageView zoomButtonX, LinearLayout zoomContainer,
            ZoomLensTextButton zoomFocusText, TextView zoomNormalText) {
        super(bindingComponent, root, zoomButton, zoomButtonBackground, zoomButtonLensStroke, zoomButtonText,
                zoomButtonX, zoomContainer, zoomFocusText, zoomNormalText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            // With no variable fields, the value is dropped and true is returned for any id.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The only effect of a pass is clearing the flags, so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;

    public static ZoomButtonBindingImpl inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = ZoomButtonBindingImpl.sViewsWithIds;
                            // The array length of 8 covers slots 0 to 7.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, ZoomButtonBindingImpl.sViewsWithIds);
                            RelativeLayout layout = (RelativeLayout) bindings[1];
                            DynamicBackgroundView view1 = (DynamicBackgroundView) bindings[2];
                            ZoomLensStrokeView view2 = (ZoomLensStrokeView) bindings[3];
                            // Slot 5 comes before slot 6 and slot 4, because the order follows the
                            // constructor's parameters rather than slot numbers.
                            TextView view3 = (TextView) bindings[5];
                            ImageView view4 = (ImageView) bindings[6];
                            LinearLayout layout1 = (LinearLayout) bindings[4];
                            // The root in slot 0 is cast to ZoomLensTextButton and passed as
                            // zoomFocusText; a root of another type makes the cast throw
                            // ClassCastException.
                            ZoomLensTextButton button = (ZoomLensTextButton) bindings[0];
                            TextView view5 = (TextView) bindings[7];
                            ZoomButtonBindingImpl binding = new ZoomButtonBindingImpl(dataBindingComponent, view, layout, view1, view2, view3, view4, layout1, button,
                                    view5);
                            // Replaced by invalidateAll's 0x1 before anything reads it.
                            binding.mDirtyFlags = -1L;
                            // Clears the root's binding tag through the cast reference, before
                            // setRootTag links the binding to the root.
                            button.setTag(null);
                            binding.setRootTag(view);
                            // Schedules the first pass; until it runs, hasPendingBindings returns
                            // true.
                            binding.invalidateAll();
                            return binding;
    }
}
