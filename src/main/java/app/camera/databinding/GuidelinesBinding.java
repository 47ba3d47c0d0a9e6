/*
 * Binds a ConstraintLayout that has a top and a bottom guideline and no variables. The static
 * inflate method is the path that builds a ready binding: it inflates the layout, maps the views,
 * constructs the binding, tags the root and invalidates. The public constructor alone does no
 * tagging or invalidation, so dirtyFlags stays 0 and hasPendingBindings reports false until
 * invalidateAll runs.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;

public final class GuidelinesBinding extends GuidelineLayoutBinding {

    @NonNull
    public static final SparseIntArray guidelineIdMap;

    /**
     * Read and written only under this object's lock; 1 means a rebind is pending, and 0 means
     * executeBindings has run.
     */
    public long dirtyFlags;

    static {
        guidelineIdMap = new SparseIntArray();
        guidelineIdMap.put(AppResources.id.bottom_guideline, 1);
        guidelineIdMap.put(AppResources.id.top_guideline, 2);
    }

    public GuidelinesBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,

            @NonNull Guideline bottomGuideline,
            @NonNull ConstraintLayout rootLayout,
            @NonNull Guideline topGuideline
    ) {
        super(bindingComponent, root,

                bottomGuideline,
                rootLayout,
                topGuideline
        );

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

    /**
     * No mapper case builds a binding for shooting_mode_macro, so this inflates it and maps its views by
     * guidelineIdMap: the root ConstraintLayout in slot 0, bottom_guideline and top_guideline in slots 1
     * and 2, each passed as the parameter of its name.
     */
    public static GuidelinesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still uses parent to build the layout params, but it
        // returns the layout root rather than the parent, and mapBindings needs the root. The view
        // is then added by hand. With attachToParent true, parent must not be null.
        View view = inflater.inflate(R.layout.shooting_mode_macro, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Uses whatever component was set through DataBindingUtil.setDefaultComponent, which may
        // be null.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        Object[] views = mapBindings(component, view, 3, null, guidelineIdMap);
        GuidelinesBinding binding = new GuidelinesBinding(component, view,
                (Guideline) views[1], (ConstraintLayout) views[0], (Guideline) views[2]);
        // Attaches the binding to its root. invalidateAll then sets dirtyFlags to 1 and requests
        // the first rebind.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
