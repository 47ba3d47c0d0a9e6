/*
 * Holds a content panel's views: guidelines, a label, a root layout and the binding of an included
 * layout, exposed as panel. Callers can reach both this layout's views and the nested binding's
 * views through it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentPanelBinding extends ViewDataBinding {
    /**
     * Always 0, assigned in the static block so it is not a compile-time constant.
     */
    public static final int NO_ID;
    public final RelativeLayout root;
    public final Guideline topGuideline;
    public final ConstraintLayout layout;
    public final Guideline guideline;
    public final ElreVioShutterBinding panel;
    public final TextView label;
    public final Guideline bottomGuideline;

    static {
        NO_ID = 0;
    }

    public ContentPanelBinding(DataBindingComponent _bindingComponent, View _root
        , RelativeLayout root
        , Guideline topGuideline
        , ConstraintLayout layout
        , Guideline guideline
        , ElreVioShutterBinding panel
        , TextView label
        , Guideline bottomGuideline
        ) {
        // The 1 reserves one observed-field slot for ViewDataBinding to track.
        super((Object) _bindingComponent, _root, 1);
        this.root = root;
        this.topGuideline = topGuideline;
        this.layout = layout;
        this.guideline = guideline;
        this.panel = panel;
        this.label = label;
        this.bottomGuideline = bottomGuideline;
    }
}
