/*
 * Holds a scan layout's AIPresenceView and icon ImageView as final fields, so subclasses reach
 * both without lookups. The constructor stores them and registers zero observed fields with
 * ViewDataBinding, matching LOCAL_FIELD_COUNT.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.sesl.widget.AIPresenceView;

public abstract class ScanBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final AIPresenceView scanView;
    public final ImageView scanIcon;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ScanBaseBinding(DataBindingComponent dataBindingComponent, View view,
                           AIPresenceView scanView, ImageView scanIcon) {
        super((Object) dataBindingComponent, view, 0);
        this.scanView = scanView;
        this.scanIcon = scanIcon;
    }
}
