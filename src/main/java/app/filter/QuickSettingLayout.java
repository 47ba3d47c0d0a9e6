/*
 * Computes quick-setting panel geometry from dimension resources and also serves two roles chosen
 * by mode. As a Transformation it wraps styles with its Resources, and as a DeliveryTask it builds
 * a loader for one stream type. The layout builders pair a computed item position with the
 * background position from buildBackgroundLayout, which in turn depends on computeTopOffset.
 */
package app.filter;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.popup.ComposeMath;

import com.sec.android.app.camera.R;

import java.io.InputStream;

import quicksetting.ItemSpacing;
import quicksetting.PositionPair;
import quicksetting.QuickSettingData;
import quicksetting.QuickSettingPosition;

import codec.PresetItem;

import image.ImageStyle;

import loader.AeAfManager;
import loader.BitrateConfig;
import loader.CaptureResultNotifier;
import loader.DeliveryTask;
import loader.SavePdfDialog;

import resource.ResourceImageStyle;

public final class QuickSettingLayout implements Transformation, DeliveryTask {
    public final int mode;
    public final Resources resources;

    /**
     * Combines the two positions field by field, passing each field's difference, the fraction f
     * and the first position's value to ComposeMath.roundToInt.
     */
    public static QuickSettingPosition interpolate(QuickSettingPosition quickSettingPosition, QuickSettingPosition quickSettingPosition2, float f) {
        return new QuickSettingPosition(ComposeMath.roundToInt(quickSettingPosition2.width - quickSettingPosition.width, f, quickSettingPosition.width), ComposeMath.roundToInt(quickSettingPosition2.height - quickSettingPosition.height, f, quickSettingPosition.height), ComposeMath.roundToInt(quickSettingPosition2.size - quickSettingPosition.size, f, quickSettingPosition.size), ComposeMath.roundToInt(quickSettingPosition2.margin - quickSettingPosition.margin, f, quickSettingPosition.margin), ComposeMath.roundToInt(quickSettingPosition2.topMargin - quickSettingPosition.topMargin, f, quickSettingPosition.topMargin), ComposeMath.roundToInt(quickSettingPosition2.topOffset - quickSettingPosition.topOffset, f, quickSettingPosition.topOffset));
    }

    public QuickSettingLayout(Resources resources, int i) {
        this.mode = i;
        this.resources = resources;
    }

    public PositionPair buildLeadingLayout(ItemSpacing itemSpacing, int i) {
        int i2 = itemSpacing.itemSpacing;
        int i3 = itemSpacing.lineSpacing;
        // The margin is half the width left after one item, floored at 0: width 100 with item
        // spacing 40 gives 30, and width 30 gives 0. Line spacing fills both the height and size
        // fields, and the button top margin fills both top fields.
        int iMax = Math.max(0, (i - i2) / 2);
        int initialTopMargin = getInitialTopMargin();
        return new PositionPair(new QuickSettingPosition(i2, i3, i3, iMax, initialTopMargin, initialTopMargin), buildBackgroundLayout());
    }

    /**
     * Same values as buildLeadingLayout, but the background position comes first in the pair and
     * the item position second.
     */
    public PositionPair buildTrailingLayout(ItemSpacing itemSpacing, int i) {
        int i2 = itemSpacing.itemSpacing;
        int i3 = itemSpacing.lineSpacing;
        int iMax = Math.max(0, (i - i2) / 2);
        int initialTopMargin = getInitialTopMargin();
        return new PositionPair(buildBackgroundLayout(), new QuickSettingPosition(i2, i3, i3, iMax, initialTopMargin, initialTopMargin));
    }

    /**
     * Takes the side margin as given instead of deriving it from an available width.
     */
    public PositionPair buildItemLayout(QuickSettingData quickSettingData) {
        int i = quickSettingData.itemSpacing;
        int i2 = quickSettingData.lineSpacing;
        int i3 = quickSettingData.sideMargin;
        int initialTopMargin = getInitialTopMargin();
        return new PositionPair(new QuickSettingPosition(i, i2, i2, i3, initialTopMargin, initialTopMargin), buildBackgroundLayout());
    }

    /**
     * Places a square indicator, sized to the item image height, inside rect2 for rotation i of
     * -90, 0 or 90; any other rotation leaves rect untouched. The offset subtracts (i4 - i3) item
     * heights from length i2, counting one slot as a divider when z is set and i3 is below i5.
     */
    public void layoutRect(Rect rect, Rect rect2, int i, int i2, int i3, int i4, boolean z, int i5) {
        int dimensionPixelSize = this.resources.getDimensionPixelSize(R.dimen.quick_setting_indicator_item_Image_height);
        int dimensionPixelSize2 = this.resources.getDimensionPixelSize(R.dimen.quick_setting_indicator_divider_item_image_width);
        // With item height 10, divider width 4, i2 100, i4 5 and i3 2, the offset is 100 - 30 = 70
        // without the divider case and 100 - 20 - 4 = 76 with it.
        int i6 = (z && i3 < i5) ? (i2 - ((i4 - i3 - 1) * dimensionPixelSize)) - dimensionPixelSize2 : i2 - ((i4 - i3) * dimensionPixelSize);
        if (i != -90) {
            if (i != 0) {
                // At 90 the offset runs from the opposite end: top is rect2.top + (i2 - offset) -
                // height, so offset 70 with height 10 puts the top 20 below rect2.top.
                if (i == 90) {
                    rect.left = rect2.left;
                    int i7 = rect2.top + (i2 - i6) - dimensionPixelSize;
                    rect.top = i7;
                    rect.right = rect.left + dimensionPixelSize;
                    rect.bottom = i7 + dimensionPixelSize;
                    return;
                }
                return;
            }
            // At 0 the offset is horizontal from rect2.left; at -90 it is vertical from rect2.top.
            rect.left = rect2.left + i6;
            rect.top = rect2.top;
            rect.right = rect.left + dimensionPixelSize;
            rect.bottom = rect.top + dimensionPixelSize;
            return;
        }
        rect.left = rect2.left;
        rect.top = rect2.top + i6;
        rect.right = rect.left + dimensionPixelSize;
        rect.bottom = rect.top + dimensionPixelSize;
    }

    /**
     * Width and height both use the background width resource, so the background is square.
     */
    public QuickSettingPosition buildBackgroundLayout() {
        Resources resources = this.resources;
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width);
        int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_right_margin);
        int dimensionPixelSize3 = resources.getDimensionPixelSize(R.dimen.quick_setting_item_size);
        return new QuickSettingPosition(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize3, dimensionPixelSize2, resources.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_top_margin), computeTopOffset());
    }

    /**
     * Adds half of the button size minus the item size to the button top margin, clamped at 0. A
     * top margin of 8, button 48 and item 32 give 8 + 8 = 16, and an odd difference loses a pixel
     * to integer division.
     */
    public int computeTopOffset() {
        return Math.max(0, getButtonTopMargin() + ((this.resources.getDimensionPixelSize(R.dimen.quick_setting_entry_button_size) - this.resources.getDimensionPixelSize(R.dimen.quick_setting_item_size)) / 2));
    }

    public int getButtonTopMargin() {
        return this.resources.getDimensionPixelSize(R.dimen.quick_setting_entry_button_top_margin);
    }

    public int getInitialTopMargin() {
        return this.resources.getDimensionPixelSize(R.dimen.quick_setting_entry_button_top_margin);
    }

    /**
     * Multiplies the count by the item image height, and a non-negative i2 swaps one slot for a
     * divider. Height 10, divider 4 and count 3 give 30, or 24 when i2 is 0 or more.
     */
    public int computeIndicatorOffset(int i, int i2) {
        int dimensionPixelSize = this.resources.getDimensionPixelSize(R.dimen.quick_setting_indicator_item_Image_height);
        int i3 = dimensionPixelSize * i;
        return i2 > -1 ? i3 - (dimensionPixelSize - this.resources.getDimensionPixelSize(R.dimen.quick_setting_indicator_divider_item_image_width)) : i3;
    }

    /**
     * A positive explicit width wins; otherwise the available width i2 loses one side margin on
     * each side.
     */
    public int computeListWidth(int i, int i2) {
        return i > 0 ? i : i2 - (this.resources.getDimensionPixelSize(R.dimen.quick_setting_list_area_side_margin) * 2);
    }

    @Override
    public AeAfManager createLoader(BitrateConfig bitrateConfig) {
        // Modes 2, 3 and 4 build from bitrateConfig for Uri to AssetFileDescriptor,
        // ParcelFileDescriptor or InputStream. Any other mode uses the shared SavePdfDialog
        // instance, and each result is a CaptureResultNotifier holding these Resources.
        switch (this.mode) {
            case 2:
                Resources resources2 = this.resources;
                return new CaptureResultNotifier(resources2, bitrateConfig.build(Uri.class, AssetFileDescriptor.class));
            case 3:
                Resources resources3 = this.resources;
                return new CaptureResultNotifier(resources3, bitrateConfig.build(Uri.class, ParcelFileDescriptor.class));
            case 4:
                Resources resources4 = this.resources;
                return new CaptureResultNotifier(resources4, bitrateConfig.build(Uri.class, InputStream.class));
            default:
                Resources resources5 = this.resources;
                SavePdfDialog savePdfDialog2 = SavePdfDialog.INSTANCE;
                return new CaptureResultNotifier(resources5, savePdfDialog2);
        }
    }

    @Override
    public ImageStyle transform(ImageStyle imageStyle, PresetItem presetItem) {
        // A null style passes through as null instead of being wrapped.
        if (imageStyle == null) {
            return null;
        }
        return new ResourceImageStyle(this.resources, imageStyle);
    }
}
