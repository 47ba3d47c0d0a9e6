/*
 * Stores the inclinometer bar and its top, center and bottom indicator images in public final
 * fields for the subclass and its callers. The constructor registers no observed fields and
 * assigns each view once.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.guideline.InclinometerBar;

public abstract class InclinometerBindingBase extends ViewDataBinding {

    // variables
    public final static int modeFlag = 0;

    public final InclinometerBar inclinometerBar;
    public final ImageView topIndicator;
    public final ImageView centerIndicator;
    public final ImageView bottomIndicator;

    // constructor
    public InclinometerBindingBase(DataBindingComponent component, View root,
                                   InclinometerBar inclinometerBar, ImageView topIndicator,
                                   ImageView centerIndicator, ImageView bottomIndicator) {
        // The Object cast selects that overload; 0 observed local fields are tracked.
        super((Object) component, root, 0);

        this.inclinometerBar = inclinometerBar;
        this.topIndicator = topIndicator;
        this.centerIndicator = centerIndicator;
        this.bottomIndicator = bottomIndicator;
    }

}
