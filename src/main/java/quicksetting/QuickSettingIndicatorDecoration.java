/*
 * Adds spacing around the items of a quick-setting indicator RecyclerView, using the alignment
 * field to choose between centered and end-aligned offsets. Dimensions and the item threshold are
 * read from resources on every call, so they follow the current configuration.
 */
package quicksetting;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CameraCommand;
import app.popup.PopupTypeMap;

import com.sec.android.app.camera.R;

public final class QuickSettingIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Filled in the constructor: four resizable flash and torch menus map to CENTER, and six
     * manual, quick-take and vision torch or flash menus map to END.
     */
    public final PopupTypeMap alignmentMap;
    /**
     * Starts as END, and any value other than CENTER takes the end-aligned path in getItemOffsets.
     */
    public MenuAlignment alignment;
    public final Context context;

    public QuickSettingIndicatorDecoration(Context context) {
        PopupTypeMap map = new PopupTypeMap(CameraCommand.class);
        map.put(CameraCommand.RESIZABLE_FRONT_FLASH_MENU, MenuAlignment.CENTER);
        map.put(CameraCommand.RESIZABLE_BACK_TORCH_MENU, MenuAlignment.CENTER);
        map.put(CameraCommand.RESIZABLE_BACK_FLASH_MENU, MenuAlignment.CENTER);
        map.put(CameraCommand.RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU, MenuAlignment.CENTER);
        map.put(CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU, MenuAlignment.END);
        map.put(CameraCommand.BACK_MANUAL_TORCH_MENU, MenuAlignment.END);
        map.put(CameraCommand.BACK_MANUAL_FLASH_MENU, MenuAlignment.END);
        map.put(CameraCommand.BACK_MANUAL_FLASH_FLASHLIGHT_MENU, MenuAlignment.END);
        map.put(CameraCommand.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, MenuAlignment.END);
        map.put(CameraCommand.BACK_VISION_AI_TORCH_MENU, MenuAlignment.END);
        this.alignmentMap = map;
        this.alignment = MenuAlignment.END;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The value -1 is RecyclerView.NO_POSITION, returned for a view no longer tied to an
        // adapter item; such views get no extra offset.
        if (position == -1) {
            return;
        }
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_item_Image_height);
        int dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_item_top_margin);
        int dimensionPixelSize3 = this.context.getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_list_end_margin);
        if (this.alignment == MenuAlignment.CENTER) {
            // The right offset is half the width left over beside one image. For example, a 300 px
            // list with a 60 px image adds 120 px. Each item also gains the top margin above and
            // below.
            int measuredWidth = (parent.getMeasuredWidth() - dimensionPixelSize) / 2;
            outRect.set(outRect.left, outRect.top + dimensionPixelSize2, outRect.right + measuredWidth, outRect.bottom + dimensionPixelSize2);
            return;
        }
        int itemCount = state.getItemCount();
        // Only the last item gets the end margin; with a single item, position 0 is also the last
        // and receives it.
        int endMargin = position == itemCount - 1 ? dimensionPixelSize3 : 0;
        // The first item gets left side padding only when the item count exceeds the threshold.
        // For example, with a threshold of 4, five items pad position 0 and four items do not.
        outRect.set(outRect.left + ((position == 0 && itemCount > this.context.getResources().getInteger(R.integer.quick_setting_indicator_scrollable_item_threshold)) ? this.context.getResources().getDimensionPixelSize(R.dimen.quick_setting_indicator_list_side_padding) : 0), outRect.top + dimensionPixelSize2, outRect.right + endMargin, outRect.bottom + dimensionPixelSize2);
    }
}
