/*
 * Abstract binding that holds final references to a dialer scroll row's views: an icon, an arrow,
 * a title, a value text, their LinearLayout container and a DialerScrollView. A subclass supplies
 * them through the constructor and implements the rebind methods.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public abstract class DialerScrollBinding extends ViewDataBinding {
    public static final int ZERO;
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView title;
    public final TextView valueText;
    public final DialerScrollView dialerScroll;
    public final ImageView arrow;

    static {
        ZERO = 0;
    }
    
    /**
     * Arguments are positional in the order icon, title, arrow, container, dialerScroll,
     * valueText, which differs from the field order. Both TextViews share a type, so swapping them
     * would still compile.
     */
    public DialerScrollBinding(final DataBindingComponent dataBindingComponent, final View view, final ImageView icon, final TextView title, final ImageView arrow, final LinearLayout container, final DialerScrollView dialerScroll, final TextView valueText) {
        super((Object) dataBindingComponent, view, 0);
        this.icon = icon;
        this.title = title;
        this.arrow = arrow;
        this.container = container;
        this.dialerScroll = dialerScroll;
        this.valueText = valueText;
    }
}
