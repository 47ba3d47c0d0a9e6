/*
 * Keeps final references to the views of a dialer layout: an icon, a label, a level image and
 * level text, a constraint root and a DialerScrollView, all found and passed in by a subclass.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public abstract class AbstractDialerBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final ImageView iconImage;

    public final TextView dialerLabel;

    public final ConstraintLayout dialerRoot;

    public final ImageView levelImage;

    public final TextView levelText;

    public final DialerScrollView scrollView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Arguments arrive in a different order from the field declarations: level text before level
     * image, root before scroll view, and label last.
     */
    public AbstractDialerBinding(DataBindingComponent dataBindingComponent, View view, ImageView iconImage, TextView levelText, ImageView levelImage, ConstraintLayout dialerRoot, DialerScrollView scrollView, TextView dialerLabel) {
        super((Object) dataBindingComponent, view, 0);
        this.iconImage = iconImage;
        this.levelText = levelText;
        this.levelImage = levelImage;
        this.dialerRoot = dialerRoot;
        this.scrollView = scrollView;
        this.dialerLabel = dialerLabel;
    }
}
