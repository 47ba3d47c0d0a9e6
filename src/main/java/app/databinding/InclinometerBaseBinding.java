/*
 * Abstract holder that keeps one InclinometerBar and three ImageViews handed over by a subclass in
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.guideline.InclinometerBar;

public abstract class InclinometerBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final InclinometerBar inclinometer;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView levelIndicator;

    public InclinometerBaseBinding(DataBindingComponent bindingComponent, View root, InclinometerBar inclinometer, ImageView arrowImage, ImageView iconImage, ImageView levelIndicator) {
        // The trailing 0 tells ViewDataBinding that no local observable fields are tracked, so no
        // field change can trigger a rebind here.
        super((Object) bindingComponent, root, 0);
        this.inclinometer = inclinometer;
        this.arrowImage = arrowImage;
        this.iconImage = iconImage;
        this.levelIndicator = levelIndicator;
    }
}
