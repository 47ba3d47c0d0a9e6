/*
 * Holds a ZenneTiaBinding and two Guidelines in public final fields set once by the constructor.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBindingBase extends ViewDataBinding {

    // variables
    public final static int modeFlag = 0;

    /**
     * Holds another binding object rather than a view.
     */
    public final ZenneTiaBinding aeAfGroup;
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;

    // constructor
    public GuidelineBindingBase(DataBindingComponent component, View root, ZenneTiaBinding aeAfGroup,
                                Guideline firstGuideline, Guideline secondGuideline) {
        // Unlike the other bases here, 1 reserves one observed local field slot in
        // ViewDataBinding.
        super((Object) component, root, 1);

        this.aeAfGroup = aeAfGroup;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
    }

}
