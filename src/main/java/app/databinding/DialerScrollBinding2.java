/*
 * Abstract binding that exposes a dialer layout's icon ImageView and DialerScrollView as final
 * fields, with no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public abstract class DialerScrollBinding2 extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final ImageView imageView;
    public final DialerScrollView scrollView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The iconView argument is stored as imageView, and dialerView as scrollView.
     */
    public DialerScrollBinding2(DataBindingComponent component, View root, ImageView iconView, DialerScrollView dialerView) {
        super((Object) component, root, 0);
        this.imageView = iconView;
        this.scrollView = dialerView;
    }
}
