/*
 * Binds one filter item. The constructor maps the item's views out of its root, casts each one
 * into the parent class's fields, then tags the root and marks the binding for a first pass. The
 * binding has no variables and watches no fields, so executeBindings only clears dirtyFlags, and
 * hasPendingBindings reports whether that word is non-zero.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class FilterItemBinding2 extends BitmapLayoutListener {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
     * itself, so the ids take slots 1 to 8 and the array needs 9 entries.
     */
    @NonNull
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(AppResources.id.filter_dot, 1);
        viewIdMap.put(AppResources.id.filter_preview, 2);
        viewIdMap.put(AppResources.id.filter_item_thumbnail_overlay, 3);
        viewIdMap.put(AppResources.id.filter_item_thumbnail, 4);
        viewIdMap.put(AppResources.id.filter_overlay, 5);
        viewIdMap.put(AppResources.id.filter_item_badge, 6);
        viewIdMap.put(AppResources.id.filter_item_delete, 7);
        viewIdMap.put(AppResources.id.filter_dot_bottom, 8);
    }

    /**
     * Starts non-zero, and the constructor's invalidateAll then sets it to 1, so a new binding
     * reports pending work until executeBindings runs.
     */
    public long dirtyFlags = -1;

    public FilterItemBinding2(@NonNull View root, @NonNull DataBindingComponent bindingComponent) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 9, null, viewIdMap)
        );

    }

    private FilterItemBinding2(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // The slots follow viewIdMap, not the parameter order. For example, filter_dot_bottom is
        // put in slot 8 and arrives second as filterDotBottom, while the root FrameLayout in slot
        // 0 becomes filterItemLayout. A view of the wrong type here throws ClassCastException.
        this(bindingComponent, root,

                (android.widget.ImageView) bindings[1],

                (android.widget.ImageView) bindings[8],

                (android.widget.ImageView) bindings[6],

                (android.widget.Button) bindings[7],

                (android.widget.FrameLayout) bindings[0],

                (android.widget.ImageView) bindings[4],

                (android.widget.FrameLayout) bindings[3],

                (android.widget.FrameLayout) bindings[5],

                (android.view.TextureView) bindings[2]

        );
    }

    private FilterItemBinding2(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,

            @Nullable ImageView filterDot,
            @Nullable ImageView filterDotBottom,
            @Nullable ImageView filterItemBadge,
            @Nullable Button filterItemDelete,
            @NonNull FrameLayout filterItemLayout,
            @Nullable ImageView filterItemThumbnail,
            @Nullable FrameLayout filterItemThumbnailOverlay,
            @Nullable FrameLayout filterOverlay,
            @Nullable TextureView filterPreview
    ) {
        super(bindingComponent, root,

                filterDot,
                filterDotBottom,
                filterItemBadge,
                filterItemDelete,
                filterItemLayout,
                filterItemThumbnail,
                filterItemThumbnailOverlay,
                filterOverlay,
                filterPreview
        );

        // Clears the root's plain view tag. setRootTag then stores this binding on the root under
        // a separate key, so the binding can later be looked up from that view.
        this.filterItemLayout.setTag(null);

        setRootTag(root);
        // Sets dirtyFlags to 1 and calls requestRebind, which schedules the first executeBindings.
        invalidateAll();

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
