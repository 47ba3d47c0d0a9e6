/*
 * Abstract base binding holding three final ImageView references set once in the constructor; the
 * 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTriadBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;

    static {
        // Fixed at 0 when the class is initialized.
        DEFAULT_VALUE = 0;
    }

    public ImageTriadBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView firstImage
        , ImageView secondImage
        , ImageView thirdImage
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }
}
