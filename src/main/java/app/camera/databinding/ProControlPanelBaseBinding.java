/*
 * Abstract binding base that keeps a pro control panel's guideline, control list, colorTunePanel
 * widget, panel layout and reset button as public final fields. Each field is set once by the
 * constructor, and the class adds no binding logic of its own.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class ProControlPanelBaseBinding extends ViewDataBinding {

    public final Guideline bottomGuideline;
    public final RecyclerView proControlList;
    public final FloatingContainerWidget colorTunePanel;
    public final ConstraintLayout proControlPanel;
    public final ImageButton resetButton;

    public ProControlPanelBaseBinding(DataBindingComponent bindingComponent, View root,
            Guideline bottomGuideline, RecyclerView proControlList, FloatingContainerWidget colorTunePanel, ConstraintLayout proControlPanel, ImageButton resetButton) {
        // Passes defaultIndex, 0, as the library's local field count, so the base observes no
        // fields. Each view is stored exactly as passed.
        super((Object) bindingComponent, root, defaultIndex);
        this.bottomGuideline = bottomGuideline;
        this.proControlList = proControlList;
        this.colorTunePanel = colorTunePanel;
        this.proControlPanel = proControlPanel;
        this.resetButton = resetButton;
    }

    public static final int defaultIndex = 0;

}
