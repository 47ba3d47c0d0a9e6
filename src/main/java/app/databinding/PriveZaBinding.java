/*
 * Base binding for the tracking_af layout, holding its frame, point and icon views; inflate builds
 * it inside a PriveZaView.
 */
package app.databinding;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaView;

public abstract class PriveZaBinding extends androidx.databinding.ViewDataBinding {
    public final android.view.View afFrame;
    public final android.view.View afPoint;
    public final android.widget.ImageView afIcon;

    public PriveZaBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root
        , android.view.View afFrame
        , android.view.View afPoint
        , android.widget.ImageView afIcon
        ) {
        super((Object) bindingComponent, root, 0);
        this.afFrame = afFrame;
        this.afPoint = afPoint;
        this.afIcon = afIcon;
    }

    public static PriveZaBinding inflate(LayoutInflater inflater, PriveZaView root) {
        // Inflates tracking_af into the given root with attachToParent true and the default
        // binding component. The cast throws if that layout's binding is not a PriveZaBinding.
        return (PriveZaBinding) inflateInternal(inflater, com.sec.android.app.camera.R.layout.tracking_af, root, true,
                DataBindingUtil.getDefaultComponent());
    }
}
