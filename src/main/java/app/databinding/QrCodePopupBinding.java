/*
 * Binds two boolean variables onto a QR code popup layout. mSingleLine picks the title icon's
 * background tint colour, and mShowTitleIcon picks the arrow background drawable. Each setter
 * records its bit and requests a rebind. executeBindings snapshots and clears the bits under the
 * lock, then reruns only the steps whose bits are set. inflateBindings maps thirteen slots and
 * calls invalidateAll, whose bit 4 makes the first pass run both steps.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.LineSpecificHeightTextView;

/**
 * Binds two booleans, single line and show title icon, to the title icon tint and the arrow
 * background. Each variable owns one dirty bit, so changing one reruns only its step.
 */
public final class QrCodePopupBinding extends BaseQrCodePopupBinding {
    /**
     * Slots 3 to 12 come from these ids. Slots 0, 1 and 2 are views found through layout binding
     * tags, so mapBindings is asked for 13 slots.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Bit 0x1 marks a change to mSingleLine, 0x2 a change to mShowTitleIcon, and 0x4 a full
     * invalidation.
     */
    public long mDirtyFlags;

    static {
        VIEW_IDS.put(R.id.popup_group_bg, 3);
        VIEW_IDS.put(R.id.single_line_title, 4);
        VIEW_IDS.put(R.id.title_text, 5);
        VIEW_IDS.put(R.id.close_button, 6);
        VIEW_IDS.put(R.id.description_area, 7);
        VIEW_IDS.put(R.id.description, 8);
        VIEW_IDS.put(R.id.arrow, 9);
        VIEW_IDS.put(R.id.listView, 10);
        VIEW_IDS.put(R.id.cancel_button, 11);
        VIEW_IDS.put(R.id.multi_action_group, 12);
    }

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public QrCodePopupBinding(DataBindingComponent dataBindingComponent, View rootView, ImageView arrow, ImageView arrowBackground, TextView cancelButton, ImageButton closeButton, LineSpecificHeightTextView description, ConstraintLayout descriptionArea, RecyclerView listView, Group multiActionGroup, ConstraintLayout popupGroupBg, View singleLineTitle, ImageView titleIcon, TextView titleText, TextView subtitleText) {
        super(dataBindingComponent, rootView, arrow, arrowBackground, cancelButton, closeButton, description, descriptionArea, listView, multiActionGroup, popupGroupBg, singleLineTitle, titleIcon, titleText, subtitleText);
    }


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Override                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 4 is in both masks that executeBindings tests, 0x5 and 0x6, so one invalidation
            // reruns both the tint step and the arrow step.
            mDirtyFlags = (long)4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != (long)0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing inside the lock means a setter that runs during this pass sets a
        // fresh bit for the next pass instead of losing it.
        long dirtyFlags = (long) 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean isSingleLine = mSingleLine;
        boolean isHighContrastEnabled = mShowTitleIcon;

        int titleIconTintColor = 0;
        // Example: setSingleLine(true) alone leaves dirtyFlags at 1. Since 1 & 0x5 is nonzero, the
        // tint is computed; since 1 & 0x6 is 0, the arrow is left unchanged.
        if ((dirtyFlags & 0x5 /*0x5L*/) != 0) {
            if ((dirtyFlags & 0x5 /*0x5L*/) != 0) {
                if (isSingleLine) {

                    dirtyFlags |= 0x10L;

                } else {

                    dirtyFlags |= 0x8L;
                }
            }

            if (isSingleLine) {
                // true picks qrcode_popup_single_line_color and false picks
                // qrcode_popup_qr_title_icon_color, each resolved through the titleIcon view.
                titleIconTintColor = ViewDataBinding.getColorFromResource(this.titleIcon, R.color.qrcode_popup_single_line_color);

            } else {
                titleIconTintColor = ViewDataBinding.getColorFromResource(this.titleIcon, R.color.qrcode_popup_qr_title_icon_color);
            }
        }

        Drawable arrowDrawable = null;
        if ((dirtyFlags & 0x6 /*0x6L*/) != 0) {

            if ((dirtyFlags & 0x6 /*0x6L*/) != 0) {
                if (isHighContrastEnabled) {

                    dirtyFlags |= 0x40L;

                } else {

                    dirtyFlags |= 0x20L;
                }
            }


            if (isHighContrastEnabled) {
                // mShowTitleIcon true loads the high-contrast arrow background and false loads
                // ic_arrow_bg, both through the arrowBackground view's context.
                arrowDrawable = AppCompatResources.getDrawable(this.arrowBackground.getContext(), R.drawable.qrcode_popup_arrow_btn_bg_high_contrast);

            } else {
                arrowDrawable = AppCompatResources.getDrawable(this.arrowBackground.getContext(), R.drawable.ic_arrow_bg);
            }
        }

        // Views are written only after both values are computed, each under the same mask that
        // computed it, so an unset local (null or 0) is never applied.
        if ((dirtyFlags & 0x6 /*0x6L*/) != 0) {

            ViewBindingAdapter.setBackground(this.arrowBackground, arrowDrawable);
        }
        if ((dirtyFlags & 0x5 /*0x5L*/) != 0) {

            int titleIconTintColorValue = (titleIconTintColor);
            // setBackgroundTintList exists only from API 21, so on older devices the tint is
            // skipped even though its bit has already been cleared.
            if(ViewDataBinding.getBuildSdkInt() >= 21) {
                this.titleIcon.setBackgroundTintList(Converters.convertColorToColorStateList(titleIconTintColorValue));
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 2 and 5 match the ids each setter passes to notifyPropertyChanged, and any other id
        // returns false. The casts unbox, so a null or non-Boolean value throws.
        if (2 == variableId) {
            setSingleLine(((boolean)variable));
        } else
        if (5 == variableId) {
            setShowTitleIcon(((boolean)variable));
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setSingleLine(boolean SingleLine) {
        this.mSingleLine = SingleLine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is requested. requestRebind defers the pass, so
        // several setter calls made before it runs share one executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setShowTitleIcon(boolean ShowTitleIcon) {
        this.mShowTitleIcon = ShowTitleIcon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public static QrCodePopupBinding inflateBindings(DataBindingComponent component, View view) {
          // The constructor takes slots out of order, for example slot 9 first and slot 2 second,
          // so keep these casts in step with VIEW_IDS.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, (ViewDataBinding.IncludedLayouts) null, QrCodePopupBinding.VIEW_IDS);
          QrCodePopupBinding binding = new QrCodePopupBinding(component, view, // 13
                (ImageView) bindings[9],
                (ImageView) bindings[2],
                (TextView) bindings[11],
                (ImageButton) bindings[6],
                (LineSpecificHeightTextView) bindings[8],
                (ConstraintLayout) bindings[7],
                (RecyclerView) bindings[10],
                (Group) bindings[12],
                (ConstraintLayout) bindings[0],
                (View) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[5]);
          binding.mDirtyFlags = -1L;
          // arrowBackground and titleIcon are indices 2 and 1. Along with the root, they are
          // the views whose plain tags are cleared.
          binding.arrowBackground.setTag(null);
          binding.rootLayout.setTag(null);
          binding.titleIcon.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
