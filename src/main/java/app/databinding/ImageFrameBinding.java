/*
 * Abstract binding that keeps final references to a FrameLayout holding top, bottom and centre
 * ImageViews and a TextView label. Subclasses pass the views in the order topIcon, bottomIcon,
 * frameLayout, centerIcon, label, which differs from the field order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageFrameBinding extends ViewDataBinding {
    public static final int ZERO;
    public final FrameLayout frameLayout;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    public final ImageView centerIcon;
    public final TextView label;

    static {
        ZERO = 0;
    }
    
    public ImageFrameBinding(final DataBindingComponent dataBindingComponent, final View view, final ImageView topIcon, final ImageView bottomIcon, final FrameLayout frameLayout, final ImageView centerIcon, final TextView label) {
        // The 0 declares no observable local fields for ViewDataBinding to track.
        super((Object) dataBindingComponent, view, 0);
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.frameLayout = frameLayout;
        this.centerIcon = centerIcon;
        this.label = label;
    }
}
