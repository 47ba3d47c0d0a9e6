/*
 * Binds a layout with several top-level roots, a list and four panel widgets, which are found
 * through their tags rather than by view id. The first root becomes the binding's root, every root
 * is tagged, and the binding is marked dirty for a first pass. With no variables or observed
 * fields, executeBindings only resets dirtyFlags.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingContainerListBinding extends FloatingContainerBinding {

    public long dirtyFlags = -1;

    // the layout has several root views
    public FloatingContainerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] root) {
        // With no id map, the five slots are filled only from the views' binding tags.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, null, null)
        );
    }

    private FloatingContainerListBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View[] root,
            @NonNull Object[] bindings
    ) {
        // The slot order differs from the parameter order: slot 0 is the list, slots 3 and 4 are
        // the center and left panels, and slots 1 and 2 are the right and bottom panels.
        this(bindingComponent, root,

                (RecyclerView) bindings[0],

                (FloatingContainerWidget) bindings[3],

                (FloatingContainerWidget) bindings[4],

                (FloatingContainerWidget) bindings[1],

                (FloatingContainerWidget) bindings[2]

        );
    }

    private FloatingContainerListBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View[] root,

            @NonNull RecyclerView itemList,
            @NonNull FloatingContainerWidget centerPanel,
            @NonNull FloatingContainerWidget leftPanel,
            @NonNull FloatingContainerWidget rightPanel,
            @NonNull FloatingContainerWidget bottomPanel
    ) {
        // root must hold at least one view, because root[0] serves as the binding's root; an empty
        // array throws here.
        super(bindingComponent, root[0],

                itemList,
                centerPanel,
                leftPanel,
                rightPanel,
                bottomPanel
        );

        // Once the views are mapped, the tags that let mapBindings find them are cleared.
        this.itemList.setTag(null);
        this.centerPanel.setTag(null);
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.bottomPanel.setTag(null);

        setRootTag(root);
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
