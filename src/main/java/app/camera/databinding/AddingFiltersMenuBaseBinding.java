/*
 * Declares the view references and presenter slot that a concrete binding for the adding-filters
 * menu fills in: the toggle button, the ViewSwitcher menu, the close button and a ViewStubProxy
 * for the menu stub. A subclass finds the views and hands them to the constructor in that order,
 * and supplies setPresenter, which must store the presenter and schedule a rebind.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersContract;

public abstract class AddingFiltersMenuBaseBinding extends ViewDataBinding {
    /**
     * Passed to ViewDataBinding as its local field count, so this binding reserves no slots for
     * observing observable fields.
     */
    public static final int unboundId = 0;

    public final ImageView addingFiltersButton;
    public final ViewSwitcher addingFiltersMenu;
    public final ImageView addingFiltersCloseButton;
    public final ViewStubProxy addingFiltersMenuStub;
    /**
     * Starts null and is not final, so setPresenter can replace it at any time; any code reading
     * it must allow for null.
     */
    public AddingFiltersContract.Presenter presenter;

    public AddingFiltersMenuBaseBinding(DataBindingComponent bindingComponent, View root, ImageView addingFiltersButton, ViewSwitcher addingFiltersMenu, ImageView addingFiltersCloseButton, ViewStubProxy addingFiltersMenuStub) {
        super(bindingComponent, root, unboundId);
        this.addingFiltersButton = addingFiltersButton;
        this.addingFiltersMenu = addingFiltersMenu;
        this.addingFiltersCloseButton = addingFiltersCloseButton;
        this.addingFiltersMenuStub = addingFiltersMenuStub;
    }

    public abstract void setPresenter(@Nullable AddingFiltersContract.Presenter presenter);
}
