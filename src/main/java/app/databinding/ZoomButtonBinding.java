/*
 * Binds a zoom shortcut button. The public constructor maps the view tree into seven slots, and
 * the private one casts them into the base class fields, clears the root tag, registers the
 * binding and requests the first rebind. No variables are bound, so the dirty flag only records
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutButton;

public final class ZoomButtonBinding extends ZoomBaseBinding {

    /**
     * Slots 1 to 6 come from these ids; slot 0 is the root, found by its tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.zoom_button, 1);
        sViewsWithIds.put(R.id.zoom_button_background, 2);
        sViewsWithIds.put(R.id.zoom_focus_text, 3);
        sViewsWithIds.put(R.id.zoom_button_text, 4);
        sViewsWithIds.put(R.id.zoom_button_x, 5);
        sViewsWithIds.put(R.id.zoom_normal_text, 6);
    }

    public ZoomButtonBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ZoomButtonBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Each cast must match the layout: slot 0 is a ZoomExpandedShortcutButton,
        // zoom_button_background and zoom_button_x are ImageViews, zoom_button_text and
        // zoom_normal_text are TextViews, and zoom_focus_text is a LinearLayout. A mismatch throws
        // ClassCastException.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (ZoomExpandedShortcutButton) bindings[0]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[6]
            );
        this.zoomShortcutButton.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public final boolean setVariable(int variableId, Object variable) {
        return true;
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

    /**
     * The all-ones initializer runs after the base constructor returns; invalidateAll in the
     * constructor body then lowers it to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
