/*
 * Builds and drives a zoom button binding with no variables or observed fields. inflateBindings
 * maps the views out of an existing root, constructs the binding, clears the root's plain tag,
 * tags the root with the binding and invalidates. The constructor alone does none of that.
 * executeBindings only resets dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensNameButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class ZoomButtonBinding2 extends ZoomButtonBaseBinding2 {

    @NonNull
    public static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, so these ids fill slots 1 to 3 and mapBindings needs 4 entries.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(AppResources.id.zoom_button, 1);
        viewIdMap.put(AppResources.id.zoom_button_background, 2);
        viewIdMap.put(AppResources.id.zoom_button_text, 3);
    }

    public long dirtyFlags;

    public ZoomButtonBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull DynamicBackgroundView zoomButtonBackground, @NonNull TextView zoomButtonText, @NonNull ZoomLensNameButton zoomButton1) {
        super(bindingComponent, root, zoomButtonBackground, zoomButtonText, zoomButton1);
    }

    /**
     * What the mapper's case for zoom_lens_name_button does: the root (slot 0) is the
     * ZoomLensNameButton that ZoomLensListAdapter casts it to; its background and name by id.
     */
    public static ZoomButtonBinding2 inflateBindings(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // As a slot trace, zoom_button_background in slot 2 becomes backgroundView, and
        // zoom_button_text in slot 3 becomes zoomButtonText. A wrong view type throws
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewIdMap);
        ZoomButtonBinding2 binding = new ZoomButtonBinding2(bindingComponent, root, (DynamicBackgroundView) bindings[2],
                (TextView) bindings[3], (ZoomLensNameButton) bindings[0]);
        // zoomButton is the root here, so this clears the root's plain tag before setRootTag
        // stores the binding under its own key.
        binding.zoomButton.setTag(null);
        binding.setRootTag(root);
        // Sets dirtyFlags to 1 and requests the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
        binding.invalidateAll();
        return binding;
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {

            this.dirtyFlags = 0;
        }

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {

            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {

            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {

        return false;
    }
}
