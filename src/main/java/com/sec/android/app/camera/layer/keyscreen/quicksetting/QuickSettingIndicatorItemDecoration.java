/*
 * Adds per-item spacing to the quick setting indicator RecyclerView. setItemAlign looks up the
 * last command of the list in a fixed map and stores START, END or CENTER, and getItemOffsets
 * reads that stored value for every item, so setItemAlign must run before layout for the alignment
 * to apply. getItemOffsets picks an item size from the device type, resizable mode and
 * multi-window setting. On tablets outside resizable mode it pads items on top, bottom and left.
 * Otherwise it adds top and bottom padding plus a right offset, which CENTER replaces with half of
 * the spare width.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.R;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.EnumMap;
import java.util.List;

public class QuickSettingIndicatorItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Commands missing from this map resolve to START in setItemAlign, and so does an empty list.
     */
    final EnumMap<CommandId, QuickSettingIndicatorItemAlign> mQuickSettingIndicatorItemAlignMap =
            new EnumMap<CommandId, QuickSettingIndicatorItemAlign>(CommandId.class) {
                {
                    put(CommandId.RESIZABLE_FRONT_FLASH_MENU, QuickSettingIndicatorItemAlign.CENTER);
                    put(CommandId.RESIZABLE_BACK_TORCH_MENU, QuickSettingIndicatorItemAlign.CENTER);
                    put(CommandId.RESIZABLE_BACK_FLASH_MENU, QuickSettingIndicatorItemAlign.CENTER);
                    put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, QuickSettingIndicatorItemAlign.END);
                    put(CommandId.BACK_MANUAL_TORCH_MENU, QuickSettingIndicatorItemAlign.END);
                    put(CommandId.BACK_MANUAL_FLASH_MENU, QuickSettingIndicatorItemAlign.END);
                    put(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, QuickSettingIndicatorItemAlign.END);
                    put(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU, QuickSettingIndicatorItemAlign.CENTER);
                }
            };
    /**
     * Holds END until setItemAlign first runs. In getItemOffsets only CENTER changes the result,
     * so START and END give the same offsets.
     */
    private QuickSettingIndicatorItemAlign mItemAlign = QuickSettingIndicatorItemAlign.END;
    private final Context mContext;
    private final boolean mIsResizableMode;

    public enum QuickSettingIndicatorItemAlign {
        START,
        END,
        CENTER,
    }

    /**
     * When the device is not a tablet in resizable mode, getItemOffsets casts mContext to
     * CameraContext to read MULTI_WINDOW_MODE, so the context passed in must be a CameraContext in
     * that case.
     */
    public QuickSettingIndicatorItemDecoration(Context context, boolean isResizableMode) {
        mContext = context;
        mIsResizableMode = isResizableMode;
    }

    public QuickSettingIndicatorItemAlign getItemAlign() {
        return mItemAlign;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // item view 크기 (margin 제외)
        int imageSize = mContext.getResources().getDimensionPixelSize(
                CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && mIsResizableMode ?
                        AppResources.dimen.resizable_quick_setting_item_size :
                        (((CameraContext) mContext).getCameraSettings().get(CameraSettings.Key.MULTI_WINDOW_MODE) == 1 ?
                                AppResources.dimen.resizable_quick_setting_indicator_item_image_height :
                                R.dimen.quick_setting_indicator_item_image_height));

        // This one top-margin value is used for both top and bottom padding on the non-tablet
        // path, and for the left and edge padding on the tablet path.
        int dimensionSize = mContext.getResources()
                .getDimensionPixelSize(R.dimen.quick_setting_indicator_item_top_margin);

        // end margin (마지막 아이템이면서 아이템 개수가 최대 개수를 넘지 않을때만)
        int rightOffset = childAdapterPosition == (state.getItemCount() - 1)
                && (state.getItemCount() <= mContext.getResources()
                .getInteger(R.integer.quick_setting_indicator_item_capacity))
                ? mContext.getResources()
                .getDimensionPixelSize(R.dimen.quick_setting_indicator_list_end_margin)
                : 0;

        // CENTER discards the end margin computed above. For example, a parent measured at 200 px
        // with a 48 px item gives rightOffset = (200 - 48) / 2 = 76.
        if (mItemAlign == QuickSettingIndicatorItemAlign.CENTER) {
            rightOffset = (parent.getMeasuredWidth() - imageSize) / 2;
        }

        // On tablets outside resizable mode neither rightOffset nor the stored alignment is used;
        // only vertical gaps and a left margin are set.
        if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && !mIsResizableMode) {
            if (childAdapterPosition == 0) {
                outRect.top = dimensionSize;
            }
            if (childAdapterPosition == (state.getItemCount() - 1)) {
                outRect.bottom = dimensionSize;
            }
            // Every item after the first gets the item-to-item margin on top. The last item keeps
            // its bottom padding as well, so in a list of three, position 2 receives both.
            if (state.getItemCount() > 1 && childAdapterPosition != 0) {
                outRect.top = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.quick_setting_indicator_item_to_item_margin);
            }
            // start margin
            outRect.left = dimensionSize;
            // set() writes left as dimensionSize again, keeps the top and bottom chosen above, and
            // leaves right at whatever outRect already held.
            outRect.set(dimensionSize, outRect.top, outRect.right, outRect.bottom);
        } else {
            // Adds to the existing rect values instead of replacing them, so top and bottom each
            // gain dimensionSize and right gains rightOffset on top of any offset already present.
            outRect.set(outRect.left, outRect.top + dimensionSize, outRect.right + rightOffset, outRect.bottom + dimensionSize);
        }
    }

    // 리스트의 마지막 아이템 기준으로 align type을 설정함 (리스트가 비어있으면 START)
    public void setItemAlign(List<CommandId> commandList) {
        // A list ending in BACK_MANUAL_FLASH_MENU gives END, one ending in
        // RESIZABLE_BACK_FLASH_MENU gives CENTER, and one ending in any unmapped command gives
        // START. Only the last element matters, and the list must not be null.
        mItemAlign = commandList.isEmpty() ? QuickSettingIndicatorItemAlign.START :
                mQuickSettingIndicatorItemAlignMap.getOrDefault(commandList.get(commandList.size() - 1), QuickSettingIndicatorItemAlign.START);
    }
}
