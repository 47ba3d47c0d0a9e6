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
    /** The popup's root layout (popup_qr_code_layout's root, slot 0). */
    public final ConstraintLayout rootLayout;
    /** popup_group_bg (slot 3). */
    public final View popupGroupBg;
    public final ImageView titleIcon;
    /** single_line_title (slot 4): the one-line text of the collapsed popup. */
    public final TextView singleLineTitle;
    /** title_text (slot 5). */
    public final TextView titleText;
    /** The layout's variables: singleLine tints the title icon, showTitleIcon picks the high contrast arrow background. */
    protected boolean mSingleLine;
    protected boolean mShowTitleIcon;

    public BaseQrCodePopupBinding(DataBindingComponent bindingComponent, View root,
            ImageView arrow,
            ImageView arrowBackground,
            TextView cancelButton,
            ImageButton closeButton,
            LineSpecificHeightTextView description,
            ConstraintLayout descriptionArea,
            RecyclerView listView,
            Group multiActionGroup,
            ConstraintLayout rootLayout,
            View popupGroupBg,
            ImageView titleIcon,
            TextView singleLineTitle,
            TextView titleText) {
        super((Object) bindingComponent, root, 0);
        this.arrow = arrow;
        this.arrowBackground = arrowBackground;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.description = description;
        this.descriptionArea = descriptionArea;
        this.listView = listView;
        this.multiActionGroup = multiActionGroup;
        this.rootLayout = rootLayout;
        this.popupGroupBg = popupGroupBg;
        this.titleIcon = titleIcon;
        this.singleLineTitle = singleLineTitle;
        this.titleText = titleText;
    }

    public abstract void setSingleLine(boolean singleLine);

    public abstract void setShowTitleIcon(boolean showTitleIcon);
}
