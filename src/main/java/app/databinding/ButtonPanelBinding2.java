/*
 * Holds typed references to a button panel's views, set once from constructor arguments as final
 * public fields: a Button, a RelativeLayout and three plain Views. ButtonPanelBindingImpl chooses
 * which mapped view goes to each argument and supplies the rebind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding2 extends ViewDataBinding {
    public static final int ZERO;
    public final Button button;
    public final RelativeLayout container;
    public final View leftView;
    public final View rightView;
    public final View centerView;

    static {
        ZERO = 0;
    }
    
    public ButtonPanelBinding2(final DataBindingComponent dataBindingComponent, final View view, final Button button, final View leftView, final View rightView, final View centerView, final RelativeLayout container) {
        // The trailing 0 is the local field count, so ViewDataBinding tracks no observable fields
        // for this binding.
        super((Object) dataBindingComponent, view, 0);
        this.button = button;
        this.leftView = leftView;
        this.rightView = rightView;
        this.centerView = centerView;
        this.container = container;
    }
}
