/*
 * Sets the height of a selectable setting container and toggles its dialer and manual/auto button
 * around each height change. calculateToHeight picks a dimension from the current size type
 * (NORMAL or EXPAND), the selection flag, and whether the dialer has an item set.
 * SizeUpdater.updateHeight calls onUpdateStarted and then onUpdateEnded, either immediately or at
 * the animation's start and end. Both hooks read the dialer's current item id, so the result
 * depends on the item at the moment each hook runs.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget;

import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.FlexControlConstants;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.SizeType;

public class SelectableSettingSizeUpdater extends SizeUpdater {
    private final FlexControlProDialer mSelectableDialer;

    public SelectableSettingSizeUpdater(View view, FlexControlProDialer selectableDialer) {
        super(view);
        mSelectableDialer = selectableDialer;
    }

    @Override
    public int calculateToHeight(boolean isSelected) {
        // Both types follow one order of checks: a selected container uses the fixed height, an
        // unselected one with an item uses the unfixed height, and with no item both types share
        // the main list height.
        SizeType sizeType = getSizeType();
        switch (sizeType) {
            case NORMAL:
                if (isSelected) {
                    return getContext().getResources().getDimensionPixelSize(
                            R.dimen.pro_flex_control_panel_selectable_setting_component_container_height_selected_fixed_state);
                } else if (mSelectableDialer.getItemId() != FlexControlConstants.UNSET_ID) {
                    return getContext().getResources().getDimensionPixelSize(
                            R.dimen.pro_flex_control_panel_selectable_setting_component_container_height_selected_unfixed_state);
                } else {
                    return getContext().getResources().getDimensionPixelSize(
                            R.dimen.pro_flex_control_panel_selectable_setting_main_list_height_unfixed_state);
                }
            case EXPAND:
                if (isSelected) {
                    return getContext().getResources().getDimensionPixelSize(
                            R.dimen.pro_flex_control_panel_selectable_setting_component_container_height_selected_expand_fixed_state);
                } else if (mSelectableDialer.getItemId() != FlexControlConstants.UNSET_ID) {
                    return getContext().getResources().getDimensionPixelSize(
                            R.dimen.pro_flex_control_panel_selectable_setting_component_container_height_selected_expand_unfixed_state);
                } else {
                    return getContext().getResources().getDimensionPixelSize(
                            R.dimen.pro_flex_control_panel_selectable_setting_main_list_height_unfixed_state);
                }
            // Any size type other than NORMAL or EXPAND throws.
            default:
                throw new IllegalArgumentException(
                        "Selectable type does not support this componentState(" + sizeType + ")");
        }
    }

    @Override
    public void onUpdateStarted(boolean isSelected) {
        int itemId = mSelectableDialer.getItemId();
        switch (getSizeType()) {
            case NORMAL:
                // 4: manual focus, 6: audio, 7: zoom rocker
                if ((itemId == 6)
                        || (itemId == 4)
                        || (itemId == 7)) {
                    mSelectableDialer.updateDialerVisibility(false);
                }
                mSelectableDialer.updateManualAutoButtonVisibility(false);
                break;
            case EXPAND:
                // 7: zoom rocker
                if (itemId == 7) {
                    mSelectableDialer.updateDialerVisibility(true);
                }
                mSelectableDialer.updateManualAutoButtonVisibility(false);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void onUpdateEnded(boolean isSelected) {
        switch (getSizeType()) {
            case NORMAL:
                int itemId = mSelectableDialer.getItemId();
                // 4: manual focus, 6: audio, 7: zoom rocker
                if ((itemId != 6)
                        && (itemId != 4)
                        && (itemId != 7)) {
                    mSelectableDialer.updateDialerVisibility(true);
                    mSelectableDialer.updateManualAutoButtonVisibility(true);
                }
                break;
            case EXPAND:
                // EXPAND restores both controls for every item, whatever it hid at the start.
                mSelectableDialer.updateDialerVisibility(true);
                mSelectableDialer.updateManualAutoButtonVisibility(true);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }
}
