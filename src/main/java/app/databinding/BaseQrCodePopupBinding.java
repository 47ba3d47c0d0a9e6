package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.widget.LineSpecificHeightTextView;

/**
 * The abstract binding that QrCodePopupBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class BaseQrCodePopupBinding extends ViewDataBinding {
    public final ImageView arrow;
    public final ImageView arrowBackground;
    public final TextView cancelButton;
    public final ImageButton closeButton;
    public final LineSpecificHeightTextView description;
    public final ConstraintLayout descriptionArea;
    public final RecyclerView listView;
    public final Group multiActionGroup;
    public final ConstraintLayout popupGroupBg;
    public final View singleLineTitle;
    public final ImageView titleIcon;
    public final TextView titleText;
    public final TextView subtitleText;

    public BaseQrCodePopupBinding(DataBindingComponent bindingComponent, View root,
            ImageView arrow,
            ImageView arrowBackground,
            TextView cancelButton,
            ImageButton closeButton,
            LineSpecificHeightTextView description,
            ConstraintLayout descriptionArea,
            RecyclerView listView,
            Group multiActionGroup,
            ConstraintLayout popupGroupBg,
            View singleLineTitle,
            ImageView titleIcon,
            TextView titleText,
            TextView subtitleText) {
        super((Object) bindingComponent, root, 0);
        this.arrow = arrow;
        this.arrowBackground = arrowBackground;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.description = description;
        this.descriptionArea = descriptionArea;
        this.listView = listView;
        this.multiActionGroup = multiActionGroup;
        this.popupGroupBg = popupGroupBg;
        this.singleLineTitle = singleLineTitle;
        this.titleIcon = titleIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
