/*
 * Exposes the filter menu's rotatable root layout and its three ConstraintLayout containers as
 * final fields that are filled once by the constructor. FilterMenuBindingImpl picks these views
 * out of the mapped view array and passes them in. The 0 passed to super means no observable local
 * fields are tracked.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public abstract class FilterMenuBinding extends ViewDataBinding {
    @NonNull
    public final RotatableConstraintLayout menuLayout;
    @NonNull
    public final ConstraintLayout createMyFilterContainer;
    @NonNull
    public final ConstraintLayout filterDownloadContainer;
    @NonNull
    public final ConstraintLayout menu;

    public FilterMenuBinding(DataBindingComponent _bindingComponent, View _root,
            RotatableConstraintLayout menuLayout, ConstraintLayout createMyFilterContainer,
            ConstraintLayout filterDownloadContainer, ConstraintLayout menu) {
        super((Object) _bindingComponent, _root, 0);
        this.menuLayout = menuLayout;
        this.createMyFilterContainer = createMyFilterContainer;
        this.filterDownloadContainer = filterDownloadContainer;
        this.menu = menu;
    }
}
