/*
 * Binds the lens popup's views onto MoreLensBinding. The root-only constructor maps the tree into
 * five slots, and the private constructor casts and reorders them, clears the popup tag, records
 * the binding on the root and requests a first rebind. No expressions are bound, so rebinds only
 * clear dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class MoreLensBindingImpl extends MoreLensBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.btn_dismiss_window, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.more_lenspage_heading_text, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.recycler_view, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.btn_discover_more, 4);
    }

    /**
     * Zero until the mapping constructor calls invalidateAll, which sets bit 0x1.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Binds an inflated shooting_mode_fun_lens_popup: the root in slot 0, the views of the id
     * table in slots 1 to 4.
     */
    public MoreLensBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MoreLensBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: slot 1 becomes backButton, slot 4 visitButton,
        // slot 0 the RelativeLayout, slot 2 titleText and slot 3 catalogList. A view of another
        // type throws ClassCastException here.
        this(bindingComponent, root, (Button) bindings[1], (Button) bindings[4], (RelativeLayout) bindings[0],
                (TextView) bindings[2], (RecyclerView) bindings[3]);
        // Clears popupLayout's plain tag before setRootTag stores this binding on root under the
        // library's keyed tag.
        popupLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned.
        invalidateAll();
    }

    public MoreLensBindingImpl(DataBindingComponent bindingComponent, View root, Button backButton
            , Button visitButton, RelativeLayout moreLensLayout, TextView titleText
            , RecyclerView catalogList) {
        super(bindingComponent, root, backButton, visitButton, moreLensLayout, titleText, catalogList);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
