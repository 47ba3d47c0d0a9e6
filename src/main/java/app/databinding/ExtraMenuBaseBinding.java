/*
 * Holds seven views of a menu item layout: a container, an icon, two panels and three texts
 * (primary, secondary and footer). A subclass finds them and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ExtraMenuBaseBinding extends ViewDataBinding {
    public static final int sNoTag = 0;
    public final FrameLayout container;
    public final ImageView icon;
    public final RelativeLayout firstPanel;
    public final TextView primaryText;
    public final RelativeLayout secondPanel;
    public final TextView secondaryText;
    public final TextView footerText;

    public ExtraMenuBaseBinding(DataBindingComponent dataBindingComponent, View view, TextView primaryText2, TextView secondaryText2, FrameLayout container2, ImageView icon2, RelativeLayout firstPanel2, RelativeLayout secondPanel2, TextView footerText2) {
        // Reserves no observed-field slots in the base class.
        super((Object) dataBindingComponent, view, 0);
        // Constructor parameters come in a different order from the field declarations, so a
        // caller must follow the parameter list, not the fields.
        this.primaryText = primaryText2;
        this.secondaryText = secondaryText2;
        this.container = container2;
        this.icon = icon2;
        this.firstPanel = firstPanel2;
        this.secondPanel = secondPanel2;
        this.footerText = footerText2;
    }
}
