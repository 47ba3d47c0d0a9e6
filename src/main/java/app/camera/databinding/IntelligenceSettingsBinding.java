/*
 * Binds the intelligence settings screen, built on a single root view, to the
 * AwesomeIntelligenceBinding fields: app bar, collapsing toolbar, coordinator root, a button,
 * nested scroll view, floating toolbar layout, a text view and a toolbar. mapBindings fills eleven
 * slots, with the coordinator at slot 0 and slots 1 to 10 found by id. Nothing is bound afterward,
 * so the dirty flag only tracks whether executeBindings has run since the last invalidateAll.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.AppResources;

public final class IntelligenceSettingsBinding extends AwesomeIntelligenceBinding {

    /**
     * Maps ten view ids to slots 1 to 10 of the bindings array; slot 0 has no entry here.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Starts with all bits set, so the binding reports pending work until executeBindings clears
     * it.
     */
    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(AppResources.id.app_bar, 1);
        VIEWS_WITH_IDS.put(AppResources.id.collapsing_toolbar, 2);
        VIEWS_WITH_IDS.put(AppResources.id.listview, 3);
        VIEWS_WITH_IDS.put(AppResources.id.nestedScrollView, 4);
        VIEWS_WITH_IDS.put(AppResources.id.awesome_intelligence_img, 5);
        VIEWS_WITH_IDS.put(AppResources.id.text_custom_filter_description, 6);
        VIEWS_WITH_IDS.put(AppResources.id.text_terms_condition, 7);
        VIEWS_WITH_IDS.put(AppResources.id.more_intelligence_features, 8);
        VIEWS_WITH_IDS.put(AppResources.id.sesl_floating_toolbar_layout, 9);
        VIEWS_WITH_IDS.put(AppResources.id.toolbar, 10);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public IntelligenceSettingsBinding(View view, DataBindingComponent dataBindingComponent) {
        // The view comes before the component here, the reverse of the other bindings in this
        // package that take a view array.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, null, VIEWS_WITH_IDS));
    }

    private IntelligenceSettingsBinding(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        // Slots are passed out of numeric order to match the base constructor; for example slot 8,
        // the more intelligence features view, is cast to Button and slot 7, the terms text, to
        // TextView.
        super(dataBindingComponent, view, (AppBarLayout) bindings[1], (CollapsingToolbarLayout) bindings[2], (CoordinatorLayout) bindings[0], (Button) bindings[8], (NestedScrollView) bindings[4], (FloatingToolbarLayout) bindings[9], (TextView) bindings[7], (Toolbar) bindings[10]);
        // These views are not kept; they are only cast to check their types
        ImageView awesomeIntelligenceImage = (ImageView) bindings[5];
        RelativeLayout listView = (RelativeLayout) bindings[3];
        TextView customFilterDescription = (TextView) bindings[6];
        this.coordinatorLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
