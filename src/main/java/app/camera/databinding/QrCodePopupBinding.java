/*
 * Binds the QR code popup's arrow background, its background tint and its title color to two
 * booleans, singleLine and highContrast. Each setter stores its value, ORs in its own dirty bit,
 * notifies the property id and requests a rebind. executeBindings then snapshots and clears the
 * flags, widens them into resource-choice bits and applies only the outputs the changed inputs
 * affect: the arrow background follows highContrast alone, the tint and text color both inputs.
 */
package app.camera.databinding;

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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.LineSpecificHeightTextView;

public final class QrCodePopupBinding extends PopupQrCodeInclude {

  /**
   * Fills slots 4 to 12 only; slots 0 to 3 are not assigned from this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(AppResources.id.popup_group_bg, 4);
    sViewsWithIds.put(AppResources.id.title_text, 5);
    sViewsWithIds.put(AppResources.id.close_button, 6);
    sViewsWithIds.put(AppResources.id.description_area, 7);
    sViewsWithIds.put(AppResources.id.description, 8);
    sViewsWithIds.put(AppResources.id.arrow, 9);
    sViewsWithIds.put(AppResources.id.listView, 10);
    sViewsWithIds.put(AppResources.id.cancel_button, 11);
    sViewsWithIds.put(AppResources.id.multi_action_group, 12);
  }

  // dirty flags: 0x1 singleLine, 0x2 highContrast, 0x4 everything; higher bits pick the resources
  public long mDirtyFlags;

  public QrCodePopupBinding(DataBindingComponent bindingComponent, View root, ImageView arrow,
      ImageView arrowButton, TextView cancelButton, ImageButton closeButton,
      LineSpecificHeightTextView description, ConstraintLayout descriptionArea, RecyclerView listView,
      Group multiActionGroup, ConstraintLayout popupGroupBg, View divider, ImageView backgroundView,
      TextView titleText, TextView popupTitle) {
    super(bindingComponent, root, arrow, arrowButton, cancelButton, closeButton, description, descriptionArea,
        listView, multiActionGroup, popupGroupBg, divider, backgroundView, titleText, popupTitle);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x4 is included in every dirty test in executeBindings, so a full pass recomputes all
      // outputs.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 2 and 4 are the same ids the setters notify; any other id leaves the value unused and
    // returns false.
    if (2 == variableId) {
      setSingleLine((Boolean) variable);
    }
    else if (4 == variableId) {
      setHighContrast((Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public final void setSingleLine(boolean singleLine) {
    this.singleLine = singleLine;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public final void setHighContrast(boolean highContrast) {
    this.highContrast = highContrast;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copied and zeroed under the lock, so a setter running during this pass ORs its bit into a
      // fresh flag and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean singleLine = this.singleLine;
    boolean highContrast = this.highContrast;
    Drawable arrowButtonBackground = null;

    // Example: setHighContrast(true) alone leaves 0x2; it passes both tests, picks 0x1100, loads
    // the high-contrast arrow drawable and skips the singleLine block below.
    if ((dirtyFlags & 0x7L) != 0) {
      if ((dirtyFlags & 0x6L) != 0) {
        if (highContrast) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      // Whichever input changed, highContrast picks the color source: 0x1100 when true, or 0x880
      // when false, which lets the block below read singleLine.
      if ((dirtyFlags & 0x7L) != 0) {
        if (highContrast) {
          dirtyFlags |= 0x1100L;
        } else {
          dirtyFlags |= 0x880L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        // Loaded only when highContrast or a full pass is dirty; a singleLine-only change leaves
        // the arrow background as it is.
        arrowButtonBackground = AppCompatResources.getDrawable(this.arrowButton.getContext(), highContrast ? AppResources.drawable.qrcode_popup_arrow_btn_bg_high_contrast : AppResources.drawable.ic_arrow_bg);
      }
    }

    int buttonColor = 0;
    int textColor;
    int backgroundColor;
    // Reached only when highContrast is false. Example: setSingleLine(true) gives 0x1, widened to
    // 0x881; textColor and backgroundColor both take
    // qrcode_popup_single_line_color_with_partial_blur, and with singleLine false both take
    // qrcode_popup_title_text_color.
    if ((dirtyFlags & 0x880L) != 0) {
      if ((dirtyFlags & 0x800L) != 0) {
        if (singleLine) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
      if ((dirtyFlags & 0x80L) != 0) {
        if (singleLine) {
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }
      }
      textColor = ((dirtyFlags & 0x800L) != 0)
          ? getColorFromResource(this.titleText, singleLine ? AppResources.color.qrcode_popup_single_line_color_with_partial_blur : AppResources.color.qrcode_popup_title_text_color)
          : 0;
      if ((dirtyFlags & 0x80L) != 0) {
        backgroundColor = getColorFromResource(this.backgroundView, singleLine ? AppResources.color.qrcode_popup_single_line_color_with_partial_blur : AppResources.color.qrcode_popup_title_text_color);
      } else {
        backgroundColor = 0;
      }
    } else {
      backgroundColor = 0;
      textColor = 0;
    }

    long colorFlags = dirtyFlags & 0x7L;
    int buttonTextColor;
    if (colorFlags != 0) {
      // With highContrast the fixed single-line color is used for both tint and text, and the
      // singleLine-based colors, left at 0 above, are ignored.
      buttonColor = highContrast ? getColorFromResource(this.backgroundView, AppResources.color.qrcode_popup_single_line_color_with_partial_blur) : backgroundColor;
      buttonTextColor = highContrast ? getColorFromResource(this.titleText, AppResources.color.qrcode_popup_single_line_color_with_partial_blur) : textColor;
    } else {
      buttonTextColor = 0;
    }

    // Applied under the same condition that loaded the drawable, so the null starting value is
    // never set by a singleLine-only pass.
    if ((dirtyFlags & 0x6L) != 0) {
      ViewBindingAdapter.setBackground(this.arrowButton, arrowButtonBackground);
    }
    if (colorFlags != 0) {
      // setBackgroundTintList exists only from API 21, so older platforms keep the untinted
      // background while the text color is still set.
      if (getBuildSdkInt() >= 21) {
        this.backgroundView.setBackgroundTintList(Converters.convertColorToColorStateList(buttonColor));
      }
      this.titleText.setTextColor(buttonTextColor);
    }
  }
}
