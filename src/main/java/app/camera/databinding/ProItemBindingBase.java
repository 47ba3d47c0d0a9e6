/*
 * Keeps a pro-mode item's wrapper, button and text in public final fields, assigned once by a
 * constructor that registers no observed fields with ViewDataBinding.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class ProItemBindingBase extends ViewDataBinding {

    // variables
    public final static int modeFlag = 0;

    public final FrameLayout proItemWrapper;
    public final Button proItemButton;
    public final StrokedTextView proItemText;

    // constructor

    public ProItemBindingBase(final DataBindingComponent component, final View root,
                              FrameLayout proItemWrapper, Button proItemButton, StrokedTextView proItemText) {
        // The Object cast selects that overload; 0 is the observed local field count.
        super((Object) component, root, 0);

        this.proItemWrapper = proItemWrapper;
        this.proItemButton = proItemButton;
        this.proItemText = proItemText;
    }

}
