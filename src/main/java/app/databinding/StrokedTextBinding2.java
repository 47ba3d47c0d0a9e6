/*
 * Holds a root ConstraintLayout and two StrokedTextView fields for a generated binding subclass,
 * which supplies them through the constructor; no observable fields are tracked.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class StrokedTextBinding2 extends ViewDataBinding {

    public StrokedTextBinding2(DataBindingComponent bindingComponent, android.view.View root_
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout,
                                    com.sec.android.app.camera.widget.StrokedTextView firstText, 
                                    com.sec.android.app.camera.widget.StrokedTextView secondText
        ) {
        // The Object cast selects the ViewDataBinding constructor taking the component as Object;
        // 0 matches LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final com.sec.android.app.camera.widget.StrokedTextView firstText;
    public final com.sec.android.app.camera.widget.StrokedTextView secondText;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
