/*
 * Abstract binding that holds final references to the pro control panel's views: three Guidelines,
 * a RecyclerView list, two ConstraintLayouts, a FloatingContainerWidget panel and a reset
 * ImageButton. ProControlPanelBindingImpl maps the views and passes them through this constructor,
 * which only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class ProControlPanelBinding extends ViewDataBinding {
    public static final int ZERO;
    public final ConstraintLayout panelGroup;
    public final ConstraintLayout resetPanel;
    public final RecyclerView list;
    public final FloatingContainerWidget panel;
    public final ImageButton resetButton;
    public final Guideline topGuideline;
    public final Guideline shutterGuideline;
    public final Guideline proGuideline;

    static {
        ZERO = 0;
    }
    
    /**
     * Arguments are positional, in an order different from the fields: topGuideline, list,
     * panelGroup, panel, resetPanel, resetButton, shutterGuideline, proGuideline. The three
     * Guidelines share a type, so only their position separates them.
     */
    public ProControlPanelBinding(final DataBindingComponent dataBindingComponent, final View view, final Guideline topGuideline, final RecyclerView list, final ConstraintLayout panelGroup, final FloatingContainerWidget panel, final ConstraintLayout resetPanel, final ImageButton resetButton, final Guideline shutterGuideline, final Guideline proGuideline) {
        super((Object) dataBindingComponent, view, 0);
        this.topGuideline = topGuideline;
        this.list = list;
        this.panelGroup = panelGroup;
        this.panel = panel;
        this.resetPanel = resetPanel;
        this.resetButton = resetButton;
        this.shutterGuideline = shutterGuideline;
        this.proGuideline = proGuideline;
    }
}
