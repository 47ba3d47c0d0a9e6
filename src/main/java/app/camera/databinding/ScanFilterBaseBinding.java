/*
 * Abstract binding base holding the icon, border, blur frame and stroked text of one scan filter
 * item. The constructor takes them in the order icon, border, blur, text, which differs from the
 * field order. It passes 0 observed local fields to ViewDataBinding.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class ScanFilterBaseBinding extends ViewDataBinding {
    public static final int UNUSED_INDEX = 0;
    public final FrameLayout blur;
    public final ImageView border;
    public final ImageView icon;
    public final StrokedTextView text;

    public ScanFilterBaseBinding(DataBindingComponent bindingComponent, View root, ImageView icon, ImageView border, FrameLayout blur,
            StrokedTextView text) {
        super((Object) bindingComponent, root, UNUSED_INDEX);
        this.icon = icon;
        this.border = border;
        this.blur = blur;
        this.text = text;
    }
}
