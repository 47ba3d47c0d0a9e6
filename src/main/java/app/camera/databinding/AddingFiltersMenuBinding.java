/*
 * Binds the adding-filters menu layout to its presenter and turns taps on the menu into presenter
 * calls. The constructor maps the layout's views once, wraps the stub, creates the click callback
 * and schedules a first bind. executeBindings then installs that callback when a full invalidation
 * is pending, and rebinds the stub's inner binding once the stub has been inflated. setPresenter
 * only stores the presenter and marks it dirty, because the click handler reads the presenter
 * field afresh on each tap.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersContract;

import com.sec.android.app.camera.generated.callback.OnClickListener;

public final class AddingFiltersMenuBinding extends AddingFiltersMenuBaseBinding implements OnClickListener.Listener {
    /**
     * Maps view ids to slots in the mapBindings result: the stub goes to slot 1, the button to 2
     * and the close button to 3; slot 0, not listed here, holds the ViewSwitcher.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.adding_filters_menu_stub, 1);
        sViewsWithIds.put(AppResources.id.adding_filters_button, 2);
        sViewsWithIds.put(AppResources.id.adding_filters_close_button, 3);
    }
    /**
     * Bit 1 means a new presenter and bit 2 means invalidateAll; starting at -1 marks every bit
     * dirty until the first bind.
     */
    public long mDirtyFlags = -1L;
    public final OnClickListener mCallback1;

    public AddingFiltersMenuBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, null, sViewsWithIds));
    }

    // Takes the views found by a single mapBindings pass.
    private AddingFiltersMenuBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot order matters: slot 2 becomes addingFiltersButton, slot 0 addingFiltersMenu, slot 3
        // the close button and slot 1 the stub; swapping them breaks the casts.
        super(bindingComponent, roots[0], (ImageView)bindings[2], (ViewSwitcher)bindings[0], (ImageView)bindings[3], new ViewStubProxy((ViewStub)bindings[1]));
        this.addingFiltersMenu.setTag((Object)null);
        // Lets the stub proxy reach this binding when the stub inflates, so its inner binding can
        // be rebound from executeBindings.
        this.addingFiltersMenuStub.setContainingBinding(this);
        this.setRootTag(roots);
        // The id 1 comes back as viewId in _internalCallbackOnClick, where it is ignored; it is
        // assigned before invalidateAll so the scheduled bind finds it.
        this.mCallback1 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void setPresenter(@Nullable final AddingFiltersContract.Presenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Only bit 2 installs the listener; a setPresenter call alone sets bit 1 and does not,
        // which still works because the callback reads the current presenter when clicked.
        long listenerFlags = dirtyFlags & 2L;
        if (listenerFlags != 0L) {
            this.addingFiltersMenu.setOnClickListener(this.mCallback1);
        }

        // The stub's inner binding exists only after inflation; until then there is nothing to
        // rebind.
        if (this.addingFiltersMenuStub.getBinding() != null) {
            executeBindingsOn(this.addingFiltersMenuStub.getBinding());
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3, the same id setPresenter announces, is accepted; any other id returns false
        // and leaves state unchanged.
        if (3 == variableId) {
            this.setPresenter((AddingFiltersContract.Presenter)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void _internalCallbackOnClick(int viewId, View view) {
        // Read once into a local so the null check and the call see the same presenter; taps made
        // while no presenter is set are dropped.
        AddingFiltersContract.Presenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.onAddingFiltersButtonClick();
        }
    }
}
